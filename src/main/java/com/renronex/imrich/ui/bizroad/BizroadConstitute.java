/*
 * A popup with one tab holding ten staff slot icons and an animated upgrade icon, filled from two
 * server replies. show() registers this object as an observer and calls askData(), which sends a
 * staff-info request and an upgrade-cost request. handleEvent stores the staff map and level from
 * the first reply and a money check from the second, and each reply re-evaluates the upgrade icon.
 * Tapping the upgrade icon, a failure message or a staff change makes it fetch both again. Tapping
 * a slot checks the player's company level and the next open slot before it opens the appointment
 * list, and close() stops further replies from reaching this object.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.common.CommonAppointmentListWindow;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BizroadConstitute extends IPopupView implements IObserver {

	/**
	 * Inflated layout with the slots; it is placed inside _host, and _host is what the popup
	 * manager receives.
	 */
	private View _view;
	private ImageView _upgradeIcon;
	/**
	 * The upgrade icon shows only when both flags are true; each flag is set by a different server
	 * reply, and the icon is re-evaluated after either one.
	 */
	private boolean _isUpgrade, _enoughMoney;
	/**
	 * Reset to false in show() and set to true when the commission reply arrives.
	 */
	private Boolean done = false;
	/**
	 * Staff level from the "Level" field; slot currentLevel+1 is the next one that can be filled,
	 * so slots 1..currentLevel+1 can be opened.
	 */
	private int currentLevel = 0;
    /**
     * Slot number as a string ("1".."10") mapped to that slot's fields, such as Logo, SkillState,
     * NeedCompanyLevel and StaffId; null until the first staff-info reply is parsed.
     */
    private HashMap<String, HashMap<String, String>> shipInfoMap;
    private TabHost _host;

	@Override
	public View getView() {
		// Returns the tab host, not _view, because setTab adds _view into the host's content area.
		return _host;
	}

	@Override
	public void init(Context context, int width, int height) {
		_view = LayoutInflater.from(context).inflate(
				R.layout.bizroad_constitute_view, null, false);
		_upgradeIcon = (ImageView) _view.findViewById(R.id.upgradeIcon);
		// Hidden until both replies have been evaluated by showUpgradeIcon.
		_upgradeIcon.setVisibility(View.INVISIBLE);

		_isUpgrade = false;
		_enoughMoney = false;

		_upgradeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hidden at once so it cannot be tapped again while waiting; the reply to this
				// request triggers askData, which decides whether it comes back.
				_upgradeIcon.setVisibility(View.INVISIBLE);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BUSINESSUI_UPGRADE_BTN,
						"SchoolUI.UpgradeSchool", null);
			}

		});
		
		// Sizing and listeners work on _view before setTab moves it into the tab host.
		drawContentView(_view);
		setClickLinstener(_view);
		setTab(context, _view);

	}


	
	/**
     * 点击标题带的help按钮时调用
     */
    @Override
    public void onToolBtnClick(int btnId){
        // Opens the help view full screen.
        PopupViewMgr.getInstance().popupView(
                ViewKeys.VK_HELP_VIEW, HelpView.class,
                "11", Global.screenWidth, Global.screenHeight, 0, true,true,false);
    }
	

	private void drawContentView(View _view) {
		View layout = _view.findViewById(R.id.trade_fleets_constitute_title);
		View txt = _view.findViewById(R.id.trade_fleets_txt_captain);
	    // Measuring with spec 0 (UNSPECIFIED) gives the title block its natural height before it
	    // is attached to any parent.
	    layout.measure(0, 0);			
	    // Icon side length is the inner height minus four caption heights, shared by five; e.g.
	    // height 500, padding 10+10, caption 20 gives (500-20-80)/5 = 80.
	    int existsSizer = (layout.getMeasuredHeight()-layout.getPaddingTop()-layout.getPaddingBottom()-txt.getMeasuredHeight()*4)/5;
	    
		// Each of the ten slot icons becomes a square of that side.
		_view.findViewById(R.id.captain_icon).setLayoutParams(new LinearLayout.LayoutParams(existsSizer,existsSizer));
		_view.findViewById(R.id.engineer_icon).setLayoutParams(new LinearLayout.LayoutParams(existsSizer,existsSizer));
		_view.findViewById(R.id.electrican_icon).setLayoutParams(new LinearLayout.LayoutParams(existsSizer,existsSizer));
		_view.findViewById(R.id.correspondent_icon).setLayoutParams(new LinearLayout.LayoutParams(existsSizer,existsSizer));
		_view.findViewById(R.id.sailor_icon).setLayoutParams(new LinearLayout.LayoutParams(existsSizer,existsSizer));
		_view.findViewById(R.id.third_mate_icon).setLayoutParams(new LinearLayout.LayoutParams(existsSizer,existsSizer));
		_view.findViewById(R.id.bosun_icon).setLayoutParams(new LinearLayout.LayoutParams(existsSizer,existsSizer));
		_view.findViewById(R.id.pilot_icon).setLayoutParams(new LinearLayout.LayoutParams(existsSizer,existsSizer));
		_view.findViewById(R.id.second_mate_icon).setLayoutParams(new LinearLayout.LayoutParams(existsSizer,existsSizer));
		_view.findViewById(R.id.mate_icon).setLayoutParams(new LinearLayout.LayoutParams(existsSizer,existsSizer));
		
		_view.findViewById(R.id.trade_fleets_row2).setVisibility(View.VISIBLE);
		_view.findViewById(R.id.trade_fleets_row3).setVisibility(View.VISIBLE);
		
	    // The three connector views between rows each get a top margin of half an icon (80 gives
	    // 40) so they sit level with the icons' middle.
	    RelativeLayout.LayoutParams []lp =  new RelativeLayout.LayoutParams[3];
		for(int i=0; i<3; ++i)
		{
			lp[i] = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
					, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp[i].setMargins(0, existsSizer/2, 0, 0);
		}
		
		// The first connector sits to the right of the captain block.
		lp[0].addRule(RelativeLayout.RIGHT_OF, R.id.trade_fleets_captain);
		_view.findViewById(R.id.trade_1to2_dep).setLayoutParams(lp[0]);
		
		// The second connector is placed left of row 2 and top-aligned with it.
		lp[1].addRule(RelativeLayout.LEFT_OF, R.id.trade_fleets_row2);
		lp[1].addRule(RelativeLayout.ALIGN_TOP, R.id.trade_fleets_row2);
		_view.findViewById(R.id.trade_2to3_dep).setLayoutParams(lp[1]);
		
		// The third connector is placed right of row 3 and top-aligned with it.
		lp[2].addRule(RelativeLayout.RIGHT_OF, R.id.trade_fleets_row3);
		lp[2].addRule(RelativeLayout.ALIGN_TOP, R.id.trade_fleets_row3);
		_view.findViewById(R.id.trade_3to4_dep).setLayoutParams(lp[2]);
	}

	
	private void setTab(Context context, View view) {
		_host = new TabHostFixedStyle(context);
		// setup() has to run before addTab when the TabHost is not hosted by a TabActivity.
		_host.setup();
		// The content must be inside the host so setContent can find the title block by its id.
		_host.getTabContentView().addView(view);
		// 执行官标签页
		String tabName = context.getResources().getString(R.string.lan_bizroad_type_title_distributionTitle2);
		// Only one tab is added; its content is the title block inside _view.
		_host.addTab(_host.newTabSpec(tabName)
						  .setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
						  .setContent(R.id.trade_fleets_constitute_title));
		
	}
	
	private void setClickLinstener(View _view)
	{
		// Each slot gets its own listener; the listener finds the slot number from a view tag, not
		// from which icon this is.
		_view.findViewById(R.id.captain_icon).setOnClickListener(new FleetsViewClickListener());
		_view.findViewById(R.id.engineer_icon).setOnClickListener(new FleetsViewClickListener());
		_view.findViewById(R.id.electrican_icon).setOnClickListener(new FleetsViewClickListener());
		_view.findViewById(R.id.correspondent_icon).setOnClickListener(new FleetsViewClickListener());
		_view.findViewById(R.id.sailor_icon).setOnClickListener(new FleetsViewClickListener());
		_view.findViewById(R.id.third_mate_icon).setOnClickListener(new FleetsViewClickListener());
		_view.findViewById(R.id.bosun_icon).setOnClickListener(new FleetsViewClickListener());
		_view.findViewById(R.id.pilot_icon).setOnClickListener(new FleetsViewClickListener());
		_view.findViewById(R.id.second_mate_icon).setOnClickListener(new FleetsViewClickListener());
		_view.findViewById(R.id.mate_icon).setOnClickListener(new FleetsViewClickListener());
	}

	public void askData() {
		// The reply arrives as KEY_NET_SCHOOLUI_SCHOOLINFO and fills the staff map and level.
		Client.getInstance().sendRequest(KEYS.KEY_NET_SCHOOLUI_SCHOOLINFO, "SchoolUI.SchoolInfo", null);
		// The reply arrives as KEY_NET_BUSINESSUI_UPGRADE and sets the money flag.
		Client.getInstance().sendRequest(KEYS.KEY_NET_BUSINESSUI_UPGRADE,
				"SchoolUI.UpgradeSchoolUI", null);
	}

	@Override
	public void show() {
		done = false;
		// Registered before askData so both replies reach handleEvent.
		Client.getInstance().registerObserver(this);
		askData();
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_SCHOOLUI_SCHOOLINFO:
			Gson gson = new Gson();
			try {
				// Both the staff map and the level are read from the "body" object of the reply.
				JSONObject jsObj = new JSONObject(aData.toString())
						.getJSONObject("body");
				// 执行官分配
				shipInfoMap = gson.fromJson(jsObj.getJSONObject("Staff")
						.toString(),
						new TypeToken<HashMap<String, HashMap<String, String>>>() {
						}.getType());
				currentLevel = jsObj.getInt("Level");
				// Called only after both shipInfoMap and currentLevel have been updated, since
				// fillShopInfo reads both.
				fillShopInfo();
			} catch (JSONException e) {

				// On a JSON error the earlier map, level and icon state stay as they were.
				e.printStackTrace();
			}
			break;
		case KEYS.KEY_NET_BUSINESSUI_UPGRADE:
			JSONObject jsObj;
			try {
				jsObj = new JSONObject(aData.toString()).getJSONObject("body");
				// Compares the player's usergb with UpgradeCost; optLong gives 0 when the field is
				// absent, which makes the check true.
				_enoughMoney = Client.getInstance().getPlayerinfo()
						.playerinfo.getUsergb() >= jsObj
						.optLong("UpgradeCost");
				showUpgradeIcon();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// The upgrade reply, the upgrade failure message and a staff change all lead to the same
		// full refetch.
		case KEYS.KEY_NET_BUSINESSUI_UPGRADE_BTN:
		case KEYS.KEY_MSG_BUSINESSUI_UPGRADE_BTN_FAILED:
		case KEYS.KEY_MSG_STAFF_INFO_CHANGE:
			askData();
			break;
		case KEYS.KEY_NET_SCHOOLUI_SCHOOL_COMMISSION:
			// A commission reply shows a success message and reloads both data sets.
			done = true;
			PopupViewMgr.getInstance().showMessage(
					ResMgr.getInstance().getString(
							R.string.lan_employee_type_tag_actionSuccess),
					1);
			askData();
			break;
		}
	}
	
	@Override
	public void close() {
		// After this, replies to requests still in flight no longer reach handleEvent.
		Client.getInstance().unRegisterObserver(this);
		done.booleanValue();
	}

	// 数据处理函数-----------------------------------------------------
    /**
     * 填充商店信息
     */
	private void fillShopInfo() {

        // Walks slots 1 to 10 in order, each looked up by its number as a string.
        for(int i = 1; i <= 10; i++){
            String pos = i+"";
            HashMap<String, String> item = shipInfoMap.get(pos);
            setItemImage(pos, item);
        }
        // E.g. currentLevel 3 checks slot "4" and sets the flag when its SkillState is 1; at level
        // 10 the first test fails, so slot "11" is never looked up.
        _isUpgrade = currentLevel < 10 && Integer.parseInt(shipInfoMap.get((currentLevel+1)+"").get("SkillState")) == 1;
        showUpgradeIcon();
    }
 
	private void showUpgradeIcon() {
		// The icon's drawable in the layout must be an AnimationDrawable for this cast to succeed.
		AnimationDrawable animation = (AnimationDrawable) _upgradeIcon
				.getDrawable();
		if (_isUpgrade && _enoughMoney) {
			_upgradeIcon.setVisibility(View.VISIBLE);
			// Passing restart=true starts the animation from its first frame each time it is
			// shown.
			animation.setVisible(true, true);
			animation.start();
		} else {
			_upgradeIcon.setVisibility(View.INVISIBLE);
			animation.setVisible(false, true);
			animation.stop();
		}
	}



    private void setItemImage(String pos, HashMap<String, String> item) {
    	
    	// Slot numbers map to icons in reverse rank: 1 is the sailor and 10 the captain; a number
    	// outside 1..10 leaves both ids at 0.
    	int posInt = Integer.parseInt(pos);
    	int staffImageId = 0; //执行官对应的Logo所在ImageView的id
    	int staffBgId = 0; //执行官对应的背景图片id
        switch (posInt) {
        case 1:
        	staffImageId = R.id.sailor_icon_img;
        	staffBgId = R.id.sailor_icon;
        	break;
        case 2:
        	staffImageId = R.id.correspondent_icon_img;
        	staffBgId = R.id.correspondent_icon;
        	break;
        case 3:
        	staffImageId = R.id.electrican_icon_img;
        	staffBgId = R.id.electrican_icon;
        	break;
        case 4:
        	staffImageId = R.id.engineer_icon_img;
        	staffBgId = R.id.engineer_icon;
        	break;
        case 5:
        	staffImageId = R.id.pilot_icon_img;
        	staffBgId = R.id.pilot_icon;
        	break;
        case 6:
        	staffImageId = R.id.bosun_icon_img;
        	staffBgId = R.id.bosun_icon;
        	break;
        case 7:
        	staffImageId = R.id.third_mate_icon_img;
        	staffBgId = R.id.third_mate_icon;
        	break;
        case 8:
        	staffImageId = R.id.second_mate_icon_img;
        	staffBgId = R.id.second_mate_icon;
        	break;
        case 9:
        	staffImageId = R.id.mate_icon_img;
        	staffBgId = R.id.mate_icon;
        	break;
        case 10:
        	staffImageId = R.id.captain_icon_img;
        	staffBgId = R.id.captain_icon;
        	break;
        	
        }
        
        // A slot without a Logo is left exactly as it was drawn before.
        if (item.get("Logo")!= null) {
        	//如果有Logo,则设置图片和背景图片的显示与隐藏(灰锁图片的显示与隐藏)
			ImageView image = (ImageView) _view.findViewById(staffImageId);
			image.setBackgroundDrawable(ResMgr.getInstance().getDrawableFromAssets(
		            item.get("Logo")));
			// SkillState "1" clears the background selection, any other value selects it, and a
			// missing value leaves it unchanged.
			if (item.get("SkillState")!= null) {
                if (!item.get("SkillState").equals("1")) {
                    ((RelativeLayout) _view.findViewById(staffBgId)).setSelected(true);
                }else{
                    ((RelativeLayout) _view.findViewById(staffBgId)).setSelected(false);
                }
            }
		}
    }

    /**
     * 执行官激活数据列表监听类
     */
    class FleetsViewClickListener implements View.OnClickListener{

		/**
		 * Runs on the UI thread and reads shipInfoMap and currentLevel as set by the latest
		 * staff-info reply.
		 */
		@Override
		public void onClick(View view) {

			/*如果没有执行官, 说明自己的级别不够, 否则点击该执行官后会显示出执行官列表*/
			if (shipInfoMap == null) {
				return;
			}
			// The slot number is read from the tag of the first child of the tapped icon's parent,
			// so that tag must hold a number from 1 to 10.
			int clickPos = Integer.parseInt(((LinearLayout)view.getParent()).getChildAt(0).getTag().toString());
			int companyLevel = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
			// Minimum company level for this slot, taken from the staff map.
			int needLevel = Integer.parseInt(shipInfoMap.get(clickPos+"").get("NeedCompanyLevel"));
			// E.g. needLevel 15 with company level 12 shows the tip filled with 15 and opens
			// nothing.
			if(companyLevel < needLevel){
				PopupViewMgr.getInstance().showMessage(
						LanguageXmlMgr.getXmlTextValue(R.string.showfeettip2,new String[]{needLevel+""}),
						2);
			}else{
				// E.g. currentLevel 3 lets slots 1 to 4 open; tapping slot 5 shows the tip filled
				// with 4.
				if(clickPos > (currentLevel + 1)){
					PopupViewMgr.getInstance().showMessage(
							LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_executivesTip,new String[]{(currentLevel + 1) + ""}),
							2);
				}else{
					// Request data for the appointment list; staffId stays at its default when the
					// slot has no StaffId.
					CommonAppointmentListWindow.Data data = new CommonAppointmentListWindow.Data();
					//单位id
					data.unitId = 0;
					//执行官id(从网络拿到的数据里的StaffId)
					if ( shipInfoMap.get(clickPos+"").get("StaffId")!= null) {
						data.staffId = Integer.parseInt(shipInfoMap.get(clickPos+"").get("StaffId"));
					}
					//添加的执行官类型
					data.conditionLevel = clickPos;
					// Opens the appointment list full screen for the tapped slot.
					PopupViewMgr.getInstance()
					.popupView(R.layout.bizroad_constitute_view,
							CommonAppointmentListWindow.class, data,
							Global.screenWidth, Global.screenHeight, 0, true,
							true, false);

				}
				
			}
		}
    }
   
}
