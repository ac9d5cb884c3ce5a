/*
 * Shows a popup dialog whose message and buttons depend on the string form of the popup data:
 * "Exchange2", "Exchange3", "Receive1", "Receive2", or the continue-receive text for any other
 * value. `initData` hides every button and clears the text, then `dialogProcessing` shows only the
 * buttons for that type. `show` runs `initData` again when data is set, so a reused dialog is
 * reconfigured for its new type. The exchange, receive and continue buttons send a request through
 * `sendRequestWithWaiting` and then close a dialog by id. The donate and recharge buttons open
 * other popups. `handleEvent` does nothing, even though the view registers as an observer.
 */
package com.renronex.imrich.ui.process;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyDepartmentInfo;
import com.renronex.imrich.info.process.ProcessGetExchangeInfo;
import com.renronex.imrich.info.process.ProcessGetReceiveInfo;
import com.renronex.imrich.info.process.ProcessReceiveOperationInfo;
import com.renronex.imrich.ui.club.ClubWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.recharge.RechargeView;

import java.util.HashMap;
import java.util.Map;

public class ProcessDialogView extends IPopupView implements IObserver 
{
	private View _view;
	private Button _exchangeBtn;
	private Button _cancelBtn;
	private Button _receiveBtn;
	private Button _continueBtn;
	private Button _donatedBtn;
	private Button _rechargeableBtn;
	private TextView _contentTxt;
	
	@Override
	public View getView() 
	{
		return _view;
	}

	@Override
	public void init(Context context, int screenW, int screenH) 
	{
		_view = LayoutInflater.from(context).inflate(R.layout.process_dialog_view, null, false);
		
		//领取银票
		_exchangeBtn = (Button)_view.findViewById(R.id.process_exchange);
		//取消
		_cancelBtn = (Button)_view.findViewById(R.id.process_cancel);
		//接受
		_receiveBtn = (Button)_view.findViewById(R.id.process_receive);
		//继续领取
		_continueBtn = (Button)_view.findViewById(R.id.process_receive_continue);
		//捐赠计划
		_donatedBtn = (Button)_view.findViewById(R.id.process_donated);
		//立即充值
		_rechargeableBtn = (Button)_view.findViewById(R.id.process_rechargeable);
		//内容
		_contentTxt = (TextView)_view.findViewById(R.id.process_context);
		
		initData();
		setEventListener();
	}
	
	/**
	 * Hiding all six buttons first ensures no button left visible by an earlier dialog type stays
	 * on screen.
	 */
	private void initData()
	{
		_exchangeBtn.setVisibility(View.GONE);
		_cancelBtn.setVisibility(View.GONE);
		_receiveBtn.setVisibility(View.GONE);
		_continueBtn.setVisibility(View.GONE);
		_donatedBtn.setVisibility(View.GONE);
		_rechargeableBtn.setVisibility(View.GONE);
		_contentTxt.setText(null);
		
		dialogProcessing();
	}
	
	private void dialogProcessing()
	{
		// The data must be non-null here, and `init` calls this path unconditionally, so the data
		// has to be set before `init`.
		String type = getData().toString();
		if (type.equals("Exchange2"))
		{
			ProcessGetExchangeInfo exchangeInfo = Client.getInstance().exchangeSliver;
			ProcessGetExchangeInfo.GetExchangeData exchange = exchangeInfo.getSliverTicketData();
			_exchangeBtn.setVisibility(View.VISIBLE);
			_cancelBtn.setVisibility(View.VISIBLE);
			// The amount shown is the ticket limit minus the tickets already owned; for example, a
			// limit of 500 with 120 owned shows 380.
			_contentTxt.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_Prompt, 
					new String[]{String.valueOf(exchange.SliverTicketLimit-exchange.OwnSliver)}));
		}
		else if(type.equals("Exchange3"))
		{
			_contentTxt.setText(ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_NatureGain_tip_02));
			_donatedBtn.setVisibility(View.VISIBLE);
		}
		else if(type.equals("Receive1"))
		{
			ProcessReceiveOperationInfo receiveOperationInfo = Client.getInstance().receiveOperation;
			ProcessReceiveOperationInfo.SliverData sliver = receiveOperationInfo.getSliverData();
			_receiveBtn.setVisibility(View.VISIBLE);
			// The ticket value is cast to int before formatting, so no fractional part appears in
			// the text.
			_contentTxt.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_ForceGain_tip_02, 
					new String[]{String.valueOf((int) sliver.SliverTicket)}));
		}
		else if(type.equals("Receive2"))
		{
			ProcessReceiveOperationInfo receiveOperationInfo = Client.getInstance().receiveOperation;
			ProcessReceiveOperationInfo.SliverData sliver = receiveOperationInfo.getSliverData();
			_rechargeableBtn.setVisibility(View.VISIBLE);
			_contentTxt.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_ForceGain_tip_03, 
					new String[]{sliver.ReceiveCost}));
		}
		else
		{
			// Any unmatched type string, including an unexpected one, shows the continue-receive
			// text and button.
			showReceiveInfo();
		}
	}
	
	private void setEventListener()
	{
		_exchangeBtn.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				CompanyDepartmentInfo info = Client.getInstance().departmentInfo;
				
				Map<String,Object> obj = new HashMap<String,Object>();
				obj.put("UserId", info.getUserId());
				obj.put("CompanyId", info.getCompanyId());
				obj.put("ClubId", info.getClubId());
				obj.put("Action", "DoneReceive");
				// The request goes out with the waiting overlay before the dialog is closed under
				// the `EXCHANGE2` id.
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_Commerce_SliverTicket, "ClubUI.SliverTicket", obj);
				PopupViewMgr.getInstance().closeWindowById(ViewKeys.EXCHANGE2_DIALOG_VIEW);
			}
		});
		
		_cancelBtn.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				PopupViewMgr.getInstance().closeWindowById(ViewKeys.EXCHANGE2_DIALOG_VIEW);
			}
		});
		
		_receiveBtn.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				// The club id for the request comes from `receiveSliver`, while the dialog text
				// was built from `receiveOperation`.
				ProcessGetReceiveInfo receive = Client.getInstance().receiveSliver;
				ProcessGetReceiveInfo.GetReceiveData receiveData = receive.getSliverTicketData();
				
				Map<String,Object> obj = new HashMap<String,Object>();
				obj.put("ClubId", receiveData.ClubId);
				obj.put("Action", "DoneReceive");
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_Commerce_StrongSliverTicket, "ClubUI.StrongSliverTicket", obj);
				PopupViewMgr.getInstance().closeWindowById(ViewKeys.RECEIVE1_DIALOG_VIEW);
			}
		});
		
		_continueBtn.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				ProcessGetReceiveInfo receive = Client.getInstance().receiveSliver;
				ProcessGetReceiveInfo.GetReceiveData receiveData = receive.getSliverTicketData();
				
				Map<String,Object> obj = new HashMap<String,Object>();
				obj.put("ClubId", receiveData.ClubId);
				// The continue button sends the action "Receive", while the receive button sends
				// "DoneReceive" to the same endpoint.
				obj.put("Action", "Receive");
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_Commerce_StrongSliverTicket, "ClubUI.StrongSliverTicket", obj);
				PopupViewMgr.getInstance().closeWindowById(ViewKeys.RECEIVE3_DIALOG_VIEW);
			}
		});
		
		_donatedBtn.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				Map<String,Object> params = new HashMap<String,Object>();
				params.put("index1", 0);
				params.put("index2", 2);
				// Opening the club window does not close this dialog.
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_VIEW,ClubWindow.class, params,
						Global.screenWidth, Global.screenHeight,R.layout.help_tool_btn,true,true,false);
			}
		});
		
		_rechargeableBtn.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				// The recharge view is opened with null data.
				PopupViewMgr.getInstance().popupView(ViewKeys.RECHARGE_VIEW,RechargeView.class, null,
						Global.screenWidth, Global.screenHeight,-1,false,true,true);
			}
		});
	}
	
	@Override
	public void show() 
	{
		// The observer is registered before `initData` runs, and it is removed again in `close`.
		Client.getInstance().registerObserver(this);
		if(getData()!=null)
			initData();
	}

	@Override
	public void close() 
	{
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) 
	{
	}
	
	private void showReceiveInfo()
	{
		ProcessReceiveOperationInfo receiveOperationInfo = Client.getInstance().receiveOperation;
		ProcessReceiveOperationInfo.SliverData sliver = receiveOperationInfo.getSliverData();
		_continueBtn.setVisibility(View.VISIBLE);
		// The four placeholders are filled in order: the ticket count as an int, the receive cost,
		// the receive number and the remaining receive number.
		_contentTxt.setText(LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_tag_commerce_ForceGain_tip_01, 
				new String[]{String.valueOf((int) sliver.SliverTicket), sliver.ReceiveCost, sliver.ReceiveNumber, sliver.LeaveReceiveNumber}));
	}

}
