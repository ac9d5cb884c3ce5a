/*
 * Counts a progress bar down in 100 ms steps: a Handler reposts this Runnable every 100 ms, and
 * each run subtracts 100 from the progress until it reaches 0. The listener receives each tick and
 * a finish call, and then the loop stops itself. start and stop also open and close the parent's
 * animation.
 */
package com.renronex.imrich.ui.components;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.renronex.imrich.utils.TimeUtil;

public class ImRichTimerBar extends ImRichProgressBar implements Runnable {

	private Handler _handler;
	private boolean _isProcess;

	private OnTickListener _onTickLinstener;

	public ImRichTimerBar(Context context) {
		this(context, null);
	}
	
	public ImRichTimerBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	private void init() {
		// The Handler binds to the thread that builds the view, so ticks run there;
		// DEFAULT_LISTENER is already set because field initialisers run before this constructor
		// body.
		_handler = new Handler();
		setOnTickListener(DEFAULT_LISTENER);
	}

	public void setTotalTime(int milliseconds) {
		setMax(milliseconds);
	}

	public void setCurrentTime(int milliseconds) {
		setProgress(milliseconds);
	}

	public void start() {
		// Removing pending runs first keeps repeated starts from running two loops. The following
		// run() ticks at once, so the first 100 ms is subtracted immediately.
		_handler.removeCallbacks(this);
		_isProcess = true;
		super.openAnimation();
		run();
	}

	public void stop() {
		_handler.removeCallbacks(this);
		_isProcess = false;
		super.closeAnimation();
	}

	public boolean isProcess() {
		return _isProcess;
	}

	/**
	 * 每 100 毫秒递减一次进度，到 0 时停止
	 */
	public void run() {
		
		// Once the count is clamped at 0, the listener gets a final tick and onFinish, and stop()
		// cancels further posts.
		int p = getProgress() - 100;
		
		if (p < 0) p = 0;
		
		setProgress(p);
		
		if (_onTickLinstener != null) {
			_onTickLinstener.tick(p, getMax());
			
			if (p == 0) {
				_onTickLinstener.onFinish();
			}
		}

		if (p == 0) {
			stop();
		} else {
			_handler.postDelayed(this, 100);
		}
	}
	
	public void setOnTickListener(OnTickListener listener) {
		_onTickLinstener = listener;
	}
	
	public interface OnTickListener {
		
		void tick(int milliseconds, int totals);
		
		void onFinish();
	}
	
	public final OnTickListener DEFAULT_LISTENER = new OnTickListener() {
		
		public void tick(int milliseconds, int totals) {
			// Example: 30000 ms left of 60000 shows 50%. The 100L makes the multiplication long,
			// so large millisecond counts do not overflow int.
			setText(TimeUtil.getTimeString(milliseconds) + " (" + milliseconds * 100L / totals + "%)");
		}
		
		public void onFinish() {
			setText(null);
		}
	};
	
}
