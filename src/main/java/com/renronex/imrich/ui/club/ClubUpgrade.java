/*
 * Tab content showing a club's upgrade requirements and effects, with an upgrade button that is
 * enabled only when the requirements are met and no wait is running. onShow registers the observer
 * and calls onRefresh, which requests the panel for the club cached in Client.MyClubInfo.
 * handleEvent fills the views from Client.clubUpgradeInfo. Pressing upgrade starts a chain of
 * requests: the upgrade reply reloads the club info, and that reply reloads the panel. A wait time
 * is counted down by a Handler runnable that setVoteTime starts and onHide stops. init must run
 * first, because every path writes to _upgradeText.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubUpgradeInfo;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;

import java.util.HashMap;
import java.util.Map;

public class ClubUpgrade extends BaseInformationContent implements IObserver {

	private View view;
	
	private Button _upgrade;
	
	private int _clubId;
	
	/**
	 * Twelve views: indexes 0 to 10 are tv1 to tv11, and index 11 is the countdown line.
	 */
	private TextView _upgradeText[];
	
	private int _level;
	private long _fund;
	private long _cost;
	/**
	 * Member limit for the upgrade; the requirement counts as met when _numberNow is not above it.
	 */
	private int _number;
	private int _numberNow;
	private String _np;
	private String _upgradeInfo;
	private String _sliver;
	private String _president;
	private String _deputy;
	private String _cluber;
	private String _AddDeputy;
	
	private MyClubDetailInfo myclubinfo;
	private ClubUpgradeInfo upgradeInfo;
	
	/**
	 * Remaining wait, split by setVoteTime and decremented by the runnable.
	 */
	private int _hour;
	private int _min;
	private int _sec;
	
	/**
	 * new Handler() binds to the looper of the thread that builds this object, so the runnable
	 * runs on that thread.
	 */
	private Handler timeHandler = new Handler();
	// Counts the upgrade wait down once a second; reloads the panel when it runs out
	protected Runnable runnable = new Runnable() {
		@Override
		public void run() {

			// Borrowing works down the units. For example, 1:00:00 becomes 0:59:59. From 0:00:00
			// every unit wraps and the hour drops to -1, which ends the countdown.
			_sec--;
			if (_sec < 0) {
				_min--;
				_sec = 59;

				if (_min < 0) {
					_hour--;
					_min = 59;

					if (_hour < 0) {

						Map<String, Object> obj = new HashMap<String, Object>();
						if (obj != null) {
							obj.put("ClubId", _clubId);
						}
						// This reload is sent without the waiting indicator. The runnable returns
						// without posting itself again, so ticking stops until a new reply calls
						// setVoteTime.
						Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_UPLEVEL_DESC,"ClubUI.LoadUpgradePannel", obj);
						_upgradeText[11].setVisibility(View.GONE);
						return;
					}
				}
			}


			_upgradeText[11].setText(LanguageXmlMgr.getXmlTextValue(
			                    R.string.lan_commerce_type_tag_commerce_uplevel_08,
			                    new String[] {
			                    LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_date3, 
			                    new String[] {
			                    String.valueOf(_hour),
			                    String.valueOf(_min),
			                    String.valueOf(_sec)}
							)}));
			
			// Each tick posts itself one second later; removeCallbacks in setVoteTime cancels the
			// pending tick.
			timeHandler.postDelayed(this, 1000);
		}
	};
	

	@Override
	public View getView() {
		
		return view;
	}

	@Override
	public void init(Context context) {
		
		super.init(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.club_upgrade, null);

		_upgrade=(Button)view.findViewById(R.id.btn1);
		_upgradeText=new TextView[12];
		_upgradeText[0]=(TextView)view.findViewById(R.id.tv1);
		_upgradeText[1]=(TextView)view.findViewById(R.id.tv2);
		_upgradeText[2]=(TextView)view.findViewById(R.id.tv3);
		_upgradeText[3]=(TextView)view.findViewById(R.id.tv4);
		_upgradeText[4]=(TextView)view.findViewById(R.id.tv5);
		_upgradeText[5]=(TextView)view.findViewById(R.id.tv6);
		_upgradeText[6]=(TextView)view.findViewById(R.id.tv7);
		_upgradeText[7]=(TextView)view.findViewById(R.id.tv8);
		_upgradeText[8]=(TextView)view.findViewById(R.id.tv9);
		_upgradeText[9]=(TextView)view.findViewById(R.id.tv10);
		_upgradeText[10]=(TextView)view.findViewById(R.id.tv11);
		_upgradeText[11]=(TextView)view.findViewById(R.id.Time);
	
			
		setEventListener();

	}
	
	
	private void setEventListener() {
		_upgrade.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				Map<String, Object> obj = new HashMap<String, Object>();
				if (obj != null) {					
					obj.put("ClubId", _clubId);
				}
					
				
				Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_UPLEVEL,
						"ClubUI.UpgradeClub", obj);
			}
		});
		
	}
	
	
	@Override
	public void onRefresh() {
		// The club id comes from Client's cached club info; when that is null, no request is sent
		// and the panel keeps its old contents.
		myclubinfo = Client.getInstance().MyClubInfo;
		
		if (myclubinfo != null) {
			
			_clubId = myclubinfo.MyClubInfo.ClubId;
			
		    Map<String, Object> obj = new HashMap<String, Object>();
			if (obj != null) {		    
				obj.put("ClubId", _clubId);
			
			}
				
		    Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_UPLEVEL_DESC,"ClubUI.LoadUpgradePannel", obj);
			
		
		}
		
	}
	

	@Override
	public void onHide() {

		// Passing 0 cancels the pending tick and hides the countdown, so nothing keeps ticking
		// while the tab is hidden.
		setVoteTime(0);
		
		Client.getInstance().unRegisterObserver(this);
		super.onHide();
		
	}

	@Override
	public void onShow() {

		Client.getInstance().registerObserver(this);
			
		onRefresh();
	}


	

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		
		case KEYS.KEY_NET_COMMERCE_UPLEVEL_DESC:
			
			upgradeInfo=Client.getInstance().clubUpgradeInfo;
			// Notifies Client's observers with the map-list key and no data each time the panel
			// reply arrives.
			Client.getInstance().notifyObservers(KEYS.KEY_NET_GET_MAP_LIST, 0, null);
			
			if (upgradeInfo != null) {
				
				_level=upgradeInfo.ClubInfo.Level;
				_fund=upgradeInfo.ClubInfo.Fund;
				_cost=upgradeInfo.ClubInfo.Upgrade.Cost;
				_number=upgradeInfo.ClubInfo.Upgrade.Number;
				_numberNow=upgradeInfo.ClubInfo.Number;
				
				_upgradeText[0].setText(""+_level);
			    // The format adds grouping separators for the default locale, for example 1234567
			    // becomes 1,234,567.
			    _upgradeText[1].setText(String.format("%1$,1d", _fund));
				
			    _upgradeInfo=LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_uplevel_06, new String[]{String.format("%1$,1d", _cost)});
				_upgradeText[2].setText(_upgradeInfo);
				
				_np=LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_uplevel_07, new String[]{String.valueOf(_number)});
				_upgradeText[3].setText(_np);
				
				// Green (0xff00ff00) marks the fund requirement as met and red (0xffff0000) marks
				// it as unmet.
				if(_fund>=_cost){
					_upgradeText[4].setText(R.string.lan_commerce_type_tag_commerce_creat_where_yes);
					_upgradeText[4].setTextColor(0xff00ff00);
				}
				else{
					_upgradeText[4].setText(R.string.lan_commerce_type_tag_commerce_creat_where_no);
					_upgradeText[4].setTextColor(0xffff0000);
				}
				if(_numberNow<=_number){
					
					_upgradeText[5].setText(R.string.lan_commerce_type_tag_commerce_creat_where_yes);
					_upgradeText[5].setTextColor(0xff00ff00);
					
				}
				else{
					_upgradeText[5].setText(R.string.lan_commerce_type_tag_commerce_creat_where_no);
					_upgradeText[5].setTextColor(0xffff0000);
				}
				
				_sliver=LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_uplevel_01, new String[]{upgradeInfo.ClubInfo.Effect.Sliver+""});
				_president=LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_uplevel_02, new String[]{(int) upgradeInfo.ClubInfo.Effect.President+""});
				_deputy=LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_uplevel_03, new String[]{(int) upgradeInfo.ClubInfo.Effect.Deputy+""});
				_cluber=LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_uplevel_04, new String[]{(int) upgradeInfo.ClubInfo.Effect.Cluber+""});
				
				// Row 10 is written only when AddDeputy is nonzero; otherwise it keeps whatever
				// text it already had.
				if(upgradeInfo.ClubInfo.Effect.AddDeputy!=0){
					
					_AddDeputy=LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_uplevel_05, new String[]{upgradeInfo.ClubInfo.Effect.AddDeputy+""});
					_upgradeText[10].setText(_AddDeputy);
				}
				
				
				_upgradeText[6].setText(_sliver);
				_upgradeText[7].setText(_president);
				_upgradeText[8].setText(_deputy);
				_upgradeText[9].setText(_cluber);
				
				// The button is disabled when either requirement shown in rows 4 and 5 fails.
				if(_fund<_cost||_numberNow>_number){
					_upgrade.setEnabled(false);
					_upgrade.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_up_false, 0, 0, 0);
				}
				else{
					// From level 6 on, a nonzero Upgrade.Time is treated as seconds still to wait.
					// The countdown is shown and the button stays disabled until the countdown
					// ends and the panel is reloaded.
					if(_level>=6&&upgradeInfo.ClubInfo.Upgrade.Time!=0){
						
						setVoteTime(upgradeInfo.ClubInfo.Upgrade.Time);
						
						_upgradeText[11].setVisibility(View.VISIBLE);
						
						_upgrade.setEnabled(false);
						_upgrade.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_up_false, 0, 0, 0);
						
					}
					else{
						_upgradeText[11].setVisibility(View.GONE);
						_upgrade.setEnabled(true);
						_upgrade.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_up, 0, 0, 0);
					}
					
				}
			}
			
			
			break;

		case KEYS.KEY_NET_COMMERCE_UPLEVEL:
			
			// Step two of the upgrade chain: reload the club info, whose reply is handled in the
			// next case.
			Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_MYSELF_COMMERCE,
					"ClubUI.MyClubInfo", null);
			
			break;
			
		case KEYS.KEY_NET_COMMERCE_MYSELF_COMMERCE:
			
		    // Step three: reload the panel for the same club, which then falls through to the
		    // default break.
		    Map<String, Object> obj1 =new HashMap<String, Object>();
			if (obj1 != null) {
    			
				obj1.put("ClubId", _clubId);
    			
    		}
    		
    		Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCE_UPLEVEL_DESC,
    				"ClubUI.LoadUpgradePannel", obj1);
		
			
		default:
			break;
		}
		
	}
	
	/**
	 * Values below 1 stop the countdown and hide it. Otherwise the total is split into units, for
	 * example 3725 becomes 1 h, 2 min, 5 s, and the first tick one second later shows 1:02:04.
	 */
	public void setVoteTime(int secondTotal) {
		if(secondTotal < 1){
			timeHandler.removeCallbacks(runnable);
			_upgradeText[11].setVisibility(View.GONE);
		}else{
			_hour = secondTotal / 3600;
			_min = (secondTotal % 3600) / 60;
			_sec = (secondTotal % 60);

			timeHandler.removeCallbacks(runnable);
			timeHandler.postDelayed(runnable, 1000);
		}
	}

}
