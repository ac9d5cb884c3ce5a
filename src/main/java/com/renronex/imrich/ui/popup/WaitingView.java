/*
 * Shows a blocking wait overlay and hides it when a chosen event arrives or a timeout passes.
 * `init` inflates the layout, consumes every touch on the overlay and registers the view with
 * `Client` as an observer. `starTimer` records which event code ends the wait and schedules the
 * 30-second timeout. The timeout runnable, an event equal to that code, and
 * `KEY_MSG_CLOSE_WAITING_UI` all go through `stopTimer`, which cancels the timeout and sets the
 * view `INVISIBLE`. `show` and `close` do nothing here.
 */
package com.renronex.imrich.ui.popup;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;

/*
 * 供游戏等待的页面
 */
public class WaitingView extends IPopupView implements IObserver
{
	//超过一定时间取消显示
	private final int TIME_OUT = 30000;
	//超时的操作
	public Runnable runnable = new Runnable() 
	{
		
		@Override
		public void run() 
		{
			_handler.removeCallbacks(runnable);
			stopTimer();
		}
	};
	//增加时钟
	private Handler _handler;
	
	/**
	 * Event code that ends the wait; it stays 0 until `starTimer` sets it.
	 */
	private int _finishCode;
	private RelativeLayout _mainView;
	private ProgressBar _waitPB;
	@Override
	public View getView() 
	{
		return _mainView;
	}

	@Override
	public void init(Context context, int screenW, int screenH) 
	{
		_mainView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.waiting_view, null, false);

		_waitPB = (ProgressBar)_mainView.findViewById(R.id.waitPB);
		_waitPB.setClickable(false);
		_waitPB.setFocusable(false);
		
		_handler = new Handler();
		Client.getInstance().registerObserver(this);
		
		//吞噬点击事件，不允许点击任何其他的位置
		_mainView.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Returning true consumes the touch, so views under the overlay do not receive it.
				return true;
			}
			
		});
	}
	

	@Override
	public void show() 
	{
	}

	@Override
	public void close()
	{
		
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) 
	{
		if (iEvent == _finishCode)
		{
			stopTimer();
			return;
		}
		
		//客户端标记等待框停止
		if (iEvent == KEYS.KEY_MSG_CLOSE_WAITING_UI)
		{
			stopTimer();
			return;
		}
	}
	
	public void starTimer(int requestCode)
	{
		_finishCode = requestCode;
		// The timeout is scheduled from a runnable posted to the view, so the 30-second count
		// starts only when that runnable runs on the view's thread.
		_mainView.post(new Runnable() 
		{

			@Override
			public void run() 
			{
				_handler.postDelayed(runnable, TIME_OUT);
			}
			
		});
	}
	
	private void stopTimer()
	{
		_handler.removeCallbacks(runnable);
		// `INVISIBLE` hides the overlay and its touch blocking but keeps its place in the layout.
		getView().setVisibility(View.INVISIBLE);
	}

}
