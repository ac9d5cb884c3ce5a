/*
 * Shows a one-tab popup for adding friends: a name field with autocomplete suggestions, an add
 * button, and a list of recommended players. init builds the views and must run before show, which
 * registers the view as a Client observer and requests recommendations when getData() returns
 * null. Requests go out through Client.sendRequestWithWaiting and their results come back through
 * handleEvent, which refreshes the recommendation list, reports add results or fills the
 * suggestions. The select field carries the requested nickname from the add request until its
 * result message is shown.
 */
package com.renronex.imrich.ui.friend;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.friend.FriendAddInfo;
import com.renronex.imrich.info.friend.FriendListData;
import com.renronex.imrich.info.friend.FriendRecommendInfo;
import com.renronex.imrich.ui.adapter.FriendsAddListAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsAddView extends IPopupView implements IObserver {
	private Context _context;
	private TabHost _host;
	private RelativeLayout _addfriendsTab;
	private Button _addBtn;
	private FriendsAddListAdapter _addfriendsListAdapter;
	private ListViewFixedStyle _addfriendsTitleListLVFS;
	private AutoCompleteTextView _nameEtt;
	private ArrayAdapter<Object> arrayAdapter;
	/**
	 * Nickname of the pending add request, kept so the success message can name it; cleared once
	 * the result is shown.
	 */
	private String select;

	
	public View getView() {
		return _host;
	}


	public void init(Context context, int w, int h) {
		this._context = context;
		this._host = new TabHostFixedStyle(context);
		this._host.setup();

		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.friends_add_view, null, false);
		_addfriendsTab = (RelativeLayout) rl.findViewById(R.id.addfriendsTab);
		_addBtn = (Button) rl.findViewById(R.id.addfriendsBtn);
		_nameEtt = (AutoCompleteTextView) rl.findViewById(R.id.editAuto);
		
		_addfriendsTitleListLVFS = (ListViewFixedStyle) _addfriendsTab.findViewById(R.id.addfriendsListLVFS);
		
		_host.getTabContentView().addView(rl);
		String tabName = ResMgr.getInstance().getString(R.string.friend_type_title_addFriend);
		_host.addTab(_host.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.addfriendsTab));
		
		setEventListener();
		initData();
	}

	
	private void initData() {
		_addfriendsTitleListLVFS.setTitle(
		        ResMgr.getInstance().getIntArray(R.array.myfriends_addfriendslist_lvfs_title_allot),
		        ResMgr.getInstance().getStringArray(R.array.myfriends_addfriendslist_lvfs_title_names)
		        );
				
		_addfriendsListAdapter = new FriendsAddListAdapter(_context);
		_addfriendsTitleListLVFS.getContentListView().setAdapter(_addfriendsListAdapter);		
		_nameEtt.setThreshold(1);//设置多少个字母出现提示
		// Each change sends a FriendUI.AutoSearchFriend request; its KEY_MSG_AUTO_SEARCH_FRIEND
		// event makes showFriendList rebuild the suggestions.
		_nameEtt.addTextChangedListener(new searchInvestEditTextWatcher());
	}

	
	private void setEventListener() {
		_addBtn.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// An empty field only shows a message, so no request is sent with a blank
				// nickname.
				if(_nameEtt.getText().length()!=0){
					Map<String,String> obj=new HashMap<String,String>();
					obj.put("NickName", _nameEtt.getText().toString());
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FRIEND_ADD,
							"FriendUI.AddFriend", obj);
					// The name is saved before the field is cleared, and clearing it fires the
					// text watcher, which sends a search with an empty name.
					select = _nameEtt.getText().toString();
					_nameEtt.setText(null);
				}else{
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.friend_type_tag_noInputCorrect), 2);
				}
					
			}
		});
		
		_nameEtt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				_nameEtt.dismissDropDown();
				// Returning false leaves the editor action unconsumed, so default handling still
				// runs after the dropdown closes.
				return false;
			}
		});	
	}
		
	
	public void show() {
		Client.getInstance().registerObserver(this);
		// Recommendations are only requested when no data was set, while each show registers the
		// observer that close later removes.
		if (getData() == null) {
			Client.getInstance().sendRequestWithWaiting(
					KEYS.KEY_NET_FRIEND_RECOMMEND, "FriendUI.RecommendList",
					null);
		}

	}

	
	public void close() {
		// Unregistering stops handleEvent from running for a closed popup.
		Client.getInstance().unRegisterObserver(this);
		//移除关闭页面队列
		PopupViewMgr.getInstance().removeCachePopupViewById(this.getId());
		

	}

	
	public void handleEvent(int iEventType, int iResultCode, Object aData) {
		switch (iEventType) {
		case KEYS.KEY_NET_FRIEND_RECOMMEND:
			showRecommendListData();
			break;
		case KEYS.KEY_NET_FRIEND_ADD:
			// After an add result the recommendation list is requested again, the outcome shown,
			// and friend list observers told to refresh.
			sendRecommendRequest();
			showAddInfo();
			Client.getInstance().notifyObservers(
					KEYS.KEY_MSG_FRIEND_LIST, 0,null);
			break;
		// This event sends a new add request using the name chosen from the recommendation list.
		case KEYS.KEY_MSG_FRIEND_ADD:
			addRefresh();
			break;
		case KEYS.KEY_MSG_AUTO_SEARCH_FRIEND:
			showFriendList();
			break;
		}
	}
	
	//对应好友自动完成列表显示
	private void showFriendList(){
		FriendListData fl = Client.getInstance().FriendList;
		if (fl == null) {
			return;
		}
		FriendListData.FriendList[] friendlist = fl.getFriendList();
		// Suggestions are rebuilt from the whole friend list held by Client each time, so an empty
		// list leaves an empty dropdown.
		List<Object> nameObj=new ArrayList<Object>(friendlist.length);
		ArrayList<FriendListData.FriendList> _data=setData(friendlist);
		if (fl != null) {
			for (int i = 0; i < friendlist.length; i++) {
				FriendListData.FriendList data = _data
						.get(i);
				nameObj.add(data.NickName);
				
			}
			arrayAdapter =new ArrayAdapter<Object>(this._context, R.layout.autocompletetextview_association, nameObj);
			_nameEtt.setAdapter(arrayAdapter);
			arrayAdapter.notifyDataSetChanged();
		}
		
	}
	
	
	/**
	 * Copies the array in order into a new list; an empty array gives an empty list.
	 */
	public ArrayList<FriendListData.FriendList> setData(FriendListData.FriendList[] list){
		ArrayList<FriendListData.FriendList> arrayList =new ArrayList<FriendListData.FriendList>(list.length);
		for(FriendListData.FriendList t : list){
			arrayList.add(t);
		}
		return arrayList;
	}
	
	//添加推荐列表中选中的好友
	private void addRefresh(){
		String field = "FriendUI.AddFriend";
		Map<String,String> obj=new HashMap<String,String>();
		// The adapter's getSelItems result, given the last requested name, becomes the nickname
		// sent and is kept for the result message.
		select = _addfriendsListAdapter.getSelItems(select);
		obj.put("NickName", select);
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_FRIEND_ADD,
				field, obj);
		
	}
	

	private void showAddInfo(){
		FriendAddInfo addInfo = Client.getInstance().addInfo;

		if (addInfo != null) {
			// A nonzero Wait shows the request-sent message; zero shows the added message followed
			// by the saved nickname.
			if (addInfo.Wait != 0) {
				PopupViewMgr.getInstance().showMessage(_context.getString(R.string.friend_type_tag_applyForSucced), 1);
			} else {
				PopupViewMgr.getInstance().showMessage(_context.getString(R.string.friend_type_tag_addSucceed)+select, 1);							
			}
		}
		// Cleared even when no result info is present, so a later message never shows a stale
		// name.
		select = null;
	}
	
	private void sendRecommendRequest(){
		Client.getInstance().sendRequestWithWaiting(
			KEYS.KEY_NET_FRIEND_RECOMMEND, "FriendUI.RecommendList", null);
	}


	private void showRecommendListData(){
		FriendRecommendInfo fi = Client.getInstance().RecommendInfo;
		if (fi == null) {
			// Missing recommendation data clears the list instead of leaving old entries.
			_addfriendsListAdapter.setArrData(null);
		} else {
			_addfriendsListAdapter.setArrData(fi.getRecommendData());// 动态添加数据进list
		}
	}
	

	class searchInvestEditTextWatcher implements TextWatcher {
		
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		
		}
		
		public void afterTextChanged(Editable txt) {
			String field="FriendUI.AutoSearchFriend";
			// The trimmed text is sent on every change, including an empty string when the field
			// is cleared.
			String s=txt.toString().trim();
			Map<String,String> obj=new HashMap<String,String>();
			obj.put("NickName", s);
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_MSG_AUTO_SEARCH_FRIEND, field, obj);		
		}
		
	}
	
}
