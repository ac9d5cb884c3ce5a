/*
 * Builds a popup with a three-tab TabHost over one inflated layout and shows a toast with the id
 * of any toolbar button clicked. show and close do nothing.
 */
package com.renronex.imrich.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.Toast;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

public class testView1 extends IPopupView{

	private TabHost _host;
	private Context _context;
	
	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		// setup must run before tabs are added, and the layout is added to the content view first
		// so that the setContent ids textView1 to textView3 can be found inside it.
		_host = new TabHostFixedStyle(context);
		_host.setup();
		View tab1 = LayoutInflater.from(context).inflate(R.layout.test1, null, false);
		_host.getTabContentView().addView(tab1);
		_host.addTab(_host.newTabSpec("one").setIndicator(TabHostFixedStyle.createTabBtn(context, "我的你的")).setContent(R.id.textView1));
		_host.addTab(_host.newTabSpec("two").setIndicator(TabHostFixedStyle.createTabBtn(context, "two")).setContent(R.id.textView2));
		_host.addTab(_host.newTabSpec("t3").setIndicator(TabHostFixedStyle.createTabBtn(context, "3")).setContent(R.id.textView3));
	}

	@Override
	public void onToolBtnClick(int btnId){
		// Shows a short toast containing the clicked button id; init must have run first so that
		// _context is set.
		Toast.makeText(_context, "do something，buttonId："+btnId, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void show() {}

	@Override
	public void close() {}

}
