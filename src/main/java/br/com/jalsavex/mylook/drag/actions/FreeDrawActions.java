/*
 * Wires the controls of a free-draw popup to one layer and its draw view. bindControls is the
 * entry point: it attaches the close and delete handlers and fills the stroke-width spinner and
 * its label. It then calls bindToolsAndColors, which tints the tools and swatches from the layer's
 * state and attaches their listeners. Those listeners call back into tintBackground,
 * updateDrawingMode and openColorDialog, and the layer settings are the shared state they all
 * edit.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.CustomLayer;
import br.com.jalsavex.util.color.ColorChangeListener;
import br.com.jalsavex.util.color.ColorPickDialog;

import org.looku.magiclookngdo.R;

public class FreeDrawActions {

    /**
     * Holds the labels "0" to "19", one per spinner position, so a position and its parsed label
     * are the same number. The array is static, shared by every instance and read by
     * StrokeWidthSelectedListener.
     */
    static String[] strokeLabels = new String[20];

    static {
        for (Integer i = 0; i < strokeLabels.length; i++) {
            strokeLabels[i] = i.toString();
        }

    }


    /**
     * An Android color int keeps alpha in its top byte. This value therefore has alpha 0 and
     * leaves an unselected tool transparent, while selectedColor is the same gray fully opaque.
     */
    private final int unselectedColor = 0x666666;
    private final int selectedColor = 0xFF666666;

    /**
     * Only GradientDrawable backgrounds are recolored. Any other background, or none at all,
     * leaves the view unchanged without an error.
     */
    void tintBackground(View viewToTint, int colorToUse) {
        if (viewToTint.getBackground() instanceof GradientDrawable) {
            GradientDrawable background = (GradientDrawable) viewToTint.getBackground();
            background.setColor(colorToUse);
        }
    }

    final void updateDrawingMode(View eraserView, View paintToolView, View selectorToolView, CustomLayer settings) {
        System.out.println("FreeDrawActions.updateDrawingMode() " + settings.getMode());
        // Exactly one of the three icons gets selectedColor. A mode outside these cases changes no
        // tint, but all three views are still invalidated.
        switch (settings.getMode()) {
            case DRAW:
                tintBackground(paintToolView, selectedColor);
                tintBackground(eraserView, unselectedColor);
                tintBackground(selectorToolView, unselectedColor);

                break;
            case ERASE:
                tintBackground(paintToolView, unselectedColor);
                tintBackground(eraserView, selectedColor);
                tintBackground(selectorToolView, unselectedColor);

                break;
            case SELECT:
                tintBackground(paintToolView, unselectedColor);
                tintBackground(eraserView, unselectedColor);
                tintBackground(selectorToolView, selectedColor);
                break;
        }
        eraserView.invalidate();
        paintToolView.invalidate();
        selectorToolView.invalidate();

    }

    private void bindCloseButton(View root, final DrawView drawView) {

        root.findViewById(R.id.btnClose).setOnTouchListener(new CloseButtonListener(this, drawView));

    }

    private void bindToolsAndColors(ViewGroup root, final DrawView drawView, final CustomLayer settings) {

        View imgMagicColor = root.findViewById(R.id.imgMagicColor);
        View imgLineColor = root.findViewById(R.id.imgLineColor);

        final View eraserView = root.findViewById(R.id.imgSelectEraser);
        final View paintToolView = root.findViewById(R.id.imgSelectPaintTool);
        final View selectorToolView = root.findViewById(R.id.imgSelectorTool);

        // Tints are set from the layer's current mode and colors before any listener is attached,
        // so the popup opens showing the layer's state.
        updateDrawingMode(eraserView, paintToolView, selectorToolView, settings);

        tintBackground(imgMagicColor, settings.getMagicColor());
        tintBackground(imgLineColor, settings.getLineColor());



        imgLineColor.setOnTouchListener(new LineColorTouchListener(this, root, drawView, settings));


        imgMagicColor.setOnTouchListener(new MagicColorTouchListener(this, root, drawView, settings));

        eraserView.setOnTouchListener(
                new EraserTouchListener(this, settings, eraserView, paintToolView, selectorToolView));

        paintToolView.setOnTouchListener(
                new PaintToolTouchListener(this, settings, eraserView, paintToolView, selectorToolView));

        selectorToolView.setOnTouchListener(
                new SelectorToolTouchListener(this, settings, eraserView, paintToolView, selectorToolView));
    }

    /**
     * Each call builds a new callback and a new dialog. The dialog starts at defaultColor, and the
     * callback writes the chosen color to the part named by target.
     */
    final void openColorDialog(ViewGroup root, DrawView drawView, final CustomLayer settings, int defaultColor,
                               ColorTarget target) {
        ColorChangeListener callback = new ColorPickCallback(this, target, root, settings, drawView);

        new ColorPickDialog(drawView.getContext(), callback, defaultColor).show();
    }

    public void bindControls(View popup, final DrawView drawView, final CustomLayer settings) {
        bindCloseButton(popup, drawView);

        popup.findViewById(R.id.imgExcluir).setOnTouchListener(new DeleteButtonListener(this, drawView, settings));

        // The popup must be a ViewGroup, or this cast fails; the color callbacks later search it
        // for the swatch views.
        ViewGroup root = (ViewGroup) popup;

        final Spinner spStrokeWidth = (Spinner) root.findViewById(R.id.spStroke);
        final TextView txtStrokeWidth = (TextView) root.findViewById(R.id.txtStrokeWidth);
        tintBackground(txtStrokeWidth, Color.TRANSPARENT);
        // getStrokeWidth returns an object, so it must not be null, both here and at its unboxing
        // in setSelection.
        txtStrokeWidth.setText(settings.getStrokeWidth().toString());

        txtStrokeWidth.setOnTouchListener(new StrokeTextTouchListener(this, spStrokeWidth));

        spStrokeWidth.setAdapter(new ArrayAdapter(drawView.getContext(),
                android.R.layout.simple_spinner_item,
                strokeLabels));

        // The width is used directly as a spinner position, so it must lie in 0–19; for example, a
        // width of 5 selects label "5".
        spStrokeWidth.setSelection(settings.getStrokeWidth());

        spStrokeWidth.setOnItemSelectedListener(
                new StrokeWidthSelectedListener(this, settings, txtStrokeWidth, drawView));

        bindToolsAndColors((ViewGroup) popup, drawView, settings);
    }

}
