/*
 * Shows the club-war final battle as a paged map picker of ten pages with five maps each, fed by a
 * map-list reply and by per-map detail replies that arrive through handleEvent. show() registers
 * the observer and asks for the map list. loadJsonStr flattens that list and selects the map after
 * the highest cleared one. updateUI then paints the page and either shows cached detail or
 * requests it. selectAreaId, _currentNumber and the slot-view arrays are shared state: paging,
 * slot clicks and server events change them and then call updateUI, which needs show() to have run
 * first because it writes to the area-name view that show() looks up.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.BaseWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.GrayUtils;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:公会战习武界面
 */
public class ClubFinalBattle extends IPopupView implements IObserver {

	private TabHostFixedStyle _TabHost;
	private View _view;
	
	// 各区间最终胜利奖励
	private final int[] FINALPRICE ={0,1,3,5,7,9,11,13,15,17,19};
	
	//最大地图为50
	private TextView _recommentTxt;// 推荐霸气
	private TextView _priceMoneyTxt;// 可夺得金币
	private TextView _recommentManTxr;// 推荐人数
	private TextView _priceSilverTxt;// 可夺得银币
	private TextView _myTalentTxt;// 我的霸气
	private TextView _leaveTimesTxt;// 剩余次数
	private TextView upperRightBtn;

	private Button _fightBtn;

	private CustomViewFlipper _myViewFlipper;
	private ImageView rightBtn, leftBtn;
	
	private Context _context;
	private TextView _challengeAward;//挑战奖励
	private String[] _commerceWarNameList; // 所有地图名称列表
	private String[] _playingAreaList;     //所有集合列表
	private LinearLayout _mainRL;
	private ImageView[] _gameFieldLogo; //地图图标
	//关卡状态图标
	private ImageView _iv6;
	private ImageView _iv7;
	private ImageView _iv8;
	private ImageView _iv9;
	private ImageView _iv10;
    private TextView []_tv;
	private RelativeLayout[] _gameFieldLogoRl;// 游戏场景
	/**
	 * Values copied from the selected map's detail in showAreaDetail and passed on by the fight
	 * button.
	 */
	private int _tScore;
	private	int	_winGcoin;	// 夺得的金币
	private	int	_winSilver;	// 夺得的银币
	private TextView clubwar_final_price_txt; //最终胜利奖励总价
	/**
	 * Page shown in the flipper, from 1 to 10; updateUI resets it from selectAreaId, and the
	 * flipper callbacks clamp it.
	 */
	private int _currentNumber;
	/**
	 * One-based map id across all pages; loadJsonStr caps it at 50.
	 */
	private	int	selectAreaId = 1;	// 选定的地图
	private	final int MAX_CALCUL = 5;	// 每页关卡数
	/**
	 * Highest cleared map id reported by the server; the fight button is enabled only up to one
	 * map past it.
	 */
	private int hitMaxAreaId = 0;
	/**
	 * Flat list of map entries; updateUI and the socket handler treat index i as map id i+1.
	 */
	private ArrayList<JSONObject> _mapListData = new ArrayList<JSONObject>();	//地图数据内容
	private PVEAreaInfo 			_PVEAreaInfo;
	/**
	 * Detail replies keyed by map id, so that returning to a map skips the request until a
	 * cache-clear event empties it.
	 */
	private	SparseArray<PVEAreaInfo>	areaDataCache = new SparseArray<PVEAreaInfo>();


	@Override
	public View getView() {
		return _TabHost;
	}

	@Override
	public void init(Context $context, int $ix, int $iy) {
		_context = $context;
		_TabHost = new TabHostFixedStyle($context);
		_TabHost.setup();
		_view = LayoutInflater.from($context).inflate(R.layout.club_final_battle, null);
		_TabHost.getTabContentView().addView(_view);
		String str = ResMgr.getInstance().getString(R.string.club_final_battle);
		_TabHost.addTab(_TabHost.newTabSpec(str).setIndicator(TabHostFixedStyle.createTabBtn($context, str)).setContent(R.id.rl));
		
		_recommentTxt = (TextView) _view.findViewById(R.id.t1);
		_priceMoneyTxt = (TextView) _view.findViewById(R.id.t2);
		_recommentManTxr = (TextView) _view.findViewById(R.id.t3);
		_priceSilverTxt = (TextView) _view.findViewById(R.id.t4);
		_myTalentTxt = (TextView) _view.findViewById(R.id.t5);
		_leaveTimesTxt = (TextView) _view.findViewById(R.id.t6);		
		// 获取挑战奖励
		_challengeAward = (TextView) _view.findViewById(R.id.challengeAward);
		clubwar_final_price_txt	= (TextView) _view.findViewById(R.id.clubwar_final_price_txt);
		
		_myViewFlipper = (CustomViewFlipper) _view.findViewById(R.id.myViewFlipper);
		_fightBtn = (Button) _view.findViewById(R.id.btn1);
		
		_commerceWarNameList   =  ResMgr.getInstance().getStringArray(R.array.commerce_war_name_list);
		_playingAreaList	   =  ResMgr.getInstance().getStringArray(R.array.playing_area_list);
		
		_mainRL 		= (LinearLayout) LayoutInflater.from($context).inflate(R.layout.club_battle_items, null);
		_gameFieldLogo 	= new ImageView[]{(ImageView)_mainRL.findViewById(R.id.img1), 
				(ImageView)_mainRL.findViewById(R.id.img2),
				(ImageView)_mainRL.findViewById(R.id.img3),
				(ImageView)_mainRL.findViewById(R.id.img4),
				(ImageView)_mainRL.findViewById(R.id.img5)};
		_gameFieldLogoRl = new RelativeLayout[]{(RelativeLayout)_mainRL.findViewById(R.id.r1), 
				(RelativeLayout)_mainRL.findViewById(R.id.r2),
				(RelativeLayout)_mainRL.findViewById(R.id.r3),
				(RelativeLayout)_mainRL.findViewById(R.id.r4),
				(RelativeLayout)_mainRL.findViewById(R.id.r5)};
		// 关卡状体
		clubFightIco	= new ImageView[]{(ImageView)_mainRL.findViewById(R.id.club_fight_1), 
				(ImageView)_mainRL.findViewById(R.id.club_fight_2),
				(ImageView)_mainRL.findViewById(R.id.club_fight_3),
				(ImageView)_mainRL.findViewById(R.id.club_fight_4),
				(ImageView)_mainRL.findViewById(R.id.club_fight_5)};
		// 显示关卡名称txt
		_tv = 	new TextView[]{(TextView) _mainRL.findViewById(R.id.tv1),
				(TextView) _mainRL.findViewById(R.id.tv2),
				(TextView) _mainRL.findViewById(R.id.tv3),
				(TextView) _mainRL.findViewById(R.id.tv4),
				(TextView) _mainRL.findViewById(R.id.tv5),
				};
		// 关卡状态
		_iv6 = (ImageView)_mainRL.findViewById(R.id.club_fight_1); // 关卡状态
		_iv7 = (ImageView)_mainRL.findViewById(R.id.club_fight_2); // 关卡状态
		_iv8 = (ImageView)_mainRL.findViewById(R.id.club_fight_3); // 关卡状态
		_iv9 = (ImageView)_mainRL.findViewById(R.id.club_fight_4); // 关卡状态
		_iv10 = (ImageView)_mainRL.findViewById(R.id.club_fight_5);// 关卡状态
		rightBtn = (ImageView) _view.findViewById(R.id.rightBtn); //向右按钮
		leftBtn = (ImageView) _view.findViewById(R.id.leftBtn);	 	//向左按钮
		
		_iv6.setVisibility(View.GONE);
		_iv7.setVisibility(View.GONE);
		_iv8.setVisibility(View.GONE);
		_iv9.setVisibility(View.GONE);
		_iv10.setVisibility(View.GONE);
		_myViewFlipper.addView(_mainRL);
		setEventLister();
	}
	
	
	private void setEventLister() {
		//挑战
		_fightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Nothing happens until the selected map's detail has been shown.
				if (_PVEAreaInfo == null) return;
				// MyJoinNum arrives as text; zero remaining tries shows a message instead of
				// opening the battle page.
				if (Integer.parseInt(_PVEAreaInfo.List.MyJoinNum) ==0) {
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_msg_250004002), 2);
				}else{
					ArrayList<Integer> list = new ArrayList<Integer>();
					// With IsDouble[0] true, a reward of 100 gold and 200 silver is sent as 200
					// and 400; a missing flag sends the plain values.
					if (_PVEAreaInfo.List.IsDouble !=null) {
						if ((Boolean)_PVEAreaInfo.List.IsDouble.get(0)) {
							list.add(_winGcoin*2);
							list.add(_winSilver*2);
						}else{
							list.add(_winGcoin);
							list.add(_winSilver);
						}
					}else{
						list.add(_winGcoin);
						list.add(_winSilver);
					}
					
					// The order of this list is what ClubBattlePage receives: gold, silver, score,
					// map id, page, highest cleared map.
					list.add(_tScore);
					list.add(selectAreaId);//选中的地图 区间内
					list.add(_currentNumber);	//当前所在第几页-->区间
					list.add(hitMaxAreaId);
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_BATTLE_AGE, ClubBattlePage.class, list, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
				}
			}
		});
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				_myViewFlipper.LeftClick();
			}
		});
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_myViewFlipper.RightClick();
			}
		});
		// 滑动屏幕时候事件
		_myViewFlipper.setOnViewFlipperListener(new CustomViewFlipper.OnViewFlipperListener() {

			@Override
			public View getNextView() {

				// Going past the last page, for example from 10 to 11, clamps back to 10 and
				// rebuilds the same page without animation.
				_currentNumber++;

				// 设置动画
				if (_currentNumber > 10) {
					_currentNumber = 10;
					_myViewFlipper.setInAnimation(null);
					_myViewFlipper.setOutAnimation(null);
				} else {
					_myViewFlipper.setInAnimation(inFromRightAnimation());
					_myViewFlipper.setOutAnimation(outToLeftAnimation());
				}

				// Page 3 selects map 11, the first map on that page.
				selectAreaId = (_currentNumber-1) * MAX_CALCUL + 1;	// 选中该页第一个地图

				return creatView();

			}

			@Override
			public View getPreviousView() {
				// At page 1 the decrement is undone, and the same page is rebuilt without
				// animation.
				_currentNumber--;
				if (_currentNumber <= 0) {
					_currentNumber = 1;
					_myViewFlipper.setInAnimation(null);
					_myViewFlipper.setOutAnimation(null);
				} else {
					_myViewFlipper.setInAnimation(inFromLeftAnimation());
					_myViewFlipper.setOutAnimation(outToRightAnimation());
				}
				selectAreaId = (_currentNumber-1) * MAX_CALCUL + 1;	// 选中该页第一个地图
				return creatView();
			}
		});
		
		_gameFieldLogo[0].setOnClickListener(new OnItemClick());
		_gameFieldLogo[1].setOnClickListener(new OnItemClick());
		_gameFieldLogo[2].setOnClickListener(new OnItemClick());
		_gameFieldLogo[3].setOnClickListener(new OnItemClick());
		_gameFieldLogo[4].setOnClickListener(new OnItemClick());
	}
	
	private ImageView[] clubFightIco;	// 关卡图标状态
	
	/**
	 * 功能描述: 根据取得的数据创建相应界面
	 */
	private void updateUI() {
		
		// 计算当前是在第几页
		int	currentPage = (int) Math.ceil((double)(selectAreaId)/MAX_CALCUL);
		// 最小地图编号
		int startMapId = (currentPage-1) * MAX_CALCUL;	
		// For selectAreaId 7 the page is ceil(7/5)=2 and startMapId is 5, so names 5 to 9 are
		// shown; the page number is synced so that paging continues from the selected map's page.
		_currentNumber = currentPage;
		
		// 显示当前地图集合名称
		upperRightBtn.setText(_playingAreaList[_currentNumber-1]);
		//设置地图名称
		_tv[0].setText(_commerceWarNameList[startMapId+0]);
		_tv[1].setText(_commerceWarNameList[startMapId+1]);
		_tv[2].setText(_commerceWarNameList[startMapId+2]);
		_tv[3].setText(_commerceWarNameList[startMapId+3]);
		_tv[4].setText(_commerceWarNameList[startMapId+4]);
		
		// 显示最终胜利奖励总价
		clubwar_final_price_txt.setText(ResMgr.getInstance().getString(R.string.CommerceAthletics)+ FINALPRICE[currentPage]);//显示当前的总价
		// 设置地图图片
		DrawableUtils.setImageViewBackground(_gameFieldLogo[0], "club/club_" + currentPage + (startMapId + 1), 1);
		DrawableUtils.setImageViewBackground(_gameFieldLogo[1], "club/club_" + currentPage + (startMapId + 2), 1);
		DrawableUtils.setImageViewBackground(_gameFieldLogo[2], "club/club_" + currentPage + (startMapId + 3), 1);
		DrawableUtils.setImageViewBackground(_gameFieldLogo[3], "club/club_" + currentPage + (startMapId + 4), 1);
		DrawableUtils.setImageViewBackground(_gameFieldLogo[4], "club/club_" + currentPage + (startMapId + 5), 1);
		
		int index =0;// 当前页内地图下标
		// 如果地图解锁 则地图图片变亮
		for(int i = startMapId; i < startMapId + MAX_CALCUL; i++) {
			int BrilLogo	= 0,
				 WarState = 0;
			// A missing key leaves both values at 0, which grays the map and hides its occupied
			// icon.
			try {
				BrilLogo	= _mapListData.get(i).getInt("BrilLogo");
				WarState	= _mapListData.get(i).getInt("WarState");
				
			} catch (JSONException e) {	}
			
			// BrilLogo 1 shows the map in full colour; any other value grays it out.
			if (BrilLogo == 1) {
				GrayUtils.setFilterNull(_gameFieldLogo[index]);
			} else {
				GrayUtils.setGray(_gameFieldLogo[index]);
			}
			
			// A non-zero WarState shows the occupied icon for that slot.
			if (WarState == 0) {
				clubFightIco[index].setVisibility(View.INVISIBLE);
			} else {
				clubFightIco[index].setVisibility(View.VISIBLE);	// 有攻击过 则 关卡占领标志有效
			}
			
			index++;
		}
		
		// 标志 ，将 已经 已经选中的地图 和名称变换颜色
		for (int i = 0; i < _gameFieldLogoRl.length; i++) {
			_gameFieldLogoRl[i].setSelected(false);
			_tv[i].setTextColor(0xff00ff00);
		}
		_gameFieldLogoRl[(selectAreaId-1) % MAX_CALCUL].setSelected(true);
		_tv[(selectAreaId-1) % MAX_CALCUL].setTextColor(0xffff9900);
		
		// 如果当前地图详情未缓存则请求
		if (areaDataCache.get(selectAreaId) == null) {
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("ClubAreaId", selectAreaId + "");	// 提交地图 Id
			
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCEWAR_PVE_LISTAREA, "ClubWarUI.PVEClubWarAreaMessUI", obj);
		} else {	// 直接显示当前地图详情
			showAreaDetail();
		}
		
		// With hitMaxAreaId 12, maps 1 to 13 can be fought and later maps are disabled.
		if(selectAreaId > hitMaxAreaId + 1){ //当前地图大于已通关的最大地图值 +1 则 按钮不可交互
			_fightBtn.setEnabled(false);
		}else{//否则 按钮可以交互
			_fightBtn.setEnabled(true);
		}
	}
	/**
	 * 功能描述: 显示单个地图 推荐描述
	 */
	private void showAreaDetail() {	// 地图描述模块
		String CocWar_Over = ResMgr.getInstance().getString(R.string.CocWar_Over);
		String CocWar_Times = ResMgr.getInstance().getString(R.string.CocWar_Times);
		String CocWar_Man = ResMgr.getInstance().getString(R.string.CocWar_Man);
		
		// The cache must already hold selectAreaId; both callers reach here only after a put or a
		// cache hit.
		_PVEAreaInfo = areaDataCache.get(selectAreaId);
		_recommentTxt.setText(_PVEAreaInfo.List.TBrill+ CocWar_Over);// 推荐霸气
		_priceMoneyTxt.setText(_PVEAreaInfo.List.WinGcoin+"");// 可夺得金币
		_recommentManTxr.setText( _PVEAreaInfo.List.TMans[0] +"-"+ _PVEAreaInfo.List.TMans[1] + CocWar_Man);// 推荐人数
		_priceSilverTxt.setText(_PVEAreaInfo.List.WinSilver+"");// 可夺得银币
		_myTalentTxt.setText(_PVEAreaInfo.List.Brill+"");// 我的霸气
		_leaveTimesTxt.setText(_PVEAreaInfo.List.MyJoinNum+ CocWar_Times);// 剩余次数
		
		
		// When IsDouble[0] is false, the text of IsDouble[1] is split at the comma and stripped of
		// brackets, so "[2, 5]" fills the message with "2" and " 5"; when it is true, the plain
		// double-reward text is shown.
		if (_PVEAreaInfo.List.IsDouble !=null) {
			if (!(Boolean)_PVEAreaInfo.List.IsDouble.get(0)) {
				_challengeAward.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_haveDouble2, 
						new String[]{
								_PVEAreaInfo.List.IsDouble.get(1).toString().split(",")[0].replace("[", ""),
								_PVEAreaInfo.List.IsDouble.get(1).toString().split(",")[1].replace("]", ""),
						}));
			} else if ((Boolean)_PVEAreaInfo.List.IsDouble.get(0)) {
				_challengeAward.setText(R.string.lan_commerce_type_tag_haveDouble);
			} else {
				_challengeAward.setText(R.string.lan_commerce_type_tag_haveDouble);
			}
		}
		
		// Kept for the fight button, which may double the two rewards.
		_winGcoin	= _PVEAreaInfo.List.WinGcoin;
		_winSilver	= _PVEAreaInfo.List.WinSilver;
		_tScore		= _PVEAreaInfo.List.TScore;
	}
	/**
	 * Maps a tapped slot to a global map id from the page and the view's tag; page 2 with tag 3
	 * gives map 8, and updateUI then repaints and loads its detail.
	 */
	private class OnItemClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 计算当前是在第几页
			selectAreaId = (_currentNumber-1) * MAX_CALCUL + Integer.parseInt(v.getTag().toString()) ;	// 获取当前选中的地图ID
			
			updateUI();

		}

	}
	/**
	 * Shape of a map-detail reply; handleEvent builds it from the reply and caches it under
	 * List.ClubWarAreaId.
	 */
	public class PVEAreaInfo {	// 对应的类
		public AreaDetail	List;
		
		public class AreaDetail {
			public float Brill;// 我的霸气
			public int WinGcoin;// 可夺得金币
			/**
			 * Read as two entries and shown as "min-max".
			 */
			public String[] TMans;// 推荐人数[最少, 最多]
			public int WinSilver;// 可夺得银币
			public String MyJoinNum;// 我的剩余次数
			public int TBrill;//推荐霸气
			public String MyScore;//我获得的积分
			public int ButtonState;//按钮状态
			public int ClubWarAreaId;//地图Id
			public int PVPAddSilver;
			public int TScore;//单挑得分
			/**
			 * Element 0 is read as the Boolean double-reward flag, and element 1 supplies the two
			 * values for the non-doubled message.
			 */
			public ArrayList<?> IsDouble;
		}
	}
	@Override
	public void show() {
		// Registering before the request ensures the map-list reply is delivered to handleEvent.
		Client.getInstance().registerObserver(this);
		getAreaListData();
		BaseWindow window = getPopWindow();
		// The area-name text view lives in the popup window's tool bar, not in this layout.
		upperRightBtn = (TextView) window.get_tools().findViewById(R.id.playArea);
	}
	
	@Override
	public void close() {
		// Stops events from reaching this view after it closes.
		Client.getInstance().unRegisterObserver(this);
	}

	private void getAreaListData() {
		// The reply arrives as KEY_NET_COMMERCEWAR_PVE_LIST.
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCEWAR_PVE_LIST, "ClubWarUI.PVEClubWarAreaListUI", null);
	}
	
	public void loadJsonStr(String jsonStr){
		// Groups "1" to "10" are appended in order; if a group is missing, the caught
		// JSONException leaves the list partial and hitMaxAreaId unchanged.
		_mapListData.clear();
		try {
			JSONObject jb = new JSONObject(jsonStr);
			for (int i=1; i<=10; i++) {
				for (int j=0; j<jb.getJSONArray(i+"").length(); j++) {
					_mapListData.add((JSONObject)jb.getJSONArray(i+"").get(j));
				}
			}
			hitMaxAreaId = Integer.parseInt(jb.get("MaxClubWarAreaId").toString());
			// Selects the map after the highest cleared one; a hitMaxAreaId of 50 gives 51, which
			// is capped to 50.
			selectAreaId = hitMaxAreaId + 1;
			selectAreaId = selectAreaId > 50 ? 50 : selectAreaId;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_COMMERCEWAR_PVE_LIST:
			if(aData != null) {
				try {
					// The reply's "List" value is turned back into text and parsed again by
					// loadJsonStr.
					loadJsonStr(((JSONObject)aData).get("List").toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// This runs even when parsing failed, painting from whatever data is loaded.
				updateUI();
			}
			break;
		case KEYS.KEY_NET_COMMERCEWAR_PVE_LISTAREA:
			JSONObject jb = (JSONObject) aData;
			// The reply is cached under its own map id, then the detail for selectAreaId is shown.
			PVEAreaInfo _PVEAreaSingleInfo = Utils.getObjFromeJSONObject(jb, PVEAreaInfo.class);
			if(_PVEAreaSingleInfo != null) {
				areaDataCache.put(_PVEAreaSingleInfo.List.ClubWarAreaId, _PVEAreaSingleInfo);
				showAreaDetail();
			}
			break;
		case KEYS.KEY_NET_FINAL_BATTLE_CACHE_CLEAR:	// 清空地图详情缓存
			// After this, each map's detail is requested again on its next selection.
			areaDataCache.clear();
			break;
		case KEYS.KEY_SOCKET_COMMERCEWAR_START:
			try {
				JSONObject jsonObj = new JSONObject(aData.toString());
				int areaId = jsonObj.getJSONObject("body").getInt("AreID");
				String updateClubId = jsonObj.getJSONObject("body").getString("ClubID");
				// Only start events for the player's own club apply; an area id inside the list
				// marks that map occupied and repaints.
				if(Client.getInstance().getPlayerinfo().playerinfo.getClubId().equals(updateClubId)){
					if (areaId >= 1 && areaId <= _mapListData.size() && _mapListData.get(areaId-1) != null) {
						_mapListData.get(areaId-1).put("WarState", 1);
						updateUI();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	@Override
	public void onToolBtnClick(int btnId) {
		// Opens the help view with the argument "2".
		if (btnId == R.id.button1) {
			PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, HelpView.class, "2",
					Global.screenWidth, Global.screenHeight, 0, true, true,	false);
		}
	}
	
	/**
	 * Slides the full parent width over 500 ms with acceleration; these four animations are paired
	 * by the flipper callbacks for next and previous pages.
	 */
	protected Animation inFromRightAnimation() {
		Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	protected Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	protected Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	protected Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(500);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}
	
	/**
	 * Inflates a fresh page and rebinds every slot array to it, so updateUI writes into the
	 * incoming page and not the outgoing one; click listeners are attached again because the slot
	 * views are new.
	 */
	private View creatView() {
		_mainRL 		= (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.club_battle_items, null);
				_gameFieldLogo[0]	= (ImageView)_mainRL.findViewById(R.id.img1);
				_gameFieldLogo[1]	= (ImageView)_mainRL.findViewById(R.id.img2);
				_gameFieldLogo[2]	= (ImageView)_mainRL.findViewById(R.id.img3);
				_gameFieldLogo[3]	= (ImageView)_mainRL.findViewById(R.id.img4);
				_gameFieldLogo[4]	= (ImageView)_mainRL.findViewById(R.id.img5);
				
				_gameFieldLogoRl[0] = (RelativeLayout)_mainRL.findViewById(R.id.r1);
				_gameFieldLogoRl[1] = (RelativeLayout)_mainRL.findViewById(R.id.r2);
				_gameFieldLogoRl[2] = (RelativeLayout)_mainRL.findViewById(R.id.r3);
				_gameFieldLogoRl[3] = (RelativeLayout)_mainRL.findViewById(R.id.r4);
				_gameFieldLogoRl[4] = (RelativeLayout)_mainRL.findViewById(R.id.r5);
				// 关卡状体
				clubFightIco	= new ImageView[]{(ImageView)_mainRL.findViewById(R.id.club_fight_1), 
						(ImageView)_mainRL.findViewById(R.id.club_fight_2),
						(ImageView)_mainRL.findViewById(R.id.club_fight_3),
						(ImageView)_mainRL.findViewById(R.id.club_fight_4),
						(ImageView)_mainRL.findViewById(R.id.club_fight_5)};
				// 显示关卡名称txt
				_tv[0] = (TextView) _mainRL.findViewById(R.id.tv1);
				_tv[1] = (TextView) _mainRL.findViewById(R.id.tv2);
				_tv[2] = (TextView) _mainRL.findViewById(R.id.tv3);
				_tv[3] = (TextView) _mainRL.findViewById(R.id.tv4);
				_tv[4] = (TextView) _mainRL.findViewById(R.id.tv5);
				updateUI();
				
				_gameFieldLogo[0].setOnClickListener(new OnItemClick());
				_gameFieldLogo[1].setOnClickListener(new OnItemClick());
				_gameFieldLogo[2].setOnClickListener(new OnItemClick());
				_gameFieldLogo[3].setOnClickListener(new OnItemClick());
				_gameFieldLogo[4].setOnClickListener(new OnItemClick());
				return _mainRL;
	}
}
