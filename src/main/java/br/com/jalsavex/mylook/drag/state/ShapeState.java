/*
 * Stores a shape item's geometry, colour, flags and touch-tracking values as an undo/redo memento.
 * snapshot builds a clone with the same type and creation time and fills it through copyTo, which
 * TextState reuses. isSameAs decides whether a state differs from the last recorded one, and
 * applyData and getData carry the owning DrawItem.
 */
package br.com.jalsavex.mylook.drag.state;

import android.graphics.RectF;

import br.com.jalsavex.mylook.drag.CartoonMemento;
import br.com.jalsavex.mylook.drag.ItemAction;
import br.com.jalsavex.mylook.drag.items.DrawItem;

public class ShapeState implements CartoonMemento {
    public float scaleX = 1;
    public float scaleY = 1;
    public float width;
    public float height;
    public final int type;
    /**
     * Bounds are boxed Float values that start at 0. getBounds unboxes them, so they must stay
     * non-null.
     */
    public Float left = 0f;
    public float hue = 180;
    public float brightness = 100;
    public float contrast = 100;
    public float rotation;
    public float offsetY;
    public float offsetX;
    public boolean flipped = false;
    public boolean excluded = false;
    public short cornerType = 0;
    public Float bottom = 0f;
    public Float top = 0f;
    public Float right = 0f;
    public boolean colorChanged = false;
    public boolean locked = false;
    public boolean dragging = false;
    public boolean selected;
    public short creationState;
    public ItemAction action = ItemAction.NONE;
    public Float grabX = 0f;
    public Float grabY = 0f;
    /**
     * The anchor and lastTouch fields start null, unlike the bounds and grab fields, which start
     * at 0.
     */
    public Float anchorX = null;
    public Float anchorY = null;
    /**
     * Part of the identity isSameAs compares. Each constructor sets it once, and snapshot reuses
     * it.
     */
    private final long creationTime;
    public Float lastTouchX = null;
    public Float lastTouchY = null;
    private DrawItem owner;

    public ShapeState(int type) {
        this.creationTime = System.currentTimeMillis();
        this.type = type;
    }

    public ShapeState(int type, long creationTime) {
        this.type = type;
        this.creationTime = creationTime;
    }

    @Override
    public CartoonMemento snapshot() {
        // The owner is not copied, so the clone's getData returns null until applyData is called.
        ShapeState clone = new ShapeState(this.type, this.creationTime);
        copyTo(clone);
        return clone;
    }

    /**
     * Copies the four values, so later changes to newBounds do not reach this state.
     */
    public void setBounds(RectF newBounds) {
        this.bottom = newBounds.bottom;
        this.right = newBounds.right;
        this.left = newBounds.left;
        this.top = newBounds.top;
    }

    @Override
    public void applyData(DrawItem scope) {
        this.owner = scope;
    }

    /**
     * Bounds, lock, dragging, selected and action fields are not copied, so clones keep their
     * defaults. The clone is always marked colorChanged.
     */
    protected void copyTo(ShapeState clone) {
        clone.scaleX = this.scaleX;
        clone.scaleY = this.scaleY;
        clone.width = this.width;
        clone.height = this.height;
        clone.offsetX = this.offsetX;
        clone.offsetY = this.offsetY;
        clone.rotation = this.rotation;
        clone.flipped = this.flipped;
        clone.hue = this.hue;
        clone.contrast = this.contrast;
        clone.brightness = this.brightness;
        clone.colorChanged = true;
        clone.excluded = excluded;
        clone.creationState = creationState;
        // Float objects are immutable, so sharing these references is the same as copying the
        // values.
        clone.lastTouchX = lastTouchX;
        clone.lastTouchY = lastTouchY;
    }

    public void setExcluded(boolean excluded) {
        this.excluded = excluded;
    }

    @Override
    public boolean isSameAs(CartoonMemento other) {
        if (other instanceof ShapeState) {
            ShapeState newItem = (ShapeState) other;

            // Compares creation time and the geometry and excluded fields only; creation state, last
            // touch and bounds differences do not count. Floats are compared exactly.
            return (this.creationTime == newItem.creationTime &&
                    this.scaleX == newItem.scaleX && this.scaleY == newItem.scaleY &&
                    this.offsetX == newItem.offsetX && this.offsetY == newItem.offsetY &&
                    this.rotation == newItem.rotation &&
                    this.flipped == newItem.flipped &&
                    this.hue == newItem.hue && this.brightness == newItem.brightness &&
                    this.contrast == newItem.contrast && this.excluded == newItem.excluded);
        }

        return false;
    }

    @Override
    public DrawItem getData() {
        return owner;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public RectF getBounds() {
        // A new RectF is built on each call, so a caller may change it without touching this
        // state.
        return new RectF(this.left, this.top, this.right, this.bottom);
    }


}
