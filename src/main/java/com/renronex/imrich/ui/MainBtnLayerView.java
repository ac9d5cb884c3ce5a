/*
 * Drives the main screen's top layer: the currency bar, the level badge, a row of menu icons, the
 * chat strip, the notice line, the flashing mail and friend icons, scripted guide scenes and the
 * bizroad intro popup. init binds views already in the activity layout and registers with Client
 * as an observer. show requests player data, and the player-info reply builds the menu, starts the
 * chat socket and sends follow-up requests. Server replies and socket pushes arrive through
 * handleEvent, which hands KEY_SOCKET_NOTIFY to socketHandler. Currency updates from every source
 * end in GameNotify_UpdateCurrency and PlayerController_SetIconValue, which keep player info,
 * labels and jump numbers in step.
 */
package com.renronex.imrich.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.SocketNum;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ChatFormatInfo;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.info.InteractiveInfo;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.club.ClubInitInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.activitymod.AvtMenuView;
import com.renronex.imrich.ui.activitymod.AvtOnlineGift;
import com.renronex.imrich.ui.bizroad.BizroadJoinMainView;
import com.renronex.imrich.ui.bizroad.BizroadWindow;
import com.renronex.imrich.ui.build.BuildMainView;
import com.renronex.imrich.ui.chat.ChatPopupWindow;
import com.renronex.imrich.ui.chat.EmojiTextView;
import com.renronex.imrich.ui.city.CityView;
import com.renronex.imrich.ui.cityarea.CityAreaView;
import com.renronex.imrich.ui.club.ClubList;
import com.renronex.imrich.ui.club.ClubRename;
import com.renronex.imrich.ui.club.ClubWindow;
import com.renronex.imrich.ui.company.CompanyWindow;
import com.renronex.imrich.ui.friend.FriendsView;
import com.renronex.imrich.ui.guide.GuideDialog;
import com.renronex.imrich.ui.headhunting.HeadHuntingView;
import com.renronex.imrich.ui.help.HelpWebView;
import com.renronex.imrich.ui.manager.GuideMgrEx;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich.ui.persona.PersonaWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.process.ProcessView;
import com.renronex.imrich.ui.recharge.RechargeView;
import com.renronex.imrich.ui.setting.MusicEffects;
import com.renronex.imrich.ui.setting.ServerListView;
import com.renronex.imrich.ui.setting.SoundEffects;
import com.renronex.imrich.ui.shop.ShopView;
import com.renronex.imrich.ui.staff.StaffView;
import com.renronex.imrich.ui.task.TaskView;
import com.renronex.imrich.ui.trade.TradeView;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing IObserver lets Client.notifyObservers deliver events to handleEvent from the moment
 * init registers the object until close unregisters it.
 */
@SuppressLint("HandlerLeak")
public class MainBtnLayerView extends IPopupView implements IObserver {

	/**
	 * _view and the five fields after it belong to the bizroad intro popup and are rebuilt on each
	 * getBizroadInfo call; chatTextPrinter reads info and infoBuffer and reschedules itself
	 * through _handler.
	 */
	private View _view;
	private TextView _infoTV;
	private StringBuffer infoBuffer;
	private Handler _handler;
	private Button _chooseBtn;
	private String info;
	/**
	 * Stays null until the first intro popup. The KEY_NET_BIZROAD_ANIMATION case opens a popup
	 * only while it is null, and nothing in this class sets it back to null.
	 */
	private PopupWindow popupWindow;
	
	private RelativeLayout _mainTitle;
	private LinearLayout _toolUpLayer, _toolUpLayer2;
	private ImageView _cashImgView, _tokenImgView, _goldImgView;
	private TextView _cashV, _tokenTV, _goldTV,_clubAreaTV;
	/**
	 * Id of the last tapped menu icon, or 0 before any tap. Ids run 1 to 15 and each icon's child
	 * index is its id minus one, so the click handler can find the old icon by index to clear its
	 * selection.
	 */
	private int _currentIndex;
	private int _curAwardTaskId = 0;// cleared once the award is received
	private LinearLayout _btnsLayout;
	private TextView _dailyIncomeTV;
	/**
	 * Last daily estimate shown. The type 4 branch of PlayerController_SetIconValue compares new
	 * values with it to decide whether to animate the difference.
	 */
	private double _dailyIncome = 0d;
	/**
	 * Holds the two flashing icons only while they flash. init detaches both icons, and the flash
	 * and stop methods re-attach or detach them.
	 */
	private LinearLayout _MsgFriendLL;
	/**new message*/
	private RelativeLayout _fitAniRL;	
	private ImageView _newMsgImgV;
	/**friend message*/
	private ImageView _friendMsgImgV;
	private Button _processBtn;
	private Button _activityBtn;
	/**
	 * Taken from the two icons' images, so the casts in init need both images to be
	 * AnimationDrawables.
	 */
	private AnimationDrawable _nmAniDrawable, _fmAniDrawable;
	private LinearLayout linearchatLayer;	
	private EmojiTextView chatMainbottomTv;
	private EmojiTextView _noticeTV;
	private ImageView _recharge;
	private ImageView _cityarea;
	private Context _context;
	/**
	 * _first makes showMainTopInfo build the menu only once. The other two flags gate flashing by
	 * level and are set by refreshBtns.
	 */
	private boolean _first, _isNewMsgOpen, _isFriendOpen;
	private ImageView _levelImgV;
	private Button _chatBtn;
	private TextView _maprc;
	/**
	 * normalBtn, selectedBtn and connotBtn are parallel: one index gives an icon's normal,
	 * selected and disabled image. Indexes 0–4 and 5–9 are the ten role icons, of which addBtn
	 * keeps one, and 10–23 are the fourteen module icons. All three arrays must keep the same
	 * order and length.
	 */
	private Integer[] normalBtn={
			R.drawable.menu_role_man1_1,
			R.drawable.menu_role_man2_1,
			R.drawable.menu_role_man3_1,
			R.drawable.menu_role_man4_1,
			R.drawable.menu_role_man5_1,
			R.drawable.menu_role_woman1_1,
			R.drawable.menu_role_woman2_1,
			R.drawable.menu_role_woman3_1,
			R.drawable.menu_role_woman4_1,
			R.drawable.menu_role_woman5_1,
			R.drawable.menu_company_1,
			R.drawable.menu_staff_1,
			R.drawable.menu_shop_1,
			R.drawable.menu_task_1,
			R.drawable.menu_trade_1,
			R.drawable.menu_brand_1,
			R.drawable.menu_bizroad_1,
			R.drawable.menu_building_1,
			R.drawable.menu_headhunting_1,
			R.drawable.menu_city_1,
			R.drawable.menu_friends_1,
			R.drawable.menu_secretary_1,
			R.drawable.menu_set_1,
			R.drawable.menu_help_1
			};
			
	    private  Integer[] selectedBtn={
	    		R.drawable.menu_role_man1_2,
	    		R.drawable.menu_role_man2_2,
	    		R.drawable.menu_role_man3_2,
	    		R.drawable.menu_role_man4_2,
	    		R.drawable.menu_role_man5_2,
	    		R.drawable.menu_role_woman1_2,
	    		R.drawable.menu_role_woman2_2,
	    		R.drawable.menu_role_woman3_2,
	    		R.drawable.menu_role_woman4_2,
	    		R.drawable.menu_role_woman5_2,
	    		R.drawable.menu_company_2,
	    		R.drawable.menu_staff_2,
	    		R.drawable.menu_shop_2,
	    		R.drawable.menu_task_2,
	    		R.drawable.menu_trade_2,
	    		R.drawable.menu_brand_2,
	    		R.drawable.menu_bizroad_2,
	    		R.drawable.menu_building_2,
	    		R.drawable.menu_headhunting_2,
	    		R.drawable.menu_city_2,
	    		R.drawable.menu_friends_2,
	    		R.drawable.menu_secretary_2,
	    		R.drawable.menu_set_2,
	    		R.drawable.menu_help_2
	    		};
	    private  Integer[] connotBtn={
	    		R.drawable.menu_role_man1_3,
	    		R.drawable.menu_role_man2_3,
	    		R.drawable.menu_role_man3_3,
	    		R.drawable.menu_role_man4_3,
	    		R.drawable.menu_role_man5_3,
	    		R.drawable.menu_role_woman1_3,
	    		R.drawable.menu_role_woman2_3,
	    		R.drawable.menu_role_woman3_3,
	    		R.drawable.menu_role_woman4_3,
	    		R.drawable.menu_role_woman5_3,
	    		R.drawable.menu_company_3,
	    		R.drawable.menu_staff_3,
	    		R.drawable.menu_shop_3,
	    		R.drawable.menu_task_3,
	    		R.drawable.menu_trade_3,
	    		R.drawable.menu_brand_3,
	    		R.drawable.menu_bizroad_3,
	    		R.drawable.menu_building_3,
	    		R.drawable.menu_headhunting_3,
	    		R.drawable.menu_city_3,
	    		R.drawable.menu_friends_3,
	    		R.drawable.menu_secretary_3,
	    		R.drawable.menu_set_3,
	    		R.drawable.menu_help_3
	    		};	    
	/**
	 * Created in init. getUserShopInfo fills the values that updateCurrency reads, and only then
	 * runs the callback.
	 */
	private ShopModel shopModel;
	/**
	 * init does not read the two sizes. Field initializers such as uiHandler have already run at
	 * this point, so GuideDialog receives a live handler.
	 */
	public MainBtnLayerView(Context context){
		init(context, 0, 0);
	}
	/**
	 * Builds the menu row: one role icon chosen from the player's image URL plus the fourteen
	 * module icons, each with a click handler that opens its window. Characters 12 and 14 of the
	 * URL choose the role. With '3' at 12 and '1' at 14, roleNumber is 3 and the icon is index 2.
	 * Any other character at 14 adds 5, giving 8 and index 7. The URL needs at least 15 characters
	 * and a digit at 12, or substring or valueOf throws.
	 */
	public void addBtn(){
		String head=Client.getInstance().getPlayerinfo().playerinfo.getUserimageurl();
		int roleNumber=0;
		if(head.substring(14, 15).equals("1")){
			roleNumber=Integer.valueOf(head.substring(12, 13));
		}
		else{
			roleNumber=Integer.valueOf(head.substring(12, 13))+5;
		}
		_btnsLayout = (LinearLayout) _mainTitle.findViewById(R.id.menuLayer);
		// Ids are 1 for the role icon and i-8 for module icons, so the icons get ids 1 to 15 in
		// insertion order. Each icon's child index is therefore its id minus one; refreshBtns and
		// the click handler rely on this. Example: i=10 gets id 2 and becomes child 1.
		for(int i=0;i<normalBtn.length;i++)
		{
			ImageView btn = new ImageView(_context);
			// only the player's own role icon and the module icons are added
			if(i==roleNumber-1||i>9){
				if(i<=9){
					btn.setId(1);
				}
				else{
					btn.setId(i-8);
				}
			// With the selector in place, setSelected and setEnabled change the shown image with
			// no further code.
			btn.setImageDrawable(newSelector(_context, normalBtn[i], selectedBtn[i], connotBtn[i]));
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
				btn.setPadding(0, 0, 4, 0);
				
				
				btn.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// Taps do nothing until player info has loaded.
						if(Client.getInstance().getPlayerinfo()!=null)
						{
							int index = v.getId();
							// Clears the previous icon's selected image by child index. Example: a
							// previous id of 5 is child 4.
							if(_currentIndex > 0)
							{
								_btnsLayout.getChildAt(_currentIndex -1).setSelected(false);
							}
							_currentIndex = index;
							v.setSelected(true);
							switch(_currentIndex)
							{
							case 1: // person
								PopupViewMgr.getInstance().popupView(ViewKeys.PERSONA_WINDOW, PersonaWindow.class,
										null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, false, true, true);
								break;
							case 2: // company
								PopupViewMgr.getInstance().popupView(ViewKeys.COMPANY_WINDOW,CompanyWindow.class,
										null, Global.screenWidth, Global.screenHeight,-1, false, true, true);
								break;
							case 3: // staff
								PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_VIEW, StaffView.class,
										null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, false, true, true);
								break;
							case 4: //shop
								PopupViewMgr.getInstance().popupView(ViewKeys.VK_MYSHOP, ShopView.class,
										null, Global.screenWidth,Global.screenHeight, R.layout.help_tool_btn, false, true, false);
								break;
							case 5: // task
								PopupViewMgr.getInstance().popupView(ViewKeys.VK_TASK_MAIN, TaskView.class,
										null, Global.screenWidth, Global.screenHeight, -1, false, true, false);
								break;
							case 6: // trade
								PopupViewMgr.getInstance().popupView(ViewKeys.VK_TRADE_VIEW, TradeView.class, -1,
										Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, false, true, true);
								break;
							case 7: // club
								// The club icon opens no window itself. The window is chosen from
								// the member status when the KEY_NET_COMMERCE_INIT reply reaches
								// handleEvent.
								Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCE_INIT, "ClubUI.getMemberStatus", null);
								break;
							case 8: // bizroad
								PopupViewMgr.getInstance().popupView(ViewKeys.BIZROAD_WINDOW, BizroadWindow.class, null,
										Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, false, true, false);
								break;
							case 9: // build
								PopupViewMgr.getInstance().popupView(ViewKeys.VK_BUILD_PUBLIC, BuildMainView.class,
										null, Global.screenWidth, Global.screenHeight, -1, false, true, false);
								break;
							case 10: // headHunting
								PopupViewMgr.getInstance().popupView(ViewKeys.VK_HEADHUNTING_VIEW, HeadHuntingView.class,
										null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, false, true, true, true);
								break;
							case 11: // city
								PopupViewMgr.getInstance().popupView(ViewKeys.VK_CITY_VIEW, CityView.class, null,
										Global.screenWidth, Global.screenHeight, 0, false, true, true);
								break;
							case 12: // friend
								PopupViewMgr.getInstance().popupView(ViewKeys.VK_FRIENDS_VIEW, FriendsView.class, null,
										Global.screenWidth, Global.screenHeight, 0, false, true, true);
								break;
							case 13:// secretary(message)
								openSecretaryView();
								break;
							case 14: // setting
								PopupViewMgr.getInstance().popupView(ViewKeys.VK_SETTING_VIEW, ServerListView.class, null,
										Global.screenWidth, Global.screenHeight, 0, false, true, true);
								break;
							case 15: // help
								PopupViewMgr.getInstance().popupDarkView(R.layout.help_view, HelpWebView.class, null,
										Global.screenWidth, Global.screenHeight, 0, false, false, false);
								break;
							}	
						}

						
					}
				});

				_btnsLayout.addView(btn, layoutParams);
			}
		}
	}
	// builds a selected/enabled/disabled state selector for a menu icon
	public static StateListDrawable newSelector(Context context, int idNormal, int idselected, int idUnable) {
		StateListDrawable bg = new StateListDrawable();
		Drawable normal = idNormal == -1 ? null : context.getResources().getDrawable(idNormal);
		Drawable selected = idselected == -1 ? null : context.getResources().getDrawable(idselected);
		Drawable disable = idUnable == -1 ? null : context.getResources().getDrawable(idUnable);
		// A state list uses the first entry whose states all hold. Selected-and-enabled therefore
		// has to come before enabled, and the empty set last catches disabled views. An id of -1
		// leaves that state with no image.
		bg.addState(new int[] {android.R.attr.state_selected, android.R.attr.state_enabled }, selected);
		bg.addState(new int[] { android.R.attr.state_enabled }, normal);
		bg.addState(new int[] {}, disable);
		return bg;
	}
	
	
	
	/**
	 * Factors used by the post in init. Widths and margins scale with Global.screenWidth; heights
	 * scale with the computed bar height.
	 */
	public static final float LEVEL_IMG_W_FACTOR=0.088541664f;
	public static final float LEVEL_IMG_H_FACTOR=0.36842105f;
	public static final float LEVEL_IMG_ML_FACTOR=0.014583333f;
	public static final float LEVEL_COIN_H_FACTOR=0.55263156f;
	public static final float TOOLUP_H_FACTOR=0.11875f;
	/**
	 * context must be the Activity whose layout contains mainTitle, since the cast and every
	 * lookup depend on it. The two flashing icons are made visible and then detached, so they
	 * appear only when a flash method re-attaches them. init ends by registering with Client and
	 * passing uiHandler to GuideDialog, after which events can arrive.
	 */
	@Override
	public void init(Context context, int w, int h) {
		shopModel = new ShopModel();
		_context = context;
		_mainTitle = (RelativeLayout) ((Activity) context).findViewById(R.id.mainTitle);
		_toolUpLayer = (LinearLayout) _mainTitle.findViewById(R.id.toolUpLayer);
		_toolUpLayer2 = (LinearLayout) _toolUpLayer.findViewById(R.id.toolUpLayer2);
		
		_cashImgView = (ImageView) _mainTitle.findViewById(R.id.cashImgView);
		_tokenImgView = (ImageView) _mainTitle.findViewById(R.id.tokenImgView);
		_goldImgView = (ImageView) _mainTitle.findViewById(R.id.goldImgView);
		_dailyIncomeTV = (TextView) _mainTitle.findViewById(R.id.dailyIncomeTV);
		_cashV = (TextView) _mainTitle.findViewById(R.id.cashTV);
		_tokenTV = (TextView) _mainTitle.findViewById(R.id.tokenTV);
		_goldTV = (TextView) _mainTitle.findViewById(R.id.goldTV);
		_clubAreaTV =(TextView)_mainTitle.findViewById(R.id.mainlayer_txt_club_area);
		_levelImgV = (ImageView) _mainTitle.findViewById(R.id.levelImgV);
		_processBtn = (Button) _mainTitle.findViewById(R.id.processBtn);
		/**activity button*/
		_activityBtn = (Button) _mainTitle.findViewById(R.id.activityBtn);
		_MsgFriendLL = (LinearLayout) _mainTitle.findViewById(R.id.linearLayout2);
		//secretary animation
		_fitAniRL = (RelativeLayout) _mainTitle.findViewById(R.id.fitAniRL);
		_newMsgImgV = (ImageView) _fitAniRL.findViewById(R.id.newMsgImgV);
		//secretary animation drawable
		_nmAniDrawable = (AnimationDrawable) _newMsgImgV.getDrawable();
		//friend message animation
		_friendMsgImgV = (ImageView) _mainTitle.findViewById(R.id.friendMsgImgV);
		// Visibility is set before detaching, so a re-attached icon shows at once.
		_friendMsgImgV.setVisibility(View.VISIBLE);
		_fitAniRL.setVisibility(View.VISIBLE);
		_MsgFriendLL.removeView(_fitAniRL);
		_MsgFriendLL.removeView(_friendMsgImgV);
		//friend message animation drawable
		_fmAniDrawable = (AnimationDrawable) _friendMsgImgV.getDrawable();
		
		linearchatLayer = (LinearLayout) _mainTitle.findViewById(R.id.linearchatLayer);
		// The bottom chat text is added to linearchatLayer only by the first chatShowOut call. Its
		// INVISIBLE state marks that it has not been added yet.
		chatMainbottomTv = new EmojiTextView(_context);
		chatMainbottomTv.setLines(1);
		chatMainbottomTv.setVisibility(View.INVISIBLE);
		_recharge = (ImageView) _mainTitle.findViewById(R.id.recharge);	
		_cityarea = (ImageView) _mainTitle.findViewById(R.id.cityarea);		
		_noticeTV = (EmojiTextView) _mainTitle.findViewById(R.id.noticeTV);
		// The notice line stays hidden until a bulletin or a system broadcast arrives.
		_noticeTV.setVisibility(View.INVISIBLE);
		_chatBtn = (Button)_mainTitle.findViewById(R.id.chatBtn);
		_maprc = (TextView) _mainTitle.findViewById(R.id.maprc);
		_chatBtn.setEnabled(true);
		_first = true;
		// Deferred because getWidth returns 0 before layout. Example: a bar 960 pixels wide gives
		// a height of about 960×640/960×0.11875 = 76, a level image about 28 high and a coin bar
		// about 42 high. The image width and margin use screenWidth instead, about 85 and 14 on a
		// 960-pixel screen.
		_levelImgV.post(new Runnable(){

			@Override
			public void run() {
				int pw = _toolUpLayer.getWidth();
				int ph = Math.round(pw*(float)640/(float)960*TOOLUP_H_FACTOR);
				_toolUpLayer.getLayoutParams().height = ph;
				int img_w = (int)(Global.screenWidth*LEVEL_IMG_W_FACTOR);
				int img_h = (int)(ph*LEVEL_IMG_H_FACTOR);
				int img_ml = (int)(Global.screenWidth*LEVEL_IMG_ML_FACTOR);
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(img_w,img_h);
				ll.setMargins(img_ml, 0, 0, 0);
				_levelImgV.setLayoutParams(ll);
				
				int coinBarH =(int)(ph*LEVEL_COIN_H_FACTOR); 
				_toolUpLayer2.getLayoutParams().height = coinBarH;

			}
			
		});
		setEventListener();
		Client.getInstance().registerObserver(this);
		GuideDialog.getInstance().init(uiHandler);		
	}
	/**
	 * The player request runs when _mainTitle's queue reaches it, and its reply arrives as
	 * KEY_NET_PLAYERINFO. loadNotifyUserInfo(1, 250) separately loads shop earnings a quarter
	 * second later.
	 */
	@Override
	public void show() {
		_mainTitle.post(new Runnable() {
			
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Fashion", "Android");
				Client.getInstance().sendRequest(KEYS.KEY_NET_PLAYERINFO, "PlayerUI.OnLoadPlayer", map);
				loadNotifyUserInfo(1, 250);
			}
		});
	}
	/**
	 * Only unregisters. The socket, handlers and views stay as they are.
	 */
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}
	/**
	 * Local clock time in milliseconds of the last GameNotify_UpdateCurrency. notifyGameCoin drops
	 * pushes whose Time is non-zero and earlier than this.
	 */
	private long NotifyUpdateCoinTime;
	/**
	 * Dispatches on the event key. iResultCode is passed on only by the socket path. The type of
	 * aData depends on the key: an Integer, a JSONObject, a HashMap, or a payload read through
	 * toString.
	 */
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
			case KEYS.KEY_NET_PLAYERINFO:
				// The following lines read playerinfo without null checks, so this reply must have
				// filled it. On the first reply, showMainTopInfo also builds the menu.
				showMainTopInfo();
				//连游戏socket
				String host = Client.getInstance().getPlayerinfo().playerinfo.getChatIp();
				int port = Client.getInstance().getPlayerinfo().playerinfo.getChatPort();
				SocketMgr.getInstance().start(host, port);
				MusicEffects.getInstance().play();
				//获取新手剧信息
				Client.getInstance().sendRequest(KEYS.KEY_NET_MISSIONUI_NEWTOWNLOAD, "MissionUI.NewTownLoad", null);	
				// get letter number
				Client.getInstance().sendRequest(KEYS.KEY_NET_INTERACTIVE_NOREADNUM, "MessageUI.GetNoReadMess");
				// get mission list
				Client.getInstance().sendRequest(KEYS.KEY_NET_MISSION_MISSONLIST, "MissionUI.MissonList");	
				//get black list
				Client.getInstance().sendRequest(KEYS.KEY_NET_FRIEND_BLACKLIST, "FriendUI.BlackList");
				//获取创业信息
				int businessType = Client.getInstance().getPlayerinfo().playerinfo.businessType;
				// The intro popup opens only for businessType 0 at level 8 or above. This path
				// does not consult popupWindow, so each reply that meets the test opens a fresh
				// popup.
				int level = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
				if(businessType==0&&level>=8){
					getBizroadInfo();
				}

				break;
			case KEYS.KEY_NET_CHANGE_CITYAREA_ICON:
				// aData must be a non-negative Integer. Values 0–4 pick one of the first five
				// icons, drawn grey below level 8. Values of 5 and up show the sixth icon and the
				// club-area label.
				int area = (Integer)aData;
				int curLevel = 0;
				if(area < 5)
				{
	
					//画原有的小区图标
					curLevel = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
					if(curLevel<8){
						Drawable dreamtownIcon = _context.getResources().getDrawable(areaIcons[area]);  
						int bW = dreamtownIcon.getIntrinsicWidth();    
				        int bH = dreamtownIcon.getIntrinsicHeight();
				        // The grey copy is drawn at the icon's intrinsic size, and that size is
				        // copied into the view's layout params so the view matches the image.
				        Bitmap blackBackground = BitmapUtil.getGrayBitmap(((BitmapDrawable)dreamtownIcon).getBitmap());
				        Drawable newDreamtownIcon = new BitmapDrawable(blackBackground);
				        newDreamtownIcon.setBounds(0, 0, bW, bH);
				        
						_cityarea.setBackgroundDrawable(newDreamtownIcon);
						_cityarea.getLayoutParams().width = bW;
						_cityarea.getLayoutParams().height = bH;
					}else
						_cityarea.setBackgroundResource(areaIcons[area]);
					//隐藏创业级别
					if(_clubAreaTV.getVisibility() ==View.VISIBLE)
					{
						_clubAreaTV.setVisibility(View.GONE);
					}
				}else{
					//画创业图标
					_cityarea.setBackgroundResource(areaIcons[5]);
					//画级别
					_clubAreaTV.setText(String.format(_context.getResources().getString(R.string.main_txt_clubarea), MapConfig.getclubmaplistIndex(area)-4));
					if(_clubAreaTV.getVisibility() == View.GONE)
					{
						_clubAreaTV.setVisibility(View.VISIBLE);
					}
				}
				break;
			case KEYS.KEY_NET_COMMERCE_INIT:{
				// Only statuses 3, 2 and 1 open anything: the club window with both tab indexes at
				// 0, the club list, or a rename dialog at two-thirds of the panel size. Any other
				// status, or a null clubInitInfo, does nothing.
				ClubInitInfo clubInit = Client.getInstance().clubInitInfo;
				if(clubInit!=null){
					int memberStatus = clubInit.MemberStatus;
					if(memberStatus==3){
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("index1", 0);
						params.put("index2", 0);
						PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_VIEW, ClubWindow.class, params,
								Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, false, true, true);
					}else if(memberStatus==2){
						PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_LIST, ClubList.class, null,
								Global.screenWidth, Global.screenHeight, -1, true, true, true);
					}else if(memberStatus==1){
						PopupViewMgr.getInstance().popupDialog(_context.getText(R.string.lan_commerce_type_title_CocInitPanelDlg).toString(),
								ViewKeys.VK_CLUB_EXPLAIN, ClubRename.class, null, Global.panelWidth*2/3, Global.panelHeight*2/3, false);
					}
				}
			}break;
			case KEYS.KEY_MSG_COMPANY_UPDATE_INFO:
				Integer newLevel = (Integer) aData;
				// A null or non-positive level is ignored. Otherwise the level string is stored
				// and the level gates are recomputed, which needs the menu to be built already.
				if (newLevel == null || newLevel <= 0) {
					break;
				}
				Client.getInstance().getPlayerinfo().playerinfo.setUserlevel(newLevel.toString());
				refreshBtns();
				break;
			case KEYS.KEY_NET_BIZROAD_ANIMATION:
				int _curBusinessType = Client.getInstance().getPlayerinfo().playerinfo.businessType;
				int _curLevel = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
				if(_curBusinessType==0&&_curLevel>=8){
					// Once any intro popup has existed, popupWindow is non-null, so this event
					// does not open another one.
					if(popupWindow==null){
						getBizroadInfo();
					}
				}
				break;	
			case KEYS.KEY_SOCKET_NOTIFY:
				socketHandler(iEvent, iResultCode, aData);
				break;
			case KEYS.KEY_NET_CHATENTER:
				SocketMgr.getInstance().socketLogin(aData.toString());
				break;
			case KEYS.KEY_NET_MISSION_GETADWARDMISSION:
				try {
					// A reply without NextMission makes getJSONArray throw into the catch, so a
					// drama plays only for the first id of an array that is present.
					JSONObject missionJson = new JSONObject(aData.toString());
					JSONArray objArray = missionJson.getJSONArray("NextMission");
					if(objArray!=null){
						playDrama(Integer.parseInt(objArray.get(0).toString()));
					}
				} catch (JSONException e) {
					// no next mission to play
				}
				break;
			case KEYS.KEY_NET_MISSIONUI_NEWTOWNLOAD:{
				// Drama 999 plays only when mission 1001 is in state 2 and the player is below
				// level 2. A non-empty map must carry both MissId and State.
				HashMap<?, ?> map = (HashMap<?, ?>) aData;
				if(map.size()>0 && map.get("MissId").equals("1001") && map.get("State").equals("2")
						&& Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel())<2){
					playDrama(999);
				}
			}break;
			case KEYS.KEY_MSG_FRIENDS_CHANGE:
				stopFlashFriendImgV();
				break;
			case KEYS.KEY_NET_UPDATE_MAP_ROW_COL:
			{
				String text = (String)aData;
				_maprc.setText(text);
			}
				break;
			case KEYS.KEY_MSG_COIN_CHANGE:{
				JSONObject nowCoin = (JSONObject) aData;
				if(nowCoin!=null){
					PlayerController_SetIconValue(nowCoin);
				}
			}break;
			case KEYS.KEY_MSG_MISSION_TRACK:
				{
					// The id is kept for the KEY_MSG_MISSION_MISSONLIST case, which passes it to
					// GuideMgrEx and resets it to 0.
					_curAwardTaskId = ((JSONObject) aData).optInt("MisssionId");
					Client.getInstance().sendRequest(KEYS.KEY_NET_MISSION_MISSONLIST, "MissionUI.MissonList");
					
					AnimationController.getInstance().textEffectInScreenCenter("missionfinish");
					SoundEffects.getInstance().playSound(SoundEffects.SOUND_UPGRADE);
				}
				break;
			case KEYS.KEY_NET_INTERACTIVE_NOREADNUM:
			// Both the unread-count reply and local count changes go through the same icon
			// refresh.
			case KEYS.KEY_MSG_NOREADNUM_CHANGE:
				LetterNumChange();
				break;
			case KEYS.KEY_MSG_MISSION_MISSONLIST:
			{
				// Uses the id from the last mission-track event, or 0 if there was none. Clearing
				// it means one award triggers the guide only once.
				GuideMgrEx.getInstance().showHaveGuide(1, _curAwardTaskId);
				_curAwardTaskId = 0;
			} break;
		}
	}
	/**
	 * Decodes the push once into ChatFormatInfo and dispatches on its opt id. Several branches
	 * also re-parse aData as raw JSON to read its body directly. Many branches only forward the
	 * push to other observers under their own keys.
	 */
	public void socketHandler(int iEvent, int iResultCode, Object aData){
		ChatFormatInfo chatFormatInfo=new ChatFormatInfo();
		chatFormatInfo.decode(aData.toString());
		switch (chatFormatInfo.getOpt_id()) {
		case 70002:
		case SocketNum.SOCKET_LOGIN:
			// A login reply with flag 1 moves the socket on to signIn; any other flag leaves it as
			// it is.
			if(chatFormatInfo.getChatBody().getFlag() == 1){
				SocketMgr.getInstance().signIn();
			}
			break;
		case SocketNum.SOCKET_CHAT_TOP_AD:
		case SocketNum.SOCKET_BROADCAST:
		case SocketNum.SOCKET_BROADCAST_SYS:
		case SocketNum.SOCKET_BROADCAST_COMMERCE:
			// Broadcasts are formatted with their opt id as the message type. Chat messages below
			// use the chat type from the body instead.
			ShowText(chatFormatInfo, chatFormatInfo.getOpt_id());
			break;
		case SocketNum.SOCKET_CHAT_MSG:
			// Messages whose sender id is on the black list are dropped before display. A null
			// sender id skips the check.
			if(chatFormatInfo.getChatBody().getChat_userid()!=null&&ChatInfo.checkBlackList(Integer.parseInt(chatFormatInfo.getChatBody().getChat_userid()))){
				break;
			}
			ShowText(chatFormatInfo, chatFormatInfo.getChatBody().getChat_type());
			break;
		case SocketNum.SOCKET_BULLETIN:
				// Bulletin types 0 and 1 go to the notice line and stay until tapped, without the
				// ten-second timer that ShowText uses. Other types go to the chat strip.
				if(chatFormatInfo.getChatBody().getBulletinType()==0 || chatFormatInfo.getChatBody().getBulletinType()==1){
					_noticeTV.setVisibility(View.VISIBLE);// show popup notice
					_noticeTV.setEmojiText(ChatInfo.bulletinStr(chatFormatInfo));
				}else{
					ShowText(chatFormatInfo, chatFormatInfo.getOpt_id());
				}
			break;
		//添加未读折子
		case SocketNum.SOCKET_MESSAGE: {
			InteractiveInfo mInteractiveInfo = Client.getInstance().getInteractiveInfo();
			ChatFormatInfo.ChatBody chatBody = chatFormatInfo.getChatBody();
			if (chatBody == null) {
				Log.e("chatFormatError", "尼玛这分明有问题");
			} else {
				// The first element of the type array picks the counter: 2 adds a mail and 1 adds
				// a suggestion. The icon is refreshed even when the body is missing.
				if (chatBody.getType()[0] == 2) {
					if (mInteractiveInfo != null) {
						mInteractiveInfo.setMess(mInteractiveInfo.getMess() + 1);
					}
				} else if (chatBody.getType()[0] == 1) {
					if (mInteractiveInfo != null) {
						mInteractiveInfo.setSugg(mInteractiveInfo.getSugg() + 1);
					}
				}
			}
			LetterNumChange();
			break;
		}
		case SocketNum.SOCKET_ERROR:{
			// The error text is looked up by the body's language id and shown with display mode 2.
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getContent(chatFormatInfo.getChatBody().getLangid(), null, null), 2);
		}break;
		//商城推动数据更新
		case SocketNum.SOCKET_CHAT_DAY_MONEY:{
			ChatFormatInfo.ChatBody.tagData tagData = chatFormatInfo.getChatBody().getData();
			notifyShopInfo(tagData);
		}break;
		//创业信息更改
		case SocketNum.SOCKET_COMMERCE_MSG:{
			// The defaults of 0 mean that a parse failure changes no club data, but observers
			// still get the map refresh. Type -1 clears the club (id "0", area "-1"); type 1
			// stores the new club id and map id.
			int type=0;
			int clubMapId=0;
			int clubid=0;
			try {
				JSONObject jsonObj = new JSONObject(aData.toString());
				clubMapId = jsonObj.getJSONObject("body").getInt("clubMapId");
				type = jsonObj.getJSONObject("body").getInt("type");
				clubid=jsonObj.getJSONObject("body").getInt("clubid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(type==-1)
			{
				Client.getInstance().getPlayerinfo().playerinfo.setClubId("0");
				Client.getInstance().getPlayerinfo().playerinfo.setMyArea("-1");
			}
			if(type==1)
			{
				//保存创业信息
				Client.getInstance().getPlayerinfo().playerinfo.setClubId(clubid+"");
				Client.getInstance().getPlayerinfo().playerinfo.setMyArea(clubMapId+"");
			}
			Client.getInstance().notifyObservers(KEYS.KEY_NET_REFRESH_MAP, 0, null);
		}break;
		//被迫下线
		case SocketNum.SOCKET_LOST:{
			// Another login elsewhere: observers handle KEY_MSG_FORCED_OFFLINE.
			System.out.println("您已经在别处登录!");
			Client.getInstance().notifyObservers(KEYS.KEY_MSG_FORCED_OFFLINE, 0, null);
		}break;
		case SocketNum.SOCKET_CWAR_PVE:{
			System.out.println(aData.toString());
			Client.getInstance().notifyObservers(KEYS.KEY_NET_COMMERCEWAR_PVE_HIT, 0, aData);
			
		}break;
		
		// Opt id 86 forwards the decoded object to observers and passes iResultCode through.
		case 86:{
			Client.getInstance().notifyObservers(KEYS.KEY_MSG_FUTURES_REFRESH,iResultCode,chatFormatInfo);
		}break;
		case SocketNum.SOCKET_CWAR_START:{
			try {
				
				// Tip CWAR007 gets the fourth Broadcast element twice, followed by fixed fillers,
				// as its args, and is shown as a commerce broadcast. Observers are notified even
				// when parsing fails.
				JSONObject body = new JSONObject(aData.toString()).optJSONObject("body");
				if(body.getJSONArray("Broadcast")!=null){
					chatFormatInfo.getChatBody().setTipid("CWAR007");
					ArrayList<String> list = new ArrayList<String>();
					
					list.add(body.getJSONArray("Broadcast").getInt(3)+"");
					list.add(body.getJSONArray("Broadcast").getInt(3)+"");
					list.add("");
					list.add("CWAR007");
					list.add("");
					chatFormatInfo.getChatBody().setArgs(list);
					ShowText(chatFormatInfo, SocketNum.SOCKET_BROADCAST_COMMERCE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Client.getInstance().notifyObservers(KEYS.KEY_SOCKET_COMMERCEWAR_START, 0, aData);
		}break;
		case SocketNum.SOCKET_CWAR_PVP:{
			try {
				JSONObject body = new JSONObject(aData.toString()).optJSONObject("body");
				// A chat line appears only for Type 1 or 3 with exactly one Datas entry and a
				// TmpData object. Type 1 uses tip CWAR009 and Type 3 uses CWAR008, each with
				// AreaId as the first argument.
				int Type = body.getJSONObject("RData").getInt("Type");
				if(Type==1||Type==3){
					JSONObject RData = body.getJSONObject("RData").getJSONObject("Datas");
					int ct = RData.length();
					if(ct==1){
						JSONObject TmpData = body.getJSONObject("RData").getJSONObject("TmpData");
						if(TmpData!=null){
							if(Type==1){
								chatFormatInfo.getChatBody().setTipid("CWAR009");
								ArrayList<String> list = new ArrayList<String>();
								list.add(body.getJSONObject("RData").getString("AreaId"));
								list.add("");
								list.add("CWAR009");
								list.add("");
								chatFormatInfo.getChatBody().setArgs(list);
								ShowText(chatFormatInfo, SocketNum.SOCKET_BROADCAST_COMMERCE);
							}else if(Type==3){
								chatFormatInfo.getChatBody().setTipid("CWAR008");
								ArrayList<String> list = new ArrayList<String>();
								list.add(body.getJSONObject("RData").getString("AreaId"));
								list.add("");
								list.add("CWAR008");
								list.add("");
								chatFormatInfo.getChatBody().setArgs(list);
								ShowText(chatFormatInfo, SocketNum.SOCKET_BROADCAST_COMMERCE);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Client.getInstance().notifyObservers(KEYS.KEY_SOCKET_COMMERCEWAR_PVP, 0,aData);
		}break;
		case SocketNum.SOCKET_CWAR_RESULT:{
			Client.getInstance().notifyObservers(KEYS.KEY_SOCKET_COMMERCEWAR_RESULT, 0,aData);
		}break;
		//游戏主动推送过来的游戏币等更新信息对象
		case SocketNum.SOCKET_UPDATEMONEY: {
			// Coin pushes go through notifyGameCoin, which drops stale ones.
			ChatFormatInfo.ChatBody.tagData tagData = chatFormatInfo.getChatBody().getData();
			notifyGameCoin(tagData);
		}break;
		//好友推送
		case SocketNum.SOCKET_FRIEND_MSG:{
			friendRecv(chatFormatInfo);
		}break;
		//公会信息
		case SocketNum.SOCKET_MTIPS: {
			// Tip argument 0 gets channel 7's name in brackets and passes through ChatInfo.addWord
			// with 5 before it reaches the chat strip. An open chat window is refreshed first.
			ArrayList<String> tipArr = (ArrayList<String>) chatFormatInfo.getChatBody().getTiparg();
			String word = "【" + ChatInfo.getChannelName(7) + "】 " + tipArr.get(0).toString();
			word = ChatInfo.addWord(5, word);
			if (PopupViewMgr.getInstance().isShowing(R.layout.chat_layout)) {
				Client.getInstance().notifyObservers(KEYS.KEY_EVENT_REFRESHCONTENT, 0, null);
			}
			chatShowOut(word);
		} break;
		}
	}
	/**
	 * A positive estimated earning updates slot 4, the daily estimate. A positive NotifyAgain
	 * schedules a new shop load 150 ms later, using that value as the notify mode.
	 */
	private void notifyShopInfo(ChatFormatInfo.ChatBody.tagData data) {
		if(data!=null)
		{
			double[] coin = new double[6];
			long timer = data.timer;
			if(data.ShopEstimateEarn>0){
				double earn = data.ShopEstimateEarn;
				coin[4] = earn;
				GameNotify_UpdateCurrency(coin, 1);
			}
			
			if(data.NotifyAgain>0)loadNotifyUserInfo(data.NotifyAgain, 150);
			else{
				String s =  data.GameHonor;
			}
			
		}
	}
	/**
	 * Waits timer milliseconds on uiHandler, then asks shopModel for shop info. The callback
	 * passes the loaded values to updateCurrency with the same mode; notify is final so the inner
	 * classes can read it.
	 */
	private void loadNotifyUserInfo(final int notify, int timer){
		uiHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				shopModel.getUserShopInfo(notify, new ShopModel.SeccuessCallBack() {
					
					@Override
					public void call() {
						updateCurrency(notify);
					}
				});
			}
		}, timer);
	}
	
	/**
	 * Builds a six-slot array from shopModel. Slot 4 is always filled, slot 5 only in mode 1,
	 * slots 1 and 2 only when positive, and slot 3 only when positive outside mode 1. Example:
	 * mode 1 with earn 300, gold 50 and gcoin 7 gives slot 5 = 300 and slot 1 = 50, and gcoin is
	 * left out. GameNotify_UpdateCurrency then skips the zero slots.
	 */
	private void updateCurrency(int notify){
		double earn = shopModel.getUserEarn();
		double glod = shopModel.getNotifyGoldCoin();
		double sliver = shopModel.getNotifySilverCoin();
		double gcoin = shopModel.getNotifyGCoin();
		double[] coin = new double[6];
		coin[4] = shopModel.getGetEstimateEarn();
		if(notify==1)coin[5] = earn;
		if(glod>0)coin[1] = glod;
		if(sliver>0)coin[2] = sliver;
		if(gcoin>0&&notify!=1)coin[3] = gcoin;
		GameNotify_UpdateCurrency(coin, notify);//update ui
	}
	
	private void notifyGameCoin(ChatFormatInfo.ChatBody.tagData data) {
		if(data!=null)
		{
			double[] coinObj = new double[6];
			long tmpTimer = data.Time;
			double coin = 0;
			// A push is stale when its Time is non-zero and earlier than the last applied update.
			// A Time of 0 always passes.
			if(NotifyUpdateCoinTime>tmpTimer&&tmpTimer!=0)
			{
				return;
			}
				PlayerInfo pi = Client.getInstance().getPlayerinfo();
				Set<Map.Entry<Integer, Double>> entset = data.Coin.entrySet();
				Iterator<Map.Entry<Integer, Double>> it = entset.iterator();
				while(it.hasNext()){
					Map.Entry<Integer, Double> entry = it.next();
					// Types 1, 4 and 5 carry the new value. Types 2 and 3 carry an amount added to the
					// stored value. Example: silver 500 with a push {2: 30} gives 530, shown as
					// +30.
					switch (entry.getKey()) {
					case 1:
						coin = entry.getValue();
						break;
					case 2:
						coin = pi.playerinfo.getUsersilver()+entry.getValue();
						break;
					case 3:
						coin = pi.playerinfo.getUsergb()+entry.getValue();
						break;

					default:
						coin = entry.getValue();
						break;
					}
					// Key 100 is skipped. Every other key indexes coinObj directly, so keys must
					// lie in 0–5, and slot 0 is later ignored.
					if(entry.getKey()!=100)	
						coinObj[entry.getKey()] = coin;
				}
				GameNotify_UpdateCurrency(coinObj, 1);
			}
	}

	/**
	 * Turns slots 1–5 into a JSON object keyed by slot number, leaving out values within ±0.1,
	 * then applies it and stamps NotifyUpdateCoinTime. A null or short array throws
	 * IllegalArgumentException; the try/finally does not catch it. Since near-zero values are
	 * skipped, no slot can be set to zero this way. Example: {0, 1200, 0, 0, 0.05, 0} yields {"1":
	 * 1200}.
	 */
	public void GameNotify_UpdateCurrency(double Coin[],int notify)
	{
		if((Coin==null)||(Coin.length<6))//需要长度6
		{
			try
			{
				throw new IllegalArgumentException();
			}
			finally {}
		}

		JSONObject jsonobj = new JSONObject();
		try {
			for(int TypeID=1;TypeID<Coin.length;++TypeID){
				double Mone=Coin[TypeID];
				if(Mone<0.1&&Mone>-0.1)continue;
				jsonobj.put(Integer.toString(TypeID), Mone);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
			PlayerController_SetIconValue(jsonobj);
		// Stamped even when the object is empty, so later pushes are compared with this moment.
		NotifyUpdateCoinTime = new Date().getTime();

	}
	
	/**
	 * Applies absolute values: 1 is gold, 2 silver, 3 the cash label's usergb, 4 the daily
	 * estimate and 5 today's income; other keys are skipped. For types 1–3, the difference from
	 * the stored value becomes a jump number at the icon's screen position, 15 pixels lower.
	 * Example: with gold at 1000, {"1": 1200} stores 1200 and jumps "+200"; with silver at 500,
	 * {"2": 470} jumps "-30".
	 */
	private void PlayerController_SetIconValue( JSONObject nowCoinJsobj )
	{
		if( nowCoinJsobj == null ) return;
		
		PlayerInfo pi = Client.getInstance().getPlayerinfo();
		if( pi == null || pi.playerinfo == null ) return;
		
		Iterator<?> it = nowCoinJsobj.keys();
		int i = 0;
		// The arrays are sized to the key count. i advances once per type 1–3 key, changed or not,
		// so an unchanged key leaves a null entry, and keys 4 and 5 leave trailing entries unused.
		String[] cost = new String[nowCoinJsobj.length()];
		int[] coinType = new int[nowCoinJsobj.length()];
		int[][]pos =  new int[nowCoinJsobj.length()][2];
		boolean isShow = false;
		int coniType = 0;
		double nowCoin = 0;
		while( it.hasNext() )
		{
			String key = it.next().toString();
			coniType = Integer.parseInt( key );					//ID
			nowCoin = nowCoinJsobj.optDouble( key );		//新的钱

			double precoin = 0;
			int [] loca = new int[2];
			
			// Today's income is stored without any label update or effect.
			if( coniType == 5 ){
				pi.setTodayIncome((long)nowCoin);
				continue;
			}
			if( coniType == 4 )	//预收益
			{
				// Double.compare treats an exact repeat as no change. The effect shows the whole
				// absolute difference and whether it rose; for example, 800 to 650 shows 150 as a
				// fall.
				if(Double.compare(_dailyIncome, nowCoin)!=0){
					precoin = _dailyIncome;
					_dailyIncome = nowCoin;
					long dc = (long)(nowCoin-precoin);
					_dailyIncomeTV.setText( Utils.moneyFormat(_dailyIncome) );
					AnimationController.getInstance().preIncomeEffect(Long.toString(Math.abs(dc)), dc>0);
					SoundEffects.getInstance().playSound(SoundEffects.SOUND_COIN);
				}
				continue;
			}
			else if( coniType == 3 )			//新的元宝
			{
				precoin = pi.playerinfo.getUsergb();
				pi.playerinfo.setUsergb(nowCoin);
				_cashImgView.getLocationOnScreen(loca);
				_cashV.setText(Utils.moneyFormat(nowCoin));
			}
			else if( coniType == 2 )		//新的银币
			{
				precoin = pi.playerinfo.getUsersilver();
				pi.playerinfo.setUsersilver(nowCoin);
				_tokenImgView.getLocationOnScreen(loca);
				_tokenTV.setText(Utils.moneyFormat(nowCoin));
				
			}
			else if( coniType == 1 )	//新的金币
			{
				precoin = pi.playerinfo.getUsergold();
				pi.playerinfo.setUsergold(nowCoin);
				_goldImgView.getLocationOnScreen( loca );
				_goldTV.setText( Utils.moneyFormat(nowCoin) );
			}
			else
			{
				continue;
			}
			
			double dc = nowCoin-precoin;					//求我赚了多少钱
			// Changes within ±0.1 store the new value but show no jump.
			if( dc > 0.1 || dc < -0.1 )
			{
				//得到需要显示的坐标位置
				loca[1] += 15;
				// Long.toString already gives negatives their minus sign, so only rises get a "+"
				// added.
				cost[i] = (dc>=0?"+":"")+Long.toString( Math.round(dc) );
				coinType[i] = coniType;
				pos[i] = loca;
				isShow = true;
			}
			i++;
		}
		// Observers get only the last key's type and value from the loop, once per call, even when
		// no jump shows.
		Client.getInstance().notifyObservers(KEYS.KEY_MSG_COIN_CHANGE_RESULT, coniType, nowCoin);
		if( isShow )
		{
			PopupViewMgr.getInstance().showJumpNum( cost, coinType, pos );
		}
	}
	
	/**
	 * Fills the labels from player info. The first call also builds the menu, which refreshBtns
	 * then gates by level. The friend icon flashes when player info's friend flag is set, and only
	 * if the friend menu is open.
	 */
	private void showMainTopInfo(){
		_dailyIncomeTV.setText(Utils.moneyFormat(_dailyIncome));
		_tokenTV.setText( Utils.moneyFormat(Client.getInstance().getPlayerinfo().playerinfo.getUsersilver()) );
		_cashV.setText( Utils.moneyFormat(Client.getInstance().getPlayerinfo().playerinfo.getUsergb()) );
		_goldTV.setText( Utils.moneyFormat(Client.getInstance().getPlayerinfo().playerinfo.getUsergold()) );
		
		if(_first){
			addBtn();
			_first = false;
		}
		refreshBtns();
		if(Client.getInstance().getPlayerinfo().playerinfo.getFriendNotify())
			flashFriendImgV();
		else
			stopFlashFriendImgV();
	}
	
	/**
	 * Shared by menu id 13 and the flashing mail icon.
	 */
	public void openSecretaryView() {
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_SCRETARY_VIEW, SecretaryView.class, null, Global.screenWidth, Global.screenHeight, 0, false, true, true);
	}
	
	/**
	 * Posted after the icon is re-attached, so the animation starts only once the view is back in
	 * the row.
	 */
	private Runnable _nmAniStart = new Runnable(){
		
		@Override
		public void run() {
			_nmAniDrawable.start();
		}
	};
	/**FriendMsg*/
	private Runnable _fmAniStart = new Runnable(){
		
		@Override
		public void run() {
			_fmAniDrawable.start();
		}
	};
	
	/**FriendMsg*/
	private void flashFriendImgV(){
		// Removing before adding avoids adding a view that still has a parent, which throws, and
		// moves the icon to the end of the row. Does nothing below level 12.
		if(_isFriendOpen){
			_MsgFriendLL.removeView(_friendMsgImgV);
			_MsgFriendLL.addView(_friendMsgImgV);
			_friendMsgImgV.post(_fmAniStart);
		}
	}
	
	/**FriendMsg stop*/
	private void stopFlashFriendImgV(){
		// Also runs when the icon is not attached; removeView then changes nothing.
		_fmAniDrawable.stop();
		_MsgFriendLL.removeView(_friendMsgImgV);
	}
	
	private void flashNewMsgImgV(){
		// Set by refreshBtns from level 4; below that, mail never makes the icon flash.
		if(this._isNewMsgOpen){
			_MsgFriendLL.removeView(this._fitAniRL);
			_MsgFriendLL.addView(this._fitAniRL);
			this._fitAniRL.post(this._nmAniStart);
		}
	}
	
	/**NewMsg stop*/
	private void stopFlashNewMsgImgV(){
		this._nmAniDrawable.stop();
		_MsgFriendLL.removeView(this._fitAniRL);
	}
	
	/**
	 * Flashes the secretary icon while any mail or suggestion is unread, and stops it otherwise,
	 * including when no InteractiveInfo exists.
	 */
	public void LetterNumChange(){
		InteractiveInfo mInteractiveInfo = Client.getInstance().getInteractiveInfo();
		if(mInteractiveInfo!=null&&(mInteractiveInfo.getMess()>0||
				mInteractiveInfo.getSugg()>0))
		{
			flashNewMsgImgV();// start animation
		}else {
			stopFlashNewMsgImgV();
		}
	}

	
	/**
	 * Recomputes which controls work at the current level, from level 1 up to 12, plus two
	 * thresholds held in player info. Child indexes are ids minus one from addBtn, so
	 * getChildAt(12) is id 13, the secretary icon. Needs addBtn to have run and the level string
	 * to parse. The badge comes from the asset main/level/Lv<level>.png. The two icon listeners
	 * are replaced on every call.
	 */
	private void refreshBtns(){
		int curLevel = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel());
		String filePath = "main/level/Lv"+curLevel+".png";
		Bitmap bitmap = ResMgr.getInstance().getBitmapFromAssets(filePath);
		_levelImgV.setImageBitmap(bitmap);
		_newMsgImgV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSecretaryView();
			}
		});
		_friendMsgImgV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_FRIENDS_VIEW, FriendsView.class, null, Global.screenWidth, Global.screenHeight, -1, false, true, true);
			}
		});

		enableBtn(_btnsLayout.getChildAt(4), curLevel >= 1);// task
		enableBtn(_btnsLayout.getChildAt(5), curLevel >= 1);// trade
		enableBtn(_btnsLayout.getChildAt(1), curLevel >= 1);// company
		enableBtn(_activityBtn, curLevel >= 1);// activity
		enableBtn(_recharge, curLevel >= 1);// recharge
		enableBtn(_btnsLayout.getChildAt(3), curLevel >= 3);// shop
		enableBtn(_btnsLayout.getChildAt(12),curLevel >= 4);// msg
		// Below level 4 the secretary icon is detached at once, and flashNewMsgImgV ignores new
		// mail.
		if(curLevel >= 4){
			_isNewMsgOpen = true;
		} else{
			_MsgFriendLL.removeView(this._fitAniRL);
			_isNewMsgOpen = false;
		}
		enableBtn(_btnsLayout.getChildAt(10),curLevel >= 5);// city
		enableBtn(_processBtn, curLevel >= 1);// process
		enableBtn(_btnsLayout.getChildAt(2), curLevel >= 6);// staff
		enableBtn(_btnsLayout.getChildAt(0), curLevel >= 7);// persona
		enableBtn(_btnsLayout.getChildAt(6), curLevel >= 8);// club
		enableBtn(_btnsLayout.getChildAt(8), curLevel >= 8);// build
		enableBtn(_cityarea, curLevel >= 8);// city area
		enableBtn(_btnsLayout.getChildAt(11), curLevel >= 12);// friend
		if(curLevel >= 12){
			_isFriendOpen = true;
		} else{
			_isFriendOpen = false;
			_MsgFriendLL.removeView(_friendMsgImgV);
		}
		// These two thresholds come from player info instead of fixed numbers.
		enableBtn(_btnsLayout.getChildAt(7),curLevel >= Client.getInstance().getPlayerinfo().playerinfo.getbusinessOpenLevel());// bizroad
		enableBtn(_btnsLayout.getChildAt(9),curLevel >= Client.getInstance().getPlayerinfo().playerinfo.getHunterOpenLevel());// headhunt
	}
	
	/**
	 * Clickable follows enabled. For icons built with newSelector, a disabled view shows its third
	 * image.
	 */
	private void enableBtn(View v,boolean enable){
		if(enable){
			v.setEnabled(true);
			v.setClickable(true);
		}else{
			v.setEnabled(false);
			v.setClickable(false);
		}
	}
	
	/**
	 * Friend push types 1, 2, 4, 5, 6 and 7 make friend-list observers reload. Types 2 and 6 also
	 * flash the friend icon, and every other type is ignored.
	 */
	public void friendRecv(ChatFormatInfo revcData) {
		int type = revcData.getChatBody().getFriendType();
		switch (type) {
		case 1:
		{
			Client.getInstance().notifyObservers(KEYS.KEY_MSG_FRIEND_LIST, 0, null);
		}
			break;
		case 2:
		{
			flashFriendImgV();
			Client.getInstance().notifyObservers(KEYS.KEY_MSG_FRIEND_LIST, 0, null);
		}
			break;
		case 4:
		{
			Client.getInstance().notifyObservers(KEYS.KEY_MSG_FRIEND_LIST, 0, null);
		}
			break;
		case 5:
		{
			Client.getInstance().notifyObservers(KEYS.KEY_MSG_FRIEND_LIST, 0, null);
		}
			break;
		case 6:
		{
			flashFriendImgV();
			Client.getInstance().notifyObservers(KEYS.KEY_MSG_FRIEND_LIST, 0, null);
		}
			break;
		case 7:
		{
			Client.getInstance().notifyObservers(KEYS.KEY_MSG_FRIEND_LIST, 0, null);
		}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Formats the message through ChatInfo, refreshes the chat window if its layout is showing,
	 * and writes the line into the bottom strip. System broadcasts also appear on the notice line
	 * for ten seconds.
	 */
	private void ShowText(ChatFormatInfo chatFormatInfo, int msgType){
		String word = ChatInfo.ShowText(chatFormatInfo, msgType);
		if (PopupViewMgr.getInstance().isShowing(R.layout.chat_layout)) {
			Client.getInstance().notifyObservers(KEYS.KEY_EVENT_REFRESHCONTENT, 0, null);
		}
		chatShowOut(word);
		if(msgType == SocketNum.SOCKET_BROADCAST_SYS){//显示跑马灯
			_noticeTV.setVisibility(View.VISIBLE);
			_noticeTV.setNoClickText(word);
			if (_noticeTV.getAnimation() != null) {
				_noticeTV.setAnimation(null);
			}
			// Alpha from 1.0 to 1.0 changes nothing on screen; the animation serves as a
			// ten-second timer whose end hides the notice. Each new system broadcast starts a
			// fresh timer.
			AlphaAnimation animation = new AlphaAnimation(1.0f, 1.0f);
			animation.setDuration(10000);
			animation.setAnimationListener(new Animation.AnimationListener(){

				@Override
				public void onAnimationEnd(Animation animation) {
					_noticeTV.setVisibility(View.INVISIBLE);
					animation.setAnimationListener(null);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}

				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
			});
			animation.setRepeatCount(0);
			_noticeTV.startAnimation(animation);
		}
	}
	
	/**
	 * Sets the fixed buttons' listeners once, from init. refreshBtns turns these buttons on or off
	 * by level but does not replace their listeners.
	 */
	private void setEventListener() {
		_processBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_PROCESS_VIEW, ProcessView.class, null,
						Global.screenWidth, Global.screenHeight, 0, false, true, true);
			}
			
		});
		_activityBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// The activity menu opens from level 9; lower levels get the online gift window.
				if (Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel()) > 8) {
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_AVT_MENU_VIEW, AvtMenuView.class, null,  
							Global.screenWidth, Global.screenHeight, -1, false, true, true);
				} else {
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_ONLINEGIFT_VIEW, AvtOnlineGift.class, null,  
							Global.screenWidth, Global.screenHeight, -1, true, true, false);
				}
			}
			
		});
		_recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(ViewKeys.RECHARGE_VIEW, RechargeView.class, null,  
						Global.screenWidth, Global.screenHeight, -1, false, true, true);
			}
		});
		_cityarea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CITYAREA_VIEW, CityAreaView.class, null,  
						Global.screenWidth, Global.screenHeight, -1, false, true, true);
			}
		});
		_chatBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowChatRoom();
			}
		});
		linearchatLayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowChatRoom();
			}
		});
		// Tapping the notice hides it and drops any running timer.
		_noticeTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(_noticeTV.getAnimation()!=null)
					_noticeTV.setAnimation(null);
				_noticeTV.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	// the first message sets up the chat bar above the bottom tool layer
	private void chatShowOut(String word){
		// The INVISIBLE state marks the first call, which sets up layout and background and adds
		// the text view. Example: on a 960-pixel screen the side margins are 38 pixels.
		if(chatMainbottomTv.getVisibility()==View.INVISIBLE){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ABOVE, R.id.toolBottomLayerUp);
			params.leftMargin = Global.screenWidth*4/100;
			params.rightMargin = Global.screenWidth*4/100;
			params.bottomMargin = 10;
			DrawableUtils.setViewBackground(linearchatLayer, "chat/chat_main_bottom");
			linearchatLayer.setLayoutParams(params);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params1.addRule(RelativeLayout.RIGHT_OF, R.id.chatBtn);
			chatMainbottomTv.setGravity(Gravity.CENTER_VERTICAL);
			chatMainbottomTv.setTextColor(_context.getResources().getColor(R.color.chat_sys_font));
			chatMainbottomTv.setLayoutParams(params1);
			chatMainbottomTv.setVisibility(View.VISIBLE);
			linearchatLayer.addView(chatMainbottomTv);
			chatMainbottomTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShowChatRoom();
				}
			});
		}
		// Later calls only replace the text.
		chatMainbottomTv.setNoClickText(word);
	}
	
	/**
	 * Supplies no view: every view this class uses is found in, or added to, the activity layout.
	 */
	@Override
	public View getView() {
		return null;
	}
	
	/**
	 * Opened from the chat button, the chat strip and the strip's text alike.
	 */
	private void ShowChatRoom(){
		PopupViewMgr.getInstance().popupDarkView(R.layout.chat_layout, ChatPopupWindow.class, null,
				Global.screenWidth, Global.screenHeight, 0, false, false, false);
	}
	
	/**
	 * Cached by the first playDrama as mainTitle's grandparent, which must be a FrameLayout for
	 * the cast; the guide dialog is added to it.
	 */
	FrameLayout main_activity_fl;
	//客户端播放剧情
	public void playDrama(int msgId){
		// Ignores ids that GuideDialog does not know. Closes open windows, attaches the dialog if
		// it has no parent, and marks the guide manager as talking until message 2 on uiHandler
		// ends it.
		if(GuideDialog.getInstance().containId(msgId)){
			PopupViewMgr.getInstance().closeAllWindow();
			if(main_activity_fl==null)main_activity_fl = (FrameLayout)_mainTitle.getParent().getParent();
			if(GuideDialog.getInstance().getParent()==null)main_activity_fl.addView(GuideDialog.getInstance());
			GuideMgrEx.getInstance().setInTalking(true);
			GuideDialog.getInstance().play(msgId);
		}
	}
	
	/**
	 * Receives GuideDialog's messages once init has passed it on. It is created on the thread that
	 * builds this object, and that thread's looper runs handleMessage.
	 */
	private Handler uiHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// show next guide icon
				GuideDialog.getInstance().showNextIco();
				break;
			case 1:// hide guide dialog
				GuideDialog.getInstance().hide();
				break;
			case 2:// remove guide dialog
				((FrameLayout) GuideDialog.getInstance().getParent()).removeView(GuideDialog.getInstance());
				// Message 2 carries the drama id in obj. Ending drama 999 goes straight on to 1001
				// and keeps the talking flag; any other id clears it.
				if(Integer.parseInt(msg.obj.toString())==999)playDrama(1001);
				else GuideMgrEx.getInstance().setInTalking(false);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Builds a full-screen, focusable popup with the intro text in the center and a choose button
	 * 50 pixels above the bottom, then types the text in. Each call makes new views and a new
	 * Handler. The printer starts only if the popup reports showing, and removeCallbacks first
	 * drops any queued run.
	 */
	private void getBizroadInfo(){
		RelativeLayout layout = new RelativeLayout(_context);
		_chooseBtn = ComponentUtil.getComponents(_context).getSimpleButton();
		_chooseBtn.setText(R.string.lan_bizroad_type_title_title);
		_infoTV = new TextView(_context);
		_infoTV.setTextColor(0xff93d4f5);
		infoBuffer = new StringBuffer(100);
		_handler = new Handler();

		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
		p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pa.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
		pa.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		p.setMargins(0, 0, 0, 50);
		DrawableUtils.setViewBackground(layout, "bizroad/bizroad_bg");
		_view = layout;
		layout.addView(_chooseBtn, p);
		layout.addView(_infoTV,pa);
		
		// Must run after _view is assigned, because it sets _view's listener.
		chooseBizroad();
		popupWindow = new PopupWindow(_view,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(_mainTitle,Gravity.CENTER_VERTICAL, 0, 0);
		if(popupWindow.isShowing()){
			info = ResMgr.getInstance().getString(R.string.lan_bizroad_type_tag_content);
			infoBuffer.setLength(0);
			_handler.removeCallbacks(chatTextPrinter);
			_handler.postDelayed(chatTextPrinter, 100);
		}
	}
	
	/**
	 * The button closes the intro and opens the join view. Tapping anywhere else on the popup
	 * stops the typing and shows the whole text.
	 */
	private void chooseBizroad() {
		_chooseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_BIZROAD_CHOOSE, BizroadJoinMainView.class, null,
						Global.screenWidth, Global.screenHeight, 0, false, false, false);
			}
		});
		
		_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_handler.removeCallbacks(chatTextPrinter);
				_infoTV.setText(R.string.lan_bizroad_type_tag_content);
			}
		});
	}
	
	// prints the intro text one character at a time
	private Runnable chatTextPrinter = new Runnable() {
		@Override
		public void run() {
			// The buffer length is the index of the next character. Example: a 20-character text
			// needs 20 runs 100 ms apart, finishing about two seconds after the first delayed
			// post.
			int len = infoBuffer.length();
			if (len >= info.length()) {
				_handler.removeCallbacks(this);
			} else {
				infoBuffer.append(info.charAt(len));
				_infoTV.setText(infoBuffer);
				_handler.postDelayed(this, 100);
			}
		}
	};
	
	/**
	 * Entries 0–4 are the five area icons. Entry 5 is the icon used for area values of 5 and
	 * above.
	 */
	private Integer[] areaIcons={
		R.drawable.menu_r_cityarea_1,
		R.drawable.menu_r_cityarea_2,
		R.drawable.menu_r_cityarea_3,
		R.drawable.menu_r_cityarea_4,
		R.drawable.menu_r_cityarea_5,
		R.drawable.menu_r_cityarea_6
	};
}
