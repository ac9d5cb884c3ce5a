package com.renronex.imrich;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;

import com.renronex.imrich.base.BaseActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.Init;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.CreateRoleInfo;
import com.renronex.imrich.info.ManageCfgInfo;
import com.renronex.imrich.info.VersionInfo;
import com.renronex.imrich.net.HttpCookie;
import com.renronex.imrich.ui.MainBtnLayerView;
import com.renronex.imrich.ui.components.TouchEffectThread;
import com.renronex.imrich.ui.guide.GuideDialog;
import com.renronex.imrich.ui.manager.GuideMgrEx;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich.ui.setting.MusicEffects;
import com.renronex.imrich.ui.setting.SoundEffects;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Start of the game: manager config (8193), game login (304), role creation in RegActivity when
 * there is no role, then the main screen. Events 65537 and 65538 start it all over again.
 */
public class MainActivity extends BaseActivity implements IObserver {
	private static final int REQ_REG = 1;
	/** Stays null until the main screen shows; the login replies are handled only before that. */
	private MainBtnLayerView _bar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Inflating activity_main builds MapLevel, the first caller of Client.getInstance.
		super.onCreate(savedInstanceState);
		setActiveView(R.layout.activity_main);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Global.density = dm.density;
		Global.densityDpi = dm.densityDpi;
		Global.ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		ResMgr.getInstance().init(this, true);
		SoundEffects.getInstance().init(this);
		PopupViewMgr.getInstance().init(this, true);
		Client.getInstance().registerObserver(this);
		// 8193: 管理服务器配置
		Client.getInstance().sendRequest(KEYS.KEY_NET_ANDROID_CFG, "AndroidGameUI.MainLoginServer", VersionInfo.getCommonParam(), Init.MANAGERURL);
	}

	@Override
	public void onDestroy() {
		Client.getInstance().unRegisterObserver(this);
		super.onDestroy();
	}

	@Override
	public int[] getViewIds() {
		return new int[] { R.layout.activity_main };
	}

	@Override
	public void onViewCreated(int id, View view) {
	}

	@Override
	public void handleEvent(int msgId, int iErrCode, Object obj) {
		switch (msgId) {
		case KEYS.KEY_NET_ANDROID_CFG:
			// ServerListView also sends 8193 from the main screen; that one is not a login.
			if (_bar == null) {
				ManageCfgInfo cfg = Utils.getObjFromeJSONObject((JSONObject) obj, ManageCfgInfo.class);
				Global.SERVERURL = cfg.getAMFURL();
				Global.RESLOADURL = cfg.getRESLOADURL();
				Global.HELPURL = cfg.getHELPURL();
				HashMap<String, Object> param = VersionInfo.getLoginRegParam();
				param.put("uid", cfg.getUid());
				param.put("PSTR1", cfg.getPSTR1());
				// 304: 游戏登录
				Client.getInstance().sendRequest(KEYS.KEY_NET_ANDROID_LOGINGAME, "PlayerUI.LoginGame", param);
			}
			break;
		case KEYS.KEY_NET_ANDROID_LOGINGAME:
			Global.GAMEKEY = ((JSONObject) obj).optString("gamekey");
			HttpCookie.setGameKey(Global.GAMEKEY);
			if (Utils.getObjFromeJSONObject((JSONObject) obj, CreateRoleInfo.class).getCreatNew() == 1) {
				startActivityForResult(new Intent(this, RegActivity.class), REQ_REG);
			} else {
				showMain();
			}
			break;
		case KEYS.KEY_MSG_RELOAD_GAME:
			restart();
			break;
		case KEYS.KEY_MSG_FORCED_OFFLINE:
			PopupViewMgr.getInstance().showMessage(getString(R.string.main_forced_offline), 2);
			restart();
			break;
		}
	}

	/**
	 * RegActivity pointed ResMgr and PopupViewMgr at itself, so the new role logs in through a fresh
	 * start.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_REG && resultCode == RESULT_OK && "1".equals(data.getStringExtra("suc"))) {
			restart();
		}
	}

	private void showMain() {
		Client.gTimerThread = new TouchEffectThread();
		Client.gTimerThread.start();
		GuideMgrEx.getInstance().init(this);
		MusicEffects.getInstance().init(this);
		_bar = new MainBtnLayerView(this);
		_bar.show();
	}

	/**
	 * Posted, because the events that ask for it arrive inside Client.notifyObservers, whose
	 * observer list release() drops.
	 */
	private void restart() {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				SocketMgr.getInstance().destroy();
				if (Client.gTimerThread != null) {
					Client.gTimerThread.setmRuning(false);
				}
				MusicEffects.getInstance().pause();
				PopupViewMgr.getInstance().destory();
				GuideMgrEx.getInstance().destory();
				GuideDialog.getInstance().destroy();
				Client.getInstance().release();
				startActivity(new Intent(MainActivity.this, MainActivity.class));
				finish();
			}
		});
	}
}
