/*
 * Donation tab for the player's club: a seek bar, plus and minus buttons and a text field choose
 * an amount, capped by the server's donation maximum, and the confirm button sends it. onShow
 * registers this tab as a Client observer and requests the panel; the load reply sets the bar's
 * maximum and shows the limit. The bar writes each progress value into the text field, and a text
 * watcher pulls typed values back down to the bar's maximum. After a donation reply the panel is
 * reloaded, the club info is refreshed and the input is cleared; onHide clears the input and
 * unregisters.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubDonateInfo;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.components.ImRichSeekBar;

import java.util.HashMap;
import java.util.Map;

public class ClubDonate extends BaseInformationContent implements IObserver,ImRichSeekBar.OnSeekBarChangeListener  {

	private ImRichSeekBar _seekBar;
	private ImageView _subtract,_add;
	private View view;
	private Button _confirmButton;
	private EditText _ed1;
	private TextView _tv1;
	/**
	 * Bar maximum: the server limit, capped at 500,000,000 so that it fits the int range of the
	 * bar.
	 */
	private int _max;
	/**
	 * Last progress reported by onProgressChanged; the plus button compares it with _max.
	 */
	private int donateProgress;
	private String _gCoin,_clubId;
	private ClubDonateInfo clubDonate;
	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		
		view = LayoutInflater.from(context).inflate(R.layout.club_donate, null);
		
		_seekBar = (ImRichSeekBar) view.findViewById(R.id.imRichSeekBar1);
		_subtract = (ImageView) view.findViewById(R.id.imageView1);
		_add = (ImageView) view.findViewById(R.id.imageView2);
		_confirmButton = (Button) view.findViewById(R.id.button1);
		_tv1 = (TextView) view.findViewById(R.id.tv1);
		_ed1 = (EditText) view.findViewById(R.id.tv2);
		_seekBar.setOnSeekBarChangeListener(this);
		_ed1.addTextChangedListener(InputWatcher);
		setEventListener();
	}
	private void setEventListener() {

		_subtract.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				_seekBar.decreaseProgress(2);
			}
		});
		_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The plus button does nothing once the last reported progress equals the maximum.
				if(donateProgress != _max){
				_seekBar.increaseProgress(2);
				}
			}
		});
		_confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The amount is sent as the field's text, not as a number.
				_gCoin = _ed1.getText().toString();
				Map<String, Object> obj = new HashMap<String, Object>();
				if (obj != null) {
					obj.put("ClubId", _clubId);			
					obj.put("GCoin", _gCoin);
					}
				Client.getInstance().sendRequest(
						KEYS.KEY_NET_COMMERCE_DONATE,
						"ClubUI.DonateClub", obj);
			}
		});
		
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		onRefresh();
	}
	
	@Override
	public void onRefresh() {
		// The club id is kept in a field so that the confirm request and the reload after a
		// donation reuse it.
		_clubId = Client.getInstance().getPlayerinfo().playerinfo.getClubId();
		Map<String, Object> obj = new HashMap<String, Object>();
		if (obj != null) {
			obj.put("ClubId", _clubId);
		}
		Client.getInstance().sendRequest(
				KEYS.KEY_NET_COMMERCE_LOADDONATE,
				"ClubUI.LoadDonatePannel", obj);
	}
	@Override
	public void onHide() {
		_ed1.setText("");
		_seekBar.setProgress(0);
		Client.getInstance().unRegisterObserver(this);
		super.onHide();
		
	}
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_COMMERCE_LOADDONATE:
			_ed1.clearFocus();
			clubDonate = Client.getInstance().clubDonateInfo;
			// Limits above 500,000,000 are cut to that value for the bar, while _tv1 still shows
			// the full limit; for a limit of 750,000,000 the bar stops at 500,000,000.
			if(clubDonate.DonateInfo.EndowGCoinMax >=500000000){
				_max = 500000000;
			}else{
			_max = (int) clubDonate.DonateInfo.EndowGCoinMax;
			}
			_seekBar.setMax(_max);
			// The comma flag groups digits, so 1234567 prints as 1,234,567 in a locale that uses
			// commas.
			_tv1.setText(String.format("%1$,1d", clubDonate.DonateInfo.EndowGCoinMax));
			break;
		// After a donation, both the donation panel and MyClubInfo are requested again, and then
		// the input is reset.
		case KEYS.KEY_NET_COMMERCE_DONATE:
			Map<String, Object> obj = new HashMap<String, Object>();
			if (obj != null) {
				obj.put("ClubId", _clubId);
			}
			Client.getInstance().sendRequest(
					KEYS.KEY_NET_COMMERCE_LOADDONATE,
					"ClubUI.LoadDonatePannel", obj);
			Client.getInstance().sendRequest(
					KEYS.KEY_NET_COMMERCE_MYSELF_COMMERCE,
					"ClubUI.MyClubInfo", null);
			_ed1.setText("");
			_seekBar.setProgress(0);
			break;
		default:
			break;
		
		}
		
	}
	@Override
	public void onProgressChanged(ImRichSeekBar seekBar, int progress,
			boolean fromUser) {
		// The field text follows the bar; because progress does not exceed the bar maximum, the
		// watcher leaves this text as it is.
		_ed1.setText(String.valueOf(progress));
		donateProgress = progress;
	}

	@Override
	public void onStartTrackingTouch(ImRichSeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(ImRichSeekBar seekBar) {
		
	}
	private TextWatcher InputWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {

			// Empty or blank text is left as it is.
			if (s != null && s.toString().trim().length() > 0) {
				int process = Integer.parseInt(s.toString().trim());
				// A typed value above the bar maximum is rewritten to that maximum; with a max of
				// 1000, typing 5000 leaves "1000". The replace fires this watcher again, which
				// then finds the value in range and stops. Typed values do not move the seek bar.
				if (process > _seekBar.getMax()) {
					process = _seekBar.getMax();
					s.replace(0, s.length(), process + "");
				}

				// The cursor is moved to the end of the text after any rewrite.
				_ed1.setSelection(s.toString().trim().length());
			} else {
				s.append("");
			}
		}

	};
}
