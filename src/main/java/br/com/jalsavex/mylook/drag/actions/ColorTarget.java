/*
 * Tells a color callback which of the layer's two colors a picked color replaces.
 */
package br.com.jalsavex.mylook.drag.actions;

enum ColorTarget {
    MAGIC, LINE
}
