// Stand-in for the outside ad SDK (cn.boomp.android.ads): the banner view. It shows a grey
// placeholder marked "Ad" and, once shown in a window, tells its listener d(this).
package cn.boomp.android.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class p extends View {

	private l listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public p(Context context, String publisherId, String slotId) {
		super(context);
	}

	public void setAdSize(String size) {
	}

	public void setAdEventListener(l listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(() -> {
			if (listener != null) {
				listener.d(this);
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.LTGRAY);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(getHeight() / 2f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.65f, paint);
	}
}
