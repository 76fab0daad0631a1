/*
 * Text layer that draws through a lazily built `OutlinedTextView` cached in `editor`. Every style
 * setter writes into the `TextState` and drops the cached view, so the next render rebuilds it
 * from state. `render` lays the view out and stores its measured size. It then rotates about the
 * text's centre, translates to the offset, draws, undoes both transforms in reverse order and
 * draws a frame when selected.
 */
package br.com.jalsavex.mylook.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;

import br.com.jalsavex.mylook.drag.items.DragController;
import br.com.jalsavex.mylook.drag.items.TextItem;
import br.com.jalsavex.mylook.drag.state.TextState;
import br.com.jalsavex.mylook.model.OutlinedTextView;
import br.com.jalsavex.util.log.Logger;

public class TextCartoon extends AbstractCartoon implements DragController,
		TextItem {
	
	private OutlinedTextView editor;
	private final Context context;
	
	/**
	 * Text has no bitmap, so this always returns null.
	 */
	@Override
	public Bitmap getBitmap() {
		return null;
	}

	public TextCartoon(final Context context, final String text, final short creationState) {
		// Type code 2, which PopupManager.showFor maps to the text popup.
		super(2, context, creationState);
		this.context = context;
		this.getTextData().text = text;	
	}
	
	/**
	 * Dropping the view makes the next render rebuild it from current state.
	 */
	private void releaseEditor(){
		if(this.editor!=null){
			this.editor.destroyDrawingCache();
			this.editor = null;
		}
	}

	/**
	 * The cast assumes the superclass state is a TextState.
	 */
	private TextState getTextData() {
		return (TextState) this.state;
	}
	
	@Override
	public Integer getStrokeWidth() {
		return getTextData().strokeWidth;		
	}

	@Override
	public int getFillColor() {
		return this.getTextData().fillColor;
	}
	
	@Override
	public boolean isBold() {
		return getTextData().bold;
	}
	
	@Override
	public boolean isItalic() {
		return getTextData().italic;
	}
	
	@Override
	public void setStrokeColor(int color) {
		getTextData().strokeColor = color;	
		releaseEditor();
	}

	@Override
	public void render(Canvas c, final int canvasWidth, final int canvasHeight, final short cannonOrder) {
		TextState data = getTextData();
		
		float rotateOffSetX = 0;
		float rotateOffSetY = 0;

		if (isActiveFor(cannonOrder)) {

			if (this.editor == null) {
				this.editor = new OutlinedTextView(context);

				this.editor.setText(data.text);
				this.editor
						.setTextColor(getTextData().fillColor);
				this.editor.resetOutline();
				this.editor
						.resetShadows();

				// The outline is three shadows of radius strokeWidth at offsets (0,0), (-1,-1) and
				// (1,1); a width of 0 leaves only the fill.
				if (data.strokeWidth > 0) {
					this.editor.addShadow(data.strokeWidth,
							0f, 0f, data.strokeColor);
					this.editor.addShadow(data.strokeWidth,
							-1f, -1f, data.strokeColor);
					this.editor.addShadow(data.strokeWidth,
							1f, 1f, data.strokeColor);
				}

				this.editor.setTextSize(data.textSize);

				// Bold alone uses DEFAULT_BOLD; with neither flag, the view's default typeface
				// stays.
				if (this.isBold() && this.isItalic()) {
					this.editor.setTypeface(
							Typeface.defaultFromStyle(Typeface.BOLD_ITALIC),
							Typeface.BOLD_ITALIC);
				} else if (this.isBold()) {
					this.editor.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (this.isItalic()) {
					this.editor.setTypeface(
							Typeface.defaultFromStyle(Typeface.ITALIC),
							Typeface.ITALIC);
				}
				
			} 

				// Layout uses five times the canvas size so long text is not clipped. The measured
				// size is then stored as the item's width and height.
				this.editor.measure(c.getWidth(), c.getHeight());
				this.editor.layout(0, 0,
						c.getWidth() * 5,
						c.getHeight() * 5);
			
			data.width = this.editor.getMeasuredWidth();
			data.height =
					this.editor.getMeasuredHeight();

			RectF bounds = getBounds();
			
			// The pivot is the text centre: offset (100,50) with size 200x40 rotates about
			// (200,70).
			if (data.rotation!=0) {
				rotateOffSetX = data.offsetX
						+ (data.width / 2f);
				rotateOffSetY = data.offsetY
						+ (data.height / 2f);
				c.rotate(data.rotation,
						rotateOffSetX, rotateOffSetY);
			}

			// Bounds are mapped with the canvas matrix after the rotation but before the offset
			// translation.
			applyMatrixToBounds(c.getMatrix(), canvasWidth, canvasHeight, bounds);

			c.translate(data.offsetX,
					data.offsetY);

			this.editor.draw(c);

			c.translate(-data.offsetX, -data.offsetY);

			if (data.rotation!=0) {
				c.rotate(-data.rotation,
						rotateOffSetX, rotateOffSetY);
			}

			if (data.selected) {
				CartoonUtil.drawFrame(
						c,
						data.getBounds());
			}
		}
	}

	/**
	 * The memento must be a TextState; the cached view is dropped so the restored style shows on
	 * the next render.
	 */
	@Override
	public void applyState(CartoonMemento restored) {
		TextState textState = (TextState) restored;
		System.out.println("TextCartoon.restoreState() bold : " + textState.bold + " italic : " + textState.italic);
		super.applyState(restored);
		
		releaseEditor();
	}

	/**
	 * Strictly greater: created at 3, the text is drawn for cannon order 4 but not 3, and an
	 * excluded item is never drawn.
	 */
	@Override
	public boolean isActiveFor(short cannonOrder) {
		boolean active = (this.state.excluded==false && cannonOrder>this.state.creationState);
		return active;
	}

	/**
	 * An unchanged width only logs and keeps the cached view.
	 */
	@Override
	public void setStrokeWidth(int size) {
		TextState textState = getTextData();

		if (textState.strokeWidth != size) {
			textState.strokeWidth = size;
			releaseEditor();
		} else {
			Logger.debug("descartando atualizacao do mesmo valor");
		}
	}
	@Override
	public void setFillColor(int color) {
		this.getTextData().fillColor = color;
		releaseEditor();
	}

	@Override
	public void setBold(boolean bold) {
		TextState textData = getTextData();
		textData.bold = bold;
		releaseEditor();
	}

	@Override
	public void setItalic(boolean italic) {
		TextState textData = getTextData();
		textData.italic = italic;
		releaseEditor();
	}

	@Override
	public short getCreationState() {
		return this.state.creationState;
	}

	@Override
	public void setExcluded(boolean status) {
		TextState textData = getTextData();
		textData.setExcluded(status);
	}
	/**
	 * Raises the text size by one unit; the view is rebuilt on the next render.
	 */
	@Override
	public void growBoth() {
		TextState data = getTextData();
		data.textSize += 1 ;
		releaseEditor();
	}

	/**
	 * Lowers the size by one; this method applies no lower limit.
	 */
	@Override
	public void shrinkBoth() {
		TextState data = getTextData();
		data.textSize -= 1 ;
		releaseEditor();		
	}
	@Override
	public int getStrokeColor() {
		return getTextData().strokeColor;
	}
}
