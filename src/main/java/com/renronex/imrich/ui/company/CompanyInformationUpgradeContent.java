/*
 * Builds the company upgrade panel: an upgrade button anchored at the right of the bottom
 * container, plus two title/content text rows (upgrade conditions, then upgrade effects) in the
 * detail container. It fills those rows from the shared Client company info. init must run before
 * onRefresh, because onRefresh writes to the button and content views that init creates. The
 * button starts disabled, and onRefresh sets its enabled state from the company info. Clicking it
 * sends a company-upgrade request through the Client singleton.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.company.CompanyInfo;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ColorUtils;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.TextSpanUtil;

import java.util.ArrayList;

public class CompanyInformationUpgradeContent extends BaseInformationContent {
	private Context _context;
	private Button _upgradeButton;
	/**
	 * Content views in the same order as titleids: index 0 holds the conditions and index 1 the
	 * effects, which onRefresh relies on.
	 */
	private TextView[] _contentVector;
	
	/**
	 * Localized fragments are read once here so onRefresh can compose each line; _reach or
	 * _unreach goes in parentheses after every condition.
	 */
	private String _currentLevel;
	private String _unitLevel;
	private String _reach;
	private String _unreach;
	
	@Override
	public void init(Context context) {
		super.init(context);
		
		_context = context;
		_reach = _context.getString(R.string.company_tag_reach);
		_unreach = _context.getString(R.string.company_tag_no_reach);
		_unitLevel = _context.getString(R.string.company_tag_unit_level);
		_currentLevel = _context.getString(R.string.company_tag_curr_level);
		
		LinearLayout detialContainer = getDetailContainer();
		
		RelativeLayout bottomContainer = getBottomContainer();
		// Horizontal holder placed at the right edge and centred vertically in the bottom area;
		// the upgrade button is its only child.
		LinearLayout rightBottomContainer = new LinearLayout(_context);
		bottomContainer.addView(rightBottomContainer);
		
		RelativeLayout.LayoutParams RBC_LP = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, 
			RelativeLayout.LayoutParams.WRAP_CONTENT);
		RBC_LP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		RBC_LP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		
		rightBottomContainer.setLayoutParams(RBC_LP);
		rightBottomContainer.setOrientation(LinearLayout.HORIZONTAL);
		
		_upgradeButton = ComponentUtil.getComponents(_context).getSimpleButton();
		rightBottomContainer.addView(_upgradeButton);
		// Stays disabled until onRefresh finds company info whose upgrade flag is set.
		_upgradeButton.setEnabled(false);
		_upgradeButton.setCompoundDrawablesWithIntrinsicBounds(
			R.drawable.icon_upgrade, 0, 0, 0);
		_upgradeButton.setText(R.string.common_upgrade);
		// content
		int[] titleids = {
			R.string.company_tag_updatecondition, 
			R.string.company_tag_updateeffect
		};
		_contentVector = new TextView[titleids.length];
		for (int i = 0; i < titleids.length; i++){
			TextView titleTextView = ComponentUtil.getComponents(_context).getLabelTextView();
			LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Only titles after the first get the top gap, so the first title sits at the top of
			// the container.
			if (i > 0){
				rowLP.topMargin = (int) _context.getResources().getDimension(R.dimen.public_content_gap);
			}
			detialContainer.addView(titleTextView, rowLP);
			titleTextView.setText(titleids[i]);
			TextView contentTextView = ComponentUtil.getComponents(_context).getMultipleTextView();
			detialContainer.addView(contentTextView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			_contentVector[i] = contentTextView;
		}
		
		_upgradeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only sends the request; this class has no response handling, and the panel
				// changes only when onRefresh runs again.
				Client.getInstance().sendRequest(KEYS.KEY_NET_COMPANY_UPDATE_INFO, "CompanyUI.UpgradeCompany");
			}
		});
	}
	
	@Override
	public void onRefresh() {
		super.onRefresh();
		// With no company info, the method changes nothing and the button and texts keep their
		// previous state.
		CompanyInfo info = Client.getInstance().companyInfo;
		if (info != null){
			_upgradeButton.setEnabled(info.getIsUpgrade());
			
			// update condition
			ArrayList<CharSequence> textArray = new ArrayList<CharSequence>();
			// condition
			int[] types = {
				R.string.company_tag_type1, R.string.company_tag_type2, 
				R.string.company_tag_type3, R.string.company_tag_type4};
			// types, counts and reachs are parallel arrays: index i pairs a condition label, its
			// required amount and whether it is met. A count of 0 or less means the condition is
			// skipped entirely.
			long[] counts = {
				info.getUpInCome(), info.getUpGCoin(), 
				info.getUpShop(), info.getUpYincome()};
			boolean[] reachs = {
				info.getIsYuUpgrade(), info.getIsGCoinUpgrade(), 
				info.getIsShopUpgrade(), info.getIsYincomeUpgrade()};
			for (int i = 0; i < types.length; i++){
				if (counts[i] > 0){
					// The pattern matches a placeholder such as {S1} or {s2} in the label, and the
					// required count is the replacement value.
					String tmp = LanguageXmlMgr.replaceRegex(
						_context.getString(types[i]), 
						"\\{[Ss]{1}(\\d+)\\}", 
						String.valueOf(counts[i]));
					// Two coloured parts: the label in the info colour, then "(reached/not
					// reached)" in POSITIVE when met and NEGATIVE otherwise.
					SpannableString ss = TextSpanUtil.getSpannableText(new String[]{
						tmp, "(" + (reachs[i] ? _reach : _unreach) + ")"}, 
						new int[]{
							ColorUtils.TEXT_INFO, 
							(reachs[i] ? ColorUtils.POSITIVE : ColorUtils.NEGATIVE)});
					textArray.add(ss);
				}
			}
			ArrayList<CompanyInfo.DepartmentInfo> depInfo = info.getDepInfo();
			if (depInfo != null){
				for (CompanyInfo.DepartmentInfo d : depInfo){
					// The label resource name is built from the department type; for example, type
					// 3 looks up "company_tag_3_reach". The required upgrade level and unit text
					// follow it.
					String tmp = getText("company_tag_%s_reach", String.valueOf(d.DepartmentType)) + 
						String.valueOf(d.UpgradeLevel) + _unitLevel;
					// The second part shows the department's current level and whether it
					// qualifies, coloured by the same flag as the condition lines.
					String tmp2 = "(" + _currentLevel + String.valueOf(d.DepartmentLevel) + ", " + 
							(d.getIsUpgrade() ? _reach : _unreach) + ")";
					SpannableString ss = TextSpanUtil.getSpannableText(new String[]{
						tmp, tmp2}, 
						new int[]{
							ColorUtils.TEXT_INFO, 
							(d.getIsUpgrade() ? ColorUtils.POSITIVE : ColorUtils.NEGATIVE)});
					textArray.add(ss);
				}
			}
			// The max-level note comes after all condition lines.
			if (info.getIsMaxLevel()){
				textArray.add(TextSpanUtil.getSpannableText(
					_context.getString(R.string.company_tag_max_level1), 
					ColorUtils.TEXT_INFO));
			}
			
			// Clearing first stops repeated refreshes from piling up text; a newline goes between
			// entries but not after the last one.
			_contentVector[0].setText(null);
			for (int i = 0; i < textArray.size(); i++){
				if (i > 0){
					_contentVector[0].append("\n");
				}
				_contentVector[0].append(textArray.get(i));
			}
			
			// update effect
			textArray = new ArrayList<CharSequence>();
			// Effect lines are added only when they apply: a nonzero next staff cap, a positive
			// next department limit, and any shops to open.
			if (info.getNextLodge() != 0){
				String tmp = _context.getString(R.string.company_tag_max_staff) + 
					info.getNextLodge() + _context.getString(R.string.common_unit_people);
				textArray.add(tmp);
			}
			if (info.getNextDepLimit() > 0){
				String tmp = _context.getString(R.string.company_tag_max_companylevel) + 
					info.getNextDepLimit();
				textArray.add(tmp);
			}
			int[] shops = info.getOpenShop();
			if (shops != null && shops.length > 0){
				String tmp = _context.getString(R.string.company_tag_open);
				String shop = "language_type_tag_shop";
				boolean anyShop = false;
				for (int i = 0; i < shops.length; i++){
					// Each shop number is appended to the resource name prefix, so shop 4 looks up
					// "language_type_tag_shop4". Numbers with no matching resource (id 0) are
					// skipped, and "、" is placed only between the names that were found.
					int id = ResMgr.getInstance().buildStringResId(shop + shops[i]);
					if (id != 0){
						if (anyShop){
							tmp += "、";
						}
						tmp += _context.getString(id);
						anyShop = true;
					}
				}
				// The suffix is appended even when no shop name resolved.
				tmp += _context.getString(R.string.company_tag_nine_shop);
				textArray.add(tmp);
			}
			_contentVector[1].setText(null);
			for (int i = 0; i < textArray.size(); i++){
				if (i > 0){
					_contentVector[1].append("\n");
				}
				_contentVector[1].append(textArray.get(i));
			}
		}
	}
	
	/**
	 * Formats the resource name with replace and looks up its string id, returning null when no
	 * positive id is found.
	 */
	protected String getText(String format, String replace){
		String str = String.format(format, replace);
		int id = ResMgr.getInstance().buildStringResId(str);
		return (id > 0 ? _context.getString(id) : null);
	}
}
