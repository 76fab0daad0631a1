package br.com.jalsavex.mylook.drag.state;

import android.content.res.Resources;

import br.com.jalsavex.mylook.drag.CartoonMemento;
import br.com.jalsavex.mylook.drag.items.DrawItem;
import br.com.jalsavex.mylook.image.ImageSourceType;

/**
 * Snapshot of a frame item; layer defaults to Short.MAX_VALUE.
 */
public class FrameState implements CartoonMemento {
    public float angle = 180;
    public float width = 100;
    public float height = 100;
    public boolean copied = false;
    public float scaleX = 1;
    public float scaleY = 1;
    public short layer = 32767;
    public short type;
    public int delay;
    public ImageSourceType image;
    private final long creationTime;
    private DrawItem owner;
    public String name;
    public Resources resources;
    public boolean loop;
    public int count;


    public FrameState(long creationTime) {
        this.creationTime = creationTime;
    }

    @Override
    public CartoonMemento snapshot() {
        System.out.println("FrameState.cloneState()");
        // The clone keeps the creation time of the original.
        FrameState clone = new FrameState(getCreationTime());
        copyTo(clone);
        return clone;
    }

    @Override
    public void applyData(DrawItem scope) {
        this.owner = scope;
    }

    /**
     * loop is not copied, so clones always have loop false. image and resources are shared
     * references, not copies.
     */
    protected void copyTo(FrameState clone) {
        clone.scaleX = scaleX;
        clone.scaleY = scaleY;
        clone.angle = angle;
        clone.height = height;
        clone.width = width;
        clone.copied = true;
        clone.layer = layer;
        clone.type = type;
        clone.image = image;
        clone.name = name;
        clone.resources = resources;
        clone.count = count;
        clone.delay = delay;
    }

    @Override
    public boolean isSameAs(CartoonMemento other) {
        if (other instanceof FrameState) {
            FrameState newItem = (FrameState) other;
            // Unlike the other states, creation time is not compared, so two frames with equal
            // fields count as the same. image is compared by reference. A null name throws here.
            return this.angle == newItem.angle &&
                    this.width == newItem.width &&
                    this.height == newItem.height &&
                    this.layer == newItem.layer &&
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
