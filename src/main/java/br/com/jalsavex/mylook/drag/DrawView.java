/*
 * Editing surface that stacks a face image, movable layers, a frame overlay and an effect overlay,
 * draws them in that order, and routes touches to selecting, dragging, drawing or aiming a punch
 * effect. Changes record item states in an UndoRedoManager, whose current state number is passed
 * to each draw and hit test so items show only where active. New layers wait in pendingLayers
 * until the next onDraw, which also fixes the screen offsets used to convert raw touches.
 * setIFMainLayout must run before anything touching the state tracker. Once no layer or face
 * remains, the view releases its overlays and ends the screen.
 */
package br.com.jalsavex.mylook.drag;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import br.com.jalsavex.mylook.EditionScreen;
import br.com.jalsavex.mylook.bitmap.CameraUtil;
import br.com.jalsavex.mylook.drag.face.FaceCartoon;
import br.com.jalsavex.mylook.drag.face.FacePositioner;
import br.com.jalsavex.mylook.drag.face.FrameLayer;
import br.com.jalsavex.mylook.drag.effects.EffectDrawTask;
import br.com.jalsavex.mylook.drag.effects.EffectManager;
import br.com.jalsavex.mylook.drag.items.CustomLayer;
import br.com.jalsavex.mylook.drag.items.DragController;
import br.com.jalsavex.mylook.drag.items.DrawItem;
import br.com.jalsavex.mylook.drag.items.DrawMode;
import br.com.jalsavex.mylook.drag.items.FrameOverlay;
import br.com.jalsavex.mylook.drag.popup.HintPopup;
import br.com.jalsavex.mylook.drag.filter.BitmapEffect;
import br.com.jalsavex.mylook.drag.filter.EditableLayer;
import br.com.jalsavex.mylook.drag.filter.EffectParams;
import br.com.jalsavex.mylook.drag.filter.PunchParams;
import br.com.jalsavex.mylook.drag.state.UndoRedoManager;
import br.com.jalsavex.mylook.effects.PunchEffect;
import br.com.jalsavex.mylook.image.ImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.looku.magiclookngdo.R;

public class DrawView extends View {

	private BitmapEffect bitmapFilter;
	private EffectParams filterParams;
	private FaceCartoon faceLayer;
	/**
	 * Committed layers, drawn in list order so later entries sit on top. The list is wrapped as a
	 * synchronized list.
	 */
	private List layers;
	/**
	 * Layers added since the last draw. onDraw moves them into layers and clears this list, so a
	 * new item can be hit-tested only after one draw.
	 */
	private List pendingLayers; 
	private FrameOverlay frameOverlay;
	private EditionScreen mainLayout = null;
	private PopupManager popupManager;
	private UndoRedoManager stateTracker;
	/**
	 * Screen position of this view, read on the first onDraw and on a draw after
	 * setWaitingInvalidate(true); touch handling subtracts it from raw coordinates. It is null
	 * until the first draw, so a touch before then fails to unbox and onTouchEvent returns false
	 * through its catch.
	 */
	private Integer xOffset = null;
	private Integer yOffset = null;
	private EffectManager effectController;
	private EffectDrawTask task;
	private DrawItem selectedLayer = null;
	/**
	 * Raw screen position of the last touch, passed to the popup manager to place a popup. Several
	 * methods zero it before selecting a new item.
	 */
	private float touchX = 0;
	private float touchY = 0;

	/**
	 * Set when a punch is applied and cleared only when INVALIDATE is dispatched. While it is set,
	 * further taps do not apply a new punch.
	 */
	private boolean runningEffect = false;
	private boolean redrawPending = false;

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if (mainLayout != null) {
			mainLayout.dismissPopup();
		}
		try {
			// View-local coordinates are the raw screen position minus the view's screen offset;
			// for example, raw (400, 700) with offset (0, 200) gives (400, 500).
			float x = evt.getRawX() - xOffset;
			float y = evt.getRawY() - yOffset;

			touchX = evt.getRawX();
			touchY = evt.getRawY();

			switch (evt.getAction()) {
			case MotionEvent.ACTION_DOWN:
				System.out.println("DrawView.onTouchEvent() ACTION_DOWN touch x,y: " + x + "," + y);
				if (bitmapFilter != null) { // tratar evento para o efeito
											// selecionado (por ex. alteração
											// dos parametros do efeito)
					if (mainLayout != null && bitmapFilter instanceof PunchEffect) {
						System.out.println("DrawView.onTouchEvent() runningEffect? " + runningEffect);
						if (!runningEffect) {
							runningEffect = true;
							// The punch origin is stored in view coordinates. APPLY then converts
							// it into each editable layer's own coordinates.
							filterParams.originX = x;
							filterParams.originY = y;
							dispatchAction(ActionEvent.APPLY);
							// Adding the offset back turns y into a screen coordinate for the
							// animation.
							mainLayout.animateToSide(bitmapFilter, x, y + yOffset, filterParams.scale);
						} else {
							System.out.println("DrawView.onTouchEvent() nao executou pois estava executando filtro");
						}
					}
					// While a filter is set, every down event is consumed here, so no layer is
					// selected or moved.
					return true;
				}
				
				// A type 6 item is cast to CustomLayer. Outside SELECT mode it takes the touch
				// itself, bypassing hit testing.
				if(selectedLayer != null && selectedLayer.getTipo() == 6){
					CustomLayer customLayer = (CustomLayer) selectedLayer;
					if(customLayer.getMode() != DrawMode.SELECT){
						selectedLayer.setCurrenctAction(ItemAction.NONE);
						customLayer.onTouchEvent(evt);
						refreshPopup();
						return true;
					}
				}
				
				// Picks the closest hit among layers, frame and face. A different hit or a miss
				// drops the current selection.
				DrawItem item = findLayerAt(evt, x, y);
				if (selectedLayer != null) {
					if (item == null || !item.equals(selectedLayer)) {
						System.out.println("DrawView.onTouchEvent() desmarcando item atual");
						selectedLayer.setCurrenctAction(ItemAction.NONE);
						selectedLayer = null;
					} else {
						System.out.println("DrawView.onTouchEvent() item atual era igual ao novo " + item + " vs " + selectedLayer);
					}
				}

				closePopup();
				
				if (item != null) {
					// The state before the move is stored here with addSilently, and the state
					// after it is stored with add on ACTION_UP, bracketing the drag.
					stateTracker.addSilently(item.getState());
					item.moveTo(x, y);
					selectedLayer = item;
					if(item.getTipo() == 6){
						((CustomLayer)selectedLayer).setMode(DrawMode.SELECT);
					}
				}

				break;
			case MotionEvent.ACTION_MOVE:
				if(bitmapFilter == null){
					if(selectedLayer != null){
						// Only types 1, 2 and 3 are dragged; a type 6 layer receives the move
						// event as its own input.
						if (isDragLayer(selectedLayer)) {
							DragController dragView = (DragController) selectedLayer;
							dragView.dragTo(x, y);
						}else if(selectedLayer.getTipo() == 6){
							((CustomLayer)selectedLayer).onTouchEvent(evt);
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				popupManager.release();
				if(bitmapFilter == null){
					if(selectedLayer != null){
						if(selectedLayer.getTipo() == 6){
							((CustomLayer)selectedLayer).onTouchEvent(evt);
						}
						// A release recorded here covers any touch on a selected item, even one
						// that did not move it.
						stateTracker.add(selectedLayer.getState());
					}
					// Re-selecting shows the popup again at the last touch. With nothing selected,
					// selectLayer does nothing.
					selectLayer(selectedLayer);
				}
				break;
			default:
				break;
			}
			invalidate();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean hasPopup() {
		return popupManager.isPopupVisible();
	}

	/**
	 * Return button: closes an open tool popup, otherwise clears everything and ends the screen.
	 */
	public void handleReturn() {
		if (hasPopup()) {
			closePopup();
		} else {
			clearAll();
		}
	}

	/**
	 * Drops the item from the committed list only. Through cleanupIfEmpty, this may end the screen
	 * when nothing is left.
	 */
	public void removeLayer(DrawItem item) {
		closePopup();
		layers.remove(item);
		cleanupIfEmpty();
		invalidate();
	}

	/**
	 * Discards items created at or after the given state number. For example, with 5, items
	 * created at 5 or 6 go and one created at 4 stays. Each item is released only after it has
	 * left the list.
	 */
	public void removeLayersFrom(short creationState) {
		System.out.println("DrawView.removerItensAPartirDe() removendo itens futuros. a partir de : " + creationState);
		List toRemove = new ArrayList();
		for (Iterator iterator = layers.iterator(); iterator.hasNext();) {
			DrawItem element = (DrawItem) iterator.next();
			if (element.getCreationState() >= creationState) {
				toRemove.add(element);
			}
		}
		layers.removeAll(toRemove);
		// A frame set at or after that state goes too; it is not released, as it may still be selected.
		if (frameOverlay != null && frameOverlay.getCreationState() >= creationState) {
			frameOverlay = null;
		}
		for (Iterator iterator = toRemove.iterator(); iterator.hasNext();) {
			DrawItem element = (DrawItem) iterator.next();
			element.release();
		}
	}

	/**
	 * The item waits in pendingLayers until the next draw, but its state is recorded at once and
	 * it is selected, which opens its popup. For types 2 and 3, the touch position is reset to 0,
	 * 0 before the popup is placed.
	 */
	public void addDragView(DragController dragView) {
		System.out.println("DrawView.addDragView() ");
		pendingLayers.add(dragView);
		stateTracker.add(dragView.getState());
		closePopup();
		if(dragView.getTipo() == 2 || dragView.getTipo() == 3){
			touchX = 0;
			touchY = 0;
		}
		selectLayer(dragView);
	}

	public void setMoldure(ImageItem item) {
		// The first frame is created with the current state number. Later calls change that same
		// overlay instead of replacing it.
		if (frameOverlay == null) {
			if (item != null) {
				frameOverlay = new FrameLayer(getContext(), item, getCurrentState());
				stateTracker.add(frameOverlay.getState());
			}
		} else {
			// The frame's state before the change is recorded silently, so undo brings it back.
			stateTracker.addSilently(frameOverlay.getState());
			if (item != null) {
				frameOverlay.setSource(item, stateTracker.getCurrent());
				frameOverlay.setExcluded(false);
			} else {
				// A null item marks the frame as removed at the current state rather than dropping
				// the object.
				frameOverlay.setRemoved(true, stateTracker.getCurrent());
			}
			stateTracker.add(frameOverlay.getState());
		}
		invalidate();
	}

	/**
	 * Steps the tracker forward, then starts or stops the effect task to match the new state.
	 * resumeInteraction does the same with undo.
	 */
	public void finishInteraction() {
		stateTracker.redo();
		restartEffect();
		closePopup();
	}
	
	/**
	 * While the effect is active for the current state and no task is held, runs one
	 * EffectDrawTask on the shared thread pool, passing this view as its only argument. Otherwise
	 * it cancels any task and clears the reference, so a later call can start a fresh one.
	 */
	private void restartEffect(){
		System.out.println("DrawView.reativarEfeito()");
		if (effectController != null) {
			if (effectController.isActiveFor(stateTracker.getCurrent())) {
				if (task == null) {
					System.out.println("DrawView.reativarEfeito() START ");
					task = new EffectDrawTask();
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new View[] { this });
				}
			} else {
				if (task != null) {
					task.cancel(true);
					System.out.println("DrawView.reativarEfeito() DESTROY ");
				}
				task = null;
			}
		}
	}

	public void finishEffect() {
		dispatchAction(ActionEvent.END);
		closePopup();
		deselectAll();
	}

	public void invalidateEffect() {
		dispatchAction(ActionEvent.INVALIDATE);
	}

	public void resumeInteraction() {
		stateTracker.undo();
		restartEffect();
		closePopup();
	}

	public void resetEffect() {
		System.out.println("DrawView.endBitmapEffect()");
		dispatchAction(ActionEvent.RESET);
	}

	/**
	 * Works on a copy of layers plus faceLayer, so handlers do not iterate the live list. A null
	 * faceLayer fails the instanceof test and is skipped. Each EditableLayer is cast to
	 * DragController without a check, so editable items are expected to be both.
	 */
	private void dispatchAction(ActionEvent actionEvent) {
		List notificar = new ArrayList();
		notificar.addAll(layers);
		notificar.add(faceLayer);
		for (Iterator iterator = notificar.iterator(); iterator.hasNext();) {
			DrawItem element = (DrawItem) iterator.next();

			if (element instanceof EditableLayer) {
				EditableLayer layerForAction = (EditableLayer) element;
				DragController dragView = (DragController) element;
				switch (actionEvent) {
				case START:
					layerForAction.onTargetChanged(new PunchEffect());
					break;
				case CANCEL:
					layerForAction.onPunchCancel();
					break;
				case APPLY:
					PunchParams params = (PunchParams) filterParams;
					// Converts the punch origin to item-local units; for example, an origin x of
					// 300, an item at x 100 and a scale of 2 give a center of 100.
					float delta = (filterParams.originX - dragView.getPosition().x) / dragView.getScaleX();
					params.centerX = delta;
					delta = (filterParams.originY - dragView.getPosition().y) / dragView.getScaleY();
					params.centerY = delta;
					layerForAction.onParamChanged(filterParams);
					break;
				case END:
					layerForAction.onPunchEnd();
					break;
				case RESET:
					layerForAction.onPunchReset();
					break;
				case INVALIDATE:
					layerForAction.onPunchCommit();
					break;
				}
			}
		}
		// Only INVALIDATE releases the punch lock set in onTouchEvent.
		if (actionEvent == ActionEvent.INVALIDATE) {
			runningEffect = false;
		}

	}

	public float dpToPx(int dp) {
		Resources r = getResources();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	}

	/**
	 * Creates a new UndoRedoManager on every call, which drops any earlier history.
	 */
	public void setIFMainLayout(EditionScreen ifLogoMainLayout) {
		this.mainLayout = ifLogoMainLayout;
		this.stateTracker = new UndoRedoManager(mainLayout);
	}

	/**
	 * Returns the face, the layers active for the current state, the effect when it is active, and
	 * then the frame. Pending layers are not included.
	 */
	public List getAllLayers() {
		List returnLayers = new ArrayList();
		if (faceLayer != null) {
			returnLayers.add(faceLayer);
		}
		for (Iterator iterator = layers.iterator(); iterator.hasNext();) {
			DrawItem element = (DrawItem) iterator.next();
			if (element.isActiveFor(getCurrentState())) {
				returnLayers.add(element);
			}
		}
		if (effectController != null && effectController.isActiveFor(stateTracker.getCurrent())) {
			returnLayers.add(effectController);
		}
		if (frameOverlay != null) {
			returnLayers.add(frameOverlay);
		}
		return returnLayers;
	}

	public short getCurrentState() {
		return stateTracker.getCurrent();
	}

	/**
	 * Marks the item excluded instead of removing it from the list; for a type 5 item, the effect
	 * task is cancelled first. Because excluded layers stay in the list, cleanupIfEmpty stays idle
	 * while any layer remains.
	 */
	public void deleteSelected() {
		if (selectedLayer != null) {
			if(selectedLayer.getTipo() == 5){
				if(task != null){
					task.cancel(true);
					task = null;
				}
			}
			selectedLayer.setExcluded(true);
			popupManager.hidePopups(this);
			if (selectedLayer.equals(faceLayer)) {
				faceLayer = null;
			}
			cleanupIfEmpty();
			invalidate();
		}
	}

	/**
	 * Copies the bitmap and recycles the one passed in, so the caller must not use it afterwards.
	 * faceLayer must be set, because hasFace is called on it unconditionally. cleanupIfEmpty
	 * cannot end the screen here, since the new sticker is still pending.
	 */
	public void addBitmap(Bitmap b, StickerCategory cartoonType) {
		System.out.println("DrawView.addBitmap()");
		Bitmap copiedStickerImage = CameraUtil.copyBitmap(b, false);
		b.recycle();
		Cartoon c = new Cartoon(getContext(), copiedStickerImage, stateTracker.getCurrent());
		pendingLayers.add(c);
		cleanupIfEmpty();
		closePopup();
		touchX = 0;
		touchY = 0;
		// cria a posição para o bitmap, dependendo do tipo do bitmap, dado um rosto de referencia
		System.out.println("DrawView.addBitmap() TIPO DE CARTOON : " + cartoonType);
		boolean doContained = faceLayer.hasFace();
		if (doContained) {
			FacePositioner.place(this, faceLayer, c, cartoonType);
			System.out.println("DrawView.addBitmap() TEM ROSTO : posicionar corretamente");
		} else {
			FacePositioner.placeOther(this, faceLayer, c, cartoonType);
			System.out.println("DrawView.addBitmap() NAO TEM ROSTO : adicionar no centro");
		}
		// The state is recorded once placed, so undo and redo bring the sticker back where it was put.
		stateTracker.add(c.getState());

		selectLayer(c);

		invalidate();
	}

	public DragController getDragView() {
		return selectedLayer != null && isDragLayer(selectedLayer) ? (DragController) selectedLayer : null;
	}

	/**
	 * Types 1, 2 and 3 are the ones cast to DragController for dragging.
	 */
	private boolean isDragLayer(DrawItem item) {
		return item != null && (item.getTipo() == 3 || item.getTipo() == 1 || item.getTipo() == 2);
	}

	/**
	 * deselectAll clears any earlier filter before the new one is stored. Only PunchEffect gets
	 * fresh parameters, START on every editable layer, a hint and a popup.
	 */
	public void setBitmapEffect(BitmapEffect filter) {
		deselectAll();
		this.bitmapFilter = filter;
		if (filter instanceof PunchEffect) {
			filterParams = new PunchParams();
			dispatchAction(ActionEvent.START);
			showHint(R.string.punch_msg);
			popupManager.showFor(this, null, 0, 0);
		} else {
			System.out.println("DrawView.setCurrentFilterEffect() EFEITO NAO IMPLEMENTADO");
		}
		invalidate();
	}

	/**
	 * Creates a free-draw layer at the current state, records it and makes it the selection
	 * without opening a popup.
	 */
	public void openFreeDraw() {
		deselectAll();
		FreeDrawView drawView = new FreeDrawView(getContext(), stateTracker.getCurrent());
		pendingLayers.add(drawView);
		stateTracker.add(drawView.getState());
		selectedLayer = drawView;
		System.out.println("DrawView.openFreeDraw() 1" + selectedLayer);
		cleanupIfEmpty();
		System.out.println("DrawView.openFreeDraw() 2" + selectedLayer);
		invalidate();
		System.out.println("DrawView.openFreeDraw() 3" + selectedLayer);
		showHint(R.string.popupFreeDraw);
		System.out.println("DrawView.openFreeDraw() " + selectedLayer);
	}

	private void showHint(int i) {
		String text = getContext().getString(i);
		HintPopup singPopup = new HintPopup(null, getContext(), text);
		// Before the first draw the offset is unknown, so the hint falls back to 50 dp.
		if (yOffset == null) {
			singPopup.show((int) dpToPx(50));
		} else {
			singPopup.show(yOffset);
		}
	}

	private void init(Context context) {
		layers = Collections.synchronizedList(new ArrayList());
		pendingLayers = Collections.synchronizedList(new ArrayList());
		popupManager = new PopupManager();
		effectController = new EffectManager(this);
	}

	public DrawView(Context context) {
		super(context);
		init(context);
	}

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void cancelBitmapEffect() {
		System.out.println("DrawView.cancelBitmapEffect()");
		dispatchAction(ActionEvent.CANCEL);
	}

	/**
	 * Acts only when both lists are empty and there is no face. It then releases and nulls the
	 * frame and the effect manager. With a main layout set, it also clears the history and
	 * finishes the screen; a later setEffect recreates the effect manager.
	 */
	private void cleanupIfEmpty() {
		if (layers != null && layers.isEmpty() && faceLayer == null && pendingLayers != null && pendingLayers.isEmpty()) {
			if (frameOverlay != null) {
				frameOverlay.release();
				frameOverlay = null;
			}
			if (effectController != null) {
				effectController.release();
				effectController = null;
			}
			setFocusable(false);
			if (mainLayout != null) {
				closePopup();
				stateTracker.clear();
				mainLayout.finishScreen();
			}
		}
	}

	/**
	 * A null item is ignored, leaving the current selection as it is.
	 */
	public void selectLayer(DrawItem item) {
		if (item != null) {
			// deselectAll resets only layers and the face, so a previous frame or effect selection
			// is reset here.
			if(selectedLayer != null && selectedLayer.isSelected()){
				selectedLayer.setCurrenctAction(ItemAction.NONE);
			}
			deselectAll();
			selectedLayer = item;
			item.setCurrenctAction(ItemAction.SELECT);
			System.out.println("DrawView.selectLayer() createPopup por selectLayer");
			popupManager.showFor(this, item, touchX, touchY);
		}
	}

	public void deselectAll() {
		for (Iterator iterator = layers.iterator(); iterator.hasNext();) {
			DrawItem element = (DrawItem) iterator.next();
			element.setCurrenctAction(ItemAction.NONE);
		}
		if (faceLayer != null) {
			faceLayer.setCurrenctAction(ItemAction.NONE);
		}
		bitmapFilter = null;
		selectedLayer = null;
		
		invalidate();
	}

	/**
	 * Records the selected item's state with add; restoreSelectedState below stores it with
	 * addSilently instead.
	 */
	public void saveSelectedState() {
		if (selectedLayer != null) {
			stateTracker.add(selectedLayer.getState());
		}
	}

	public void restoreSelectedState() {
		if (selectedLayer != null) {
			stateTracker.addSilently(selectedLayer.getState());
		}
	}

	public EffectParams getFilterParam() {
		return filterParams;
	}

	/**
	 * Scans layers from the top of the stack down and keeps the smallest positive distance; zero
	 * or negative means a miss. Ties go to the upper layer, because only a strictly smaller
	 * distance replaces the best. The frame is tried only when the best distance is at least 1.
	 * The face is always tried but wins only when strictly closer. For example, with layer
	 * distances 3 and 5 and a frame at 2, the frame is returned.
	 */
	private DrawItem findLayerAt(MotionEvent evt, float x, float y) {
		double menorDistancia = Double.MAX_VALUE;
		DrawItem menorItem = null;
		double distancia;
		for (int i = layers.size() - 1; i >= 0; i--) {
			DrawItem element = (DrawItem) layers.get(i);

			distancia = element.computeDistance(x, y, stateTracker.getCurrent());
			if (distancia > 0 && distancia < menorDistancia) {
				menorDistancia = distancia;
				menorItem = element;
			}
		}
		if (menorDistancia >= 1 && frameOverlay != null) {
			distancia = frameOverlay.computeDistance(x, y, stateTracker.getCurrent());
			if (distancia > 0 && distancia < menorDistancia) {
				menorDistancia = distancia;
				menorItem = frameOverlay;
			}
		}
		if (faceLayer != null) {
			distancia = faceLayer.computeDistance(x, y, stateTracker.getCurrent());
			if (distancia > 0 && distancia < menorDistancia) {
				menorDistancia = distancia;
				menorItem = faceLayer;
			}
		}
		return menorItem;
	}

	public BitmapEffect getCurrentFilter() {
		return bitmapFilter;
	}

	/**
	 * Records the effect state before and after the change. For any id other than -1, it then
	 * selects the effect manager and starts or stops its task.
	 */
	public void setEffect(int id) {
		if (effectController == null) {
			effectController = new EffectManager(this);
		}
		CartoonMemento currentState = effectController.getState();
		if (currentState != null) {
			// The effect's state before the change is recorded silently, as a drag does, so undo
			// brings it back even after other actions.
			stateTracker.addSilently(currentState);
		}
		effectController.setEffect(id, stateTracker.getCurrent());
		currentState = effectController.getState();
		if (currentState != null) {
			stateTracker.add(currentState);
		}if(id != -1){
			invalidate();
			selectLayer(effectController);
			restartEffect();
		}else{
			invalidate();
		}
	}
	
	public Integer getyOffset() {
		return yOffset;
	}

	public void closePopup() {
		// Putting a CustomLayer back in SELECT mode ends its own input, and dropping bitmapFilter
		// ends punch mode, so touches return to hit testing.
		if(selectedLayer != null && selectedLayer instanceof CustomLayer){
			System.out.println("DrawView.closePopup() deveria parar com o desenho");
			((CustomLayer)selectedLayer).setMode(DrawMode.SELECT);
		}
		if (bitmapFilter != null) {
			bitmapFilter = null;
		}
		popupManager.hidePopups(this);
		invalidate();
	}

	/**
	 * After everything is cleared, cleanupIfEmpty sees empty lists and no face and ends the screen
	 * when a main layout is set. setRosto(null) here selects nothing.
	 */
	public void clearAll() {
		selectedLayer = null;
		bitmapFilter = null;
		layers.clear();
		pendingLayers.clear();
		stateTracker.clear();
		if (frameOverlay != null) {
			frameOverlay.release();
			frameOverlay = null;
		}
		if (effectController != null) {
			effectController.release();
			effectController = null;
		}
		setRosto(null);
		cleanupIfEmpty();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		boolean usouCacheDesenho = false;

		// Pending layers join the committed list here, before any hit test can see them.
		if(!pendingLayers.isEmpty()){
			for (Iterator iterator = pendingLayers.iterator(); iterator.hasNext();) {
				DrawItem element = (DrawItem) iterator.next();
				layers.add(element);
			}
			pendingLayers.clear();
		}

		if (xOffset == null) {
			int[] location = new int[2];
			getLocationOnScreen(location);
			yOffset = location[1];
			xOffset = location[0];
		}

		// After setWaitingInvalidate(true), the next draw reads the view's screen position again.
		if (redrawPending) {
			int[] location = new int[2];
			getLocationOnScreen(location);
			yOffset = location[1];
			xOffset = location[0];
			redrawPending = false;
			if (selectedLayer != null) {
				System.out.println("DrawView.onDraw() createPopup por onDraw");
			}
		}

		// With the drawing cache enabled, the face and every layer are set to NONE before
		// rendering.
		if (isDrawingCacheEnabled()) {
			usouCacheDesenho = true;
			if (faceLayer != null) {
				faceLayer.setCurrenctAction(ItemAction.NONE);
			}
		}
		// Draw order is the face, then the frame sized to the view, then the layers, then the
		// effect overlay on top.
		if (faceLayer != null) {
			faceLayer.render(canvas, xOffset, yOffset, stateTracker.getCurrent());
		}
		if (frameOverlay != null) {
			frameOverlay.resize(getMeasuredWidth(), getMeasuredHeight());
			frameOverlay.drawImage(canvas, stateTracker.getCurrent());
		}
		for (Iterator iterator = layers.iterator(); iterator.hasNext();) {
			DrawItem element = (DrawItem) iterator.next();
			if (usouCacheDesenho) {
				element.setCurrenctAction(ItemAction.NONE);
			}
			element.render(canvas, xOffset, yOffset, stateTracker.getCurrent());
		}
		if (effectController != null) {
			effectController.resize(getMeasuredWidth(), getMeasuredHeight());
			if (stateTracker != null) {
				effectController.draw(canvas, stateTracker.getCurrent());
			}
		}
		// The frame and handles are drawn only for a selected item of type 1 or 3 that is active
		// in the current state.
		if (selectedLayer != null && selectedLayer.isSelected() && selectedLayer.isActiveFor(stateTracker.getCurrent())
				&& (selectedLayer.getTipo() == 3 || selectedLayer.getTipo() == 1)) {
			CartoonUtil.drawFrame(canvas, selectedLayer.getScreenPosition());
			CartoonUtil.drawHandles(getResources(), canvas, selectedLayer.getScreenPosition());
		}
	}

	public void releaseFaceLayer() {
		if (faceLayer != null) {
			faceLayer.release();
		}
	}

	/**
	 * Replaces the face with a copy of the bitmap and recycles the argument. The new face is
	 * limited to scales from 0.2 to 4.0, recorded in history and selected. A null bitmap only
	 * removes the face.
	 */
	public void setRosto(Bitmap b) {
		if (faceLayer != null) {
			faceLayer.release();
			faceLayer = null;
		}
		if (b != null) {
			Bitmap b2 = CameraUtil.copyBitmap(b, true);
			b.recycle();
			faceLayer = new FaceCartoon(getContext(), b2, stateTracker.getCurrent());
			faceLayer.setScaleLimits(0.2f, 4.0f);

			faceLayer.setSelected(false);
			stateTracker.add(faceLayer.getState());
		}
		selectLayer(faceLayer);

		invalidate();

	}

	public void setWaitingInvalidate(boolean b) {
		this.redrawPending = b;
	}

	public EditionScreen getLogo() {
		return mainLayout;
	}

	/**
	 * Moves the popup's anchor: when the popup is below, it is placed from 0, 0; otherwise it is
	 * placed from the view's measured width and height.
	 */
	public void switchPopup() {
		System.out.println("DrawView.switchPopup() touchProcessor.isPopupNoTopo() = " + popupManager.isPopupBelow());
		if(popupManager.isPopupBelow()){
			touchX = 0;
			touchY = 0;
		}else{
			touchX = getMeasuredWidth();
			touchY = getMeasuredHeight();
		}
		popupManager.showFor(this, selectedLayer, touchX, touchY);
		invalidate();
	}

	/**
	 * Requires a frame overlay. The frame becomes the selection, with its popup anchored at 0, 0.
	 */
	public void selectFrame() {
		deselectAll();
		frameOverlay.setCurrenctAction(ItemAction.SELECT);
		popupManager.showFor(this, frameOverlay, 0, 0);
		selectedLayer = frameOverlay;
	}
	
	private void refreshPopup() {
		popupManager.hidePopups(this);
		invalidate();
		
	}
	
	/**
	 * Counts only committed layers, not pending ones or the face.
	 */
	public boolean hasLayers() {
		return layers != null && !layers.isEmpty();
	}

}
