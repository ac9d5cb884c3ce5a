/*
 * Builds a vertical panel that introduces the player's business type, with a gold-bordered text
 * area on top and, below it, a scrollable list of three rows, each pairing a logo image with a
 * two-colour name and detail line. init creates every view once and keeps the row logos and detail
 * texts in two parallel arrays. onShow clears the top texts and calls onRefresh, which reads the
 * shared static BizroadInfo.info and fills all views. BusinessType counts from 1 and picks one
 * entry of each lookup table, so type 2 uses _typeIds[1], _logoPaths[1], _nameIds[1] and
 * _detailsIds[1]. init must run before onShow or onRefresh.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.bizroad.BizroadInfo;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ColorUtils;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.TextSpanUtil;

public class BizroadInfoIntroductionContent implements IWindow
{
	private Context			_context;
	private View			_view;
	
	private ImageView[]		_logos;
	private TextView[]		_details;
	
	private ScrollView		_listScrollView;
	private LinearLayout	_listLayout;
	
	private TextView		_titleTextView;
	private TextView		_introductionTextView;
	
	/**
	 * Title string ids, indexed by BusinessType minus one; onRefresh appends a shared suffix
	 * string to the chosen title.
	 */
	private int[]			_typeIds			= new int[] {
			R.string.language_type_tag_businessType1, R.string.language_type_tag_businessType2,
			R.string.language_type_tag_businessType3					};
	
	/**
	 * Introduction body string ids, indexed the same way as _typeIds.
	 */
	private int[]			_introductionIds	= new int[] {
			R.string.lan_bizroad_type_tag_typeconnct1, R.string.lan_bizroad_type_tag_typeconnct2,
			R.string.lan_bizroad_type_tag_typeconnct3					};
	
	/**
	 * Number of rows built in init and filled in onRefresh; each inner array of _nameIds and
	 * _detailsIds holds exactly this many ids.
	 */
	private final int		LEADER_COUNT		= 3;
	
	/**
	 * One asset path pattern per business type; %d takes the 1-based row number, so type 1, row 0
	 * loads "images/businessroad/typeOne1.jpg".
	 */
	private String[]		_logoPaths			= new String[] { "images/businessroad/typeOne%d.jpg", "images/businessroad/typeTwo%d.jpg",
														"images/businessroad/typeThree%d.jpg"		};
	
	/**
	 * Outer index is the business type and inner index is the list row; each name is shown before
	 * a colon as the heading of that row's detail line.
	 */
	private int[][]			_nameIds			= new int[][] {
			{ R.string.lan_bizroad_type_tag_typeOneName1, R.string.lan_bizroad_type_tag_typeOneName2, R.string.lan_bizroad_type_tag_typeOneName3 },
			{ R.string.lan_bizroad_type_tag_typeTwoName1, R.string.lan_bizroad_type_tag_typeTwoName2, R.string.lan_bizroad_type_tag_typeTwoName3 },
			{ R.string.lan_bizroad_type_tag_typeThreeName1, R.string.lan_bizroad_type_tag_typeThreeName2, R.string.lan_bizroad_type_tag_typeThreeName3 }	};
	
	/**
	 * Detail text ids laid out like _nameIds, appended after the name in a second colour.
	 */
	private int[][]			_detailsIds			= new int[][] {
			{ R.string.lan_bizroad_type_tag_typeOne1, R.string.lan_bizroad_type_tag_typeOne2, R.string.lan_bizroad_type_tag_typeOne3 },
			{ R.string.lan_bizroad_type_tag_typeTwo1, R.string.lan_bizroad_type_tag_typeTwo2, R.string.lan_bizroad_type_tag_typeTwo3 },
			{ R.string.lan_bizroad_type_tag_typeThree1, R.string.lan_bizroad_type_tag_typeThree2, R.string.lan_bizroad_type_tag_typeThree3 }	};
	
	@Override
	public void init(Context context)
	{
		_context = context;
		LinearLayout layout = new LinearLayout(context);
		_view = layout;
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.drawable.pub_right_btn_bg);
		int padding = context.getResources().getDimensionPixelSize(R.dimen.public_content_padding);
		layout.setPadding(padding, padding, padding, padding);
		
		// top: introduction
		LinearLayout introductionLayout = new LinearLayout(context);
		// Height 0 with weights 160 and 334 shares the space left after padding and the list's top
		// margin between the introduction area and the list in a 160:334 ratio.
		LinearLayout.LayoutParams introLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
		introLP.weight = 160;
		layout.addView(introductionLayout, introLP);
		introductionLayout.setOrientation(LinearLayout.VERTICAL);
		introductionLayout.setBackgroundResource(R.drawable.pub_border_gold);
		{
			_titleTextView = ComponentUtil.getComponents(context).getTitleTextView();
			introductionLayout.addView(_titleTextView);
			
			_introductionTextView = ComponentUtil.getComponents(context).getLabelTextView();
			// Single-line is turned off so a long introduction wraps instead of running past the
			// view.
			_introductionTextView.setSingleLine(false);
			introductionLayout.addView(_introductionTextView);
		}
		
		// bottom: leader list
		_listScrollView = new ScrollView(context);
		LinearLayout.LayoutParams listLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
		listLP.weight = 334;
		listLP.topMargin = context.getResources().getDimensionPixelSize(R.dimen.public_content_gap);
		layout.addView(_listScrollView, listLP);
		_listScrollView.setBackgroundResource(R.drawable.pub_border_gold);
		_listScrollView.setHorizontalScrollBarEnabled(false);
		_listScrollView.setVerticalScrollBarEnabled(false);
		{
			_listLayout = new LinearLayout(context);
			// A ScrollView takes one child, so every row goes into this vertical layout.
			_listScrollView.addView(_listLayout);
			_listLayout.setOrientation(LinearLayout.VERTICAL);
			{
				_logos = new ImageView[LEADER_COUNT];
				_details = new TextView[LEADER_COUNT];
				for (int i = 0; i < LEADER_COUNT; i++)
				{
					LinearLayout row = new LinearLayout(context);
					_listLayout.addView(row);
					row.setBackgroundResource(R.drawable.pub_list_item_normal);
					int p = context.getResources().getDimensionPixelSize(R.dimen.public_list_item_padding);
					row.setPadding(p, p, p, p);
					{
						RelativeLayout logoLayout = new RelativeLayout(context);
						// Zero width with weights 125 and 475 gives the logo cell about a fifth of
						// the row and the text the rest.
						LinearLayout.LayoutParams logoLP = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
						logoLP.weight = 125;
						row.addView(logoLayout, logoLP);
						logoLayout.setGravity(Gravity.CENTER);
						{
							ImageView logo = new ImageView(context);
							logoLayout.addView(logo);
							logo.setBackgroundResource(R.drawable.city_luxury_npc_selector);
							
							_logos[i] = logo;
						}
						
						TextView detail = ComponentUtil.getComponents(context).getSimpleTextView();
						LinearLayout.LayoutParams detailLP = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
						detailLP.weight = 475;
						detailLP.leftMargin = p;
						row.addView(detail, detailLP);
						// getDimension already returns pixels, so the size is applied as
						// COMPLEX_UNIT_PX to avoid scaling it a second time.
						float text_label_size = _context.getResources().getDimension(R.dimen.public_text_label);
						detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_label_size);
						{
							_details[i] = detail;
						}
					}
				}
			}
		}
		
	}
	
	@Override
	public View getView()
	{
		return _view;
	}
	
	@Override
	public void onShow()
	{
		// Clearing first means a missing info or a type of 0 leaves these empty rather than
		// showing an earlier type's text.
		_titleTextView.setText(null);
		_introductionTextView.setText(null);
		
		onRefresh();
	}
	
	@Override
	public void onHide()
	{
		
	}
	
	@Override
	public void onRefresh()
	{
		// With no info or a type of 0 or less, nothing is updated, and the leader rows keep
		// whatever they showed before.
		if (BizroadInfo.info != null && BizroadInfo.info.BusinessType > 0)
		{
			_titleTextView.setText(new StringBuilder(_context.getString(_typeIds[BizroadInfo.info.BusinessType - 1]))
					.append(_context.getString(R.string.lan_bizroad_type_tag_info)));
			_introductionTextView.setText(_introductionIds[BizroadInfo.info.BusinessType - 1]);
			
			// Returns the list to its first row on each refresh.
			_listScrollView.scrollTo(0, 0);
			
			String logoPath = _logoPaths[BizroadInfo.info.BusinessType - 1];
			int[] nameIds = _nameIds[BizroadInfo.info.BusinessType - 1];
			int[] detailIds = _detailsIds[BizroadInfo.info.BusinessType - 1];
			for (int i = 0; i < LEADER_COUNT; i++)
			{
				// i + 1 because the asset file names are numbered from 1.
				Drawable drawable = ResMgr.getInstance().getDrawableFromAssets(String.format(logoPath, i + 1));
				_logos[i].setImageDrawable(drawable);
				// setText puts the name span first and append adds the detail span, so each row
				// reads "Name: detail" with the name in the title colour and the detail in the
				// info colour.
				_details[i].setText(TextSpanUtil.getSpannableText(_context.getText(nameIds[i]) + ": ",
						ColorUtils.TEXT_TITLE));
				_details[i].append(TextSpanUtil.getSpannableText(_context.getText(detailIds[i]), ColorUtils.TEXT_INFO));
			}
		}
	}
	
	@Override
	public Rect[] getRects()
	{
		return null;
	}
}
