/*
 * Builds a settings popup with two tabs. The first shows the current server and user, a grid of
 * servers and a bind or login button; the second has 0..100 sliders for background music and click
 * effects. show registers with Client and asks for the server list. The MAINSERVERLIST reply fills
 * the grid and reveals the button, and tapping a cell sends MainLoginServer, whose reply becomes
 * KEY_MSG_RELOAD_GAME. The music slider saves through MusicEffects; the effect slider sets
 * SoundEffects and saves CLICKVOLUME itself. init must run before show.
 */
package com.renronex.imrich.ui.setting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ServerListInfo;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.LocalStorageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class ServerListView extends IPopupView implements IObserver {
	private Button setting_bind_btn;
	private ImRichSeekBar musicSeekBar;
	private ImRichSeekBar effectSeekBar;

	/** 服务器列表 */
	ServerListInfo serverListInfo;

	private RelativeLayout rl;
	private TabHost _host;
	
	/**
	 * Indexed by a server's status; index 6 is kept for the server the user last logged into.
	 */
	private int[] server_state_arr;
	
	private Context _context;
	
	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_host = new TabHostFixedStyle(context);
		_host.setup();
		
		// Seven entries, indexes 0..6; some drawables repeat, so some states share an icon.
		server_state_arr = new int[]{
				R.drawable.setting_server_state2,
				R.drawable.setting_server_state1,
				R.drawable.setting_server_state3,
				R.drawable.setting_server_state5,
				R.drawable.setting_server_state2,
				R.drawable.setting_server_state5,
				R.drawable.setting_server_state4
		};
		
		rl = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.setting_serverlist_view, null, false);
		_host.getTabContentView().addView(rl);
		
		// The order of addTab fixes the tab indexes: the server tab is 0, which show selects, and
		// the sound tab is 1.
		String tabName = ResMgr.getInstance().getString(R.string.setting_serverset);
		_host.addTab(_host.newTabSpec(tabName).setIndicator(
				TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.setting_server_rl));
		
		tabName = ResMgr.getInstance().getString(R.string.setting_sound);
		_host.addTab(_host.newTabSpec(tabName).setIndicator(
				TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.setting_sound_rl));

		setting_serverlist_gridView = (GridView)rl.findViewById(R.id.setting_serverlist_gridView);
		setting_bind_btn=(Button)rl.findViewById(R.id.setting_bind_btn);
		setting_bind_btn.setOnClickListener(new BindBtnClick());

		musicSeekBar=(ImRichSeekBar)rl.findViewById(R.id.setting_bgsound_seekbar);
		musicSeekBar.changeSkin(R.drawable.public_track_sleek,R.drawable.public_thumb_sleek);
		musicSeekBar.setBackGroundFoolow(true);
		musicSeekBar.setMax(100);
		
		// The bar runs 0..100 while storage holds a 0..1 gain, so "0.35" shows as 35. If nothing
		// is stored, the bar shows 100. The value is rounded, so a stored 0.72999996 shows as 73.
		String usedBgVolume = LocalStorageUtils.GetString("MUSICVOLUME");
		if ( usedBgVolume == null )
		{
			usedBgVolume = "1";
		}
		Float bgVolume =Float.valueOf(usedBgVolume);
		bgVolume = bgVolume*100;
		musicSeekBar.setProgress(Math.round(bgVolume));
		// Seeds the last-seen value with the starting position, so the listener only acts on a
		// position that really differs.
		bgMusicTmp = Math.round(bgVolume);
		musicSeekBar
				.setOnSeekBarChangeListener(new ImRichSeekBar.OnSeekBarChangeListener() {		
					public void onStopTrackingTouch(ImRichSeekBar seekBar) {
					}
					
					public void onStartTrackingTouch(ImRichSeekBar seekBar) {
					}

					public void onProgressChanged(ImRichSeekBar seekBar,
							int process, boolean fromUser) {
						// fromUser is not checked, so a change made in code applies too; a
						// callback repeating the last position writes nothing.
						if (bgMusicTmp != process)
							MusicEffects.getInstance().playerBgMusicVolume(process);
						bgMusicTmp = process;
					}
				});
		
		effectSeekBar=(ImRichSeekBar)rl.findViewById(R.id.setting_clicksound_seekbar);
		effectSeekBar.changeSkin(R.drawable.public_track_sleek,R.drawable.public_thumb_sleek);
		effectSeekBar.setBackGroundFoolow(true);
		effectSeekBar.setMax(100);
		
		// The same conversion as the music bar, from the CLICKVOLUME key; a missing key shows 100.
		String usedClickVolume = LocalStorageUtils.GetString("CLICKVOLUME");
		if ( usedClickVolume == null )
		{
			usedClickVolume = "1";
		}
		Float clickVolume =Float.valueOf(usedClickVolume);
		clickVolume = clickVolume*100;
		effectSeekBar.setProgress(Math.round(clickVolume));
		effectMusicTmp = Math.round(clickVolume);
		effectSeekBar
				.setOnSeekBarChangeListener(new ImRichSeekBar.OnSeekBarChangeListener() {		
					public void onStopTrackingTouch(ImRichSeekBar seekBar) {
					}
					
					public void onStartTrackingTouch(ImRichSeekBar seekBar) {
					}

					public void onProgressChanged(ImRichSeekBar seekBar,
							int process, boolean fromUser) {
						if (effectMusicTmp != process)
						{
							SoundEffects.getInstance().SetEffectVolume(process);
							// Saved as a 0..1 gain, e.g. 40 becomes "0.4", the form
							// SoundEffects.init parses.
							LocalStorageUtils.SaveString("CLICKVOLUME", String.valueOf((process*0.01f)));
						}
						effectMusicTmp = process;
					}
				});
	}

	private GridView setting_serverlist_gridView;

	/**
	 * The last progress each bar reported; init overwrites both before the listeners are attached.
	 */
	private int bgMusicTmp = 0;
	private int effectMusicTmp = 0;

	/**
	 * Sends only the getLoginRegParam fields; the reply comes back through handleEvent as
	 * KEY_NET_ANDROID_MAINSERVERLIST.
	 */
	private void AskServerListData() {
		HashMap<String, Object> hashMap = VersionInfo.getLoginRegParam();
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_ANDROID_MAINSERVERLIST,
				"AndroidGameUI.MainServerList",
				hashMap,Init.MANAGERURL);	 		
	}

	private void UpdateUIServerList(Object data) {
		// data must be a ServerListInfo, or the cast throws ClassCastException.
		serverListInfo = (ServerListInfo)data;
		
		// 当前服务器
		TextView setting_curserver_tv = (TextView)rl.findViewById(R.id.setting_curserver_tv);
		int curServerId = 0;
		// An ArrayList here means there is no last server: the label is blank and curServerId
		// stays 0. Any other value is cast to a map holding ServerName and ServerId.
		if (serverListInfo.getLastLoginServerInfo() instanceof ArrayList)
			setting_curserver_tv.setText("");
		else {
			LinkedHashMap<String, String> map  = (LinkedHashMap<String, String>)serverListInfo.getLastLoginServerInfo();
			setting_curserver_tv.setText(map.get("ServerName"));
			// parseInt needs plain integer text: "12" gives 12, while "12.0" throws
			// NumberFormatException.
			curServerId = Integer.parseInt(map.get("ServerId"));
		}
		// 当前用户
		TextView setting_curuser_tv = (TextView)rl.findViewById(R.id.setting_curuser_tv);
		setting_curuser_tv.setText(LanguageXmlMgr.getXmlTextValue(R.string.setting_cur_user,serverListInfo.getAccount().getUserName()));

		// The new label also becomes the title of the popup that BindBtnClick opens.
		if ( serverListInfo.getIsBindUser() != 0 ) {
			setting_bind_btn.setText(R.string.setting_btn_change);
		}
		
		ArrayList<?> arrayList=(ArrayList<?>)serverListInfo.getServerList();

		// 生成动态数组，加入数据      
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();  

		for (Iterator<?> it = arrayList.iterator(); it.hasNext();) {
			LinkedHashMap<String, Object> linkedHashMap = (LinkedHashMap<String, Object>)it.next();  
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Values are parsed through Float and cast, so either number or text works, and
			// fractions are truncated: "2.0" gives 2 and "3.7" gives 3.
			float ServerStatusfloat = Float.valueOf(linkedHashMap.get("ServerStatus").toString()).floatValue();
			int state = (int)ServerStatusfloat;
			
			float ServerIdfloat = Float.valueOf(linkedHashMap.get("ServerId").toString()).floatValue();
			int ServerId = (int)ServerIdfloat;
			// A server matching the last-login id gets the state 6 icon whatever its status.
			if ( curServerId == ServerId )	state = 6;
			
			// A status outside 0..6 throws ArrayIndexOutOfBoundsException here.
			map.put("ItemImage", server_state_arr[state]);  
			map.put("ItemName", linkedHashMap.get("ServerName")); 
			// ServerId is not displayed; it stays in the row so ItemClickListener can read it
			// back.
			map.put("ServerId", ServerId);
			lstImageItem.add(map);  
		}  

		// Binds ItemImage to setting_ItemImage and ItemName to setting_ItemText; SimpleAdapter
		// treats the Integer drawable id as an image resource.
		SimpleAdapter saImageItems = new SimpleAdapter(_context,  
				lstImageItem,// 数据来源   
				R.layout.setting_server_gv_item,

				//动态数组与ImageItem对应的子项           
				new String[] {"ItemImage","ItemName"},   

				//ImageItem的XML文件里面的一个ImageView,一个TextView ID
				new int[] {R.id.setting_ItemImage,R.id.setting_ItemText});   

		//添加并且显示  
		setting_serverlist_gridView.setAdapter(saImageItems);
		// ColorDrawable(0) is fully transparent, so pressing a cell shows no highlight.
		setting_serverlist_gridView.setSelector(new ColorDrawable(0));
		setting_serverlist_gridView.setOnItemClickListener(new ItemClickListener());
	}
	
	@Override
	public void show() {
		// The button stays hidden until the list reply arrives, because BindBtnClick reads
		// serverListInfo, which is null until UpdateUIServerList has run.
		setting_bind_btn.setVisibility(View.INVISIBLE);
		Client.getInstance().registerObserver(this);
		
		// Each time the popup opens it returns to the server tab, then refreshes the list.
		_host.setCurrentTab(0);
		AskServerListData();
	}

	@Override
	public void close() {		
		Client.getInstance().unRegisterObserver(this);
	}
	
	public void SelectServer(String serverId) {
		HashMap<String, Object> hashMap = VersionInfo.getLoginRegParam();
		// Needs the player info on Client to be loaded already; the user id is sent as text.
		hashMap.put("UserId", String.valueOf(Client.getInstance().getPlayerinfo().playerinfo.getUserid()));
		hashMap.put("ServerId", serverId);
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ANDROID_CFG, "AndroidGameUI.MainLoginServer", hashMap,Init.MANAGERURL);	 		
	}

	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_ANDROID_MAINSERVERLIST:{
			// The button is shown only now, when serverListInfo is about to be set.
			setting_bind_btn.setVisibility(View.VISIBLE);
			UpdateUIServerList(aData);
			break;
		}
		case KEYS.KEY_NET_ANDROID_CFG: {
			// The SelectServer reply is passed on.
			Client.getInstance().notifyObservers(KEYS.KEY_MSG_RELOAD_GAME,0,null);
			break;
		}
		}
	}
	
	class  BindBtnClick implements View.OnClickListener
	{
		public void onClick(View v) {
			
			// The button's current label, the bind text or the change text, is passed on as the
			// popup's title.
			String title = setting_bind_btn.getText().toString();			
			// A bind flag of exactly 1 opens the login view; any other value opens the bind form.
			if ( serverListInfo.getIsBindUser() == 1 )
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SETTING_USERLOGIN, ServerLoginView.class, title, Global.screenWidth, Global.screenHeight, 0, true, true ,false);
			else
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SETTING_USERBIND, ServerBindView.class, title, Global.screenWidth, Global.screenHeight, 0, true, true ,false);
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {  
		@SuppressWarnings("unchecked")		  
		public void onItemClick(AdapterView<?> arg0,// The AdapterView where the  
				// click happened         
				View arg1,// The view within the AdapterView that was clicked         
				int arg2,// The position of the view in the adapter         
				long arg3// The row id of the item that was clicked  
		) {   
			// The item is a row map built in UpdateUIServerList; its Integer ServerId is turned
			// back into text, e.g. 7 becomes "7".
			HashMap<String, Object> item = (HashMap<String, Object>) arg0.getItemAtPosition(arg2);
			String serverId = item.get("ServerId").toString();
			SelectServer(serverId);
		} 
	}
}
