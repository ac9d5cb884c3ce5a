/*
 * A popup dialog in which the player donates gold or silver toward insight progress. show
 * registers as an observer and requests the donate panel, and handleEvent refreshes the views when
 * that panel loads. After a donation reply, handleEvent clears the info and requests the panel
 * again, so each donation ends in a fresh load. The count field and the seek bar mirror each
 * other: user drags write the number into the field, and typed text moves the seek bar. Either
 * coin button checks the count and sends BusinessUI.DonateBusiness, and close unregisters the
 * observer and drops the cached popup.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.bizroad.BizroadInsightInfo;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.ui.components.ImRichSeekBar.OnSeekBarChangeListener;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class BizroadInsightDialog extends IPopupView implements IObserver
{
	private Context				_context;
	private View				_view;
	
	private ImRichProgressBar	_imRichProgressBar;
	private TextView			_description;
	private EditText			_countsEditText;
	private ImRichSeekBar		_imRichSeekBar;
	private ImageView			_subtract;
	private ImageView			_add;
	private Button				_goldButton;
	private Button				_silverButton;
	
	/**
	 * Keeps the seek bar in step with the typed count.
	 */
	private TextWatcher			_textWatcher				= new TextWatcher()
															{
																
																@Override
																public void onTextChanged(CharSequence s,
																		int start,
																		int before,
																		int count)
																{
																	// unused
																}
																
																@Override
																public void beforeTextChanged(CharSequence s,
																		int start,
																		int count,
																		int after)
																{
																	// unused
																}
																
																@Override
																public void afterTextChanged(Editable s)
																{
																	// An empty field leaves the seek bar where it is;
																	// the donate click reads an empty field as 0.
																	if (s.length() == 0)
																		return;
																	
																	// clamp the entered count to the int range
																	if (new BigInteger(s.toString()).compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) > 0)
																	{
																		long value = Integer.MAX_VALUE;
																		s.replace(0,
																				s.length(),
																				String.valueOf(value));
																	}
																	
																	// The seek-bar listener writes back to the field
																	// only when fromUser is true.
																	int process = Integer.parseInt(s.toString());
																	_imRichSeekBar.setProgressByApplication(process);
																}
															};
															
	private OnSeekBarChangeListener	_seekBarChangeListener		= new OnSeekBarChangeListener()
																{
																	@Override
																	public void onStopTrackingTouch(ImRichSeekBar seekBar)
																	{
																		// unused
																	}
																	
																	@Override
																	public void onStartTrackingTouch(ImRichSeekBar seekBar)
																	{
																		// unused
																	}
																	
																	@Override
																	public void onProgressChanged(ImRichSeekBar seekBar,
																			int process,
																			boolean fromUser)
																	{
																		// Only user drags update the field, which keeps the
																		// field and the bar from feeding each other.
																		if (fromUser)
																		{
																			String str = String.valueOf(process);
																			_countsEditText.setText(str);
																			// Keeps the cursor after the last digit.
																			_countsEditText.setSelection(_countsEditText.getText().length());
																		}
																	}
																};
																
	private OnClickListener			_improveClickListener		= new OnClickListener()
																{
																	@Override
																	public void onClick(View v)
																	{
																		// get CoinType.
																		int type = 0;
																		// button1 is the gold button and button2 the silver
																		// one (see init), giving CoinType 1 or 2; any other
																		// id leaves type 0.
																		if (v.getId() == R.id.button1)
																		{
																			type = 1;
																		}
																		else if(v.getId() == R.id.button2)
																		{
																			type = 2;
																		}
																		
																		// get CoinNum.
																		int count = 0;
																		if (_countsEditText.getText().length() > 0)
																			count = Integer.parseInt(_countsEditText.getText().toString());
																		
																		int gold = (int) Client.getInstance().getPlayerinfo().playerinfo.getUsergold();
																		
																		// A zero count stops the request with a prompt whose
																		// string depends on the coin type.
																		if (type > 0 && count == 0)
																		{
																			PopupViewMgr.getInstance().showMessage(
																					_context.getString(type == 2 ? R.string.lan_bizroad_type_tag_plesonsilmoney
																							: R.string.lan_bizroad_type_tag_plesonsilmoney2),
																					2);
																			return;
																		}
																		
																		// the player's gold not enough.
																		if (type == 1 && count > gold)
																		{
																			PopupViewMgr.getInstance().showNoGoldPanel(count);
																			return;
																		}
																		
																		// The reply comes back to handleEvent as
																		// KEY_NET_BUSINESSUI_BONATEBUSINESS.
																		Map<String, Integer> params = new HashMap<String, Integer>();
																		params.put("CoinNum", count);
																		params.put("CoinType", type);
																		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_BUSINESSUI_BONATEBUSINESS, "BusinessUI.DonateBusiness", params);
																	}
																};
																
	@Override
	public View getView()
	{
		return _view;
	}
	
	@Override
	public void init(Context context, int w, int h)
	{
		_context = context;
		
		_view = LayoutInflater.from(context).inflate(R.layout.bizroad_insight_dialog,
				null);
				
		_description = (TextView) _view.findViewById(R.id.textView1);
		_imRichProgressBar = (ImRichProgressBar) _view.findViewById(R.id.imRichProgressBar1);
		_countsEditText = (EditText) _view.findViewById(R.id.editText1);
		_countsEditText.addTextChangedListener(_textWatcher);
		_imRichSeekBar = (ImRichSeekBar) _view.findViewById(R.id.imRichSeekBar1);
		_imRichSeekBar.setOnSeekBarChangeListener(_seekBarChangeListener);
		_subtract = (ImageView) _view.findViewById(R.id.imageView1);
		_add = (ImageView) _view.findViewById(R.id.imageView2);
		_subtract.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_imRichSeekBar.decreaseProgress(1);
			}
		});
		_add.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_imRichSeekBar.increaseProgress(1);
			}
		});
		_goldButton = (Button) _view.findViewById(R.id.button1);
		_silverButton = (Button) _view.findViewById(R.id.button2);
		_goldButton.setOnClickListener(_improveClickListener);
		_silverButton.setOnClickListener(_improveClickListener);
	}
	
	@Override
	public void show()
	{
		Client.getInstance().registerObserver(this);
		// Clearing the info first means onRefresh shows nothing until the new panel data arrives.
		BizroadInsightInfo.info = null;
		Client.getInstance().sendRequest(KEYS.KEY_NET_BUSINESSUI_LOADDONATEPANNEL, "BusinessUI.LoadDonatePannel");
	}
	
	@Override
	public void close()
	{
		Client.getInstance().unRegisterObserver(this);
		// The shared info is cleared so the next show starts without stale data.
		BizroadInsightInfo.info = null;
		
		// remove cache.
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData)
	{
		// Any other event is ignored.
		if (iEvent == KEYS.KEY_NET_BUSINESSUI_LOADDONATEPANNEL)
		{
			onRefresh();
		}
		else if (iEvent == KEYS.KEY_NET_BUSINESSUI_BONATEBUSINESS)
		{
			// reload the donate panel after a donation
			BizroadInsightInfo.info = null;
			Client.getInstance().sendRequest(KEYS.KEY_NET_BUSINESSUI_LOADDONATEPANNEL, "BusinessUI.LoadDonatePannel");
		}
	}
	
	public void onRefresh()
	{
		if (BizroadInsightInfo.info == null)
			return;
		
		// Scale is keyed by coin type as a string, "1" for gold and "2" for silver, matching
		// CoinType; the two rates are joined by a tab.
		String tmp = LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_tradeglod, new Object[] { BizroadInsightInfo.info.Scale.get("1") }) + "\t"
				+ LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_tradesilver, new Object[] { BizroadInsightInfo.info.Scale.get("2") });
				
		_description.setText(tmp);
		
		_imRichProgressBar.setProgress(BizroadInsightInfo.info.DevoteNum);
		_imRichProgressBar.setMax(BizroadInsightInfo.info.MaxDevoteNum);
		_imRichProgressBar.setText(BizroadInsightInfo.info.DevoteNum + "/" + BizroadInsightInfo.info.MaxDevoteNum);

		// afterTextChanged returns on an empty field, so the seek bar is reset separately below.
		_countsEditText.setText(null);
		
		long silver = (long) Client.getInstance().getPlayerinfo().playerinfo.getUsersilver();
		double gold = Client.getInstance().getPlayerinfo().playerinfo.getUsergold();

		int process = 0;
		// The bar's maximum is the larger of the two balances whichever coin is chosen, so 500
		// silver and 20 gold give a maximum of 500.
		int max = (int) Math.max(silver, gold);
		_imRichSeekBar.setProgressByApplication(process);
		_imRichSeekBar.setMax(max);
	}
}
