package br.com.jalsavex.mylook.drag.state;

import br.com.jalsavex.mylook.drag.CartoonMemento;
import br.com.jalsavex.mylook.drag.items.DrawItem;

/**
 * Undo and redo snapshot of an effect's parameters; creation time identifies which effect it
 * belongs to.
 */
public class EffectState implements CartoonMemento{
    public int index = -1;
    public int gridX = 0;
    public int gridY = 0;
    public int strength = 0;
    public int amount = 0;
    public boolean enabled = false;
    /**
     * maxLevel defaults to Short.MAX_VALUE.
     */
    public short maxLevel = Short.MAX_VALUE;
    public short order;
    private DrawItem owner;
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
        // The clone shares the creation time so undo treats it as the same effect.
        EffectState clone = new EffectState(this.creationTime);
        copyTo(clone);
        return clone;
    }

    @Override
    public void applyData(DrawItem scope) {
        this.owner = scope;
    }

    protected void copyTo(EffectState clone) {
        clone.amount = this.amount;
        clone.enabled = this.enabled;
        clone.maxLevel = this.maxLevel;
        clone.gridY = this.gridY;
        clone.gridX = this.gridX;
        clone.order = this.order;
        clone.strength = this.strength;
        clone.index = this.index;
    }


    @Override
    public boolean isSameAs(CartoonMemento other) {
        if (other instanceof EffectState) {
            EffectState newItem = (EffectState) other;
            return  this.creationTime == newItem.creationTime &&
                    newItem.order == this.order &&
                    newItem.amount == this.amount &&
                    newItem.enabled == this.enabled &&
                    newItem.maxLevel == this.maxLevel &&
                    newItem.gridY == this.gridY &&
                    newItem.gridX == this.gridX &&
                    newItem.strength == this.strength &&
                    newItem.index == this.index;
        }

        return false;
    }

    @Override
    public DrawItem getData() {
        return owner;
    }
}
