/*
 * Backs a grid with one cell per ImageBean in the list it was given, and reads that list's size
 * and entries on every call rather than keeping a copy. Each cell reuses the recycled view when
 * the grid passes one. It then asks xUtils BitmapUtils to show the bean's completePic path in that
 * view, using a single display config built once in the constructor.
 */
package com.prinoro.jingling.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.prinoro.jingling.R;
import com.prinoro.jingling.bean.ImageBean;

import java.util.List;

/**
 * 收藏页网格的适配器：每张收藏的图片一格，显示其缩略图。
 * Holds the caller's list itself, so the caller refills that list and then notifies.
 */
public class MainGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ImageBean> imgList;

	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig smallPicDisplayConfig;

	public MainGridAdapter(Context context, List<ImageBean> imgList) {
		this.inflater = LayoutInflater.from(context);
		this.imgList = imgList;

		bitmapUtils = new BitmapUtils(context);
		smallPicDisplayConfig = new BitmapDisplayConfig();
		smallPicDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.loading));
		smallPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		// Caps the decoded size at the screen size; together with RGB_565 above, which stores two
		// bytes per pixel and no alpha, this keeps thumbnail memory down.
		smallPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
	}

	@Override
	public int getCount() {
		return imgList.size();
	}

	@Override
	public Object getItem(int position) {
		return imgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so after the list changes the same id names a different image.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item, parent, false);
		}
		bitmapUtils.display(convertView, imgList.get(position).getCompletePic(), smallPicDisplayConfig);
		return convertView;
	}

}
