/*
 * Draws one or more short numeric strings as rows of image glyphs, each row optionally led by a
 * currency icon, and plays a jump animation over them. setValue checks and stores three parallel
 * arrays (texts, icon types, offsets), clears any running animation, posts a runnable that starts
 * it on a later pass of the UI message queue, and makes the view visible; onDraw then paints every
 * row. When the jump ends, the animation listener calls the overridden clearAnimation, which hides
 * the view, so each value shows only for one animation run. Glyph images, icon images and the
 * glyph size are static, built through the ResMgr singleton when the class is initialized, and
 * shared by every instance.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.regex.Pattern;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.manager.ResMgr;

/**
 * 因为这个控件使放进数字之后就把数字显示的范围固定了,如果之后再设定数字
 * 会发现可能会显示不完整,需要根据实际情况调整这个控件的位置
 */
public class ImRichJumpNum extends View {
	
	/**
	 * Lists the characters getNumDrawADrawable can draw: digits, '+', '-' and '%'. setValue searches
	 * each value for any character in this one-character class.
	 */
	private static final String REGEX_STR = "[^\\%\\+\\-\\d]";	// 匹配所有不能显示的图片,只能是数字转出来的字符串

	/** 数字图片 */
	public static final Drawable[][] NUM_IMGS = {
	                {
	                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_0.png"),
	                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_0_red.png"),
                },{
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_1.png"),
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_1_red.png"),
                },{
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_2.png"),
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_2_red.png"),
                },{
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_3.png"),
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_3_red.png"),
                },{
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_4.png"),
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_4_red.png"),
                },{
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_5.png"),
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_5_red.png"),
                },{
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_6.png"),
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_6_red.png"),
                },{
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_7.png"),
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_7_red.png"),
                },{
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_8.png"),
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_8_red.png"),
                },{
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_9.png"),
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_9_red.png"),
                },{
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_add.png"),
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_add_red.png"),
                },{
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_sub.png"),
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_sub_red.png"),
                },{
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_p.png"),
                    ResMgr.getInstance().getDrawableFromAssets( "images/num/pub_num_p_red.png"),
                }};
	
	/** 金币图片 */
	private static final Drawable[] COIN_IMGS = {
										ResMgr.getInstance().getDrawableById(R.drawable.main_top_gold, 0, 0),
										ResMgr.getInstance().getDrawableById(R.drawable.main_top_token, 0, 0),
										ResMgr.getInstance().getDrawableById(R.drawable.main_top_cash, 0, 0)};
	
	/** 动画 */
	private Animation jump_ani = null;
	
	/** 图片的宽以及高 */
	private static int IMG_W = 0;
	/**
	 * Both sizes come from the first coin image and are set by the first create call; every glyph
	 * and icon is drawn at this size, whatever its own intrinsic size.
	 */
	private static int IMG_H = 0;
	
	/** 数据动画 */
	private String[] _value;
	/**
	 * Icon type per row: 1 to 3 select COIN_IMGS[0] to COIN_IMGS[2]; any other value draws no
	 * icon, but its slot is still left empty.
	 */
	private int[] _coinType;
	/**
	 * Per-row canvas offset; onDraw reads [k][0] as x and [k][1] as y, so each inner array needs
	 * at least two entries.
	 */
	private int[][] _xy;
	
	/**
	 * Posted by setValue rather than run inline, so startAnimation happens after the current call
	 * returns; setValue removes any pending copy first, so repeated calls start the animation only
	 * once.
	 */
	private Runnable startAniRun = new Runnable() {
		
		@Override
		public void run() {
			startAnimation(jump_ani);
		}
	};
	
	// 动画监听器
	private Animation.AnimationListener aniListener = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			// Runs the overridden clearAnimation, which hides the view once the jump finishes.
			clearAnimation();
		}
	};
	
	public ImRichJumpNum(Context context) {
		super(context);
		create();
	}

	public ImRichJumpNum(Context context, AttributeSet attrs) {
		super(context, attrs);
		create();
	}
	
	public ImRichJumpNum(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		create();
	}
	
	/**
	 * jump_ani belongs to this instance. Each constructor loads a fresh one that carries this
	 * instance's listener.
	 */
	private void create(){
		jump_ani = AnimationUtils.loadAnimation(getContext(), R.anim.jump_num_ani);
		// Fails construction at once if the animation resource yields null.
		if(jump_ani == null){
			throw new NullPointerException();
		}
		jump_ani.setAnimationListener(aniListener);
		// The static sizes are filled only while still zero, that is by the first instance
		// created; later instances reuse them.
		if(IMG_W == 0){
			IMG_W = COIN_IMGS[0].getIntrinsicWidth();
			IMG_H = COIN_IMGS[0].getIntrinsicHeight();
		}
	}
	
	/**
	 * 设置显示内容,然后开始动画
	 * @param values 显示内容
	 * @param coinTypes 金币类型
	 * @param xys 显示位置,包含金币图标位置,且左上角为(0,0)
	 */
	public void setValue(String[] values, int[] coinTypes, int[][] xys){
		_value = values;
		_coinType = coinTypes;
		_xy = xys;
		// All three arrays must be non-null and of equal length, with one entry per row.
		if( _value == null || _coinType == null || _xy == null ||
				_value.length != _coinType.length || _value.length != _xy.length){
			throw new IllegalArgumentException();
		}
		for (int i = 0; i < _value.length; i++) {
			// REGEX_STR matches any character other than a digit, '+', '-' or '%', so find()
			// rejects values such as "12a" or "1 2"; null and empty entries pass here and are
			// skipped when drawing.
			if(_value[i] != null && _value[i].length() != 0 && Pattern.compile(REGEX_STR).matcher(_value[i]).find()){
				throw new IllegalArgumentException();
			}
		}
		// clearAnimation is overridden to hide the view, so it must run before
		// setVisibility(VISIBLE) below, or the new value would stay hidden.
		clearAnimation();
		removeCallbacks(startAniRun);
		post(startAniRun);
		setVisibility(VISIBLE);
		invalidate();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the animation and, through the override, hides the view when it leaves the window.
		clearAnimation();
	}

	@Override
	public void clearAnimation() {
		super.clearAnimation();
		// Every stop, including the end callback and detaching, leaves the view invisible until
		// the next setValue.
		setVisibility(INVISIBLE);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if( _value != null && _coinType != null && _xy != null){
			for (int k = 0; k < _value.length; k++) {
				// Rows with a null or blank value are skipped entirely, including their icon.
				if(_value[k] == null || _value[k].trim().length() == 0){
					continue;
				}
				canvas.save();
				// Offsets are relative to the view's top-left corner; save and restore keep each
				// row's translation from adding to the next.
				canvas.translate(_xy[k][0], _xy[k][1]);
				Drawable da;
				int curLeft = 0;
				// 先把货币图片画上去
				if(_coinType[k] > 0 && _coinType[k] < 4){
					da = COIN_IMGS[_coinType[k] - 1];
					da.setBounds(curLeft, 0, curLeft + IMG_W, IMG_H);
					da.draw(canvas);
				}
				// 根据第一个字符决定颜色,+为绿色,其它为红色,第一个字符+/-要显示
				int drawY = 1;
				// The image column is chosen once per row from its first character: '+' picks
				// column 0 (the plain images), anything else column 1 (the _red images), and the
				// sign itself is also drawn. Example: "-5" draws both '-' and '5' from the red
				// images.
				int ys = _value[k].charAt(0) == '+' ? 0 : 1;
				for (int i = 0; i < _value[k].length(); i++) {
					da = getNumDrawADrawable(_value[k].charAt(i), ys);
					// Characters with no image are skipped and leave no gap.
					if(da == null){
						continue;
					}
					// Glyphs start at slot 1 because slot 0 is kept for the icon even when none is
					// drawn, and drawY advances only after a glyph is drawn. Example with icon
					// type 1 and "+12": icon at x 0, '+' at IMG_W, '1' at 2*IMG_W, '2' at 3*IMG_W,
					// each IMG_W by IMG_H.
					curLeft = IMG_W * drawY;
					da.setBounds(curLeft, 0, curLeft + IMG_W, IMG_H);
					da.draw(canvas);
					drawY++;
				}
				canvas.restore();
			}
		}
	}
	
	/**
	 * Maps a character to its NUM_IMGS row (digits to rows 0 to 9, '+' to 10, '-' to 11, '%' to
	 * 12); y picks the column, 0 for plain and 1 for red. Returns null for any other character.
	 */
	private Drawable getNumDrawADrawable(char c, int y){
		Drawable ret = null;
		if(c >= '0' && c <= '9'){
			ret = NUM_IMGS[c - '0'][y];
		}else if(c == '+'){
			ret = NUM_IMGS[10][y];
		}else if(c == '-'){
			ret = NUM_IMGS[11][y];
		}else if(c == '%'){
			ret = NUM_IMGS[12][y];
		}
		if(ret != null){
			// These Drawable objects are static and shared by all instances, so alpha is reset to
			// fully opaque before each use.
			ret.setAlpha(255);
		}
		return ret;
	}
}
