package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.GetCodeInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AvtGetCode extends IPopupView implements IObserver {

	private TabHost _host;
	private ListViewFixedStyle _myCodeListLVFS;
	private Button _presentBtn;
	private Resources _resources;
	private TextView avt_explain_txt;
	private GetCodeAdapter _GetCodeAdapter;
	/**
	 * Filled by handleEvent and handed to GetCodeAdapter as its own list, so clearing or adding
	 * here changes the rows the adapter draws on its next refresh.
	 */
	private ArrayList<GetCodeInfo> presentList = new ArrayList<GetCodeInfo>();
	/**
	 * Row index drawn with the selected background; set by row clicks, reset to 0 on each list
	 * reply, and moved by sorting.
	 */
	private int _curSelPos = 0;
	/**
	 * Award id of the selected code; stays null until a row is selected, which lets the gift-mode
	 * button return early.
	 */
	private String curPresentCode;
	private GetCodeInfo curCodeInfo;
	private TextView textView1;
	/**
	 * Both arrays are indexed directly by the reply's "type" value, so slot 0 is an empty string
	 * and types 1 and 2 get their labels.
	 */
	String[] price_infoArr;
	String[] price_NameArr;
	/**
	 * Indexed by a code's state (0 to 3) to get its status text; it is rebuilt in show() for the
	 * current mode.
	 */
	private String[] stateArray;

	/**
	 * Holds the row being built while a reply is parsed; each row gets a new object, so the list
	 * never shares one instance.
	 */
	private GetCodeInfo gctTmp;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		// _resources must be set before setTab, which reads the tab title from it.
		_resources = context.getResources();
		View _view = LayoutInflater.from(context).inflate(
				R.layout.avt_getkeycode_view, null, false);

		_presentBtn = (Button) _view.findViewById(R.id.avt_btn_present);

		price_infoArr = new String[] { "",
				context.getString(R.string.avt_getCode_codetype_1),
				context.getString(R.string.avt_getCode_codetype_2) };// 要显示的价格类型提示

		price_NameArr = new String[] { "",
				context.getString(R.string.avt_getCode_codename_1),
				context.getString(R.string.avt_getCode_codename_2) };// 要显示的价格类型名

		// The tab host wraps the inflated layout, and getView() returns that host rather than the
		// layout.
		setTab(context, _view, getData());

		_GetCodeAdapter = new GetCodeAdapter(context, presentList);
		_myCodeListLVFS = (ListViewFixedStyle) _view
				.findViewById(R.id.mycode_list);
		_myCodeListLVFS.getContentListView().setAdapter(_GetCodeAdapter);
		_myCodeListLVFS.getContentListView().setOnItemClickListener(
				new ListViewClick());

		avt_explain_txt = (TextView) _view.findViewById(R.id.avt_explain_txt);
		textView1 = (TextView) _view.findViewById(R.id.textView1);

	}

	private void setTab(Context context, View view, Object data) {
		// 设置选项卡
		_host = new TabHostFixedStyle(context);

		_host.setup();
		_host.getTabContentView().addView(view);
		String tabName = null;
		// Picks the tab title from the mode; a data value matching neither character leaves
		// tabName null.
		if (getData().equals('\u0014')) {
			tabName = _resources.getString(R.string.avt_code_friendship_title);
		} else if (getData().equals('\u0015')) {
			tabName = _resources.getString(R.string.avt_code_gift_title);
		}
		_host.addTab(_host.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.code_title_bar));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);

		// Both stay hidden until the list reply decides whether there are codes to act on.
		_presentBtn.setVisibility(View.INVISIBLE);
		textView1.setVisibility(View.INVISIBLE);
		if (getData().equals('\u0014')) {
			avt_explain_txt.setText(R.string.avt_code_friendship_explain);
			// Friendship mode: states 1, 2 and 3 have text and slot 0 is blank.
			stateArray = new String[] {
					"" ,
					_resources.getString(R.string.avt_state_unpresent),
					_resources.getString(R.string.avt_state_presented),
					_resources.getString(R.string.avt_state_useed) };
			_presentBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the send dialog for the selected code's award id at 3/5 by 7/10 of the
					// panel, e.g. a 1000x600 panel gives 600x420.
					PopupViewMgr.getInstance().popupDialog(
							_resources
									.getString(R.string.avt_code_send_title),
							ViewKeys.VK_CODE_SEND_VIEW,
							AvtCodeSend585.class, curCodeInfo.getAwardid(),
							Global.panelWidth * 3 / 5,
							Global.panelHeight * 7 / 10, false);
				}
			});

			onFriendCodeList(); // 获取赠送码列表

		} else if (getData().equals('\u0015')) {
			avt_explain_txt.setText(R.string.avt_code_gift_explain);
			// Gift mode: only states 2 and 3 have text, so slots 0 and 1 are blank.
			stateArray = new String[] { "" , "",
					_resources.getString(R.string.avt_state_unuse),
					_resources.getString(R.string.avt_state_useed) };

			_presentBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Both values come from PresentItemChange, so nothing is sent before a row has
					// been selected or the first row loaded.
					if (curPresentCode == null) {
						return;
					}

					if (curCodeInfo == null) {
						return;
					}

					HashMap<String, String> mapvglist = new HashMap<String, String>();

					mapvglist.put("code", curCodeInfo.getKeyCode());

					// The KEY_NET_ACTIVE_CODE reply is handled in handleEvent by reloading this
					// mode's list.
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ACTIVE_CODE,
							"PlayerUI.activeCode", mapvglist);
				}
			});

			onPresendList(); // 获取赠送码列表

		}

	}

	private void onPresendList() {

		Client.getInstance().sendRequest(KEYS.KEY_NET_ACTIVEPRESENTCODELIST, "ActiveCodeUI.PresentCodeList",
				null);
	}

	private void onFriendCodeList() {

		Client.getInstance().sendRequest(KEYS.KEY_NET_ACTIVEFRIENDCODELIST, "ActiveCodeUI.FriendCodeList",
				null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	/**
	 * Sets the list header from the resource column weights and the mode's titles, and gives the
	 * action button its mode's icon and text.
	 */
	private void showAssignView(String[] titles, int btnTxtID, int btnDrawbleID) {

		int[] allotArray = _resources
				.getIntArray(R.array.avt_getcode_lvfs_title_allot);

		_myCodeListLVFS.setTitle(allotArray, titles,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The clicked header's tag is read as its column index; only column 2
						// sorts, and the header icon shows the resulting direction.
						int idx = (Integer) v.getTag();

						if (idx == 2) {
							_GetCodeAdapter.sortByTytleIdx(idx);
							_myCodeListLVFS.showSortIcon(idx,
									_GetCodeAdapter.getOrderType());
						}
					}
				});

		Drawable drawableLeft = _resources.getDrawable(btnDrawbleID);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so the intrinsic
		// minimum size is applied first.
		drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
				drawableLeft.getMinimumHeight());
		_presentBtn.setCompoundDrawables(drawableLeft, null, null, null);

		_presentBtn.setText(btnTxtID);
	}

	class ListViewClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position is stored before PresentItemChange, whose refresh redraws the highlight
			// from it.
			_curSelPos = position;
			Adapter adp = (Adapter) parent.getAdapter();
			GetCodeInfo info = (GetCodeInfo) adp.getItem(position);
			PresentItemChange(info);
		}

	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {

		case KEYS.KEY_NET_ACTIVEFRIENDCODELIST:
			presentList.clear();
			Gson gson = new Gson();
			// Gson parses untyped JSON numbers as Double, so numeric fields below are read with
			// Double.parseDouble and cast, e.g. "2.0" becomes 2.
			ArrayList<LinkedHashMap<String, ?>> friendCodeList = gson
					.fromJson(aData.toString(), ArrayList.class);
			int friendListSize = friendCodeList.size();
			// An empty reply hides the button and shows this mode's no-code text instead.
			if (friendListSize > 0) {
				_presentBtn.setVisibility(View.VISIBLE);
				for (int i = 0; i < friendListSize; i++) {

					LinkedHashMap<String, ?> lHashMap = friendCodeList
							.get(i);

					gctTmp = new GetCodeInfo();
					gctTmp.setKeyCode(lHashMap.get("Sequence").toString());// 密匙码
					gctTmp.setSource(lHashMap.get("getdate").toString());
					gctTmp.setState((int) Double.parseDouble(lHashMap.get(
							"state").toString()));// 状态
					gctTmp.setAwardid(lHashMap.get("awardid").toString());
					int type = (int) Double.parseDouble(lHashMap.get("type")
							.toString());// 价格类型
					// A type of 0 gives empty strings; an index outside 0 to 2 would throw.
					gctTmp.setType(price_NameArr[type]);

					gctTmp.set_priceInfo(price_infoArr[type]);
					// Only type 2 carries a "process" count; other types show an empty amount.
					if (type == 2) {
						int process = (int) Double.parseDouble(lHashMap.get(
								"process").toString());// 领取进度
						gctTmp.set_priceNum(process + "");
					} else {
						gctTmp.set_priceNum("");
					}

					// The first row becomes the selection, so a used code (state 3) hides the
					// button right away.
					if (i == 0) {
						_curSelPos = 0;
						PresentItemChange(gctTmp);
					}
					presentList.add(gctTmp);
				}
			} else {
				_presentBtn.setVisibility(View.GONE);
				textView1.setText(R.string.avt_getCode_nocode_2);
				textView1.setVisibility(View.VISIBLE);
			}

			// Runs for empty and full replies alike, so the header and button always match the
			// friendship mode.
			showAssignView(_resources
					.getStringArray(R.array.avt_getcode_fs_lvfs_title_names),
					R.string.avt_btn_present, R.drawable.avt_btn_present);
			break;
		case KEYS.KEY_NET_ACTIVEPRESENTCODELIST:
			// Same parsing as the friendship branch, except the source column is read from
			// "donor".
			presentList.clear();

			gson = new Gson();
			ArrayList<LinkedHashMap<String, ?>> presentCodeList = gson
					.fromJson(aData.toString(), ArrayList.class);
			int listSize = presentCodeList.size();
			if (listSize > 0) {
				_presentBtn.setVisibility(View.VISIBLE);
				for (int i = 0; i < listSize; i++) {

					LinkedHashMap<String, ?> lHashMap = presentCodeList
							.get(i);
					gctTmp = new GetCodeInfo();
					gctTmp.setKeyCode(lHashMap.get("Sequence").toString());// 密匙码
					gctTmp.setSource(lHashMap.get("donor").toString());
					gctTmp.setState((int) Double.parseDouble(lHashMap.get(
							"state").toString()));// 状态
					gctTmp.setAwardid(lHashMap.get("awardid").toString());
					int type = (int) Double.parseDouble(lHashMap.get("type")
							.toString());// 价格类型
					gctTmp.setType(price_NameArr[type]);

					gctTmp.set_priceInfo(price_infoArr[type]);
					if (type == 2) {
						int process = (int) Double.parseDouble(lHashMap.get(
								"process").toString());// 领取进度
						gctTmp.set_priceNum(process + "");
					} else {
						gctTmp.set_priceNum("");
					}

					if (i == 0) {
						_curSelPos = 0;
						PresentItemChange(gctTmp);
					}

					presentList.add(gctTmp);
				}
			} else {
				_presentBtn.setVisibility(View.GONE);
				textView1.setText(R.string.avt_getCode_nocode_1);
				textView1.setVisibility(View.VISIBLE);
			}

			// Gift mode header titles, with the use-code text and icon on the button.
			showAssignView(_resources
					.getStringArray(R.array.avt_getcode_g_lvfs_title_names),
					R.string.avt_btn_usecode, R.drawable.avt_btn_use);
			break;
		// This reply only triggers a fresh friendship list request.
		case KEYS.KEY_NET_ACTIVEPRESENTDO:
			onFriendCodeList(); // 获取赠送码列表
			break;
		case KEYS.KEY_NET_ACTIVE_CODE:
			onPresendList(); // 使用按钮
			break;
		}

	}

	/**
	 * Makes info the selected code: its award id feeds both button actions, state 3 hides the
	 * button, and the adapter redraws the highlight.
	 */
	private void PresentItemChange(GetCodeInfo info) {
		curCodeInfo = info;
		curPresentCode = info.getAwardid();
		if (info.getState() == 3) {
			_presentBtn.setVisibility(View.INVISIBLE);
		} else {
			_presentBtn.setVisibility(View.VISIBLE);
		}
		_GetCodeAdapter.clickChange();
	}

	class GetCodeAdapter extends BaseAdapter {

		protected ArrayList<GetCodeInfo> _data;

		private Context _context;
		/**
		 * 0 sorts as "Desc", 1 as "Asc"; flipped only when the same column is sorted again.
		 */
		private int _orderType = 0;
		/**
		 * Starts at 1, so the first click on column 2 does not flip the order and sorts
		 * descending.
		 */
		private int _idx = 1;

		public GetCodeAdapter(Context context, ArrayList<GetCodeInfo> list) {
			_data = list;
			_context = context;
		}

		@Override
		public int getCount() {
			return _data != null ? _data.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return _data == null ? null : _data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup view) {

			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = LayoutInflater.from(_context).inflate(
						R.layout.avt_getkeycode_listitem, null, false);

				holder.txtType = (TextView) convertView
						.findViewById(R.id.txt_chamber_type);
				holder.txtKeyCode = (TextView) convertView
						.findViewById(R.id.txt_chamber_keycode);
				holder.txtSource = (TextView) convertView
						.findViewById(R.id.txt_chamber_source);
				holder.txtState = (TextView) convertView
						.findViewById(R.id.txt_chamber_state);

				holder.txt_price_info = (TextView) convertView
						.findViewById(R.id.txt_price_info);
				holder.txt_price_num = (TextView) convertView
						.findViewById(R.id.txt_price_num);

				// column weights come from the list's tag
				int[] allot = (int[]) view.getTag();
				// Column weights are applied only when a row is first inflated and the tag holds
				// exactly four values; e.g. {2,3,4,1} sets weightSum 10 and the key code column
				// gets 3 of those 10 parts.
				if (allot != null && allot.length == 4) {
					int sumWeight = 0;

					ViewGroup.LayoutParams l = holder.txtType.getLayoutParams();
					((LinearLayout.LayoutParams) l).weight = allot[0];
					sumWeight += allot[0];

					l = holder.txtKeyCode.getLayoutParams();
					((LinearLayout.LayoutParams) l).weight = allot[1];
					sumWeight += allot[1];

					l = convertView.findViewById(R.id.layout_sourceandstate)
							.getLayoutParams();
					((LinearLayout.LayoutParams) l).weight = allot[2];
					sumWeight += allot[2];

					l = convertView.findViewById(R.id.txt_code_price)
							.getLayoutParams();
					((LinearLayout.LayoutParams) l).weight = allot[3];
					sumWeight += allot[3];

					((LinearLayout) convertView).setWeightSum(sumWeight);
				}

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			GetCodeInfo data = _data.get(position);
			if (data != null) {
				holder.txtType.setText(data.getType());
				holder.txtKeyCode.setText(data.getKeyCode());// 密匙码
				holder.txtSource.setText(data.getSource());

				// The state indexes the mode's stateArray, so a state above 3 would throw.
				holder.txtState.setText(stateArray[data.getState()]);
				// State 1 and state 3 have their own colors; every other state uses the third
				// color.
				if (data.getState() == 1) {// 状态
					holder.txtState.setTextColor(_context.getResources()
							.getColor(R.color.avt_code_state_unuse));
				} else if (data.getState() == 3) {
					holder.txtState.setTextColor(_context.getResources()
							.getColor(R.color.avt_txt_unenable));
				} else {
					holder.txtState.setTextColor(_context.getResources()
							.getColor(R.color.avt_code_state_useed));
				}

				holder.txt_price_info.setText(data.get_priceInfo());
				holder.txt_price_num.setText(data.get_priceNum());

			}

			// The highlight follows the stored position, which a sort moves to the current code's
			// new row index.
			if (position == _curSelPos) {
				convertView.findViewById(R.id.avt_getcode_listitem_bg)
						.setBackgroundResource(R.drawable.pub_list_cell_bg_sel);
			} else {
				convertView.findViewById(R.id.avt_getcode_listitem_bg)
						.setBackgroundResource(R.drawable.pub_list_cell_bg_def);
			}

			return convertView;
		}

		public void setData(ArrayList<GetCodeInfo> lst) {
			_data = lst;
			notifyDataSetChanged();
		}

		public ArrayList<GetCodeInfo> getList() {
			return _data;
		}

		/**
		 * Only redraws, so the highlight follows the new _curSelPos.
		 */
		public void clickChange() {
			notifyDataSetChanged();
		}

		public void setData(GetCodeInfo[] data) {
			ArrayList<GetCodeInfo> lst = new ArrayList<GetCodeInfo>(data.length);

			for (GetCodeInfo t : data) {
				lst.add(t);
			}

			setData(lst);
		}

		public String getOrderType() {
			return _orderType == 0 ? "Desc" : "Asc";
		}

		/**
		 * Sorting the same column again flips the order; e.g. the first column-2 sort puts state 3
		 * above state 1, the next puts state 1 first. The selected code's new index keeps its
		 * highlight, and a code that is not found leaves the position as it was.
		 */
		public void sortByTytleIdx(int idx) {
			if (_data != null) {

				if (idx == _idx)
					_orderType = (_orderType == 0 ? 1 : 0);

				_idx = idx;
				Collections.sort(_data, SORE_COMP);
				int sel = _data.indexOf(curCodeInfo);
				if (sel >= 0)
					_curSelPos = sel;
				notifyDataSetChanged();
			}
		}

		private Comparator<GetCodeInfo> SORE_COMP = new Comparator<GetCodeInfo>() {

			// Negating the result turns the descending order into an ascending one when _orderType
			// is 1.
			private final int getSortResult(int result) {
				return _orderType != 0 ? -result : result;
			}

			public final int compare(GetCodeInfo a, GetCodeInfo b) {

				int result = 0;
				// Identical or null pairs and every column other than 2 compare equal, and
				// Collections.sort is stable, so such rows keep their order.
				if (a != b && a != null && b != null) {

					if (_idx == 2) {

						int spa = a.getState();
						int spb = b.getState();

						if (spa < spb) {
							result = getSortResult(1);
						} else if (spa > spb) {
							result = getSortResult(-1);
						}

					}
				}

				return result;
			}
		};

		private class ViewHolder {

			TextView txtType; // 类型
			TextView txtKeyCode;
			TextView txtSource; // 来源
			TextView txtState; // 状态
			TextView txt_price_info; // 价格类型
			TextView txt_price_num; // 领取的具体数目

		}

	}

}
