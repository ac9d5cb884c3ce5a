/*
 * Upgrade popup that lists the research level, the current and next effect, the upgrade cost and
 * one upgrade condition. `show` registers and requests `SchoolUI.UpgradeSchoolUI`; that reply
 * fills the five text views. The upgrade button sends `SchoolUI.UpgradeSchool`, and its reply
 * event makes this popup request its data again. `BizroadResearch` re-requests on the same event,
 * so both views refresh after an upgrade. `close` unregisters.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class BizroadResearchUpgrade extends IPopupView implements IObserver {
	private View _view;
	private TextView[] textView;
	private Button upgradeBtn;

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_BUSINESSUI_UPGRADE:
			//显示数据
			Gson gson = new Gson();
			try {
				// The `body` object of the reply is mapped by Gson onto `BizroadUpgradeParm`; a
				// `JSONException` is printed and the views are left as they were.
				JSONObject jsObj = new JSONObject(aData.toString())
						.getJSONObject("body");
				BizroadUpgradeParm bizroadUpgradeParm = gson.fromJson(jsObj.toString(),
						BizroadUpgradeParm.class);
				// Text view order: 0 level, 1 current effect, 2 next effect, 3 cost, 4 condition.
				textView[0].setText(new StringBuilder(String.valueOf(bizroadUpgradeParm.getMySchoolLevel())).toString());
				textView[1].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_upgradecureffdes, new String[]{bizroadUpgradeParm.getNowAdd()}));
				// The next effect uses the same string resource as the current effect, filled with
				// `NextAdd` instead.
				textView[2].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_upgradecureffdes, new String[]{bizroadUpgradeParm.getNextAdd()}));
				textView[3].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_upgradeConditioneffdes1, new String[]{Utils.moneyFormat(bizroadUpgradeParm.getUpgradeCost())}));
				// At top level, the summit text overwrites the next-effect and cost rows already
				// set above, the cost turns gray, and the condition row is cleared.
				if(bizroadUpgradeParm.getIsTopLevel()==1){
					textView[2].setText(R.string.lan_bizroad_type_tag_upgradesummit);
					textView[3].setText(R.string.lan_bizroad_type_tag_upgradesummit);
					textView[3].setTextColor(ResMgr.getInstance().getColor(R.color.pub_task_text_gray));
					textView[4].setText("");
				}else{
					// The cost row is red when the player's `getUsergb` value is below the cost
					// and green otherwise. For example, 500 against a cost of 800 is red, and 800
					// against 800 is green.
					if(Client.getInstance().getPlayerinfo().playerinfo.getUsergb()<bizroadUpgradeParm.getUpgradeCost()){
						textView[3].setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
					}else{
						textView[3].setTextColor(ResMgr.getInstance().getColor(R.color.pub_task_text_green));
					}
					// Position state is checked before staff state, so only the first unmet
					// condition is shown. The text is the condition for level `MySchoolLevel`+1
					// (level 4 gives 5), then a not-reached phrase, a red link, and a closing
					// parenthesis.
					if(bizroadUpgradeParm.getPositionState()==0){
						textView[4].setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
						String txt = new StringBuilder(String.valueOf(LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_upgradeConditioneffdes2, new String[]{new StringBuilder(String.valueOf(bizroadUpgradeParm.getMySchoolLevel()+1)).toString()})))
								.append(ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_upgradeNoReach1)).append("<a href=\"#FF0000:BIZROADAPPOINT|0\">").append(ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_appoint)).append("</a>").append(")").toString();
	               // The link callback ignores the url and opens the `BizroadConstitute` popup;
	               // the staff branch below does the same.
	               LinkText.addHtmlLinkSupport(textView[4], txt,new LinkText.CallBack(){

						@Override
						public void onClick(String url) {
							PopupViewMgr.getInstance().popupView(
									ViewKeys.BIZROAD_INSIGHT_DIALOG, BizroadConstitute.class, null,
									Global.screenWidth,
									Global.screenHeight, 0, true,
									true, false);
						}}, -1);
					}else if(bizroadUpgradeParm.getStaffState()==0){
						textView[4].setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
						String txt = new StringBuilder(String.valueOf(LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_upgradeConditioneffdes2, new String[]{new StringBuilder(String.valueOf(bizroadUpgradeParm.getMySchoolLevel()+1)).toString()})))
								.append(ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_upgradeNoReach)).append("<a href=\"#FF0000:BIZROADAPPOINT|0\">").append(ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_replace)).append("</a>").append(")").toString();
	
						LinkText.addHtmlLinkSupport(textView[4], txt, new LinkText.CallBack(){
              
							@Override
							public void onClick(String url) {
								PopupViewMgr.getInstance().popupView(
										ViewKeys.BIZROAD_INSIGHT_DIALOG, BizroadConstitute.class, null,
										Global.screenWidth,
										Global.screenHeight, 0, true,
										true, false);
							}}, -1);
					}else{
						// Both states met: green condition text with the attained phrase and no
						// link.
						textView[4].setTextColor(ResMgr.getInstance().getColor(R.color.pub_task_text_green));
						textView[4].setText(new StringBuilder(String.valueOf(LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_upgradeConditioneffdes2, new String[]{new StringBuilder(String.valueOf(bizroadUpgradeParm.getMySchoolLevel()+1)).toString()})))
								.append(ResMgr.getInstance().getString(R.string.pub_cond_attain)).toString());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case KEYS.KEY_NET_BUSINESSUI_UPGRADE_BTN:
			//请求数据
			askData();
			break;
		default:
			break;
		}
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bizroad_research_upgrade_view, null, false);
		_view = layout;
		textView=new TextView[] {
		(TextView) _view.findViewById(R.id.bizroad_research_level),(TextView) _view.findViewById(R.id.bizroad_research_cur_effect),(TextView) _view.findViewById(R.id.bizroad_research_next_effect),(TextView) _view.findViewById(R.id.bizroad_research_need_pay),(TextView) _view.findViewById(R.id.bizroad_research_need_condition)
		};
		upgradeBtn=(Button) _view.findViewById(R.id.bizroad_research_upgrade);
		// Clicking sends the upgrade request with a waiting indicator. The view is not changed
		// here; the reply event calls `askData` through `handleEvent`.
		upgradeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//点击升级接口
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_BUSINESSUI_UPGRADE_BTN, "SchoolUI.UpgradeSchool",null);
			}
		});
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		askData();
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	/**
	 * 请求数据
	 */
	private void askData(){
		Client.getInstance().sendRequest(
				KEYS.KEY_NET_BUSINESSUI_UPGRADE, "SchoolUI.UpgradeSchoolUI", null);
	}
	/**
	 * Field names must match the reply's JSON keys exactly for Gson to fill them; a missing key
	 * leaves 0 or null.
	 */
	class BizroadUpgradeParm{
		private int MySchoolLevel;
		private int UpgradeCost;
		private String NowAdd;
		private String NextAdd;
		private int IsTopLevel;
		private int PositionState;
		private int StaffState;
		public String getNowAdd() {
			return NowAdd;
		}
		public int getStaffState() {
			return StaffState;
		}
		public int getPositionState() {
			return PositionState;
		}
		public int getIsTopLevel() {
			return IsTopLevel;
		}
		public int getMySchoolLevel() {
			return MySchoolLevel;
		}
		public int getUpgradeCost() {
			return UpgradeCost;
		}
		public String getNextAdd() {
			return NextAdd;
		}
		
	}
}
