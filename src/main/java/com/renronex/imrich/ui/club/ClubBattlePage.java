/*
 * Shows one club PVE battle area as a tab popup. show() reads the area id (index 3) and ground
 * (index 4) from the popup's data list and requests that area's hit data. Replies arrive through
 * handleEvent. Event 1862 rebuilds the opponent grid, score, club names and past-fight rows from
 * Client.clubWarPVEInfo and starts the countdown. Event 2049 parses a hit reply, opens the fight
 * page for entries of this area and asks for the state again. Event 2056 restarts the countdown
 * and may open an end dialog. Grid clicks send hit requests, and close() stops the countdown that
 * timeHandler repeats each second.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubWarHitByPVEInfo;
import com.renronex.imrich.info.club.ClubWarPVEInfo;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.ui.adapter.ClubPVEAdapter;
import com.renronex.imrich.ui.car.CarDialog;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.TextSpanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ClubBattlePage extends IPopupView implements IObserver {
	private Context _context;
	private View view;
	private TabHostFixedStyle _TabHost;
	private int[] image;
	private String[] title;
	private int len;
	private ClubWarPVEInfo clubWarPVE;
	private ClubWarHitByPVEInfo clubWarHitByPVEInfo;
	private int AreaId;
	private int _id;
	private int warType;
	private ArrayList<Integer> _data;
	private GridView gridView;
	private ClubPVEAdapter _clubPVEAdapter;
	private TextView tClub, aClub, _score, _timer;
	private LinearLayout messageLayout;
	/**
	 * Layout for the single label inside each past-fight row built in event 1862.
	 */
	LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
	TextView _wordMess;
	private int[] textColors;
	private String[] spanTexts;
	//战斗时间
	private int _hour, _min, _sec;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this page, so the
	 * countdown runnable runs on that thread.
	 */
	private Handler timeHandler = new Handler();  
	/**
	 * Both are overwritten for each entry of a 2049 reply, so the last entry wins; event 2056
	 * reads them afterwards.
	 */
	private int tUserId,_usetTime;
	/**
	 * Taken from index 4 of the popup data and passed as the sixth element of the list given to
	 * the fight page.
	 */
	private Integer ground;
	@Override
	public View getView() {
		// The tab host is the root view; the inflated layout lives inside its tab content.
		return _TabHost;
	}

	@Override
	public void init(Context context, int screenWidth, int screenHeight) {
		this._context = context;
		_TabHost = new TabHostFixedStyle(context);
		_TabHost.setup();
		view = LayoutInflater.from(context).inflate(
				R.layout.club_fight_view, null);
		// The layout must be in the tab content before addTab, because setContent(R.id.r) looks
		// that id up in the tab content view.
		_TabHost.getTabContentView().addView(view);
		String tabName = ResMgr.getInstance().getString(
				R.string.club_battle_age);
		_TabHost.addTab(_TabHost.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.r));
		messageLayout = (LinearLayout) view.findViewById(R.id.linearLayout1);
		// Positions match spanTexts. Slot 1 (the win word) starts as -1 and is set to opaque green
		// for every row; the other slots use the info color.
		textColors = new int[] { ResMgr.getInstance().getColor(R.color.public_text_info),-1,
				ResMgr.getInstance().getColor(R.color.public_text_info),ResMgr.getInstance().getColor(R.color.public_text_info)};
		// Four slots: winner name, win word, loser name, used-time text. They are reused and
		// overwritten for every row.
		spanTexts = new String[] { "", "", "","" };
		setEventListener();
		initText();
	}

	
	
	/**
	 * Sends the hit-by-PVE request for area sId; show() and event 2049 both call it with AreaId.
	 */
	private void setData(int sId) {
		Map<String, Object> obj = new HashMap<String, Object>();
		if (obj != null) {
			obj.put("AreaId", sId);
		}
		Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCEWAR_PVE_PAGE, "ClubWarUI.GetClubWarHitByPVE",obj);
	}

	
	private void initText() {
		aClub = (TextView) view.findViewById(R.id.tv2);
		tClub = (TextView) view.findViewById(R.id.tv3);
		_score = (TextView) view.findViewById(R.id.score);
		_timer = (TextView) view.findViewById(R.id.tv20);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// The data must be an ArrayList<Integer> with at least five entries; the cast is
		// unchecked, and a shorter list throws at get(3) or get(4).
		_data = (ArrayList<Integer>) getData();
		AreaId = _data.get(3);
		ground = _data.get(4);
		setData(AreaId);
	}

	@Override
	public void close() {
		// Requests the area list again with no parameters, then drops this page from the popup
		// cache.
		Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCEWAR_PVE_LIST, "ClubWarUI.PVEClubWarAreaListUI",
				null); 
		
		PopupViewMgr.getInstance().removeCachePopupViewById(ViewKeys.VK_CLUB_BATTLE_AGE);
		Client.getInstance().unRegisterObserver(this);
		// Removing the runnable stops the countdown from ticking on a closed page; clearing the
		// rows keeps old fight messages off the next show.
		timeHandler.removeCallbacks(runnable);
		messageLayout.removeAllViews();
	}

	private void setEventListener() {
		gridView = (GridView) view.findViewById(R.id.grid);
		gridView.setOnItemClickListener(new ItemClickListener());
	}

	@Override
	public void handleEvent(int sign, int state, Object obj) {
		switch (sign) {

		// The map User.get(1) is read with keys 1..len, hence get(i + 1). The image array holds
		// the parsed UserIds, and each title comes from a language key with the id appended, e.g.
		// UserId "3" gives "lan_commerceWar_type_tag_name3".
		case 1862:
			clubWarPVE = Client.getInstance().clubWarPVEInfo;
			len = clubWarPVE.List.User.get(1).size();
			warType = clubWarPVE.List.Head.WarType;
			this.image = new int[len];
			this.title = new String[len];
			for (int i = 0; i < len; i++) {
				image[i] = Integer.parseInt(clubWarPVE.List.User.get(1)
						.get(i + 1).UserId);
				
				title[i] = LanguageXmlMgr.getContent("lan_commerceWar_type_tag_name"
						+ Integer.parseInt(clubWarPVE.List.User.get(1)
								.get(i + 1).UserId), null, null);				
			}
			_clubPVEAdapter = new ClubPVEAdapter(title, image,
					clubWarPVE.List.User, _context);
			gridView.setAdapter(_clubPVEAdapter);
			// Text is "A:T", e.g. scores 2 and 4 show "2:4".
			_score.setText(_clubPVEAdapter.getAScore() + ":"
					+ _clubPVEAdapter.getTScore());
			aClub.setText(ResMgr.getInstance().getString(
					R.string.lan_commerceWar_type_tag_CocWar_NpcTeam1));
			tClub.setText(getAclubName(clubWarPVE.List.Head.TClub.ClubName));
			// One horizontal row is appended per WordMess entry. Rows are not cleared here; events
			// 2049 and close() clear them.
			if(clubWarPVE.List.WordMess !=null){
				String _winName = null;
				String _lostName = null;
				int _winId;
				int _aUser;
				int _tUser;
				int _winTime;
				// Remaining seconds, e.g. EndTime 5000 - NowTime 1275 = 3725, which setVoteTime
				// splits into 1 h 2 min 5 s.
				setVoteTime(clubWarPVE.List.Head.EndTime- clubWarPVE.List.NowTime);
					Iterator<Integer> keys = clubWarPVE.List.WordMess.keySet()
							.iterator();
					while (keys.hasNext()) {
						LinearLayout lin1 = new LinearLayout(_context);
						lin1.setOrientation(LinearLayout.HORIZONTAL);	
						_wordMess =	 ComponentUtil.getComponents(_context)
						.getLabelTextView();
						_wordMess.setSingleLine(false);
					
						lin1.addView(_wordMess, rowLayoutParams);
						int index = keys.next();
						  _winId = Integer
								.parseInt(clubWarPVE.List.WordMess.get(index).Win);
						 _aUser =   Integer.parseInt(clubWarPVE.List.WordMess.get(index).AUser.get("UserId"));
						 _tUser =   Integer.parseInt(clubWarPVE.List.WordMess.get(index).TUser.get("UserId"));
						 // Fight duration shown in the used-time text, e.g. EndTime 130 -
						 // CreateTime 40 = 90.
						 _winTime = clubWarPVE.List.WordMess.get(index).EndTime - clubWarPVE.List.WordMess.get(index).CreateTime;
						 // The names are declared outside the loop. If Win matches neither user
						 // id, the row keeps the previous row's names, or null on the first row.
						 if(_aUser == _winId){
							 _winName = LanguageXmlMgr.getContent("lan_commerceWar_type_tag_name"+_aUser
										, null, null);
									_lostName =clubWarPVE.List.WordMess.get(index).TUser.get("NickName");
						 }else if( _tUser == _winId){
									_lostName = LanguageXmlMgr.getContent("lan_commerceWar_type_tag_name"+_aUser
										, null, null);
									_winName = clubWarPVE.List.WordMess.get(index).TUser.get("NickName");
						 }
						
							textColors[1] = 0xFF00FF00;		
							spanTexts[0] = _winName;
							spanTexts[1] = ResMgr.getInstance().getString(R.string.commercewar_tag_CocWar_Win);									
							spanTexts[2] = _lostName;
							spanTexts[3] = LanguageXmlMgr.getXmlTextValue(
										R.string.commercewar_tag_CocWar_UseTime,
										new String[]{String.valueOf(_winTime)});
							// The shared arrays are filled just before this call, so each row's
							// text is built from that row's values.
							_wordMess.setText(TextSpanUtil.getSpannableText(spanTexts,textColors));						
							messageLayout.addView(lin1);									
				}
			}else{
				messageLayout.removeAllViews();
			}
			break;
		// Event 2049 clears the message rows, then parses the reply text into a fresh
		// ClubWarHitByPVEInfo. A null pveBody skips everything, including the re-request.
		case 2049:
			messageLayout.removeAllViews();
			clubWarHitByPVEInfo = new ClubWarHitByPVEInfo();
			clubWarHitByPVEInfo.getData(obj.toString());
			if (clubWarHitByPVEInfo.pveBody != null) {
				Iterator<Integer> keys = clubWarHitByPVEInfo.pveBody.RData.Datas
						.keySet().iterator();
				while (keys.hasNext()) {
					int index = keys.next();
					String aUserUserId = clubWarHitByPVEInfo.pveBody.RData.Datas
							.get(index).AUser.get("UserId");

					String aUserName = clubWarHitByPVEInfo.pveBody.RData.Datas
							.get(index).AUser.get("NickName");
					String tUserName = clubWarHitByPVEInfo.pveBody.RData.Datas
							.get(index).TUser.get("NickName");
					String tUserImage = clubWarHitByPVEInfo.pveBody.RData.Datas
							.get(index).TUser.get("Logo");
					String[][][] _word = clubWarHitByPVEInfo.pveBody.RData.Datas
							.get(index).Word;			
					_usetTime = clubWarHitByPVEInfo.pveBody.RData.Datas.get(index).EndTime -clubWarHitByPVEInfo.pveBody.RData.Datas.get(index).CreateTime; 
					tUserId= Integer
							.parseInt(clubWarHitByPVEInfo.pveBody.RData.Datas
									.get(index).TUser.get("UserId"));
					// Positional list for the fight page: attacker id, attacker nickname, target
					// nickname, target logo, Word array, ground.
					ArrayList<Object> list = new ArrayList<Object>();
					list.add(aUserUserId);
					list.add(aUserName);
					list.add(tUserName);
					list.add(tUserImage);
					list.add(_word);
					list.add(ground);
					_id = clubWarHitByPVEInfo.pveBody.RData.AreaId;
					// The fight page opens only for replies about this area. The state is
					// requested again once after all entries either way, so 1862 redraws the grid.
					if(_id == AreaId){
						PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_BATTLE_FIGHT_WINDOW_PVE,
							ClubFightProcessPage.class, list,
							Global.screenWidth, Global.screenHeight, 0, true,
							true,false);
					}
				}
				setData(AreaId);

			}

			break;
		case 4355:
			// Event 4355 only shows the progress display.
			ProcessHandler.showPDProcess();
			break;
		case 2056:
			// Needs clubWarPVE and _clubPVEAdapter from an earlier event 1862. The remaining time
			// is cut by the last fight's duration, e.g. 600 - 90 = 510 s.
			setVoteTime(clubWarPVE.List.Head.EndTime- clubWarPVE.List.NowTime-_usetTime);
			//赢够5次或满足特殊胜利条件时弹出提示
			if ( _clubPVEAdapter.getTScore()>=5 || (clubWarPVE.List.UnusualTag!=0 && unusualWin(clubWarPVE.List.UnusualTag, clubWarPVE.List.NeedScore, _clubPVEAdapter.getTScore()))) {
        		// tUserId comes from the last entry of the latest 2049 reply. A match with the
        		// current player opens the FIGHT_END dialog, otherwise FIGHT_END_OTHER; both get
        		// _data.
        		if(Client.getInstance().getPlayerinfo().getPlayerinfo().getUserid() == tUserId){
        			PopupViewMgr.getInstance().popupDialog(
    						ResMgr.getInstance()
    								.getString(R.string.commercewar_title_CocWar_Prompt)
    								.toString(), 
    								ViewKeys.VK_CLUB_BATTLE_FIGHT_END, CarDialog.class, _data,
    						Global.panelWidth * 2 / 3,
    						Global.panelHeight * 2 / 3, false);
        		} else {
	        		PopupViewMgr.getInstance().popupDialog(
							ResMgr.getInstance()
									.getString(R.string.commercewar_title_CocWar_Prompt)
									.toString(), 
									ViewKeys.VK_CLUB_BATTLE_FIGHT_END_OTHER, CarDialog.class, _data,
							Global.panelWidth * 2 / 3,
							Global.panelHeight * 2 / 3, false);	  	
        		}
			}				 
			break;
		}
	}

	@Override
	public void onToolBtnClick(int currentindex) {
		// The help view gets "3" as its data.
		PopupViewMgr.getInstance()
				.popupView(
						ViewKeys.VK_HELP_VIEW,
						HelpView.class,
						"3",
						Global.screenWidth,
						Global.screenHeight,
						0, true,true,false);
		
	}

	/**
	 * Sends a hit on the clicked cell. Poin is 1-based to match the grid's 1-based User keys, e.g.
	 * position 0 sends Poin 1. setState is called on the adapter right after the request goes out.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Map<String, Object> obj = new HashMap<String, Object>();
			obj.put("AreaId", AreaId);
			obj.put("Poin", position + 1);
			obj.put("Type", warType);
			obj.put("TmpData", _data);
			Client.getInstance()
					.sendRequest(KEYS.KEY_NET_COMMERCEWAR_PVE_HIT, "ClubWarUI.DoClubWarHitByPVE", obj);
			_clubPVEAdapter.setState();
		}

	}

	/**
	 * Names containing "[CLUBNAME" become a language lookup. All digits are collected in order,
	 * e.g. "[CLUBNAME12]" gives "12" and key "lan_commerceWar_type_tag_CocWar_NpcTeam12"; with no
	 * digits the key ends in "NpcTeam". Other names are returned unchanged.
	 */
	public String getAclubName(String clubName) {
		if(clubName.indexOf("[CLUBNAME")!=-1){
			String ClubName = "";
			String cNumber = "";
			String cName = clubName.trim();
			if (cName != null && !"".equals(cName)) {
				for (int i = 0; i < cName.length(); i++) {
					if (cName.charAt(i) >= 48 && cName.charAt(i) <= 57) {
						cNumber += cName.charAt(i);
					}
				}
			}
			ClubName = LanguageXmlMgr.getContent(
					"lan_commerceWar_type_tag_CocWar_NpcTeam" + cNumber, null, null);
		return ClubName;
		}
		return clubName;
	}

	/**
	 * Values below 1 stop the countdown and blank the timer. Otherwise the time is split (3725
	 * gives 1, 2, 5) and the first tick is posted 1 s later. Callbacks are removed first so only
	 * one chain runs.
	 */
	public void setVoteTime(int sec) {

		if(sec<1){
			timeHandler.removeCallbacks(runnable);
			_timer.setText("");
		}else{	
		_hour = sec / 3600;
		_min = (sec % 3600) / 60;
		_sec = sec % 60;
		timeHandler.removeCallbacks(runnable);
		timeHandler.postDelayed(runnable,1000L);}
	}
 
	/**
	 * Each tick takes one second and borrows across fields: 0 h 1 min 0 s becomes 0 h 0 min 59 s.
	 * At 0 h 0 min 0 s the hour drops below 0, so a tip is shown and this window is closed by
	 * getId() without reposting.
	 */
	protected Runnable runnable = new Runnable() {  
        @Override  
        public void run() {  
        	_sec --;
        	if(_sec < 0 ) {
				 _min --;	
				 _sec = 59;
				if(_min < 0){
					_hour --;
					_min = 59;
					if(_hour < 0){
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance()
																.getString(R.string.lan_commerceWar_type_tag_CocWar_Tip19), 2);	
						timeHandler.removeCallbacks(runnable);
						PopupViewMgr.getInstance().closeWindowById(getId());
						return;
					}
				}
        	}
        	_timer.setText(LanguageXmlMgr.getXmlTextValue(
					R.string.commercewar_tag_CocWar_TimeUsed,
					new String[]{String.valueOf(_min),String.valueOf(_sec)}));
			timeHandler.postDelayed(this, 1000);  
                
		}  
	};  
	/**
	 * True only when the tag is 1, NeedScore is positive and Tscore reaches it, e.g. NeedScore 3
	 * with Tscore 3 gives true and Tscore 2 gives false.
	 */
	boolean unusualWin(int UnusualTag,int NeedScore, int Tscore){
		if(UnusualTag == 1 && NeedScore>0) {
			return (Tscore < NeedScore) ? false:true;
		}
		return false;	
	}
}
