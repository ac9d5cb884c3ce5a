/*
 * Shows the detail pane for one managed skill slot, picked by the index given to setData. init
 * must run first, since it finds the child views and wires four buttons: three open popups and one
 * sends a study request for the selected skill. onShow registers this pane as a client observer
 * and calls onRefresh. onRefresh picks the matching SkillInfo from the client's skill list and
 * requests its details. When the KEY_NET_SKILLMANAGE_INFO event arrives, onDataRefresh reads
 * Client.skillInfo and draws either the learned view (flag 3) or the unlearned requirements (flag
 * 2).
 */
package com.renronex.imrich.ui.persona;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.persona.PersonaSkillInfo;
import com.renronex.imrich.info.persona.PersonaSkillListInfo;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.interfaces.IData;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.process.ProcessAffairsView;
import com.renronex.imrich.ui.recharge.RechargeView;
import com.renronex.imrich.utils.ColorUtils;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.TextSpanUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 个人管理界面/详细信息
 * 
 */
public class PersonaManagerialDetailContent implements IWindow, IData, IObserver {

	/** 视图 */
	private View _view;

	/** 上下文 */
	private Context _context;

	/** 数据 */
	private PersonaSkillListInfo.SkillInfo _data;

	/** 小区索引 */
	private int _index;

	/** 详细布局1 */
	private LinearLayout _layout1;

	/** 详细布局2 */
	private LinearLayout _layout2;

	/** 详细布局3 */
	private LinearLayout _layout3;

	/** 技能名称 */
	private TextView _skillName;

	/** 技能进度 */
	private ImRichProgressBar _skillProgress;

	/** 技能描述 */
	private TextView _skillDescription;

	/** 充值按钮 */
	private Button _rechargeButton;

	/** 日常事务按钮 */
	private Button _dailyButton;

	/** 学习按钮 */
	private Button _studyButton;

	/** 强化按钮 */
	private Button _improveButton;

	/** 未学习提示 */
	private TextView _unlearnTextView;

	/** 设置数据 */
	@Override
	public void setData(Object data) {
		// The index is parsed from the object's text, so a non-numeric value throws
		// NumberFormatException and a null one throws NullPointerException. onRefresh later
		// compares it to a street id minus one, so index 0 selects street id 1.
		_index = Integer.parseInt(data.toString());
	}

	/**
	 * 初始化
	 */
	@Override
	public void init(Context context) {
		_context = context;

		// 载入布局
		_view = LayoutInflater.from(context).inflate(
				R.layout.persona_managerial_content, null);

		// 技能布局1
		_layout1 = (LinearLayout) _view.findViewById(R.id.linearLayout1);

		// 技能布局2
		_layout2 = (LinearLayout) _view.findViewById(R.id.linearLayout2);

		// 技能布局3
		_layout3 = (LinearLayout) _view.findViewById(R.id.linearLayout3);

		// 技能名称
		_skillName = (TextView) _view.findViewById(R.id.textView1);

		// 技能进度
		_skillProgress = (ImRichProgressBar) _view
				.findViewById(R.id.progressBar1);

		// 技能描述
		_skillDescription = (TextView) _view.findViewById(R.id.textView2);

		// 充值按钮
		_rechargeButton = (Button) _view.findViewById(R.id.button1);

		// 日常事务按钮
		_dailyButton = (Button) _view.findViewById(R.id.button2);

		// 学习按钮
		_studyButton = (Button) _view.findViewById(R.id.button3);

		// 强化按钮
		_improveButton = (Button) _view.findViewById(R.id.button4);

		// 未学习提示
		_unlearnTextView = (TextView) _view.findViewById(R.id.textView3);

		// 充值按钮点击事件
		_rechargeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(
						ViewKeys.RECHARGE_VIEW, RechargeView.class, null,
						Global.screenWidth, Global.screenHeight, -1, false,
						true, true);
			}
		});

		// 日常事务按钮点击事件
		_dailyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_AFFAIRS_VIEW,
						ProcessAffairsView.class, null, Global.screenWidth,
						Global.screenHeight, 0, true, true, false);
			}
		});

		// 学习按钮点击事件
		_studyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the skill chosen by the most recent onRefresh. No reply to this request is
				// handled here, because handleEvent reacts only to KEY_NET_SKILLMANAGE_INFO.
				Map<String, String> params = new HashMap<String, String>();
				params.put("skillId", String.valueOf(_data.getSkillId()));
				Client.getInstance().sendRequest(KEYS.KEY_NET_STUDY_NEW_SKILL,
						"PlayerUI.studySkillManager", params);
			}
		});

		// 强化按钮点击事件
		_improveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance()
						.popupView(ViewKeys.PERSONA_SKILL_IMPROVE_WINDOW,
								PersonaImproveWindow.class, null,
								Global.screenWidth, Global.screenHeight, 0,
								true, true, false);
			}
		});

	}

	@Override
	public View getView() {
		// Stays null until init has inflated the layout.
		return _view;
	}

	@Override
	public void onShow() {
		// Registering before refreshing makes sure the reply to the request sent by onRefresh
		// reaches handleEvent.
		Client.getInstance().registerObserver(this);
		this.onRefresh();
	}

	@Override
	public void onHide() {
		// After this, replies to pending skill requests no longer reach this pane while it is
		// hidden.
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void onRefresh() {
		// Nothing is requested when the client has no skill list or no managed-skill array yet.
		PersonaSkillListInfo sli = Client.getInstance().skillListInfo;
		if (sli != null) {
			PersonaSkillListInfo.SkillInfo[] sia = sli.getSkillManageArray();
			if (null != sia) {
				for (PersonaSkillListInfo.SkillInfo si : sia) {
					// Every entry is checked and the last match wins. For example, index 2 selects
					// the entry with street id 3. If none matches, _data keeps whatever an earlier
					// refresh set.
					if (si.getStreetId() - 1 == _index) {
						_data = si;
					}
				}

				/** 查询技能 */
				Map<String, String> params = new HashMap<String, String>();
				params.put("skillId", String.valueOf(_data.getSkillId()));
				// The cached detail is cleared before the new request, so until the reply arrives
				// no earlier skill's detail is held there for onDataRefresh to draw.
				Client.getInstance().skillInfo = null;
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SKILLMANAGE_INFO,
						"PlayerUI.skillManageInfo", params);
			}
		}
	}

	/**
	 * 数据刷新
	 */
	protected void onDataRefresh() {
		// Draws only when a reply exists and a skill is selected. The id check drops replies that
		// belong to a different skill, and flags other than 3 and 2 leave every view unchanged.
		PersonaSkillInfo si = Client.getInstance().skillInfo;
		if (null != si && null != this._data) {

			if (this._data.getSkillId() == si.skillManageArray.skillId) {

				if (si.flag == 3) {// 已经学了

					_layout1.setVisibility(View.VISIBLE);
					_layout2.setVisibility(View.VISIBLE);
					_layout3.setVisibility(View.VISIBLE);
					_rechargeButton.setVisibility(View.GONE);
					_dailyButton.setVisibility(View.GONE);
					_studyButton.setVisibility(View.GONE);
					_unlearnTextView.setVisibility(View.GONE);

					/** 技能名称 */
					String preSkillName = "persona_type_tag_skilltype";
					// The string resource name is built from a prefix plus the skill id. For
					// example, skill id 5 gives "persona_type_tag_skilltype5", which is looked up
					// against R.string.
					String skillName = _context
							.getString(ResourcesUtils.getId(R.string.class,
									preSkillName + si.skillManageArray.skillId));
					// The level text is wrapped in parentheses. Level 4 at full level gives "(4" +
					// the level unit + the max text + ")", and a lower level leaves out the max
					// text.
					String level = "("
							+ String.valueOf(si.skillManageArray.skillLevel)
							+ _context.getString(R.string.common_unit_level)
							+ (si.skillManageArray.isFullLevel ? _context
									.getString(R.string.common_max) : "") + ")";
					// The name and the level text are passed as two segments, each with its own
					// colour.
					_skillName.setText(TextSpanUtil.getSpannableText(
							new String[] { skillName, level }, new int[] {
									ColorUtils.TEXT_INFO, ColorUtils.TEXT_LEVEL }));

					/** 技能进度 */
					_skillProgress
							.setProgress(si.skillManageArray.skillProcessFront);
					_skillProgress
							.setMax(si.skillManageArray.skillProcessBack);
					_skillProgress
							.setText(si.skillManageArray.skillProcessFront
									+ "/"
									+ si.skillManageArray.skillProcessBack);

					/** 技能描述 */
					String preSkillDescription = "persona_type_tag_skilluseful";
					String skillDescription = _context
							.getString(ResourcesUtils
									.getId(R.string.class,
											preSkillDescription
													+ si.skillManageArray.skillId));
					// setText replaces the old description, so repeated refreshes do not pile up
					// text. Each later line is added with append.
					_skillDescription.setText(skillDescription);
					_skillDescription.append("\n");
					String currentPrice = _context
							.getString(R.string.persona_currentPrice)
							+ si.skillManageArray.currentPrice;
					_skillDescription.append(currentPrice);
					SpannableString cps = TextSpanUtil
							.getIconSpannableFixedHeight(_context
									.getResources().getDrawable(
											R.drawable.ico_up),
									_skillDescription.getLineHeight());
					// The icon is scaled to the text's line height so it sits on the price line.
					_skillDescription.append(cps);

					/** 是否达到最大强化值 */
					if (si.skillManageArray.isFullLevel) {
						// At full level the improve button is hidden and no next-price line is
						// added.
						this._improveButton.setVisibility(View.GONE);
					} else {
						this._improveButton.setVisibility(View.VISIBLE);

						_skillDescription.append("\n");
						String nextPrice = _context
								.getString(R.string.persona_nextPrice)
								+ si.skillManageArray.nextPrice;
						_skillDescription.append(nextPrice);
						SpannableString nps = TextSpanUtil
								.getIconSpannableFixedHeight(_context
										.getResources().getDrawable(
												R.drawable.ico_up),
										_skillDescription.getLineHeight());
						_skillDescription.append(nps);
					}

				} else if (si.flag == 2) {// 学习未学习的

					// In the unlearned state the learned layouts are swapped for the requirement
					// text and the recharge, daily and study buttons.
					_layout1.setVisibility(View.GONE);
					_layout2.setVisibility(View.GONE);
					_layout3.setVisibility(View.GONE);
					_unlearnTextView.setVisibility(View.VISIBLE);
					_rechargeButton.setVisibility(View.VISIBLE);
					_dailyButton.setVisibility(View.VISIBLE);
					_studyButton.setVisibility(View.VISIBLE);
					_improveButton.setVisibility(View.GONE);

					/** 学习按钮是否可以点击 */
					if (si.skillManageArray.isStudy) {
						// Study is clickable only when the server marks the skill as learnable.
						this._studyButton.setEnabled(true);
					} else {
						this._studyButton.setEnabled(false);
					}

					/** 未学习___技能 */
					this._unlearnTextView.setText(null);

					String preUnlearnTextView = "persona_type_tag_skillid";
					String unlearnTextView = _context.getString(ResourcesUtils
							.getId(R.string.class, preUnlearnTextView
									+ si.skillManageArray.skillId));
					// Each paragraph starts with the same icon, sized to the current line height.
					SpannableString nps = TextSpanUtil
							.getIconSpannableFixedHeight(
									_context.getResources().getDrawable(
											R.drawable.pub_foregrounding),
									_unlearnTextView.getLineHeight());
					this._unlearnTextView.append(nps);
					this._unlearnTextView.append(unlearnTextView);

					/** 技能描述 */
					String preSkillDescription = "persona_type_tag_skilluseful";
					String skillDescription = _context
							.getString(ResourcesUtils
									.getId(R.string.class,
											preSkillDescription
													+ si.skillManageArray.skillId));
					_unlearnTextView.append(skillDescription);

					/** 学习说明1 */
					String preSkillStudyDescription1 = "persona_type_tag_identity";
					// The identity text is chosen by NeedStreetId. The template's placeholders
					// match the pattern {S<digits>} or {s<digits>}, for example {S1}.
					String skillStudyDescription1 = _context
							.getString(ResourcesUtils
									.getId(R.string.class,
											preSkillStudyDescription1
													+ si.skillManageArray.NeedStreetId));
					skillStudyDescription1 = LanguageXmlMgr
							.replaceRegex(
									_context
											.getString(R.string.persona_type_tag_skillStudyDescription1),
									"\\{[Ss]{1}(\\d+)\\}",
									skillStudyDescription1,
									si.skillManageArray.isArrive ? _context
											.getString(R.string.company_tag_reach)
											: _context
													.getString(R.string.company_tag_no_reach));
					nps = TextSpanUtil
							.getIconSpannableFixedHeight(
									_context.getResources().getDrawable(
											R.drawable.pub_foregrounding),
									_unlearnTextView.getLineHeight());
					_unlearnTextView.append("\n\n");
					_unlearnTextView.append(nps);
					// Each requirement line is tinted as a whole by its own condition flag.
					_unlearnTextView.append(TextSpanUtil.getSpannableText(
							skillStudyDescription1,
							si.skillManageArray.isArrive ? ColorUtils.POSITIVE
									: ColorUtils.NEGATIVE));

					/** 学习说明2 */
					String skillStudyDescription2 = _context
							.getString(R.string.persona_type_tag_skillStudyDescription2);
					_unlearnTextView.append("\n\n");
					nps = TextSpanUtil
							.getIconSpannableFixedHeight(
									_context.getResources().getDrawable(
											R.drawable.pub_foregrounding),
									_unlearnTextView.getLineHeight());
					_unlearnTextView.append(nps);
					// The second requirement has no placeholders, and its colour follows isStudy.
					_unlearnTextView.append(TextSpanUtil.getSpannableText(
							skillStudyDescription2,
							si.skillManageArray.isStudy ? ColorUtils.POSITIVE
									: ColorUtils.NEGATIVE));

					/** 学习说明3 */
					String skillStudyDescription3 = _context
							.getString(R.string.persona_type_tag_skillStudyDescription3);
					// The silver amount and an enough or not-enough word fill the third template.
					// isFull chooses both that word and the line colour.
					skillStudyDescription3 = LanguageXmlMgr
							.replaceRegex(
									skillStudyDescription3,
									"\\{[Ss]{1}(\\d+)\\}",
									String.valueOf(si.skillManageArray.activeNeedSilver),
									si.skillManageArray.isFull ? _context
											.getString(R.string.persona_type_tag_Enough)
											: _context
													.getString(R.string.persona_type_tag_noEnough));
					_unlearnTextView.append("\n\n");
					nps = TextSpanUtil
							.getIconSpannableFixedHeight(
									_context.getResources().getDrawable(
											R.drawable.pub_foregrounding),
									_unlearnTextView.getLineHeight());
					_unlearnTextView.append(nps);
					_unlearnTextView.append(TextSpanUtil
							.getSpannableText(skillStudyDescription3,
									si.skillManageArray.isFull ? ColorUtils.POSITIVE
											: ColorUtils.NEGATIVE));

				}

			}
		}
	}

	/**
	 * 处理事件
	 */
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Only the skill-detail reply triggers a redraw, and the result code is not read.
		switch (iEvent) {
		// 刷新界面
		case KEYS.KEY_NET_SKILLMANAGE_INFO:
			this.onDataRefresh();
			break;
		}
	}

	@Override
	public Rect[] getRects() {
		// This pane always returns null here.
		return null;
	}

}
