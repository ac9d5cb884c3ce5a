/*
 * A popup for giving the current activation code to another player by nickname. show registers it
 * as a Client observer and requests either the friend list or the club member list, depending on
 * the checked radio button. handleEvent turns each "MemberList" reply into dlData. That list feeds
 * the drop-down and the filter applied while typing. The present button sends the typed nickname
 * with curCode, and the PresentDo reply shows a success message and closes the top window; close
 * removes the observer that show added.
 */
package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AvtCodeSend585 extends IPopupView implements IObserver {

	private RadioGroup rgType;   //选择类型
	private Button btnExpand;
	private Button btnPresent;   //赠送按钮
	private EditText etInput;    //赠送输入框
	private ListView mDropList;  //下拉框的listView
	private DropListAdapter mDLAdapter; //下拉列表的Adapter
	private View mPopuWindow;    //下拉listView的父容器以控制隐藏和显示
	/**
	 * Set when a drop-down item is picked, so that the afterTextChanged fired by that setText
	 * skips filtering instead of reopening the list; that call then resets it to false.
	 */
	private boolean isChecked = false;
	/**
	 * Full nickname list from the latest member-list reply; typing filters copy from it, while the
	 * expand button hands this same list to the adapter.
	 */
	private ArrayList<String> dlData = new ArrayList<String>();
	/**
	 * Filled in show from getData().toString(), so the popup's data must be set before show runs.
	 */
	private String curCode; //记录当前的激活码
	private View mView;
	
	@Override
	public View getView() {
		return mView;
	}


	@Override
	public void init(Context context, int w, int h) {
		mView = LayoutInflater.from(context).inflate(R.layout.avt_getkeycode_send_view585, null);
		
		rgType = (RadioGroup)mView.findViewById(R.id.avt_send_radiogroup);
		btnExpand = (Button)mView.findViewById(R.id.avt_send_btn_expand);
		btnPresent = (Button)mView.findViewById(R.id.avt_send_btn);
		etInput = (EditText)mView.findViewById(R.id.avt_send_input);
		mDropList = (ListView)mView.findViewById(R.id.avt_send_expand_listview);
		
		rgType.setOnCheckedChangeListener(new SendRadioCheckedListener());
		etInput.addTextChangedListener(new SendInputWatcher());
		btnExpand.setOnClickListener(sendBtnOnClickListener);
		btnPresent.setOnClickListener(sendBtnOnClickListener);
		
		initDropList(context);
	}
	
	//初始化下拉列表
	private void initDropList(final Context context){
		mDLAdapter = new DropListAdapter(context);
		// Visibility is toggled on the list's parent container, not on the ListView itself.
		mPopuWindow = (View)mDropList.getParent();
		mDropList.setAdapter(mDLAdapter);
		mDropList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPopuWindow.setVisibility(View.GONE);
				// Must be set before setText below, because the text watcher runs during that
				// call.
				isChecked = true;
				String result = mDLAdapter.getItem(position);
				etInput.setText(result);
				// Puts the cursor after the chosen name.
				etInput.setSelection(result.length());
				InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0); //隐藏键盘
			}
		});
	}
	
	//下拉列表适配器
	class DropListAdapter extends BaseAdapter{
		private ArrayList<String> _data;
		private LayoutInflater m_inflate;
		
		public DropListAdapter(Context context){
			m_inflate = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// Until setData is first called the list counts as empty, so the ListView shows no
			// rows.
			return (_data == null) ? 0 : _data.size();
		}

		@Override
		public String getItem(int position) {
			return (_data == null) ? null : _data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textview;
			if (convertView == null) {
				convertView = m_inflate.inflate(R.layout.combobox_item, null);
				textview = (TextView)convertView.findViewById(R.id.id_txt);
				// The row's TextView is cached in the tag so recycled rows skip findViewById.
				convertView.setTag(textview);
			} else {
				textview = (TextView)convertView.getTag();
			}
			textview.setText(_data.get(position));
			return convertView;
		}
		
		/**
		 * Keeps the given list by reference, so later changes to that list appear after the next
		 * notify.
		 */
		public void setData(ArrayList<String> data){
			_data = data;
			this.notifyDataSetChanged();
		}
		
		public ArrayList<?> getData(){
			return _data;
		}
		
		public void cleanData(){
			if (getCount() == 0){
				return;
			}
			_data.clear();
			this.notifyDataSetChanged();
		}
	}
	
	//赠送按钮的onClickListener
	private View.OnClickListener sendBtnOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// One listener serves both buttons, told apart by which view was clicked.
			if (v.equals(btnPresent)){  //赠送
				CharSequence str = etInput.getText();
				// An empty input shows a tip and sends nothing; the name is not checked against
				// dlData.
				if (str == null || str.length() == 0){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.avt_tip_noname), 2);
					return;
				}
				
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("NickName", str.toString()); //受赠人昵称
				params.put("CodeId", curCode); //激活码
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ACTIVEPRESENTDO, "ActiveCodeUI.PresentDo", params);
			} else if (v.equals(btnExpand)) { //展开下拉列表
				if (mPopuWindow.getVisibility() == View.VISIBLE){
					mPopuWindow.setVisibility(View.GONE);
				} else{
					// Expanding always shows the full list, replacing any filtered subset left by
					// typing.
					mDLAdapter.setData(dlData);
					mPopuWindow.setVisibility(View.VISIBLE);
				}
			}
		}
	};	
	
	//输入框监听器
	class SendInputWatcher implements TextWatcher{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence txt, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable txt) {
			// Clearing the input, including the clear done in handleEvent, hides the drop-down.
			if (txt == null || txt.length() == 0){
				if (mPopuWindow.getVisibility() == View.VISIBLE){
					mPopuWindow.setVisibility(View.GONE);
				}
				return;
			}
			
			// Case-sensitive substring match: typing "an" keeps "Dan" but not "Anna". If nothing
			// matches, the list is hidden rather than shown empty.
			if (!isChecked){
				ArrayList<String> temp = new ArrayList<String>();
				for (int i = 0; i < dlData.size(); i++) {
					String item = dlData.get(i);
					if (item.indexOf(txt.toString()) != -1){
						temp.add(item);
					}
				}
				if (temp.size() > 0){
					mDLAdapter.setData(temp);
					if (mPopuWindow.getVisibility() != View.VISIBLE){
						mPopuWindow.setVisibility(View.VISIBLE);
					}
				} else {
					if (mPopuWindow.getVisibility() == View.VISIBLE){
						mPopuWindow.setVisibility(View.GONE);
					}
				}
			} else {
				isChecked = false;
			}
		}
	}
	
	//类型选择监听器
	class SendRadioCheckedListener implements RadioGroup.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each switch sends a fresh request; the reply arrives through handleEvent and
			// replaces dlData.
			if (checkedId == R.id.avt_send_radio_friend){
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ACTIVEGETFRIENDLIST, "ActiveCodeUI.getFriendList", null);
			} else if(checkedId == R.id.avt_send_radio_club){
				HashMap<String, Object> arg = new HashMap<String, Object>();
				// The club list is keyed by the player's own club id.
				arg.put("ClubId", Client.getInstance().getPlayerinfo().playerinfo.getClubId());
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ACTIVEGETCLUBUSERLIST, "ActiveCodeUI.getClubUserList", arg);
			}
		}
	}
	

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);	
		curCode = getData().toString();
		// Reloads the list for whichever type is already checked, since opening the popup does not
		// fire the radio listener.
		int typeId = rgType.getCheckedRadioButtonId();
		if (typeId == R.id.avt_send_radio_friend){
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ACTIVEGETFRIENDLIST, "ActiveCodeUI.getFriendList", null);
		} else if(typeId == R.id.avt_send_radio_club){
			HashMap<String, Object> arg = new HashMap<String, Object>();
			arg.put("ClubId", Client.getInstance().getPlayerinfo().playerinfo.getClubId());
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ACTIVEGETCLUBUSERLIST, "ActiveCodeUI.getClubUserList", arg);
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_ACTIVEGETFRIENDLIST:
		case KEYS.KEY_NET_ACTIVEGETCLUBUSERLIST:
			// Clearing first drops any name typed for the previous list and, through the watcher,
			// hides the drop-down.
			etInput.setText("");
			ArrayList attnAL = Utils.getArrFromJSONObjectByTag("MemberList", (JSONObject)aData, ArrayList.class);
			// Refilled in place rather than replaced, because the adapter may already hold this
			// same list object.
			if (!dlData.isEmpty()){
				dlData.clear();
			}
			for (int i = 0; i < attnAL.size(); i++) {
				// Each member entry is read as a map and must carry a NickName value.
				dlData.add(((HashMap<String, Object>)attnAL.get(i)).get("NickName").toString());
			}	
			mDLAdapter.setData(dlData);
			break;
		case KEYS.KEY_NET_ACTIVEPRESENTDO:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.avt_sendchenggong), 1);
			// A successful gift closes this popup, and close then unregisters the observer.
			PopupViewMgr.getInstance().closeTopWindow();
			break;
		}
	}
}
