/*
 * Company details page: a bottom bar with the company's rank and a rename button, and six
 * label/value rows above it. init builds every view once. onRefresh fills them from the client's
 * shared CompanyInfo, plus today's income from the player info. While shown the page listens for
 * client events and rewrites only the today-income row when a coin-change result arrives with code
 * 5.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyInfo;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.common.RenameDialog;
import com.renronex.imrich.ui.components.ImRichPicChar;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.ColorUtils;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich.utils.Utils;

public class CompanyInformationDetailContent extends BaseInformationContent
		implements IObserver {

	private Context _context;
	/**
	 * Value views for the six rows, in the order of titleids in init; onRefresh and handleEvent
	 * write to them by index.
	 */
	private TextView[] _contentVector;
	private TextView _currentRangeLabel;
	private ImRichPicChar _rangePic;
	private Button _editButton;

	@Override
	public void init(Context context) {
		super.init(context);

		_context = context;

		LinearLayout detialContainer = getDetailContainer();
		RelativeLayout bottomContainer = getBottomContainer();

		// The bottom bar is split into a left group for the rank label and rank picture and a
		// right group for the rename button, each centred vertically.
		LinearLayout leftBottomContainer = new LinearLayout(_context);
		bottomContainer.addView(leftBottomContainer);

		RelativeLayout.LayoutParams leftBottomContainerLP = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
		leftBottomContainerLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftBottomContainerLP.addRule(RelativeLayout.CENTER_VERTICAL);
		leftBottomContainer.setGravity(Gravity.CENTER_VERTICAL);
		leftBottomContainer.setLayoutParams(leftBottomContainerLP);
		leftBottomContainer.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout rightBottomContainer = new LinearLayout(_context);
		bottomContainer.addView(rightBottomContainer);

		RelativeLayout.LayoutParams rightBottomContainerLP = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightBottomContainerLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightBottomContainerLP.addRule(RelativeLayout.CENTER_VERTICAL);
		rightBottomContainer.setLayoutParams(rightBottomContainerLP);
		rightBottomContainer.setOrientation(LinearLayout.HORIZONTAL);

		_currentRangeLabel = ComponentUtil.getComponents(_context)
				.getLabelTextView();
		leftBottomContainer.addView(_currentRangeLabel);
		_currentRangeLabel.setTextColor(_context.getResources().getColor(
				R.color.public_text_title));
		_currentRangeLabel
				.setText(R.string.company_information_detail_currentrange);

		// Shows the rank number as a sequence of picture characters instead of plain text.
		_rangePic = new ImRichPicChar(_context);
		leftBottomContainer.addView(_rangePic, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		_editButton = ComponentUtil.getComponents(_context)
				.getSimpleButton();
		rightBottomContainer.addView(_editButton);
		_editButton.setText(R.string.company_information_detail_button_editname);
		// Starts disabled; onRefresh enables it only when the rename rules allow it.
		_editButton.setEnabled(false);

		_editButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the rename dialog at two thirds of the panel width and height.
				PopupViewMgr.getInstance().popupDialog(
						_context.getString(R.string.company_rename_title),
						ViewKeys.COMPANY_RENAME_DIALOG, RenameDialog.class,
						null, Global.panelWidth * 2 / 3,
						Global.panelHeight * 2 / 3, false);
			}
		});
		
		// This order fixes the indices used later: 0 name and level, 1 fortune, 2 today's income,
		// 3 founding time, 4 staff count, 5 yesterday's income.
		int[] titleids = new int[] {
			R.string.company_information_detail_name,
			R.string.company_information_detail_fortune,
			R.string.company_information_detail_incoming_today,
			R.string.company_information_detail_establish_time,
			R.string.company_information_detail_employee_counts,
			R.string.company_information_detail_incoming_yesterday
		};

		_contentVector = new TextView[titleids.length];

		for (int i = 0; i < titleids.length; i++) {
			LinearLayout row = new LinearLayout(_context);

			LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The gap goes above every row but the first, so the list starts flush with the
			// container.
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
			row.addView(contentTextView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			_contentVector[i] = contentTextView;
		}
	}

	@Override
	public void onRefresh() {
		super.onRefresh();

		CompanyInfo info = Client.getInstance().companyInfo;
		if (info != null) {
			// A positive rank is drawn as digit pictures. Zero or below adds the out-of-rank text
			// to the label and hides the picture; INVISIBLE keeps its space in the bar.
			if(info.getLevelRank() > 0){
				_currentRangeLabel
				.setText(R.string.company_information_detail_currentrange);
				String numStr = String.valueOf(info.getLevelRank());               
				_rangePic.setString(numStr.split(""));
				_rangePic.setVisibility(View.VISIBLE);
			}
			else{
				_currentRangeLabel.setText(_context.getString(R.string.company_information_detail_currentrange) 
						+_context.getString(R.string.company_tag_outRank));
				_rangePic.setVisibility(View.INVISIBLE);
			}
			
			// Renaming needs both the required VIP level and a remaining rename; for example, 2
			// allowed and 1 used enables the button, and 2 used disables it.
			if (info.getVipLevel() >= info.getChangeCompanyNameVipLevel()
					&& info.getCanChangeCompanyNameTimes() > info
							.getChangeCompanyNameTimes()) {
				_editButton.setEnabled(true);
			} else {
				_editButton.setEnabled(false);
			}

			String nameStr = info.getCompanyName();
			// For example, level 5 gives "(5" followed by the level unit string and ")", shown in
			// a second colour after the name.
			String levelStr = "(" + String.valueOf(info.getCompanyLevel())
					+ _context.getString(R.string.common_unit_level) + ")";

			_contentVector[0]
					.setText(TextSpanUtil.getSpannableText(
							new String[] { nameStr, levelStr },
							new int[] { ColorUtils.TEXT_INFO,
									ColorUtils.TEXT_LEVEL }));

			_contentVector[1].setText(Utils.moneyFormat(info.getTotalG()));
			// A cash icon scaled to the value view's line height is appended after the formatted
			// amount; rows 2 and 5 repeat this.
			CharSequence unitChar = TextSpanUtil.getIconSpannableFixedHeight(
					_context.getResources().getDrawable(R.drawable.main_top_cash),
					_contentVector[1].getLineHeight());
			_contentVector[1].append(unitChar);

			// Today's income comes from the player info rather than CompanyInfo, so this row can
			// also change through handleEvent.
			_contentVector[2].setText(Utils.moneyFormat(Client.getInstance()
					.getPlayerinfo().getTodayIncome()));
			unitChar = TextSpanUtil.getIconSpannableFixedHeight(
					_context.getResources().getDrawable(R.drawable.main_top_cash),
					_contentVector[2].getLineHeight());
			_contentVector[2].append(unitChar);

			_contentVector[3].setText(info.getTimeCreated());

			// Shown as current staff over maximum staff followed by the people unit, e.g. "12/20"
			// plus the unit.
			_contentVector[4].setText(String.valueOf(info.getStaff()) + "/"
					+ String.valueOf(info.getMaxStaff())
					+ _context.getString(R.string.common_unit_people));

			_contentVector[5].setText(Utils.moneyFormat(info.getYInCome()));
			unitChar = TextSpanUtil.getIconSpannableFixedHeight(
					_context.getResources().getDrawable(R.drawable.main_top_cash),
					_contentVector[5].getLineHeight());
			_contentVector[5].append(unitChar);
		}
	}

	@Override
	public void onShow() {
		super.onShow();
		Client.getInstance().registerObserver(this);
	}

	@Override
	public void onHide() {
		// Unregistering comes before super.onHide, the reverse of onShow's order.
		Client.getInstance().unRegisterObserver(this);
		super.onHide();
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {

		switch (iEvent) {
		case KEYS.KEY_MSG_COIN_CHANGE_RESULT:
			// Today's income update notification
			if(iResultCode == 5){
				_contentVector[2].setText(Utils.moneyFormat(Client.getInstance()
						.getPlayerinfo().getTodayIncome()));
				TextSpanUtil.appendIconCoin(_contentVector[2]);
			}
			break;
		default:
			break;
		}
	}

}
