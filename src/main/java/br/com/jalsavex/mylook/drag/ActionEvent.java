/*
 * Package-private enum of six action event constants, declared in this order.
 */
package br.com.jalsavex.mylook.drag;

enum ActionEvent {
	START, CANCEL, END, RESET, APPLY, INVALIDATE;
}
