/*
 * A popup where the player picks a cash amount and submits it with an "AssociationUI.AddTicketEXE"
 * request. The amount can be set with a seek bar, the text field, or plus and minus buttons. init
 * inflates the layout and wires the listeners. show registers the observer, resets the field to
 * "0", shows the player's money and sets the seek bar maximum; close unregisters. The seek bar
 * writes its progress into the field, and the field's watcher parses, caps and writes it back to
 * the seek bar. When the server answers the request, handleEvent confirms, re-requests the
 * election UI and closes the institute dialog.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class InstituteAdditionalFunds extends IPopupView implements
		IObserver {
	private View view = null;
	private Context _context = null;
	private ImRichSeekBar institute_purchase_seekbar = null;
	private Button institute_add_to_dialog = null;
	private EditText _etInput = null;
	private TextView _txtTotal = null;

	private Button _btnAdd;
	private Button _btnSub;

	/**
	 * Upper limit on one amount: it is the seek bar maximum, the cap applied to typed text and the
	 * stop for the plus button.
	 */
	private final static int MAX_EACH_NUM = 500000000;

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(final Context context, int w, int h) {
		_context = context;

		view = LayoutInflater.from(context).inflate(R.layout.institute_additional_funds, null);

		_etInput = (EditText) view.findViewById(R.id.institute_input_edittext);
		institute_purchase_seekbar = (ImRichSeekBar) view.findViewById(R.id.institute_purchase_seekbar);
		institute_add_to_dialog = (Button) view.findViewById(R.id.institute_add_to_dialog);
		_txtTotal = (TextView) view.findViewById(R.id.institute_company_money);

		_btnAdd = (Button) view.findViewById(R.id.institute_btn_add);
		_btnSub = (Button) view.findViewById(R.id.institute_btn_subtract);

		setEventListener();
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);

		_etInput.setText("0");
		setButtonEnable(false);
		
		double totalC = Client.getInstance().getPlayerinfo().playerinfo.getUsergb();
		_txtTotal.setText(Utils.moneyFormat(totalC));

		institute_purchase_seekbar.setMax(MAX_EACH_NUM);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_ADDTICKETEXE:
			// The amount shown in the message is read back from the field with commas stripped, so
			// it matches what was submitted.
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.lan_msg_S420015001, new String[] {_etInput.getText().toString().replace(",", "")}), 1);
            Client.getInstance().sendRequest(KEYS.KEY_NET_GETELECTIONUI,
                    "AssociationUI.GetElectionUI", this.getData());
            PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_INSTITUTE_DIALOG);
			break;
		}
	}

	private void setEventListener() {

		institute_purchase_seekbar.setOnSeekBarChangeListener(new ImRichSeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(ImRichSeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(ImRichSeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(ImRichSeekBar seekBar, int process, boolean fromUser) {
				// This setText fires the text watcher below, which pushes the same value back into
				// the seek bar and updates the submit button state.
				_etInput.setText(Utils.moneyFormat(process));
			}
		});

		_etInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The cursor is kept at the end. For example, typing "600,000,000" parses to
				// 600000000, is capped to MAX_EACH_NUM and the text is replaced. That replace
				// re-enters this watcher with an in-range value.
				if (s != null && s.toString().trim().length() > 0) {
					_etInput.setSelection(s.toString().trim().length());
					double process = Double.parseDouble(s.toString().replace(",", ""));
					if (process > MAX_EACH_NUM) {
						process = MAX_EACH_NUM;
						s.replace(0, s.length(), Utils.moneyFormat(process));
					}
					if (process < 1) {
						setButtonEnable(false);
					} else {
						setButtonEnable(true);
					}
					// The cast drops any fraction, so 12.7 moves the seek bar to 12.
					institute_purchase_seekbar.setProgress((int) process);
				} else {
					// Empty text becomes "0". The append re-enters this watcher, which then
					// disables the submit button because 0 is below 1.
					s.append("0");
				}
			}
		});

		_btnAdd.setOnClickListener(_onClickListener);
		_btnSub.setOnClickListener(_onClickListener);

		institute_add_to_dialog.setOnClickListener(_onClickListener);

	}

	private View.OnClickListener _onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Commas are removed so formatted amounts such as "1,000" parse as 1000.
			int input = Integer.parseInt(_etInput.getText().toString()
					.replace(",", ""));

			if (v.equals(institute_add_to_dialog)) {
				Map<String, Object> argManager = new HashMap<String, Object>();
				argManager.put("Cash", input);
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_ADDTICKETEXE,
						"AssociationUI.AddTicketEXE", argManager);

			} else if (v.equals(_btnAdd)) {
				// Plus stops at MAX_EACH_NUM. From 499999999 one press gives 500000000, and
				// further presses do nothing.
				if (input < MAX_EACH_NUM) {
					_etInput.setText(Utils.moneyFormat(input + 1));
					if (input + 1 > 0) {
						setButtonEnable(true);
					}
				}

			} else if (v.equals(_btnSub)) {
				// Minus stops at 0. Going from 1 to 0 disables the submit button.
				if (input > 0) {
					_etInput.setText(Utils.moneyFormat(input - 1));
					if (input - 1 < 1) {
						setButtonEnable(false);
					}
				}
			}

		}
	};

	/**
	 * Rebuilds the icon only when the enabled state changes. A disabled button gets a grayed copy
	 * of its left icon. Bounds are set to the intrinsic size because setCompoundDrawables draws
	 * with the drawable's own bounds.
	 */
	private void setButtonEnable(boolean able) {
		if (institute_add_to_dialog.isEnabled() != able) {
			Drawable leftDra = _context.getResources().getDrawable(R.drawable.institute_add_to);
			int bW = leftDra.getIntrinsicWidth();
			int bH =leftDra.getIntrinsicHeight();
			if (!able) {
				Bitmap gray = BitmapUtil.getGrayBitmap(((BitmapDrawable)leftDra).getBitmap());
				leftDra = new BitmapDrawable(gray);
			}
			leftDra.setBounds(0,0, bW, bH);
			institute_add_to_dialog.setCompoundDrawables(leftDra, null, null, null);
			institute_add_to_dialog.setEnabled(able);
		}
	}
	
}
