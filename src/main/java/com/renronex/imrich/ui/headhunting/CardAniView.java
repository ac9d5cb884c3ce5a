/*
 * Animates a card search on a transparent SurfaceView: eighteen cards sit on the border of a 6x5
 * grid and twelve collection slots fill its inner 3x4 block. A daemon draw thread repaints the
 * background and, while card drawing is enabled, calls drawCard, which advances the animation one
 * step per frame through update, so the thread's sleep time sets the animation speed. JSON data
 * arrives through setCenterInfo for the border cards and setSearchInfo for a search run; a
 * highlight then walks the border, stops on each found card, plays an effect and flies a copy into
 * a slot. Progress and taps go out as Handler messages 1, 2 and 3, and initData must run once the
 * view has a size, before any data is set.
 */
package com.renronex.imrich.ui.headhunting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.renronex.imrich.R;
import com.renronex.imrich.info.headhunting.HeadHuntingCenterInfo;
import com.renronex.imrich.info.headhunting.HeadHuntingSearchInfo;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;

import org.json.JSONObject;

public class CardAniView extends SurfaceView implements SurfaceHolder.Callback {
	
	/**
	 * Repaint loop: each pass locks the canvas, draws the background and, only while drawing is
	 * enabled, the cards, posts the frame, then sleeps SLEEPTIME ms; an exception in a pass is
	 * printed and the loop carries on.
	 */
	private class MyDrawThread extends Thread {
		private volatile boolean isRunning = true;
		private boolean isStartDrawing = false;
		private boolean isDrableEnable = false;
		/**
		 * Frame delay in ms: 1000 while idle, the speed-derived value during a search, and
		 * EFFECT_SLEEPTIME while an effect plays.
		 */
		private long SLEEPTIME = 1000;
		public MyDrawThread() {
			
		}
		public synchronized void setSleepTime(long sleepTime) {
			SLEEPTIME = sleepTime;
		}
		public synchronized void setIsRunning(boolean running) {
			this.isRunning = running;
		}
		public synchronized void setIsStartDrawing(boolean startDrawing) {
			this.isStartDrawing = startDrawing;
		}
		public synchronized void setDrawEnable(boolean enable) {
			this.isDrableEnable = enable;
		}
		@Override
		public synchronized void start() {
			this.isRunning = true;
			super.start();
		}
		@Override
		public void run() {
			while(isRunning) {
				try {
					if(isStartDrawing) {
						Canvas canvas = _holder.lockCanvas();
						drawBg(canvas);
						if(isDrableEnable) {
							drawCard(canvas);
						}
						_holder.unlockCanvasAndPost(canvas);
					}
					Thread.sleep(SLEEPTIME);
				} catch (Exception e) {
					e.printStackTrace();
				}					
			}
		}
	}
	
	/**
	 * One grid cell: poTmp is its fixed top-left corner, state selects how render draws it, and
	 * curX, curY, vX and vY carry the flying copy while in ST_COPY.
	 */
	private class CardObject {
		
		private Point poTmp;
		private char state;
		private int num;
		/**
		 * Alpha of the fading highlight after a cell loses focus; set to 200 and lowered by 40 per
		 * update until it reaches 0.
		 */
		private int bgOutFlag;
		
		private int cardId;
		private int cardObjIdx;
		
		private int curEffIdx;
		private int curX;
		private int curY;
		private int vX;
		private int vY;
		private int curMoveFrame;
		
		public CardObject(int posx, int posy) {
			poTmp = new Point(posx, posy);
			state = 0;
			num = 0;
		}
		/**
		 * Hit test against the cell's background square with strict bounds, so a touch exactly on
		 * an edge misses.
		 */
		public boolean collisionTest(float x, float y) {
			boolean isIn = false;
			if(poTmp != null)
			{
				int xx = Math.round(x);
				int yy = Math.round(y);
				if(xx > poTmp.x && xx < (poTmp.x+_cardBGWH)
				   && yy > poTmp.y && yy < (poTmp.y+_cardBGWH)) {
					isIn = true;
				}
			}
			return isIn;
		}
		public int getX() {
			return poTmp.x;
		}
		public int getY() {
			return poTmp.y;
		}
		public int getState() {
			return this.state;
		}
		/**
		 * Side effects fire only on a real change: going from ST_SEARCHING_S to ST_SEARCHING_US
		 * starts the fade, ST_ON_TARGET switches the draw thread to EFFECT_SLEEPTIME and starts
		 * the copy at the cell's corner, and ST_COPY restores the search speed.
		 */
		public void setState(char newState) {
			if(this.state != newState) {
				switch(newState)
				{
				case ST_SEARCHING_US:
					if(this.state == ST_SEARCHING_S) {
						this.bgOutFlag = 200;
					}
					break;
				case ST_ON_TARGET:
					_drawThread.setSleepTime(EFFECT_SLEEPTIME);
					this.curEffIdx = 0;
					this.curX = this.getX();
					this.curY = this.getY();
					break;
				case ST_COPY:
					_drawThread.setSleepTime(_mainSleeptime);
					this.curMoveFrame = 0;
					break;
				default:
					break;
				}
				this.state = newState;
			}
		}
		public int getCardId() {
			return this.cardId;
		}
		public void setCardId(int cid) {
			this.cardId = cid;
		}
		public void setTargetPosObj(int objIdx) {
			this.cardObjIdx = objIdx;
			// Per-frame step by integer division over COPY_MOVE_FRAMES; e.g. a target 230 px to
			// the right gives vX = 230/6 = 38.
			this.vX = (_cardSelPos[this.cardObjIdx].getX() - this.getX())/COPY_MOVE_FRAMES;
			this.vY = (_cardSelPos[this.cardObjIdx].getY() - this.getY())/COPY_MOVE_FRAMES;
		}
		/**
		 * A negative n adds one to the count, which is how each arriving copy stacks onto a slot;
		 * zero or more replaces the count.
		 */
		public void setNum(int n) {
			if(n<0) {
				this.num++;
			} else {
				this.num = n;
			}
		}	
		public void update() {
			switch(this.state)
			{
			case ST_SEARCHING_US:
				if(bgOutFlag > 0) {
					bgOutFlag -= 40;
				}
				break;
			case ST_ON_TARGET:
				curEffIdx++;
				if(curEffIdx >= _effect.length) {
					this.setState(ST_COPY);
					curEffIdx = 0;
				}
				break;
			case ST_COPY:
				curMoveFrame++;
				this.curX += this.vX;
				this.curY += this.vY;
				// Passes on the seventh update (curMoveFrame 7 > 6): the target slot takes the
				// card id and adds one to its count, this cell returns to the highlight and the
				// search moves on.
				if(curMoveFrame > COPY_MOVE_FRAMES) {
					_cardSelPos[this.cardObjIdx].setCardId(this.cardId);
					_cardSelPos[this.cardObjIdx].setState(ST_CARD_LIST);
					_cardSelPos[this.cardObjIdx].setNum(-1);
					this.setState(ST_SEARCHING_S);
					searchNextCard();
					curMoveFrame = 0;
					cardObjIdx = 0;
				}
				break;
			default:
				break;
			}
		}
		public void render(Canvas canvas) {
			// Cells without a valid card, such as cleared slots at id -1, draw nothing.
			if(cardId < 0 || cardId >= _cards.length) return;
			switch(this.state)
			{
			case ST_DEFAULT:
				drawCard(canvas, 255, true);
				break;
			case ST_CARD_LIST:
				drawCard(canvas, 255, false);
				break;
			case ST_SEARCHING_US:
				// Unfocused cards are drawn at about half alpha.
				drawCard(canvas, 126, false);
				if(bgOutFlag>0) {
					drawSelect(canvas, bgOutFlag);
				}
				break;
			case ST_SEARCHING_S:
				drawCard(canvas, 255, false);
				drawSelect(canvas, 255);
				break;
			case ST_ON_TARGET:
				drawCard(canvas, 255, false);
				drawSelect(canvas, 255);
				drawEffect(canvas);
				break;
			case ST_COPY:
				drawCard(canvas, 255, false);
				drawSelect(canvas, 255);
				drawCopyCard(canvas);
				break;
			default:
				break;
			}
		}
		private void drawCard(Canvas canvas, int alpha, boolean isOnlyBG) {
			canvas.save();
			_cardBg.setBounds(
					this.getX(), this.getY(),
					this.getX() + _cardBGWH, this.getY() + _cardBGWH);
			_cardBg.draw(canvas);
			canvas.restore();
			if(!isOnlyBG)
			{
				canvas.save();
				int sX = this.getX() + _cardMLT;
				int sY = this.getY() + _cardMLT;
				_cards[cardId].setAlpha(alpha);
				_cards[cardId].setBounds(
						sX, sY,
						sX + _cardWH, sY + _cardWH);
				_cards[cardId].draw(canvas);
				canvas.restore();
				// Count label right-aligned on the image's bottom edge; a count of 0 hides it.
				if(num > 0) {
					canvas.save();
					String numStr = "x" + num;
					canvas.drawText(numStr, (sX+_cardWH-_txtPaint.measureText(numStr)), (sY+_cardWH), _txtPaint);
					canvas.restore();
				}
			}
		}
		private void drawCopyCard(Canvas canvas) {
			canvas.save();
			_cardBg.setBounds(
					this.curX, this.curY,
					this.curX + _cardBGWH, this.curY + _cardBGWH);
			_cardBg.draw(canvas);
			int sX = this.curX + _cardMLT;
			int sY = this.curY + _cardMLT;
			_cards[cardId].setAlpha(255);
			_cards[cardId].setBounds(
					sX, sY,
					sX + _cardWH, sY + _cardWH);
			_cards[cardId].draw(canvas);
			canvas.restore();
		}
		private void drawEffect(Canvas canvas) {
			if(curEffIdx >= 0 && curEffIdx < _effect.length)
			{
				canvas.save();
				int sX = this.getX() + _effML;
				int sY = this.getY() + _effMT;
				_effect[curEffIdx].setBounds(
						sX, sY,
						sX + _effWH, sY + _effWH);
				_effect[curEffIdx].draw(canvas);
				canvas.restore();
			}
		}
		private void drawSelect(Canvas canvas, int alpha) {
			canvas.save();
			_cardBgOut.setAlpha(alpha);
			_cardBgOut.setBounds(
					this.getX(), this.getY(),
					this.getX() + _cardBGWH, this.getY() + _cardBGWH);
			_cardBgOut.draw(canvas);
			canvas.restore();
		}
	}
	
	/**
	 * Cell states kept as chars; ST_NULL has no render case.
	 */
	private final char ST_NULL = '\0';
	private final char ST_DEFAULT = '\1';
	private final char ST_CARD_LIST = '\2';
	private final char ST_SEARCHING_US = '\3';
	private final char ST_SEARCHING_S = '\4';
	private final char ST_ON_TARGET = '\5';
	private final char ST_COPY = '\6';
	
	/**
	 * Number of frames the flying copy takes, and the draw delay in ms while the effect plays.
	 */
	private final char COPY_MOVE_FRAMES = 6;
	private final char EFFECT_SLEEPTIME = 2;
	
	private final float CARD_WH_FACTOR = 0.15044248f; //card w*h = view height*CARD_WH_FACTOR
	private final float FCARD_MT_FACTOR = 0.055309735f; //card margin top = view height*FCARD_MT_FACTOR
	private final float FCARD_ML_FACTOR = 0.04411765f; //card margin left = view width*FCARD_ML_FACTOR
	private final float C_LITTLE_BG_FACTOR = 0.06944445f; //card inset inside its bg = card w*h*C_LITTLE_BG_FACTOR
	private final float EFF_WH_FACTOR = 1.6666666f; //effect w*h = card w*h*EFF_WH_FACTOR
	private final float EFF_FOR_CENTER_FACTOR = 0.027777778f; //extra effect top margin = effect w*h*EFF_FOR_CENTER_FACTOR
	
	/**
	 * Pixel sizes computed once in initData from the view's size and the factors above.
	 */
	private int _cardBGWH;
	private int _cardMLT;
	private int _cardWH;
	private int _effML;
	private int _effMT;
	private int _effWH;
	
	private int _text_size;
	
	private SurfaceHolder _holder;
	private MyDrawThread _drawThread;
	private Drawable[] _cards;
	private Drawable[] _effect;
	private Drawable _background;
	private Drawable _cardBg;
	private Drawable _cardBgOut;
	private CardObject[] _cardInfoPos;
	private CardObject[] _cardSelPos;
	private int _mainSleeptime;
	
	private Paint _txtPaint;
	
	private Handler _handler;
	
	private HeadHuntingCenterInfo _hhci;
	private HeadHuntingSearchInfo _hhsi;
	/**
	 * _curCheckIdx is the highlighted border cell; _isFirstRound counts search steps so the
	 * highlight makes a full lap before it may stop.
	 */
	private int _curCheckIdx;
	private int _isFirstRound;
	
	/**
	 * Loads all bitmaps up front through ResMgr; slot 17 of _cards stays null and the effect
	 * frames come from files 1, 3, ..., 21. Sizes and positions wait for initData because the view
	 * has no size yet.
	 */
	public CardAniView(Context context, Handler handle) {
		super(context);
		_handler = handle;
		this.setFocusable(false);
		_holder = this.getHolder();
		_holder.setFormat(PixelFormat.TRANSPARENT);
		_holder.addCallback(this);
		_txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		_txtPaint.setColor(0xFF00FF00);
		_text_size = context.getResources().getDimensionPixelSize(R.dimen.dimen8);
		_txtPaint.setTextSize(_text_size);
		_cards = new Drawable[19];
		for(int i = 0; i < _cards.length; i++) {
			if(i != 17)
				_cards[i] = ResMgr.getInstance().getDrawableFromAssets("images/headhunting/cards/" + i + ".jpg");
		}
		// only every second effect frame is loaded
		_effect = new Drawable[11];
		for(int i = 0, j = 0; i < _effect.length; i++, j+=2) {
			_effect[i] = ResMgr.getInstance().getDrawableFromAssets("images/headhunting/eff/" + (j+1) + ".png");
		}
		_background = ResMgr.getInstance().getDrawableFromAssets("images/headhunting/center_right_bg.png");
		_cardBg = ResMgr.getInstance().getDrawableFromAssets("images/headhunting/card_bg.png");
		_cardBgOut = ResMgr.getInstance().getDrawableFromAssets("images/headhunting/card_bg_out.png");
	}

	/**
	 * Each new surface gets a new daemon draw thread; it paints the background at once, but cards
	 * only after drawing is enabled.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		_drawThread = new MyDrawThread();
		_drawThread.setDaemon(true);
		_drawThread.start();
		_drawThread.setIsStartDrawing(true);
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		_drawThread.setIsRunning(false);
	}
	
	/**
	 * Runs once: later calls find _cardInfoPos set and return, so sizes do not follow a later
	 * resize. Needs a measured view; e.g. 680x400 gives a 60 px cell, 4 px inset, 52 px image, 100
	 * px effect and margins of 30 and 22.
	 */
	public synchronized void initData() {
		if(_cardInfoPos == null) {
			_cardBGWH = Math.round(this.getHeight()*CARD_WH_FACTOR);
			int marginl = Math.round(this.getWidth()*FCARD_ML_FACTOR);
			int margint = Math.round(this.getHeight()*FCARD_MT_FACTOR);
			// Gaps split the space left after six columns and two margins into five, and after
			// five rows into four; e.g. (680 - (360 + 60))/5 = 52 and (400 - (300 + 44))/4 = 14.
			int spaceHD = (this.getWidth()-(_cardBGWH*6+marginl*2))/5;
			int spaceVD = (this.getHeight()-(_cardBGWH*5+margint*2))/4;
			
			_cardMLT = Math.round(_cardBGWH*C_LITTLE_BG_FACTOR);
			_cardWH = _cardBGWH - (_cardMLT<<1);
			_effWH = Math.round(_cardBGWH*EFF_WH_FACTOR);
			float cardBGW = this.getHeight()*CARD_WH_FACTOR;
			// Negative, since the effect is larger than the cell: for 400 px height, 60.18 -
			// 100.29 gives _effML = -20 and _effMT = -20 + 3 = -17, so the effect spills 20 px
			// past each side.
			float difStdMls = cardBGW - cardBGW*EFF_WH_FACTOR;
			_effML = Math.round(difStdMls/2);
			_effMT = _effML + Math.round(_effWH*EFF_FOR_CENTER_FACTOR);
			
			int offx, offy;
			offx = 0; offy = margint;
			
			// border slots of the 6x5 grid in row order, mapped to a clockwise index
			char[] idx = {0,1,2,3,4,5,17,6,16,7,15,8,14,13,12,11,10,9};
			
			int curIdx0, curIdx1;
			curIdx0 = curIdx1 = 0;
			_cardInfoPos = new CardObject[18];
			_cardSelPos = new CardObject[12];
			for(int i = 0; i < 5; i++) {
				offx = marginl;
				for(int j = 0; j < 6; j++) {
					CardObject poTmp = new CardObject(offx, offy);
					// Rows 0 and 4 and columns 0 and 5 form the 18 border cells; the other 12
					// become slots in row order.
					if(!(i > 0 && i < 4 && j > 0 && j < 5)) {
						_cardInfoPos[idx[curIdx0]] = poTmp;
						curIdx0++;
					} else {
						_cardSelPos[curIdx1] = poTmp;
						curIdx1++;
					}
					offx += _cardBGWH + spaceHD;
				}
				offy += _cardBGWH + spaceVD;
			}
			// set the listener
			this.setOnTouchListener(onSelfTouched);
		}
	}
	
	/**
	 * Back to 1000 ms frames with only the background drawn; must follow surfaceCreated, which
	 * creates _drawThread.
	 */
	public synchronized void clearData() {
		_drawThread.setSleepTime(1000);
		_drawThread.setDrawEnable(false);
	}
	/**
	 * Border cell i shows center card i, up to 18. A search result stored earlier by setSearchInfo
	 * while no center info existed is laid into the slots here in list order with its counts, then
	 * dropped; clear_cardSelPos dims every border cell first, and cells without a center card stay
	 * dimmed. Ends by enabling card drawing and sending message 2.
	 */
	public synchronized void setCenterInfo(Object aData) {
		_hhci = Utils.getObjFromeJSONObject((JSONObject)aData, HeadHuntingCenterInfo.class);
		if(_hhsi != null){
			clear_cardSelPos();
			int index = 0;
			for(HeadHuntingSearchInfo.tagCardInfo obj:_hhsi.cardInfo) {
				_cardSelPos[index].setCardId(obj.id);
				_cardSelPos[index].setState(ST_CARD_LIST);
				_cardSelPos[index].setNum(obj.num);
				index++;
			}
			_hhsi = null;
		}
		for(int i = 0; i < _hhci.CardInfo.length && i < _cardInfoPos.length; i++) {
			_cardInfoPos[i].setCardId(_hhci.CardInfo[i]);
			_cardInfoPos[i].setState(ST_CARD_LIST);
		}
		_drawThread.setDrawEnable(true);
		_handler.sendEmptyMessage(2);
	}
	public synchronized void setDrawEnable(boolean enable) {
		if(_drawThread != null) {
			_drawThread.setDrawEnable(enable);
		}
	}
	/**
	 * Starts a run only when center info is present, returning true; otherwise returns false but
	 * the parsed result stays in _hhsi for setCenterInfo. The frame delay is the absolute value of
	 * Speed for num minus 5, e.g. speed 25 gives 20 ms and speed 3 gives 2 ms.
	 */
	public synchronized boolean setSearchInfo(Object aData) {
		_hhsi = Utils.getObjFromeJSONObject((JSONObject)aData, HeadHuntingSearchInfo.class);
		if(_hhsi != null && _hhci != null)
		{
			clear_cardSelPos();
			_isFirstRound = 0;
			_hhsi.curIdx = 0;
			_curCheckIdx = 0;
			_cardInfoPos[_curCheckIdx].setState(ST_SEARCHING_S);
			_mainSleeptime = Math.abs(_hhci.Speed.get(_hhsi.num) - 5);
			_drawThread.setSleepTime(_mainSleeptime);
			_handler.sendEmptyMessage(1);
			return true;
		}
		return false;
	}
	/**
	 * Called by a cell when its copy lands: moves the highlight on by one cell and asks _hhsi for
	 * the next card; a negative id ends the run, showing all cards at full alpha, returning to
	 * 1000 ms frames and sending message 2.
	 */
	private void searchNextCard() {
		if(_hhsi != null) {
			int nextCardId = _hhsi.searchNext();
			_cardInfoPos[_curCheckIdx].setState(ST_SEARCHING_US);
			_curCheckIdx = (_curCheckIdx+1)%_cardInfoPos.length;
			_cardInfoPos[_curCheckIdx].setState(ST_SEARCHING_S);
			if(nextCardId < 0) {
				_hhsi = null;
				for(int i = 0; i < _cardInfoPos.length; i++) {
					_cardInfoPos[i].setState(ST_CARD_LIST);
				}
				_drawThread.setSleepTime(1000);
				_handler.sendEmptyMessage(2);
			}
		}
	}
	
	/**
	 * Prepares a new run: every border cell is dimmed and every slot emptied to id -1 with no
	 * count.
	 */
	private void clear_cardSelPos() {
		for(int i = 0; i < _cardInfoPos.length; i++) {
			_cardInfoPos[i].setState(ST_SEARCHING_US);
		}
		for(int i = 0; i < _cardSelPos.length; i++) {
			_cardSelPos[i].setCardId(-1);
			_cardSelPos[i].setState(ST_NULL);
			_cardSelPos[i].setNum(0);
		}
	}
	/**
	 * Picks the first slot that is empty or already holds cardid, so repeats stack; if all 12
	 * slots hold other cards it falls back to slot 0.
	 */
	private int searchTargetPosObjIdx(int cardid) {
		int ret = 0;
		for(int i = 0; i < _cardSelPos.length; i++) {
			if(_cardSelPos[i].getCardId() < 0) {
				ret = i;
				break;
			} else if(_cardSelPos[i].getCardId() == cardid) {
				ret = i;
				break;
			}
		}
		return ret;
	}
	
	private View.OnTouchListener onSelfTouched = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Reports the first border card under the touch as message 3 with its id in arg1; the
			// touch is consumed on every path.
			for(int i = 0; i < _cardInfoPos.length; i++) {
				if(_cardInfoPos[i].collisionTest(event.getX(), event.getY()))
				{
					Message msg = _handler.obtainMessage(3, _cardInfoPos[i].getCardId(), 0);
					_handler.sendMessage(msg);
					break;
				}
			}
			return true;
		}
	};
	
	/**
	 * One animation step per drawn frame during a run. For the first 19 steps, and later whenever
	 * the highlighted card differs from the current card in _hhsi, the highlight moves one cell;
	 * once it rests on a match the cell enters ST_ON_TARGET with a target slot, and while it is in
	 * ST_ON_TARGET or ST_COPY the highlight holds still. Every border cell then advances its own
	 * animation.
	 */
	public void update() {
		if(_hhsi != null)
		{
			if(_isFirstRound <= _cardInfoPos.length || _cardInfoPos[_curCheckIdx].getCardId() != _hhsi.getCurCardId()) {
				_cardInfoPos[_curCheckIdx].setState(ST_SEARCHING_US);
				_curCheckIdx = (_curCheckIdx+1)%_cardInfoPos.length;
				_cardInfoPos[_curCheckIdx].setState(ST_SEARCHING_S);
			} else if(_cardInfoPos[_curCheckIdx].getState() != ST_ON_TARGET
			   && _cardInfoPos[_curCheckIdx].getState() != ST_COPY){
				_cardInfoPos[_curCheckIdx].setState(ST_ON_TARGET);
				_cardInfoPos[_curCheckIdx].setTargetPosObj(searchTargetPosObjIdx(_hhsi.getCurCardId()));
			}
			_isFirstRound++;
			for(int i = 0; i < _cardInfoPos.length; i++) {
				_cardInfoPos[i].update();
			}
		}
	}
	/**
	 * Clears the transparent surface first so earlier frames do not show through, then stretches
	 * the background over the whole view.
	 */
	public synchronized void drawBg(Canvas canvas) {
		if(_background != null)
		{
			canvas.save();
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			_background.setBounds(0, 0, this.getWidth(), this.getHeight());
			_background.draw(canvas);
			canvas.restore();
		}
	}
	/**
	 * False until initData has built both grids, so drawCard does nothing before that.
	 */
	private boolean checkRes() {
		return _effect != null
		&& _cardBg != null
		&& _cardBgOut != null
		&& _cards != null
		&& _cardInfoPos != null
		&& _cardSelPos != null;
	}
	/**
	 * Advances the animation before rendering, so each frame shows the freshly updated states.
	 */
	public synchronized void drawCard(Canvas canvas) {
		if(!checkRes()) return;
		update();
		for(int i = 0; i < _cardInfoPos.length; i++) {
			if(i != _curCheckIdx) {
				_cardInfoPos[i].render(canvas);
			}
		}
		for(int i = 0; i < _cardSelPos.length; i++) {
			_cardSelPos[i].render(canvas);
		}
		// the currently checked card is drawn last so it stays on top
		_cardInfoPos[_curCheckIdx].render(canvas);
	}

}
