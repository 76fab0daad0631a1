package br.com.jalsavex.mylook.drag.state;

import android.graphics.Color;

import br.com.jalsavex.mylook.drag.CartoonMemento;

/**
 * Adds text styling fields on top of ShapeState.
 */
public class TextState extends ShapeState implements CartoonMemento {

    public boolean bold = false;

    public int shadowColor = -1;
    public int textSize = 30;
    public int strokeWidth = 8;
    public int color = Color.argb(235, 74, 138, 255);
    public boolean italic = false;
    public String text;

    public TextState(int type) {
        super(type);
    }

    public TextState(int type, long creationTime) {
        super(type, creationTime);
    }

    @Override
    public CartoonMemento snapshot() {
        System.out.println("TextState.cloneState()");
        TextState clone = new TextState(this.type, this.getCreationTime());
        // copyTo copies only the shape fields; the text fields follow below.
        copyTo(clone);
        clone.shadowColor = shadowColor;
        clone.textSize = textSize;
        clone.color = color;
        clone.strokeWidth = strokeWidth;
        clone.bold = bold;
        clone.italic = italic;
        clone.text = text;
        System.out.println("TextState.cloneState() bold " + bold + " italic : " + italic);
        return clone;
    }

    @Override
    public boolean isSameAs(CartoonMemento other) {
        if (other instanceof TextState) {
            TextState newItem = (TextState) other;
            return super.isSameAs(other) &&
                    this.bold == newItem.bold &&
                    this.italic == newItem.italic &&
                    java.util.Objects.equals(this.text, newItem.text) &&
                    this.color == newItem.color &&
                    this.strokeWidth == newItem.strokeWidth &&
                    this.textSize == newItem.textSize &&
                    this.shadowColor == newItem.shadowColor;
        }
        return false;
    }
}
