/*
 * Shows a countdown for department progress entry 5 in a one-tab popup and offers a paid speed-up.
 * init builds the views once. show registers this as an observer, resets the bar and starts a
 * one-second Handler loop. Each tick lowers the remaining time in Client's shared
 * gDepartmentProgressInfo and redraws the note, bar and gold cost through speedtipFunc. close must
 * run to unregister and stop the loop, because the Runnable reposts itself on every tick. A
 * KEY_NET_SECTION_SPEED_UP_INFO event closes the popup by its own id.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.TimeUtil;

import java.util.Map;

/**
 * 购买 处理界面 
 */
public class PurchaseProcessView extends IPopupView implements IObserver{
	/** 部门进度ID */
	private static final int _DepartmentProgressId = 5;
	
	/**
	 * Created in init, so onTimer runs on the looper of the thread that called init, and it
	 * updates views from there.
	 */
	private Handler			_handler;
	private TabHostFixedStyle	_mainHost;
	private LinearLayout	_mainView;
	private ImRichProgressBar	_resultProBar;//结果进度条
	private Button			_continueBtn;
	private TextView		_noteTV,_goldspeedupTV;
	/**
	 * Gold cost last shown by speedtipFunc, which the speed-up click compares with the player's
	 * gold. It keeps its previous value (0 at first) while the remaining time is 0.
	 */
	private long			_gCoin;
	
	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_handler	= new Handler();
		
		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		
		_mainView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.processing_layout, null, false);
		//设置padding
		Resources res	= context.getResources();
		_mainView.setPadding((int)res.getDimension(R.dimen.outside_tab_content_padding_left),
				(int)res.getDimension(R.dimen.outside_tab_content_padding_top),
				(int)res.getDimension(R.dimen.outside_tab_content_padding_right),
				(int)res.getDimension(R.dimen.outside_tab_content_padding_bottom));
		_mainView.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(R.drawable.pub_content_bg,w,h));
		
		// The layout must be added to the tab content before addTab, because
		// setContent(R.id.processTab) looks that id up among the views already added.
		_mainHost.getTabContentView().addView(_mainView);
		((TextView)_mainView.findViewById(R.id.textView1)).setVisibility(View.GONE);//提示
		_resultProBar = (ImRichProgressBar)_mainView.findViewById(R.id.imRichTimerBar1);
		_continueBtn 	= (Button)_mainView.findViewById(R.id.button1);
		_continueBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.process_ico_quicken,0,0,0);
		_noteTV 		= (TextView)_mainView.findViewById(R.id.textView2);//提示
		_goldspeedupTV  = (TextView)_mainView.findViewById(R.id.textView3);
		// A max of 0 marks the bar as unsized, so setProgressInfo takes the first remaining time
		// it gets as the full length.
		_resultProBar.setMax(0);
		_resultProBar.setText("");
		_resultProBar.openAnimation();
		_continueBtn.setOnClickListener(onGoldspeedup);
		
		String title = ResMgr.getInstance().getString(R.string.lan_shop_type_title_shoppurchase);
		_continueBtn.setText(ResMgr.getInstance().getString(R.string.lan_shop_type_tag_goldspeedup));

		
		// The tab's content is found by id inside _mainView, so this call must stay after the
		// addView above.
		_mainHost.addTab(
				_mainHost.newTabSpec(title).setIndicator(TabHostFixedStyle.createTabBtn(context, title))
						.setContent(R.id.processTab));
		
	}


	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Resetting the max on each show makes the bar start full at the remaining time when the
		// popup reopens.
		_resultProBar.setMax(0);
		_handler.postDelayed(onTimer, 1000);
		// Draws at once so the popup doesn't sit blank for the first second before onTimer fires.
		showResultMsg();
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// Without this the self-reposting onTimer would keep changing the shared progress data
		// after the popup closes.
		_handler.removeCallbacks(onTimer);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_SECTION_SPEED_UP_INFO:
			PopupViewMgr.getInstance().closeWindowById(getId());
			break;
		default:
			break;
		}
	}

	private void showResultMsg(){
		speedtipFunc(Client.getInstance().gDepartmentProgressInfo.getNeedTimes(_DepartmentProgressId));
	}
	
	/**
	 * A max of 0 adopts curPro as the max, so the bar drains from full. Example: max 0 and curPro
	 * 300 give 300 of 300, then the next tick shows 299 of 300. At curPro 0 the max goes back to
	 * 0, so the next countdown resizes it. A color ≤ 0, such as the -1 passed by speedtipFunc,
	 * keeps the current text color.
	 */
	private void setProgressInfo(ImRichProgressBar pb,int curPro,String txt,int color){
		if(pb != null){
			if(pb.getMax() <= 0) pb.setMax(curPro);
			if(curPro == 0 && pb.getMax() > 0) pb.setMax(0);
			pb.setProgress(curPro);
			if(color > 0) pb.setTextColor(color);
			pb.setText(txt);
		}
	}
	

	/**
	 * With no time left, only the note is cleared, and the bar, gold text and _gCoin keep their
	 * last values. Otherwise the note comes from a language key built from the entry's result
	 * suffix, with {s2} replaced by the same h/m/s text that labels the bar.
	 */
	private void speedtipFunc(long surplusTime){
		/*about gold*/
		if(surplusTime <= 0){
			_noteTV.setText("");
		}else{
			String tip = LanguageXmlMgr.getContent(
					"lan_shop_type_tag_"+Client.getInstance().gDepartmentProgressInfo.getResultLan(_DepartmentProgressId), null,
					Client.getInstance().gDepartmentProgressInfo.getResultParamters(_DepartmentProgressId));
			//时间
			if(surplusTime < 1) surplusTime = 0;
			Map<String, String> needObj = TimeUtil.formatDate(surplusTime, true);
			String[] rgx = new String[]{
					needObj.get("hour"),
					needObj.get("minute"),
					needObj.get("second"),
			};
			String needTip = LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_digital_watch, rgx);
			setProgressInfo(_resultProBar,
					(int)surplusTime,needTip,-1);
			
			_noteTV.setText(tip.replace("{s2}", needTip));
			// The entry's time rate is what is shown and checked as the gold price of the
			// speed-up.
			long mNeedGold = Client.getInstance().gDepartmentProgressInfo.getTimeRate(_DepartmentProgressId);
			_gCoin=mNeedGold;
			_goldspeedupTV.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_shop_type_tag_shopunitcost,null)+mNeedGold+LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_brandPrice_1,null));
		}
	}
	
	/**
	 * 立即加速
	 */
	private View.OnClickListener onGoldspeedup	= new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			// If player info is missing, the gold check is skipped and the request is sent.
			if(pi != null && _gCoin > pi.playerinfo.getUsergold()){
				PopupViewMgr.getInstance().showNoGoldPanel(_gCoin);
			}else{
				ProcessHandler.goldSpeedUp(_DepartmentProgressId);
			}
		}
	};
	
	
	private Runnable onTimer = new Runnable() {
		
		@Override
		public void run() {
			
			// -1 while the VK_PROCESS_VIEW popup is showing and 1 otherwise; that value is passed
			// to reduceNeedTimes as its step.
			int i = PopupViewMgr.getInstance().isShowing(ViewKeys.VK_PROCESS_VIEW) ? -1:1;
			Client.getInstance().gDepartmentProgressInfo.reduceNeedTimes(_DepartmentProgressId, i);
			speedtipFunc(Client.getInstance().gDepartmentProgressInfo.getNeedTimes(_DepartmentProgressId));
			//继续循环
			_handler.postDelayed(this, 1000);
		}
	};

}
