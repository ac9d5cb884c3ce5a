/*
 * Shows the current and next effect of the player's research level, as a tab page. `onShow`
 * registers for replies and sends `SchoolUI.SchoolAffect`. `handleEvent` passes the reply to
 * `showTxt`, which parses it into `BizroadNum` and fills five text views. Below `OPEN_LEVEL` the
 * panel stays grayed with its buttons hidden; at or above it, the gray filter is cleared and three
 * buttons open related popups. `onHide` unregisters, so replies and upgrade events are no longer
 * received.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.graphics.Rect;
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
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.GrayUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BizroadResearch implements IObserver, IWindow {
	private Context _context;
	private View _view;
	/**
	 * Minimum player level, compared with the parsed user level in `showTxt`; the same value is
	 * also inserted into `notOpenStr`.
	 */
	private final int OPEN_LEVEL = 30;
	private String notOpenStr;
	private Button[] button;
	private TextView[] textView;
	private LinearLayout showBtnLL;
	private LinearLayout mainLL;
	public BizroadResearch() {
		// Built once, with `OPEN_LEVEL` filled into the text; it is reused for the locked text in
		// both `init` and `showTxt`.
		notOpenStr=LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_cureffdesword, new String[]{String.valueOf(OPEN_LEVEL)});
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Besides the reply to askData, a finished upgrade sent from BizroadResearchUpgrade also
		// makes this tab re-request.
		switch (iEvent) {
		case KEYS.KEY_NET_SCHOOLUI_SCHOOL_AFFECT:
			//显示数据接口
			showTxt(aData);
			break;
		case KEYS.KEY_NET_BUSINESSUI_UPGRADE_BTN:
			//请求数据接口
			askData();
			break;
		default:
			break;
		}
	}

	@Override
	public void init(Context context) {
		_context = context;
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bizroad_research, null, false);
		_view = layout;
		
						mainLL=(LinearLayout) _view.findViewById(R.id.bizroad_research_bg);
				DrawableUtils.setViewBackground(mainLL, "bizroad/bizroad_research.jpg");
								// The array order fixes the indexes used in `showTxt`: 0
								// open-level note, 1 current title, 2 current effect, 3 next
								// title, 4 next effect.
								textView=new TextView[] {
				(TextView) _view.findViewById(R.id.bizroad_open_lv),(TextView) _view.findViewById(R.id.bizroad_cur_effect_title),(TextView) _view.findViewById(R.id.bizroad_cur_effect_txt),(TextView) _view.findViewById(R.id.bizroad_next_effect_title),(TextView) _view.findViewById(R.id.bizroad_next_effect_txt)
						};
				button=new Button[]{
				(Button) _view.findViewById(R.id.button1),(Button) _view.findViewById(R.id.button2),(Button) _view.findViewById(R.id.button3)
						};
				// The click handler parses each button's tag as an integer, so the layout must
				// give every button a numeric tag; only 1, 2 and 3 open a popup.
				for (int i = 0; i < button.length; i++) {
			button[i].setOnClickListener(new ButtonClickEvent());
		}
		showBtnLL=(LinearLayout) _view.findViewById(R.id.bizroad_btn_ll);
		// The buttons stay hidden and the panel gray until a reply proves the player has reached
		// `OPEN_LEVEL`.
		showBtnLL.setVisibility(View.INVISIBLE);
		//灰色处理
		GrayUtils.setGray(mainLL);
		textView[0].setText(notOpenStr);
		textView[2].setText(notOpenStr);
	}

	/**
	 * 按钮事件
	 *
	 */
	class ButtonClickEvent implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {
			switch (Integer.parseInt(arg0.getTag().toString())) {
			case 1:
				PopupViewMgr.getInstance().popupView(
						ViewKeys.BIZROAD_DISTRIBUTION, Bizroaddistribution.class, null,
						Global.screenWidth,
						Global.screenHeight, 0, true,
						true, false);
				break;
			case 2:
				PopupViewMgr.getInstance().popupView(
						ViewKeys.BIZROAD_INSIGHT_DIALOG, BizroadConstitute.class, null,
						Global.screenWidth,
						Global.screenHeight, 0, true,
						true, false);
				break;
			case 3:
				// The upgrade dialog is sized to two thirds of the panel in each dimension.
				PopupViewMgr.getInstance().popupDialog(_context.getString(R.string.common_upgrade),
						ViewKeys.BIZROAD_INSIGHT_DIALOG, BizroadResearchUpgrade.class, null, Global.panelWidth * 2 / 3, Global.panelHeight*2/3, false);
				break;
			default:
				break;
			}
			
		}
		
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		// Registration comes before the request so that the reply reaches `handleEvent`.
		Client.getInstance().registerObserver(this);
		askData();
	}
	
	/**
	 * 请求数据接口
	 */
	private void askData(){
		Client.getInstance().sendRequest(
				KEYS.KEY_NET_SCHOOLUI_SCHOOL_AFFECT, "SchoolUI.SchoolAffect");
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public Rect[] getRects() {
		return null;
	}
	
	/**
	 * 显示数据接口
	 */
	private void showTxt(Object aData){
		try {
			Gson gson =new Gson();
			// The reply holds a `body` object whose keys Gson maps onto the `BizroadNum` fields. A
			// `JSONException` is only printed, and the views keep their previous text.
			JSONObject jsObj = new JSONObject(aData.toString())
					.getJSONObject("body");
			BizroadNum bizroadNum = gson.fromJson(jsObj.toString(),
					BizroadNum.class);
			// The user level arrives as a string and is parsed here. Level 29 takes the locked
			// branch; level 30 unlocks.
			if(Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel())<OPEN_LEVEL){
				showBtnLL.setVisibility(View.INVISIBLE);
				GrayUtils.setGray(mainLL);
				textView[0].setText(notOpenStr);
				textView[1].setText(R.string.lan_bizroad_type_tag_curefftile);
				textView[2].setText(notOpenStr);
				textView[3].setText(R.string.lan_bizroad_type_tag_lastefftile);
				// Even when locked, the next-effect row shows `MaxAdd`.
				textView[4].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_cureffdes, new String[]{bizroadNum.getMaxAdd()}));
			}else{
				GrayUtils.setFilterNull(mainLL);
				showBtnLL.setVisibility(View.VISIBLE);
				textView[0].setText("");
				textView[1].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_curLeveltileValue, new String[]{new StringBuilder(String.valueOf(bizroadNum.getLevel())).toString()}));
				// At level 0 or below, the current effect shows the `pub_nothing` text instead of
				// `NowAdd`.
				if(bizroadNum.getLevel()<=0){
					textView[2].setText(R.string.pub_nothing);
				}else {
					textView[2].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_upgradecureffdes, new String[]{bizroadNum.getNowAdd()}));
				}
				textView[3].setText(R.string.lan_bizroad_type_tag_upgradeNextefftile);
				// `IsTopLevel` 0 shows `NextAdd` and `NextPop` for the coming level; any other
				// value shows the summit text.
				if(bizroadNum.getIsTopLevel()==0){
					textView[4].setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_lasteffdes, new String[]{bizroadNum.getNextAdd(), new StringBuilder(String.valueOf(bizroadNum.getNextPop())).toString()}));
				}else{
					textView[4].setText(R.string.lan_bizroad_type_tag_upgradesummit);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
		
			/**
			 * Gson fills these fields by matching their exact names to the JSON keys, so renaming
			 * a field stops it from being filled. A key the reply lacks leaves 0 or null.
			 */
			public class BizroadNum{
		private int Level;
		private String NowAdd;
		private String MaxAdd;
		private String NextAdd;
		private int IsTopLevel;
		private int NextPop;
		public int getLevel() {
			return Level;
		}
		public String getNowAdd() {
			return NowAdd;
		}
		public String getMaxAdd() {
			return MaxAdd;
		}
		public String getNextAdd() {
			return NextAdd;
		}
		public int getIsTopLevel() {
			return IsTopLevel;
		}
		public int getNextPop() {
			return NextPop;
		}
		
		
	}
}
