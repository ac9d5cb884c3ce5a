/*
 * The effects tab content, built entirely in code: a title, then six label/value rows in a scroll
 * view, where the leader row has a button that opens that player's card. onShow scrolls to the
 * top, clears every text and calls onRefresh. onRefresh fills the texts from the shared
 * BizroadInfo.info only when its BusinessType is above 0, and uses the type minus one as an index
 * into the type and explanation string arrays.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.bizroad.BizroadInfo;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.utils.ComponentUtil;

public class BizroadInfoEffectsContent implements IWindow {
private View _view;
	
	/**
	 * Indexed by BusinessType-1, so types 1 to 3 map to entries 0 to 2, as does _explainIds.
	 */
	private int _typeIds[] = {
			R.string.language_type_tag_businessType1,
			R.string.language_type_tag_businessType2,
			R.string.language_type_tag_businessType3
	};
	
	private int _explainIds[] = {
			R.string.lan_bizroad_type_tag_explain1,
			R.string.lan_bizroad_type_tag_explain2,
			R.string.lan_bizroad_type_tag_explain3
	};
	
	/**
	 * One row per label; this order fixes what each index of _contentVector holds (0 level, 2
	 * leader, 5 next effect).
	 */
	private int _labelIds[] = {
			R.string.lan_bizroad_type_tag_levellabel,
			R.string.lan_bizroad_type_tag_processlabel,
			R.string.lan_bizroad_type_tag_leaderlabel,
			R.string.lan_bizroad_type_tag_provlabel,
			R.string.lan_bizroad_type_tag_effect,
			R.string.lan_bizroad_type_tag_nexteffect
	};
	
	private TextView _titleTextView;
	/**
	 * Value views in the same order as _labelIds, filled by onRefresh.
	 */
	private TextView _contentVector[];
	private ScrollView _scrollView;
	private LinearLayout _detailContainer;
	
	private ImageButton _leaderButton;
	private Context _context;
	
	private View.OnClickListener _leaderListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the card only when there is data and a leader id above 0, since the data can
			// be null after a hide.
			if ( BizroadInfo.info != null && BizroadInfo.info.Leader.UserId > 0 ) {
				PopupViewMgr.getInstance().popupView(
						ViewKeys.OTHERS_PERSONA_WINDOW, OthersWindow.class,
						Integer.valueOf(BizroadInfo.info.Leader.UserId), Global.panelWidth,
						Global.panelHeight, 0, true, true, false);
			}
		}
	};
	
	@Override
	public void init(Context context) {
		_context = context;
		LinearLayout layout = new LinearLayout(context);
		_view = layout;
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.drawable.pub_right_btn_bg);
		int padding = context.getResources().getDimensionPixelSize(R.dimen.public_content_padding);
		layout.setPadding(padding, padding, padding, padding);
		
		_titleTextView = ComponentUtil.getComponents(context).getTitleTextView();
		layout.addView(_titleTextView);
		
		_scrollView = new ScrollView(context);
		LinearLayout.LayoutParams scrollLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Gap between the title and the scrolling rows.
		scrollLP.topMargin = context.getResources().getDimensionPixelSize(R.dimen.public_content_gap);
		layout.addView(_scrollView, scrollLP);
		
		_detailContainer = new LinearLayout(context);
		_scrollView.addView(_detailContainer);
		_detailContainer.setOrientation(LinearLayout.VERTICAL);
		
		_contentVector = new TextView[_labelIds.length];
		for ( int i = 0; i < _labelIds.length; i++ ) {
			LinearLayout row = new LinearLayout(context);
			LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Only rows after the first get a top gap.
			if ( i > 0 ) {
				rowLP.topMargin = context.getResources().getDimensionPixelSize(R.dimen.public_content_gap);
			}
			_detailContainer.addView(row, rowLP);
			
			TextView labelTextView = ComponentUtil.getComponents(context).getLabelTextView();
			row.addView(labelTextView);
			// A fixed width of 5 ems for every label keeps the value column aligned across rows.
			labelTextView.setEms(5);
			labelTextView.setText(_labelIds[i]);
			
			TextView contentTextView = ComponentUtil.getComponents(context).getSingleTextView();
			// The leader row (index 2) wraps its value in a RelativeLayout so the button can sit
			// at the right edge.
			if ( i == 2 ) {
				RelativeLayout rl = new RelativeLayout(context) {
					/**
					 * 使用第一个子文本视图的基线进行对齐
					 */
					@Override
					public int getBaseline() {
					   // The row LinearLayout aligns children by baseline, so this reports the
					   // first text view's baseline, or 0 when the first child is not a TextView.
					   return getChildAt(0) instanceof TextView ? getChildAt(0).getBaseline(): 0;
					}
				};
				rl.addView(contentTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				
				_leaderButton = new ImageButton(context);
				_leaderButton.setBackgroundResource(R.drawable.pub_check);
				_leaderButton.setOnClickListener(_leaderListener);
				RelativeLayout.LayoutParams clubLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				clubLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				clubLP.addRule(RelativeLayout.CENTER_VERTICAL);
				rl.addView(_leaderButton, clubLP);
				row.addView(rl);
				
			} else {
				row.addView(contentTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			_contentVector[i] = contentTextView;
		}
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		// Scroll and texts are reset so values from an earlier show never remain when the current
		// data is missing.
		_scrollView.scrollTo(0, 0);
		_titleTextView.setText(null);
		for ( TextView tv : _contentVector ) {
			tv.setText(null);
		}
		
		onRefresh();
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onRefresh() {
		// With no data or a type of 0 or less, the rows keep the blank text set in onShow.
		if ( BizroadInfo.info != null && BizroadInfo.info.BusinessType > 0 ) {
			// E.g. type 2 joins _typeIds[1], the "my business road" text and _explainIds[1].
			_titleTextView.setText(_context.getString(_typeIds[BizroadInfo.info.BusinessType-1])+
					_context.getString(R.string.lan_bizroad_type_tag_myBusinessRoad)+
					_context.getString(_explainIds[BizroadInfo.info.BusinessType-1]));
			
			_contentVector[0].setText(""+BizroadInfo.info.SdInfo.Level);
			// Shown as current over maximum, e.g. "35/100".
			_contentVector[1].setText(BizroadInfo.info.DevoteNum+"/"+
					BizroadInfo.info.MaxDevoteNum);
			// With a leader the name and the check button are shown; otherwise a placeholder text
			// is shown and the button is hidden.
			if ( BizroadInfo.info.Leader.UserId > 0 ) {
				_contentVector[2].setText(BizroadInfo.info.Leader.NickName);
				_leaderButton.setVisibility(View.VISIBLE);
			} else {
				_contentVector[2].setText(R.string.lan_bizroad_type_tag_tradezw);
				_leaderButton.setVisibility(View.INVISIBLE);
			}
			_contentVector[3].setText(getPersonalEE());
			_contentVector[4].setText(getEffectExplain(BizroadInfo.info.BusinessType,
					Integer.valueOf(BizroadInfo.info.SdInfo.Eff)));
			// At the top level (isMax 1) a summit text replaces the next effect.
			if ( BizroadInfo.info.SdInfo.isMax == 1 ) {
				_contentVector[5].setText(R.string.lan_bizroad_type_tag_upgradesummit);
			} else {
				_contentVector[5].setText(getEffectExplain(BizroadInfo.info.BusinessType,
						Integer.valueOf(BizroadInfo.info.SdInfo.NextEff)));
			}
		}
	}
	
	/**
	 * 获取个人加成
	 */
	private String getPersonalEE() {
		// Uses the same leader test as onRefresh; LeaderAddEff is passed as the format argument.
		if ( BizroadInfo.info != null && BizroadInfo.info.Leader.UserId > 0 ) {
			return LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_tradetxdpjc, 
					new Object[]{Integer.valueOf(BizroadInfo.info.LeaderAddEff)});
		} else {
			return _context.getString(R.string.lan_bizroad_type_tag_tradezw);
		}
	}
	
	/**
	 * Picks one of three format strings by type and fills it with eff.
	 */
	private String getEffectExplain(int type, Object eff) {
		if ( type == 1 ) {
			return LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_tradetypeeffectjin,
					new Object[]{eff});
		} else if ( type == 2 ) {
			return LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_tradetypeeffectwei,
					new Object[]{eff});
		} else if ( type == 3 ) {
			return LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_tradetypeeffectchao,
					new Object[]{eff});
		}
		// Any other type returns null, and a TextView given null shows empty text.
		return null;
	}

	@Override
	public Rect[] getRects() {
		// Returns null.
		return null;
	}
}
