package br.com.jalsavex.mylook.drag.items;

/**
 * Visual settings of a stroke; getOpacity returns a boxed Integer and may be null.
 */
public abstract interface TextItem
{
  public abstract Integer getOpacity();
  
  public abstract int getStrokeSize();
  
  public abstract int getTint();
  
  public abstract boolean isEnabled();
  
  public abstract boolean isLocked();
  
  public abstract void setEnabled(boolean enabled);
  
  public abstract void setLocked(boolean locked);
  
  public abstract void setOpacity(int opacity);
  
  public abstract void setStrokeSize(int strokeSize);
  
  public abstract void setTint(int tint);
}
