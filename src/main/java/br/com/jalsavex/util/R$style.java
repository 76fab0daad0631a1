package br.com.jalsavex.util;

/**
 * Style identifier constants.
 */
public final class R$style {
    public static final int AppTheme=0x7f050005;
}
