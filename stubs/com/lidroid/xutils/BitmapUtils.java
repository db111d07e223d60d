// Small replacement for xUtils 2's BitmapUtils, which no registry here serves: it shows a local
// image file in an ImageView, scaled down to the configured maximum size.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class BitmapUtils {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public BitmapUtils(Context context) {
    }

    /** Shows the loading drawable at once, then the decoded file; a file that can't be decoded leaves the loading drawable. */
    public void display(View container, final String path, final BitmapDisplayConfig config) {
        final ImageView view = (ImageView) container;
        view.setImageDrawable(config.getLoadingDrawable());
        // This decodes on the main thread, unlike xUtils, which loads and caches images off it.
        handler.post(new Runnable() {
            public void run() {
                Bitmap bitmap = decode(path, config);
                if (bitmap != null)
                    view.setImageBitmap(bitmap);
            }
        });
    }

    private static Bitmap decode(String path, BitmapDisplayConfig config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        Size max = config.getBitmapMaxSize();
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > max.getWidth()
                || options.outHeight / options.inSampleSize > max.getHeight())
            options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = config.getBitmapConfig();
        return BitmapFactory.decodeFile(path, options);
    }
}
