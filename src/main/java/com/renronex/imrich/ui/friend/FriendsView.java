/*
 * Shows a two-tab friends popup, one tab for the friend list and one for the blacklist, with a
 * single floating action panel (_clickfriends) that both tabs share. Touching a list row places
 * that panel near the finger, and the row click stores the row's nick name and user id in _name
 * and _userId for the panel's chat, card, mail and remove actions to read. show() registers this
 * view as an observer, starts a one-second tick and requests the friend list when getData()
 * returns null. handleEvent() then fills both adapters from the client's FriendInfo, and delete or
 * unblacklist replies trigger a fresh list request. init() must run before show(), because the
 * adapters and every listener are created there.
 */
package com.renronex.imrich.ui.friend;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.info.friend.FriendListInfo;
import com.renronex.imrich.ui.SecretaryView;
import com.renronex.imrich.ui.adapter.FriendsBlackListAdapter;
import com.renronex.imrich.ui.adapter.FriendsListAdapter;
import com.renronex.imrich.ui.chat.ChatPopupWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;
import java.util.Map;

/**
 * Gets its friend data only through Client events, so it does nothing until show() has registered
 * it as an observer.
 */
public class FriendsView extends IPopupView implements IObserver {

	private TabHost _host;
	private String _myFriendTabName;
	private String _blacklistTabName;
	private Context _context;

	private LinearLayout _myfriendsTab;// 我的好友tab内容区域
	private LinearLayout _blacklistTab;// 黑名单tab内容区域

	private ListViewFixedStyle _myfriendsTitleListLVFS;// 我的好友列表
	private ListViewFixedStyle _blacklistTitlelistLVFS;// 黑名单列表

	private FriendsListAdapter _myfriendsListAdapter;// 我的好友列表数据适配器
	private FriendsBlackListAdapter _blacklistListAdapter;// 黑名单列表配置器

	private Button _addfriendsBtn;// 添加好友按钮
	private Button _fcooperationBtn;// 友助按钮

	private ImageView _jcooperationIvw;// 协助按钮
	private ImageView _checkIvw;// 验证请求图片

	private TextView _fNumber;// 我的好友数目标签
	private TextView _bNumber;// 黑名单数目标签

	private TextView _addition;

	private TextView _launchchat;// 发起聊天
	private TextView _sendmail;// 发私信
	private TextView _checkcard;// 查看名片
	private TextView _removebuddy;// 移除好友
	private TextView _removeblacklist;// 从黑名单中移除

	/**
	 * Shared action panel for both tabs: list touches move it, row clicks show it, and almost
	 * every other interaction hides it.
	 */
	private LinearLayout _clickfriends;

	private AnimationDrawable _hornanimDrawable = null;// 喇叭
	/**
	 * Selected row's nick name; each touch on either list resets it to null, and a row click sets
	 * it again.
	 */
	private String _name;
	/**
	 * Selected row's user id, with -1 meaning no row; the card action needs it to be 0 or more.
	 */
	private int _userId;
	/**
	 * Panel width, read once on the first list touch and then used to keep the panel inside the
	 * right edge.
	 */
	private int _dialogWidth;

	private String _huntYes;// 确定
	private String _huntNo;// 取消

	/**
	 * Vertical bob from -5 to +5; init() makes it 600 ms long, reversing and endless, and it runs
	 * on the cooperation icon while invites exist.
	 */
	Animation animation = new TranslateAnimation(0.0f, 0.0f, -5.0f, 5.0f);

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int width, int height) {

		_context = context;
		// setup() must come before addTab() for a TabHost that is not hosted by a TabActivity.
		_host = new TabHostFixedStyle(context);

		_host.setup();

		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.friends_view, null, false);

		_myfriendsTab = (LinearLayout) rl.findViewById(R.id.myfriendsTab);
		_blacklistTab = (LinearLayout) rl.findViewById(R.id.blacklistTab);
		// The inflated layout must be in the tab content view before addTab(), because
		// setContent(id) looks up the tab pages inside it.
		_host.getTabContentView().addView(rl);

		// Tab tags are the trimmed names; onTabChanged trims the tag it gets and compares it with
		// _blacklistTabName.
		_myFriendTabName = ResMgr.getInstance().getString(
				R.string.friend_type_title_friendList).trim();
		_host.addTab(_host
				.newTabSpec(_myFriendTabName)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, _myFriendTabName))
				.setContent(R.id.myfriendsTab));
		_blacklistTabName = ResMgr.getInstance().getString(
				R.string.friend_type_tag_listItem99).trim();
		_host.addTab(_host
				.newTabSpec(_blacklistTabName)
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, _blacklistTabName))
				.setContent(R.id.blacklistTab));

		_launchchat = (TextView) rl.findViewById(R.id.launchchat);
		_checkcard = (TextView) rl.findViewById(R.id.checkcard);
		_sendmail = (TextView) rl.findViewById(R.id.sendmail);
		_removebuddy = (TextView) rl.findViewById(R.id.removebuddy);
		_removeblacklist = (TextView) rl.findViewById(R.id.removeblacklist);

		_addfriendsBtn = (Button) _myfriendsTab
				.findViewById(R.id.friends_myfriends_content_btn_addfriends);
		_fcooperationBtn = (Button) _myfriendsTab
				.findViewById(R.id.friends_btn_fcooperation);
		_fNumber = (TextView) _myfriendsTab
				.findViewById(R.id.friend_myfriends_number);
		_jcooperationIvw = (ImageView) _myfriendsTab
				.findViewById(R.id.myfriends_jcooperationBtn);

		_checkIvw = (ImageView) _myfriendsTab
				.findViewById(R.id.friends_myfriends_content_horn);
		// The horn image's background must be an AnimationDrawable, or this cast throws.
		_hornanimDrawable = (AnimationDrawable) _checkIvw.getBackground();
		_huntYes = context.getString(R.string.lan_employee_type_tag_sureBtn);
		_huntNo = context.getString(R.string.lan_employee_type_tag_cancelBtn);

		animation.setDuration(600);
		animation.setFillAfter(true);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(Animation.INFINITE);

		_myfriendsTitleListLVFS = (ListViewFixedStyle) _myfriendsTab
				.findViewById(R.id.myfriendsListLVFS);
		_clickfriends = (LinearLayout) rl.findViewById(R.id.clickfriednsLL);

		_addition = (TextView) rl.findViewById(R.id.friends_additionTxt);

		_blacklistTitlelistLVFS = (ListViewFixedStyle) _blacklistTab
				.findViewById(R.id.blackListLVFS);
		_bNumber = (TextView) _blacklistTab
				.findViewById(R.id.friend_blacklist_number);

		// Both calls use the views found above, so they must stay at the end of init().
		setEventListener();

		initData();
	}

	/**
	 * True until the first list touch reads the panel width.
	 */
	private boolean first;

	private void initData() {
		first = true;
		// Set after both tabs exist, so the tab selection that addTab() makes during setup does
		// not run it.
		_host.setOnTabChangedListener(onMainTabChangeListener);

		_myfriendsTitleListLVFS.setTitle(ResMgr.getInstance().getIntArray(
				R.array.myfriends_myfriendslist_lvfs_title_allot), ResMgr
				.getInstance().getStringArray(
						R.array.myfriends_myfriendslist_lvfs_title_names),
				"CLCCC", onFriendListTitleSort);
		_myfriendsListAdapter = new FriendsListAdapter(_context);
		_myfriendsTitleListLVFS.getContentListView().setAdapter(
				_myfriendsListAdapter);

		// The touch listener returns false, so the list still handles the event and fires the item
		// click below.
		listViewOnTouchListener(_myfriendsTitleListLVFS);

		layoutOnTouchListener(_myfriendsTab);

		_myfriendsTitleListLVFS.getContentListView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long rowId) {
						// Runs after the touch listener has already cleared the selection and
						// placed the panel, so this only records the row and shows the panel.
						FriendListInfo.tagFriendInfo fi = _myfriendsListAdapter
								.getItem(position);
						getFriendName(fi);
						getFriendID(fi);
						_clickfriends.setVisibility(View.VISIBLE);
					}

				});

		// 黑名单
		_blacklistTitlelistLVFS.setTitle(ResMgr.getInstance().getIntArray(
				R.array.myfriends_blacklist_lvfs_title_allot), ResMgr
				.getInstance().getStringArray(
						R.array.myfriends_blacklist_lvfs_title_names), "CLCCC",
				onBlackListTitleSort);
		_blacklistListAdapter = new FriendsBlackListAdapter(_context);
		_blacklistTitlelistLVFS.getContentListView().setAdapter(
				_blacklistListAdapter);

		listViewOnTouchListener(_blacklistTitlelistLVFS);

		layoutOnTouchListener(_blacklistTab);

		_blacklistTitlelistLVFS.getContentListView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long rowId) {
						FriendListInfo.tagFriendInfo fi = (FriendListInfo.tagFriendInfo) _blacklistListAdapter
								.getItem(position);
						getFriendName(fi);
						getFriendID(fi);
						_clickfriends.setVisibility(View.VISIBLE);
					}

				});

	}

	/**
	 * Touching the tab area outside the list hides the panel; returning false leaves the touch to
	 * the views beneath.
	 */
	private void layoutOnTouchListener(LinearLayout layout) {

		layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				_clickfriends.setVisibility(View.INVISIBLE);
				return false;
			}

		});
	}

	/**
	 * Places the panel before the row click shows it, using the touch point in list coordinates.
	 * Horizontally it keeps x unless the panel plus 40 would cross Global.panelWidth; with a width
	 * of 800, a panel 200 wide and x of 700, 800-700 is not above 240, so the left margin becomes
	 * 560. In the top 3/5 of the screen (raw Y) the panel uses tooltip1 at the touch y; lower down
	 * it uses tooltip2 and rises by 2/3 of its height.
	 */
	public void listViewOnTouchListener(ListViewFixedStyle listview) {

		listview.getContentListView().setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View _v, MotionEvent event) {
						// Every touch action clears the selection, not just ACTION_DOWN, so a
						// touch that ends without a row click leaves the action buttons inert.
						_name = null;
						_userId = -1;
						if (first) {
							// Read on the first touch rather than in init(), since a view's width
							// is still 0 before layout.
							_dialogWidth = _clickfriends.getWidth();
							first = false;
						}
						if (event.getAction() == MotionEvent.ACTION_DOWN) {

							final int x = (int) event.getX();
							final int y = (int) event.getY();

							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);

							// 弹框靠近右边界时向左移
							int _x = (Global.panelWidth - x > _dialogWidth + 40) ? x
									: (Global.panelWidth - _dialogWidth - 40);
							int _y = y;
							// 在屏幕上部3/5内
							if (event.getRawY() < (Global.screenHeight * 3 / 5)) {

								_clickfriends
										.setBackgroundResource(R.drawable.operation_tooltip1);
							} else {
								_clickfriends
										.setBackgroundResource(R.drawable.operation_tooltip2);
								// A panel 150 high touched at y 400 gets a top margin of 300.
								_y = y
										- (_clickfriends.getHeight() * 2 / 3);

							}
							layoutParams.setMargins(_x, _y, 0, 0);
							_clickfriends.setLayoutParams(layoutParams);
							// Stays hidden until onItemClick makes it visible.
							_clickfriends.setVisibility(View.INVISIBLE);

						}
						return false;
					}

				});
	}

	/**
	 * A null row leaves _name as the touch listener left it, which is null.
	 */
	private void getFriendName(FriendListInfo.tagFriendInfo fi) {
		if (fi != null) {
			_name = fi.NickName;
		}
	}

	private void getFriendID(FriendListInfo.tagFriendInfo fi) {
		if (fi != null) {
			_userId = fi.UserId;
		}
	}

	private void setEventListener() {

		// 为好友列表配置事件监听器
		_addfriendsBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_clickfriends.setVisibility(View.INVISIBLE);
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_ADDFRIENDS_VIEW,
						FriendsAddView.class, null, Global.screenWidth,
						Global.screenHeight, 0, true, true, false);
			}
		});

		// 友助
		_fcooperationBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Friend help opens only when FriendInfo exists and lists at least one friend;
				// otherwise a message is shown.
				FriendListInfo _fi = Client.getInstance().FriendInfo;
				_clickfriends.setVisibility(View.INVISIBLE);	
				if (_fi != null && _fi.FriendCount > 0) {
					PopupViewMgr.getInstance().popupView(
							ViewKeys.VK_LAUNCHCOOPERATION_VIEW,
							FriendsFCooperationView.class, null,
							Global.screenWidth, Global.screenHeight,
							R.layout.help_tool_btn, true, true, false);
				} else {
					// 提示信息友助
					PopupViewMgr
							.getInstance()
							.showMessage(
									ResMgr.getInstance().getString(
											R.string.friend_type_tag_noFriend),
									2);
				}

			}
		});

		// 协助
		_jcooperationIvw.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_clickfriends.setVisibility(View.INVISIBLE);
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_ACCEPTCOOPERATION_VIEW,
						FriendsJCooperationView.class, null, Global.screenWidth,
						Global.screenHeight, 0, true, true, false);

			}
		});

		// 验证请求
		_checkIvw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				_clickfriends.setVisibility(View.INVISIBLE);
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_FRIGHTCHECK_VIEW,
						FriendsCheckView.class, null, Global.screenWidth,
						Global.screenHeight, 0, true, true, false);
			}
		});

		// 为我的好友列表里的聊天按钮配置事件监听器
		_launchchat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {		
				// Without a selected row, the click does nothing and the panel stays open.
				if (_name != null) {
					PopupViewMgr
							.getInstance()
							.popupDarkView(
									R.layout.chat_layout,
									ChatPopupWindow.class,
									_name,
									Global.screenWidth,
									Global.screenHeight,
									0,
									false,
									false, true);
					_clickfriends.setVisibility(View.INVISIBLE);
				}
			}
		});

		// 为我的好友列表里的查看名片按钮配置事件监听器
		_checkcard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (_userId >= 0) {
					PopupViewMgr
							.getInstance()
							.popupView(
									ViewKeys.OTHERS_PERSONA_WINDOW,
									OthersWindow.class, _userId,
									Global.panelWidth, Global.panelHeight, 0,
									true, true, false);
					_clickfriends.setVisibility(View.INVISIBLE);
				}

			}
		});

		// 为我的好友列表里的发送邮件按钮配置事件监听器
		_sendmail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (_name != null) {
					PopupViewMgr.getInstance().popupView(
							ViewKeys.VK_SCRETARY_VIEW,
							SecretaryView.class, _name, Global.screenWidth,
							Global.screenHeight, 0, true, true, false);
					_clickfriends.setVisibility(View.INVISIBLE);
				}
			}
		});

		// 为我的好友列表里的删除按钮配置事件监听器
		_removebuddy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_clickfriends.setVisibility(View.INVISIBLE);
				String title = _context
						.getString(R.string.friend_type_tag_tip);
				String content = _context
						.getString(R.string.friend_type_tag_removeFriendTip);
				// Replaces placeholders such as {S1} or {s2} in the tip text with "50000C".
				content = LanguageXmlMgr.replaceRegex(content,
						"\\{[Ss]{1}(\\d+)\\}", String.valueOf(50000) + "C");
				// Each button has a label and an icon resource id as a string; _deleteListener
				// tells them apart by comparing the label tag with _huntNo.
				String[][] buttonArray = {
						{ _huntYes, String.valueOf(R.drawable.pub_ico_accept) },
						{ _huntNo,
								String.valueOf(R.drawable.pub_ico_reject) } };
				PopupViewMgr.getInstance().messageBox(title, 2, content,
						0, 0, buttonArray,
						_deleteListener);
			}
		});

		// 为黑名单列表里的移除按钮配置事件监听器
		_removeblacklist.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Map<String, String> data = new HashMap<String, String>();
				// The reply arrives in handleEvent as KEY_NET_DEL_BLACKLIST, which also removes
				// the user from ChatInfo's blacklist.
				data.put("UserId", String.valueOf(_userId));
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_DEL_BLACKLIST,
						"FriendUI.DelBlackList", data);
				_clickfriends.setVisibility(View.INVISIBLE);
			}
		});

	}

	/**
	 * Confirm handler for removing a friend; it closes the message box first, stops on the cancel
	 * label and treats any other tag as confirmation.
	 */
	private View.OnClickListener _deleteListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			PopupViewMgr.getInstance().closeTopWindow();
			String btn = (String) v.getTag();
			if (_huntNo.equals(btn)) // 取消
				return;

			Map<String, String> data = new HashMap<String, String>();
			// Uses _userId as it is when the button is pressed, not as it was when the box opened.
			data.put("FriendUserId", String.valueOf(_userId));
			Client.getInstance().sendRequestWithWaiting(
					KEYS.KEY_NET_FRIEND_DEL, "FriendUI.DelFriend", data);
			_clickfriends.setVisibility(View.INVISIBLE);

		}
	};

	private TabHost.OnTabChangeListener onMainTabChangeListener = new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tag) {
			tag = tag.trim();
			_clickfriends.setVisibility(View.INVISIBLE);
			// Only one remove action fits each tab, so the blacklist tab shows unblacklist and the
			// friend tab shows remove friend.
			if (tag.equals(_blacklistTabName)) {
				showBlackListData();
				_removeblacklist.setVisibility(View.VISIBLE);
				_removebuddy.setVisibility(View.GONE);
			} else {
				showFriendListData();
				_removebuddy.setVisibility(View.VISIBLE);
				_removeblacklist.setVisibility(View.GONE);
			}
		}

	};

	private View.OnClickListener onFriendListTitleSort = new View.OnClickListener() {

		// One flag for all columns: each header click flips it, so clicking column 1 gives "Desc"
		// and then clicking column 2 gives "Asc". The icon changes even when the list is empty.
		private boolean sortUp = false;

		@Override
		public void onClick(View v) {
			_clickfriends.setVisibility(View.INVISIBLE);
			sortUp = !sortUp;
			int index = (Integer) v.getTag();
			if (index == 1) {
				if (!_myfriendsListAdapter.isEmpty()) {
					_myfriendsListAdapter.setDataSort("NickName", sortUp);
				}

				_myfriendsTitleListLVFS.showSortIcon(index, sortUp ? "Desc"
						: "Asc");
			} else if (index == 2) {
				if (!_myfriendsListAdapter.isEmpty()) {
					_myfriendsListAdapter.setDataSort("Level", sortUp);
				}
				_myfriendsTitleListLVFS.showSortIcon(index, sortUp ? "Desc"
						: "Asc");
			} else if (index == 3) {
				if (!_myfriendsListAdapter.isEmpty()) {
					_myfriendsListAdapter.setDataSort("Club", sortUp);
				}

				_myfriendsTitleListLVFS.showSortIcon(index, sortUp ? "Desc"
						: "Asc");
			}

		}

	};

	private View.OnClickListener onBlackListTitleSort = new View.OnClickListener() {

		// Same shared toggle as the friend list, with a fourth column that sorts by "Status".
		private boolean sortUp = false;

		@Override
		public void onClick(View v) {
			_clickfriends.setVisibility(View.INVISIBLE);
			sortUp = !sortUp;
			int index = (Integer) v.getTag();
			if (index == 1) {
				if (!_blacklistListAdapter.isEmpty()) {
					_blacklistListAdapter.setDataSort("NickName", sortUp);
				}
				_blacklistTitlelistLVFS.showSortIcon(index, sortUp ? "Desc"
						: "Asc");
			} else if (index == 2) {
				if (!_blacklistListAdapter.isEmpty()) {
					_blacklistListAdapter.setDataSort("Level", sortUp);
				}
				_blacklistTitlelistLVFS.showSortIcon(index, sortUp ? "Desc"
						: "Asc");
			} else if (index == 3) {
				if (!_blacklistListAdapter.isEmpty()) {
					_blacklistListAdapter.setDataSort("Club", sortUp);
				}
				_blacklistTitlelistLVFS.showSortIcon(index, sortUp ? "Desc"
						: "Asc");
			} else if (index == 4) {
				if (!_blacklistListAdapter.isEmpty()) {
					_blacklistListAdapter.setDataSort("Status", sortUp);
				}
				_blacklistTitlelistLVFS.showSortIcon(index, sortUp ? "Desc"
						: "Asc");
			}

		}

	};

	/**
	 * Ticks from gTimerThread. _beginTime advances by a fixed 1000 ms, so onFrame stays on a
	 * one-second grid: with a base of 0, messages at 2500 and 2600 both fire, moving the base to
	 * 1000 and then 2000. After a delay it catches up one tick per message.
	 */
	private Handler _timeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			long time = System.currentTimeMillis();
			if (time - _beginTime >= _interval) {
				_beginTime += _interval;
				onFrame();
			}
		}
	};

	@Override
	public void handleEvent(int eventId, int netId, Object data) {

		// The blacklist refreshes on a new list only if its adapter already holds data.
		switch (eventId) {
		case KEYS.KEY_NET_FRIEND_LIST:
			showFriendListData();// 显示我的好友数据
			if (_blacklistListAdapter.getList() != null) {
				showBlackListData();
			}
			break;
		case KEYS.KEY_NET_FRIEND_DEL:
			// Deleting triggers a new list fetch, and the lists redraw when KEY_NET_FRIEND_LIST
			// comes back.
			sendFriendListRequest();
			PopupViewMgr.getInstance().showMessage(
					ResMgr.getInstance().getString(
							R.string.friend_type_tag_removeSucceed),
					1);
			break;
		case KEYS.KEY_NET_DEL_BLACKLIST:
			// Uses _userId at the time the reply arrives.
			ChatInfo.delBlackList(_userId);
			sendFriendListRequest();
			PopupViewMgr.getInstance().showMessage(
					ResMgr.getInstance().getString(
							R.string.friend_type_tag_cancelBlacklistSuccess),
					1);
			break;
		case KEYS.KEY_MSG_FRIEND_LIST:
			sendFriendListRequest();
			break;
		default:
			break;
		}
	}

	// 定义拉取数据方法
	public void sendFriendListRequest() {
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FRIEND_LIST,
				"FriendUI.FriendList", null);
	}

	/**
	 * A null FriendInfo clears the list but leaves the count label and the horn as they were.
	 * Otherwise it sets "count/limit" plus a suffix, updates the horn and cooperation display,
	 * drops the selection and resets the sort icon.
	 */
	public void showFriendListData() {

		FriendListInfo _fi = Client.getInstance().FriendInfo;
		// 没有好友信息时清空列表
		if (_fi == null) {
			_myfriendsListAdapter.setArrData(null);// 设置列表数据

		} else {
			_myfriendsListAdapter.setArrData(_fi.getFriendInfo());// 设置列表数据
			_fNumber.setText(_fi.FriendCount + "/" + _fi.FriendCountLimit
					+ _context.getString(R.string.friend_type_tag_Numtitle));
			showAnimation();
			_name = null;
			// Observers get KEY_MSG_FRIENDS_CHANGE only when no verification is pending and no
			// invites exist.
			if (!_fi.HaveVerify && _fi.InviteCount == 0) {
				Client.getInstance().notifyObservers(
						KEYS.KEY_MSG_FRIENDS_CHANGE, 0, 0);
			}
			_myfriendsTitleListLVFS.showSortIcon(-1, "");
		}

	}

	/**
	 * Fills the blacklist from the same getFriendInfo() array the friend list uses. The count is
	 * the array length minus FriendCount against a fixed 100, so 25 entries with 20 friends show
	 * "5/100".
	 */
	private void showBlackListData() {

		FriendListInfo _fi = Client.getInstance().FriendInfo;

		// 没有好友信息时清空列表
		if (_fi == null) {
			_bNumber.setText("0/100"
					+ _context
							.getString(R.string.friend_type_tag_Numtitle));
			_blacklistListAdapter.setArrData(null);// 设置列表数据
		} else {
			_name = null;
			_blacklistListAdapter.setArrData(_fi.getFriendInfo());
			_bNumber.setText((_fi.getFriendInfo().length - _fi.FriendCount)
					+ "/"
					+ 100
					+ _context
							.getString(R.string.friend_type_tag_Numtitle));
		}
	}

	private final int _interval = 1000;
	private long _beginTime;

	/**
	 * Runs once per second while shown, letting the friend adapter refresh time-based content.
	 */
	private void onFrame() {
		if (_myfriendsListAdapter != null) {
			_myfriendsListAdapter.onTick();
		}
	}

	/**
	 * Reads FriendInfo without a null check, so callers must make sure it exists, as
	 * showFriendListData does. The horn plays while HaveVerify is true. With invites, the bobbing
	 * icon replaces the bonus text; otherwise the text shows PercentInvitee and 5% per friend, so
	 * 4 friends with PercentInvitee 10 give "(10%/20%)".
	 */
	public void showAnimation() {
		FriendListInfo _fi = Client.getInstance().FriendInfo;
		if (_fi.HaveVerify) {
			_hornanimDrawable.start();
		} else {
			_hornanimDrawable.stop();
		}

		if (_fi.InviteCount > 0) {
			_addition.setVisibility(View.GONE);
			_jcooperationIvw.setVisibility(View.VISIBLE);
			_jcooperationIvw.startAnimation(animation);
		} else {
			// 加成比例 = 5% * 好友数量
			int PercentCoop = 5 * _fi.FriendCount;
			_addition.setText(_context
					.getString(R.string.friends_myfriends_addition)
					+ "("
					+ _fi.PercentInvitee + "%/" + PercentCoop + "%)");
			_addition.setVisibility(View.VISIBLE);
			// Drops the bob animation before hiding the icon, so a later startAnimation begins
			// from a clean state.
			_jcooperationIvw.setAnimation(null);
			_jcooperationIvw.setVisibility(View.GONE);
		}

	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Sets the tick base to now, so the first onFrame comes about a second after showing.
		_beginTime = System.currentTimeMillis();
		Client.gTimerThread.addEffect(_timeHandler);
		if (getData() == null) {
			sendFriendListRequest();
		}

	}

	/**
	 * Reverses both registrations from show(); without this the view keeps receiving events and
	 * timer messages after it closes.
	 */
	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		Client.gTimerThread.removeEffect(_timeHandler);
	}

}
