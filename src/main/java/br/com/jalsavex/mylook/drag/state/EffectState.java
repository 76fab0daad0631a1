/*
 * Holds one effect's settings as an undo/redo memento. snapshot copies them into a new object with
 * the same creation time, and isSameAs compares them field by field. applyData records the
 * DrawItem that getData later returns.
 */
package br.com.jalsavex.mylook.drag.state;

import br.com.jalsavex.mylook.drag.CartoonMemento;
import br.com.jalsavex.mylook.drag.items.DrawItem;

public class EffectState implements CartoonMemento{
    public int type = -1;
    public int intensity = 0;
    public int gridY = 0;
    public int velocity = 0;
    public int direction = 0;
    public boolean enabled = false;
    public short maxLevel = Short.MAX_VALUE;
    public short order;
    private DrawItem owner;
    /**
     * Part of the identity checked by isSameAs. Snapshots keep the source's value, so a state can
     * match only its source or that source's other snapshots.
     */
    private long creationTime ;

    public EffectState() {
        this.creationTime = System.currentTimeMillis();
    }

    public EffectState(long creationTime) {
            this.creationTime = creationTime;
    }

    @Override
    public CartoonMemento snapshot() {
        System.out.println("EffectState.cloneState()");
        // The owner is not copied, so the clone's getData returns null until applyData is called
        // on it.
        EffectState clone = new EffectState(this.creationTime);
        copyTo(clone);
        return clone;
    }

    @Override
    public void applyData(DrawItem scope) {
        this.owner = scope;
    }

    protected void copyTo(EffectState clone) {
        clone.direction = this.direction;
        clone.enabled = this.enabled;
        clone.maxLevel = this.maxLevel;
        clone.gridY = this.gridY;
        clone.intensity = this.intensity;
        clone.order = this.order;
        clone.velocity = this.velocity;
        clone.type = this.type;
    }


    @Override
    public boolean isSameAs(CartoonMemento other) {
        if (other instanceof EffectState) {
            EffectState newItem = (EffectState) other;
            // Every copied field plus creation time takes part, so a fresh snapshot matches its
            // source until either one changes.
            return  this.creationTime == newItem.creationTime &&
                    newItem.order == this.order &&
                    newItem.direction == this.direction &&
                    newItem.enabled == this.enabled &&
                    newItem.maxLevel == this.maxLevel &&
                    newItem.gridY == this.gridY &&
                    newItem.intensity == this.intensity &&
                    newItem.velocity == this.velocity &&
                    newItem.type == this.type;
        }

        return false;
    }

    @Override
    public DrawItem getData() {
        return owner;
    }
}
