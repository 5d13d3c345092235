/*
 * Applies pinch zoom to a MultiTouchImageView by multiplying its scaleFactor, clamping it between
 * minScale and 5, re-pinning the pan offsets and redrawing.
 */
package org.obletor.pictureequality.view;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final MultiTouchImageView view;
	ScaleListener( MultiTouchImageView imageView) {
		super();
		this.view = imageView;
	}
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		view.scaleFactor *= detector.getScaleFactor();

		// Don't let the object get too small or too large.
		view.scaleFactor = Math.max(view.minScale, Math.min(view.scaleFactor, 5.0f));
		// Zero deltas only pull the offsets back inside limits that shrink as zoom decreases.
		view.clampDragX(0);
		view.clampDragY(0);
		view.invalidate();
		return true;
	}
}
