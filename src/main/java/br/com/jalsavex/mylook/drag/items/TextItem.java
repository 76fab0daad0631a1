package br.com.jalsavex.mylook.drag.items;

/**
 * Style of a text item: outline width, fill and outline colours, bold and italic; getStrokeWidth returns a boxed Integer and may be null.
 */
public abstract interface TextItem
{
  public abstract Integer getStrokeWidth();
  
  public abstract int getFillColor();
  
  public abstract int getStrokeColor();
  
  public abstract boolean isItalic();
  
  public abstract boolean isBold();
  
  public abstract void setBold(boolean bold);
  
  public abstract void setItalic(boolean italic);
  
  public abstract void setFillColor(int color);
  
  /**
   * The setter takes a primitive int, so it cannot set the width back to null.
   */
  public abstract void setStrokeWidth(int strokeWidth);
  
  public abstract void setStrokeColor(int color);
}
