/*
 * Touch classes from bitmap hit tests: transparent pixel, coloured pixel, miss.
 */
package br.com.jalsavex.mylook.drag;

public enum HitType {
    ONLY_ALPHA, COLOR, NONE
}
