/*
 * Takes the color chosen in the color dialog and stores it on the layer, either as its magic color
 * or as its line color, as the ColorTarget given at construction picks. It also tints the matching
 * swatch inside the popup root and redraws the draw view so the new color shows at once.
 */
package br.com.jalsavex.mylook.drag.actions;

import android.view.View;
import android.view.ViewGroup;

import br.com.jalsavex.mylook.drag.DrawView;
import br.com.jalsavex.mylook.drag.items.CustomLayer;
import br.com.jalsavex.util.color.ColorChangeListener;

import org.looku.magiclookngdo.R;

class ColorPickCallback implements ColorChangeListener {
    private final CustomLayer settings;
    private final DrawView drawView;
    private final ColorTarget target;
    private final ViewGroup root;
    final FreeDrawActions owner;

    ColorPickCallback(FreeDrawActions owner, ColorTarget target, ViewGroup root, CustomLayer settings,
                      DrawView drawView) {
        this.owner = owner;
        this.target = target;
        this.root = root;
        this.settings = settings;
        this.drawView = drawView;
    }

    @Override
    public void onColorChanged(int color) {
        // The swatch is looked up in root on every change, so root must hold both swatch ids. The
        // draw view is redrawn even when target matches neither branch.
        if (target == ColorTarget.MAGIC) {
            View imgMagicColor = root.findViewById(R.id.imgMagicColor);
            settings.setMagicColor(color);
            owner.tintBackground(imgMagicColor, color);
            imgMagicColor.invalidate();
        } else if (target == ColorTarget.LINE) {
            View imgLineColor = root.findViewById(R.id.imgLineColor);
            owner.tintBackground(imgLineColor, color);
            settings.setLineColor(color);
            imgLineColor.invalidate();
        }
        drawView.invalidate();
    }
}
