/*
 * Lists three adjustment kinds as constants: HUE, BRILHO and CONTRASTE.
 */
package br.com.jalsavex.mylook.drag.actions;

enum AdjustmentType {
    HUE, BRILHO, CONTRASTE


}
