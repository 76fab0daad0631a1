/*
 * Keeps an ordered list of state mementos and a cursor, current, counting how many of them are
 * applied. add and addSilently record a new state unless it equals the one under the cursor. undo
 * and redo move the cursor and hand the state at the new position to its owning DrawItem through
 * applyState. updateButtons reports the remaining undo and redo counts to the EditionScreen,
 * leaving the first applied state uncounted as a base.
 */
package br.com.jalsavex.mylook.drag.state;

import br.com.jalsavex.mylook.EditionScreen;
import br.com.jalsavex.mylook.drag.CartoonMemento;
import br.com.jalsavex.mylook.drag.items.DrawItem;

import java.util.ArrayList;
import java.util.List;

public class UndoRedoManager {
    /**
     * Raw List of CartoonMemento entries. Indices below current are applied, and those from
     * current on form the redo history.
     */
    private List actions;
    private short current;
    private EditionScreen listener;

    public UndoRedoManager(EditionScreen l) {
        current = 0;
        actions = new ArrayList();
        this.listener = l;
    }

    private CartoonMemento currentAction() {
        // The last applied state sits at current - 1. Null is returned only when nothing is
        // recorded.
        return (this.actions.size() > 0) ? (CartoonMemento) this.actions.get(current - 1) : null;
    }

    // drops every state after the current one, so a new action discards the redo history
    private void trimRedoActions() {
        if (this.actions.size() > current) {
            while (this.actions.size() > current) {
                System.out.println("UndoRedo.updateActions() REMOVENDO ULTIMO ITEM ");
                this.actions.remove(this.actions.size() - 1);
            }

            // The listener receives the cut index only when something was actually removed.
            listener.removeLayersFrom(current);
        }

    }

    private void updateButtons() {

        // The first applied state is the base and is not counted. With current 3 and 5 states,
        // undo shows 2 and redo shows 2.
        final int undoCount = current - 1;

        if (undoCount <= 0) {
            listener.hideUndo();
        } else {
            listener.showUndoCount(undoCount);
        }

        if (current >= actions.size()) {
            listener.hideRedo();
        } else {
            listener.showRedoCount(this.actions.size() - current);
        }

    }

    public void clear() {
        this.current = 0;
        this.actions.clear();

        if (this.listener != null) {
            this.listener.hideRedo();
            this.listener.hideUndo();
        }

    }


    /**
     * Records on top of the applied states without dropping redo history or refreshing the buttons,
     * and skips a state equal to the top one.
     */
    public void addSilently(CartoonMemento state) {
        CartoonMemento topMost = currentAction();
        if (topMost == null || !topMost.isSameAs(state)) {
            // Inserted at the cursor, not at the end. With [A, B, C] and current 2, adding D gives
            // [A, B, D, C] with current 3, and C stays ahead as redo.
            actions.add(current, state);
            current++;
        }
    }


    public void add(CartoonMemento state) {

        CartoonMemento topMost = currentAction();
        if (topMost == null || !topMost.isSameAs(state)) {
            trimRedoActions();
            // After the trim the list ends at the cursor, so the appended state lands at index
            // current before the cursor advances.
            this.actions.add(state);
            current++;
            updateButtons();

        }
    }

    public short getCurrent() {
        return current;
    }

    public void redo() {
        if (current < this.actions.size()) {

            // Redo applies the state at the cursor, then moves past it. With [A, B, C] and current
            // 2, C is applied and current becomes 3.
            CartoonMemento theState = (CartoonMemento) this.actions.get(current);
            System.out.println("UndoRedo.redoAction() state : " + theState);
            DrawItem owner = theState.getData();
            System.out.println("UndoRedo.redoAction() state.getOwner() : " + owner);
            owner.applyState(theState);
            current++;
        }

        System.out.println("DrawView.redoAction() currentState : " + current);
        updateButtons();
    }


    public void undo() {


        if (current > 0) {

            current--;
            // Undo steps back first, then applies the state now at current - 1. With [A, B, C] and
            // current 3, B is applied and current becomes 2.
            CartoonMemento theState = (CartoonMemento) this.actions.get(current - 1);
            DrawItem owner = theState.getData();
            owner.applyState(theState);

        }

        System.out.println("DrawView.undoAction() currentState : " + current);

        // Buttons are refreshed even when the cursor did not move.
        updateButtons();


    }
}
