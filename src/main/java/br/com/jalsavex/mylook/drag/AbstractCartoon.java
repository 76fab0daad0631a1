/*
 * Base behaviour for the draggable items on the editing canvas: all mutable data lives in a
 * ShapeState, and touches become selection, move, scale and rotate edits. computeDistance is
 * called with a touch and, on a hit, sets the current action through setCurrenctAction; dragTo
 * then applies that action to each later pointer position. Selecting records an anchor and moveTo
 * records a grab offset, which dragTo uses to hold the item still until the pointer passes a
 * tolerance. getState and applyState save and restore the state as a CartoonMemento.
 */
package br.com.jalsavex.mylook.drag;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.TypedValue;

import br.com.jalsavex.mylook.drag.items.DragController;
import br.com.jalsavex.mylook.drag.items.ScreenItem;
import br.com.jalsavex.mylook.drag.state.ShapeState;
import br.com.jalsavex.mylook.drag.state.TextState;

public abstract class AbstractCartoon implements DragController, ScreenItem {

	protected ShapeState state;
	protected Resources resources;
	/**
	 * Pixels per dp from the display metrics; the three sizes below derive from it, e.g. at
	 * density 2 they are 60, 60 and 20 px.
	 */
	private final float density;
	private final float minSize;
	private final float handleSize;
	private final float tolerance;
	protected final float minStep = 0.01f;
	
	public AbstractCartoon(final int tipo, final Context context,
			final short layer) {
		
		resources = context.getResources();
		
		// Type 2 gets a TextState and every other type a plain ShapeState; the layer becomes the
		// creation level that hit tests and isActiveFor compare against.
		if (tipo == 2) {
			state = new TextState(tipo);
		} else {
			state = new ShapeState(tipo);
		}
		state.creationState = layer;
		density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				context.getResources().getDisplayMetrics());
		minSize = 30 * density;
		handleSize = 30 * density;
		tolerance = 10 * density;

	}
	
	/**
	 * Difference between the item rotation and the touch angle, captured on the first rotate drag
	 * and cleared by every setCurrenctAction, so each rotate gesture starts from the current
	 * rotation.
	 */
	private Float rotationOffset = null;
	
    /**
     * Turns the item to follow the touch angle around its centre. Example: with rotation 30 and a
     * first touch at 90°, the offset becomes -60 and the rotation stays 30; moving the touch to
     * 120° gives 60.
     */
    private void rotateByTouch(final float contextX, final float contextY) {
		final float centroX = state.offsetX + state.width / 2;
		final float centroY = state.offsetY + state.height / 2;

		final float cateto1 = contextX - centroX; // Cateto adjacente
		final float cateto2 = contextY - centroY; // Cateto oposto

		// angulo do toque em relacao ao centro, em graus
		final float angulo = (float) (Math.atan2(cateto2, cateto1) / Math.PI) * 180f;

		if (rotationOffset == null) {
			rotationOffset = -angulo + state.rotation;
		}

		state.rotation = angulo + rotationOffset;

    }
    
	/**
	 * Grows the scale by the pointer travel since the last accepted point (lastTouchX/lastTouchY); a
	 * touch 10 px right of it on a 100 px wide item at scale 1 gives scale 1.1.
	 */
	private void scaleByTouch(final float contextX, final float contextY) {
		float deltaX = contextX - state.lastTouchX;
		float deltaY = contextY - state.lastTouchY;
		float newSizeX = state.width + deltaX;
		float newSizeY = state.height + deltaY;

		float newScaleX = (newSizeX * state.scaleX) / state.width;
		float newScaleY = (newSizeY * state.scaleY) / state.height;

		// A move that would make either scale zero or negative is dropped and lastTouch is not
		// advanced, so the next move is measured from the last accepted point.
		if (newScaleX > 0 && newScaleY > 0) {
			state.scaleX = newScaleX;
			state.scaleY = newScaleY;

			state.lastTouchX = contextX;
			state.lastTouchY = contextY;
		}

	}

	@Override
	public double computeDistance(final float contextX, final float contextY, final short creationState) {
		
		// -1 means no hit; 0.6 is returned for a touch inside a large item's bounds and 0.55 for
		// one inside a small item's enlarged box.
		double intersects = -1.0;
		
		// Only items not flagged excluded and created before the current state level can be hit;
		// Cartoon.isActiveFor uses the same test.
		final boolean showing = !state.excluded && creationState > state.creationState;
		
		if(showing) {
			final float width = state.width;
			final float height = state.height;
			// Items at most minSize in either dimension are tested against their edges grown by
			// handleSize on every side, e.g. 60 px at density 2.
			if (width > minSize && height > minSize) {

				final RectF rect = state.getBounds();
				// RectF.intersect with a zero-size rectangle is true only when the point lies
				// strictly inside the bounds.
				if (rect.intersect(contextX, contextY, contextX, contextY)) {
					// seleciona sem checar pixel
					setCurrenctAction(ItemAction.SELECT);
					System.out.println("AbstractCartoon.intersects() INTERSECTS_MEDIUM");
					intersects = 0.6;
				}
			} else { //se muito pequeno, somente as settings
				final RectF rect = new RectF(state.left - handleSize, state.top
						- handleSize, state.right + handleSize, state.bottom
						+ handleSize);
				if (rect.intersect(contextX, contextY, contextX, contextY)) {
					setCurrenctAction(ItemAction.SELECT);
					System.out.println("AbstractCartoon.intersects() INTERSECTS_HIGH");
					intersects = 0.55;
				}
			}
		} else {
			System.out.println("AbstractCartoon.intersects() evitando selecao de item excluido ou nÃ£o visivel ainda");
		}
		return intersects;
	}
	
	@Override
	public void release() {
		// NO OP
	}

	@Override
	public void shrinkHeight() {
		// NO OP
		
	}

	@Override
	public void shrinkWidth() {
		// NO OP
		
	}

	@Override
	public void flip() {
		// NO OP
		
	}

	@Override
	public Float getScaleX() {
		// NO OP
		return null;
	}

	@Override
	public Float getScaleY() {
		// NO OP
		return null;
	}

	@Override
	public void growHeight() {
		// NO OP
		
	}

	@Override
	public void growWidth() {
		// NO OP
		
	}

	@Override
	public void growBoth() {
		// NO OP
		
	}

	@Override
	public void shrinkBoth() {
		// NO OP
		
	}

	@Override
	public void dragTo(float contextX, float contextY) {

		// Locked items ignore drags. SCALE and ROTATE go to their helpers and SELECT does nothing;
		// any other action is logged unless it is MOVE, and is then handled as a move.
		if(!isLocked()) {
			 if (getAction() == ItemAction.SCALE) {
					scaleByTouch(contextX, contextY);
				} else if (getAction() == ItemAction.ROTATE) {
					rotateByTouch(contextX, contextY);
				} else {
					if (getAction() != ItemAction.MOVE) {
						if (getAction() == ItemAction.SELECT) {
							return;
						}
						System.out.println("DrawView.onTouchEvent() ACAO NAO IMPLEMENTADA " 	+ getAction());
					}
					
					// Without an anchor (never selected), the item's corner jumps straight to the
					// touch.
					if(state.anchorX ==  null) {
						state.offsetX = contextX;
						state.offsetY = contextY;
					} else {
						// The candidate offset is touch minus grab, and the item stays put until
						// it differs from the anchor by more than tolerance on either axis. At
						// density 2 (tolerance 20): offset 100 and a grab at 130 give grab 30; a
						// touch at 145 gives 115, only 15 away, so nothing moves; a touch at 160
						// gives 130, 30 away, so the drag starts.
						final float deltaX = contextX - state.grabX;
						final float deltaY = contextY - state.grabY;
						final boolean ptola = Math.abs(deltaX - state.anchorX) > tolerance;
						final boolean ptolb = Math.abs(deltaY - state.anchorY) > tolerance;
						final boolean maximoMovimentoPermitido = ptola || ptolb;
						
						if (state.dragging || maximoMovimentoPermitido) {
							if (!state.dragging) {
								//usario acabou de ultrapassar as bordas, redefine bias=0
								moveTo(contextX, contextY);
								state.dragging = true;
							} else {// calcula deslocamento em relacao ao bias
								state.offsetX = deltaX;
								state.offsetY = deltaY;
							}
						}
					}
				}
		}
	}

	/**
	 * Maps source through m, shifts the result back by the width and height arguments and stores
	 * it as the state bounds read by hit tests and handles. Cartoon.render passes the canvas
	 * matrix, so the stored box covers the rotated item.
	 */
	protected void applyMatrixToBounds(final Matrix m, final int width,
			final int height, final RectF source) {
		
		RectF bounds = state.getBounds();
		
		m.mapRect(bounds, source);

		bounds.bottom = bounds.bottom - height;
		bounds.top = bounds.top - height;
		bounds.left = bounds.left - width;
		bounds.right = bounds.right - width;
		
		state.setBounds(bounds);
	}
	
	@Override
	public void applyState(CartoonMemento state) {
		System.out.println("AbstractCartoon.restoreState()" );
		// The parameter shadows the field, so snapshot() is called on the memento and its result
		// replaces the live state.
		this.state = (ShapeState) state.snapshot();
	}
	
	public void setLocked(boolean locked) {
		this.state.locked = locked;
		
	}

	@Override
	public void setHue(float hue) {
		// Colour setters raise the colorChanged flag so draw rebuilds the cached coloured bitmap.
		state.colorChanged = true;
		state.hue = hue;
	}
	
	@Override
	public void setBrightness(float brightness) {
		// Container dados do ColorMatrix
		state.colorChanged = true;
		state.brightness = brightness;
	}

	/**
	 * Stores where inside the item the pointer grabbed it, so dragTo can keep that point under the
	 * finger with offset = touch - grab.
	 */
	@Override
	public void moveTo(float contextX, float contextY) {
		state.grabX = contextX - state.offsetX;
		state.grabY = contextY - state.offsetY;

	}
	
	/**
	 * Selecting clears the dragging flag and stores the position as the reference for the move
	 * tolerance.
	 */
	public void setSelected(boolean selected) {
		this.state.selected = selected;
		this.state.dragging = false;
		if (state.selected) {
			// guarda a posicao de referencia para a tolerancia de movimento
			state.anchorX = state.offsetX;
			state.anchorY = state.offsetY;
		}
	}

	@Override
	public void setContrast(float contrast) {
		state.colorChanged = true;
		state.contrast = contrast;
	}

	public ItemAction getAction() {
		return state.action;
	}

	@Override
	public float getHue() {
		return state.hue;
	}

	@Override
	public ScreenItem getScreenItem() {
		return this;
	}

	@Override
	public RectF getScreenPosition() {
		return state.getBounds();
	}

	@Override
	public int getTipo() {
		return state.type;
	}

	@Override
	public float getBrightness() {
		return state.brightness;
	}

	@Override
	public PointF getPosition() {
		return new PointF(state.offsetX, state.offsetY);
	}

	@Override
	public boolean isSelected() {
		return state.selected;
	}

	/**
	 * Unrotated rectangle built from the current offset and size on every call; unlike
	 * state.getBounds() it ignores the canvas matrix.
	 */
	protected RectF getBounds() {
		final PointF point = getPosition();
		final float width = this.state.width;
		final float height = this.state.height;
		return new RectF(point.x, point.y,
				width + point.x, height

						+ point.y);
	}

	@Override
	public float getContrast() {
		return state.contrast;
	}
	
	public boolean isLocked() {
		return state.locked;
	}
	
	@Override
	public void moveDown() {
		// The nudge methods move by one pixel and the rotate methods below turn by one degree.
		state.offsetY = state.offsetY + 1;
		
	}

	@Override
	public void moveLeft() {
		state.offsetX = state.offsetX - 1;
	}

	@Override
	public void moveRight() {
		state.offsetX = state.offsetX + 1;

	}

	@Override
	public void moveUp() {
		state.offsetY = state.offsetY - 1;
	}

	@Override
	public void rotateLeft() {
		state.rotation = state.rotation - 1;
		System.out.println("AbstractCartoon.rotateEsquerda() " + state.rotation);
		
	}

	@Override
	public void rotateRight() {
		state.rotation = state.rotation + 1;
		System.out.println("AbstractCartoon.rotateDireita() " + state.rotation);
	}
	
	@Override
	public void setCurrenctAction(ItemAction acao) {
		// SELECT marks the item selected, which resets anchor and dragging, and NONE deselects it.
		// A SELECT on an item already in SELECT becomes MOVE through one recursive call, which
		// stops there because MOVE neither selects nor repeats.
		ItemAction anterior = this.state.action;
		this.state.action = acao;
		if(acao == ItemAction.SELECT) {
			setSelected(true);
		} else if(acao == ItemAction.NONE) {
			setSelected(false);
		}
		if(anterior == ItemAction.SELECT 
				&& getAction() == ItemAction.SELECT) {
			setCurrenctAction(ItemAction.MOVE);
		}
		// Each action change clears the rotation offset so the next rotate gesture captures it
		// again.
		rotationOffset  = null;
	}
	
	
	@Override
	public CartoonMemento getState() {
		CartoonMemento memento = this.state.snapshot();
		// The memento is filled from the live item after the state snapshot is taken.
		memento.applyData(this);
		return memento;
	}
	
	
}
