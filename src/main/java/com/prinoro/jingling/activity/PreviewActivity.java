/*
 * Shows one large image, loaded from a file path passed in the launching intent, with a banner ad
 * and three buttons that set the image as wallpaper, share it, and either save or delete it.
 * onCreate reads the intent extras first, then builds the views, whose setup schedules the image
 * load half a second later, then adds the ad. The "from" extra decides the third button: 0 copies
 * the preview and full files into folders named in shared preferences, and 1 deletes both files
 * and closes the screen. Setting the wallpaper runs in SetWallTask, which decodes off the UI
 * thread while a spinner dialog blocks input, then reports the result by toast.
 */
package com.prinoro.jingling.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.prinoro.jingling.R;
import com.prinoro.jingling.util.L;
import com.prinoro.jingling.util.Tools;
import com.prinoro.jingling.view.ImageViewTouch;
import com.prinoro.jingling.view.ImageViewTouchBase;

import java.io.File;
import java.io.IOException;

/**
 * 大图预览界面
 * 从sdcard加载图片大图预览，显示广告，
 * 设置壁纸、分享、保存（或删除）按钮
 */
public class PreviewActivity extends BaseActivity implements OnClickListener {

    /**
     * Created in initView just before changeImg schedules its runnable, so it is always set when
     * the delayed display runs.
     */
    private BitmapUtils            bitmapUtils;
    /**
     * Holds the loading placeholder, pixel format and size cap used for every display of the large
     * image.
     */
    private BitmapDisplayConfig    bigPicDisplayConfig;
    /**
     * Taken from the "sm" and "jpg" extras and used directly for loading, copying, deleting and
     * sharing.
     */
    private String                 path_sm, path_jpg;
    /**
     * Created lazily by showDialog and reused by later wallpaper tasks; onPostExecute cancels it.
     */
    private ProgressDialog         pd;
    private AdView                 adview;
    private ImageViewTouch         img;
    private ImageButton            ibtn_save;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData must run before initView, because initView reads from to pick the button icon
        // and changeImg reads path_jpg.
        getData();
        initView();
        initAD();
    }

    private void getData() {
        // If the extra is absent, from keeps the value it already had.
        from = getIntent().getIntExtra("from", from);
        path_sm = getIntent().getStringExtra("sm"); // 预览图的路径
        path_jpg = getIntent().getStringExtra("jpg"); // 原图的路径
    }

    @Override
    protected void initView() {
        setContentView(R.layout.preview);

        ibtn_save = findViewById(R.id.pre_save_btn);
        // Any value other than 1 keeps the layout's own icon, matching the save branch in onClick.
        if (from == 1) {
            ibtn_save.setImageResource(R.drawable.ic_menu_delete);
        }
        ibtn_save.setOnClickListener(this);
        findViewById(R.id.pre_set_btn).setOnClickListener(this);
        findViewById(R.id.pre_share_btn).setOnClickListener(this);

        img = findViewById(R.id.pre_img);
        img.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        bitmapUtils = new BitmapUtils(this);
        bigPicDisplayConfig = new BitmapDisplayConfig();
        Drawable drawable = getResources().getDrawable(R.drawable.loading);
        bigPicDisplayConfig.setLoadingDrawable(drawable); // 加载时显示默认图片
        // RGB_565 stores 2 bytes per pixel, so a 1080×1920 image takes about 4.1 MB instead of
        // about 8.3 MB with ARGB_8888.
        bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565); // 降低内存加载
        bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(this));// 根据屏幕大小限制加载图片

        changeImg(); // 加载图片
    }

    @Override
    protected void initAD() {
        // The null check stops a repeated call from adding a second banner to the layout.
        if (adview == null) {
            L.l("PreviewActivity    initAD()");
            // The ad unit id is the value SplashActivity writes into preferences on first start.
            String adkey = shared.getString("ADMOB_KEY", null);
            adview = new AdView(this);
            adview.setAdUnitId(adkey);
            adview.setAdSize(AdSize.BANNER);
            LinearLayout layout = findViewById(R.id.pre_ad);
            layout.addView(adview);
            AdRequest adRequest = new AdRequest.Builder().build();
            adview.loadAd(adRequest);
        }
    }

    /**
     * 延迟加载大图展示
     */
    private void changeImg() {
        // The Handler is created on the UI thread, so the runnable runs on the main thread 500 ms
        // after the layout is set.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                bitmapUtils.display(img, path_jpg, bigPicDisplayConfig);
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.pre_set_btn:
            // The empty-string argument is ignored by doInBackground, which reads path_jpg
            // directly.
            new SetWallTask().execute("");
            break;

        case R.id.pre_save_btn:
            switch (from) {
            case 0: // 保存
                // 创建文件夹
                File file_saved_completePic = new File(shared.getString("PATH_SAVED_completePic", null));
                File file_saved_detailPic = new File(shared.getString("PATH_SAVED_detailPic", null));
                // mkdirs also creates missing parent folders, so the first save works even before
                // the saved/ folder exists.
                if (!file_saved_completePic.exists()) {
                    file_saved_completePic.mkdirs();
                }
                if (!file_saved_detailPic.exists()) {
                    file_saved_detailPic.mkdirs();
                }

                // 拷贝文件
                Tools.copyFile(path_sm, shared.getString("PATH_SAVED_completePic", null) + path_sm.substring(path_sm.lastIndexOf("/") + 1) + ".jpg");
                // Each target name is the source's last path segment plus ".jpg"; for a source
                // ending in "/a1" it becomes "<detailPic folder>a1.jpg". The stored folder paths
                // end in "/", so plain concatenation gives a valid path.
                Tools.copyFile(path_jpg, shared.getString("PATH_SAVED_detailPic", null) + path_jpg.substring(path_jpg.lastIndexOf("/") + 1) + ".jpg");
                Toast.makeText(this, getString(R.string.save_s), 500).show();
                break;
            case 1: // 删除
                Tools.delete(new File(path_sm));
                Tools.delete(new File(path_jpg));
                Toast.makeText(this, getString(R.string.del_s), Toast.LENGTH_SHORT).show();
                // The screen closes because the image it shows no longer exists.
                finish();
                break;
            default:
                break;
            }
            break;

        case R.id.pre_share_btn:
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            File imgFile = new File(path_jpg);
            // The text ends with the store search prefix and publisher key that SplashActivity
            // stores at first start.
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    getResources().getString(R.string.sharedtext1) + getResources().getString(R.string.sharedtext2)
                            + shared.getString("PLAY_APP", null) + shared.getString("PLAY_KEY", null));
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgFile));
            shareIntent.setType("image/jpeg"); // 设置分享出去的文件类型
            // A null title lets the system show its default chooser title.
            startActivity(Intent.createChooser(shareIntent, null)); // 选择分享
            break;
        }
    }

    /**
     * 对话框显示
     */
    private void showDialog() {
        if (pd == null) {
            pd = new ProgressDialog(this);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setMessage(getString(R.string.waiting));
            // Non-cancelable, so Back can't dismiss it while the wallpaper is being set.
            pd.setCancelable(false);
        }
        pd.show();
    }

    /**
     * 设置当前壁纸的Task 当前界面设置成功与否的提示
     */
    class SetWallTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean b;
            try {
                // Decoding the full file happens off the UI thread; a file that doesn't decode, or
                // too large to decode, counts as failure.
                Bitmap bm = BitmapFactory.decodeFile(path_jpg);
                if (bm == null)
                    throw new IOException("Cannot decode " + path_jpg);
                // setWallpaper is the Context method and can throw IOException, which maps to a
                // false result.
                setWallpaper(bm);
                b = true;
            } catch (IOException | OutOfMemoryError e) {
                e.printStackTrace();
                b = false;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                Toast.makeText(PreviewActivity.this, getResources().getString(R.string.set_s), Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(PreviewActivity.this, getResources().getString(R.string.set_f), Toast.LENGTH_SHORT)
                        .show();
            }
            // pd is non-null here, because onPreExecute always runs showDialog first.
            pd.cancel();// 取消对话框显示
        }
    }
}
