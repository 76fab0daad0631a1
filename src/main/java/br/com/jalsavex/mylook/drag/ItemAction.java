/*
 * Gesture mode an item stores in its state while being edited.
 */
package br.com.jalsavex.mylook.drag;

public enum ItemAction {
    SELECT, SCALE, ROTATE, MOVE, NONE;
}
