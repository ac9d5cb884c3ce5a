/*
 * Popup dialog where the player picks an amount in whole units of 100000 of their funds and sends
 * it to the server as an investment. The seek bar, the edit box and the plus and minus buttons all
 * act on the edit box text, and the text watcher clamps that text and pushes it back into the seek
 * bar. The confirm button sends the amount together with the type from the investment data the
 * client currently holds. The reply reaches handleEvent only between show and close, and a
 * non-null return shows a summary, refreshes the funds and closes the dialog.
 */
package com.renronex.imrich.ui.city;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.info.city.CityInvestReturnInfo;
import com.renronex.imrich.info.city.CityInvestmentDataInfo;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.ui.components.ImRichSeekBar.OnSeekBarChangeListener;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * FileName: CityInvestDialogView Description: 公司投资-投资
 * 
 */
public class CityInvestDialogView extends IPopupView implements IObserver {
	/**
	 * Root of the inflated layout; it stays null until init runs and is what getView hands to the
	 * popup manager.
	 */
	private View _view;
	/** 设置投资股份seekBar*/
	private ImRichSeekBar _inputSeekBar;
	/** 投资金钱输入框*/
	private EditText _inputEtt;
	/** 你拥有投资金钱*/
	private TextView _totalTxt;
	/** 加号按钮*/
	private Button _addBtn;
	/** 减按钮*/
	private Button _subtractBtn;
	/** 投资确认按钮*/
	private Button _sureBtn;
	
	@Override
	public View getView() {
		return _view;
	}
	
	@Override
	public void init(Context context, int width, int height) {
		// Inflated with a null parent and attachToRoot false, so the layout is not attached to any
		// parent here.
		_view = LayoutInflater.from(context).inflate(
				R.layout.city_invest_view, null,false);

		_inputSeekBar = (ImRichSeekBar)_view.findViewById(R.id.city_invest_seekbar);
		_inputEtt = (EditText)_view.findViewById(R.id.input_funds);
		_totalTxt = (TextView)_view.findViewById(R.id.company_funds);
		_addBtn = (Button)_view.findViewById(R.id.invest_btn_add);
		_subtractBtn = (Button)_view.findViewById(R.id.invest_btn_subtract);
		_sureBtn = (Button)_view.findViewById(R.id.city_invest_confirmBtn);
		// Must run after the lookups above, because initViews and setEventListener use these
		// fields.
		initViews(_view);
		setEventListener();
	}

	private void initViews(View parent){
		_inputSeekBar.setOnSeekBarChangeListener(new StockSeekBarChangeListener());
		_inputSeekBar.setProgress(0);
		
		_inputEtt.addTextChangedListener(new InvestEditTextWatcher());
		/** 读取玩家信息的投资金钱*/
		PlayerInfo _pi = Client.getInstance().getPlayerinfo();
		_totalTxt.setText(Utils.moneyFormat(_pi.playerinfo.getUsergb()));
		// Maximum is the funds divided by 100000 and truncated, so 2,350,000 gives 23 and the
		// amount counts whole units.
		_inputSeekBar.setMax((int)(_pi.playerinfo.getUsergb()/100000.0));
	}
	/**
	 * 设置按钮监听事件
	 */
	private void setEventListener(){
		_addBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayerInfo _pi = Client.getInstance().getPlayerinfo();

				// An empty box becomes "0" so the parseInt calls below do not throw; this setText
				// also runs the text watcher.
				if(_inputEtt.getText().toString().length()==0)
						_inputEtt.setText("0");
				// Adds one fiftieth of the maximum, at least 1, and caps the result at the maximum.
				// For example, a maximum of 200 moves the value in steps of 4.
				if ((int) (_pi.playerinfo.getUsergb()/100000.0) >= Integer
								.parseInt(_inputEtt.getText().toString())+ Math.max(1, _inputSeekBar.getMax()/50)) {
						_inputEtt.setText(String.valueOf(Integer.parseInt(_inputEtt.getText().toString())+ Math.max(1, _inputSeekBar.getMax()/50)));
				} else {
					_inputEtt.setText(String.valueOf(_inputSeekBar.getMax()));
				}
			}
		});
		
		_subtractBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(_inputEtt.getText().toString().length()==0)
					_inputEtt.setText("0");
				// Subtracts the same step but never goes below zero: with a maximum of 200 (step
				// 4) and a value of 3, the result would be negative, so the box is set to "0".
				if((Integer.parseInt(_inputEtt.getText().toString()) - Math.max(1, _inputSeekBar.getMax()/50))>=0){
					_inputEtt.setText(String.valueOf(Integer.parseInt(_inputEtt.getText().toString()) - Math.max(1, _inputSeekBar.getMax()/50)));
				}else{
					_inputEtt.setText("0");
				}
			}
		});
		
		_sureBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty or non-positive amounts are rejected with a message and nothing is sent.
				if(_inputEtt.getText().toString().length()==0||Integer.valueOf(_inputEtt.getText().toString()).intValue()<=0){
					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.persona_type_tag_putMoneyUnit),2);
				}else{
					/** 读取投资信息*/
					CityInvestmentDataInfo cid =Client.getInstance().investmentdata;
					CityInvestmentDataInfo.InvestmentData investdata =cid.getInvestData();
					Map<String, Object> obj = new HashMap<String, Object>();
					// Num is the count of 100000 units as text; the success message multiplies it
					// back to money.
					obj.put("Num", String.valueOf(_inputEtt.getText().toString()));
					// Type comes from the investment data that CityInvestmentView requests for the
					// row selected in its list.
					obj.put("Type", investdata.type);
					obj.put("Coin", 3);
					// The reply comes back as KEY_NET_INVEST_DO_INVEST and is handled in
					// handleEvent.
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_INVEST_DO_INVEST, "InvestUI.DoInvest", obj);
				}
			}
		});
		
		
	}
	/**
	 * Registration here and removal in close limit server events to the time the dialog is shown.
	 */
	@Override
	public void show() {
		/** 注册观察者*/
		Client.getInstance().registerObserver(this);
	}

	@Override
	public void close() {
		/** 关闭消息监听*/
		Client.getInstance().unRegisterObserver(this);
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_INVEST_DO_INVEST:
			/** 处理接收的投资信息*/
			showInvestSucceed();
			break;
		default:
			break;
		}
	}
	/**
	 * 投资成功
	 * 显示资金对话框
	 */
	public void showInvestSucceed() {
		/**	读取玩家信息*/
		PlayerInfo _pi = Client.getInstance().getPlayerinfo();
		/** 读取投资返回信息*/
		CityInvestReturnInfo investReturnInfo = Client.getInstance().investReturn;
		
		// A null return does nothing, so the dialog stays open and the input is kept.
		if (investReturnInfo != null) {
			// The string id is looked up by name, built from a fixed prefix plus the first Param
			// value.
			int _investType = ResourcesUtils.getId(R.string.class, "language_type_tag_invest"+investReturnInfo.getFuncTipData().Param[0]);
			// The amount is read from the edit box and multiplied by 100000 before the box is
			// reset below, so this must run first.
			PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(
			    R.string.persona_type_tag_putInvestMoney,new String[]{"",ResMgr.getInstance().getString(_investType),
						Utils.moneyFormat(Integer.valueOf(_inputEtt.getText().toString()).intValue()*100000)}),
										1);
			/** 更新显示数据*/
			_totalTxt.setText(Utils.moneyFormat(_pi.playerinfo.getUsergb()));
			// Funds and the seek bar maximum are recomputed from the updated player info.
			_inputSeekBar.setMax((int) (_pi.playerinfo.getUsergb()/100000.0));
			_inputEtt.setText("0");
			// CityInvestmentView opens this dialog under this id, so this closes the dialog itself.
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_INVEST_VIEW);
		}
	}
	
	class StockSeekBarChangeListener implements OnSeekBarChangeListener{
		@Override
		public void onProgressChanged(ImRichSeekBar seekBar, int process,boolean fromUser) {
			// Copies the seek bar position into the box, which runs the text watcher in turn.
			_inputEtt.setText(String.valueOf(process));
		}
		@Override
		public void onStartTrackingTouch(ImRichSeekBar seekBar) {
		}
		@Override
		public void onStopTrackingTouch(ImRichSeekBar seekBar) {
		}
	}
	class InvestEditTextWatcher implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		@Override
		public void afterTextChanged(Editable txt) {
			// Blank text gets a '0' appended, so the box never stays empty.
			if (txt==null||txt.toString().trim().length()<1) {
				txt.append('0');
			} else {
				if(Integer.parseInt(txt.toString())>_inputSeekBar.getMax()){
					// Clearing changes the Editable, so afterTextChanged runs again and appends
					// '0'. With a maximum of 23, typing 30 therefore leaves "0", not 23.
					txt.clear();
				}
			}

			// Keeps the cursor at the end of the text after these edits.
			_inputEtt.setSelection(txt.toString().trim().length());
			// The seek bar follows whatever amount remains in the box.
			_inputSeekBar.setProgress(Integer.parseInt(txt.toString()));
		}
	};
}
