/*
 * Shows a popup whose single tab lists five selectable sea areas and the details of the selected
 * one. Tapping an area's head image requests that area's details. Server replies arrive through
 * handleEvent, and onAreaRefresh fills the views from the shared static ClubWarPVPAreaInfo.info.
 * show() registers the observer, starts the timer handler and requests the area list, and close()
 * undoes the registration and the timer. The list reply renames the area heads and selects the
 * flagged area, and war results from the socket show a tip and reload the list.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubWarPVPAreaInfo;
import com.renronex.imrich.info.club.ClubWarPVPAreaListInfo;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich.utils.TimeUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubSeaAthletics extends IPopupView implements IObserver {
	private TabHostFixedStyle _TabHost;
	private View _view;
	private Context _context;
	private ImageView[] _headImageViews;
	private TextView[] _headTextViews;
	private TextView[] _textViews;
	private Button _fightButton;
	private int _selectedColor;
	private int _unselectedColor;
	private String _proctectingPreText;
	private boolean _timerStart;
	private TextView _timerTextView;
	private TextView _talentTextView;
	private long _beginTime;
	/**
	 * The head image ids, head text ids and head texts are parallel arrays: index i is the same
	 * area in all three, and that area's id is i + 1.
	 */
	private int[] _headImageIds = { R.id.headImageView1, R.id.headImageView2, R.id.headImageView3, R.id.headImageView4, R.id.headImageView5 };
	private int[] _headTextIds = { R.id.headTextView1, R.id.headTextView2, R.id.headTextView3, R.id.headTextView4, R.id.headTextView5 };
	private int[] _headTexts = {

			R.string.commercewar_tag_CocWar_Place_1,
			R.string.commercewar_tag_CocWar_Place_2, 
			R.string.commercewar_tag_CocWar_Place_3,
			R.string.commercewar_tag_CocWar_Place_4,
			R.string.commercewar_tag_CocWar_Place_5
	};
	private int[] _textViewIds = { R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6 };
	private View.OnClickListener _headImageViewOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the loop index 0 to 4 set in init, so it matches the parallel arrays.
			int i = (Integer) v.getTag();
			setIndex(i);
		}
	};
	private View.OnClickListener _fightButtonOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// setIndex clears the shared info, so a tap made after a selection but before that
			// area's reply arrives does nothing.
			if (ClubWarPVPAreaInfo.info != null) {
				// A ProTime of 1 is passed as isProtecting true, and any other value as false.
				boolean isProtecting = ClubWarPVPAreaInfo.info.ProTime == 1 ? true : false;
				boolean clubWin = ClubWarPVPAreaInfo.info.isClubWin();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("areaId", _areaId);
				params.put("isProtecting", isProtecting);
				params.put("clubWin", clubWin);
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_BATTLE_ATHLETICS_AGE, ClubAthleticsBattlePage.class, params, Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
		}
	};
	/**
	 * The 1-based id of the selected area, set only by setIndex; it is 0 until the first
	 * selection.
	 */
	private int _areaId;
	/**
	 * Set when a result tip is held back because the fight window is showing; the next
	 * KEY_NET_COMMERCEWAR_PVP_RESULT event clears it and shows the tip.
	 */
	private boolean waitingForAnimate = false;
	/**
	 * The tip fields are filled by onSocketResult and read by showTip, which may run later.
	 */
	private String tipTitle;
	private String tipContent;
	private String[][] tipButtonArray;

	@Override
	public View getView() {
		return _TabHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		this._context = context;

		_TabHost = new TabHostFixedStyle(context);
		// The TabHost's setup() must run before addTab when the host is not inside a TabActivity.
		_TabHost.setup();

		LayoutInflater inflate = LayoutInflater.from(context);
		this._view = inflate.inflate(R.layout.club_athletics, null);
		_TabHost.getTabContentView().addView(_view); // add layout for sub
														// activity

		String tabName = ResMgr.getInstance().getString(R.string.club_tournament);

		// The single tab uses relativeLayout1 from the inflated layout as its content.
		_TabHost.addTab(_TabHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.relativeLayout1));

		
		_unselectedColor = _context.getResources().getColor(R.color.public_green);
		_selectedColor = _context.getResources().getColor(R.color.public_gold);

		_proctectingPreText = _context.getString(R.string.commercewar_tag_CocWar_TimePro);

		_headImageViews = new ImageView[_headImageIds.length];
		for (int i = 0; i < _headImageIds.length; i++) {
			_headImageViews[i] = (ImageView) _view.findViewById(_headImageIds[i]);
			_headImageViews[i].setTag(i);
			_headImageViews[i].setOnClickListener(_headImageViewOnClickListener);
			
			// Background names are offset by 11, so index 0 loads "club/club_seaathletics_11" and
			// index 4 loads "club/club_seaathletics_15".
			DrawableUtils.setImageViewBackground(_headImageViews[i], "club/club_seaathletics_"+(i+11), 1);
		}

		_headTextViews = new TextView[_headTextIds.length];
		for (int i = 0; i < _headTextIds.length; i++) {
			_headTextViews[i] = (TextView) _view.findViewById(_headTextIds[i]);
			// Heads start with the default place names, and the list reply may replace them with
			// club names.
			_headTextViews[i].setText(_headTexts[i]);
		}

		_textViews = new TextView[_textViewIds.length];
		for (int i = 0; i < _textViewIds.length; i++) {
			_textViews[i] = (TextView) _view.findViewById(_textViewIds[i]);
		}

		_talentTextView = (TextView) _view.findViewById(R.id.textView7);
		_fightButton = (Button) _view.findViewById(R.id.button1);
		_fightButton.setOnClickListener(_fightButtonOnClickListener);
		_timerTextView = (TextView) _view.findViewById(R.id.textView9);

		
	}

	/**
	 * Highlights one head in gold and the rest in green, then requests that area's details. For
	 * example, selected 2 colours the third head, sets _areaId to 3 and sends ClubAreaId 3. The
	 * loop assumes exactly five heads.
	 */
	private void setIndex(int selected) {
		for (int i = 0; i < 5; i++) {
			if (i == selected) {
				_headImageViews[i].setSelected(true);
				_headTextViews[i].setTextColor(_selectedColor);
			} else {
				_headImageViews[i].setSelected(false);
				_headTextViews[i].setTextColor(_unselectedColor);
			}
		}

		_areaId = selected + 1;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ClubAreaId", _areaId);
		// Clearing the shared detail first keeps the fight button and the countdown from acting on
		// the old area until the reply arrives.
		ClubWarPVPAreaInfo.info = null;
		Client.getInstance().sendRequest(KEYS.KEY_NET_COMMERCEWAR_PVP_LISTAREA, "ClubWarUI.PVPClubWarAreaMessUI", params);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Resetting the start time makes the first timer step happen about one second after
		// showing.
		_beginTime = System.currentTimeMillis();
		Client.gTimerThread.addEffect(_fightHandler);

		getListData();
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		Client.gTimerThread.removeEffect(_fightHandler);
	}

	private void getListData() {
		// Cleared so that the list handler only acts on data that comes back with this request.
		ClubWarPVPAreaListInfo.info = null;
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_COMMERCEWAR_PVP_LIST, "ClubWarUI.PVPClubWarAreaListUI", null);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_COMMERCEWAR_PVP_LISTAREA:
			onAreaRefresh();
			break;
		case KEYS.KEY_SOCKET_COMMERCEWAR_RESULT:
			System.err.println(aData);
			// After a war result, the list is reloaded so the head names and the selection reflect
			// the new state.
			onSocketResult(aData);
			getListData();
			break;
		case KEYS.KEY_NET_COMMERCEWAR_PVP_RESULT:
			// Shows the tip that onSocketResult held back while the fight window was open.
			if (waitingForAnimate) {
				waitingForAnimate = false;
				showTip();
			}
			break;
		case KEYS.KEY_MSG_PLANNING_PROCESSING:
			ProcessHandler.showPDProcess();
			break;
		case KEYS.KEY_NET_COMMERCEWAR_PVP_LIST:
			if (ClubWarPVPAreaListInfo.info != null) {
				// Each entry's ClubWarAreaId is 1-based and indexes the head arrays, so it is
				// expected to be 1 to 5.
				Iterator<Integer> it = ClubWarPVPAreaListInfo.info.List.keySet().iterator();
				while (it.hasNext()) {
					Integer key = it.next();
					ClubWarPVPAreaListInfo.ClubWarPVPAreaInfo info = ClubWarPVPAreaListInfo.info.List.get(key);
					String tmpName = null;
					// ClubName is typed Object. Only a non-empty String replaces the label;
					// otherwise the default place name is restored.
					if (info.ClubName instanceof String) {
						String clubName = (String) info.ClubName;
						if (clubName != null && clubName.length() > 0) {
							tmpName = clubName;
						}
					}
					if (tmpName == null) {
						_headTextViews[info.ClubWarAreaId - 1].setText(_headTexts[info.ClubWarAreaId - 1]);
					} else {
						_headTextViews[info.ClubWarAreaId - 1].setText(tmpName);
					}
					// An entry with BrilLogo 1 is selected, which also sends its detail request.
					// If several entries are flagged, the last one iterated stays selected.
					if (info.BrilLogo == 1) {
						setIndex(info.ClubWarAreaId - 1);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	private void showTip() {
		// The box's only button just closes the message box window.
		PopupViewMgr.getInstance().messageBox(tipTitle, 2, tipContent, 0, 0, tipButtonArray, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_MESSAGEBOX);
			}
		});
	}

	/**
	 * Parses the socket payload as JSON and acts only on WarType 1. OptType 1 builds a tip naming
	 * the club from the current detail, or shows Tip17 if there is no String club name. OptType 2
	 * shows Tip19, and OptType 4 shows Tip18 only when the club is not winning.
	 */
	private void onSocketResult(Object result) {
		try {
			JSONObject obj = new JSONObject(result.toString());
			JSONObject body = obj.optJSONObject("body");
			int warType = body.optInt("WarType");
			if (warType == 1) {
				int optType = body.optInt("OptType");
				if (optType == 1) {
					boolean showMessage = true;
					if (ClubWarPVPAreaInfo.info != null && ClubWarPVPAreaInfo.info.ClubName != null) {
						if (ClubWarPVPAreaInfo.info.ClubName instanceof String) {
							String clubName = (String) ClubWarPVPAreaInfo.info.ClubName;
							tipTitle = _context.getString(R.string.language_type_tag_tip);
							tipContent = _context.getString(R.string.lan_commerceWar_type_tag_notice7);
							// Placeholders of the form {S<n>} or {s<n>} are filled from the club
							// name, the area's place name, WinSilver and LodSilver, passed in that
							// order.
							tipContent = LanguageXmlMgr.replaceRegex(tipContent, "\\{[Ss]{1}(\\d+)\\}", clubName, _context.getString(_headTexts[ClubWarPVPAreaInfo.info.ClubWarAreaId - 1]),
									String.valueOf(ClubWarPVPAreaInfo.info.WinSilver), String.valueOf(ClubWarPVPAreaInfo.info.LodSilver));
							// Each button row holds its label and the drawable id written as a
							// string.
							tipButtonArray = new String[][] { { _context.getString(R.string.language_type_tag_okbtn), String.valueOf(R.drawable.pub_ico_accept) } };
							// wait for the window that is still showing before popping the tip
							if (PopupViewMgr.getInstance().isShowing(ViewKeys.VK_CLUB_BATTLE_FIGHT_WINDOW_PVP)) {
								waitingForAnimate = true;
							} else {
								waitingForAnimate = false;
								showTip();
							}
							showMessage = false;
						}
					}
					if (showMessage) {
						PopupViewMgr.getInstance().showMessage(_context.getString(R.string.lan_commerceWar_type_tag_CocWar_Tip17), 2);

					}
				} else if (optType == 2) {
					PopupViewMgr.getInstance().showMessage(_context.getString(R.string.lan_commerceWar_type_tag_CocWar_Tip19), 2);
				} else if (optType == 4) {
					if (ClubWarPVPAreaInfo.info != null && !ClubWarPVPAreaInfo.info.isClubWin()) {
						PopupViewMgr.getInstance().showMessage(_context.getString(R.string.lan_commerceWar_type_tag_CocWar_Tip18), 2);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void onAreaRefresh() {
		// Applies only when the detail reply is for the area still selected, so a late reply for
		// an earlier selection is dropped. List info must also be present.
		if (ClubWarPVPAreaInfo.info != null && ClubWarPVPAreaListInfo.info != null && ClubWarPVPAreaInfo.info.ClubWarAreaId == _areaId) {
			if (ClubWarPVPAreaInfo.info.ClubName instanceof String) {
				String clubName = (String) ClubWarPVPAreaInfo.info.ClubName;
				if (clubName != null && clubName.length() > 0) {
					_headTextViews[ClubWarPVPAreaInfo.info.ClubWarAreaId - 1].setText(clubName);
				}
			}

			// For example, LimitLevel {10, 20} displays "10-20" followed by the CocWar_TTop text.
			_textViews[0].setText(ClubWarPVPAreaInfo.info.LimitLevel[0] + "-" + ClubWarPVPAreaInfo.info.LimitLevel[1] + _context.getString(R.string.CocWar_TTop));
			_textViews[1].setText(ClubWarPVPAreaInfo.info.WinSilver + "");
			TextSpanUtil.appendIcon(_textViews[1], R.drawable.main_top_token);

			_textViews[2].setText(ClubWarPVPAreaInfo.info.TMans[0] + "-" + ClubWarPVPAreaInfo.info.TMans[1] + _context.getString(R.string.CocWar_Man));
			_textViews[3].setText(ClubWarPVPAreaInfo.info.LodSilver + "");
			TextSpanUtil.appendIcon(_textViews[3], R.drawable.main_top_token);
			_textViews[3].append(_context.getText(R.string.CoCWar_Five_Minutes));

			// Status text is Mid_1 while ProTime is 1. Otherwise it is None for ButtonState -2 or
			// -3, and Mid_0 in any other case.
			if (ClubWarPVPAreaInfo.info.ProTime == 1) {
				_textViews[4].setText(R.string.commercewar_tag_CocWar_PVPL_Mid_1);
			} else {
				if (ClubWarPVPAreaInfo.info.ButtonState == -2 || ClubWarPVPAreaInfo.info.ButtonState == -3) {
					_textViews[4].setText(R.string.commercewar_tag_CocWar_None);
				} else {
					_textViews[4].setText(R.string.commercewar_tag_CocWar_PVPL_Mid_0);
				}
			}
			_textViews[5].setText(ClubWarPVPAreaInfo.info.TiShen + "");
			TextSpanUtil.appendIcon(_textViews[5], R.drawable.main_top_token);
			_talentTextView.setText(ClubWarPVPAreaInfo.info.Brill + "");
			// ButtonState 1 shows the fight label and -4 shows the look-all label; both open the
			// same battle page. Any other state hides the button.
			if (ClubWarPVPAreaInfo.info.ButtonState == 1) {
				_fightButton.setVisibility(View.VISIBLE);
				_fightButton.setText(R.string.club_play_athletics);
			} else if (ClubWarPVPAreaInfo.info.ButtonState == -4) {
				_fightButton.setVisibility(View.VISIBLE);
				_fightButton.setText(R.string.commercewar_tag_CocWar_LookAll);
			} else {
				_fightButton.setVisibility(View.INVISIBLE);
			}
			if (ClubWarPVPAreaInfo.info.ButtonState == -2) {
				_textViews[4].setText(R.string.commercewar_tag_CocWar_None);
				_timerTextView.setVisibility(View.INVISIBLE);
			} else {
				_timerTextView.setVisibility(View.VISIBLE);
			}
			// Only ProTime 1 lets timer ticks reach onFrame; otherwise the countdown text is
			// cleared.
			if (ClubWarPVPAreaInfo.info.ProTime == 1) {
				_timerStart = true;
			} else {
				_timerTextView.setText(null);
				_timerStart = false;
			}
		}
	}

	/**
	 * Runs once per timer step. While ProTimeLis is above zero, it shows that many seconds
	 * (converted to milliseconds for TimeUtil) and decrements the shared value. At zero, it
	 * reselects the current area to fetch fresh details. For example, ProTimeLis 3 shows 3, 2 and
	 * 1, and the fourth step reloads.
	 */
	private void onFrame() {
		if (ClubWarPVPAreaInfo.info != null) {
			if (ClubWarPVPAreaInfo.info.ProTimeLis > 0) {
				_timerTextView.setText(_proctectingPreText + TimeUtil.getTimeString2(ClubWarPVPAreaInfo.info.ProTimeLis * 1000));
				ClubWarPVPAreaInfo.info.ProTimeLis--;
			} else {
				setIndex(_areaId - 1);
			}
		}
	}

	private final int _interval = 1000;
	/**
	 * Driven by gTimerThread. _beginTime advances by exactly one interval per step, so late
	 * messages catch up step by step. For example, begin 0 and a message at 2500 move begin to
	 * 1000 and run onFrame. A message at 2600 then moves it to 2000 and runs onFrame again.
	 */
	private Handler _fightHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			long current = System.currentTimeMillis();
			if (current - _beginTime >= _interval) {
				_beginTime += _interval;
				if (_timerStart) {
					onFrame();
				}
			}
		};
	};

	@Override
	public void onToolBtnClick(int btnId) {
		// The help tool button opens HelpView with the argument "4".
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, HelpView.class, "4", Global.screenWidth, Global.screenHeight, 0, true, true, false);

	}
}
