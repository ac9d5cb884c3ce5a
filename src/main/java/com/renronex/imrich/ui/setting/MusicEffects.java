/*
 * Keeps one shared MediaPlayer for looping background music. init builds it from sound/bg.mp3
 * under Global.RES_FULL_PATH, only if that file exists, and applies the gain stored under
 * MUSICVOLUME. After that, play and pause drive the player, and playerBgMusicVolume changes the
 * gain and saves it. Until init has built a player, the other methods do nothing.
 */
package com.renronex.imrich.ui.setting;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.renronex.imrich.data.Global;
import com.renronex.imrich.utils.LocalStorageUtils;

import java.io.File;

/**
 * 音乐控制类，单例设计.
 * 
 */
public class MusicEffects {

	MediaPlayer mediaPlayer;

	/** 单例模式 */
	private static final MusicEffects INSTANCE = new MusicEffects();

	/** 获得实例 */
	public static MusicEffects getInstance() {
		return INSTANCE;
	}

	private MusicEffects() {
	}

	/** 初始音效和音量 */
	public void init(Context context) {
		String fileStr = Global.RES_FULL_PATH + "sound/bg.mp3";
		File f = new File(fileStr);
		if (f.exists()) {
			try {
				Uri uri = Uri.parse(fileStr);
				mediaPlayer = MediaPlayer.create(context, uri);
				if (mediaPlayer == null) {
					return;
				}
				// A missing key means full gain 1.0, the same default ServerListView uses for its
				// music slider.
				String usedVolume = LocalStorageUtils.GetString("MUSICVOLUME");
				if ( usedVolume == null )
				{
					usedVolume = "1";
				}
				Float volume =Float.valueOf(usedVolume);
				mediaPlayer.setVolume(volume, volume);
				mediaPlayer.setLooping(true);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	/** 播放背景音乐 */
	public void play() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	/** 暂停背景音乐 */
	public void pause() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	/** 设置音量，取值0到100 */
	public void playerBgMusicVolume(int volume) {
		if (mediaPlayer != null && volume >= 0 && volume <= 100) {
			// Scales 0..100 to MediaPlayer's 0..1 gain, e.g. 35 becomes 0.35, and that gain is the
			// form init reads back.
			float volumef = volume*0.01f;
			mediaPlayer.setVolume(volumef, volumef);
			LocalStorageUtils.SaveString("MUSICVOLUME", String.valueOf(volumef));
		}
	}
}
