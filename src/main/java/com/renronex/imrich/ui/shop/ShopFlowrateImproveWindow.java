/*
 * Shows a tab window whose title and content depend on which of six dialog ids getId() returns.
 * init picks the tab title for that id and registers one inner content page. Each time the page is
 * shown, onShow rebuilds two introduction texts and a row of action buttons for the same id. Some
 * buttons appear only when the player's business type is non-zero, or only when
 * ShopFlowrateInfo.info reports the skill as studied. Each button either opens another popup
 * through PopupViewMgr or starts the daily process.
 */
package com.renronex.imrich.ui.shop;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.shop.ShopFlowrateInfo;
import com.renronex.imrich.net.handlers.ProcessHandler;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.bizroad.BizroadWindow;
import com.renronex.imrich.ui.createbuilding.ShopExtends;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.persona.PersonaWindow;
import com.renronex.imrich.ui.recharge.RechargeView;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.TextSpanUtil;

import java.util.HashMap;
import java.util.Map;

public class ShopFlowrateImproveWindow extends BaseTabWindow {

	/**
	 * The inner class is non-static, so this page reads the outer window's getId() and getData()
	 * when it fills itself and when its buttons are clicked.
	 */
	private ShopFlowrateImproveContent content1 = new ShopFlowrateImproveContent();

	@Override
	public void init(Context context, int w, int h) {
		super.init(context, w, h);

		// If the id matches none of the cases, title stays null and addTab still receives it.
		String title = null;
		// The popup id selects which kind of profit improvement is shown
		switch (getId()) {
		case ViewKeys.SHOP_FLOWRATE_LAND_DIALOG:
			title = context.getString(R.string.lan_shop_type_tag_landTitle);
			break;
		case ViewKeys.SHOP_FLOWRATE_BUILDING_DIALOG:
			title = context.getString(R.string.lan_shop_type_tag_buildingTitle);
			break;
		case ViewKeys.SHOP_FLOWRATE_BUSINESS_DIALOG:
			title = context
					.getString(R.string.lan_shop_type_tag_businessTitle);
			break;
		case ViewKeys.SHOP_FLOWRATE_INSTITUTE_DIALOG:
			title = context
					.getString(R.string.lan_shop_type_tag_instituteTitle);
			break;
		case ViewKeys.SHOP_FLOWRATE_SHOP_DIALOG:
			title = context.getString(R.string.lan_shop_type_tag_shopTitle);
			break;
		case ViewKeys.SHOP_FLOWRATE_SKILLS_DIALOG:
			title = context.getString(R.string.lan_shop_type_tag_skillsTitle);
			break;
		default:
			break;
		}
		// Inflates the content view before the page is handed to addTab.
		content1.init(context);
		addTab(title, content1);
	}

	@Override
	public void close() {
		super.close();

		// Runs after the base close, and drops this window's cached popup entry under the same id
		// it was opened with.
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
	}

	/**
	 * Implements IWindow; onShow does all the id-specific filling, while init only inflates the
	 * layout and looks up its views.
	 */
	class ShopFlowrateImproveContent implements IWindow {

		private Context _context;
		private View _view;

		private LinearLayout _buttons;
		private TextView _introduction1;
		private TextView _introduction2;

		@Override
		public View getView() {
			return _view;
		}

		@Override
		public void init(Context context) {
			this._context = context;

			// With a null root, the layout's own root layout attributes are not applied, so the
			// parameters are set explicitly just below.
			_view = LayoutInflater.from(context).inflate(
					R.layout.shop_flowrate_improve_dialog, null);

			RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// One dimension resource gives the same inset on all four sides.
			int margin = context.getResources().getDimensionPixelSize(
					R.dimen.pub_gold_border_margin);
			viewLP.setMargins(margin, margin, margin, margin);
			_view.setLayoutParams(viewLP);

			_introduction1 = (TextView) _view.findViewById(R.id.textView1);
			_introduction2 = (TextView) _view.findViewById(R.id.textView2);
			_buttons = (LinearLayout) _view
					.findViewById(R.id.shop_flowrate_improve_linearlayout1);
		}

		@Override
		public void onShow() {
			// The texts are built with append and buttons with addView, so both are cleared first;
			// otherwise, showing the page again would duplicate its tips and buttons.
			_introduction1.setText(null);
			_introduction2.setText(null);
			_buttons.removeAllViews();

			switch (ShopFlowrateImproveWindow.this.getId()) {
			case ViewKeys.SHOP_FLOWRATE_LAND_DIALOG:

				TextSpanUtil.appendIcon(_introduction1,
						R.drawable.pub_foregrounding);
				_introduction1.append(_context
						.getText(R.string.lan_shop_type_tag_landLabelTip1));

				TextSpanUtil.appendIcon(_introduction2,
						R.drawable.pub_foregrounding);
				_introduction2.append(_context
						.getText(R.string.lan_shop_type_tag_landLabelTip2));
				break;
			case ViewKeys.SHOP_FLOWRATE_BUILDING_DIALOG:

				TextSpanUtil.appendIcon(_introduction1,
						R.drawable.pub_foregrounding);
				_introduction1.append(_context
						.getText(R.string.lan_shop_type_tag_buildingLabelTip1));
				TextSpanUtil.appendIcon(_introduction2,
						R.drawable.pub_foregrounding);
				_introduction2.append(_context
						.getText(R.string.lan_shop_type_tag_buildingLabelTip2));
				break;
			case ViewKeys.SHOP_FLOWRATE_BUSINESS_DIALOG:

				TextSpanUtil.appendIcon(_introduction1,
						R.drawable.pub_foregrounding);
				_introduction1
						.append(_context
								.getText(R.string.lan_shop_type_tag_businessLabelTip1));
				TextSpanUtil.appendIcon(_introduction2,
						R.drawable.pub_foregrounding);
				_introduction2
						.append(_context
								.getText(R.string.lan_shop_type_tag_businessLabelTip2));

				// The improve button appears only when the business type is non-zero. With zero,
				// the row stays empty and is hidden at the end of onShow.
				if (Client.getInstance().getPlayerinfo().playerinfo
						.getBusinessType() != 0) {
					Button improveButton = ComponentUtil.getComponents(_context)
							.getSimpleButton();
					improveButton
							.setText(R.string.lan_shop_type_tag_ascensionBtnLabel);
					improveButton
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.icon_improve, 0, 0, 0);
					improveButton.setOnClickListener(_onBusinessClickListener);
					_buttons.addView(improveButton);
				}
				break;
			case ViewKeys.SHOP_FLOWRATE_INSTITUTE_DIALOG:

				TextSpanUtil.appendIcon(_introduction1,
						R.drawable.pub_foregrounding);
				_introduction1
						.append(_context
								.getText(R.string.lan_shop_type_tag_instituteLabelTip1));
				TextSpanUtil.appendIcon(_introduction2,
						R.drawable.pub_foregrounding);
				_introduction2
						.append(_context
								.getText(R.string.lan_shop_type_tag_instituteLabelTip2));

				if (Client.getInstance().getPlayerinfo().playerinfo
						.getBusinessType() != 0) {
					Button improveButton = ComponentUtil.getComponents(_context)
							.getSimpleButton();
					improveButton
							.setText(R.string.lan_shop_type_tag_ascensionBtnLabel);
					improveButton
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.icon_improve, 0, 0, 0);
					improveButton
							.setOnClickListener(_onInstituteClickListener);
					_buttons.addView(improveButton);
				}

				break;
			case ViewKeys.SHOP_FLOWRATE_SHOP_DIALOG:

				TextSpanUtil.appendIcon(_introduction1,
						R.drawable.pub_foregrounding);
				_introduction1.append(_context
						.getText(R.string.lan_shop_type_tag_shopLabelTip1));
				TextSpanUtil.appendIcon(_introduction2,
						R.drawable.pub_foregrounding);
				_introduction2.append(_context
						.getText(R.string.lan_shop_type_tag_shopLabelTip2));

				// The shop case always adds the expansion button, with no condition.
				Button extendButton = ComponentUtil.getComponents(_context)
						.getSimpleButton();
				extendButton
						.setText(R.string.lan_shop_type_tag_expansionBtnLabel);
				extendButton.setOnClickListener(_onExtendClickListener);
				_buttons.addView(extendButton);

				break;
			case ViewKeys.SHOP_FLOWRATE_SKILLS_DIALOG:

				TextSpanUtil.appendIcon(_introduction1,
						R.drawable.pub_foregrounding);
				_introduction1.append(_context
						.getText(R.string.lan_shop_type_tag_skillsLabelTip1));
				TextSpanUtil.appendIcon(_introduction2,
						R.drawable.pub_foregrounding);
				_introduction2.append(_context
						.getText(R.string.lan_shop_type_tag_skillsLabelTip2));

				// If the static info is null or SkillIsStudy is anything other than 1, the else
				// branch shows the affairs and recharge buttons instead of the improve button.
				if (ShopFlowrateInfo.info != null
						&& ShopFlowrateInfo.info.SkillIsStudy == 1) {
					Button improveButton = ComponentUtil.getComponents(_context)
							.getSimpleButton();
					improveButton
							.setText(R.string.lan_shop_type_tag_ascensionBtnLabel);
					improveButton
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.icon_improve, 0, 0, 0);
					improveButton.setOnClickListener(_onSkillClickListener);
					_buttons.addView(improveButton);
				} else {
					Button affairsButton = ComponentUtil
							.getComponents(_context).getSimpleButton();
					affairsButton
							.setText(R.string.lan_shop_type_tag_affairsBtnLabel);
					affairsButton.setOnClickListener(_onDailyClickListener);
					_buttons.addView(affairsButton);

					Button rechargeButton = ComponentUtil
							.getComponents(_context).getSimpleButton();
					rechargeButton
							.setText(R.string.lan_shop_type_tag_rechargeableBtnLabel);
					rechargeButton
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.ico_recharge, 0, 0, 0);
					rechargeButton.setOnClickListener(_onRechargeClickListener);
					// Only the second button gets a left margin, which spaces it from the affairs
					// button added just before it.
					LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					int margin = _context.getResources().getDimensionPixelSize(
							R.dimen.public_bottom_button_gap);
					buttonLP.setMargins(margin, 0, 0, 0);
					_buttons.addView(rechargeButton, buttonLP);
				}

				break;
			default:
				break;
			}
			// INVISIBLE hides an empty row but keeps its layout space, unlike GONE.
			if (_buttons.getChildCount() > 0) {
				_buttons.setVisibility(View.VISIBLE);
			} else {
				_buttons.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * Nothing is released on hide; the next onShow clears and rebuilds the page anyway.
		 */
		@Override
		public void onHide() {

		}

		@Override
		public void onRefresh() {
		}

		/** 农企改造 */
		private View.OnClickListener _onBusinessClickListener = new View.OnClickListener() {

			// Opens the bizroad window at panel size, passing index1 = 0 and index2 = 1 as its
			// parameter map.
			@Override
			public void onClick(View v) {
				Map<String, Integer> params = new HashMap<String, Integer>();
				params.put("index1", 0);
				params.put("index2", 1);
				PopupViewMgr.getInstance().popupView(ViewKeys.BIZROAD_WINDOW,
						BizroadWindow.class, params, Global.panelWidth,
						Global.panelHeight, 0, true, true, false);
			}
		};

		/** 学院改造 */
		private View.OnClickListener _onInstituteClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the same bizroad window as the business button, but passes only index1 = 1
				// and no index2.
				Map<String, Integer> params = new HashMap<String, Integer>();
				params.put("index1", 1);
				PopupViewMgr.getInstance().popupView(ViewKeys.BIZROAD_WINDOW,
						BizroadWindow.class, params, Global.panelWidth,
						Global.panelHeight, 0, true, true, false);
			}
		};

		/** 商行扩张 */
		private View.OnClickListener _onExtendClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the other buttons, this passes the outer window's data object instead of
				// a map, and gives R.layout.map_loc_rc where the others pass 0.
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_SHOP_EXTEND,
						ShopExtends.class, ShopFlowrateImproveWindow.this.getData(),
						Global.panelWidth, Global.panelHeight,
						R.layout.map_loc_rc, true, true, false);
			}
		};

		/** 技能加成 */
		private View.OnClickListener _onSkillClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the persona window with index1 = 1 and index2 = 3.
				Map<String, Integer> params = new HashMap<String, Integer>();
				params.put("index1", 1);
				params.put("index2", 3);
				PopupViewMgr.getInstance().popupView(ViewKeys.PERSONA_WINDOW,
						PersonaWindow.class, params, Global.panelWidth,
						Global.panelHeight, 0, true, true, false);
			}
		};

		/** 政务系统 也就是日常界面 */
		private View.OnClickListener _onDailyClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No popup is opened here; ProcessHandler starts the daily process directly.
				ProcessHandler.showDailyProcess();
			}
		};

		/** 弹出充值界面 */
		private View.OnClickListener _onRechargeClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes no parameters. The last three flags are false, true, true, whereas the
				// other popups pass true, true, false.
				PopupViewMgr.getInstance().popupView(
						ViewKeys.RECHARGE_VIEW, RechargeView.class, null,
						Global.panelWidth, Global.panelHeight, 0, false, true,
						true);
			}
		};

		@Override
		public Rect[] getRects() {
			// Supplies no rectangles to the caller.
			return null;
		}
	}
}
