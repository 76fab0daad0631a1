/*
 * Shows one editing popup for the current item inside the top or bottom panel of DrawView's logo
 * view. `showFor` hides both panels, then picks the popup: punch settings when a filter is active,
 * otherwise by `getTipo` codes 1 to 6. Each path inflates a layout into the panel chosen by where
 * `maxHeight` falls, and binds a helper. Most paths keep their `ToolPanel` in `activeEditor` so
 * `release` can cancel its preview. A change of target hides the panels first.
 */
package br.com.jalsavex.mylook.drag;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;

import br.com.jalsavex.mylook.drag.actions.DefaultActions;
import br.com.jalsavex.mylook.drag.actions.FreeDrawActions;
import br.com.jalsavex.mylook.drag.actions.PunchActions;
import br.com.jalsavex.mylook.drag.actions.ToolPanel;
import br.com.jalsavex.mylook.drag.effects.Effect;
import br.com.jalsavex.mylook.drag.items.CustomLayer;
import br.com.jalsavex.mylook.drag.items.DragController;
import br.com.jalsavex.mylook.drag.items.DrawItem;
import br.com.jalsavex.mylook.drag.items.ScreenItem;
import br.com.jalsavex.mylook.drag.items.TextItem;
import br.com.jalsavex.mylook.drag.filter.EffectParams;
import br.com.jalsavex.mylook.drag.filter.PunchParams;

import org.looku.magiclookngdo.R;

public class PopupManager {
	/**
	 * Target of the last popup; switchTarget compares against it with equals.
	 */
	private DrawItem currentItem = null;
	private ToolPanel activeEditor = null;

	/**
	 * True when the popup went to the top panel because the touch point lies in the lower half.
	 */
	private boolean popupBelow = false;
	private boolean popupVisible = false;

	/**
	 * With a measured height of 800, a maxHeight of 500 puts the popup in the top panel with the
	 * down icon; a maxHeight of 300 puts it in the bottom panel with the up icon.
	 */
	private View placePopup(DrawView tela, float maxWidth, float maxHeight,
			int layout) {
		popupVisible = true;
		View contentView;

		boolean validFor = isBottomHalf(maxWidth, maxHeight, tela);

		if (validFor) {
			popupBelow = true;
			contentView = placeTopPopup(tela, layout);
			setSwitchIcon(contentView, R.drawable.button_to_down);
		} else {
			popupBelow = false;
			contentView = placeBottomPopup(tela, layout);
			setSwitchIcon(contentView, R.drawable.button_to_up);
		}

		return contentView;
	}

	/**
	 * Inflates with the panel as parent for layout params but unattached, then replaces the
	 * panel's children so it holds only this view.
	 */
	private View inflateInto(DrawView tela, int tools_popup, int idPopupPanel) {
		LayoutInflater inflater = (LayoutInflater) tela.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewGroup panel = (ViewGroup) tela.getLogo().findViewById(idPopupPanel);

		View contentView = inflater.inflate(tools_popup, panel, false);

		panel.removeAllViews();
		panel.addView(contentView);
		return contentView;
	}

	/**
	 * The delete button is always hidden in this popup.
	 */
	private void showToolsPopup(float maxWidth, float maxHeight, DrawView tela,
			DragController item) {
		hidePopups(tela);
		switchTarget(item, tela);

		View contentView = placePopup(tela, maxWidth, maxHeight,
				R.layout.tools_popup);

		// Kept so release() can cancel its preview.
		activeEditor = new ToolPanel();
		activeEditor.bindFullControls(contentView, tela, item, item.getScreenItem());

		Button btnDelete = (Button) contentView.findViewById(R.id.btnDelete);
		btnDelete.setVisibility(View.GONE);
	}

	private void showFreeDrawPopup(float maxWidth, float maxHeight,
			DrawView tela, CustomLayer freeDrawView) {
		hidePopups(tela);
		View contentView = placePopup(tela, maxWidth, maxHeight,
				R.layout.freedraw_popup);

		FreeDrawActions freeDraw = new FreeDrawActions();
		freeDraw.bindControls(contentView, tela, freeDrawView);
	}

	/**
	 * Layouts without a switch button are left alone; the icon goes on the left edge.
	 */
	private void setSwitchIcon(View contentView, int id) {

		View v = contentView.findViewById(R.id.btnSwitchPosition);

		if (v != null) {
			Button btnSwitchPosition = (Button) v
					.findViewById(R.id.btnSwitchPosition);

			btnSwitchPosition.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0,
					0);
		}

	}

	private void showPanel(DrawView tela, int idPanel) {
		setPanelVisibility(tela, idPanel, View.VISIBLE);
	}

	/**
	 * The parameters must be PunchParams; no ToolPanel is kept, so release has nothing to cancel
	 * here.
	 */
	private void showPunchPopup(DrawView tela, EffectParams effectParam,
			float maxWidth, float maxHeight) {
		PunchParams punchParam = (PunchParams) effectParam;

		View contentView = placePopup(tela, maxWidth, maxHeight,
				R.layout.tools_punch_popup);

		PunchActions punch = new PunchActions();
		punch.configurePunch(contentView, tela, punchParam);
	}

	private void showTextPopup(DrawView tela, DragController item,
			float maxWidth, float maxHeight) {
		View contentView = placePopup(tela, maxWidth, maxHeight,
				R.layout.tools_text_popup);

		activeEditor = new ToolPanel();
		activeEditor.bindDragControls(contentView, tela, item);

		DefaultActions textActions = new DefaultActions();
		textActions.configure(contentView, tela, (TextItem) item);
	}

	private void showFilterPopup(DrawView tela, DragController item,
			ScreenItem screenItem, float maxWidth, float maxHeight) {
		View contentView = placePopup(tela, maxWidth, maxHeight,
				R.layout.tools_popup);

		activeEditor = new ToolPanel();
		activeEditor.bindFullControls(contentView, tela, item,
				screenItem);
	}

	/**
	 * Binds only the adjust controls, to the ScreenItem view of the item.
	 */
	private void showFramePopup(DrawView tela, DrawItem item,
			ScreenItem screenItem, float maxWidth, float maxHeight) {
		switchTarget(item, tela);
		View contentView = placePopup(tela, maxWidth, maxHeight,
				R.layout.tools_frame_popup);

		activeEditor = new ToolPanel();
		activeEditor.bindAdjustControls(contentView, tela, screenItem);
	}

	private void switchTarget(DrawItem item, DrawView tela) {
		if (this.currentItem == null || !this.currentItem.equals(item)) {
			hidePopups(tela);
			this.currentItem = item;
		}
	}

	/**
	 * Compares against the integer half of the measured height; maxWidth is ignored.
	 */
	private boolean isBottomHalf(float maxWidth, float maxHeight, DrawView tela) {
		return maxHeight > tela.getMeasuredHeight() / 2;
	}

	/**
	 * showFor passes 0 for maxHeight, so from there this popup always lands in the bottom panel.
	 */
	private void showEffectPopup(DrawView tela, DrawItem item, float maxWidth,
			float maxHeight) {
		switchTarget(item, tela);
		View contentView = placePopup(tela, maxWidth, maxHeight,
				R.layout.tools_effect_popup);

		activeEditor = new ToolPanel();
		activeEditor.bindEffectControls(contentView, tela, (Effect) item);
	}

	/**
	 * The bottom margin is dpToPx(15) plus the banner panel's measured height, or dpToPx(50) when
	 * that height is still 0, keeping the popup above the banners.
	 */
	private View placeBottomPopup(DrawView tela, int tools_popup) {
		showPanel(tela, R.id.bottomPopup);

		float height = tela.dpToPx(15);
		View ads = tela.getRootView().findViewById(R.id.pnlBanners);
		int h = ads.getMeasuredHeight();
		if (h == 0) {
			h = (int) tela.dpToPx(50);
		}
		height += h;
		View contentView = inflateInto(tela, tools_popup, R.id.bottomPopup);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, (int) height);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		tela.getLogo().findViewById(R.id.bottomPopup)
				.setLayoutParams(layoutParams);

		return contentView;
	}

	/**
	 * Children are removed before visibility changes, so a shown panel starts empty until
	 * inflateInto fills it.
	 */
	private void setPanelVisibility(DrawView tela, int idPanel, int visibility) {
		ViewGroup panel = (ViewGroup) tela.getLogo().findViewById(idPanel);
		panel.removeAllViews();
		panel.setVisibility(visibility);
	}

	private View placeTopPopup(DrawView tela, int tools_popup) {
		showPanel(tela, R.id.topPopup);

		View contentView = inflateInto(tela, tools_popup, R.id.topPopup);
		return contentView;
	}

	/**
	 * Cancels the preview of the last ToolPanel, if any.
	 */
	public void release() {
		if (activeEditor != null) {
			activeEditor.cancelPreview();
		}
	}

	public void hidePopups(DrawView tela) {
		setPanelVisibility(tela, R.id.bottomPopup, View.GONE);
		setPanelVisibility(tela, R.id.topPopup, View.GONE);

		popupVisible = false;

	}

	/**
	 * An active filter takes precedence over the item type; types outside 1 to 6 leave both panels
	 * hidden.
	 */
	public void showFor(DrawView tela, DrawItem item, float maxWidth,
			float maxHeight) {

		switchTarget(currentItem, tela);
		hidePopups(tela);

		if (tela.getCurrentFilter() != null) {
			showPunchPopup(tela, tela.getFilterParam(), maxWidth, maxHeight);
		} else if (item.getTipo() == 2) {
			showTextPopup(tela, (DragController) item, maxWidth, maxHeight);
		} else if (item.getTipo() == 3) {
			DragController drawItem = (DragController) item;
			showFilterPopup(tela, drawItem, drawItem.getScreenItem(), maxWidth, maxHeight);
		} else if (item.getTipo() == 1) {
			showToolsPopup(maxWidth, maxHeight, tela, (DragController) item);
		} else if (item.getTipo() == 4) {
			showFramePopup(tela, item, (ScreenItem) item, maxWidth, maxHeight);
		} else if (item.getTipo() == 5) {
			showEffectPopup(tela, item, 0, 0);
		} else if (item.getTipo() == 6) {
			showFreeDrawPopup(maxWidth, maxHeight, tela,
					(CustomLayer) item);
		}
	}

	public boolean isPopupVisible() {
		return popupVisible;
	}

	public boolean isPopupBelow() {
		return popupBelow;
	}
}
