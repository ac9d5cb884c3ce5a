/*
 * Keeps one shared SoundPool for short game effects. init loads five raw sounds keyed by the
 * SOUND_ constants and reads the CLICKVOLUME gain. playSound plays once at normal rate with that
 * gain on both channels, and SetEffectVolume changes the gain for later plays. init must run
 * first, since playSound uses the pool it creates.
 */
package com.renronex.imrich.ui.setting;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.renronex.imrich.R;
import com.renronex.imrich.utils.LocalStorageUtils;

import java.util.HashMap;

public class SoundEffects
{
	// 按钮点击
	public static final int SOUND_CLICK      = 1;
	// 金币
	public static final int SOUND_COIN       = 2;
	// 升级成功
	public static final int SOUND_UPGRADE    = 3;
	// 靠不关键导致升级不成功
	public static final int SOUND_UPGRADE_DEP = 4;
	// 商铺建造成功
	public static final int SOUND_BUILD    = 5;
	
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	private float volume;
	
	/** 优先级 */
	int priority = 1;
	
	/** 循环次数 */
	int no_loop = 0;
	
	/** 播放速率 */
	float normal_playback_rate = 1f;
	
	/** 单例模式 */
	private static final SoundEffects INSTANCE = new SoundEffects();
	
	/** 获得实例 */
	public static SoundEffects getInstance() 
	{
		return INSTANCE;
	}
	
	private SoundEffects()
	{
		
	}
	
	/** 初始化音效，音量 */
	public void init(Context context)
	{
		// A maximum of one stream means only one effect sounds at a time.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		soundPoolMap.put(SOUND_CLICK, soundPool.load(context,R.raw.click, SOUND_CLICK));
		soundPoolMap.put(SOUND_COIN, soundPool.load(context, R.raw.coin, SOUND_COIN));
		soundPoolMap.put(SOUND_UPGRADE, soundPool.load(context, R.raw.upgraded, SOUND_UPGRADE));
		soundPoolMap.put(SOUND_UPGRADE_DEP, soundPool.load(context, R.raw.upgradeddep, SOUND_UPGRADE_DEP));
		soundPoolMap.put(SOUND_BUILD, soundPool.load(context, R.raw.building, SOUND_BUILD));
		String clickVolume = LocalStorageUtils.GetString("CLICKVOLUME");
		// A missing key means full gain 1.0.
		if ( clickVolume == null )	clickVolume = "1";
		volume = Float.valueOf(clickVolume);
	}
	
	/** 播放音效	*/
	public void playSound(int soundId) 
	{
		soundPool.play(soundId, volume, volume, priority, no_loop, normal_playback_rate);
	}
	
	/*设置音效播放声量*/
	public void SetEffectVolume(int value)
	{
		// Maps 0..100 to a 0..1 gain, e.g. 40 becomes 0.4; this method does not save it, while
		// ServerListView does.
		volume = value*0.01f;
	}
}
