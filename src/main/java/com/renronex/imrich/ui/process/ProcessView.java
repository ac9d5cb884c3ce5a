/*
 * Shows a single-tab popup with one progress row per department (indices 1–5 and 9) and sends each
 * row click to the popup that fits that department's state. show() fills each department's open
 * level and open flag from MapConfig, registers for network process events, and starts a
 * one-second timer; close() undoes both. Each timer tick or process-info event counts down or
 * reloads the shared gDepartmentProgressInfo and redraws every row. Each row shows locked
 * (grayed), idle, or running with its remaining time. init must run before show, and show and
 * close must be called in pairs.
 */
package com.renronex.imrich.ui.process;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.ui.shop.PurchaseView;
import com.renronex.imrich.ui.staff.StaffSkillsFosterView;
import com.renronex.imrich.utils.GrayUtils;
import com.renronex.imrich.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProcessView extends IPopupView implements IObserver {
	/**
	 * Column indexes into each _depNameObj row: name is the config key, btn is the open level as
	 * text, and open is "true" or "false".
	 */
	private final static int name = 0, btn = 1, open = 2;
	private TabHost _host;
	private Handler _handler;

	/**
	 * Department ids, which are also indexes into _pBars and _depNameObj; ids 6–8 have empty rows
	 * and no bar, and tag_max sizes _pBars.
	 */
	public final static int adtag = 1;
	public final static int fdtag = 2;
	public final static int pdtag = 3;
	public final static int prdtag = 4;
	public final static int mdtag = 5;
	public final static int dailytag = 9;
	public final static int tag_max = 10;
	
	
	/**
	 * Indexed by getProcessMaxLimit in onShowProgressDepText, so only limit values 0 and 1 map to
	 * a drawable: 0 gives the default drawable and 1 the green one.
	 */
	private final static int[] BACKGROUND_COLOR = { R.drawable.public_progress, R.drawable.public_progress_green};
	private ImRichProgressBar[] _pBars;

	/**
	 * Rows are indexed by department id, and the empty rows at 0 and 6–8 are skipped by show() and
	 * displayProgress(0). Each full row is also passed whole as the format arguments for the "open
	 * level" message, so it must keep its three columns.
	 */
	private String[][] _depNameObj = {
			new String[] {},// 0
			new String[] { "adtag", "0", "false" },// 1
			new String[] { "fdtag", "0", "false" },// 2
			new String[] { "pdtag", "0", "false" },// 3
			new String[] { "prdtag", "0", "false" },// 4
			new String[] { "mdtag", "0", "false" },// 5
			new String[] {},// 6
			new String[] {},// 7
			new String[] {},// 8
			new String[] { "dailytag", "0", "false" }// 9
	};

	private LinearLayout _administrative, _publicist, _financial, _market,
			_planning, _affairs;

	public View getView() {
		return _host;
	}

	public void init(Context context, int width, int height) {
		_handler = new Handler();
		// Slots 0, 6, 7 and 8 stay null because no layout bar is bound to them.
		_pBars = new ImRichProgressBar[tag_max];
		_host = new TabHostFixedStyle(context);
		_host.setup();
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.process_view, null, false);

		_host.getTabContentView().addView(rl);
		String tabName = ResMgr.getInstance().getString(R.string.process_main);
		_host.addTab(_host
				.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.processTab));

		// Bars are stored by department id, not by layout order; for example the publicist bar
		// goes to slot 4 (prdtag) and the affairs bar to slot 9 (dailytag).
		_administrative = (LinearLayout) rl.findViewById(R.id.administrativeLL);
		_pBars[1] = (ImRichProgressBar) rl
				.findViewById(R.id.administrativeProgressBar);

		_publicist = (LinearLayout) rl.findViewById(R.id.publicistLL);
		_pBars[4] = (ImRichProgressBar) rl
				.findViewById(R.id.publicistProgressBar);

		_financial = (LinearLayout) rl.findViewById(R.id.financialLL);
		_pBars[2] = (ImRichProgressBar) rl
				.findViewById(R.id.financialProgressBar);

		_market = (LinearLayout) rl.findViewById(R.id.marketLL);
		_pBars[5] = (ImRichProgressBar) rl.findViewById(R.id.marketProgressBar);

		_planning = (LinearLayout) rl.findViewById(R.id.planningLL);
		_pBars[3] = (ImRichProgressBar) rl
				.findViewById(R.id.planningProgressBar);

		_affairs = (LinearLayout) rl.findViewById(R.id.affairsLL);
		_pBars[9] = (ImRichProgressBar) rl
				.findViewById(R.id.affairsProgressBar);

		// A max of 0 marks a bar as never assigned, which lets setProgressInfo take the first
		// value it receives as the bar's max.
		for (int i = 0; i < _pBars.length; i++) {
			if (_pBars[i] != null) {
				_pBars[i].setMax(0);
				_pBars[i].setTextSize(12);
			}
		}
		setEventListener();
		initData();
	}

	private void initData() {

	}

	private void setEventListener() {
		_administrative.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Every handler checks the open flag first, so a locked department only shows the
				// required open level and never opens a view.
				if (_depNameObj[adtag][open].equals("false")) {

					String msg = LanguageXmlMgr.getXmlTextValue(
							R.string.language_type_title_openlevel,
							_depNameObj[adtag]);

					PopupViewMgr.getInstance().showMessage(msg, 2);
				} else {
					// Nonzero progress means a countdown is running (setProgressInfo stores the
					// remaining time as progress). If the max limit for that running process is 0,
					// the handler shows the administrative process through ProcessHandler and
					// skips the foster view.
					if (_pBars[adtag].getProgress() != 0) {
						int tag = Client.getInstance().gDepartmentProgressInfo.getProcessMaxLimit(adtag);
						if(tag == 0) {
							ProcessHandler.showADProcess(-1);
							return;
						}
					}
					PopupViewMgr
							.getInstance()
							.popupView(ViewKeys.VK_STAFF_FOSTER_VIEW,
									StaffSkillsFosterView.class, "all",
									Global.screenWidth, Global.screenHeight, 0,
									true, true, false);
				}
			}
		});
		_publicist.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (_depNameObj[prdtag][open].equals("false")) {
					String msg = LanguageXmlMgr.getXmlTextValue(
							R.string.language_type_title_openlevel,
							_depNameObj[prdtag]);
					PopupViewMgr.getInstance().showMessage(msg, 2);
				} else {
					// The running-process window opens only when the max limit is 0 and the server
					// entry has flag 2; in every other case, including a missing entry, the
					// propaganda view opens.
					JSONObject publicist = Client.getInstance()
							.gDepartmentProgressInfo
							.getProgressInfo(prdtag);
					int tag = Client.getInstance().gDepartmentProgressInfo
							.getProcessMaxLimit(prdtag);
					if(tag == 0
							&& publicist != null && publicist.optInt("flag") == 2){
							PopupViewMgr
							.getInstance()
							.popupView(ViewKeys.PUBLICIST_VIEW,
									ProcessingWindow.class,
									null, Global.screenWidth,
									Global.screenHeight, 0,
									true, true, false);
					}else{
	
					PopupViewMgr
							.getInstance()
							.popupView(ViewKeys.VK_PUBLICIST_VIEW,
									com.renronex.imrich.ui.process.ProcessPropagandaView.class,
									null, Global.screenWidth,
									Global.screenHeight, R.layout.help_tool_btn,
									true, true, false);
					}
				}
			}
		});
		_financial.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				JSONObject financial = Client.getInstance().gDepartmentProgressInfo
						.getProgressInfo(fdtag);
				
				// The checks go in this order: locked department, then no club (club id "0"), then
				// a finished run (flag 2 and LesTimes greater than NeedTotalTime) opens the
				// processing window. Anything else opens the silver view.
				PlayerInfo play = Client.getInstance().getPlayerinfo();
				String clubid = play.playerinfo.getClubId();
				if (_depNameObj[fdtag][open].equals("false")) {
					String msg = LanguageXmlMgr.getXmlTextValue(
							R.string.language_type_title_openlevel,
							_depNameObj[fdtag]);
					PopupViewMgr.getInstance().showMessage(msg, 2);
				}else if("0".equals(clubid)){
						PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.language_type_tag_noaddclub), 2);
				}else if(financial != null && financial.optInt("flag") == 2 && 
							financial.optInt("LesTimes") > financial.optInt("NeedTotalTime")){
						PopupViewMgr
						.getInstance()
						.popupView(ViewKeys.FINANCIAL_VIEW,
								ProcessingWindow.class,
								null, Global.screenWidth,
								Global.screenHeight, 0,
								true, true, false);
				}else {
					
					PopupViewMgr
							.getInstance()
							.popupView(ViewKeys.VK_SILVER_VIEW,
									ProcessSilverView.class,
									null, Global.screenWidth,
									Global.screenHeight,
									R.layout.help_tool_btn,
									true, true, false);
				}
			}
		});
		_market.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (_depNameObj[mdtag][open].equals("false")) {
					String msg = LanguageXmlMgr.getXmlTextValue(
							R.string.language_type_title_openlevel,
							_depNameObj[mdtag]);
					PopupViewMgr.getInstance().showMessage(msg, 2);
				} else if (_pBars[mdtag].getProgress() != 0) {
					ProcessHandler.showMDProcess();
				} else {
					// Opens the purchase shop with a map that holds only a shopid key; a running
					// market process is shown through ProcessHandler instead.
					String PurchaseShopId = "";
					Map<String, String> obj = new HashMap<String, String>();
					obj.put("shopid", PurchaseShopId);
					PopupViewMgr
							.getInstance()
							.popupView(ViewKeys.VK_SHOP_PURCHASE,
									PurchaseView.class, obj,
									Global.screenWidth, Global.screenHeight,
									R.layout.help_tool_btn, true, true, false);
				}
			}
		});
		_planning.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Planning and affairs use the same rule: a running countdown opens
				// ProcessingWindow under the department's own key, and otherwise the department's
				// start view opens.
				if (_depNameObj[pdtag][open].equals("false")) {
					String msg = LanguageXmlMgr.getXmlTextValue(
							R.string.language_type_title_openlevel,
							_depNameObj[pdtag]);
					PopupViewMgr.getInstance().showMessage(msg, 2);
				} else if (_pBars[pdtag].getProgress() != 0) {
					PopupViewMgr
							.getInstance()
							.popupView(ViewKeys.PLANNING_VIEW,
									ProcessingWindow.class, null,
									Global.screenWidth, Global.screenHeight, 0,
									true, true, false);
				} else {
					PopupViewMgr
							.getInstance()
							.popupView(ViewKeys.VK_PLANNING_VIEW,
									ProcessMoraleView.class, null,
									Global.screenWidth, Global.screenHeight,
									R.layout.help_tool_btn, true, true, false);
				}
			}
		});
		_affairs.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (_depNameObj[dailytag][open].equals("false")) {
					String msg = LanguageXmlMgr.getXmlTextValue(
							R.string.language_type_title_openlevel,
							_depNameObj[dailytag]);
					PopupViewMgr.getInstance().showMessage(msg, 2);
				} else if (_pBars[dailytag].getProgress() != 0) {
					PopupViewMgr
							.getInstance()
							.popupView(ViewKeys.PERSONA_PROCESSING_WINDOW,
									ProcessingWindow.class, null,
									Global.screenWidth,
									Global.screenHeight, 0, true,
									true, false);
				} else {// 打开日常事务
					PopupViewMgr
							.getInstance()
							.popupView(ViewKeys.VK_AFFAIRS_VIEW,
									ProcessAffairsView.class, null,
									Global.screenWidth,
									Global.screenHeight, 0, true,
									true, false);
				}
			}
		});
	}

	/**
	 * The event payload is ignored; every process-info event, single or all, redraws all
	 * departments from gDepartmentProgressInfo.
	 */
	private void onGetAmfProgress(Object obj) {
		displayProgress(0);
	}

	private void setProgressInfo(ImRichProgressBar pb, int curPro, String txt,
			int bcolor) {
		if (pb == null)
			return;
		// First assignment: a bar that still has max 0 takes the incoming value as its max. For
		// example, an unassigned bar given 300 gets max 300 and progress 300.
		if (pb.getMax() <= 0) // 尚未分配过值
			pb.setMax(curPro);
		// A value of 0 sets the max back to 0, so the next nonzero value becomes the new max, the
		// same as on first entry.
		if (curPro == 0 && pb.getMax() > 0) {// 已完成，重置第一次进入状态
			pb.setMax(0);
		}
		pb.setProgress(curPro);
		// The drawable is reloaded from resources on every call, which happens once per second for
		// each shown department.
		pb.setProcessDrawable(pb.getContext().getResources().getDrawable(bcolor));
		pb.setText(txt);
	}

	/**
	 * 显示进度条
	 * 
	 * @param index 部门编号，0 表示全部
	 */
	private void displayProgress(int index) {
		// With index 0, the loop covers only rows that hold data, so the null bars at 0 and 6–8
		// are never touched.
		if (index == 0) {

			for (int i = 0; i < _depNameObj.length; i++) {
				if (_depNameObj[i].length > 0) {
					showProgressUI(i);
				}
			}
			return;
		}
		showProgressUI(index);

	}

	/**
	 * 根据不同部门ID 显示progress ui 界面
	 * 
	 * @param depId
	 */
	private void showProgressUI(int depId) {
		// Ids outside 0..tag_max are ignored without any output.
		if (depId < 0 || depId > tag_max)
			return;
		JSONObject progress = Client
				.getInstance().gDepartmentProgressInfo
				.getProgressInfo(depId);
		// flag is true (idle) when the department has no progress entry or its Count is 0.
		boolean flag = progress == null || progress.optInt("Count") == 0 ? true
				: false;
		showDepText(_pBars[depId], depId, flag);
	}

	/**
	 * 显示部门text信息
	 * 
	 * @param pb
	 * @param depId
	 *            部门编号
	 * @param flag
	 */
	private void showDepText(ImRichProgressBar pb, int depId,
			boolean flag) {

		String processStatusCfg1 = LanguageXmlMgr.getXmlTextValue(
				R.string.language_type_tag_depastatus1, null);

		// 增加日常事务是否处理中的判断
		if (depId == dailytag) {
			// The daily-affairs flag is set to true here for every redraw of department 9; it is
			// cleared only when that department turns out to be running.
			ProcessHandler.gIstrue = true;
		}
		
		// Clears any filter on the bar's grandparent row before deciding again, so a row that has
		// just opened stops being gray.
		GrayUtils.setFilterNull((View)pb.getParent().getParent());

		// Locked and idle rows both show the department label plus status text 1 with progress 0;
		// only the locked row is then grayed.
		if (_depNameObj[depId][open].equals("false")) {
			String htmlText = LanguageXmlMgr.getContent("language_type_tag_depa"
							+ depId, null, null)
					+ processStatusCfg1;
			setProgressInfo(pb, 0, htmlText, BACKGROUND_COLOR[0]);
			GrayUtils.setGray((View)pb.getParent().getParent());
		} else if (flag) {
			String htmlText = LanguageXmlMgr.getContent("language_type_tag_depa"
							+ depId, null, null)
					+ processStatusCfg1;
			setProgressInfo(pb, 0, htmlText, BACKGROUND_COLOR[0]);
		} else {
			// Running state: the daily flag is set back to false, and the bar gets the countdown
			// text.
			if (depId == dailytag) {
				ProcessHandler.gIstrue = false;
			}
			onShowProgressDepText(pb, depId, true);
		}

	}

	/**
	 * 显示部门进度信息
	 * 
	 * @param pb
	 */
	private void onShowProgressDepText(ImRichProgressBar pb, int depId,
			boolean flag) {
		String processStatusCfg2 = LanguageXmlMgr.getXmlTextValue(
				R.string.language_type_tag_depastatus2, null);
		String processStatusCfg3 = LanguageXmlMgr.getXmlTextValue(
				R.string.language_type_tag_depastatus3, null);
		// curTime is the remaining time that onTimer decrements by one each tick, and totalTime is
		// the full duration; setting max to totalTime first means the bar drains from full toward
		// 0.
		int curTime = Client.getInstance().gDepartmentProgressInfo
				.getNeedTimes(depId);
		int totalTime = Client.getInstance().gDepartmentProgressInfo
				.getTotalTimes(depId);

		pb.setMax(totalTime);

		// The remaining time is split into hour, minute and second strings and placed into the
		// digital-watch text pattern.
		Map<String, String> needObj = TimeUtil.formatDate(curTime, true);
		String[] rgx = { needObj.get("hour"), needObj.get("minute"),
				needObj.get("second") };
		String needTip = LanguageXmlMgr.getXmlTextValue(
				R.string.language_type_tag_digital_watch, rgx);
		// A max limit of 0 picks status text 2 and the default drawable; a limit of 1 picks status
		// text 3 and the green drawable.
		int tag = Client.getInstance().gDepartmentProgressInfo.getProcessMaxLimit(depId);
		String s = tag == 0 ? processStatusCfg2 : processStatusCfg3;
		String htmlText = s+ "："+ needTip;
		setProgressInfo(pb, curTime, htmlText, BACKGROUND_COLOR[tag]);
	}

	public void show() {
		// Open flags are recomputed on each show, but they are only ever set to "true" here; a
		// department already marked open stays open on later calls.
		Client.getInstance().registerObserver(this);
		for (int i = 0; i < _depNameObj.length; i++) {
			if (_depNameObj[i].length > 0) {
				// getOpenLevel returns a pair: element 0 equal to 1 means the department is open,
				// and element 1 is the level that the locked message shows.
				int[] arrTmp = MapConfig.getOpenLevel(_depNameObj[i][name]);
				_depNameObj[i][btn] = Integer.toString(arrTmp[1]);
				if (arrTmp[0] == 1) {
					_depNameObj[i][open] = "true";
				}
			}
		}
		// Asks ProcessHandler to refresh the cooling times; the reply comes back through
		// handleEvent, which redraws the rows.
		ProcessHandler.updateSectionCoolingTime(0, null);
		// Starts the one-second countdown. Calling show twice without close would post a second
		// chain and make the countdown run twice as fast.
		_handler.postDelayed(onTimer, 1000);
	}

	public void close() {
		Client.getInstance().unRegisterObserver(this);
		// Removing the callback stops the chain; onTimer posts itself again only from inside
		// run().
		_handler.removeCallbacks(onTimer);
	}

	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		// Both the full and the single process-info events lead to the same full redraw.
		case KEYS.KEY_NET_SECTION_PROCESS_INFO_ALL:
		case KEYS.KEY_NET_SECTION_PROCESS_INFO_SINGLE:
			onGetAmfProgress(aData);

			break;
		default:
			break;
		}

	}
	private Runnable onTimer = new Runnable() {
		public void run() {
			// Each tick first lowers the shared remaining times by one, then redraws all rows,
			// then posts itself again about 1000 ms later.
			Client.getInstance().gDepartmentProgressInfo.reduceNeedTimes(1);
			displayProgress(0);
			_handler.postDelayed(this, 1000);
		}
	};
}
