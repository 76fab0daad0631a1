package br.com.jalsavex.util;

public final class R {
	/**
	 * Resource identifier constants for drawables.
	 */
	public static final class drawable {
		public static final int facebook_button_shape=0x7f020037;
	}

	/**
	 * View identifier constants; each value must match the identifier in the generated application
	 * resources or findViewById returns the wrong view or null.
	 */
	public static final class id {
		public static final int appIcon = 2131230794;
		public static final int btnBack = 2131230793;
		public static final int btnCancelColor = 2131230821;
		public static final int btnConfirmColor = 2131230820;
		public static final int colorPick = 2131230818;
		public static final int folderName = 2131230781;
		public static final int folderThumbLayout = 2131230779;
		public static final int foldersView = 2131230782;
		public static final int imagesView = 2131230799;
		public static final int imgThumb = 2131230780;
		public static final int multiSelectedImages = 2131230800;
		public static final int relativeCancel = 2131230796;
		public static final int rootLayout = 2131230749;
		public static final int txtCancel = 2131230798;
		public static final int txtDone = 2131230797;
		public static final int txtSelect = 2131230795;
		public static final int viewNewColor = 2131230819;
		public static final int viewOldColor = 2131230822;
	}

	/**
	 * Layout identifier constants used for inflation.
	 */
	public static final class layout {
		public static final int folder_thumb=0x7f030009;
		public static final int folders=0x7f03000a;
		public static final int image_thumb=0x7f03000c;
		public static final int images=0x7f03000d;
		public static final int popup_color_dialog=0x7f030017;
		public static final int round_corner=0x7f03001e;
		public static final int selected_image=0x7f03001f;
	}

	/**
	 * Style identifier constants.
	 */
	public static final class style {
		public static final int AppTheme=0x7f050005;
	}
}
