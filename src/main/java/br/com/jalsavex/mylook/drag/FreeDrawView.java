/*
 * Freehand drawing layer. In draw mode, each touch move appends a segment from the previous point
 * to `strokes` and extends `path`, and ACTION_UP moves the segments into `committedStrokes`. In
 * erase mode, moves queue padded boxes that the next `draw()` tests against the committed
 * segments, removing any hits and rebuilding `path` from what remains. `computeDistance` hit-tests
 * committed segments around a point, and `FreeDrawState` holds the order and excluded flag that
 * `isActiveFor` checks. `release()` nulls the lists and paints; `ensureLists` recreates the lists.
 */
package br.com.jalsavex.mylook.drag;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import br.com.jalsavex.mylook.drag.items.CustomLayer;
import br.com.jalsavex.mylook.drag.items.DrawMode;
import br.com.jalsavex.mylook.drag.state.FreeDrawState;
import br.com.jalsavex.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class FreeDrawView extends View implements CustomLayer {

	/**
	 * Field initializers run after super(context), so getResources works here. Erase boxes pad by
	 * the full size; computeDistance uses half on each side.
	 */
	private int eraserSize = dpToPx(30);
	private int halfEraserSize = eraserSize / 2;

	private Paint strokePaint = new Paint();
	private Paint glowPaint = new Paint();
	private Paint selectPaint = new Paint();

	private Path path = new Path();
	private Integer width = null;
	private Integer height = null;
	private boolean active = true;
	private DrawMode mode = DrawMode.DRAW;
	
	/**
	 * Segments of the stroke in progress, each running from the previous touch point to the
	 * current one; they are not normalised, so left can exceed right.
	 */
	private List<RectF> strokes = new ArrayList<RectF>();
	/**
	 * Finished segments; the only list that erasing and computeDistance test.
	 */
	private List<RectF> committedStrokes = new ArrayList<RectF>();
	/**
	 * Erase boxes from moves since the last frame; draw() moves them to pendingErase before
	 * testing.
	 */
	private List erasedRects = new ArrayList();
	private List pendingErase = new ArrayList();
	/**
	 * Set by each erase move and cleared by the next drawEraseHighlight, so the circle shows for
	 * one frame.
	 */
	private RectF eraseBounds = null;

	private int strokeWidth = 4;

	/**
	 * Previous touch point; null makes ACTION_MOVE start a new stroke. setSelected(false) clears
	 * it.
	 */
	private Float lastX = null;
	private Float lastY = null;
	
	private Float cachedX = null;
	private Float cachedY = null;
	
	private Float cachedX2 = null;
	private Float cachedY2 = null;
	
	private boolean erasedAny = false;
	
	private FreeDrawState state = null;

	public FreeDrawView(final Context context, final short creationState) {
		super(context);
		state =
				new FreeDrawState(6);
		state.order = creationState;

		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setDither(true);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		// Glow and select paints copy the shared stroke settings before each gets its own color,
		// width and filter.
		glowPaint.set(strokePaint);

		selectPaint.set(strokePaint);

		setMagicColor(Color.argb(235, 74, 138, 255));
		setLineColor(Color.WHITE);
		setStrokeWidth(4);

		glowPaint.setMaskFilter(new BlurMaskFilter(15, Blur.NORMAL));

		selectPaint.setColor(Color.WHITE);
		selectPaint.setStyle(Paint.Style.STROKE);
		// The blur radius uses the logical width (4 here), not the pixel width set on the paint.
		selectPaint.setMaskFilter(new BlurMaskFilter(getStrokeWidth(),
				Blur.OUTER));

		selectPaint.setPathEffect(new DashPathEffect(new float[] { 2, 2, 2, 2 },
				0));
	}

	/**
	 * Truncates to int; for example, 30 dp at density 1.5 gives 45 px.
	 */
	private int dpToPx(int dp) {
		Resources r = this.getResources();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
		return px;
	}

	/**
	 * Starts a new subpath in the shared path, so earlier strokes stay drawn.
	 */
	private void startStroke(float eventX, float eventY) {
		lastX = eventX;
		lastY = eventY;
		path.moveTo(lastX, lastY);
	}

	/**
	 * Uses a fresh light gray Paint, and clears eraseBounds whether or not it drew.
	 */
	private void drawEraseHighlight(Canvas canvas) {
		if (eraseBounds != null) {
			Paint erasePaint = new Paint();
			
			erasePaint.setAntiAlias(true);
			erasePaint.setStyle(Paint.Style.STROKE);
			erasePaint.setStrokeJoin(Paint.Join.ROUND);
			erasePaint.setDither(true);
			erasePaint.setStrokeCap(Paint.Cap.ROUND);
			
			erasePaint.setColor(Color.LTGRAY);		
			
			canvas.drawOval(eraseBounds, erasePaint);
		}
		
		eraseBounds = null;		
	}
	
	/**
	 * Touching edges count as overlap. Example: a=(10,10,0,0) and b=(5,5,20,20) give 0<=20 and
	 * 5<=10 on x, and the same on y, so the result is true.
	 */
	public static boolean intersects(RectF a, RectF b) {
	    // Either rect may run right to left or bottom to top, as a stroke drawn leftward or upward does.
	    return Math.min(a.left, a.right) <= Math.max(b.left, b.right) && Math.min(b.left, b.right) <= Math.max(a.left, a.right)
	            && Math.min(a.top, a.bottom) <= Math.max(b.top, b.bottom) && Math.min(b.top, b.bottom) <= Math.max(a.top, a.bottom);
	}
	
	/**
	 * Recreates any list that release() set to null.
	 */
	private void ensureLists() {
		if (strokes == null) strokes = new ArrayList<RectF>();
		if (committedStrokes == null) committedStrokes = new ArrayList<RectF>();
		if (erasedRects == null) erasedRects = new ArrayList();
		if (pendingErase == null) pendingErase = new ArrayList();
	}
	
	/**
	 * Empties strokes so the next stroke starts fresh.
	 */
	private void commitStroke() {
		ensureLists();
		
		committedStrokes.addAll(strokes);
		strokes.clear();
	}

	/**
	 * Tests a square of side 2*halfEraserSize centred on the point and returns 0.6 at the first
	 * committed segment it touches, else -1; cannonOrder is not used. With eraserSize 45, the half
	 * is 22 and the square spans 44 px.
	 */
	@Override
	public double computeDistance(final float cannonX, final float cannonY,
			final short cannonOrder) {
		
		ensureLists();
		
		RectF rect = new RectF(cannonX - halfEraserSize, cannonY
				- halfEraserSize, cannonX + halfEraserSize,
				cannonY + halfEraserSize);
		
		for (RectF r : committedStrokes) {
			if(intersects(rect, r)){
				System.out.println("FreeDrawView.intersects() TRUE");
				return 0.6;
			}
		}
		
		return -1;

	}

	/**
	 * After this, the color getters return 0 and the setters skip the paints.
	 */
	@Override
	public void release() {
		if(strokes!=null){
			strokes.clear();
			strokes = null;
		}

		if(committedStrokes!=null){
			committedStrokes.clear();
			committedStrokes = null;
		}

		if(erasedRects!=null){
			erasedRects.clear();
			erasedRects = null;
		}

		if(pendingErase!=null){
			pendingErase.clear();
			pendingErase = null;
		}


		strokePaint = null;
		glowPaint =null;
		selectPaint = null;
		path = null;
		
	}

	@Override
	public void render(Canvas canvas, final int canvasWidth,
			final int canvasHeight, final short cannonOrder) {

		if (isActiveFor(cannonOrder)) {
			draw(canvas, false);
		}
	}

	/**
	 * Non-preview draws record the canvas size that getCanvasWidth and getCanvasHeight unbox, so
	 * those getters need such a draw first. The glow is drawn under the stroke.
	 */
	@Override
	public void draw(Canvas canvas, boolean previewMode) {
		ensureLists();
		if(previewMode==false){
			this.width = canvas.getWidth();
			this.height = canvas.getHeight();
		}

		if(glowPaint!=null){
			canvas.drawPath(path, glowPaint);
		}
		if(strokePaint!=null){
			canvas.drawPath(path, strokePaint);
		}	
		
		// Erasing happens here, not in onTouchEvent. The path was drawn above, so removals show on
		// the next frame.
		if(this.mode==DrawMode.ERASE){
			pendingErase.addAll(erasedRects);
			erasedRects.clear();
			
			drawEraseHighlight(canvas);
			
			erasedAny = false;
			List<RectF> excluded = new ArrayList<RectF>();
			
			// A segment hit by several boxes enters excluded once per hit; removeAll drops it
			// either way.
			for(int i = 0; i<pendingErase.size();i++){
				RectF eraseRect = (RectF) pendingErase.get(i);
				
				for(int j = 0; j<committedStrokes.size();j++){
					if(intersects(eraseRect, (RectF) committedStrokes.get(j))){
						System.out.println("FreeDrawView.draw() excluindo indice: " + j);
						excluded.add(committedStrokes.get(j));
						erasedAny=true;
					}
				}
			}
			
			pendingErase.clear();
			
			if(erasedAny){
				path.reset();
				
				System.out.println("FreeDrawView.draw() tamanho antes: " + committedStrokes.size() + " qtd de excluidos : " + excluded.size());
				try {
					committedStrokes.removeAll(excluded);
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("FreeDrawView.draw() EVITOU UM ERRO DE ITEM EXCLUIDO NAO ENCONTRADO");
				}
				System.out.println("FreeDrawView.draw() tamanho depois: " + committedStrokes.size());
				
				
				// Rebuilds one separate line per remaining segment; the uncommitted segments are
				// not included.
				path.reset();
				//extrai o path das comitedStrokes
				for(RectF r : committedStrokes){
					path.moveTo(r.left, r.top);
					path.lineTo(r.right, r.bottom);
				}
			}
		}

		if (isSelected() && mode==DrawMode.SELECT) {

			if(selectPaint!=null){
				canvas.drawPath(path, selectPaint);

			}

		}
	}

	@Override
	public void applyState(CartoonMemento restored) {
		System.out.println("AbstractCartoon.restoreState()");
		this.state = (FreeDrawState) restored.snapshot();
	}

	/**
	 * Strictly greater: order 3 is drawn for cannon order 4 but not 3, and an excluded layer is
	 * never drawn.
	 */
	@Override
	public boolean isActiveFor(short cannonOrder) {
		boolean active = (this.state.excluded==false && cannonOrder>this.state.order);
		return active;
	}

	@Override
	public void moveTo(float x, float y) {

	}

	@Override
	public int getCanvasHeight() {
		return height;
	}

	@Override
	public int getCanvasWidth() {
		return width;
	}

	@Override
	public short getCreationState() {
		return this.state.order;
	}

	public ItemAction getCurrentAction() {
		return null;
	}

	@Override
	public int getLineColor() {
		return (this.strokePaint != null) ? this.strokePaint.getColor() : 0;
	}

	@Override
	public int getMagicColor() {
		return (this.glowPaint != null) ? this.glowPaint.getColor() : 0;
	}

	@Override
	public void setLineColor(int after) {
		if (strokePaint != null)
			strokePaint.setColor(after);
	}

	@Override
	public void setMagicColor(int after) {
		if (glowPaint != null)
			glowPaint.setColor(after);
	}

	@Override
	public void setExcluded(boolean status) {
		state.setExcluded(status);
	}

	/**
	 * NONE deselects, which also clears the last touch point; other actions are only logged.
	 */
	@Override
	public void setCurrenctAction(ItemAction currentAction) {
		if(currentAction == ItemAction.SELECT){
			setSelected(true);
		}
		else 	if(currentAction == ItemAction.NONE){
			setSelected(false);
		}
		else{
			System.out.println("FreeDrawView.setCurrenctAction() acao nao prevista" + currentAction);			
		}
	}

	@Override
	public RectF getScreenPosition() {
		RectF result = null;
		
		return result;
	}
	
	@Override
	public Integer getStrokeWidth() {
		return strokeWidth;
	}
	
	/**
	 * Type code 6, which PopupManager.showFor maps to the free draw popup.
	 */
	@Override
	public int getTipo() {
		return 6;
	}
	
	
	/**
	 * Returns false in SELECT mode so touches pass on. ACTION_DOWN returns without a redraw; moves
	 * and ACTION_UP redraw; other actions are declined.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		
		if(getMode()==DrawMode.SELECT){
			return false;
		}
		
		ensureLists();
		
		float eventX = event.getX();
		float eventY = event.getY();
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				System.out.println("FreeDrawView.onTouchEvent() ACTION_DOWN");
				startStroke(eventX, eventY);
				return true;
			case MotionEvent.ACTION_MOVE:
				System.out.println("FreeDrawView.onTouchEvent() ACTION_MOVE");
				
				if (this.lastX == null || this.lastY == null) {
					startStroke(eventX, eventY);
				} else {
					
					if (mode == DrawMode.ERASE) {
						// Spans both points plus eraserSize on each side: from (100,100) to
						// (110,90) with size 45, the box is (55,45,155,145).
						RectF erase = new RectF(Math.min(this.lastX.floatValue(), eventX) - eraserSize,
								Math.min(lastY.floatValue(), eventY) - eraserSize, Math.max(lastX.floatValue(), eventX) + eraserSize,
								Math.max(lastY.floatValue(), eventY) + eraserSize);

						erasedRects.add(erase);
						
						eraseBounds = new RectF(eventX - eraserSize,
								eventY - eraserSize, eventX + eraserSize, eventY
										+ eraserSize);
					} else {
						RectF stroke = new RectF(lastX.floatValue(), lastY.floatValue(),
								eventX, eventY);

						strokes.add(stroke);	
						path.lineTo(eventX, eventY);
					}

					lastX = eventX;
					lastY = eventY;
					
				}

				break;
			case MotionEvent.ACTION_UP:
				System.out.println("FreeDrawView.onTouchEvent() ACTION_MOVE");
				// lastX and lastY are kept; the next ACTION_DOWN replaces them.
				commitStroke();
				
				break;
			default:
				return false;
		}
		// schedule a redraw
		invalidate();
		return true;
	}

	
	/**
	 * Stores dp; the paints get pixels, with glow at 5x and select at 6x. At density 2, a width of
	 * 4 gives 8, 40 and 48 px.
	 */
	@Override
	public void setStrokeWidth(Integer after) {
		this.strokeWidth = after;

		int dpStroke = dpToPx(after);

		System.out.println("FreeDrawView.setStrokeWidth() " + after + " dpStroke = " + dpStroke);
		
		if (strokePaint != null){
			strokePaint.setStrokeWidth(dpStroke);
		}
		
		if (glowPaint != null){
			glowPaint.setStrokeWidth(dpStroke * 5);
		}
		
		if (selectPaint != null){
			selectPaint.setStrokeWidth(dpStroke * 6);
		}
	}

	@Override
	public void setMode(DrawMode mode) {
		Logger.debug("Alterando mode : de " + this.mode + " para " + mode);
		this.mode = mode;
	}
	
	@Override
	public void setSelected(boolean selected) {
		
		if(selected==false){
			this.lastX = null;
			this.lastY = null;
		}
		
		super.setSelected(selected);
	}
	
	@Override
	public DrawMode getMode() {
		return this.mode;
	}

	/**
	 * Attaches this view to the fresh snapshot via applyData.
	 */
	@Override
	public CartoonMemento getState() {
		CartoonMemento memento = state.snapshot();
		memento.applyData(this);
		return memento;
	}
}
