/*
 * One popup class serving two modes, chosen by its window id in show. VK_CLUB_RENAME shows the
 * club level and a name field, and its confirm button sends a rename request and closes the
 * window. VK_CLUB_EXPLAIN shows explanation text and a create button, which closes this popup and
 * opens the club creation view. show registers the observer and close removes it, and close also
 * drops the cached popup so the next opening builds a new one.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.Map;

public class ClubRename extends IPopupView implements IObserver {
	private View view;
	private String _clubName;
	private int _clubId;
	private int _levelInfo;
	private TextView _level;
	private EditText _edit;
	private Button _confirmButton, _createButton;
	private TextView _explain;
	private LinearLayout _detail;
	private MyClubDetailInfo myclubinfo;

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context, int iWidth, int iHeight) {
		view = LayoutInflater.from(context).inflate(R.layout.club_rename, null);
		_level = (TextView) view.findViewById(R.id.textView1);
		_edit = (EditText) view.findViewById(R.id.editText1);
		_confirmButton = (Button) view.findViewById(R.id.button1);
		_createButton = (Button) view.findViewById(R.id.button2);
		_explain = (TextView) view.findViewById(R.id.club_explain);
		_detail = (LinearLayout) view.findViewById(R.id.infoLL);
		setEventListener();
	}

	private void setEventListener() {

		_confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The request carries the club id captured in show. If MyClubInfo was null then,
				// _clubId keeps its earlier value, which is 0 on a first opening.
				_clubName = _edit.getText().toString();
				Map<String, Object> obj = new HashMap<String, Object>();
				if (obj != null) {
					obj.put("ClubId", _clubId);
					obj.put("ClubName", _clubName);
				}
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_COMMERCE_RENAMECLUB,
						"ClubUI.RenameClub", obj);
				// Closes the rename window by its fixed id, the mode in which this button is
				// made visible.
				PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_CLUB_RENAME);

			}
		});

		_createButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closes this popup by its own id first, so the explanation window does not remain
				// behind the creation view.
				PopupViewMgr.getInstance().closeWindowById(getId());
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_CREATE, ClubCreate.class,
						null, Global.screenWidth, Global.screenHeight,
						R.layout.help_tool_btn, true, true, false);
			}
		});
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Each mode changes only the views it names. The rest keep their layout defaults: rename
		// mode leaves _explain and _createButton untouched, and explain mode leaves _confirmButton
		// untouched.
		switch (getId()) {
		case ViewKeys.VK_CLUB_RENAME:
			_detail.setVisibility(LinearLayout.VISIBLE);
			_confirmButton.setVisibility(Button.VISIBLE);

			myclubinfo = Client.getInstance().MyClubInfo;
			if (myclubinfo != null) {
				_clubId = myclubinfo.MyClubInfo.ClubId;
				_levelInfo = myclubinfo.MyClubInfo.Level;
				// The level is shown as a plain number, so level 3 displays as "3".
				_level.setText(String.valueOf(_levelInfo));
			}
			break;
		case ViewKeys.VK_CLUB_EXPLAIN:
			_explain.setVisibility(TextView.VISIBLE);
			_detail.setVisibility(LinearLayout.INVISIBLE);
			_createButton.setVisibility(Button.VISIBLE);
			break;
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
	}

}
