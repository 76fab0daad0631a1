/*
 * Static helpers for the selection UI: they map a touch to a bitmap pixel to classify it as
 * transparent, coloured or missed, test touches against the scale and rotate handles, and draw
 * those handles and a dashed frame. The drawing methods decode the handle icons once into static
 * fields, and hitHandle reads their sizes, so it expects a handle draw to have run first. The
 * handle boxes in hitHandle match the positions where the icons are drawn below the item's bottom
 * edge.
 */
package br.com.jalsavex.mylook.drag;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import br.com.jalsavex.mylook.drag.state.FrameState;
import br.com.jalsavex.mylook.drag.state.ShapeState;

import org.looku.magiclookngdo.R;

public class CartoonUtil {

    private static Bitmap icones;
    private static Bitmap iconeMover;
    private static Bitmap iconeRotacao;


    /**
     * E.g. 10 dp at density 2 is 20 px.
     */
    private static float dpToPx(Resources resources, int dp) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }

    /**
     * Closed by a final lineTo back to the start, giving a four-sided outline.
     */
    private static Path rectPath(float left, float top, float right, float bottom) {
        final Path pth = new Path();
        pth.moveTo(left, top);
        pth.lineTo(right, top);
        pth.lineTo(right, bottom);
        pth.lineTo(left, bottom);
        pth.lineTo(left, top);
        return pth;
    }

    /**
     * The scale handle fills the icon-sized box just beyond the bottom-right corner; the rotate
     * handle hangs below the bottom edge and ends 10 dp left of the right edge. Scale wins where
     * both contain the point, and NONE is returned when neither contains it strictly.
     */
    public static ItemAction hitHandle(Resources resources, AbstractCartoon shape, float contextX, float contextY, RectF rect) {
        ItemAction currentAction = ItemAction.NONE;
        // Escala
        final RectF scaleRect = new RectF(rect.right, rect.bottom, rect.right
                + icones.getWidth(), rect.bottom + icones.getHeight());
        // Rotacao
        float left2 = scaleRect.left - dpToPx(resources, 10) - iconeRotacao.getWidth();
        final RectF rotateRect = new RectF(left2, rect.bottom, left2
                + iconeRotacao.getWidth(), rect.bottom + iconeRotacao.getHeight());

        if (scaleRect.intersects(contextX, contextY, contextX, contextY)) {
            currentAction = ItemAction.SCALE;
        } else if (rotateRect.intersects(contextX, contextY, contextX, contextY)) {
            currentAction = ItemAction.ROTATE;
        }
        return currentAction;
    }

    private static HitType hitTestBitmap(Bitmap bitmap, float offsetX, float offsetY, float scaleX, float scaleY, float contextX, float contextY) {
        HitType intersects = HitType.NONE;
        // Subtracts the offset, divides by scale and truncates, e.g. offset 100, scale 2 and touch
        // 150 give pixel 25; rotation and flip are not considered.
        final int pixelX = (int) (((contextX - offsetX) / (scaleX)));
        final int pixelY = (int) ((contextY - offsetY) / (scaleY));
        // imagem pequena e toque proximo do canto: aceita sem checar pixel
        final boolean unsetPixelTolerance = (bitmap.getWidth() * scaleX <= 50
                && (bitmap.getHeight() * scaleY <= 50))
                && (Math.abs(pixelX - bitmap.getWidth()) <= 40 && (Math
                .abs(pixelY - bitmap.getHeight()) <= 40));

        System.out.println("Cartoon.intersects() " + contextX + ","
                + contextY + " ; relativo a imagem " + pixelX + ","
                + pixelY + " tamanho original : " + bitmap.getWidth() + " x " + bitmap.getHeight() + " ; tamanho real : "
                + bitmap.getWidth() * scaleX + " x " + bitmap.getHeight()
                * scaleY + " ; escala x,y [" + scaleX + ","
                + scaleY + "]");

        if (unsetPixelTolerance) {
            System.out.println("CartoonUtil.intersects() FOLGA APLICADA");
            intersects = HitType.COLOR;
        } else if ((pixelX > 0 && pixelX < bitmap.getWidth())
                && (pixelY > 0 && pixelY < bitmap.getHeight())) {
            final int corpixel = bitmap.getPixel(pixelX, pixelY);
            // An ARGB value of 0 is fully transparent black; any other pixel, even a partly
            // transparent one, counts as colour.
            if (corpixel == 0) { // TRANSPARENTE
                intersects = HitType.ONLY_ALPHA;
            } else {
                intersects = HitType.COLOR;
            }
        }
        return intersects;
    }

    public static HitType hitTestState(Bitmap bitmap, ShapeState state, float contextX, float contextY) {
        return hitTestBitmap(bitmap, state.offsetX, state.offsetY, state.scaleX, state.scaleY, contextX, contextY);
    }

    public static HitType hitTestScaled(Bitmap bitmap, FrameState state, float contextX, float contextY) {
        System.out.println("CartoonUtil.intersects() " + bitmap.getWidth() + "x" + bitmap.getHeight() + "escala : " + state.scaleX + "," + state.scaleY + " toque  x,y" + contextX + "," + contextY);
        // The bitmap is taken to sit at the origin, so only the scale maps the touch to a pixel.
        return hitTestBitmap(bitmap, 0, 0, state.scaleX, state.scaleY, contextX, contextY);
    }

    private static void loadIcons(Resources resources) {
        // Each icon is decoded only while its field is still null, then reused.
        if (iconeRotacao == null) {
            iconeRotacao = BitmapFactory.decodeResource(resources,
                    R.drawable.gray_images_rotate_left);
        }
        if (icones == null) {
            icones = BitmapFactory.decodeResource(resources,
                    R.drawable.gray_item_move_corner_top_left);
        }
        if (iconeMover == null) {
            iconeMover = BitmapFactory.decodeResource(resources,
                    R.drawable.gray_move);
        }
    }

    public static void drawHandles(Resources resources, Canvas canvas, final RectF rect) {
        drawScaleHandle(resources, canvas, rect);
        drawRotateHandle(resources, canvas, rect);
    }

    public static void drawFrame(Canvas canvas, RectF rect) {
        // Dashed white 2 px outline, 2 px on and 2 px off.
        final Paint p2 = new Paint();
        p2.setStyle(Paint.Style.STROKE);
        p2.setStrokeWidth(2);
        final DashPathEffect dp2 = new DashPathEffect(new float[]{2, 2,
                2, 2}, 0);
        p2.setPathEffect(dp2);
        p2.setColor(Color.WHITE);
        // Desenha retangulo de selecao
        canvas.drawPath(rectPath(rect.left,
                rect.top, rect.right, rect.bottom), p2);
    }

    private static void drawScaleHandle(Resources resources, Canvas canvas, RectF rect) {

        loadIcons(resources);
        // Desenha icone Escala + Rotacao(inverso)
        canvas.drawBitmap(icones, rect.right, rect.bottom, null);

    }

    private static void drawRotateHandle(Resources resources, Canvas canvas, RectF rect) {

        loadIcons(resources);

        // Desenha icone Rotacao
        canvas.drawBitmap(iconeRotacao,
                rect.right - dpToPx(resources, 10) - iconeRotacao.getWidth(), rect.bottom, null);

    }
}
