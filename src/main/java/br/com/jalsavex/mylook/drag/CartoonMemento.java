/*
 * Contract for state snapshots that copy themselves, carry a DrawItem and compare.
 */
package br.com.jalsavex.mylook.drag;

import br.com.jalsavex.mylook.drag.items.DrawItem;

public interface CartoonMemento {
	DrawItem getData();

	CartoonMemento snapshot();

	void applyData(DrawItem original);

	boolean isSameAs(CartoonMemento clone);
}
