/*
 * A clickable daily-routine tile holding an image and a centred label. Its background is a state
 * list that follows the view's selected state, and the label colour switches with it. A click
 * reports to the tab listener only when the tile is not already selected.
 */
package com.renronex.imrich.ui.persona;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.components.PercentageLayout;
import com.renronex.imrich.ui.interfaces.ITabInfo;
import com.renronex.imrich.utils.ComponentUtil;

public class PersonaDailyItem extends PercentageLayout implements ITabInfo
{
	private int _tabIndex;
	/**
	 * Both colours are replaced from resources in `init`.
	 */
	private int _tabUnselectedColor = 0xFFFFFF;
	private int _tabSelectedColor = 0xFFFFFF;
	private boolean _isSelected;
	private ImageView _imageView;
	private TextView _textView;

	private OnTabSelectedListener _onTabSelectedListener;

	public PersonaDailyItem(Context context)
	{
		this(context, null);
	}

	public PersonaDailyItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		_tabUnselectedColor = getContext().getResources().getColor(R.color.public_text_label);
		_tabSelectedColor = getContext().getResources().getColor(R.color.public_text_title);
		StateListDrawable drawable = new StateListDrawable();
		Drawable s = getContext().getResources().getDrawable(R.drawable.persona_daily_selected);
		Drawable u = getContext().getResources().getDrawable(R.drawable.persona_daily_unselected);
		// A `StateListDrawable` uses the first matching state set, so the empty catch-all set must
		// be added after the selected one.
		drawable.addState(new int[]
		{ android.R.attr.state_selected }, s);
		drawable.addState(new int[]
		{}, u);
		this.setBackgroundDrawable(drawable);

		_imageView = new ImageView(getContext());
		_textView = ComponentUtil.getComponents(getContext()).getSimpleTextView();
		addView(_imageView, new LayoutParams(0, 0, 1, 0.7724138f));
		addView(_textView, new LayoutParams(0, 0.7862069f, 1f, 0.2137931f));

		_imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		_textView.setGravity(Gravity.CENTER);
		_textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.public_text_info));
		// Every tile starts unselected, with the unselected text colour.
		setSelected(false, true);
		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clicking a tile that is already selected does not notify the listener again.
				if (!isSelected())
				{
					if (_onTabSelectedListener != null) _onTabSelectedListener.onSelected(PersonaDailyItem.this);
				}
			}
		});
	}

	public void setImageDrawable(Drawable d)
	{
		_imageView.setImageDrawable(d);
	}

	public void setText(String value)
	{
		_textView.setText(value);
	}

	@Override
	public int getTabIndex()
	{
		return _tabIndex;
	}

	@Override
	public void setTabIndex(int index)
	{
		_tabIndex = index;
	}

	@Override
	public void setSelected(boolean value)
	{
		setSelected(value, false);
	}

	@Override
	public void setSelected(boolean value, boolean isInit)
	{
		// `super.setSelected` drives the background state list, while `_isSelected` backs this
		// class's own `isSelected`.
		super.setSelected(value);
		_isSelected = value;

		if (value)
		{
			_textView.setTextColor(_tabSelectedColor);
		}
		else
		{
			_textView.setTextColor(_tabUnselectedColor);
		}
	}

	@Override
	public boolean isSelected()
	{
		return _isSelected;
	}

	@Override
	public void setOnTabSelected(OnTabSelectedListener onTabSelected)
	{
		_onTabSelectedListener = onTabSelected;
	}

}
