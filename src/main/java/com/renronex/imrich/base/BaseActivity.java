/*
 * Base activity whose onCreate forces a full-screen landscape window, publishes itself and the
 * screen size into Global, derives a 3:2 panel size, initialises ColorUtils, and inflates every
 * layout id a subclass returns from getViewIds into a cache. Subclasses receive each inflated view
 * through onViewCreated and later switch the window between cached views with setActiveView.
 */
package com.renronex.imrich.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.utils.ColorUtils;

public abstract class BaseActivity extends Activity {
	/**
	 * Cache of inflated views keyed by layout id; loading an id again replaces the earlier view.
	 */
	private SparseArray<View> mViews = new SparseArray<View>();

	public BaseActivity() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullScreen();
		setLandscape();
		Global.context = this;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Global.screenWidth = dm.widthPixels;
		Global.screenHeight = dm.heightPixels;

		// 宽取较长边，高取较短边
		int w = Global.screenWidth, h = Global.screenHeight;
		// E.g. metrics of 720x1280 become screenWidth 1280 and screenHeight 720, and the panel
		// then becomes 1080x720.
		Global.screenWidth = w > h ? w : h;
		Global.screenHeight = w > h ? h : w;
		// After the swap width is never less than height, so the else branch runs only for a
		// square screen.
		if (Global.screenWidth > Global.screenHeight) {
			Global.panelWidth = (int) (Global.screenHeight * 1.5);
			Global.panelHeight = Global.screenHeight;
		} else {
			Global.panelHeight = (int) (Global.screenWidth * 1.5);
			Global.panelWidth = Global.screenWidth;
		}

		initUtils();
		loadViews(getViewIds());

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	void loadViews(int[] ids) {
		LayoutInflater flater = getLayoutInflater();
		for (int i = 0; i < ids.length; i++) {
			View view = flater.inflate(ids[i], null);
			// Called before the put, so inside the callback setActiveView(id) still finds the old
			// view or none.
			onViewCreated(ids[i], view);
			mViews.put(ids[i], view);
		}
	}

	protected void initUtils() {
		ColorUtils.init(this);
	}

	protected void loadView(int id) {
		View view = getLayoutInflater().inflate(id, null);
		onViewCreated(id, view);
		mViews.put(id, view);
	}

	protected void setActiveView(int id) {
		View view = mViews.get(id);
		if (view != null) {
			setContentView(view);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		// Only an initial back press is consumed; repeats and all other keys return false without
		// reaching super.onKeyDown.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finishActivity();
			ret = true;
		}
		return ret;
	}

	protected void finishActivity() {
		finish();
		// Ends the whole process, not just this activity, so all Global state goes with it.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void setFullScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void setPortrait() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void setLandscape() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	public abstract int[] getViewIds();

	public abstract void onViewCreated(int id, View view);
}
