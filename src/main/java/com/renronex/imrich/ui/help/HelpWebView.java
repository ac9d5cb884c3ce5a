/*
 * Popup that wraps a WebView showing the help page at Global.HELPURL, plus a close button.
 * Everything happens in init: it inflates the layout, sets up the WebView and loads the page once.
 * show, close and handleEvent do nothing, so the page keeps its state for as long as this instance
 * lives.
 */
package com.renronex.imrich.ui.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

public class HelpWebView extends IPopupView implements IObserver 
{
	private WebView webview;
	private View _view;
	private Button closeBtn;

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) 
	{

	}

	@Override
	public View getView() 
	{
		return _view;	
	}

	@Override
	public void close(){}

	@Override
	public void init(Context context, int width, int height)
	{
		_view=LayoutInflater.from(context).inflate(R.layout.help_view, null, false);
		webview=(WebView) _view.findViewById(R.id.helpWebView);
		closeBtn=(Button) _view.findViewById(R.id.help_close_btn);
		closeBtn.setOnClickListener(new ButtonCloseEvent());
		WebSettings webSettings = webview.getSettings(); 
		webSettings.setJavaScriptEnabled(true);
		// A wide viewport with overview mode fits the page to the view's width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webview.setWebViewClient(new WebViewClient() 
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Clicked links open inside this WebView instead of going to another app.
				view.loadUrl(url);
				return false;
			}
		});
		webview.loadUrl(Global.HELPURL);
	}

	@Override
	public void show() {}

	public class ButtonCloseEvent implements android.view.View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			// Closes whatever popup the manager has on top.
			PopupViewMgr.getInstance().closeTopWindow();
		}

	}
	
}
