/*
 * Lets the player pick a business-street type to join, or join a random one, and handles the
 * server's answer. show registers for client events and asks for the create panel. The panel reply
 * fills the three effect ranges, marks the recommended type and starts a one-second countdown
 * through Timer on _handler. The player can select a type and join it, press random, open a type's
 * detail popup, or let the countdown run out, which sends a random join. Each path sends the same
 * CreateBusiness request, and its reply stops the countdown, shows a tip, stores the type on the
 * player and closes all windows.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.bizroad.BizroadCreateInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商业街随机加入
 */
public class BizroadJoinMainView extends IPopupView implements IObserver {

	private TabHostFixedStyle _tabHost;
	private String tabName;
	private View view;
	private ImageView[] _bizroadLogo;
	private ImageView[] _bizroadSignIv;
	private TextView[] _bizroadLogoTv;
	private TextView[] _bizroadLogoEffectTv;
	private RelativeLayout[] _bizroadLogoRl;
	private Button randomBtn;
	private Button joinBtn;
	private Handler _handler;
	private int recommendType;
	private int _typeId;
	/**
	 * Zero-based index of the selected frame; it starts at 0, so joining without a selection sends
	 * type 1.
	 */
	private int LogoId;
	/**
	 * Seconds left on the countdown, set from the panel reply and decreased by Timer.
	 */
	private int recLen;

	@Override
	public View getView() {
		return _tabHost;
	}

	@Override
	public void init(Context context, int w, int h) {

		_tabHost = new TabHostFixedStyle(context);
		_tabHost.setup();
		view = LayoutInflater.from(context).inflate(R.layout.bizroad_join_view, null);
		_tabHost.getTabContentView().addView(view);
		tabName = ResMgr.getInstance().getString(R.string.lan_bizroad_type_title_lookBusiness);
		_tabHost.addTab(_tabHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.main));
		// Created on the thread that runs init, so Timer runs on that thread's looper.
		_handler = new Handler();
		_bizroadLogo = new ImageView[] { (ImageView) view.findViewById(R.id.bizroad_IV1),
				(ImageView) view.findViewById(R.id.bizroad_IV2), (ImageView) view.findViewById(R.id.bizroad_IV3) };
		_bizroadLogoRl = new RelativeLayout[] { (RelativeLayout) view.findViewById(R.id.logo_RL1),
				(RelativeLayout) view.findViewById(R.id.logo_RL2), (RelativeLayout) view.findViewById(R.id.logo_RL3) };
		_bizroadLogoTv = new TextView[] { (TextView) view.findViewById(R.id.bizroad_TV1),
				(TextView) view.findViewById(R.id.bizroad_TV2), (TextView) view.findViewById(R.id.bizroad_TV3) };
		_bizroadLogoEffectTv = new TextView[] { (TextView) view.findViewById(R.id.add_TV1), (TextView) view.findViewById(R.id.add_TV2),
				(TextView) view.findViewById(R.id.add_TV3) };
		_bizroadSignIv =new ImageView[]{ (ImageView) view.findViewById(R.id.sign1), (ImageView) view.findViewById(R.id.sign2),
				(ImageView) view.findViewById(R.id.sign3)};
				
		randomBtn = (Button) view.findViewById(R.id.random_btn);
		joinBtn = (Button) view.findViewById(R.id.confirm_btn);
		_bizroadLogo[0].setImageDrawable(ResMgr.getInstance().getDrawableFromAssets("images/businessroad/1.jpg"));
		_bizroadLogo[1].setImageDrawable(ResMgr.getInstance().getDrawableFromAssets("images/businessroad/2.jpg"));
		_bizroadLogo[2].setImageDrawable(ResMgr.getInstance().getDrawableFromAssets("images/businessroad/3.jpg"));

		setEventListen();
	}
	/**
	 * 设置点击事件监听
	 */
	private void setEventListen() {
		randomBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String,Object> obj=new HashMap<String,Object>();
				if(obj!=null){
					// Type 0 asks for a random type; the type shown afterwards is read from the
					// reply, not from this value.
					obj.put("BusinessType", 0);
				}
				Client.getInstance().sendRequest(KEYS.KEY_NET_BUSINESSUI_CREATEBUSINESS, "BusinessUI.CreateBusiness", obj);
			}
		});

		joinBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String,Object> obj=new HashMap<String,Object>();
				if(obj!=null){
					// Turns the zero-based selection into a one-based type id, e.g. the third
					// frame (LogoId 2) sends 3.
					obj.put("BusinessType", LogoId+1);
				}
				Client.getInstance().sendRequest(KEYS.KEY_NET_BUSINESSUI_CREATEBUSINESS, "BusinessUI.CreateBusiness", obj);
			}
		});

		_bizroadLogoRl[0].setOnClickListener(new OnItemClick());
		// Frames carry zero-based tags for OnItemClick, while the logo images below carry
		// one-based type ids for OnImageViewClick.
		_bizroadLogoRl[0].setTag(0);
		_bizroadLogoRl[1].setOnClickListener(new OnItemClick());
		_bizroadLogoRl[1].setTag(1);
		_bizroadLogoRl[2].setOnClickListener(new OnItemClick());
		_bizroadLogoRl[2].setTag(2);
		_bizroadLogo[0].setOnClickListener(new OnImageViewClick());
		_bizroadLogo[0].setTag(1);
		_bizroadLogo[1].setOnClickListener(new OnImageViewClick());
		_bizroadLogo[1].setTag(2);
		_bizroadLogo[2].setOnClickListener(new OnImageViewClick());
		_bizroadLogo[2].setTag(3);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// No parameters are sent; handleEvent reads the panel contents from
		// Client.bizroadCreateInfo.
		Client.getInstance().sendRequest(KEYS.KEY_NET_BUSINESSUI_LOADCREATEPANEL, "BusinessUI.loadCreatePanel", null);

	}

	@Override
	public void close() {
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
		Client.getInstance().unRegisterObserver(this);
		// Stops the countdown so it cannot send a random join after the popup has closed.
		_handler.removeCallbacks(Timer);
	}

	private class OnItemClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The tag is the frame's index 0 to 2, used directly to index the logo and label
			// arrays.
			LogoId = Integer.parseInt(v.getTag().toString());
			// Clears every logo's selection and resets each label to cyan before the chosen one is
			// highlighted in orange, so only one stays selected.
			for (int i = 0; i < _bizroadLogoRl.length; i++) {
				_bizroadLogo[i].setSelected(false);
				_bizroadLogoTv[i].setTextColor(0xFF00D8FF);
			}
			_bizroadLogo[LogoId].setSelected(true);
			_bizroadLogoTv[LogoId].setTextColor(0xFFFF9900);

		}

	}

	private class OnImageViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The tag is the one-based type id, so the effect text comes from index _typeId - 1
			// and the detail popup receives the list [type id, effect range].
			_typeId = Integer.parseInt(v.getTag().toString());
			ArrayList<String> list = new ArrayList<String>();
			list.add(new StringBuilder(String.valueOf(_typeId)).toString());
			list.add(_bizroadLogoEffectTv[_typeId - 1].getText().toString());
			// Opens the detail popup at full screen size; its join button sends the same
			// CreateBusiness request as this view's buttons.
			PopupViewMgr.getInstance().popupView(ViewKeys.VK_BIZROAD_JOIN_DETAIL, BizroadJoinDetailView.class, list,
					Global.screenWidth, Global.screenHeight, 0, true, false, false);

		}

	}

	/**
	 * 倒计时，结束时随机加入商业街
	 */
	private Runnable Timer = new Runnable() {

		@Override
		public void run() {
			// Clamped at zero, so a time of 0 or 1 from the panel sends the random join on the
			// very first run.
			recLen = Math.max(recLen - 1, 0);
			// With Time 3 the runs give 2 at once, then 1 a second later, then 0, so the random
			// join goes out about two seconds after the panel loads.
			if (recLen == 0) {				
				Map<String,Object> obj=new HashMap<String,Object>();
				if(obj!=null){
					obj.put("BusinessType", 0);
				}
				Client.getInstance().sendRequest(KEYS.KEY_NET_BUSINESSUI_CREATEBUSINESS, "BusinessUI.CreateBusiness", obj);
			}
			// It reposts itself while time remains, and stops once the random join is sent or
			// when removeCallbacks runs on the 2312 reply.
			if (recLen > 0) {
				_handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_BUSINESSUI_LOADCREATEPANEL:
			BizroadCreateInfo  bizroadCreate = Client.getInstance().bizroadCreateInfo;
			if(bizroadCreate!=null){
				// Eff entries 1 to 3 belong to the three types; a min of 5 and a max of 15 become
				// the text 5%-15%.
				_bizroadLogoEffectTv[0].setText(new StringBuilder(String.valueOf(bizroadCreate.Eff.get(1).min)).append("%").append("-").append(bizroadCreate.Eff.get(1).max).append("%").toString());
				_bizroadLogoEffectTv[1].setText(new StringBuilder(String.valueOf(bizroadCreate.Eff.get(2).min)).append("%").append("-").append(bizroadCreate.Eff.get(2).max).append("%").toString());
				_bizroadLogoEffectTv[2].setText(new StringBuilder(String.valueOf(bizroadCreate.Eff.get(3).min)).append("%").append("-").append(bizroadCreate.Eff.get(3).max).append("%").toString());
				// Recommend is a one-based type id in text form, so 2 makes the second sign
				// visible.
				recommendType=Integer.parseInt(bizroadCreate.Recommend);
				_bizroadSignIv[recommendType-1].setVisibility(View.VISIBLE);
				recLen=bizroadCreate.Time-0;
				// post runs Timer right away rather than after a delay, so the first second is
				// counted at once.
				_handler.post(Timer);
			}
			break;
		case KEYS.KEY_NET_BUSINESSUI_CREATEBUSINESS:
			String typename="";
			// Stopping the countdown first keeps it from sending a second random join once a reply
			// has arrived.
			_handler.removeCallbacks(Timer);
			int businessType = 0;
			try {
				JSONObject jsonObject=new JSONObject((String) aData);
				JSONObject body = jsonObject.getJSONObject("body");
				String type = body.getString("BusinessType");
				// The type comes from the reply body, so a random request (type 0) is reported
				// with the type in the reply; if parsing fails it stays 0.
				businessType = Integer.parseInt(type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Same mapping as the detail view: 1 and 2 have their own names, and any other value,
			// including 0, uses the third.
			if (businessType == 1) {
				typename =ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_tradetypejin);
			}
			else if (businessType == 2) {
				typename =ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_tradetypewei);
			}
			else{
				typename =ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_tradetypechao);
			}
			// The tip is filled with the type name, that type's explain text and its effect range,
			// taken from the label at index businessType - 1.
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_tip, new String[]{typename,
					LanguageXmlMgr.getContent("lan_bizroad_type_tag_explain" + businessType, null, null),
					_bizroadLogoEffectTv[businessType - 1].getText().toString()}), 1);
			
			// Stores the joined type on the local player info, then closes every popup window.
			Client.getInstance().getPlayerinfo().playerinfo.setBusinessType(businessType);
			PopupViewMgr.getInstance().closeAllWindow();
			break;
			
		}

	}
}
