/*
 * Shows the outcome of a staff action as a single-tab popup, with a countdown bar, a speed-up
 * button and a button to repeat the action. init builds the view and picks the title and labels
 * from the window id; show then either renders HTML passed as a String (skill learning) or starts
 * a one-second timer and renders colored result lines from the JSONObject data. The timer,
 * speedtipFunc and setProgressInfo share the department progress record in Client. The result
 * builders count entries into _exeNum, which the repeat button sends on to the next popup.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.TimeUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaffActionResultView extends IPopupView implements IObserver {
	/**
	 * Key into Client's gDepartmentProgressInfo; every timer tick, speed-up request and cost
	 * lookup here uses this one record.
	 */
	private static final int _DepartmentProgressId = 1;//部门id
	private TabHostFixedStyle _mainHost;
	private LinearLayout _mainView;
	private Button _continueBtn;
	private ImRichProgressBar _resultProBar;
	private Button _speedUp;
	private Handler _handler;
	private TextView _noteTV;
	private TextView _needGoldTV;
	/**
	 * Number of ExecuteResult entries counted by the message builders, reset by show and close;
	 * onActionAgain puts it in front of the data string for the next popup.
	 */
	private int _exeNum = 0;
	/**
	 * Speed-up cost, set only when speedtipFunc takes its visible branch; onGoldSpeedUp compares
	 * it with the player's gold.
	 */
	private long _gCoin;

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_handler = new Handler();

		_mainHost = new TabHostFixedStyle(context);
		_mainHost.setup();
		_mainView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.processing_layout, null, false);
		Resources res = context.getResources();
		_mainView.setPadding(
				(int) res.getDimension(R.dimen.outside_tab_content_padding_left),
				(int) res.getDimension(R.dimen.outside_tab_content_padding_top),
				(int) res.getDimension(R.dimen.outside_tab_content_padding_right),
				(int) res.getDimension(R.dimen.outside_tab_content_padding_bottom));
		_mainView.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(
				R.drawable.pub_content_bg, w, h));

		_mainHost.getTabContentView().addView(_mainView);
		TextView tmpTV = (TextView) _mainView.findViewById(R.id.textView1);
		tmpTV.setVisibility(View.GONE);
		_resultProBar = (ImRichProgressBar) _mainView
				.findViewById(R.id.imRichTimerBar1);
		_continueBtn = (Button) _mainView.findViewById(R.id.button1);
		_speedUp = (Button) _mainView.findViewById(R.id.button2);
		_noteTV = (TextView) _mainView.findViewById(R.id.textView2);
		_needGoldTV = (TextView) _mainView.findViewById(R.id.textView3);
		// Max 0 means unset: setProgressInfo takes the first remaining-time value it gets as the
		// bar's full length.
		_resultProBar.setMax(0);
		_resultProBar.setText("");
		_resultProBar.openAnimation();
		_continueBtn.setOnClickListener(onActionAgain);
		_speedUp.setOnClickListener(onGoldSpeedUp);
		_speedUp.setText(ResMgr.getInstance().getString(
				R.string.language_type_tag_coinspeed));
		String title = "";
		// Depends on getId() being set before init. An id not listed leaves the tab title empty
		// and the continue button with its layout text.
		switch (getId()) {
		case ViewKeys.VK_STAFF_TRAIN_RESULT:
			title = ResMgr.getInstance().getString(
					R.string.lan_employee_type_title_studyResult);
			_continueBtn
					.setText(ResMgr.getInstance().getString(
							R.string.lan_employee_type_tag_continueStudy));
			break;
		case ViewKeys.VK_STAFF_FOSTER_RESULT:
			title = ResMgr.getInstance().getString(
					R.string.lan_employee_type_title_futherResult);
			_continueBtn
					.setText(ResMgr.getInstance().getString(
							R.string.lan_employee_type_tag_continueEmpFurther));
			break;
		case ViewKeys.VK_STAFF_COMM_RESULT:
			title = ResMgr.getInstance().getString(
					R.string.lan_employee_type_title_goutoResult);
			_continueBtn.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_continueTalk));
			break;
		case ViewKeys.VK_STAFF_EDU_RESULT:
			title = ResMgr.getInstance().getString(
					R.string.lan_employee_type_title_jinXiuResult);
			_continueBtn.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_continueJinQiu));
			break;
		case ViewKeys.VK_STAFF_SKILL_FOSTER_RESULT:
			title = ResMgr.getInstance().getString(
					R.string.lan_employee_type_title_skillFutherResult);
			_continueBtn.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_continueFurther));
			break;
		case ViewKeys.VK_STAFF_SKILL_LEARN_RESULT:
			title = ResMgr.getInstance().getString(
					R.string.lan_employee_type_title_skillLearn);
			_continueBtn.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_btnLearnGoOn));
			// Skill learning swaps in its own repeat handler and hides the bar's container,
			// because show gives it no countdown.
			_continueBtn.setOnClickListener(onSkillLearnAain);
			ViewGroup rl = (ViewGroup) _resultProBar.getParent();
			rl.setVisibility(View.GONE);
			break;
		case ViewKeys.VK_STAFF_DO_CHANGE_SKILL:
			title = ResMgr.getInstance().getString(
					R.string.lan_employee_type_title_SkillChangeResult);
			_continueBtn.setText(ResMgr.getInstance().getString(
					R.string.lan_employee_type_tag_continueChange));
			break;
		}
		// A single tab, whose content is the processTab view inflated into _mainView above.
		_mainHost.addTab(_mainHost.newTabSpec(title).setIndicator(
				TabHostFixedStyle.createTabBtn(context, title)).setContent(
				R.id.processTab));

	}

	@Override
	public void show() {
		// Resetting the count and the bar's max lets a reused popup start a fresh bar. Otherwise
		// the max left from the last showing would still scale the new countdown.
		_exeNum = 0;
		_resultProBar.setMax(0);
		if (getId() == ViewKeys.VK_STAFF_SKILL_LEARN_RESULT) {
			// For this id the data is an HTML String, not the JSONObject the other branches cast
			// it to, so no timer or speedtipFunc call may run here.
			String htmlStr = (String) getData();
			Paint.FontMetrics fm = _noteTV.getPaint().getFontMetrics();
			final double fh = fm.descent - fm.ascent;
			_noteTV.setText(Html.fromHtml(htmlStr, new Html.ImageGetter() {
				public Drawable getDrawable(String source) {
					ResMgr rm = ResMgr.getInstance();
					Drawable drawable = rm.getDrawableById(
							rm.buildDrawableResId(source), 0, 0);
					// Each inline image is sized from the text's font height, five heights wide
					// and one tall; for example, a 20 px font height gives a 100×20 image.
					drawable.setBounds(0, 0, (int) fh * 5, (int) fh);
					return drawable;
				}
			}, null));
		} else {
			// The first tick comes one second later, so showResultMsg paints the starting state at
			// once.
			_handler.postDelayed(onTimer, 1000);
			showResultMsg();
		}
	}

	@Override
	public void close() {
		// Stops the self-rescheduling timer; for the skill-learning id nothing was posted, so the
		// call has no effect.
		_handler.removeCallbacks(onTimer);
		_exeNum = 0;
	}

	private Runnable onTimer = new Runnable() {
		public void run() {
			// Step passed to reduceNeedTimes: 1 normally, -1 while the process view is open.
			int value = 1;
			// 跟据窗口的状态更新时间
			if (PopupViewMgr.getInstance().isShowing(ViewKeys.VK_PROCESS_VIEW)) {
				value = -1;
			}
			Client.getInstance().gDepartmentProgressInfo.reduceNeedTimes(
					_DepartmentProgressId, value);
			speedtipFunc(Client.getInstance().gDepartmentProgressInfo
					.getNeedTimes(_DepartmentProgressId));
			// Posts itself again every 1000 ms until close removes it.
			_handler.postDelayed(this, 1000);
		}
	};

	private void showResultMsg() {
		speedtipFunc(Client.getInstance().gDepartmentProgressInfo
				.getNeedTimes(_DepartmentProgressId));
		// Rendered as HTML with link support; entries come from setColorStr as font-wrapped lines.
		String str = getResultMsg();
		LinkText.addHtmlLinkSupport(_noteTV, str, null);
	}

	private void setProgressInfo(ImRichProgressBar pb, int curPro,
			String txt, int color) {
		if (pb != null) {
			// Sets the max only while it is unset. For example, after show the first value of 300
			// becomes the max, and a later 120 draws at 120/300.
			if (pb.getMax() <= 0) {
				pb.setMax(curPro);
			}
			// When the countdown reaches 0 the max goes back to unset, so the next non-zero value
			// starts a new full-length bar.
			if (curPro == 0 && pb.getMax() > 0) {
				pb.setMax(0);
			}
			pb.setProgress(curPro);
			// Callers pass -1 to keep the bar's current text color.
			if (color > 0) {
				pb.setTextColor(color);
			}
			pb.setText(txt);
		}
	}

	private void speedtipFunc(long surplusTime) {
		// optInt gives 0 if the key is absent, and then any time left above 0 shows the speed-up
		// option.
		int freeTime = ((JSONObject) getData()).optInt("NeedTotalTime");
		// For example, NeedTotalTime 60: with 90 s left, the speed-up button shows and continue is
		// disabled; at 60 s or less, continue is enabled and the price text is cleared.
		if (surplusTime > freeTime) {
			_speedUp.setVisibility(View.VISIBLE);
			_continueBtn.setEnabled(false);
			_gCoin = Client.getInstance().gDepartmentProgressInfo
					.getTimeRate(_DepartmentProgressId);
			_needGoldTV
					.setText(ResMgr.getInstance().getString(
							R.string.lan_shop_type_tag_shopunitcost)
							+ _gCoin
							+ ResMgr.getInstance().getString(
									R.string.language_type_tag_brandPrice_1));
		} else {
			_speedUp.setVisibility(View.INVISIBLE);
			_continueBtn.setEnabled(true);
			_needGoldTV.setText("");
		}
		// The remaining seconds are split into hour, minute and second parts and filled into the
		// digital-watch template in that order.
		Map<String, String> needObj = TimeUtil.formatDate(surplusTime, true);
		String[] rgx = { needObj.get("hour"), needObj.get("minute"),
				needObj.get("second") };
		String needTip = LanguageXmlMgr.getXmlTextValue(
				R.string.language_type_tag_digital_watch, rgx);
		setProgressInfo(_resultProBar, (int) surplusTime, needTip, -1);
	}

	// 金币加速
	private OnClickListener onGoldSpeedUp = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// The popup is closed before the gold check, so it is gone in either branch.
			PopupViewMgr.getInstance().closeWindowById(getId());
			PlayerInfo pi = Client.getInstance().getPlayerinfo();
			// If player info is null, the gold check is skipped and the speed-up request is sent.
			if (pi != null && _gCoin > pi.playerinfo.getUsergold()) {
				PopupViewMgr.getInstance().showNoGoldPanel(_gCoin);
			} else {
				ProcessHandler.goldSpeedUp(_DepartmentProgressId);
			}
		}
	};

	// 继续执行
	private OnClickListener onActionAgain = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// Read before the window closes; it holds the entry count from this showing's result
			// message.
			int id = _exeNum;
			PopupViewMgr.getInstance().closeWindowById(getId());
			JSONObject jsobj = ((JSONObject) getData());
			int actionType = jsobj.optInt("ActionType");
			String idArrStr = jsobj.optString("ExeObj");
			// For example, three result entries and ExeObj "12,15" give "3/12,15".
			String data = id + "/" + idArrStr;
			// Types 1–4 open the matching action popup with the built string. Types 5 and 6 only
			// notify observers, and any other type just closes this window.
			switch (actionType) {
			case 1:// 进修
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_STAFF_STAFF_EDU,
						StaffUplevelView.class, data, Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, true,
						true, false);
				break;
			case 2:// 沟通
				PopupViewMgr.getInstance().popupDialog(
						ResMgr.getInstance().getString(
								R.string.lan_employee_type_tag_communicateTitle),
						ViewKeys.VK_STAFF_STAFF_COMM,
						StaffActionEffectView.class, data, 0, 0, false);
				break;
			case 3:// 学习
				PopupViewMgr
						.getInstance()
						.popupDialog(
								ResMgr.getInstance()
										.getString(
												R.string.lan_employee_type_tag_studyTitle),
								ViewKeys.VK_STAFF_STAFF_FOSTER,
								StaffActionEffectView.class, data, 0, 0, false);
				break;
			case 4:// 培训
				PopupViewMgr
						.getInstance()
						.popupDialog(
								ResMgr.getInstance()
										.getString(
												R.string.lan_employee_type_tag_trainTitle),
								ViewKeys.VK_STAFF_STAFF_TRAIN,
								StaffActionEffectView.class, data, 0, 0, false);
				break;
			case 5:// 技能进修
				Client.getInstance().notifyObservers(KEYS.KEY_MSG_SKILL_FURTHER_AGAIN,
						0, null);
				break;
			case 6:// 技能替换
				Client.getInstance().notifyObservers(
						KEYS.KEY_MSG_SKILL_CHANGE_AGAIN, 0, null);
				break;
			}
		}
	};

	// 继续学习技能
	private OnClickListener onSkillLearnAain = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// Closes the top window, not this id, and then passes the same HTML data on with the
			// learn-again message.
			PopupViewMgr.getInstance().closeTopWindow();
			Client.getInstance().notifyObservers(
					KEYS.KEY_MSG_SKILL_LEARN_AGAIN, 0, getData());
		}
	};

	// 根据行动类型生成结果信息
	private String getResultMsg() {
		// Chooses the builder: 5 is skill further, 6 is skill change, 1 is jinQiu, and every other
		// type, or a missing one read as 0, goes to cultivateMsg.
		int actionType = ((JSONObject) getData()).optInt("ActionType");
		String str = "";
		if (actionType == 5) {
			str = skillFurther();
		} else if (actionType == 6) {
			str = skillChange();
		} else if (actionType == 1) {
			str = jinQiuMsg();
		} else {
			str = cultivateMsg();
		}
		return str;
	}

	// 技能进修结果
	private String skillFurther() {
		JSONObject jsobj = (JSONObject) getData();
		String str = "";
		JSONArray ja = jsobj.optJSONArray("ExecuteResult");
		if (ja == null) {
			return str;
		}
		for (int i = 0; i < ja.length(); i++) {
			// Counted before the null check, so null entries still add to _exeNum.
			_exeNum++;
			JSONObject msgObj = ja.optJSONObject(i);
			if (msgObj == null)
				continue;

			JSONArray jaParam = msgObj.optJSONArray("Param");
			String msgstr = msgObj.optString("Msg");
			String indexStr = "";
			String skillName, skillLevel;
			// Only for "r12151" is Param[1] a skill id resolved through getStaffSkillName, with
			// the level at Param[2]. Other messages take the name and level from Param[0] and
			// Param[1].
			if (msgstr.equals("r12151")) {
				skillName = getStaffSkillName(jaParam.optInt(1));
				skillLevel = jaParam.optString(2);
			} else {
				skillName = jaParam.optString(0);
				skillLevel = jaParam.optString(1);
			}

			String[] arrTmp = { skillName, skillLevel };
			// The Msg code is appended to a fixed prefix to find the language template, which is
			// filled with the arguments.
			indexStr = LanguageXmlMgr.getContent("lan_employee_type_tag_"
					+ msgstr, null, arrTmp);
			// Each entry adds two spaces and then a colored line that ends in <br>.
			str = str + "  " + setColorStr(msgObj.optInt("Color"), indexStr);
		}
		return str;
	}

	// 技能替换结果
	private String skillChange() {
		JSONArray ja = ((JSONObject) getData()).optJSONArray("ExecuteResult");
		String str = "";
		if (ja == null) {
			return str;
		}
		for (int i = 0; i < ja.length(); i++) {
			_exeNum++;
			JSONObject msgObj = ja.optJSONObject(i);
			if (msgObj == null)
				continue;

			JSONArray jaParam = msgObj.optJSONArray("Param");
			String msgstr = msgObj.optString("Msg");
			String indexStr = "";
			String[] param = null;
			// The argument list depends on the code: "r12160" takes one name; "r12161" takes five,
			// with the skill id from Param[2] resolved once and used twice; other codes take the
			// first two params.
			if (msgstr.equals("r12160")) {
				String skillName = jaParam.optString(0);
				param = new String[] { skillName };
			} else if (msgstr.equals("r12161")) {
				String skillName = getStaffSkillName(jaParam.optInt(2));
				param = new String[] { jaParam.optString(0),
						getStaffSkillName(jaParam.optInt(1)), skillName,
						skillName, jaParam.optString(4) };
			} else {
				param = new String[] { jaParam.optString(0),
						jaParam.optString(1) };
			}
			indexStr = LanguageXmlMgr.getContent("lan_employee_type_tag_"
					+ msgstr, null, param);
			str = str + "  " + setColorStr(msgObj.optInt("Color"), indexStr);
		}
		return str;
	}

	// 进修结果
	private String jinQiuMsg() {
		JSONArray ja = ((JSONObject) getData()).optJSONArray("ExecuteResult");
		String str = "";
		if (ja == null) {
			return str;
		}
		for (int i = 0; i < ja.length(); i++) {
			_exeNum++;
			JSONObject msgObj = ja.optJSONObject(i);
			if (msgObj == null)
				continue;
			JSONArray jaParam = msgObj.optJSONArray("Param");
			String msgstr = msgObj.optString("Msg");
			String indexStr = "";
			String[] param = null;
			// This code resolves Param[2] as a skill id and adds it as the third argument.
			if (msgstr.equals("r12112")) {
				// 员工技能
				param = new String[] { jaParam.optString(0),
						jaParam.optString(1),
						getStaffSkillName(jaParam.optInt(2)) };
			} else {
				param = new String[] { jaParam.optString(0),
						jaParam.optString(1) };
			}
			indexStr = LanguageXmlMgr.getContent("lan_employee_type_tag_"
					+ msgstr, null, param);
			str = str + "  " + setColorStr(msgObj.optInt("Color"), indexStr);
		}
		return str;
	}

	// 学习,培训，沟通，返回结果
	private String cultivateMsg() {
		JSONArray ja = ((JSONObject) getData()).optJSONArray("ExecuteResult");
		String str = "";
		if (ja == null) {
			return str;
		}
		for (int i = 0; i < ja.length(); i++) {
			_exeNum++;
			JSONObject msgObj = ja.optJSONObject(i);
			if (msgObj == null)
				continue;
			JSONArray jaParam = msgObj.optJSONArray("Param");
			String msgstr = msgObj.optString("Msg");
			String indexStr = "";
			// Copies every Param as a string, in order, so the template gets as many arguments as
			// the server sent.
			String[] param = new String[jaParam.length()];
			for (int j = 0; j < jaParam.length(); j++) {
				param[j] = jaParam.optString(j);
			}
			indexStr = LanguageXmlMgr.getContent("lan_employee_type_tag_"
					+ msgstr, null, param);
			str = str + "  " + setColorStr(msgObj.optInt("Color"), indexStr);
		}
		return str;
	}

	/**
	 * Looks up the skill's display name in the language table by its numeric id.
	 */
	public String getStaffSkillName(int skillId) {
		return LanguageXmlMgr.getContent("lan_employee_type_tag_skillid"
				+ skillId, null, null);
	}

	/**
	 * Color 1 gives green; any other value, 0 included when the key is absent, gives red.
	 */
	private String setColorStr(int isColor, String str) {
		return (isColor == 1) ? "<font color=\"#00FF00\">" + str + "</font><br>"
				: "<font color=\"#FF0000\">" + str + "</font><br>";
	}

	/**
	 * Empty: this view ignores every event.
	 */
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
	}
}
