/*
 * Runs a lookup popup with two autocomplete fields, one for a club name and one for a player name,
 * whose behaviour depends on the popup id. Every edit in either field sends an autocomplete
 * request, and the replies rebuild that field's dropdown from the client's search results; typing
 * in one field stops the other from taking focus by touch. The confirm button resolves the typed
 * name to a club or user id and asks the server for it, and on that reply searchProcessing
 * broadcasts KEY_MSG_SEARCHDATA with the ids and closes the popup. show() registers the view for
 * client events and close() unregisters it.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.city.CitySearchClubInfo;
import com.renronex.imrich.info.city.CitySearchNickNameInfo;
import com.renronex.imrich.info.city.CitySearchReturnInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityLookUpDialogView extends IPopupView implements IObserver {

	private Context _context;
	private View _view;
	private Button _sureBtn;
	private AutoCompleteTextView _coceralEtt;
	private AutoCompleteTextView _playEtt;
	/**
	 * Id resolved from the typed name on confirm; whichever id is not being searched is sent as
	 * -1.
	 */
	private int clubId;
	private int userId;
	private ArrayAdapter<String> clubArrayAdapter;
	private ArrayAdapter<String> membersArrayAdapter;
	/**
	 * True only in the members-lookup mode, where the club field is fixed and the confirm button
	 * always resolves the player name.
	 */
	private boolean isSearchMembers;

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_view = LayoutInflater.from(_context).inflate(R.layout.city_members_lookup_view, null, false);
		_sureBtn = (Button) _view.findViewById(R.id.city_member_lookup_confirmBtn);
		_coceralEtt = (AutoCompleteTextView) _view.findViewById(R.id.input_coceral_name);
		_playEtt = (AutoCompleteTextView) _view.findViewById(R.id.input_play_name);

		initViews(_view);
		setEventListener();
	}

	private void initViews(View view) {
		switch (getId()) {
			case ViewKeys.VK_MEMBERSLOOKUP_VIEW:

				// In members-lookup mode the view's data is the club name; an empty name shows the
				// no-commerce text instead.
				String clubName = (String) getData();
				if(clubName.length() != 0){
					_coceralEtt.setText(clubName);
				}else{
					_coceralEtt.setText(R.string.persona_type_tag_noCommerce);
				}


				_coceralEtt.setEnabled(false);
				// A threshold of 1 opens the dropdown after a single typed character.
				_playEtt.setThreshold(1);
				isSearchMembers = true;
				break;
			case ViewKeys.VK_LIMITSUPPLY_VIEW:

				_coceralEtt.setThreshold(1);
				_playEtt.setThreshold(1);

				break;
			default:
				break;
		}
		// Watchers are attached after the prefill above, so setting the club name does not fire a
		// search request.
		_coceralEtt.addTextChangedListener(new CoceralEditTextWatcher());
		_playEtt.addTextChangedListener(new PlayEditTextWatcher());

	}

	private void setEventListener() {
		_sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both fields blank after trimming shows the not-found message and sends nothing.
				if (_coceralEtt.getText().toString().trim().length() == 0 && _playEtt.getText().toString().trim().length() == 0) {
					PopupViewMgr.getInstance().showMessage(_context.getString(R.string.persona_type_tag_notExistCommerceOrUser), 2);
				} else if (_coceralEtt.getText().toString().trim().length() > 0 && isSearchMembers == false) {
					CitySearchClubInfo searchClubInfo = Client.getInstance().searchClub;
					// The typed name is matched through the same searchClub object whose names
					// fill the club dropdown; -1 means no match and shows the not-found message.
					clubId = searchClubInfo.getClubId(_coceralEtt.getText().toString().trim());

					if (clubId != -1) {
						userId = -1;
						Map<String, Object> obj = new HashMap<String, Object>();
						obj.put("ClubId", clubId);
						obj.put("UserId", userId);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_INVEST_GET_SEARCH_COMMERCE, "ClubUI.InvestSearchClub", obj);
					} else {

						PopupViewMgr.getInstance().showMessage(_context.getString(R.string.persona_type_tag_notExistCommerceOrUser), 2);
					}
				} else {
					// Reached in members-lookup mode, or when the club field is blank; the player
					// name is matched through searchNickName the same way.
					CitySearchNickNameInfo searchNickNameInfo = Client.getInstance().searchNickName;
					userId = searchNickNameInfo.getUserId(_playEtt.getText().toString().trim());

					if (userId != -1) {
						clubId = -1;
						Map<String, Object> obj = new HashMap<String, Object>();
						obj.put("ClubId", clubId);
						obj.put("UserId", userId);
						Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_INVEST_GET_SEARCH_COMMERCE, "ClubUI.InvestSearchClub", obj);
					} else {

						PopupViewMgr.getInstance().showMessage(_context.getString(R.string.persona_type_tag_notExistCommerceOrUser), 2);
					}
				}
			}
		});

		_coceralEtt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				_coceralEtt.dismissDropDown();
				// Returning false lets the editor action keep its default handling after the
				// dropdown is closed.
				return false;
			}
		});
		_playEtt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				_playEtt.dismissDropDown();
				return false;
			}
		});

	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {

		switch (iEvent) {
			case KEYS.KEY_NET_INVEST_SEARCH_COMMERCE:
				showClubList();
				break;
			case KEYS.KEY_NET_INVEST_SEARCH_NICKNAME:
				showNickNameList();
				break;
			case KEYS.KEY_NET_INVEST_GET_SEARCH_COMMERCE:
				searchProcessing();
				break;
		}
	}

	private void searchProcessing() {
		CitySearchReturnInfo searchReturnInfo = Client.getInstance().searReturnInfo;

		if (searchReturnInfo != null) {
			CitySearchReturnInfo.SearchReturnData searchReturn = searchReturnInfo.getSearchReturnData();

			// Members-lookup and any other id forward ClubId and UserId from the reply unchanged,
			// while limit-supply forwards ClubId with UserId as the string "-1".
			if (getId() == ViewKeys.VK_MEMBERSLOOKUP_VIEW) {
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("ClubId", searchReturn.ClubId);
				data.put("UserId", searchReturn.UserId);
				Client.getInstance().notifyObservers(KEYS.KEY_MSG_SEARCHDATA, 0, data);
			} else if (getId() == ViewKeys.VK_LIMITSUPPLY_VIEW) {
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("ClubId", searchReturn.ClubId);
				data.put("UserId", "-1");
				Client.getInstance().notifyObservers(KEYS.KEY_MSG_SEARCHDATA, 0, data);
			} else {
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("ClubId", searchReturn.ClubId);
				data.put("UserId", searchReturn.UserId);
				Client.getInstance().notifyObservers(KEYS.KEY_MSG_SEARCHDATA, 0, data);
			}

			// Closing happens only when the reply info is present; a null reply leaves the popup
			// open.
			PopupViewMgr.getInstance().closeWindowById(getId());
		}
	}

	class CoceralEditTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable txt) {
			// A non-blank club name keeps the player field from gaining focus by touch, and
			// clearing it gives that focus back.
			if (txt.toString().trim().length() > 0) {
				_playEtt.setFocusableInTouchMode(false);
			} else {
				_playEtt.setFocusableInTouchMode(true);
			}

			String s = txt.toString().trim();
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("ClubName", s);
			// Sent on every edit, including one that leaves the field blank, in which case
			// ClubName is an empty string.
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_INVEST_SEARCH_COMMERCE, "ClubUI.AutoSearchClub", obj);

		}
	}

	class PlayEditTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable txt) {

			// Mirrors the club watcher: a non-blank player name blocks touch focus on the club
			// field.
			if (txt.toString().trim().length() > 0) {
				_coceralEtt.setFocusableInTouchMode(false);
			} else {
				_coceralEtt.setFocusableInTouchMode(true);
			}

			String s = txt.toString().trim();
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("UserName", s);
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_INVEST_SEARCH_NICKNAME, "ClubUI.AutoSearchPlayer", obj);

		}
	}

	private void showClubList() {

		CitySearchClubInfo searchClubInfo = Client.getInstance().searchClub;
		List<String> nameList = searchClubInfo.getNameList();
		// A new adapter is built on each reply from the latest name list rather than updating the
		// old one.
		clubArrayAdapter = new ArrayAdapter<String>(_context, android.R.layout.simple_dropdown_item_1line, nameList);
		_coceralEtt.setAdapter(clubArrayAdapter);
		clubArrayAdapter.notifyDataSetChanged();
	}

	private void showNickNameList() {

		CitySearchNickNameInfo searchNickNameInfo = Client.getInstance().searchNickName;
		List<String> nickname = searchNickNameInfo.getNameList();
		// Same rebuild for the player dropdown from searchNickName.
		membersArrayAdapter = new ArrayAdapter<String>(_context, android.R.layout.simple_dropdown_item_1line, nickname);
		_playEtt.setAdapter(membersArrayAdapter);
		membersArrayAdapter.notifyDataSetChanged();
	}
}
