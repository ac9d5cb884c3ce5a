/*
 * Builds a panel of eight tappable tiles and routes each tap to a follow-up window for the staff
 * record or string held as this view's data. It works in two modes: init creates its own tab host
 * and wires only the four attribute tiles (train, foster, communicate, educate), while init2 binds
 * to an existing layout and wires all eight, adding skill learn, skill foster and the two
 * skill-change tiles. setData decides which tiles look enabled, and every click branch re-reads
 * the same data through getData. Tile padding is computed from the train tile's background size in
 * a posted task. show and close must pair to add and remove the observer that closes the window
 * when one of four staff result events arrives.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.StaffInfos;
import com.renronex.imrich.net.handlers.StaffHandler;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

/******************************
 * 员工-技能培养
 ******************************/
public class StaffSkillsFosterView extends IPopupView implements IObserver {
	// 普通按钮--行数
	public static final float BTN_TB_PADING_FACTOR_1 = 0.1368421F;
	/**
	 * Padding ratios applied to the train tile's background intrinsic size in resetBtnSize1; the L
	 * and R factors scale its width, the others its height.
	 */
	public static final float BTN_L_PADING_FACTOR_1 = 0.42626727F;
	public static final float BTN_R_PADING_FACTOR_1 = 0.03456221F;
	/**
	 * Written as fractions of 190, so a 190-pixel-high background gives a text height of exactly
	 * 50 and a top gap of exactly 4.
	 */
	public static final float BTN_TV1_H_FACTOR_1 = 50.0f / 190.0f;
	public static final float BTN_TV1_MB_FACTOR_1 = 4.0f / 190.0f;
	
	// 特殊按钮--行数
	public static final float BTN_TOP_PADING_FACTOR = 0.8055556F;

	/**
	 * One listener serves all eight tiles; each branch compares the clicked view by identity, so a
	 * tile whose field is still null never matches.
	 */
	private View.OnClickListener onBtnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Attribute tiles: createPopupData yields either the literal "all", which opens the
			// batch window with no staff data, or a "0/" or "1/<id>" key for a single staff, which
			// is first checked against its cap.
			if (v == _staffTrainRL) {
				String data = createPopupData();
				// createPopupData never returns null, so this test always passes; "all" appears
				// only when the view's data is that exact string.
				if (data != null) {
					if (data.toString().equals("all")) {
						PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_STAFF_TRAIN_B, StaffBatchTrainView.class, null, Global.screenWidth, Global.screenHeight, 0, true, true, false);
					} else {
						StaffInfos.tagStaffFullInfo info = (StaffInfos.tagStaffFullInfo) getData();
						if (info == null || info.StaffData == null) {
							return;
						}
						// 经验
						if (info.StaffData.Experience >= info.StaffData.ExperienceMax) {
							String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_empPeiXunTip);
							PopupViewMgr.getInstance().showMessage(msg, 2);
						} else {
							PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_trainTitle), ViewKeys.VK_STAFF_STAFF_TRAIN, StaffActionEffectView.class, data, 0, 0,false);
						}
					}
				}
			}
			if (v == _staffFosterRL) {
				String data = createPopupData();
				if (data != null) {
					if (data.toString().equals("all")) {
						PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_STAFF_FOSTER_B, StaffBatchFosterView.class, null, Global.screenWidth, Global.screenHeight, 0, true, true, false);
					} else {
						StaffInfos.tagStaffFullInfo info = (StaffInfos.tagStaffFullInfo) getData();
						if (info == null || info.StaffData == null) {
							return;
						}
						// 体力
						if (info.StaffData.Power >= info.StaffData.PowerMax) {
							String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_empShenZaoTip);
							PopupViewMgr.getInstance().showMessage(msg, 2);
						} else {
							PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_studyTitle), ViewKeys.VK_STAFF_STAFF_FOSTER, StaffActionEffectView.class, data, 0, 0,false);
						}
					}
				}
			}
			if (v == _staffCommRL) {
				String data = createPopupData();
				if (data != null) {
					if (data.toString().equals("all")) {
						PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_STAFF_COMM_B, StaffBatchCommView.class, null, Global.screenWidth, Global.screenHeight, 0, true, true, false);
					} else {
						StaffInfos.tagStaffFullInfo info = (StaffInfos.tagStaffFullInfo) getData();
						if (info == null || info.StaffData == null) {
							return;
						}
						// 忠诚度
						if (info.StaffData.Loyalty >= info.StaffData.LoyaltyMax) {
							String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_empGouTongTip);
							PopupViewMgr.getInstance().showMessage(msg, 2);
						} else {
							PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_communicateTitle), ViewKeys.VK_STAFF_STAFF_COMM, StaffActionEffectView.class, data, 0, 0,false);
						}
					}
				}
			}
			if (v == _staffEduRL) {
				String data = createPopupData();
				if (data != null) {
					if (data.toString().equals("all")) {
						PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_STAFF_EDU_B, StaffBatchEduView.class, null, Global.screenWidth, Global.screenHeight, 0, true, true, false);
					} else {
						StaffInfos.tagStaffFullInfo info = (StaffInfos.tagStaffFullInfo) getData();
						if (info == null || info.StaffData == null) {
							return;
						}
						// 等级
						if (info.StaffData.Level >= info.StaffData.MaxLevel) {
							String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_empJinQiuTip);
							PopupViewMgr.getInstance().showMessage(msg, 2);
						} else {
							// Unlike the other three, educating opens a full-screen level-up view
							// with the help tool button instead of a small dialog.
							PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_STAFF_EDU, StaffUplevelView.class, data, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
						}
					}
				}
			}
			if (v == _staffSkillLearnRL) {
				StaffInfos.tagStaffFullInfo info = (StaffInfos.tagStaffFullInfo) getData();

				if (info == null || info.StaffData == null) {
					return;
				}
				// Only exactly 1 opens the window. setData enables this button only for that
				// value and shows it disabled otherwise.
				if (info.StaffData.SkillLearn != 1) {
					return;
				}
				// Skill tiles pass the whole staff record rather than the string key;
				// createPopupData2 returns null when the data is a String.
				StaffInfos.tagStaffFullInfo data = createPopupData2();
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_SKILL_LEARN, StaffSkillLearnView.class, data, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
			if (v == _staffSkillFosterRL) {
				StaffInfos.tagStaffFullInfo info = (StaffInfos.tagStaffFullInfo) getData();
				if (info == null || info.StaffData == null) {
					return;
				}
				
				// 检查开放
				if (info.StaffData.OpFurther == false) {
					String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noSkillFur);
					PopupViewMgr.getInstance().showMessage(msg, 2);
					return;
				}
				StaffInfos.tagStaffFullInfo data = createPopupData2();
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_SKILL_FOSTER, StaffSkillFureduView.class, data, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
			if (v == _staffSkill2ProfeRL) {
				StaffInfos.tagStaffFullInfo info = (StaffInfos.tagStaffFullInfo) getData();
				if (info == null || info.StaffData == null) {
					return;
				}

				if (!checkCanChange(info)) {
					return;
				}
				StaffInfos.tagStaffFullInfo data = createPopupData2();
				// Shared static flag that skillChangeAgain reads to repeat the same direction: 1
				// for the Profe tile, 2 for the Busi tile.
				StaffHandler.gCurSkillChangeUIID = 1;
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_SKILL_2PROFE_OR_BUSI, StaffSkillChangeView.class, data, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
			}
			if (v == _staffSkill2BusiRL) {
				StaffInfos.tagStaffFullInfo info = (StaffInfos.tagStaffFullInfo) getData();
				if (info == null || info.StaffData == null) {
					return;
				}

				if (!checkCanChange(info)) {
					return;
				}
				StaffInfos.tagStaffFullInfo data = createPopupData2();
				StaffHandler.gCurSkillChangeUIID = 2;
				// Same window key as the Profe branch; only the flag value and the tool layout (0
				// here) differ.
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_SKILL_2PROFE_OR_BUSI, StaffSkillChangeView.class, data, Global.screenWidth, Global.screenHeight, 0, true, true, false);
			}
		}
	};

	// 根view
	private TabHost _mainHost;
	/**
	 * A TableLayout when built by init, a LinearLayout when bound by init2; initData makes it
	 * visible in both modes.
	 */
	private ViewGroup _staffActionVG;

	// 员工视图
	private RelativeLayout _staffTrainRL;
	private RelativeLayout _staffFosterRL;
	private RelativeLayout _staffCommRL;
	private RelativeLayout _staffEduRL;

	// 技能培养
	private RelativeLayout _staffSkillLearnRL;
	private RelativeLayout _staffSkillFosterRL;
	
	/**
	 * Skill-change tiles, like the two above, are looked up only by init2 and stay null after
	 * init.
	 */
	private RelativeLayout _staffSkill2ProfeRL;
	private RelativeLayout _staffSkill2BusiRL;

	private Context _context;

	// 按钮文字颜色
	public final static int[] BTN_TXT_COLORS = { R.color.public_text_level, R.color.public_text_disable };
	// 按钮背景
	public final static int[][] BTN_BG_DRAWABLE_IDS = { 
		{R.drawable.staff_jinxiu1, R.drawable.staff_jinxiu2}, 
		{R.drawable.staff_peixun1, R.drawable.staff_peixun2}, 
		{R.drawable.staff_shenzao1, R.drawable.staff_shenzao2}, 
		{R.drawable.staff_goutong1, R.drawable.staff_goutong2},
	{R.drawable.staff_skill_uplevel1, R.drawable.staff_skill_uplevel2},
	{R.drawable.staff_skill_learn1, R.drawable.staff_skill_learn2}, 
	{R.drawable.staff_skill_toprofe1, R.drawable.staff_skill_toprofe2}, 
	{R.drawable.staff_skill_tobusi1, R.drawable.staff_skill_tobusi2},   };

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(final Context context, final int width, final int height) {
		_context = context;

		// setup() must run before any tab is added; the content layout is added first so the tab
		// spec can point at its staffSkillsFosterTab id.
		_mainHost = new TabHostFixedStyle(_context);
		_mainHost.setup();
		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.staff_skills_foster_view2, null, false);
		_mainHost.getTabContentView().addView(rl);

		String tabName = context.getResources().getString(R.string.process_staff_foster);

		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName)).setContent(R.id.staffSkillsFosterTab));

		rl.setBackgroundResource(R.drawable.pub_content_bg);

		_staffTrainRL = ((RelativeLayout) (rl.findViewById(R.id.staffTrainRL)));
		_staffFosterRL = ((RelativeLayout) (rl.findViewById(R.id.staffFosterRL)));
		_staffCommRL = ((RelativeLayout) (rl.findViewById(R.id.staffCommRL)));
		_staffEduRL = ((RelativeLayout) (rl.findViewById(R.id.staffEduRL)));
		_staffActionVG = ((TableLayout) (rl.findViewById(R.id.staffSkillsFosterTab)));
		// Only the four attribute tiles exist in this mode, so initData2 and resetBtnSize2 are not
		// called here.
		initData();

		// Deferred so sizing runs after the current UI work; it reads the train tile's background,
		// so that tile must have one.
		_staffTrainRL.post(new Runnable() {
			@Override
			public void run() {
				resetBtnSize1();
			}
		});
		
	}
	
	
	/**
	 * Binds to a layout owned elsewhere instead of building a tab host; all eight tile lookups
	 * must succeed, since initData2 and resetBtnSize2 use every field.
	 */
	public void init2(final RelativeLayout rl, final int width, final int height) {

		_staffActionVG = ((LinearLayout) (rl.findViewById(R.id.staffFosterActionLL)));
		_staffTrainRL = ((RelativeLayout) (rl.findViewById(R.id.staffTrainRL)));
		_staffFosterRL = ((RelativeLayout) (rl.findViewById(R.id.staffFosterRL)));
		_staffCommRL = ((RelativeLayout) (rl.findViewById(R.id.staffCommRL)));
		_staffEduRL = ((RelativeLayout) (rl.findViewById(R.id.staffEduRL)));
		_staffSkillLearnRL = ((RelativeLayout) (rl.findViewById(R.id.staffSkillLearnRL)));
		_staffSkillFosterRL = ((RelativeLayout) (rl.findViewById(R.id.staffSkillFosterRL)));
		_staffSkill2ProfeRL = ((RelativeLayout) (rl.findViewById(R.id.staffSkill2ProfeRL)));
		_staffSkill2BusiRL = ((RelativeLayout) (rl.findViewById(R.id.staffSkill2BusiRL)));
		initData();
		initData2();
		_staffTrainRL.post(new Runnable() {
			  
			  @Override public void run() { resetBtnSize2(); } });
	}

	// 创建初始化界面
	public void initData() {
		// Requires _staffActionVG and the four attribute fields, so call it only after init or
		// init2 has looked them up.
		_staffActionVG.setVisibility(View.VISIBLE);
		_staffTrainRL.setOnClickListener(onBtnClick);
		_staffFosterRL.setOnClickListener(onBtnClick);
		_staffCommRL.setOnClickListener(onBtnClick);
		_staffEduRL.setOnClickListener(onBtnClick);
	}
	
	public void initData2() {
		
		// Needs the four skill fields, which only init2 assigns.
		_staffSkillLearnRL.setOnClickListener(onBtnClick);
		_staffSkillFosterRL.setOnClickListener(onBtnClick);
		_staffSkill2ProfeRL.setOnClickListener(onBtnClick);
		_staffSkill2BusiRL.setOnClickListener(onBtnClick);
	}

	/**
	 * 修改控件大小
	 */
	public void resetBtnSize1() {
		// 普通按钮
		int ptb = Math.round(_staffTrainRL.getBackground().getIntrinsicHeight() * BTN_TB_PADING_FACTOR_1);
		int pl = Math.round(_staffTrainRL.getBackground().getIntrinsicWidth() * BTN_L_PADING_FACTOR_1);
		int pr = Math.round(_staffTrainRL.getBackground().getIntrinsicWidth() * BTN_R_PADING_FACTOR_1);
		int tv1H = Math.round(_staffTrainRL.getBackground().getIntrinsicHeight() * BTN_TV1_H_FACTOR_1);
		int tv1MB = Math.round(_staffTrainRL.getBackground().getIntrinsicHeight() * BTN_TV1_MB_FACTOR_1);
		// Example: a 434×190 background gives ptb 26, pl 185, pr 15, tv1H 50 and tv1MB 4, applied
		// identically to all four tiles.
		doResize(_staffTrainRL, ptb, pl, pr, tv1H, tv1MB);
		doResize(_staffFosterRL, ptb, pl, pr, tv1H, tv1MB);
		doResize(_staffCommRL, ptb, pl, pr, tv1H, tv1MB);
		doResize(_staffEduRL, ptb, pl, pr, tv1H, tv1MB);
	}

	/**
	 * Expects each tile to have at least two children: the first gets a fixed height, the second a
	 * top padding that spaces it below the first.
	 */
	private void doResize(ViewGroup vg, int ptb, int pl, int pr, int tv1H, int tv1MB) {
		// setPadding(c1l, c1t, c1r, c1b)(单位像素)
		vg.setPadding(pl, ptb, pr, ptb);
		vg.getChildAt(0).getLayoutParams().height = tv1H;
		vg.getChildAt(1).setPadding(0, tv1MB, 0, 0);
	}

	public void resetBtnSize2() {
		float btnPFactor;
		// 特殊按钮
		btnPFactor = BTN_TOP_PADING_FACTOR;
		// Example: a 180-pixel-high background gives round(180 × 0.8055556) = 145, so each tile's
		// content starts 145 px down with no side padding. Only the train tile is measured, so all
		// eight assume its background height.
		int ptop = Math.round(_staffTrainRL.getBackground().getIntrinsicHeight() * btnPFactor);
		_staffTrainRL.setPadding(0, ptop, 0, 0);
		_staffFosterRL.setPadding(0, ptop, 0, 0);
		_staffCommRL.setPadding(0, ptop, 0, 0);
		_staffEduRL.setPadding(0, ptop, 0, 0);
		_staffSkillLearnRL.setPadding(0, ptop, 0, 0);
		_staffSkillFosterRL.setPadding(0, ptop, 0, 0);
		_staffSkill2ProfeRL.setPadding(0, ptop, 0, 0);
		_staffSkill2BusiRL.setPadding(0, ptop, 0, 0);
	}

	// 初始化数据
	@Override
	public void setData(Object data) {
		super.setData(data);
		// Anything other than a staff record, such as a String key, leaves the tiles' looks
		// unchanged.
		if (data instanceof StaffInfos.tagStaffFullInfo) {
			StaffInfos.tagStaffFullInfo info = (StaffInfos.tagStaffFullInfo) data;
			// 检查开放
			if (info != null && info.ButtonShow != null) {
				
				//技能培养
				initButton(_staffSkillFosterRL, 1, BTN_BG_DRAWABLE_IDS[4]);
				// Row index of BTN_BG_DRAWABLE_IDS per tile: 0 educate, 1 train, 2 foster, 3
				// communicate, 4 skill foster, 5 skill learn, 6 Profe, 7 Busi; column 0 is the
				// enabled image, column 1 the disabled one.
				initButton(_staffSkillLearnRL, (info.StaffData.SkillLearn == 1 ? 1:0), BTN_BG_DRAWABLE_IDS[5]);
				initButton(_staffSkill2ProfeRL, 1, BTN_BG_DRAWABLE_IDS[6]);
				initButton(_staffSkill2BusiRL, 1, BTN_BG_DRAWABLE_IDS[7]);
				
				//提升属性
				initButton(_staffFosterRL, 1, BTN_BG_DRAWABLE_IDS[2]);
				initButton(_staffTrainRL, 1, BTN_BG_DRAWABLE_IDS[1]);
				initButton(_staffEduRL, 1, BTN_BG_DRAWABLE_IDS[0]);
				initButton(_staffCommRL, 1, BTN_BG_DRAWABLE_IDS[3]);
			} else {
				//技能培养
				initButton(_staffSkillFosterRL, 0, BTN_BG_DRAWABLE_IDS[4]);
				initButton(_staffSkillLearnRL, 0, BTN_BG_DRAWABLE_IDS[5]);
				initButton(_staffSkill2ProfeRL, 0, BTN_BG_DRAWABLE_IDS[6]);
				initButton(_staffSkill2BusiRL, 0, BTN_BG_DRAWABLE_IDS[7]);
				
				//提升属性
				initButton(_staffFosterRL, 0, BTN_BG_DRAWABLE_IDS[2]);
				initButton(_staffTrainRL, 0, BTN_BG_DRAWABLE_IDS[1]);
				initButton(_staffEduRL, 0, BTN_BG_DRAWABLE_IDS[0]);
				initButton(_staffCommRL, 0, BTN_BG_DRAWABLE_IDS[3]);
			}
		}
	}

	/**
	 * isOpen 1 enables the tile with the first background and a green label, 0 keeps it visible
	 * but disabled with the second background and a white label, any other value hides it; a null
	 * tile is skipped, which is what happens to the skill tiles after init.
	 */
	private void initButton(RelativeLayout btnRl, int isOpen, int[] bgIds) {
		if (btnRl != null) {
			if (isOpen == 1) {
				btnRl.setVisibility(View.VISIBLE);
				btnRl.setEnabled(true);
				btnRl.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(bgIds[0], 0, 0));
				if (btnRl.getChildCount() > 0) {
					// Assumes the first child is a TextView whenever the tile has children.
					TextView tv = ((TextView) btnRl.getChildAt(0));
					tv.setTextColor(btnRl.getContext().getResources().getColor(R.color.public_green));
				}
			} else if (isOpen == 0) {
				btnRl.setVisibility(View.VISIBLE);
				btnRl.setEnabled(false);
				btnRl.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(bgIds[1], 0, 0));
				if (btnRl.getChildCount() > 0) {
					TextView tv = ((TextView) btnRl.getChildAt(0));
					tv.setTextColor(btnRl.getContext().getResources().getColor(R.color.pub_task_text_white));
				}
			} else {
				btnRl.setVisibility(View.GONE);
			}
		}
	}

	// 根据现在的data 创建确认窗口data
	public String createPopupData() {
		String data = "";
		if (getData() instanceof String) {
			data = (String) getData();
		} else if (getData() instanceof StaffInfos.tagStaffFullInfo) {
			StaffInfos.tagStaffFullInfo slid = (StaffInfos.tagStaffFullInfo) getData();
			// Example: a record with StaffId 7 yields "1/7"; no data or an unknown type yields
			// "0/"; a String is returned untouched.
			data = slid == null ? "0/" : "1/" + slid.StaffData.StaffId;
		} else {
			data = "0/";
		}
		return data;
	}
	public StaffInfos.tagStaffFullInfo createPopupData2() {
		if (getData() instanceof StaffInfos.tagStaffFullInfo) {
			return (StaffInfos.tagStaffFullInfo) getData();
		}
		return null;
	}
	
	@Override
	public void onToolBtnClick(int btnId) {
		// The help content is chosen by the string key passed as data.
		PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, HelpView.class, "48", Global.screenWidth, Global.screenHeight, 0, true, true, false);
	}

	@Override
	public void show() {
		// Must be matched by close; otherwise the observer list keeps this view after the window
		// is gone.
		Client.getInstance().registerObserver(this);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(final int iEvent, final int iResultCode, final Object aData) {
		// Any of these four events closes this window by its own id; the result code and data are
		// ignored, and other events do nothing.
		switch (iEvent) {
			case KEYS.KEY_MSG_STAFF_STAFFUP_LEVEL:
			case KEYS.KEY_MSG_STAFF_STAFF_FUREDU:
			case KEYS.KEY_MSG_STAFF_STAFF_COMMUNICATE:
			case KEYS.KEY_MSG_STAFF_STAFF_TRAIN: {
				PopupViewMgr.getInstance().closeWindowById(getId());
			}
				break;
		}
	}
	
	/**
	 * Replays the tile click so the same checks and window opening run again; needs init2 to have
	 * bound the tile.
	 */
	public void skillFosterAgain() {
		_staffSkillFosterRL.performClick();
	}
	
	public void skillLearnAgain() {
		_staffSkillLearnRL.performClick();
	}
	
	public void skillChangeAgain() {
		// Any value other than 2, including the flag's value before any change tile was tapped,
		// replays the Profe tile.
		if (StaffHandler.gCurSkillChangeUIID == 2) {
			_staffSkill2BusiRL.performClick();
		} else {
			_staffSkill2ProfeRL.performClick();
		}
	}
	
	/**
	 * Both checks always run, so when both flags are false the user sees two messages; either
	 * false flag blocks the change.
	 */
	private boolean checkCanChange(StaffInfos.tagStaffFullInfo info) {
		boolean ret = true;	
		if (!info.StaffData.CanChangeSkill) {
			String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_130011012);
			PopupViewMgr.getInstance().showMessage(msg, 2);
			ret = false;
		}
		if (!info.StaffData.OpChange) {
			String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noSkillChange);
			PopupViewMgr.getInstance().showMessage(msg, 2);
			ret = false;
		}
		return ret;	
	}
}
