/*
 * Shows a popup panel with one tab that holds two switchable sub-panels, one for exchanging silver
 * tickets and one for receiving them, each backed by server data. Opening the panel registers it
 * as an observer and requests department info. When that reply arrives, both panels' data loads
 * are sent, and each load reply fills the matching labels. The two action buttons send operation
 * requests; each operation reply reloads its panel and opens a result message or dialog. The
 * shared state is the data objects held on the Client singleton, which the handlers read after
 * each event, plus _type, which tells the result dialog which variant to show.
 */
package com.renronex.imrich.ui.process;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyDepartmentInfo;
import com.renronex.imrich.info.process.ProcessExchangeOperationInfo;
import com.renronex.imrich.info.process.ProcessGetExchangeInfo;
import com.renronex.imrich.info.process.ProcessGetReceiveInfo;
import com.renronex.imrich.info.process.ProcessReceiveOperationInfo;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理中心界面.
 */
public class ProcessSilverView extends IPopupView implements IObserver {

	// 切换tab
	private TabHost _host;

	/**
	 * The LL layouts are the two content panels, switched between VISIBLE and GONE. The RL layouts
	 * are the clickable headers. The bg layouts carry the selected state.
	 */
	private RelativeLayout _exchangeLL, _exchangeRL, _exchangebg, _receiveLL,
			_receiveRL, _receivebg;
	/**
	 * Indicator images; the switch methods keep exactly one of them visible.
	 */
	private ImageView _exchange, _receive;
	private Button _exchangeBtn, _receiveBtn;

	// 兑换
	private TextView _exchangeTxt, _mysilver, _contribution, _residual,
			_SkillTicket, _SingerTicket;

	// 领取
	private TextView _receiveTxt, _mysilverR, _costgold, _residualR,
			_SkillTicketR, _SingerTicketR;

	/**
	 * Colours are resolved once in init. Gold marks the active header text and green the inactive
	 * one.
	 */
	private int _gold, _green;

	/**
	 * Set just before each result dialog opens and passed as that dialog's data, e.g. "Exchange2"
	 * or "Receive3", so ProcessDialogView can tell which case fired.
	 */
	public String _type;

	/**
	 * Returns the TabHost built in init, so it is null until init has run.
	 */
	@Override
	public View getView() {
		return _host;
	}

	/**
	 * Builds the view tree, looks up all child views and wires the listeners. It must run before
	 * show, because the event handlers write into these views.
	 */
	@Override
	public void init(Context context, int w, int h) {
		// 切换tab
		_host = new TabHostFixedStyle(context);
		// A TabHost not hosted by a TabActivity needs setup() before addTab can be called.
		_host.setup();

		LinearLayout rl = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.process_silver_view, null, false);
		// The inflated layout is added to the tab content view first, so that
		// setContent(R.id.silverTab) can find that id inside it.
		_host.getTabContentView().addView(rl);

		String tabName = ResMgr.getInstance().getString(
				R.string.process_coin_centre);
		_host.addTab(_host
				.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.silverTab));

		// 兑换控件
		_exchangeLL = (RelativeLayout) rl.findViewById(R.id.exchangeLL);
		_exchangeRL = (RelativeLayout) rl.findViewById(R.id.exchangeRL);
		_exchangebg = (RelativeLayout) rl.findViewById(R.id.exchange);
		_exchange = (ImageView) rl.findViewById(R.id.exchangeIV);
		_exchangeBtn = (Button) rl.findViewById(R.id.morale_exchangebtn);
		_exchangeTxt = (TextView) rl.findViewById(R.id.txt_exchange);
		_mysilver = (TextView) rl.findViewById(R.id.mysilver);
		_contribution = (TextView) rl.findViewById(R.id.contribution_number);
		_residual = (TextView) rl.findViewById(R.id.residual);
		_SkillTicket = (TextView) rl.findViewById(R.id.SkillTicket);
		_SingerTicket = (TextView) rl.findViewById(R.id.SingerTicket);

		// 领取控件
		_receiveLL = (RelativeLayout) rl.findViewById(R.id.receiveLL);
		_receiveRL = (RelativeLayout) rl.findViewById(R.id.receiveRL);
		_receivebg = (RelativeLayout) rl.findViewById(R.id.receive);
		_receive = (ImageView) rl.findViewById(R.id.receiveIV);
		_receiveBtn = (Button) rl.findViewById(R.id.morale_receivebtn);
		_receiveTxt = (TextView) rl.findViewById(R.id.txt_receive);
		_mysilverR = (TextView) rl.findViewById(R.id.silver);
		_costgold = (TextView) rl.findViewById(R.id.gold);
		_residualR = (TextView) rl.findViewById(R.id.residue);
		_SkillTicketR = (TextView) rl.findViewById(R.id.canget);
		_SingerTicketR = (TextView) rl.findViewById(R.id.Single_canget);

		// 兑换按钮颜色
		_gold = context.getResources().getColor(R.color.public_gold);
		_green = context.getResources().getColor(R.color.public_green);

		// 增加事件处理
		setEventListener();

		// 兑换界面为默认界面
		_receive.setVisibility(View.INVISIBLE);
		_exchangebg.setSelected(true);
	}

	private void setEventListener() {
		// 兑换
		_exchangeRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exchangeProcessing();
			}
		});

		// 领取
		_receiveRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				receiveProcessing();
			}
		});

		// 领取按钮
		_receiveBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reads the cached receive data. If nothing has loaded yet, the click does
				// nothing. The ClubId comes from this data, not from department info, and the
				// reply arrives in handleEvent as StrongSliverTicket.
				ProcessGetReceiveInfo receive = Client.getInstance().receiveSliver;
				ProcessGetReceiveInfo.GetReceiveData receiveData = receive == null ? null : receive.getSliverTicketData();
				if (receiveData == null) {
					return;
				}
				// 显示遮罩进度条
				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put("ClubId", receiveData.ClubId);
				obj.put("Action", "Receive");
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_Commerce_StrongSliverTicket,
						"ClubUI.StrongSliverTicket", obj);
			}
		});

		// 兑换按钮
		_exchangeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sends the exchange operation with user, company and club ids taken from the
				// cached department info. The reply arrives in handleEvent as SliverTicket.
				CompanyDepartmentInfo info = Client.getInstance().departmentInfo;
				// 显示遮罩进度条
				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put("UserId", info.getUserId());
				obj.put("CompanyId", info.getCompanyId());
				obj.put("ClubId", info.getClubId());
				obj.put("Action", "Receive");
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_Commerce_SliverTicket,
						"ClubUI.SliverTicket", obj);
			}
		});
	}

	@Override
	public void show() {
		// Registering comes before the request so that the department-info reply is delivered to
		// handleEvent.
		Client.getInstance().registerObserver(this);
		sendSectionInfoRequest();
	}

	@Override
	public void close() {
		// After unregistering, replies that are still in flight no longer touch these views.
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Each reply key leads to the next step. Department info starts both panel loads, an
		// operation reply reloads its panel and shows the result, and a load reply fills the
		// labels.
		switch (iEvent) {
		case KEYS.KEY_NET_COMPANY_SECTION_INFO:
			sendExchangeRequest();
			sendReceiveRequest();
			break;
		case KEYS.KEY_NET_Commerce_SliverTicket:
			ProcessHandler.showFDProcess();
			// The reload reply later comes back as LoadExchangePanel and refreshes the counts
			// shown under the result popup.
			sendExchangeRequest();
			exchangeResultsProcessing();
			break;
		case KEYS.KEY_NET_Commerce_LoadSliverTicket:
			showReceiveData();
			break;
		case KEYS.KEY_NET_Commerce_StrongSliverTicket:
			// The reload comes back as LoadSliverTicket, which calls showReceiveData.
			sendReceiveRequest();
			receiveResultsProcessing();
			break;
		case KEYS.KEY_NET_Commerce_LoadExchangePanel:
			showExchangeData();
			break;
		default:
			break;
		}

	}

	// 领取处理
	private void receiveProcessing() {
		// Mirror of exchangeProcessing. It swaps indicators, text colours, selection and panels,
		// then refreshes the receive data so the newly shown panel is current.
		_exchange.setVisibility(View.INVISIBLE);
		_receive.setVisibility(View.VISIBLE);
		_exchangeTxt.setTextColor(_green);
		_receiveTxt.setTextColor(_gold);

		_exchangebg.setSelected(false);
		_receivebg.setSelected(true);

		_receiveLL.setVisibility(View.VISIBLE);
		_exchangeLL.setVisibility(View.GONE);

		sendReceiveRequest();
	}

	// 兑换处理
	private void exchangeProcessing() {
		// Switches to the exchange panel and re-requests its data on every header click.
		_exchange.setVisibility(View.VISIBLE);
		_receive.setVisibility(View.INVISIBLE);
		_exchangeTxt.setTextColor(_gold);
		_receiveTxt.setTextColor(_green);

		_exchangebg.setSelected(true);
		_receivebg.setSelected(false);

		_receiveLL.setVisibility(View.GONE);
		_exchangeLL.setVisibility(View.VISIBLE);

		sendExchangeRequest();
	}

	// 兑换结果处理
	private void exchangeResultsProcessing() {
		String resultNo;
		ProcessExchangeOperationInfo exchangeOperationInfo = Client
				.getInstance().exchangeOperation;
		if (exchangeOperationInfo != null) {
			ProcessExchangeOperationInfo.ProcessInfoData processInfo = exchangeOperationInfo
					.getProcessInfoData();
			// Flag 1 shows a short message formatted with the ticket amount, truncated to int, and
			// the exchange count; e.g. SliveTicket 30.0 and ExchangeNum 2 give the arguments "30"
			// and "2". Flag 2 and every other value open a dialog instead.
			if (processInfo.flag == 1) {
				resultNo = LanguageXmlMgr
						.getXmlTextValue(
								R.string.lan_commerce_type_title_CocForceGainPanelTip,
								new String[] {
										String.valueOf((int) processInfo.SliveTicket),
										String.valueOf(processInfo.ExchangeNum) });

				// 弹出提示信息
				PopupViewMgr.getInstance().showMessage(resultNo, 1);
			} else if (processInfo.flag == 2) {
				_type = "Exchange2";
				// The dialog is sized from the panel with integer division; e.g. a 1000x600 panel
				// gives an 800x400 dialog.
				PopupViewMgr
						.getInstance()
						.popupDialog(
								ResMgr.getInstance().getString(R.string.lan_commerce_type_title_CocSilvercoinPrompt),
								ViewKeys.EXCHANGE2_DIALOG_VIEW,
								ProcessDialogView.class,
								_type,
								Global.panelWidth * 4 / 5,
								Global.panelHeight * 2 / 3, false);
			} else {
				// Any flag other than 1 or 2 lands here, with its own view key and type.
				_type = "Exchange3";
				PopupViewMgr
						.getInstance()
						.popupDialog(
								ResMgr.getInstance().getString(R.string.lan_commerce_type_title_CocSilvercoinPrompt),
								ViewKeys.EXCHANGE3_DIALOG_VIEW,
								ProcessDialogView.class,
								_type,
								Global.panelWidth * 4 / 5,
								Global.panelHeight * 2 / 3, false);
			}
		}
	}

	// 领取结果处理
	private void receiveResultsProcessing() {
		ProcessReceiveOperationInfo receiveOperationInfo = Client.getInstance().receiveOperation;
		if (receiveOperationInfo != null) {
			ProcessReceiveOperationInfo.SliverData sliver = receiveOperationInfo.getSliverData();
			// Three outcomes, each with its own dialog key and _type. Flag 1, flag 2, and any
			// other value all open the same-sized dialog titled with the force-gain text.
			if (sliver.flag == 1) {
				_type = "Receive1";
				// 弹出提示信息框
				PopupViewMgr
						.getInstance()
						.popupDialog(
								ResMgr.getInstance().getString(R.string.lan_commerce_type_title_CocForceGainPanel),
								ViewKeys.RECEIVE1_DIALOG_VIEW,
								ProcessDialogView.class,
								_type,
								Global.panelWidth * 4 / 5,
								Global.panelHeight * 2 / 3, false);
			} else if (sliver.flag == 2) {
				_type = "Receive2";
				// 弹出提示信息框
				PopupViewMgr
						.getInstance()
						.popupDialog(
								ResMgr.getInstance().getString(R.string.lan_commerce_type_title_CocForceGainPanel),
								ViewKeys.RECEIVE2_DIALOG_VIEW,
								ProcessDialogView.class,
								_type,
								Global.panelWidth * 4 / 5,
								Global.panelHeight * 2 / 3, false);
			} else {
				_type = "Receive3";
				// 弹出提示信息框
				PopupViewMgr
						.getInstance()
						.popupDialog(
								ResMgr.getInstance().getString(R.string.lan_commerce_type_title_CocForceGainPanel),
								ViewKeys.RECEIVE3_DIALOG_VIEW,
								ProcessDialogView.class,
								_type,
								Global.panelWidth * 4 / 5,
								Global.panelHeight * 2 / 3, false);
			}
		}
	}

	// 显示兑换界面数据
	private void showExchangeData() {
		ProcessGetExchangeInfo exchangeInfo = Client.getInstance().exchangeSliver;
		// Fills the exchange labels. Silver is shown as "own/limit", e.g. OwnSliver 120 and
		// SliverTicketLimit 500 give "120/500". The skill value gets a "+" prefix after truncation
		// to int.
		ProcessGetExchangeInfo.GetExchangeData exchange = exchangeInfo.getSliverTicketData();
		if (exchange != null) {
			_mysilver.setText(exchange.OwnSliver + "/"
					+ exchange.SliverTicketLimit);
			_contribution.setText(String.valueOf(exchange.DevoteNum));
			_residual.setText(String.valueOf(exchange.TodayRecevie));
			_SingerTicket.setText(String.valueOf((int) exchange.SingerTicket));
			_SkillTicket.setText("+" + (int) exchange.SkillTicket);
		}
	}

	// 显示领取界面数据
	private void showReceiveData() {
		ProcessGetReceiveInfo receive = Client.getInstance().receiveSliver;
		// Same layout as the exchange panel but with receive fields. The cost label shows
		// StrongCost, and the remaining label shows today's strong-receive count.
		ProcessGetReceiveInfo.GetReceiveData receiveData = receive.getSliverTicketData();
		if (receiveData != null) {
			_mysilverR.setText(receiveData.OwnSliver + "/"
					+ receiveData.SliverTicketLimit);
			_costgold.setText(String.valueOf(receiveData.StrongCost));
			_residualR.setText(String.valueOf(receiveData.TodayStrongRecevie));
			_SingerTicketR.setText(String.valueOf((int) receiveData.SingerTicket));
			_SkillTicketR.setText("+" + (int) receiveData.SkillSliver);
		}
	}

	/**
	 * Asks for department type "2". The reply, KEY_NET_COMPANY_SECTION_INFO, is what starts both
	 * panel loads in handleEvent.
	 */
	private void sendSectionInfoRequest() {
		// 显示遮罩进度条
		Map<String, Object> obj = new HashMap<String, Object>();
		obj.put("DepartmentType", "2");
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_COMPANY_SECTION_INFO,
				"CompanyUI.DepartmentInfo", obj);
	}

	private void sendReceiveRequest() {
		// 显示遮罩进度条
		CompanyDepartmentInfo info = Client.getInstance().departmentInfo;
		// Sends nothing while department info is absent, so a header click before the first
		// department reply sends no request.
		if (info != null) {
			Map<String, Object> obj = new HashMap<String, Object>();
			obj.put("ClubId", info.getClubId());
			Client.getInstance()
					.sendRequestWithWaiting(
							KEYS.KEY_NET_Commerce_LoadSliverTicket,
							"ClubUI.LoadSliverTicket", obj);
		}
	}

	private void sendExchangeRequest() {
		// 显示遮罩进度条
		CompanyDepartmentInfo info = Client.getInstance().departmentInfo;
		// Same guard as sendReceiveRequest; the club id from department info keys the exchange
		// panel load.
		if (info != null) {
			Map<String, Object> obj = new HashMap<String, Object>();
			obj.put("ClubId", info.getClubId());
			Client.getInstance()
					.sendRequestWithWaiting(
							KEYS.KEY_NET_Commerce_LoadExchangePanel,
							"ClubUI.LoadExchangePanel", obj);
		}
	}

	@Override
	public void onToolBtnClick(int btnId) {
		// btnId is not used. The help page id depends on which panel is showing: "23" while
		// exchange is visible, "24" otherwise, opened full-screen.
		if (_exchangeLL.getVisibility() == View.VISIBLE) {
			PopupViewMgr.getInstance().popupView(
					ViewKeys.VK_HELP_VIEW,
					HelpView.class,
					"23",
					Global.screenWidth, Global.screenHeight, 0, true, true,
					false);
		} else {
			PopupViewMgr.getInstance().popupView(
					ViewKeys.VK_HELP_VIEW,
					HelpView.class,
					"24",
					Global.screenWidth, Global.screenHeight, 0, true, true,
					false);
		}
	}

}
