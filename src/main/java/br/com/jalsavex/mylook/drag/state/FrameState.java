/*
 * Captures a frame item's look as an undo/redo memento: hue, brightness, contrast, scale, last
 * size, image and name. snapshot clones it under the same creation time, isSameAs compares the
 * colour values, maxLevel, image and name, and applyData stores the DrawItem returned by getData.
 */
package br.com.jalsavex.mylook.drag.state;

import android.content.res.Resources;

import br.com.jalsavex.mylook.drag.CartoonMemento;
import br.com.jalsavex.mylook.drag.items.DrawItem;
import br.com.jalsavex.mylook.image.ImageSourceType;

/**
 * Snapshot of a frame item; maxLevel defaults to Short.MAX_VALUE.
 */
public class FrameState implements CartoonMemento {
    public float hue = 180;
    public float brightness = 100;
    public float contrast = 100;
    public boolean colorChanged = false;
    public float scaleX = 1;
    public float scaleY = 1;
    public short maxLevel = 32767;
    public short creationState;
    public int lastHeight;
    public ImageSourceType image;
    /**
     * There is no no-argument constructor: callers must supply the creation time, and snapshot
     * passes it on.
     */
    private final long creationTime;
    private DrawItem owner;
    public String name;
    public Resources resources;
    public boolean selected;
    public int lastWidth;


    public FrameState(long creationTime) {
        this.creationTime = creationTime;
    }

    @Override
    public CartoonMemento snapshot() {
        System.out.println("FrameState.cloneState()");
        // The owner is not copied, so the clone's getData returns null until applyData sets it.
        FrameState clone = new FrameState(getCreationTime());
        copyTo(clone);
        return clone;
    }

    @Override
    public void applyData(DrawItem scope) {
        this.owner = scope;
    }

    /**
     * selected is not copied, so clones are never selected. image and resources are shared
     * references, not copies.
     */
    protected void copyTo(FrameState clone) {
        clone.scaleX = scaleX;
        clone.scaleY = scaleY;
        clone.hue = hue;
        clone.contrast = contrast;
        clone.brightness = brightness;
        // Set to true whatever the source holds.
        clone.colorChanged = true;
        clone.maxLevel = maxLevel;
        clone.creationState = creationState;
        clone.image = image;
        clone.name = name;
        clone.resources = resources;
        clone.lastWidth = lastWidth;
        clone.lastHeight = lastHeight;
    }

    @Override
    public boolean isSameAs(CartoonMemento other) {
        if (other instanceof FrameState) {
            FrameState newItem = (FrameState) other;
            // Creation time, scale, last size and creationState are not compared, so frames
            // differing only there count as the same. image is compared by reference, and name
            // must be non-null on this side since equals is called on it.
            return this.hue == newItem.hue &&
                    this.brightness == newItem.brightness &&
                    this.contrast == newItem.contrast &&
                    this.maxLevel == newItem.maxLevel &&
                    this.image == newItem.image &&
                    this.name.equals(newItem.name);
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
}
