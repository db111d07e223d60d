package com.prinoro.jingling.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image through a base matrix, which fits the image to the view, and
 * a zoom matrix on top of it; scale 1 is the fitted image.
 */
public class ImageViewTouchBase extends ImageView {

  public enum DisplayType {
    /** The whole image, scaled up or down to fit the view and centred. */
    FIT_TO_SCREEN
  }

  /**
   * The lower limit is 1, the fitted image, set in zoomTo.
   */
  protected static final float MAX_ZOOM = 3f;

  protected Easing mEasing = new CubicEase();
  protected DisplayType mDisplayType = DisplayType.FIT_TO_SCREEN;
  protected Matrix mBaseMatrix = new Matrix();
  protected Matrix mSuppMatrix = new Matrix();
  private final Matrix mDisplayMatrix = new Matrix();
  /**
   * Reused by getScale so that it allocates nothing on each frame.
   */
  private final float[] mMatrixValues = new float[9];

  public ImageViewTouchBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Only MATRIX lets setImageMatrix take effect; other scale types replace the matrix.
    setScaleType(ScaleType.MATRIX);
  }

  public void setDisplayType(DisplayType type) {
    mDisplayType = type;
    resetMatrix();
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    resetMatrix();
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // The base matrix depends on the view's size, so a new size refits the image and drops the
    // zoom.
    if (changed)
      resetMatrix();
  }

  /** Fits the image to the view again and drops any zoom. */
  protected void resetMatrix() {
    mBaseMatrix.reset();
    mSuppMatrix.reset();
    Drawable drawable = getDrawable();
    // With no drawable or no size yet, both matrices stay identity; onLayout calls this again once
    // the view has a size.
    if (drawable != null && getWidth() > 0 && getHeight() > 0) {
      float width = drawable.getIntrinsicWidth(), height = drawable.getIntrinsicHeight();
      // min keeps the whole image inside the view. For example, a 1000×500 image in a 480×800 view
      // gives min(0.48, 1.6) = 0.48, shown at 480×240 and moved down by (800 − 240) / 2 = 280.
      float scale = Math.min(getWidth() / width, getHeight() / height);
      mBaseMatrix.setScale(scale, scale);
      mBaseMatrix.postTranslate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
    }
    setImageMatrix(getImageViewMatrix());
  }

  public Matrix getImageViewMatrix() {
    mDisplayMatrix.set(mBaseMatrix);
    // The zoom matrix comes after the base, so its scales and translations work in view pixels.
    mDisplayMatrix.postConcat(mSuppMatrix);
    return mDisplayMatrix;
  }

  /** The zoom over the fitted image. */
  public float getScale() {
    mSuppMatrix.getValues(mMatrixValues);
    // The zoom matrix only ever gets uniform scales and translations, so the x scale equals the y
    // scale.
    return mMatrixValues[Matrix.MSCALE_X];
  }

  /** Zooms about (centerX, centerY), kept between the fitted image and MAX_ZOOM. */
  public void zoomTo(float scale, float centerX, float centerY) {
    scale = Math.max(1f, Math.min(MAX_ZOOM, scale));
    // Relative to the current zoom: from 2 to a target of 3 gives a delta of 1.5. The current zoom
    // is at least 1, never 0.
    float delta = scale / getScale();
    mSuppMatrix.postScale(delta, delta, centerX, centerY);
    center();
    setImageMatrix(getImageViewMatrix());
  }

  /** Zooms as above, eased over durationMs, a step each frame. */
  protected void zoomTo(float scale, final float centerX, final float centerY, final long durationMs) {
    final long startTime = SystemClock.uptimeMillis();
    // Every frame eases from this start value, so the steps do not compound.
    final float oldScale = getScale();
    final float deltaScale = scale - oldScale;
    postOnAnimation(new Runnable() {
      public void run() {
        // Clamped so that the last frame uses exactly durationMs and no frame runs after it.
        long time = Math.min(durationMs, SystemClock.uptimeMillis() - startTime);
        zoomTo((float) mEasing.easeOut(time, oldScale, deltaScale, durationMs), centerX, centerY);
        if (time < durationMs)
          postOnAnimation(this);
      }
    });
  }

  /** Centres the image where it is smaller than the view, and closes gaps at its edges where it is larger. */
  private void center() {
    Drawable drawable = getDrawable();
    if (drawable == null)
      return;
    RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    getImageViewMatrix().mapRect(rect);
    mSuppMatrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
  }

  private static float offset(float start, float end, int size) {
    // The image is smaller than the view: centre it. For start 10, end 210 and size 480, the shift
    // is (480 − 200) / 2 − 10 = 130, so the image spans 140..340.
    if (end - start < size)
      return (size - (end - start)) / 2 - start;
    // The image is larger than the view with a gap before it: pull it back to 0.
    if (start > 0)
      return -start;
    // The image is larger than the view with a gap after it: push its end to the view's edge.
    if (end < size)
      return size - end;
    return 0;
  }

}
