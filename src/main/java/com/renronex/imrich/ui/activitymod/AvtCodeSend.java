/*
 * Popup for sending an activation code to another player, chosen either from a list of friends or
 * club members or by nickname. show registers as an observer, takes the code from getData and asks
 * for the friend list; the reply fills a GridView through ItemAdapter. The two checkboxes work as
 * a toggle between the friend list and the club list, and both list requests use the same event
 * key. A row's button or the send button calls sendCode, and a successful send shows a message and
 * closes the top window.
 */
package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AvtCodeSend extends IPopupView implements IObserver {
	private GridView gv;
	private Button sendBtn;
	private EditText avt_send_txt;
	private CheckBox friendChkBx;
	private CheckBox clubChkBx;
	private TabHost _host;

	private ItemAdapter itemAdapter;
	private ListDataCls listData;
	private Context _context;
	/**
	 * The code being sent, set in show from getData, which must be non-null by then.
	 */
	private String curCode;

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_ACTIVEGETFRIENDLIST: {
			// The friend and club lists share one event key, so each reply simply rebuilds the
			// adapter from whichever list arrived.
			gv.removeAllViewsInLayout();
			JSONObject e = (JSONObject) aData;
			listData = Utils.getObjFromeJSONObject(e,
					ListDataCls.class);
			itemAdapter = new ItemAdapter();
			itemAdapter.SetData(listData.getMemberList());
			gv.setAdapter(itemAdapter);

			break;
		}
		case KEYS.KEY_NET_ACTIVEPRESENTDO:
			PopupViewMgr.getInstance().showMessage(
					_context.getString(R.string.avt_sendchenggong),
					1);
			// Closes the top window after a successful send, which is expected to be this popup.
			PopupViewMgr.getInstance().closeTopWindow();
			break;
		}

	}

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(final Context context, int w, int h) {
		_context = context;
		View _view = LayoutInflater.from(context).inflate(
				R.layout.avt_getkeycode_send_view, null, false);

		gv = (GridView) _view.findViewById(R.id.gridView1);
		sendBtn = (Button) _view.findViewById(R.id.avt_send_btn);
		avt_send_txt = (EditText) _view.findViewById(R.id.avt_send_txt);
		friendChkBx = (CheckBox) _view.findViewById(R.id.checkBox1);
		clubChkBx = (CheckBox) _view.findViewById(R.id.checkBox2);

		// The friend list is the default, which matches the getDate(0) request made in show.
		friendChkBx.setChecked(true);
		friendChkBx.setOnClickListener(new CheckBoxClick());
		clubChkBx.setOnClickListener(new CheckBoxClick());

		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String nickName = avt_send_txt.getText().toString();
				// Sending by typed nickname passes no UserId, so only NickName and CodeId are
				// sent.
				sendCode(null, nickName);
			}
		});

		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(_view);

		String tabName = _context.getString(R.string.avt_code_send_title);
		_host.addTab(_host
				.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.code_send_bar));

	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		curCode = getData().toString();
		getDate(0);

	}

	/**
	 * A type of 0 requests the friend list, and any other value requests the club-member list.
	 */
	private void getDate(int type) {
		if (type == 0) {
			Client.getInstance().sendRequest(KEYS.KEY_NET_ACTIVEGETFRIENDLIST,
					"ActiveCodeUI.getFriendList", null);
		} else {
			Client.getInstance().sendRequest(KEYS.KEY_NET_ACTIVEGETFRIENDLIST,
					"ActiveCodeUI.getClubUserList", null);
		}

	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);

	}

	/**
	 * Each null argument is left out of the request; CodeId is always included.
	 */
	private void sendCode(String userId, String nickName) {
		HashMap<String, String> params = new HashMap<String, String>();
		if (userId != null) {
			params.put("UserId", userId);
		}
		if (nickName != null) {
			params.put("NickName", nickName);
		}
		params.put("CodeId", curCode);
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ACTIVEPRESENTDO,
				"ActiveCodeUI.PresentDo", params);
	}

	class ListDataCls {
		/**
		 * Each entry is a string map read by the adapter under the keys UserLogo, NickName,
		 * CompanyLevel and UserId.
		 */
		ArrayList<HashMap<String, String>> MemberList;

		public ArrayList<HashMap<String, String>> getMemberList() {
			return MemberList;
		}

		public void setMemberList(ArrayList<HashMap<String, String>> memberList) {
			MemberList = memberList;
		}
	}

	class ItemAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, String>> data;

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0, since rows are identified by the UserId tag on their button
			// and not by this id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is never reused.
			View view = LayoutInflater.from(_context).inflate(
					R.layout.avt_getkeycode_send_item, null, false);
			HashMap<String, String> tmp = data.get(position);
			ImageView img = (ImageView) view.findViewById(R.id.imageView1);
			img.setImageBitmap(Utils.getBitmap(tmp.get("UserLogo")));
			TextView txt = (TextView) view.findViewById(R.id.textView1);
			txt.setText(tmp.get("NickName"));
			txt = (TextView) view.findViewById(R.id.textView2);
			txt.setText("LV" + tmp.get("CompanyLevel"));
			view.findViewById(R.id.button1).setOnClickListener(new ItemClick());
			// The row's UserId is stored as the button tag so that ItemClick can read it back when
			// sending.
			view.findViewById(R.id.button1).setTag(tmp.get("UserId"));
			return view;
		}

		public void SetData(ArrayList<HashMap<String, String>> l) {
			data = l;
		}
	}

	class ItemClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The tag must have been set, or toString throws; getView sets it on every row.
			String userId = v.getTag().toString();
			sendCode(userId, null);
		}
	}

	class CheckBoxClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Keeps exactly one box checked and loads the list that matches it. For example,
			// unchecking the friend box gives check false, which checks the club box and sets type
			// 1, so the club list is requested.
			CheckBox ckb = (CheckBox) v;
			int type;
			Boolean check = ckb.isChecked() ? true : false;
			if (friendChkBx == ckb) {
				friendChkBx.setChecked(check);
				clubChkBx.setChecked(!check);
				type = check ? 0 : 1;
				getDate(type);
			} else {
				friendChkBx.setChecked(!check);
				clubChkBx.setChecked(check);
				type = check ? 1 : 0;
				getDate(type);
			}
		}

	}

}
