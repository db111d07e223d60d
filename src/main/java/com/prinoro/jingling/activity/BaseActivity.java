/*
 * Base for the app's screens: onCreate hides the title bar, opens the private preferences file
 * named after the app-name string and creates an empty image list. Subclasses must call
 * super.onCreate before touching shared or imgList, and must supply initView and initAD.
 */
package com.prinoro.jingling.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import com.lidroid.xutils.HttpUtils;
import com.prinoro.jingling.R;
import com.prinoro.jingling.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity {
	
	protected SharedPreferences shared;
		
	protected List<ImageBean> imgList;
	protected int position;
	protected int from;//0:rec, 1:col

	protected HttpUtils httpUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		shared = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
		
		imgList = new ArrayList<ImageBean>();
	}
	
	protected abstract void initView();
	
	protected abstract void initAD();
		
}
