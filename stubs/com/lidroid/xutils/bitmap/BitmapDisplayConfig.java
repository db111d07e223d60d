// Part of the small xUtils 2 replacement (see BitmapUtils): how an image is shown.
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Size;

public class BitmapDisplayConfig {

    private Drawable loadingDrawable;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private Size bitmapMaxSize;

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public void setLoadingDrawable(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public void setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }

    public Size getBitmapMaxSize() {
        return bitmapMaxSize;
    }

    public void setBitmapMaxSize(Size bitmapMaxSize) {
        this.bitmapMaxSize = bitmapMaxSize;
    }
}
