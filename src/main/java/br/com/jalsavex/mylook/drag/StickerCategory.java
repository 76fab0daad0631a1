/*
 * Public enum of eight sticker category constants, declared in this order.
 */
package br.com.jalsavex.mylook.drag;

public enum StickerCategory {
	PERUCA, CHAPEU, OCULOS, OLHO, BIGODE, NARIZ, BOCA, OUTROS;
}
