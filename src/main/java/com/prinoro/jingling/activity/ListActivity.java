/*
 * Shows one image at a time from a list of complete/detail picture pairs, taken either from asset
 * folders under the external files dir or from the saved-picture folders named in preferences, as
 * chosen by the "from" extra. onCreate reads the extras and fills imgList, builds the views and
 * the banner ad, then shows the image at position. onResume rebuilds the list, clamps position and
 * finishes the screen when the list is empty. Previous and next move position within bounds. The
 * save button copies the current pair or, for saved images, deletes it. Other buttons set the
 * wallpaper in an AsyncTask, share the detail image or open PreviewActivity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.prinoro.jingling.R;
import com.prinoro.jingling.util.L;
import com.prinoro.jingling.util.ImgCollector;
import com.prinoro.jingling.util.Tools;

import java.io.File;
import java.io.IOException;

public class ListActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView title;
	private ImageView imgView;

	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig bigPicDisplayConfig;
	private AdView adview;
	
	private ProgressDialog pd;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getData();	
		initView();
		initAD();
		changeImg();
	}
	
	/**
	 * Both extras default to 0. A "from" value other than 0 or 1 leaves imgList empty, so
	 * changeImg's get(position) would fail.
	 */
	private void getData(){
		from = getIntent().getIntExtra("from", 0);
		position = getIntent().getIntExtra("position", 0);
		switch (from) {
		case 0:
			// Each entry pairs a complete-picture path from the first folder with a detail-picture
			// path from the second.
			imgList.addAll(new ImgCollector().getCollectedImgList(
					getExternalFilesDir(null).getPath() + "/assets/sm/", 
					getExternalFilesDir(null).getPath() + "/assets/jpg/"));
			break;
		case 1:
			imgList.addAll(new ImgCollector().getCollectedImgList(
					shared.getString("PATH_SAVED_completePic", null), 
					shared.getString("PATH_SAVED_detailPic", null)));
			break;
		}
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.list);
		
		imgView = findViewById(R.id.list_img);
		imgView.setOnClickListener(this);

		
		bitmapUtils = new BitmapUtils(this);
		bigPicDisplayConfig = new BitmapDisplayConfig();
		Drawable drawable = getResources().getDrawable(R.drawable.loading); 
		bigPicDisplayConfig.setLoadingDrawable(drawable);
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, halving decoded memory,
		// and the bitmap is capped at the screen size.
		bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(this));
		

		title = findViewById(R.id.list_title);
		
		findViewById(R.id.list_change_pre).setOnClickListener(this);
		findViewById(R.id.list_change_next).setOnClickListener(this);
		
		ImageView save_iv = findViewById(R.id.list_save_iv);
		TextView save_tv = findViewById(R.id.list_save_tv);
		// For saved images the save button is relabelled as delete, matching the from==1 branch in
		// onClick.
		if(from==1){
			save_iv.setImageResource(R.drawable.ic_menu_delete);
			save_tv.setText(getString(R.string.del_ok));
		}
		findViewById(R.id.list_save).setOnClickListener(this);
		findViewById(R.id.list_set).setOnClickListener(this);
		findViewById(R.id.list_share).setOnClickListener(this);

	}
	
	@Override
	protected void initAD() {
		// The null check makes a repeated initAD call a no-op. The ad unit id is read from
		// preferences under ADMOB_KEY.
		if(adview==null){
			L.l("ListActivity    initAD()");
			String adkey = shared.getString("ADMOB_KEY", null);
			adview = new AdView(this);
			adview.setAdUnitId(adkey);
			adview.setAdSize(AdSize.BANNER);
			LinearLayout layout = findViewById(R.id.list_ad);
			layout.addView(adview);
			AdRequest adRequest = new AdRequest.Builder().build();
			adview.loadAd(adRequest);			
		}
	}
	
	private void changeImg(){
		// The title shows a 1-based index; for example position 2 in a list of 10 gives "( 3 / 10
		// )".
		title.setText(getString(R.string.app_name) + " ( " + (position + 1) + " / " + imgList.size() + " ) ");
		// The load runs 500 ms later on the main thread and reads position and imgList when it
		// runs, so a later position change decides which image appears.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				bitmapUtils.display(imgView, imgList.get(position).getDetailPic(), bigPicDisplayConfig);				
			}
		}, 500);
	}
	
	@Override
	public void onClick(View v) {	
		switch (v.getId()) {
		case R.id.list_save:						
			switch (from) {
			case 0:
				// The copy target is the saved folder preference plus the last path segment plus
				// ".jpg", e.g. ".../sm/cat" becomes savedDir + "cat.jpg". The preference value is
				// joined with no separator, so it must end in "/".
				String path_completePic = imgList.get(position).getCompletePic();
				String path_detailPic = imgList.get(position).getDetailPic();
				File file_saved_completePic = new File(shared.getString("PATH_SAVED_completePic", null));
				File file_saved_detailPic = new File(shared.getString("PATH_SAVED_detailPic", null));
				// Creates the saved folders on first save so that copyFile has a directory to
				// write into.
				if(!file_saved_completePic.exists()){
					file_saved_completePic.mkdirs();
				}
				if(!file_saved_detailPic.exists()){
					file_saved_detailPic.mkdirs();
				}
				
				Tools.copyFile(
						imgList.get(position).getCompletePic(), 
						shared.getString("PATH_SAVED_completePic", null) + 
						path_completePic.substring(path_completePic.lastIndexOf("/")+1) + 
						".jpg");
				Tools.copyFile(
						imgList.get(position).getDetailPic(), 
						shared.getString("PATH_SAVED_detailPic", null) + 
						path_detailPic.substring(path_detailPic.lastIndexOf("/")+1) + 
						".jpg");
				Toast.makeText(this, getString(R.string.save_s), 500).show();	
				break;
			case 1:
				// Deletes both files, then reloads the list from disk rather than removing one
				// entry, so the list matches the folders.
				Tools.delete(new File(imgList.get(position).getCompletePic()));
				Tools.delete(new File(imgList.get(position).getDetailPic()));
				imgList.clear();
				imgList.addAll(new ImgCollector().getCollectedImgList(
						shared.getString("PATH_SAVED_completePic", null), 
						shared.getString("PATH_SAVED_detailPic", null)));
				if(imgList.size() == 0){
					finish();
				}else{
					// Position is kept unless it now points past the end; e.g. deleting the last
					// of 5 items at position 4 leaves 4 items, so position becomes 3.
					if(position < imgList.size()-1){						
					}else{
						position = imgList.size()-1;
					}
					changeImg();
				}
				Toast.makeText(this, getString(R.string.del_s), Toast.LENGTH_SHORT).show();					
				break;
			}
			break;
		case R.id.list_set:
			new SetWallTask().execute("");
			break;
		case R.id.list_share:
			Intent shareIntent = new Intent(Intent.ACTION_SEND); 
			// The share text joins two string resources with the PLAY_APP and PLAY_KEY
			// preferences. The stream is a file Uri of the detail picture.
			File imgFile = new  File(imgList.get(position).getDetailPic());
			shareIntent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.sharedtext1)+ 
					getResources().getString(R.string.sharedtext2)+ 
					shared.getString("PLAY_APP", null)+ 
					shared.getString("PLAY_KEY", null));
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgFile)); 
			shareIntent.setType("image/jpeg"); 
			startActivity(Intent.createChooser(shareIntent, null));
			break;
		case R.id.list_change_pre:
			// At either end of the list a toast is shown and position is left unchanged.
			if(position > 0){
				position = position -1;
				changeImg();	
			}else{
				Toast.makeText(this, getString(R.string.img_first), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.list_change_next:
			if(position < imgList.size()-1){
				position = position +1;
				changeImg();	
			}else{
				Toast.makeText(this, getString(R.string.img_last), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.list_img:
			// The preview gets the mode and both paths of the current pair under the "sm" and
			// "jpg" keys.
			Intent intent2preview = new Intent(this, PreviewActivity.class);
			intent2preview.putExtra("from", from);
			intent2preview.putExtra("sm", imgList.get(position).getCompletePic());
			intent2preview.putExtra("jpg", imgList.get(position).getDetailPic());			
			startActivity(intent2preview);
			break;
		}
	}

	/**
	 * Sets the wallpaper off the main thread. The blocking dialog is shown in onPreExecute and
	 * cancelled in onPostExecute, both on the main thread.
	 */
	class SetWallTask extends AsyncTask<String, String, Boolean>{
		@Override
	 	protected void onPreExecute() {
			super.onPreExecute();
			showDialog();
		}
		@Override
		protected Boolean doInBackground(String... path) {						
			boolean b;
			try {
				// decodeFile returns null for an unreadable file. That case is turned into an
				// IOException so it takes the same false path as an OutOfMemoryError from a large
				// image.
				Bitmap bm = BitmapFactory.decodeFile(imgList.get(position).getDetailPic());
				if (bm == null)
					throw new IOException("Cannot decode " + imgList.get(position).getDetailPic());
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
			if(result){
				Toast.makeText(ListActivity.this, getResources().getString(R.string.set_s), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(ListActivity.this, getResources().getString(R.string.set_f), Toast.LENGTH_SHORT).show();
			}
			pd.cancel();
		}
	}
	
	/**
	 * One ProgressDialog is reused across runs. It is not cancelable, so it stays up until
	 * onPostExecute cancels it.
	 */
	private void showDialog(){
		if(pd==null){
			pd = new ProgressDialog(this);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setMessage(getString(R.string.waiting));
			pd.setCancelable(false);
		}
		pd.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the list is built twice on first start.
		// Rebuilding here picks up file changes made while another screen was in front.
		imgList.clear();
		switch (from) {
		case 0:
			imgList.addAll(new ImgCollector().getCollectedImgList(
					getExternalFilesDir(null).getPath() + "/assets/sm/", 
					getExternalFilesDir(null).getPath() + "/assets/jpg/"));
			break;
		case 1:
			imgList.addAll(new ImgCollector().getCollectedImgList(
					shared.getString("PATH_SAVED_completePic", null), 
					shared.getString("PATH_SAVED_detailPic", null)));
			break;
		}
		if(!imgList.isEmpty() && imgList.size() != 0){
			// Clamps position after the list shrinks; e.g. position 7 with 5 images becomes 4.
			if(position > imgList.size() - 1){
				position = imgList.size() -1;
				changeImg();
			}else{
				changeImg();
			}
		}else{
			finish();
		}
	}
	
}
