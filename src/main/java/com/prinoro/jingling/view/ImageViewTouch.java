/*
 * Adds touch zoom to ImageViewTouchBase. Each pinch step multiplies the current zoom by the
 * detector's factor about the fingers' focus. A double tap goes to DOUBLE_TAP_ZOOM, or back to 1
 * when already zoomed, eased over DOUBLE_TAP_DURATION ms. Both paths pass through the base's clamp
 * between 1 and MAX_ZOOM, so a pinch from 2.5 by 1.5 stops at 3.
 */
package com.prinoro.jingling.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageViewTouchBase zoomed by touch: pinch zooms about the fingers, and a double tap zooms in
 * about the tap or, once zoomed, back out to the fitted image.
 */
public class ImageViewTouch extends ImageViewTouchBase {

  static final float DOUBLE_TAP_ZOOM = 2f;
  static final long DOUBLE_TAP_DURATION = 200;

  private final ScaleGestureDetector mScaleDetector;
  private final GestureDetector mGestureDetector;

  public ImageViewTouch(Context context, AttributeSet attrs) {
    super(context, attrs);
    mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
      }
    });
    mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDoubleTap(MotionEvent e) {
        float target = getScale() > 1f ? 1f : DOUBLE_TAP_ZOOM;
        zoomTo(target, e.getX(), e.getY(), DOUBLE_TAP_DURATION);
        return true;
      }
    });
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    mScaleDetector.onTouchEvent(event);
    // Taps are read only while no pinch is in progress, so two-finger moves don't also count as
    // taps.
    if (!mScaleDetector.isInProgress())
      mGestureDetector.onTouchEvent(event);
    // Consumes every event so the view keeps getting the rest of each gesture.
    return true;
  }

}
