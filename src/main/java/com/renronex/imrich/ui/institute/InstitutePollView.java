/*
 * Runs the election voting popup. It shows the viewer's ticket count, the returned coin value, a
 * countdown and a candidate list, and lets the viewer pick one candidate and spend a chosen number
 * of tickets on them. The ticket amount lives in the EditText: the seek bar and the plus/minus
 * buttons write into it, and its watcher clamps the value to the seek bar maximum and moves the
 * bar. show registers the observer and requests ticket data for the AssociationCfgId passed as
 * popup data. Each reply resets the seek bar maximum, the candidate rows and the countdown, which
 * runs on a Handler that close stops.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.ElectInfo;
import com.renronex.imrich.info.association.InstitutePollInfo;
import com.renronex.imrich.ui.adapter.ElectAdapter;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class InstitutePollView extends IPopupView implements IObserver {
	private TabHost _host = null;
	private TextView pollGCoin;
	private TextView pollTicket;
	private TextView pollTime;
	private Button btnAddTicket;
	private Button btnAddSeak;
	private Button btnSubSeak;
	private EditText pollInput;
	private ImRichSeekBar pollSeekbar;
	private ListViewStyle electorList;
	private Button btnVote;
	/**
	 * Holds only AssociationCfgId. show sets it, and every ticket-data and election re-request
	 * reuses it.
	 */
	private HashMap<String, Object> argPoll = new HashMap<String, Object>();
	private Handler timeHandler = new Handler();
	/**
	 * Remaining countdown time. setVoteTime sets these fields and the runnable decrements them.
	 */
	private int _hour;
	private int _min;
	private int _sec;
	private ElectAdapter electAdapter = null;
	/**
	 * Ticks once per second. Seconds borrow from minutes and minutes from hours, so 01:00:00
	 * becomes 00:59:59. When hours would drop below zero the runnable returns without redrawing or
	 * re-posting, so the display stays at 00:00:00 and the loop ends.
	 */
	protected Runnable runnable = new Runnable() {
		@Override
		public void run() {
			_sec--;
			if (_sec < 0) {
				_min--;
				_sec = 59;
				if (_min < 0) {
					_hour--;
					_min = 59;
					if (_hour < 0) {
						return;
					}
				}
			}
			pollTime.setText(String.format("%1$02d:%2$02d:%3$02d", _hour, _min,
					_sec));
			timeHandler.postDelayed(this, 1000);
		}
	};
	/**
	 * Selection is single-choice and stored in each row's flag. Tapping an unselected row clears
	 * every other flag, sets its own and enables voting. Tapping the selected row clears it and
	 * disables voting. notifyDataSetChanged redraws the rows from the updated flags.
	 */
	private AdapterView.OnItemClickListener pollElectorClicked = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			ArrayList<ElectInfo> data = electAdapter.getData();
			ElectInfo itemInfo = data.get(position);
			if (!itemInfo.isFalg()) {
				//同时只能选择一个，这里把之前选择过的清除
				for (int i = 0; i < data.size(); i++) {
					if(data.get(i).isFalg()){
						data.get(i).setFalg(false);
					}
				}
				itemInfo.setFalg(true);
				setVoteEnable(true);
			} else {
				itemInfo.setFalg(false);
				setVoteEnable(false);
			}
			electAdapter.notifyDataSetChanged();
		}
	};
	private TextWatcher pollInputWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			int process;
			// Text that is not a number makes parseInt throw. A value above the seek bar
			// maximum clears the field, which re-enters this watcher, and the seek bar is set to
			// the maximum.
			if (s != null && s.toString().trim().length() > 0) {
				try {
					process = Integer.parseInt(s.toString().trim());
				} catch (NumberFormatException e) {
					// Too many digits for an int; treat as above the maximum so it is cleared below.
					process = Integer.MAX_VALUE;
				}
				// For example, with a maximum of 20, typing 35 sets progress to 20 and clears the
				// field.
				if (process > pollSeekbar.getMax()) {
					process = pollSeekbar.getMax();
					s.clear();
				}
				// The cursor is moved to the end of the trimmed text after each accepted change.
				pollInput.setSelection(s.toString().trim().length());
				pollSeekbar.setProgress(process);
			} else {
				// Empty input gets "0" appended. That re-enters the watcher and moves the bar to
				// 0, so the field is not left empty.
				s.append("0");
			}
		}
	};
	private ImRichSeekBar.OnSeekBarChangeListener pollSeekBarListener = new ImRichSeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(ImRichSeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(ImRichSeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(ImRichSeekBar seekBar, int process,
				boolean fromUser) {
			// The number is written back into the field whether or not fromUser is true, which
			// runs the watcher again.
			pollInput.setText(String.valueOf(process));
		}
	};
	private View.OnClickListener pollViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View btn) {
			// The field is parsed before the button is identified, so every button relies on the
			// field holding an integer. The watcher's "0" fallback keeps the field from being
			// empty.
			int input = Integer.parseInt(pollInput.getText().toString().trim());
			if (btn.equals(btnAddSeak)) {
				// Plus and minus step the field by one within 0..max, and the watcher then moves
				// the seek bar.
				if (input < pollSeekbar.getMax()) {
					pollInput.setText(String.valueOf(input + 1));
				}
			} else if (btn.equals(btnSubSeak)) {
				if (input > 0) {
					pollInput.setText(String.valueOf(input - 1));
				}
			} else if (btn.equals(btnAddTicket)) {
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_INSTITUTE_BUY_TICKET, InstituteBuyTicket.class,
						null, Global.screenWidth, Global.screenHeight, -1, true, true, false);
			} else if (btn.equals(btnVote)) {
				// A vote needs at least one ticket. The UserId comes from the first flagged row;
				// the vote button stays disabled while no row is flagged, through setVoteEnable.
				if (!TextUtils.isEmpty(pollInput.getText())
						&& input >= 1) {
					HashMap<String, Object> argVote = new HashMap<String, Object>();
					argVote.put("IsShowMsg", 0);
					argVote.put("Ticket", input);
					ArrayList<ElectInfo> data = electAdapter.getData();
					for (int i = 0; i < data.size(); i++) {
						if(data.get(i).isFalg()){
							argVote.put("UserId", data.get(i).getUserId());
							break;
						}
					}
					
					Client.getInstance().sendRequestWithWaiting(
							KEYS.KEY_NET_GETELECTIONTICKETEXE, "AssociationUI.GetElectionTicketEXE", argVote);
				} else {
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.institute_vote_fail), 2);
				}
			}
		}
	};

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		View _view = LayoutInflater.from(context).inflate(R.layout.institute_elect, null);
		pollGCoin = (TextView) _view.findViewById(R.id.institute_g_return);
		pollTicket = (TextView) _view.findViewById(R.id.institute_txt_ticket);
		pollTime = (TextView) _view.findViewById(R.id.institute_poll_count_down);
		btnAddTicket = (Button) _view.findViewById(R.id.institute_add_ticket);
		btnAddSeak = (Button) _view.findViewById(R.id.institute_btn_add);
		btnSubSeak = (Button) _view.findViewById(R.id.institute_btn_subtract);
		btnVote = (Button) _view.findViewById(R.id.institute_btn_vote);
		pollInput = (EditText) _view.findViewById(R.id.institute_poll_edittext);
		pollSeekbar = (ImRichSeekBar) _view.findViewById(R.id.institute_poll_seekbar);
		electorList = (ListViewStyle) _view.findViewById(R.id.institute_poll_list);
		//设置listView风格
		electorList.setTitle(context.getResources().
				getIntArray(R.array.myElect_myElectlist_lvfs_title_allot),
				context.getResources().
				getStringArray(R.array.myElect_ElectPubliclist_lvfs_title_names));
		electAdapter = new ElectAdapter(context);
		electorList.getContentListView().setAdapter(electAdapter);
		electorList.getContentListView().setOnItemClickListener(
				pollElectorClicked);
		btnVote.setOnClickListener(pollViewClickListener);
		btnSubSeak.setOnClickListener(pollViewClickListener);
		btnAddSeak.setOnClickListener(pollViewClickListener);
		btnAddTicket.setOnClickListener(pollViewClickListener);
		pollSeekbar.setOnSeekBarChangeListener(pollSeekBarListener);
		pollInput.addTextChangedListener(pollInputWatcher);
		setTab(context, _view);
	}

	private void setTab(Context context, View view) {
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);
		String tabContent = context.getResources().getString(R.string.institute_elect_ticket);
		_host.addTab(_host.newTabSpec(tabContent)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabContent))
				.setContent(R.id.institute_elect_ll));
	}

	@Override
	public void show() {
		// The amount is reset before the first data arrives. The observer is registered before the
		// request is sent so the reply reaches handleEvent.
		pollInput.setText("0");
		Client.getInstance().registerObserver(this);
		argPoll.put("AssociationCfgId", getData());
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_GETELECTIONTICKETUI, "AssociationUI.GetElectionTicketUI", argPoll);
	}

	@Override
	public void close() {
		// Removing the pending runnable stops the countdown from re-posting itself after the popup
		// closes.
		if (timeHandler != null) {
			timeHandler.removeCallbacks(runnable);
		}
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// 941 closes the ticket purchase popup, then reloads tickets and candidates.
		case KEYS.KEY_NET_GETTICKETINFOEXE:
			// Setting the field to "0" also moves the seek bar to 0 through the watcher, before
			// fresh ticket data resets its maximum.
			pollInput.setText("0");
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_INSTITUTE_BUY_TICKET);
			PopupViewMgr.getInstance().
				showMessage(ResMgr.getInstance().getString(R.string.institute_ballot_succeed), 1);
			Client.getInstance().sendRequestWithWaiting(
					KEYS.KEY_NET_GETELECTIONTICKETUI, "AssociationUI.GetElectionTicketUI", argPoll);
			break;
		case KEYS.KEY_NET_GETELECTIONTICKETEXE:
			// A successful vote refreshes this popup's ticket data with the waiting indicator, and
			// sends GetElectionUI with the same argPoll without one.
			pollInput.setText("0");
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.institute_vote_succeed), 1);
			Client.getInstance().sendRequestWithWaiting(
					KEYS.KEY_NET_GETELECTIONTICKETUI, "AssociationUI.GetElectionTicketUI", argPoll);
			Client.getInstance().sendRequest(
					KEYS.KEY_NET_GETELECTIONUI, "AssociationUI.GetElectionUI", argPoll);
			break;
		case KEYS.KEY_NET_GETELECTIONTICKETUI:
			// The ticket count is shown, then read back from the view and parsed as the seek bar
			// maximum, so the count must be numeric text.
			InstitutePollInfo ipi = (InstitutePollInfo) aData;
			setVoteTime(ipi.LastTime);
			pollTicket.setText(ipi.CountTicket);
			pollGCoin.setText(ipi.Vote);
			pollSeekbar.setMax(Integer.parseInt(pollTicket.getText().toString()));
			// Candidate rows are rebuilt from new ElectInfo objects. If none of them comes back
			// flagged, voting is disabled below.
			ArrayList<ElectInfo> data = new ArrayList<ElectInfo>();
			for (int i = 0; i < ipi.UserList.length; i++) {
				ElectInfo ei = new ElectInfo();
				ei.setImgPath(ipi.UserList[i].getPhoto());
				ei.setName(ipi.UserList[i].getNickName());
				ei.setAttr(ipi.UserList[i].getClubName());
				ei.setMoney(ipi.UserList[i].getACoin());
				ei.setTicket(ipi.UserList[i].getVoteNum());
				ei.setUserId(ipi.UserList[i].getUserId());
				ei.setVipLevel(ipi.UserList[i].getVipLevel());
				data.add(ei);
			}
			electAdapter.setData(data);
			//判断是否选中处理事件
			boolean unSelected = true;
			for (int i = 0; i < data.size(); i++) {
				if(data.get(i).isFalg()){
					unSelected = false;
					break;
				}
			}
			if(unSelected)
				setVoteEnable(false);
			
			break;
		}
	}
	
	@Override
	public void onToolBtnClick(int btnId) {
		// The toolbar button opens the help popup with the argument "46".
		PopupViewMgr.getInstance().popupView(
				ViewKeys.VK_HELP_VIEW,
				HelpView.class, "46", Global.screenWidth,
				Global.screenHeight, 0, true, true, false);
	}
	
	/**
	 * 是否选中并且设置选择事件
	 */
	private void setVoteEnable(boolean able) {
		//状态改变才进行
		if(btnVote.isEnabled() != able){
			// The enabled icon is institute_vote at its intrinsic size. The disabled icon is a
			// grey copy of its bitmap, so the drawable must be a BitmapDrawable. Bounds are taken
			// from the original, so both icons are drawn at the same size.
			Drawable leftDra = ResMgr.
					getInstance().getDrawableById(R.drawable.institute_vote, 0, 0);
			int bW = leftDra.getIntrinsicWidth();
			int bH = leftDra.getIntrinsicHeight();
			if (!able) {
				leftDra = new BitmapDrawable(BitmapUtil.getGrayBitmap(
						((BitmapDrawable)leftDra).getBitmap()));
			}
			leftDra.setBounds(0, 0, bW, bH);
			btnVote.setCompoundDrawables(leftDra, null, null, null);
			btnVote.setEnabled(able);
		}
	}
	
	/** 设置倒计时 */
	private void setVoteTime(int secondTotal) {
		// Any queued tick is cancelled first, so a refresh does not leave two countdowns running.
		timeHandler.removeCallbacks(runnable);
		if(secondTotal < 1){
			_sec = 0; _min = 0; _hour = 0;
		} else {
			// For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05.
			// A total below 1 shows 00:00:00 and starts no ticking.
			_hour = secondTotal/3600;
			_min = secondTotal%3600/60;
			_sec = secondTotal%60;
			timeHandler.postDelayed(runnable, 1000);
		}
		pollTime.setText(String.format("%1$02d:%2$02d:%3$02d", _hour, _min,_sec));
	}
}
