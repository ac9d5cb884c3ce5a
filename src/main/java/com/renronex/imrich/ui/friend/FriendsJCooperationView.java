/*
 * A popup that lists the friend invitations the user has received and lets them accept or refuse
 * the selected ones. init builds a one-tab TabHost from a layout and wires up the list header, the
 * rows and the two buttons. show registers the view as an observer and requests the list when
 * getData() returns null. Network replies come back through handleEvent, which refills the list or
 * reports an accept/refuse result and then requests the list again. _idObj holds the selected IDs,
 * rebuilt from the adapter after each selection change and read by both buttons.
 */
package com.renronex.imrich.ui.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.friend.FriendBeinviteInfo;
import com.renronex.imrich.ui.adapter.FriendsJCooperationListAdapter;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友邀请
 * 
 */
public class FriendsJCooperationView extends IPopupView implements IObserver
{
	/**
	 * host
	 */
	private TabHost _host;
	/**
	 * tab
	 */
	private LinearLayout _jcooperationTab;
	/**
	 * Header plus list widget; its content list view is backed by _jcooperationListAdapter, and
	 * header clicks arrive with the column index as the view tag.
	 */
	private ListViewFixedStyle _jcooperationTitleListLVFS;
	private FriendsJCooperationListAdapter _jcooperationListAdapter;
	/**
	 * 接受
	 */
	private Button _jcooperationBtn;
	/**
	 * 拒绝
	 */
	private Button _unjcooperationBtn;

	/**
	 * Kept from init so initData can build the adapter.
	 */
	private Context _context;
	/**
	 * 接受还是拒绝
	 */
	private boolean _isAccept;
	/**
	 * 选择ID
	 */
	private List<String> _idObj;

	@Override
	public View getView()
	{
		return _host;
	}

	@Override
	public void init(Context context, int with, int height)
	{
		_context = context;
		_host = new TabHostFixedStyle(context);
		// A TabHost created in code needs setup() before any tab is added.
		_host.setup();

		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.friends_jcooperation_view, null, false);
		_jcooperationTab = (LinearLayout) rl.findViewById(R.id.jcooperationTab);
		_jcooperationBtn = (Button) rl.findViewById(R.id.jcooperationBtn);
		_unjcooperationBtn = (Button) rl.findViewById(R.id.unjcooperationBtn);
		_jcooperationTitleListLVFS = (ListViewFixedStyle) _jcooperationTab.findViewById(R.id.jcooperationListLVFS);

		// The layout must be inside the tab content view before addTab, because
		// setContent(R.id.jcooperationTab) looks that id up there.
		_host.getTabContentView().addView(rl);

		String tabName = ResMgr.getInstance().getString(R.string.friend_type_title_BeInviteTitle);
		_host.addTab(_host.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.jcooperationTab));
		setEventListener();
		// initData creates the adapter, so it must run before any handleEvent or header click
		// reaches the list.
		initData();
	}

	private void initData()
	{
		// Column widths, column names, the style string as given and the header click listener are
		// passed together.
		_jcooperationTitleListLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.myfriends_jcooperationcklist_lvfs_title_allot),
								ResMgr.getInstance().getStringArray(R.array.myfriends_jcooperationcklist_lvfs_title_names),
								"CLCCC", onJFooperationListLVFS);

		_jcooperationListAdapter = new FriendsJCooperationListAdapter(_context);
		_jcooperationTitleListLVFS.getContentListView().setAdapter(_jcooperationListAdapter);
		_jcooperationTitleListLVFS.getContentListView().setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// After the adapter updates the row's selection, selectProcessing rebuilds _idObj
				// so the buttons send the current set.
				_jcooperationListAdapter.selectItem(position);
				selectProcessing();
			}
		});
	}

	private OnClickListener onJFooperationListLVFS = new OnClickListener()
													{
														private boolean sortUp = false;

														@Override
														public void onClick(View v)
														{
															// One flag is shared by the sort columns and flips on
															// their clicks only, not on index 4. From a fresh
															// view, the first sort click gives true and shows
															// "Desc".
															int index = (Integer) v.getTag();
															if(index == 1 || index == 2 || index == 3)
																sortUp = !sortUp;
															if(index == 1)
															{
																// NickName
																if (!_jcooperationListAdapter.isEmpty())
																{
																	_jcooperationListAdapter.setDataSort("NickName", sortUp);
																}
																// The icon is updated even when the list is empty,
																// so it keeps matching the flipped flag; a second
																// sort click on any column gives false and shows
																// "Asc".
																_jcooperationTitleListLVFS.showSortIcon(index, sortUp ? "Desc": "Asc");
															} else
																if(index == 2)
																{
																	// Club
																	if (!_jcooperationListAdapter.isEmpty())
																	{
																		_jcooperationListAdapter.setDataSort("Club", sortUp);
																	}
																	_jcooperationTitleListLVFS.showSortIcon(index, sortUp ? "Desc": "Asc");
																} else
																	if(index == 3)
																	{
																		// Time
																		if (!_jcooperationListAdapter.isEmpty())
																		{
																			_jcooperationListAdapter.setDataSort("Time", sortUp);
																		}
																		_jcooperationTitleListLVFS.showSortIcon(index, sortUp ? "Desc": "Asc");
																	} else
																		if(index == 4)
																		{
																			// Select-all also refreshes _idObj, so accept or
																			// refuse then covers every row.
																			_jcooperationListAdapter.selectAll();
																			selectProcessing();
																		}

														}
													};

	private void setEventListener()
	{
		_jcooperationBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Set before the empty check; handleEvent reads it when the reply arrives to
				// choose the accept or refuse message.
				_isAccept = true;
				Map<String, Object> obj = new HashMap<String, Object>();
				// _idObj is null before any selection and after a reply clears it, and empty when
				// no row is selected; both cases show the tip and send nothing.
				if(_idObj == null || _idObj.size() == 0)
				{
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_noSelectTip),
										2);
					return;
				}
				obj.put("InvitedIdList", _idObj);
				// 1 = accept
				obj.put("Action", 1);
				// The reply returns to handleEvent as KEY_NET_FRIEND_BEINVITE_DO.
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FRIEND_BEINVITE_DO, "FriendUI.BeInvite", obj);
			}
		});
		_unjcooperationBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same flow as accept, but the flag is false and the action is 2.
				_isAccept = false;

				Map<String, Object> obj = new HashMap<String, Object>();
				if(_idObj == null || _idObj.size() == 0)
				{
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_noSelectTip),
										2);
					return;
				}
				obj.put("InvitedIdList", _idObj);
				// 2 = refuse
				obj.put("Action", 2);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FRIEND_BEINVITE_DO, "FriendUI.BeInvite", obj);
			}
		});

	}

	@Override
	public void show()
	{
		// Registration is what routes replies to handleEvent; close removes it.
		Client.getInstance().registerObserver(this);
		if(getData() == null)
		{
			sendBeinviteRequest();
		}
	}

	@Override
	public void close()
	{
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData)
	{
		switch (iEvent)
		{
			// invitation list received
			case KEYS.KEY_NET_FRIEND_BEINVITE_LIST:
			{
				this.showBeinviteData();
			}
				break;
			// accept / refuse answered
			case KEYS.KEY_NET_FRIEND_BEINVITE_DO:
			{
				// The count is _idObj.size() when the reply arrives; with 3 selected IDs, "3" is
				// put into the text.
				if(_isAccept)
				{
					PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.friend_type_tag_beInvite1,
										new String[]{String.valueOf(_idObj.size())}),
										1);
				} else
				{
					PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.friend_type_tag_beInvite2,
										new String[]{String.valueOf(_idObj.size())}),
										1);
				}
				// Selection is cleared, and then the list is requested again; its reply reselects
				// all rows and rebuilds _idObj. Friend list observers are then told to refresh.
				_idObj = null;
				sendBeinviteRequest();
				Client.getInstance().notifyObservers(KEYS.KEY_MSG_FRIEND_LIST, 0, null);
			}
				break;
			// list selection changed
			case KEYS.KEY_MSG_FRIEND_BEINVITE_LIST:
			{
				// This is a local message rather than a network reply, so _idObj is reread from
				// the adapter's selection.
				selectProcessing();
			}
				break;
			default:
				break;
		}
	}

	/** 发送请求 **/
	private void sendBeinviteRequest()
	{
		// No parameters; the reply comes back as KEY_NET_FRIEND_BEINVITE_LIST.
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FRIEND_BEINVITE_LIST, "FriendUI.BeInviteList", null);
	}

	/** 显示数据 **/
	private void showBeinviteData()
	{
		// The list is read from Client's InvitedInfo field, which handleEvent never fills itself.
		FriendBeinviteInfo fi = Client.getInstance().InvitedInfo;
		if(fi == null)
		{
			// With no info the adapter is cleared, but _idObj keeps its previous contents.
			_jcooperationListAdapter.setArrData(null);
		} else
		{
			_jcooperationListAdapter.setArrData(fi.getInvitedInfo());
			// All rows start selected, so pressing a button straight away acts on the whole list.
			_jcooperationListAdapter.selectAll();
			selectProcessing();
		}
	}

	private void selectProcessing()
	{
		// A fresh list each time, so a list already put in a request map is not changed; the
		// adapter fills it with the selected IDs.
		_idObj = new ArrayList<String>();
		_jcooperationListAdapter.getSelItems(_idObj);
	}
}
