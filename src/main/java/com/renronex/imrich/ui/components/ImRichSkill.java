/*
 * A fixed-size skill tile that draws a state-dependent background, an icon inset in its upper
 * part, and an optional label centred below the icon. Tile and text metrics live in static fields
 * derived from the first background drawable and the text size, so all instances share one layout.
 * setSkillState picks the background and label colour from a row of BG_IDS_COLS and replaces the
 * icon.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.renronex.imrich.R;

/**
 *  通用技能
 */
public class ImRichSkill extends View {

	/**相对于各部分 1,2,3,4*/
	private static final int[][] BG_IDS_COLS;
	private Drawable SKILL_BG 	= null;
	/**
	 * These are static and are overwritten by each construction, so every tile measures and lays
	 * out with the same values.
	 */
	private static int W = 30, H = 42, _ico_H = 0, _txt_H = 0, ICON_PADING = 4;
	
	static{
		BG_IDS_COLS = new int[][] {
			{R.drawable.pub_ico_skill_bg_null, R.color.public_main_tab_unselected},
			{R.drawable.pub_ico_skill_bg_def, R.color.public_green},
			{R.drawable.pub_ico_skill_bg_unreach, R.color.pub_text_red},
			{R.drawable.pub_ico_level_bg_def, R.color.public_green}
		};
	}
	
	private Drawable _icon;
	
	private String _label;
	private int _labelColor 	= 0xFF00FF00;//技能描述字體的顏色
    private static int TEXT_SIZE 		= 18;
    private TextPaint _txtPaint ;
    private static int _fontH	= 0;
    protected static int _fy	= 0;//技能描述文字的纵向位置
    
    private int tmpfontsize;
    private int tmpfx;

	public ImRichSkill(Context context) {
		super(context);
		create(context);
	}
	
	public ImRichSkill(Context context, AttributeSet attrs) {
		super(context, attrs);
		create(context);
	}
	
	public ImRichSkill(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		create(context);
	}
	
	
	/**建立
	 * @param context
	 */
	private void create(Context context)
	{
		// SKILL_BG starts null for each new instance, so each construction reloads row 0's
		// background and recomputes the shared sizes. For example, H = 48 gives _ico_H = 26 and
		// _txt_H = 22.
		if(SKILL_BG == null){
			SKILL_BG = context.getResources().getDrawable(BG_IDS_COLS[0][0]); 
			W = SKILL_BG.getIntrinsicWidth();
			H = SKILL_BG.getIntrinsicHeight();
			_ico_H = Math.round(H * 26.0f / 48.0f);
			_txt_H = H - _ico_H;
			// Subtraction binds before >>, so this is (W - round(_ico_H * 35 / 48)) / 2. For
			// example, W = 48 and _ico_H = 26 give (48 - 19) >> 1 = 14.
			ICON_PADING = W-Math.round(_ico_H * 35.0f / 48.0f) >>1;
		}
		
		if( _txtPaint == null )
        {
        	_txtPaint		= new TextPaint(Paint.ANTI_ALIAS_FLAG);
        	TEXT_SIZE = context.getResources().getDimensionPixelSize(R.dimen.skill_level);
            _txtPaint.setTextSize( TEXT_SIZE );
            Paint.FontMetrics fm = _txtPaint.getFontMetrics();
            _fontH		= (int) (fm.descent - fm.ascent);
            // This centres the text height within the lower band, less 2 px, and never goes
            // negative. For example, _txt_H 22 and font height 18 give dy 2 and _fy = _ico_H + 1.
            int dy	= _txt_H - _fontH-2;
            if(dy<0)
            	dy = 0;
             _fy = _ico_H+(dy>>1);
        }
		
		// Every new tile starts in state 1, which uses row 0 of the table, with no icon.
		setSkillState(null,1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's specs are ignored; the tile is always W by H.
		setMeasuredDimension(W, H);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (SKILL_BG != null)
		{
			final Drawable sd =SKILL_BG;
			sd.setBounds(0, 0, this.getWidth(), this.getHeight()); 
			final Canvas ca = canvas;
			ca.save();
			sd.draw(ca);
			ca.restore();
		}
		if (_icon != null)
		{
			final Drawable sd =_icon;
			canvas.save();
			sd.setBounds(ICON_PADING, ICON_PADING, this.getWidth()-ICON_PADING, _ico_H); 
			sd.draw(canvas);
			canvas.restore();
		}

		if ((_label != null) && (_label.length() > 0))
		{
			canvas.save();
			_txtPaint.setColor(_labelColor);
			tmpfontsize = (int)_txtPaint.measureText(_label);
			// This centres the label horizontally; the baseline goes 15 px below _fy.
			tmpfx = (this.getWidth()-tmpfontsize)>>1;
			
			canvas.translate(tmpfx,_fy+15);
			canvas.drawText(_label, 0, 0, _txtPaint);
			canvas.restore();
		}
	}
	
	public Drawable get_icon() {
		return _icon;
	}

	private void set_icon(Drawable _icon) {
		this._icon = _icon;
	}
	
	public String getText() {
		return _label;
	}

	public void setText(String _label) {
		this._label = _label;
		this.invalidate();
	}
	public int getTextColor() {
		return _labelColor;
	}
	
	/**设置技能图标,背景图和描述颜色
	 * @param icon
	 * @param state 1~4 有效，其他值不改变背景和颜色
	 */
	public void setSkillState(Drawable icon,int state)
	{
		set_icon(icon);

		// States 1 to 4 select table rows 0 to 3. Any other value still replaces the icon but
		// keeps the background and colour and does not invalidate.
		if(state>0 && state<=4){
			SKILL_BG = getContext().getResources().getDrawable(BG_IDS_COLS[state-1][0]);
			_labelColor	= getContext().getResources().getColor(BG_IDS_COLS[state-1][1]);
	        this.invalidate();
		}
	}
}
