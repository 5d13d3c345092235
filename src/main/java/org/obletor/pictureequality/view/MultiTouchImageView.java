/*
 * An ImageView that fits its drawable into the view, pans with one finger, pinch-zooms, and
 * reports which part of the drawable is visible. On each layout, centerImage computes a centered
 * rect for the drawable and initScaleAndDrag resets the zoom floor and the pan offsets. onDraw
 * translates by the offsets, then scales about the view center. onTouchEvent feeds every event to
 * the ScaleGestureDetector, whose ScaleListener writes scaleFactor directly, and pans the image
 * itself. clampDragX and clampDragY keep the offsets inside bounds after both pans and zooms, and
 * getCropRect maps scale and offsets back to drawable pixels.
 */
package org.obletor.pictureequality.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import org.obletor.pictureequality.util.ActivityHelper;

public class MultiTouchImageView extends ImageView {
	// scaling
	float scaleFactor = 1f;
	/**
	 * Floor for scaleFactor, set by initScaleAndDrag and enforced by ScaleListener, which reads it
	 * directly through package access.
	 */
	float minScale = 1f;
	private ScaleGestureDetector scaleDetector;
	/**
	 * Canvas translation applied in onDraw, in screen pixels; pans and zooms keep it inside the
	 * limits from clampDragX and clampDragY.
	 */
	private float dragX;
	private float dragY;
	/**
	 * Position of the tracked pointer at the previous event, so each move pans by the difference.
	 */
	private float lastTouchX;
	private float lastTouchY;
	private int activePointerId = MotionEvent.INVALID_POINTER_ID;
	private ActivityHelper logger = new ActivityHelper(MultiTouchImageView.class);
	/**
	 * Drawable footprint after fitting, in view coordinates; getIntrinsicImageRect returns this
	 * same instance, so callers share it.
	 */
	private Rect intrinsicRect = new Rect();
	/**
	 * Vertical shift added to both clampDragY limits; zero until setHeightOffset is called.
	 */
	private int heightOffset;

	public MultiTouchImageView(Context context) {
		this(context, null);
	}

	public MultiTouchImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiTouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
	}
	
	/**
	 * Needs a drawable. The scale is the larger of the width and height ratios, raised to at least
	 * 1, so the image shrinks to fit but never grows. Example: bounds 2000x1000 in a 1000x1000
	 * view give scale 2 and a rect of 0,250 to 1000,750.
	 */
	private void centerImage() {

		Rect bounds = new Rect();
		getDrawable().copyBounds(bounds);

		float iw = bounds.right - bounds.left;
		float ih = bounds.bottom - bounds.top;
		float vw = getWidth();
		float vh = getHeight();
		float scaleX = iw / vw;
		float scaleY = ih / vh;

		float scale = Math.max(scaleX, scaleY);
		logger.log("Scale :" + scale  + "," + scaleX + ", " + scaleY + "iw :"  + iw +  ", " + getWidth());
		if ( scale < 1) {
			scale = 1;
		}
		intrinsicRect.left = (int) ((vw/2f) - (iw/2f/scale)); 
		intrinsicRect.right = (int) ((iw/2f/scale)+ (vw/2f));
		
		intrinsicRect.top = (int) ((vh/2f) - (ih/2f/scale));
		intrinsicRect.bottom = (int) ((ih/2f/scale) + (vh/2f));
		initScaleAndDrag(vw,vh);
	}
	
	/**
	 * The zoom floor is the larger of view width over rect width and view width over rect height.
	 * Example: a 1000x500 rect in a 1000x1000 view gives minScale 2, dragX 500 and dragY 0.
	 * Resetting scaleFactor here discards any earlier zoom.
	 */
	private void initScaleAndDrag(float vw, float vh) {
		int iw = intrinsicRect.right - intrinsicRect.left;
		int ih = intrinsicRect.bottom - intrinsicRect.top;
		minScale = Math.max((vw/iw), vw/ih);
		dragX = iw*minScale/2 - vw/2;
		dragY = ih*minScale/2 - vh/2;
		scaleFactor = minScale;
		
	}

	/**
	 * The allowed range is vw/2 - iw*s/2 to iw*s/2 - vw/2. If adding x would cross a limit, dragX
	 * is pinned to that limit and false is returned, so the caller skips the delta. Example: iw
	 * 1000, s 2, width 1000, dragX 400, x 150 pins dragX to 500. getWidth()/2 uses integer
	 * division.
	 */
	final boolean clampDragX(float x) {
		boolean ret = true;
		int iw = intrinsicRect.right - intrinsicRect.left;
		boolean leftCheck = (dragX + x <= iw*scaleFactor/2 - getWidth()/2);
		if ( !leftCheck ) {
			dragX = iw*scaleFactor/2 - getWidth()/2;
		}
		boolean rightCheck = (dragX + x >= (getWidth()/2 - iw*scaleFactor/2));
		if ( !rightCheck ) {
			dragX = getWidth()/2 - iw*scaleFactor/2;
		}
		if ( !leftCheck || !rightCheck) {
			ret = false;
		}
		return ret;
	}

	/**
	 * Same scheme as clampDragX, but both limits are shifted by heightOffset, and the lower limit
	 * includes getWidth(). The second check sees dragY already pinned by the first.
	 */
	final boolean clampDragY(float y) {
		boolean ret = true;
		int ih = intrinsicRect.bottom - intrinsicRect.top;
		boolean topCheck = (dragY + y >= (heightOffset + getWidth()- ih*scaleFactor/2 - getHeight()/2));
		if ( !topCheck ) {
			dragY = heightOffset + getWidth() - ih*scaleFactor/2 - getHeight()/2;
		}
		boolean bottomCheck = (dragY + y <= ih*scaleFactor/2 + heightOffset - getHeight()/2);
		if ( !bottomCheck ) {
			dragY = ih*scaleFactor/2 + heightOffset - getHeight()/2;
		}
		if ( !topCheck || !bottomCheck) {
			ret = false;
		}
		return ret;
	}

	/**
	 * The Rect's right and bottom hold the visible width and height in drawable pixels, not far-edge
	 * coordinates, so callers must treat the Rect as origin plus size.
	 */
	public Rect getCropRect() {
		int cw = this.getWidth();
		int ch = this.getHeight();
		float iw = intrinsicRect.width(); 
		int drawableWidth = this.getDrawable().getIntrinsicWidth();
		int drawableHeight = this.getDrawable().getIntrinsicHeight();
		// Drawable pixels per fitted-rect pixel; dividing the zoom by it gives screen pixels per
		// drawable pixel.
		float r = drawableWidth / iw;
		float cfact = scaleFactor / r;
		
		// Centering margin minus pan, converted to drawable pixels. Example: drawable 2000 wide,
		// rect 1000, scale 2, so cfact is 1; with a 1000-wide view and dragX 0, left is 500 and
		// width is 1000.
		int left = (int) ((((cfact * drawableWidth)- cw) / 2f - dragX) / cfact); 
		int top = (int) ((( (cfact * drawableHeight) - ch)/ 2f - dragY) / cfact); 
		int width = (int) (cw / cfact); 
		int height = (int) (ch / cfact); 
		return new Rect(left , top, width, height);
	}

	public PointF getDragPoint() {
		return new PointF(dragX, dragY);
	}

	public Rect getImageRect() {
		return new Rect(0, 0, this.getDrawable().getIntrinsicWidth(), this
				.getDrawable().getIntrinsicHeight());
	}

	public Rect getIntrinsicImageRect() {
		return intrinsicRect;
	}

	public float getScaleFactor() {
		return scaleFactor;
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.save();
		// Translating before scaling moves the image by dragX/dragY screen pixels at any zoom;
		// restore undoes both for later drawing.
		canvas.translate(dragX,dragY);
		canvas.scale(scaleFactor, scaleFactor, getWidth()/2, getHeight()/2);
		super.onDraw(canvas);
		canvas.restore();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Drawable d = getDrawable();
		// centerImage reads the drawable's bounds, so it is skipped without one; each layout pass
		// resets zoom and pan.
		if ( d != null) {
			centerImage();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Let the ScaleGestureDetector inspect all events.
		scaleDetector.onTouchEvent(ev);

		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			final float x = ev.getX();
			final float y = ev.getY();
			lastTouchX = x;
			lastTouchY = y;

			// Save the ID of this pointer
			activePointerId = ev.getPointerId(0);
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			// Find the index of the active pointer and fetch its position
			final int pointerIndex = ev.findPointerIndex(activePointerId);
			final float x = ev.getX(pointerIndex);
			final float y = ev.getY(pointerIndex);

			// Only move if the ScaleGestureDetector isn't processing a gesture.
			if (!scaleDetector.isInProgress()) {
				final float dx = x - lastTouchX;
				final float dy = y - lastTouchY;

				// When a clamp returns false, the offset is already pinned to its limit, so the
				// delta is not added on top.
				if (clampDragX(dx)) {
					dragX += dx;
				}
				if (clampDragY(dy)) {
					dragY += dy;
				}
				invalidate();
			}

			// Updated even during a pinch, so the first pan after it starts from the current
			// finger position.
			lastTouchX = x;
			lastTouchY = y;

			break;
		}

		case MotionEvent.ACTION_UP: {
			activePointerId = MotionEvent.INVALID_POINTER_ID;
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			activePointerId = MotionEvent.INVALID_POINTER_ID;

			break;
		}

		case MotionEvent.ACTION_POINTER_UP: {
			// Reads the lifted pointer's index from the packed action; if it was the tracked one,
			// tracking moves to the other of indices 0 and 1 and lastTouch resets so the next move
			// does not jump.
			final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId = ev.getPointerId(pointerIndex);
			if (pointerId == activePointerId) {
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				lastTouchX = ev.getX(newPointerIndex);
				lastTouchY = ev.getY(newPointerIndex);
				activePointerId = ev.getPointerId(newPointerIndex);
			}
			break;
		}
		}

		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	/**
	 * Only the clampDragY limits use it; it takes effect on the next pan or zoom.
	 */
	public void setHeightOffset(int maxHeight) {
		heightOffset = maxHeight;
	}

}
