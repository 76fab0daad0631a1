/*
 * Records a freehand drawing's draw order and excluded flag as an undo/redo memento. It is keyed
 * by a creation time and type that snapshots carry over, and the owning DrawItem is set through
 * applyData and read back through getData.
 */
package br.com.jalsavex.mylook.drag.state;

import br.com.jalsavex.mylook.drag.CartoonMemento;
import br.com.jalsavex.mylook.drag.items.DrawItem;

public class FreeDrawState implements CartoonMemento {
    public short order;
    public boolean excluded;
    /**
     * type and creation time are final and set only in the constructors; snapshot passes both to
     * the clone.
     */
    public final int type;
    private DrawItem owner;
    private final long creationTime;

    public FreeDrawState(int type) {
        this.creationTime = System.currentTimeMillis();
        this.type = type;

    }

    public FreeDrawState(int type, long creationTime) {
        this.type = type;
        this.creationTime = creationTime;
    }

    @Override
    public CartoonMemento snapshot() {
        // Copies order and excluded. The owner is left unset, so the clone's getData returns null
        // until applyData.
        FreeDrawState clone = new FreeDrawState(this.type, this.creationTime);
        clone.order = this.order;
        clone.excluded = this.excluded;
        return clone;
    }

    @Override
    public void applyData(DrawItem scope) {
        System.out.println("FreeDrawState.setOwner() " + hashCode() + " owner = " + this.owner);
        this.owner = scope;

    }

    public void setExcluded(boolean excluded) {
        this.excluded = excluded;
    }

    @Override
    public boolean isSameAs(CartoonMemento other) {


        if (other instanceof FreeDrawState) {
            FreeDrawState newItem = (FreeDrawState) other;
            System.out.println("AbstractCartoonState.equals() comparando pela criacao " + this.creationTime +
                    " = " + newItem.creationTime + " ? " + (this.creationTime == newItem.creationTime));
            // order is not compared, so a change in draw order alone is not seen as new when
            // UndoRedoManager.add checks the top state. A change in excluded is seen as new.
            return this.creationTime == newItem.creationTime && this.excluded == newItem.excluded;
        }

        return false;
    }

    @Override
    public DrawItem getData() {
        return owner;
    }
}
