package br.com.jalsavex.mylook.drag.state;

import android.graphics.RectF;

import br.com.jalsavex.mylook.drag.CartoonMemento;
import br.com.jalsavex.mylook.drag.ItemAction;
import br.com.jalsavex.mylook.drag.items.DrawItem;

/**
 * Snapshot of a drawn item's geometry for undo and redo. The creation time ties snapshots of the
 * same item together.
 */
public class ShapeState implements CartoonMemento {
    public float scaleX = 1;
    public float scaleY = 1;
    public float size;
    public float angle;
    public final int type;
    public Float left = 0f;
    public float maxWidth = 180;
    public float height = 100;
    public float width = 100;
    public float rotation;
    public float offsetY;
    public float offsetX;
    public boolean flipped = false;
    public boolean visible = false;
    public short cornerType = 0;
    public Float bottom = 0f;
    public Float top = 0f;
    public Float right = 0f;
    public boolean copied = false;
    public boolean locked = false;
    public boolean hidden = false;
    public boolean selected;
    public short layer;
    public ItemAction shape = ItemAction.NONE;
    public Float minX = 0f;
    public Float minY = 0f;
    public Float limitX = null;
    public Float limitY = null;
    private final long creationTime;
    public Float clipX = null;
    public Float clipY = null;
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
        // The clone keeps the original creation time so isSameAs can recognise it as the same
        // item.
        ShapeState clone = new ShapeState(this.type, this.creationTime);
        copyTo(clone);
        return clone;
    }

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
     * Bounds, lock, hidden, selected and shape fields are not copied, so clones keep their
     * defaults. The clone is always marked copied.
     */
    protected void copyTo(ShapeState clone) {
        clone.scaleX = this.scaleX;
        clone.scaleY = this.scaleY;
        clone.size = this.size;
        clone.angle = this.angle;
        clone.offsetX = this.offsetX;
        clone.offsetY = this.offsetY;
        clone.rotation = this.rotation;
        clone.flipped = this.flipped;
        clone.maxWidth = this.maxWidth;
        clone.width = this.width;
        clone.height = this.height;
        clone.copied = true;
        clone.visible = visible;
        clone.layer = layer;
        clone.clipX = clipX;
        clone.clipY = clipY;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isSameAs(CartoonMemento other) {
        if (other instanceof ShapeState) {
            ShapeState newItem = (ShapeState) other;

            // Compares creation time and the geometry and visibility fields only; layer, clip and
            // bounds differences do not count. Floats are compared exactly.
            return (this.creationTime == newItem.creationTime &&
                    this.scaleX == newItem.scaleX && this.scaleY == newItem.scaleY &&
                    this.offsetX == newItem.offsetX && this.offsetY == newItem.offsetY &&
                    this.rotation == newItem.rotation &&
                    this.flipped == newItem.flipped &&
                    this.maxWidth == newItem.maxWidth && this.height == newItem.height &&
                    this.width == newItem.width && this.visible == newItem.visible);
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
        // Unboxes the Float bounds, so a null bound would throw here.
        return new RectF(this.left, this.top, this.right, this.bottom);
    }


}
