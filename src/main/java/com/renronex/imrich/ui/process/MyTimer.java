/*
 * Runs a repeating one-second tick over a set of `TimerData` entries keyed by `dep`. `start` posts
 * the tick to the given `Handler`. Each tick passes every stored entry to the `TimerWorker` with
 * an interval of 1000 ms and then reposts itself. `stop` removes the tick and clears all entries,
 * and `removeTimer` drops a single entry. Nothing here changes `times`; that is left to the
 * worker.
 */
package com.renronex.imrich.ui.process;

import android.os.Handler;
import android.util.SparseArray;

public class MyTimer
{
	private static final int TIMER_INTERVAL = 1000;
	
	private Handler _handler;
	private TimerWorker _worker = null;
	/**
	 * Keyed by `dep`, so adding an entry whose `dep` is already stored replaces the earlier entry.
	 */
	private SparseArray<TimerData> _processData;
	
	public MyTimer(Handler handler, TimerWorker worker)
	{
		_handler = handler ;
		_worker = worker;
		_processData = new SparseArray<TimerData>();
	}

	public void start()
	{
		_handler.postDelayed(_onTimer, TIMER_INTERVAL);
	}
	
	public void stop()
	{
		_handler.removeCallbacks(_onTimer);
		_processData.clear();
	}
	
	public void addTimer(int times,int dep)
	{
		_processData.put(dep,new TimerData(times,dep));
	}
	public void addTimer(TimerData data)
	{
		_processData.put(data.dep,data);
	}
	public void removeTimer(int dep)
	{
		_processData.remove(dep);
	}
	
	private Runnable _onTimer = new Runnable()
    {	
		@Override
		public void run()
		{
			//客户端倒计时
			if (_worker != null)
			{
				for (int i = 0; i < _processData.size();i ++)
				{
					TimerData data = _processData.valueAt(i);
					if (data != null)
						_worker.onTimer(data, TIMER_INTERVAL);
				}
			}
			
			// The tick reposts even when the worker is null, so ticking continues until `stop` is
			// called.
			_handler.postDelayed(this, TIMER_INTERVAL);
		}
    };
    
    
    public class TimerData
    {
    	public int times;
    	public int dep;
    	
    	public TimerData(int times,int dep)
    	{
    		this.times = times;
    		this.dep = dep;
    	}
    }
    
    public interface TimerWorker
    {
    	void onTimer(TimerData data, int interval);
    }
}
