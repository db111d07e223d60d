/*
 * Supplies a Bitmap on request to whatever code holds the provider.
 */
package com.prinoro.jingling.view;

import android.graphics.Bitmap;

public interface BitmapProvider {
  
  public Bitmap getBitmap();

}
