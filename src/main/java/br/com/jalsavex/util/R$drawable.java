package br.com.jalsavex.util;

/**
 * Resource identifier constants for drawables.
 */
public final class R$drawable {
    public static final int facebook_button_shape=0x7f020037;
}
