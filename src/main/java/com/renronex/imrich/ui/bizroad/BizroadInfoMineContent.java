/*
 * Fills the detail area of a BaseInformationContent with seven label and value rows showing the
 * player's own standing in their business type, and adds an insight button to the bottom
 * container. init builds one row per _labelIds entry and keeps the value views in _contentVector
 * at the same index. onShow clears the values and calls onRefresh, which reads the shared static
 * BizroadInfo.info and writes each row by fixed index. The rank row also holds a button that opens
 * the charts view and is visible only when the player has a rank. The insight button checks the
 * player's level against ActiveLevel before it pops up BizroadInsightDialog.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.bizroad.BizroadInfo;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.city.CityChartsView;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.utils.ComponentUtil;

public class BizroadInfoMineContent extends BaseInformationContent
{
	private Context			_context;
	
	private TextView[]		_contentVector;
	private ImageButton		_rankButton;
	private Button			_insightButton;
	
	/**
	 * This order fixes what onRefresh writes at each _contentVector index: 0 WdInfo.Level, 1
	 * WdDevoteNum/MaxWdDevoteNum, 2 EndowNum, 3 Rank, 4 effect from WdInfo.Eff, 5 next effect, 6
	 * the whole personal effect from Effect.
	 */
	private int[]			_labelIds			= new int[] { R.string.lan_bizroad_type_tag_infolevel, R.string.lan_bizroad_type_tag_explainprocess,
														R.string.lan_bizroad_type_tag_infoconbribution, R.string.lan_bizroad_type_tag_inforand,
														R.string.lan_bizroad_type_tag_effectpersonal, R.string.lan_bizroad_type_tag_nexteffect,
														R.string.lan_bizroad_type_tag_effectpersonalall	};
	
	private OnClickListener	_insightListener	= new OnClickListener()
												{
													
													@Override
													public void onClick(View v)
													{
														// Does nothing until info is loaded and a business
														// type is set.
														if (BizroadInfo.info == null || BizroadInfo.info.BusinessType == 0)
															return;
														// The user level is kept as a string and parsed
														// here; below ActiveLevel the player gets a message
														// containing the required level instead of the
														// dialog.
														if (Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getUserlevel()) < BizroadInfo.info.ActiveLevel)
														{
															PopupViewMgr.getInstance().showMessage(
																	LanguageXmlMgr.getXmlTextValue(
																			R.string.lan_bizroad_type_tag_tradePLWT,
																			new Object[] { BizroadInfo.info.ActiveLevel }),
																	2);
															return;
														}
														// 领导力洞察
														PopupViewMgr
																.getInstance()
																.popupDialog(
																		_context.getString(R.string.lan_bizroad_type_tag_mytradeunde),
																		ViewKeys.BIZROAD_INSIGHT_DIALOG,
																		BizroadInsightDialog.class,
																		null,
																		Global.panelWidth * 2 / 3,
																		Global.panelHeight * 2 / 3,
																		false);
													}
												};
												
	private OnClickListener	_rankListener		= new OnClickListener()
												{
													
													@Override
													public void onClick(View v)
													{
														PopupViewMgr.getInstance().popupView(
																ViewKeys.VK_CHARTS_VIEW,
																CityChartsView.class,
																3,
																Global.panelWidth,
																Global.panelHeight,
																0,
																true,
																true,
																false);
													}
												};
												
	@Override
	public void init(Context context)
	{
		// The base setup runs before getDetailContainer and getBottomContainer are used below.
		super.init(context);
		
		_context = context;
		
		LinearLayout detialContainer = getDetailContainer();
		{
			_insightButton = ComponentUtil.getComponents(context).getSimpleButton();
			RelativeLayout.LayoutParams insightLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			insightLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			insightLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			getBottomContainer().addView(_insightButton, insightLP);
			_insightButton.setText(R.string.lan_bizroad_type_tag_tradeunderstand);
			_insightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_insight, 0, 0, 0);
			_insightButton.setOnClickListener(_insightListener);
			
			_contentVector = new TextView[_labelIds.length];
			for (int i = 0; i < _labelIds.length; i++)
			{
				LinearLayout row = new LinearLayout(context);
				LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);
				// The gap goes only between rows, so the first row sits flush at the top.
				if (i > 0)
				{
					rowLP.topMargin = context.getResources()
							.getDimensionPixelSize(R.dimen.public_content_gap);
				}
				detialContainer.addView(row, rowLP);
				
				TextView labelTextView = ComponentUtil.getComponents(context).getLabelTextView();
				row.addView(labelTextView);
				// A fixed width of five ems lines up all the labels, so every value starts at the
				// same x.
				labelTextView.setEms(5);
				labelTextView.setText(_labelIds[i]);
				
				TextView contentTextView = ComponentUtil.getComponents(context).getSingleTextView();
				// A marquee with a repeat limit of -1 scrolls long values forever instead of
				// cutting them off.
				contentTextView.setEllipsize(TruncateAt.valueOf("MARQUEE"));
				contentTextView.setMarqueeRepeatLimit(-1);
				
				// Index 3 is the rank row, which needs room for the charts button.
				if (i == 3)
				{
					// rank row: align baseline with the rank text and show the charts button on the right
					RelativeLayout rl = new RelativeLayout(context) {
						@Override
						public int getBaseline() {
							// Reports the first child's baseline so the row can align the rank
							// text with its label, or 0 when that child is not a TextView.
							return getChildAt(0) instanceof TextView ? getChildAt(0).getBaseline() : 0;
						}
					};
					rl.addView(contentTextView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
					
					_rankButton = new ImageButton(context);
					_rankButton.setBackgroundResource(R.drawable.pub_check);
					_rankButton.setOnClickListener(_rankListener);
					
					RelativeLayout.LayoutParams clubLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					 clubLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					 clubLP.addRule(RelativeLayout.CENTER_VERTICAL);
					 rl.addView(_rankButton, clubLP);
					 row.addView(rl);
				}
				else
				{
					row.addView(contentTextView,
							new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				}
				
				_contentVector[i] = contentTextView;
				
			}
		}
	}
	
	@Override
	public void onShow()
	{
		super.onShow();
		
		// Values are cleared so the fields stay empty, not stale, when onRefresh returns early.
		for (TextView view : _contentVector)
		{
			view.setText(null);
		}
		
		onRefresh();
	}
	
	@Override
	public void onRefresh()
	{
		super.onRefresh();
		
		// With no info or a type that is not positive, the fields stay as onShow left them.
		if (BizroadInfo.info == null || BizroadInfo.info.BusinessType <= 0)
			return;

		_contentVector[0].setText(BizroadInfo.info.WdInfo.Level + "");

		// Shown as progress over its cap, for example "35/100".
		_contentVector[1].setText(BizroadInfo.info.WdDevoteNum + "/" + BizroadInfo.info.MaxWdDevoteNum);

		_contentVector[2].setText(BizroadInfo.info.EndowNum + "");

		// A rank of 0 or below means unranked, which shows the unranked text; INVISIBLE hides the
		// charts button but keeps its space, so the row does not reflow.
		if (BizroadInfo.info.Rank > 0)
		{
			_contentVector[3].setText(BizroadInfo.info.Rank + "");
			_rankButton.setVisibility(View.VISIBLE);
		}
		else
		{
			_contentVector[3].setText(R.string.lan_bizroad_type_tag_tradeweishangbang);
			_rankButton.setVisibility(View.INVISIBLE);
		}
		
		_contentVector[4].setText(getPLWEffect(BizroadInfo.info.BusinessType, BizroadInfo.info.WdInfo.Eff, BizroadInfo.info.WdPop));
		
		// isMax equal to 1 marks the top level, where there is no next effect to show.
		if (BizroadInfo.info.WdInfo.isMax == 1)
			_contentVector[5].setText(R.string.lan_bizroad_type_tag_upgradesummit);
		else
			_contentVector[5].setText(getPLWEffect(BizroadInfo.info.BusinessType, BizroadInfo.info.WdInfo.NextEff, BizroadInfo.info.WdNextPop));
		
		_contentVector[6].setText(gerPersonalAllEffect(BizroadInfo.info.BusinessType, BizroadInfo.info.Effect));
		
		// At the top level the whole bottom container, insight button included, is removed from
		// the layout.
		if (BizroadInfo.info.WdInfo.isMax == 1)
			getBottomContainer().setVisibility(View.GONE);
		else
			getBottomContainer().setVisibility(View.VISIBLE);
	}
	
	/**
	 * 获得领导力效果
	 * 
	 * @param type
	 * @param eff
	 * @param pop
	 * @return
	 */
	private String getPLWEffect(int type, Object eff, Object pop)
	{
		// Types 1 and 3 format only eff, and type 2 also formats pop; any other type gives null,
		// which leaves the TextView empty.
		return type == 1 ? LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_tradeDPJCTG, new Object[] { eff }) : type == 2 ? LanguageXmlMgr.getXmlTextValue(
				R.string.lan_bizroad_type_tag_tradeSDXGZJ, new Object[] { eff, pop }) : type == 3 ? LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_tradeDPRLLTG,
				new Object[] { eff }) : null;
	}
	
	/**
	 * 获得个人全效果
	 * 
	 * @param type
	 * @param eff
	 * @return
	 */
	private String gerPersonalAllEffect(int type, Object eff)
	{
		// Same type switch as getPLWEffect, except that type 2 reads its second argument straight
		// from BizroadInfo.info.AllPop.
		return type == 1 ? LanguageXmlMgr.getXmlTextValue(R.string.lan_bizroad_type_tag_tradePAEjin, new Object[] { eff }) : type == 2 ? LanguageXmlMgr.getXmlTextValue(
				R.string.lan_bizroad_type_tag_tradePAEwei, new Object[] { eff, BizroadInfo.info.AllPop }) : type == 3 ? LanguageXmlMgr.getXmlTextValue(
				R.string.lan_bizroad_type_tag_tradePAEchao, new Object[] { eff }) : null;
	}
}
