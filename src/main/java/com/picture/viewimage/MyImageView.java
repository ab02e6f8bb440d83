/*
 * Shows one picture through an image matrix. zoomTo first fits the whole drawable inside the view,
 * keeping its aspect ratio and centring it, and then scales that fitted picture by the stored
 * factor about the view's centre. onSizeChanged applies the factor again, so the fit follows the
 * view's size.
 */
package com.picture.viewimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows one picture fitted to the view, zoomed by a factor from getMiniZoom() to getMaxZoom()
 * about the view's centre.
 */
public class MyImageView extends ImageView {

	private static final float MIN_ZOOM = 1.0f;
	private static final float MAX_ZOOM = 3.0f;
	private float mScale = MIN_ZOOM;

	public MyImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public float getScale() {
		return mScale;
	}

	public float getMiniZoom() {
		return MIN_ZOOM;
	}

	public float getMaxZoom() {
		return MAX_ZOOM;
	}

	public void zoomTo(float scale) {
		// The factor is stored before the drawable check, so a later size change still applies it;
		// it is used as given, with no clamping to the min and max.
		mScale = scale;
		Drawable picture = getDrawable();
		if (picture == null) {
			return;
		}
		Matrix matrix = new Matrix();
		// For example, a 64x48 picture in a 320x320 view is fitted at scale 5 to 320x240 with a
		// 40-pixel top margin. A factor of 3 then makes it 960x720 about the point (160, 160).
		matrix.setRectToRect(new RectF(0, 0, picture.getIntrinsicWidth(), picture.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
		setImageMatrix(matrix);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		zoomTo(mScale);
	}
}
