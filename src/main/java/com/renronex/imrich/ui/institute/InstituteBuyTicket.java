/*
 * Single-tab popup for buying tickets with either of two currencies. show resets the count to 0
 * and requests price info; the reply sets the per-ticket prices, the T-coin ticket limit, how many
 * tickets the player's gold buys, and the seek bar maximum. The seek bar and the plus and minus
 * buttons all write the count as text into the input, and its TextWatcher clamps it, moves the
 * bar, updates both totals and enables each buy button. The buy buttons send the current count
 * with Type 1 or 2.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.association.InstituteBallotInfo;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;
import java.util.Map;

/**
 * 购买选票
 * 
 */
public class InstituteBuyTicket extends IPopupView implements IObserver
{

	private TabHost				_host	= null;
	private ImRichSeekBar		btSeekBar;								// 购买数量Progress
	private EditText			btInput;								// 购买数量Input
	private Button				btnAdd;
	private Button				btnSub;
	private Button				btnGCoin;
	private Button				btnTCoin;
	private TextView			txtGPrice;
	private TextView			txtTPrice;
	private TextView			txtTToplimit;
	/**
	 * Tickets payable with T coins, from LastSCoinTicket in the reply.
	 */
	private int					tTotal;
	/**
	 * Tickets the player's gold pays for, floor of gold over gPrice.
	 */
	private int					gTotal;
	/**
	 * Per-ticket prices from the reply; the totals shown are price times count.
	 */
	private int					gPrice;
	private int					tPrice;

	@Override
	public View getView()
	{
		return _host;
	}

	@Override
	public void init(Context context, int w, int h)
	{
		View _view = LayoutInflater.from(context).inflate(R.layout.institute_ballot_trading, null);
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(_view);

		String buy_ticket = context.getResources().getString(R.string.institute_buy_ticket);
		_host.addTab(_host.newTabSpec(buy_ticket).setIndicator(TabHostFixedStyle.createTabBtn(context, buy_ticket)).setContent(R.id.buy_ticket_ll));

		btSeekBar = (ImRichSeekBar) _view.findViewById(R.id.institute_purchase_seekbar);
		btInput = (EditText) _view.findViewById(R.id.institute_inport_ticket_edittext);
		txtGPrice = (TextView) _view.findViewById(R.id.bt_txt_gcoin_price);
		txtTPrice = (TextView) _view.findViewById(R.id.bt_txt_tcoin_price);
		txtTToplimit = (TextView) _view.findViewById(R.id.bt_txt_tcoin_toplimit);
		btnAdd = (Button) _view.findViewById(R.id.institute_btn_add);
		btnSub = (Button) _view.findViewById(R.id.institute_btn_subtract);
		btnGCoin = (Button) _view.findViewById(R.id.institute_bnt_gold_ticket);
		btnTCoin = (Button) _view.findViewById(R.id.institute_bnt_silver_ticket);

		btnAdd.setOnClickListener(BallotTradingOnClickListener);
		btnSub.setOnClickListener(BallotTradingOnClickListener);
		btnGCoin.setOnClickListener(BallotTradingOnClickListener);
		btnTCoin.setOnClickListener(BallotTradingOnClickListener);
		btSeekBar.setOnSeekBarChangeListener(BallotTradingSeekBarListener);
		btInput.addTextChangedListener(BallotTradingInputWatcher);
	}

	@Override
	public void show()
	{
		// Setting the text runs the watcher, which resets the totals and disables both buy buttons
		// before the reply arrives.
		btInput.setText("0");
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_GETTICKETINFOUI, "AssociationUI.GetTicketInfoUI", null);
	}

	@Override
	public void close()
	{
		Client.getInstance().unRegisterObserver(this);
		// Also removes this view from the popup cache by its id.
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData)
	{
		switch (iEvent)
		{
			case KEYS.KEY_NET_GETTICKETINFOUI:
				InstituteBallotInfo ibi = (InstituteBallotInfo) aData;
				gPrice = ibi.CCoinEachTicket;
				tPrice = ibi.SCoinEachTicket;
				tTotal = ibi.LastSCoinTicket;
				// Totals use the count already in the input, 0 right after show.
				int input = Integer.parseInt(btInput.getText().toString().trim());
				txtGPrice.setText(String.valueOf(gPrice * input));
				txtTPrice.setText(String.valueOf(tPrice * input));
				txtTToplimit.setText(String.valueOf(tTotal));
				double totalG = Client.getInstance().getPlayerinfo().playerinfo.getUsergold();
				// E.g. 1050 gold at a price of 100 gives 10 tickets.
				gTotal = (int) Math.floor(totalG / gPrice);
				// The bar allows the larger of the two limits, so the watcher disables whichever
				// button cannot cover the count, e.g. limits 10 and 4 with count 6 leave only
				// btnGCoin enabled.
				btSeekBar.setMax(gTotal > tTotal ? gTotal : tTotal);
				break;
			default:
				break;
		}
	}

	/**
	 * 购买数量SeekBar
	 */
	private ImRichSeekBar.OnSeekBarChangeListener	BallotTradingSeekBarListener	= new ImRichSeekBar.OnSeekBarChangeListener()
																					{
																						@Override
																						public void onStopTrackingTouch(ImRichSeekBar seekBar)
																						{
																						}

																						@Override
																						public void onStartTrackingTouch(
																								ImRichSeekBar seekBar)
																						{
																						}

																						@Override
																						public void onProgressChanged(
																								ImRichSeekBar seekBar,
																								int progress,
																								boolean fromUser)
																						{
																							// Writing the text routes the value through
																							// afterTextChanged, which clamps it and updates
																							// prices and buttons.
																							btInput.setText(String
																									.valueOf(progress));
																						}
																					};

	private TextWatcher	BallotTradingInputWatcher	= new TextWatcher()
													{

														@Override
														public void onTextChanged(CharSequence s, int start,
																int before, int count)
														{

														}

														@Override
														public void beforeTextChanged(CharSequence s, int start,
																int count, int after)
														{

														}

														@Override
														public void afterTextChanged(Editable s)
														{
															if (s != null
																	&& s.toString().trim().length() > 0)
															{
																int process;
																try
																{
																	process = Integer.parseInt(s.toString().trim());
																}
																catch (NumberFormatException e)
																{
																	// Too many digits for an int; treat as above the
																	// maximum so it is clamped below.
																	process = Integer.MAX_VALUE;
																}
																// Clamps to the bar maximum, e.g. 25 with a maximum
																// of 10 becomes 10; replacing the text runs this
																// watcher again with "10", which no longer exceeds
																// it.
																if (process > btSeekBar.getMax())
																{
																	process = btSeekBar.getMax();
																	s.replace(0, s.length(), process + "");
																}
																// Keeps the cursor at the end after the text
																// changes.
																btInput.setSelection(s.toString().trim().length());
																btSeekBar.setProgress(process);
																txtGPrice.setText(String.valueOf(gPrice * process));
																txtTPrice.setText(String.valueOf(tPrice * process));
																// A count of 0 disables both buttons; otherwise each
																// button is enabled only when the count fits its own
																// limit.
																if (process < 1)
																{
																	btnGCoin.setEnabled(false);
																	btnTCoin.setEnabled(false);
																}
																else
																{
																	if (process > tTotal)
																	{
																		btnTCoin.setEnabled(false);
																	}
																	else
																	{
																		btnTCoin.setEnabled(true);
																	}
																	if (process > gTotal)
																	{
																		btnGCoin.setEnabled(false);
																	}
																	else
																	{
																		btnGCoin.setEnabled(true);
																	}
																}
															}
															else
															{
																// Empty text becomes "0", which runs the watcher
																// again and disables both buttons.
																s.append("0");
															}
														}
													};

	private View.OnClickListener	BallotTradingOnClickListener	= new View.OnClickListener()
																	{
																		@Override
																		public void onClick(View btn)
																		{
																			// The watcher refills an empty field with "0" and
																			// clamps large values to the bar maximum.
																			int input = Integer.parseInt(btInput
																					.getText().toString().trim());
																			if (btn.equals(btnAdd))
																			{
																				// Plus stops at the bar maximum and minus stops at
																				// 0; the watcher does the rest.
																				if (input < btSeekBar
																						.getMax())
																				{
																					btInput.setText(String
																							.valueOf(input + 1));
																				}
																			}
																			else if (btn.equals(btnSub))
																			{
																				if (input > 0)
																				{
																					btInput.setText(String
																							.valueOf(input - 1));
																				}
																			}
																			else if (btn.equals(btnGCoin))
																			{
																				Map<String, Object> argExe = new HashMap<String, Object>();
																				// Type 1 is sent for btnGCoin and Type 2 for
																				// btnTCoin, each with the count shown.
																				argExe.put("Ticket", input);
																				argExe.put("Type", 1);
																				Client.getInstance()
																						.sendRequestWithWaiting(
																								KEYS.KEY_NET_GETTICKETINFOEXE,
																								"AssociationUI.GetTicketInfoEXE",
																								argExe);
																			}
																			else if (btn.equals(btnTCoin))
																			{
																				Map<String, Object> argExeT = new HashMap<String, Object>();
																				argExeT.put("Ticket", input);
																				argExeT.put("Type", 2);
																				Client.getInstance()
																						.sendRequestWithWaiting(
																								KEYS.KEY_NET_GETTICKETINFOEXE,
																								"AssociationUI.GetTicketInfoEXE",
																								argExeT);
																			}
																		}
																	};
}
