package br.com.jalsavex.util;

/**
 * Layout identifier constants used for inflation.
 */
public final class R$layout {
    public static final int folder_thumb=0x7f030009;
    public static final int folders=0x7f03000a;
    public static final int image_thumb=0x7f03000c;
    public static final int images=0x7f03000d;
    public static final int popup_color_dialog=0x7f030017;
    public static final int round_corner=0x7f03001e;
    public static final int selected_image=0x7f03001f;
}
