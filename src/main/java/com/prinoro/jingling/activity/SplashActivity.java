/*
 * Acts as the entry screen: if external storage isn't available it shows a toast and closes.
 * Otherwise, on first start it writes storage paths and link and ad settings into shared
 * preferences. It then copies the bundled images out of the assets, and after one second opens
 * MainActivity and closes itself. The preference keys written here are the ones PreviewActivity
 * reads when saving, sharing and loading the ad.
 */
package com.prinoro.jingling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.prinoro.jingling.R;
import com.prinoro.jingling.util.Tools;

/**
 * 启动页：检测SD卡是否存在，初始化配置文件，然后进入首页
 */
public class SplashActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splash);

    // The storage check comes first, because every path written and copied below lies on external
    // storage.
    if (Tools.checkExtSdcardState()) {
      // FIRST_START defaults to true, so a missing key means initShared runs exactly once.
      if (shared.getBoolean("FIRST_START", true))
        initShared(); // 初始化配置文件
      // The copy runs on every start, not only the first.
      assets2sdcard();

      // 延迟1秒后运行，进入首页
      new Handler().postDelayed(new Runnable() {
        public void run() {
          intent2main(); // 跳转
        }
      }, 1000);

    } else {
      Toast.makeText(this, getString(R.string.sdcard_no), 2000).show();
      finish();
    }
  }

  @Override
  protected void initView() {

  }

  private void initShared() {
    // Each value is committed before the next line reads it back, so the order matters.
    shared.edit().putBoolean("FIRST_START", false).commit();
    // PATH_BASE ends in "/", and each later path is built on an earlier one; a base of
    // ".../GaoWeiDu/<app name>/" gives ".../saved/completePic/" and ".../saved/detailPic/".
    shared.edit().putString("PATH_BASE",
        Environment.getExternalStorageDirectory() + "/GaoWeiDu/" + getString(R.string.app_name) + "/").commit();
    shared.edit().putString("PATH_SAVED", shared.getString("PATH_BASE", null) + "saved/").commit();
    shared.edit()
        .putString("PATH_SAVED_completePic", shared.getString("PATH_SAVED", null) + "completePic/")
        .commit();
    shared.edit().putString("PATH_SAVED_detailPic", shared.getString("PATH_SAVED", null) + "detailPic/")
        .commit();

    shared.edit().putString("ADMOB_KEY", "YOUR_ADMOB_AD_UNIT_ID").commit();
    shared.edit().putString("PLAY_APP", "market://search?q=pub:").commit();
    shared.edit().putString("PLAY_WEB", "http://market.android.com/search?q=pub:").commit();
    shared.edit().putString("PLAY_KEY", "examplepub").commit();
  }

  void intent2main() {
    startActivity(new Intent(this, MainActivity.class));
    // finish removes the splash from the back stack, so Back from the main screen doesn't return
    // here.
    finish();
  }

  /** 将当前apk的assets中的图片资源拷贝到SD卡中 */
  private void assets2sdcard() {
    for (String imgName : Tools.getImgsFromAssets(this, "sm")) {
      // Each asset folder is mirrored under the app's external files dir, so "sm/x" lands in
      // ".../assets/sm/".
      String path = getExternalFilesDir(null).getPath() + "/assets/sm/";
      Tools.CopyAssets(this, path, "sm/" + imgName, false);
    }
    for (String imgName : Tools.getImgsFromAssets(this, "jpg")) {
      String path = getExternalFilesDir(null).getPath() + "/assets/jpg/";
      Tools.CopyAssets(this, path, "jpg/" + imgName, false);
    }
  }

  @Override
  protected void initAD() {

  }

}
