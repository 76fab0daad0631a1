/*
 * Wires up the text style panel: configure seeds the stroke-width spinner, the tab strip, the fill
 * and stroke swatches and the bold and italic toggles from one TextItem. It then attaches this
 * package's listeners, each holding this instance, the panel view, the DrawView and that style.
 * The tab choice lives in static fields, so a later configure call on any instance reopens the
 * last tab chosen. Swatches and toggle highlights are drawn by recolouring GradientDrawable
 * backgrounds through setFillColor.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.TextItem;
import br.com.jalsavex.util.color.ColorChangeListener;
import br.com.jalsavex.util.color.ColorPickDialog;

import org.looku.magiclookngdo.R;

public class DefaultActions {
	private LongOperation colorTask = null;

	// Stroke width choices shown in the spinner ("0" .. "19")
	static String[] labels = new String[20];

	static {
		for (Integer i = 0; i < labels.length; i++) {
			labels[i] = i.toString();
		}
	}

	/**
	 * These hold the last selected tab and the content views it shows. selectTab updates both, and
	 * configureTabs replays them. The defaults pair the move tab with the scale and translate
	 * content, which matches that tab's binding below.
	 */
	private static Integer lastTabId = R.id.imgTabMove;
	private static Integer[] tabContentIds = new Integer[] { R.id.contentScale,
			R.id.contentTranslate };

	/**
	 * Only a GradientDrawable background is recoloured. A view with any other background, or none,
	 * is left unchanged without error.
	 */
	void setFillColor(View view, int color) {
		if (view.getBackground() instanceof GradientDrawable) {
			GradientDrawable bg = (GradientDrawable) view.getBackground();
			bg.setColor(color);
		}
	}

	private void bindTouchListener(final View view, int resId,
			final Integer... ids) {
		view.findViewById(resId).setOnTouchListener(
				new TabSelectTouchListener(this, view, resId, ids));
	}

	private void configureTabs(final View view, final DrawView drawView) {
		System.out
				.println("DefaultActions.configureTabs() lastTabId " + lastTabId);
		// This restores the last selection before the tabs are bound. It reads exactly two content
		// ids, and both bindings below supply two.
		selectTab(view, lastTabId, tabContentIds[0], tabContentIds[1]);

		bindTouchListener(view, R.id.imgTabDelete, R.id.contentColor,
				R.id.contentMisc);
		bindTouchListener(view, R.id.imgTabMove, R.id.contentScale,
				R.id.contentTranslate);
	}

	void showColorPicker(View view, DrawView drawView, TextItem style,
			int color, TextColorTarget target) {
		ColorChangeListener l = new ColorPickerCallback(this, target, view,
				drawView, style);
		ColorPickDialog colorPickDialog = new ColorPickDialog(
				drawView.getContext(), l, color);
		colorPickDialog.show();
	}

	/**
	 * Selected toggles get a fixed highlight colour. Unselected ones get colour 0, which is fully
	 * transparent.
	 */
	void setSelectedHighlight(View view, boolean isSelected) {
		if (isSelected) {
			setFillColor(view, 0xaacccccc);
		} else {
			setFillColor(view, 0);
		}
	}

	private void hideViews(View view, int... resIds) {
		for (int id : resIds) {
			View v = view.findViewById(id);
			v.setVisibility(View.GONE);
			v.invalidate();
		}
	}

	void selectTab(View view, int tabResId, Integer... resIds) {
		// Both tabs' tags are reset and all four content views hidden first, so only the views in
		// resIds end up visible, whichever tab was shown before.
		deselectTabs(view, R.id.imgTabDelete, R.id.imgTabMove);

		hideViews(view, R.id.contentScale, R.id.contentTranslate,
				R.id.contentColor, R.id.contentMisc);

		View viewToShow = null;

		View tabView = view.findViewById(tabResId);
		tabView.setTag("selected");

		for (Integer id : resIds) {
			viewToShow = view.findViewById(id);
			viewToShow.setVisibility(View.VISIBLE);
			viewToShow.invalidate();
		}

		tabView.invalidate();

		// Stored statically, so the next configureTabs call reopens this tab with these same
		// content views.
		lastTabId = tabResId;
		tabContentIds = resIds;

	}

	private void configureStrokeWidth(View view, final DrawView drawView,
			TextItem style) {
		final TextView txtStroke = (TextView) view
				.findViewById(R.id.txtStrokeWidth);
		final Spinner spStroke = (Spinner) view.findViewById(R.id.spStroke);

		// Clears the label's GradientDrawable fill to colour 0 before the width text is set.
		setFillColor(txtStroke, 0);

		// The label and the spinner selection are both seeded from getStrokeWidth, so it must stay
		// within 0..19 or setSelection has no matching item.
		txtStroke.setText(style.getStrokeWidth().toString());
		txtStroke
				.setOnTouchListener(new StrokeSpinnerTouchListener(spStroke));

		String[] items = labels;
		// The adapter is built on labels, so spinner position and width match one to one: position
		// 7 holds "7".
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				view.getContext(), android.R.layout.simple_spinner_item, items);
		spStroke.setAdapter(adapter);
		spStroke.setSelection(style.getStrokeWidth());
		spStroke.setOnItemSelectedListener(new StrokeWidthItemSelectedListener(drawView,
						style, txtStroke));
	}

	private void deselectTabs(View view, int... resIds) {
		View tabView;
		for (int id : resIds) {
			tabView = view.findViewById(id);
			tabView.setTag("unselect");
			tabView.invalidate();
		}
	}

	public void configure(final View view, final DrawView drawView,
			final TextItem style) {

		// Stroke width and tabs are set up first. The swatches, toggle highlights and their
		// listeners then take the style's current values.
		configureStrokeWidth(view, drawView, style);
		configureTabs(view, drawView);

		final View colorFill = view.findViewById(R.id.imgColorFill);
		final View colorStroke = view.findViewById(R.id.imgColorStroke);
		final View roundedBold = view.findViewById(R.id.imgBold);
		final View roundedItalic = view.findViewById(R.id.imgItalic);

		setFillColor(colorFill, style.getFillColor());
		setFillColor(colorStroke, style.getStrokeColor());

		setSelectedHighlight(roundedBold, style.isBold());
		setSelectedHighlight(roundedItalic, style.isItalic());

		colorFill.setOnTouchListener(new FillColorTouchListener(this, view, drawView, style));
		colorStroke.setOnTouchListener(new StrokeColorTouchListener(this, view, drawView, style));
		roundedBold.setOnTouchListener(new BoldTouchListener(this, drawView, style, roundedBold));
		roundedItalic.setOnTouchListener(new ItalicTouchListener(this, drawView, style, roundedItalic));
	}

}
