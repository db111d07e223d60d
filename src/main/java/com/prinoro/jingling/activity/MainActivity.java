/*
 * Home screen with two tabs swapped into one content container. The recommended tab shows a cover
 * for the images in the asset folders under the external files dir, and the collection tab shows a
 * grid of images saved to folders named in preferences. Both tabs share the inherited imgList,
 * from and position fields: switching tabs refills imgList and resets position, and tapping the
 * cover or a grid cell opens ListActivity with from and an index. initView must run before initCol
 * and initRec because they use the inflater it sets. A "more" button opens a store page, and back
 * asks whether to rate or exit.
 */
package com.prinoro.jingling.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.prinoro.jingling.R;
import com.prinoro.jingling.adapter.MainGridAdapter;
import com.prinoro.jingling.util.L;
import com.prinoro.jingling.util.ImgCollector;
import com.prinoro.jingling.util.Tools;

public class MainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private RelativeLayout          contentLayout;
	private LayoutInflater inflater;

	private LinearLayout ll_rec;
	private LinearLayout ll_col;	
	private LinearLayout ll_more;
	
	private GridView grid;
	
	private View view_rec;
	private View view_col;

	private ImageView rec_img;
	private TextView rec_text;
	
	private AdView adview;

	private MainGridAdapter mgAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();	
		initAD();
		initCol();		
		initRec();
		change2Rec();

	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.main);
		contentLayout = findViewById(R.id.main_concent);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		
		ll_rec = findViewById(R.id.main_rec);
		ll_col = findViewById(R.id.main_col);
		ll_more = findViewById(R.id.main_more);	
		
		ll_rec.setOnClickListener(this);
		ll_col.setOnClickListener(this);
		ll_more.setOnClickListener(this);
	}
	
	private void initRec(){
		
		// The cover label uses the first name in the "sm" assets up to its first dot, e.g.
		// "flower.jpg" among 12 files gives "flower ( 12 ) ". The array must be non-empty and the
		// name must contain a dot.
		String[] img_sm_rec = Tools.getImgsFromAssets(this, "sm");
		String firstPath = img_sm_rec[0];
		String name = firstPath.substring(0, firstPath.indexOf("."));
		
		view_rec = inflater.inflate(R.layout.rec, null);
		rec_img = view_rec.findViewById(R.id.rec_img);
		rec_text = view_rec.findViewById(R.id.rec_img_text);
		rec_text.setText(name + " ( " + img_sm_rec.length + " ) ");
		
		rec_img.setOnClickListener(this);
		
	}
	
	private void initCol(){
		
		L.l("Main  initCol()");

		view_col = inflater.inflate(R.layout.col, null);
		grid = view_col.findViewById(R.id.col_grid);
		// The adapter holds this same imgList object, so refilling it in place and calling
		// notifyDataSetChanged updates the grid; assigning a new list would not.
		mgAdapter = new MainGridAdapter(this, imgList);
		grid.setAdapter(mgAdapter);
		grid.setOnItemClickListener(this);
		
	}

	/**
	 * Selects the recommended tab: mode 0, first image, list from the external asset folders.
	 * removeAllViews detaches the other tab first, because a view can have only one parent.
	 */
	private void change2Rec(){
		from = 0;
		position = 0;
		imgList.clear();
		imgList.addAll(new ImgCollector().getCollectedImgList(
				getExternalFilesDir(null).getPath() + "/assets/sm/", 
				getExternalFilesDir(null).getPath() + "/assets/jpg/"));
		
		ll_rec.setBackgroundResource(R.drawable.main_bg_btn_press);
		ll_col.setBackgroundResource(R.drawable.main_bg_btn_press_tr);
		contentLayout.removeAllViews();
		contentLayout.addView(view_rec);
	}
	
	/**
	 * Selects the collection tab. The grid is notified because its adapter reads the refilled
	 * shared list.
	 */
	private void change2Col(){
		from = 1;
		position = 0;
		ll_rec.setBackgroundResource(R.drawable.main_bg_btn_press_tr);
		ll_col.setBackgroundResource(R.drawable.main_bg_btn_press);
		imgList.clear();
		imgList.addAll(new ImgCollector().getCollectedImgList(shared.getString("PATH_SAVED_completePic", null),
				shared.getString("PATH_SAVED_detailPic", null)));
		mgAdapter.notifyDataSetChanged();
		contentLayout.removeAllViews();
		contentLayout.addView(view_col);
	}
	
	@Override
	protected void initAD() {
		if(adview==null){
			L.l("MainActivity    initAD()");
			String adkey = shared.getString("ADMOB_KEY", null);
			adview = new AdView(this);
			adview.setAdUnitId(adkey);
			adview.setAdSize(AdSize.BANNER);
			LinearLayout layout = findViewById(R.id.main_ad);
			layout.addView(adview);
			AdRequest adRequest = new AdRequest.Builder().build();
			adview.loadAd(adRequest);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_rec:
			change2Rec();
			break;
		case R.id.main_col:
			change2Col();
			break;
		case R.id.main_more:

			// Tries the PLAY_APP plus PLAY_KEY address first. If no app can handle it, it falls
			// back to PLAY_WEB plus PLAY_KEY; that second start is not inside a try.
			Intent marketIntent = new Intent(Intent.ACTION_VIEW);
			marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			marketIntent.setData(Uri.parse(shared.getString("PLAY_APP", "") + shared.getString("PLAY_KEY", "")));

			try {
				startActivity(marketIntent);
			}
			catch (ActivityNotFoundException e)
			{
				Intent webIntent = new Intent(Intent.ACTION_VIEW);
				webIntent.setData(Uri.parse(shared.getString("PLAY_WEB", "") + shared.getString("PLAY_KEY", "")));
				startActivity(webIntent);
			}
			
			break;
		case R.id.rec_img:
			// Passes the position field, which change2Rec set to 0, so the list opens at its first
			// image.
			change2list(position);
			break;
		}
	}

	/**
	 * The parameter shadows the position field: grid clicks pass the cell index, and the cover
	 * passes the field.
	 */
	private void change2list(int position) {
		Intent intent2list = new Intent(this, ListActivity.class);
		intent2list.putExtra("from", from);
		intent2list.putExtra("position", position);
		startActivity(intent2list);
	}
	
	@Override
	public void onBackPressed() {
		// Back does not close the screen directly. The negative button opens the rating page, and
		// only the positive button finishes.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(R.string.hello_user);
		alertDialog.setMessage(R.string.say_to_user);
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.setNegativeButton(R.string.appraise, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent rateIntent = new Intent(Intent.ACTION_VIEW);
				rateIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
				try {
					startActivity(rateIntent);
				} catch (ActivityNotFoundException e) {
					// With no store app installed, the same package page is opened as a web
					// address through a chooser.
					rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
					startActivity(Intent.createChooser(rateIntent, getTitle()));
				}
			}
		});
		alertDialog.setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				finish();
			}
		});
		alertDialog.create().show();
	}	
	
	@Override
	protected void onResume() {
		super.onResume();	
		// Only the collection tab is refreshed, reloading the saved folders so images deleted in
		// ListActivity drop out of the grid.
		if(from==1){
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
			mgAdapter.notifyDataSetChanged();			
		}

	}

	/**
	 * The grid cell index becomes the starting position in ListActivity.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		change2list(position);
	}

	
}
