package com.picture.viewimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A Gallery whose touches also reach a GestureDetector, for the double tap that zooms.
 */
public class PicGallery extends Gallery {

	private GestureDetector mDetector;

	public PicGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDetector(GestureDetector detector) {
		mDetector = detector;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every touch, but its result is ignored so the Gallery still scrolls.
		// Without setDetector first, this throws NullPointerException.
		mDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
