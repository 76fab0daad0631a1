/*
 * Adds text styling to the shape memento: text, size, fill and stroke colours, stroke width, bold
 * and italic. snapshot and isSameAs extend the parent's versions with these fields.
 */
package br.com.jalsavex.mylook.drag.state;

import android.graphics.Color;

import br.com.jalsavex.mylook.drag.CartoonMemento;

public class TextState extends ShapeState implements CartoonMemento {

    public boolean bold = false;

    public int fillColor = -1;
    public int textSize = 30;
    public int strokeWidth = 8;
    public int strokeColor = Color.argb(235, 74, 138, 255);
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
        // copyTo fills only the inherited ShapeState fields, so the text fields are copied by hand
        // after it.
        TextState clone = new TextState(this.type, this.getCreationTime());
        copyTo(clone);
        clone.fillColor = fillColor;
        clone.textSize = textSize;
        clone.strokeColor = strokeColor;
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
            // super.isSameAs covers creation time and geometry, and text uses Objects.equals, so
            // two null texts match. Only another TextState can match here, while
            // ShapeState.isSameAs accepts a TextState as a ShapeState.
            return super.isSameAs(other) &&
                    this.bold == newItem.bold &&
                    this.italic == newItem.italic &&
                    java.util.Objects.equals(this.text, newItem.text) &&
                    this.strokeColor == newItem.strokeColor &&
                    this.strokeWidth == newItem.strokeWidth &&
                    this.textSize == newItem.textSize &&
                    this.fillColor == newItem.fillColor;
        }
        return false;
    }
}
