/*
 * Shows the online reward popup: a countdown until the reward can be claimed, the coin amount and
 * an explanation, all inside a single-tab TabHostFixedStyle. show registers as an observer and
 * requests the package; the reply fills the texts, starts the countdown and shows either the timer
 * or the claim button. Pressing the button sends the claim, whose reply shows a message and
 * requests the package again, so the display resets from fresh server data. A Handler-posted
 * runnable ticks once a second until it passes zero and swaps in the button; close removes it and
 * unregisters.
 */
package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.activitymod.AvtOnlineInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;

/**
 * 在线好礼
 */
public class AvtOnlineGift extends IPopupView implements IObserver{

    private TabHost _host;
    private TextView _txtGiftNum;
    private TextView _txtExplain;
    private TextView _txtDowntimer;
    private Button _receiveBtn;
    private Context _context;

    @Override
    public View getView() {
        return _host;
    }

    @Override
    public void init(Context context, int w, int h) {
    	_context = context;
    	// Replaces the field's empty default before any countdown text is built; this prefix goes
    	// in front of every hh:mm:ss string.
    	timeInterval = ResMgr.getInstance().getString(R.string.avt_txt_time_interval);
    	View _view = LayoutInflater.from(context).inflate(R.layout.avt_onlinegift_view, null, false);
    	DrawableUtils.setViewBackground(_view.findViewById(R.id.online_trunk), "activitymod/avt_bg_onlinegift");
    	_txtGiftNum = (TextView) _view.findViewById(R.id.ol_gift_num);
    	_txtExplain = (TextView) _view.findViewById(R.id.ol_gift_explain_content);
    	_txtDowntimer = (TextView) _view.findViewById(R.id.avt_txt_ol_downtimer);
    	_receiveBtn = (Button) _view.findViewById(R.id.avt_btn_ol_receive);
    	
    	_receiveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only sends the claim; the result arrives in handleEvent as
				// KEY_NET_ACTIVITY_ONLINE_EXE.
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ACTIVITY_ONLINE_EXE,
						"OnlineUI.ExeOnlinePackage", null);
				
			}
		});
    	setTab(context,_view);
    }
    
	private void setTab(Context context,View view) {
        _host = new TabHostFixedStyle(context);
        _host.setup();
        _host.getTabContentView().addView(view);
        String tabName = context.getResources().getString(R.string.avt_online_title);
        _host.addTab(_host.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.online_title_bar));
    }

    
    @Override
    public void show() {
    	Client.getInstance().registerObserver(this);
        Client.getInstance().sendRequestWithWaiting(
                KEYS.KEY_NET_ACTIVITY_ONLINE, "OnlineUI.getOnlinePackage", null);
    }

	@Override
	public void close() {
		// Removing the pending tick stops the runnable from updating views and reposting itself
		// after the popup is closed.
		if(timeHandler != null)
			timeHandler.removeCallbacks(runnable);
		Client.getInstance().unRegisterObserver(this);
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
			case KEYS.KEY_NET_ACTIVITY_ONLINE:
				AvtOnlineInfo aoi = (AvtOnlineInfo)aData;
				// A null reply closes this window by the id AvtMenuView used to open it.
				if(aoi == null)
				{
					PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_ONLINEGIFT_VIEW);
					return;
				}
				
				// Onlineleft is a count of seconds, which setGiftTime(int) splits into hours,
				// minutes and seconds.
				setGiftNum(aoi.OnlineList.GCoin);
				setGiftTime(aoi.Onlineleft);
				setGiftExplain(String.valueOf(aoi.OnlineList.minute));
				// isdraw 1 means the reward is ready, so the button replaces the timer. Other
				// values show the timer and make the button invisible while keeping its space. The
				// countdown started above runs in both cases.
				if(aoi.OnlineList.isdraw == 1)
				{
					_txtDowntimer.setVisibility(View.GONE);
					_receiveBtn.setVisibility(View.VISIBLE);
				}
				else
				{
					_txtDowntimer.setVisibility(View.VISIBLE);
					_receiveBtn.setVisibility(View.INVISIBLE);
				}
				
				break;
			case KEYS.KEY_NET_ACTIVITY_ONLINE_EXE:
				// Any reply to the claim shows this message, whatever iResultCode holds, and then
				// the package is requested again.
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.avt_claimed_online_reward),1);
				// 刷新
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ACTIVITY_ONLINE,
						"OnlineUI.getOnlinePackage", null);
				break;
		}
	}
    private int _hour;
    private int _min;
    private int _sec;
    /**
     * Created with the constructing thread's Looper, so the runnable runs on that thread. The
     * object must be built on the UI thread for the runnable to touch its views.
     */
    private Handler timeHandler = new Handler();
    private String timeInterval = "";
    /**
     * 设置倒计时
     * 
     * @param hour
     *            时
     * @param min
     *            分
     * @param sec
     *            秒
     */
    public void setGiftTime(int hour, int min, int sec){
        // Accepts hours from 0 to 24 and minutes and seconds from 0 to 60. Out-of-range input
        // shows an error and keeps the previous values. In both cases the countdown restarts one
        // second later from whatever _hour, _min and _sec hold.
        if (hour < 0 || hour > 24 || min < 0 || min > 60 || sec < 0 || sec > 60) {
            PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.input_time_error), 2);
        } else {
            _hour = hour;
            _min = min;
            _sec = sec;
            _txtDowntimer.setText(timeInterval + String.format("%1$02d:%2$02d:%3$02d", _hour, _min, _sec));
        }
        // Removing the earlier post first keeps a single tick chain. Each refresh calls this
        // again, and without the removal two chains would count down twice a second.
        timeHandler.removeCallbacks(runnable);
        timeHandler.postDelayed(runnable, 1000);

    }
    
    /**
     * 设置总时长（秒计）
     * 
     * @param secondTotal
     */
    public void setGiftTime(int secondTotal){
        // Example: 3725 seconds gives hour 3725 / 3600 = 1, min 125 / 60 = 2 and sec 5, shown as
        // 01:02:05.
        int hour = secondTotal / 3600;
        int min = (secondTotal % 3600) / 60;
        int sec = secondTotal % 60;
        setGiftTime(hour, min, sec);
    }

    /**
     * 设置时间说明
     */
    public void setGiftExplain(CharSequence explain){
        // The minute count from the server fills the {S0} placeholder in the template string.
        String content = ResMgr.getInstance().getString(R.string.avt_online_content).replace("{S0}", explain);
        _txtExplain.setText(content);
    }
    /**
     * 设置在线赠送金币
     * 
     * @param num
     */
    public void setGiftNum(int num){
        String txt = _context.getResources().getString(R.string.avt_txt_giftnum);
        // The label is followed by the number and a trailing C, for example the label then 500C.
        _txtGiftNum.setText(txt + num + "C");
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Counts down with borrowing, so 01:00:00 becomes 00:59:59. After 00:00:00 is shown,
            // the next tick drives _hour below zero, which swaps the timer for the claim button
            // and returns without reposting.
            _sec--;
            if (_sec < 0) {
                _min--;
                _sec = 59;
                if (_min < 0) {
                    _hour--;
                    _min = 59;
                    if (_hour < 0) {
                        _txtDowntimer.setVisibility(View.GONE);
						_receiveBtn.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
            _txtDowntimer.setText(timeInterval + String.format("%1$02d:%2$02d:%3$02d", _hour, _min, _sec));
            // Reposting itself keeps the tick going once a second until the zero case returns.
            timeHandler.postDelayed(this, 1000);
        }
    };
}
