/*
 * Company properties page: counts and values of shops, land and buildings, with buttons that open
 * the estate list, the shop view and the building view. init builds a bottom bar with two buttons
 * and six label/value rows. The building-count row also holds an image button. onRefresh fills the
 * rows from the client's shared CompanyInfo and shows the building button only when buildings
 * exist.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.company.CompanyInfo;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.build.BuildMainView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.shop.ShopView;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich.utils.Utils;

public class CompanyInformationPropertyContent extends
	BaseInformationContent {

	private Context _context;
	/**
	 * Value views for the six rows, indexed as in titleids: three counts followed by three money
	 * values.
	 */
	private TextView[] _contentVector;
	/**
	 * Created only in init's building-count row, so onRefresh depends on init having run first.
	 */
	private ImageButton _buildButton;
	/**
	 * Kept as a field and attached to the image button on the building-count row; it opens the
	 * building view at full panel size.
	 */
	private View.OnClickListener _buildListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			PopupViewMgr.getInstance().popupView(ViewKeys.VK_BUILD_PUBLIC,
					BuildMainView.class, null, Global.panelWidth,
					Global.panelHeight, 0, true, true, false);
		}
	};

	@Override
	public void init(Context context) {
		super.init(context);

		_context = context;

		LinearLayout detialContainer = getDetailContainer();
		RelativeLayout bottomContainer = getBottomContainer();

		LinearLayout rightBottomContainer = new LinearLayout(_context);
		bottomContainer.addView(rightBottomContainer);

		RelativeLayout.LayoutParams rightBottomContainerLP = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightBottomContainerLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightBottomContainerLP.addRule(RelativeLayout.CENTER_VERTICAL);
		rightBottomContainer.setLayoutParams(rightBottomContainerLP);
		rightBottomContainer.setOrientation(LinearLayout.HORIZONTAL);

		Button viewEstate = ComponentUtil.getComponents(_context)
				.getSimpleButton();
		rightBottomContainer.addView(viewEstate);
		viewEstate
				.setText(R.string.company_information_property_button_viewestate);

		Button viewShop = ComponentUtil.getComponents(_context)
				.getSimpleButton();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only the second button gets a left margin, which spaces it from the first without adding
		// space at the bar's edge.
		lp.leftMargin = _context.getResources().getDimensionPixelSize(
				R.dimen.public_bottom_button_gap);
		rightBottomContainer.addView(viewShop, lp);
		viewShop.setText(R.string.company_information_property_button_viewshop);

		viewShop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the estate window, the shop view is opened with the help_tool_btn layout
				// as an extra argument.
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_MYSHOP,
						ShopView.class, null, Global.panelWidth,Global.panelHeight,
					R.layout.help_tool_btn, true, true, false);
			}
		});

		viewEstate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupViewMgr.getInstance().popupView(
						ViewKeys.COMPANY_ESTATE_WINDOW,
						CompanyPropertyListWindow.class, null,
						Global.panelWidth, Global.panelHeight, 0,
						true, true, false);
			}
		});

		int[] titleids = new int[] {
			R.string.company_information_property_shop_counts,
			R.string.company_information_property_estate_counts,
			R.string.company_information_property_building_counts,
			R.string.company_information_property_shop_value,
			R.string.company_information_property_estate_value,
			R.string.company_information_property_building_value
		};

		_contentVector = new TextView[titleids.length];

		for (int i = 0; i < titleids.length; i++) {
			LinearLayout row = new LinearLayout(_context);

			LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i > 0) {
				rowLP.topMargin = (int) _context.getResources().getDimension(
						R.dimen.public_content_gap);
			}
			detialContainer.addView(row, rowLP);

			TextView titleTextView = ComponentUtil.getComponents(_context)
					.getLabelTextView();
			row.addView(titleTextView);
			titleTextView.setText(titleids[i]);

			TextView contentTextView = ComponentUtil.getComponents(_context)
					.getSingleTextView();

			// Index 2 is the building-count row; it wraps the value and the image button in a
			// RelativeLayout so the button can sit at the row's right edge.
			if (i == 2) {							
				// Child 0 is contentTextView, added before the button, so the row aligns on the
				// value text. If that child were not a TextView, the baseline would be 0.
				RelativeLayout rl = new RelativeLayout(_context){

					@Override
					public int getBaseline() {
						// Align the row on the text view's baseline
						return (getChildAt(0) instanceof TextView) ? getChildAt(0).getBaseline() : 0;
					}
				};

				rl.addView(contentTextView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));			

				_buildButton = new ImageButton(_context);
				_buildButton.setBackgroundResource(R.drawable.pub_check);
				_buildButton.setOnClickListener(_buildListener);

				RelativeLayout.LayoutParams buildLP = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				buildLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				buildLP.addRule(RelativeLayout.CENTER_VERTICAL);

				rl.addView(_buildButton, buildLP);
				row.addView(rl);
			} else {
				row.addView(contentTextView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));			
			}

			// The row's value view is stored for all six rows, including the wrapped one, so
			// onRefresh can index them alike.
			_contentVector[i] = contentTextView;
		}
	}

	@Override
	public void onRefresh() {
		super.onRefresh();

		CompanyInfo info = Client.getInstance().companyInfo;
		if (info != null) {
			_contentVector[0].setText(String.valueOf(info.getShopNum())
					+ _context.getString(R.string.common_unit_shop));

			// Land is shown as owned over maximum followed by the land unit string, e.g. "3/10"
			// plus the unit.
			_contentVector[1].setText(String.valueOf(info.getLandNum()) + "/"
					+ String.valueOf(info.getLandMax())
					+ _context.getString(R.string.common_unit_land));

			_contentVector[2].setText(String.valueOf(info.getBuildingNum())
					+ _context.getString(R.string.common_unit_building));

			// With no buildings the button is GONE rather than INVISIBLE, so it takes no space and
			// cannot open an empty building view.
			if (info.getBuildingNum() > 0) {
				_buildButton.setVisibility(View.VISIBLE);
			} else {
				_buildButton.setVisibility(View.GONE);
			}

			_contentVector[3].setText(Utils.moneyFormat(info.getShopG()));
			// Each money value is followed by a cash icon scaled to that row's line height; rows 4
			// and 5 repeat the same pattern.
			CharSequence unitChar = TextSpanUtil.getIconSpannableFixedHeight(
					_context.getResources().getDrawable(R.drawable.main_top_cash),
					_contentVector[3].getLineHeight());
			_contentVector[3].append(unitChar);

			_contentVector[4].setText(Utils.moneyFormat(info.getLandG()));
			unitChar = TextSpanUtil.getIconSpannableFixedHeight(
					_context.getResources().getDrawable(R.drawable.main_top_cash),
					_contentVector[4].getLineHeight());
			_contentVector[4].append(unitChar);

			_contentVector[5].setText(Utils.moneyFormat(info.getBuildingG()));
			unitChar = TextSpanUtil.getIconSpannableFixedHeight(
					_context.getResources().getDrawable(R.drawable.main_top_cash),
					_contentVector[5].getLineHeight());
			_contentVector[5].append(unitChar);
		}
	}
}
