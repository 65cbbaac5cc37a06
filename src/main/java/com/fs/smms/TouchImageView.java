package com.fs.smms;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture fitted and centred, as fitCenter would, zooms it with two
 * fingers from that fitted size up to setMaxZoom times it, and pans it while zoomed. The image is
 * moved through the view's matrix (scale type MATRIX). A new picture keeps the zoom and pan. A
 * touch that neither zoomed nor moved counts as a click.
 */
public class TouchImageView extends ImageView {

	/** The user's zoom and pan, applied to the fitted picture. */
	private final Matrix matrix = new Matrix();
	private final Matrix shown = new Matrix();
	private final RectF bounds = new RectF();
	private final ScaleGestureDetector scaleDetector;
	private final PointF last = new PointF();
	private float maxZoom = 1f;
	private float zoom = 1f;
	private boolean moved;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), maxZoom / zoom));
				zoom *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				moved = true;
				fit();
				return true;
			}
		});
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/**
	 * Fits the picture to the view, applies the zoom and pan, and keeps the picture centred where it
	 * is smaller than the view and edge to edge where it is larger.
	 */
	private void fit() {
		Drawable drawable = getDrawable();
		// The super constructor sets a drawable before the fields exist.
		if (drawable == null || shown == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		shown.setRectToRect(bounds, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		shown.postConcat(matrix);
		shown.mapRect(bounds);
		float dx = bounds.width() <= getWidth() ? (getWidth() - bounds.width()) / 2 - bounds.left
				: Math.min(0, -bounds.left) + Math.max(0, getWidth() - bounds.right);
		float dy = bounds.height() <= getHeight() ? (getHeight() - bounds.height()) / 2 - bounds.top
				: Math.min(0, -bounds.top) + Math.max(0, getHeight() - bounds.bottom);
		matrix.postTranslate(dx, dy);
		shown.postTranslate(dx, dy);
		setImageMatrix(shown);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (zoom > 1f && !scaleDetector.isInProgress()) {
				matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
				fit();
				moved |= Math.abs(event.getX() - last.x) + Math.abs(event.getY() - last.y) > 0;
			}
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				performClick();
			}
			break;
		}
		return true;
	}
}
