/*
 * Runs a two-step character creation screen on a single gallery. The gallery first shows four
 * secretary images with name, age and measure text. The secretary button then swaps in five role
 * images for the chosen sex, along with a role-type label. One selection listener reads
 * isRoleSelecting to decide whether it updates selectSec or selectStatus, so the flag and the
 * gallery adapter must change together. As a Client observer, handleEvent puts a server-supplied
 * nickname into the name box, and on the create-user reply it returns the launching intent with
 * "suc" set to "1" and finishes.
 */
package com.renronex.imrich;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.base.BaseActivity;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.CreateRoleInfo;
import com.renronex.imrich.ui.components.SlowGallery;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.DrawableUtils;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class RegActivity extends BaseActivity implements IObserver {

	private SlowGallery mGallery;
	private ImageAdapter imageAdapter;
	private LinearLayout linearLayoutInfoBg;
	private RelativeLayout rLayout;
	private LinearLayout reg_role_title;
	private Button reg_btn_select_secty;
	private Button reg_btn_select_role;
	private EditText etRoleName;
	private LinearLayout linearLayoutRoleOpt;
	private TextView textViewRoleType;
	private TextView reg_textViewName;
	private TextView reg_textViewAge;
	private TextView reg_textViewMeasure;
	/**
	 * False during the secretary step and true once initShowRole runs; the gallery listener uses
	 * it to choose between sectyInfoArr and roleTypeNameArr.
	 */
	private Boolean isRoleSelecting = false;

	/**
	 * 0 means no sex chosen yet, which makes SetRoleGallery reload; selectSec and selectStatus are
	 * 1-based (gallery position + 1) and are sent as "Sec" and "Status".
	 */
	private int selectSex = 0;
	private int selectSec = 1;
	private int selectStatus = 1;

	/**
	 * Five role-type names match the five role images, and four secretary strings match the four
	 * secretary images; the listener indexes these arrays by gallery position, so each must be at
	 * least as long as its gallery.
	 */
	private String[] roleTypeNameArr;
	private String[] sectyInfoArr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActiveView(R.layout.activity_reg);

		// 初始化控件
		rLayout = (RelativeLayout) findViewById(R.id.reg_relativeLayoutId);
		linearLayoutInfoBg = (LinearLayout) findViewById(R.id.reg_linearLayoutInfoBg);

		reg_btn_select_secty = (Button) findViewById(R.id.reg_btn_select_secty);
		reg_btn_select_role = (Button) findViewById(R.id.reg_btn_select_role);

		mGallery = (SlowGallery) findViewById(R.id.reg_secretaryGallery);
		// With this off, the selection callback fires only when a fling settles, so the info text
		// is not rewritten for every item passed over.
		mGallery.setCallbackDuringFling(false);
		mGallery.setOnItemSelectedListener(listen);
		// 255 keeps unselected neighbours fully opaque instead of dimmed.
		mGallery.setUnselectedAlpha(255);

		reg_role_title = (LinearLayout) findViewById(R.id.reg_role_title);
		linearLayoutRoleOpt = (LinearLayout) findViewById(R.id.linearLayoutRoleOpt);
		etRoleName = (EditText) findViewById(R.id.etRoleName);
		textViewRoleType = (TextView) findViewById(R.id.textViewRoleType);
		reg_textViewName = (TextView) findViewById(R.id.reg_textViewName);
		reg_textViewAge = (TextView) findViewById(R.id.reg_textViewAge);
		reg_textViewMeasure = (TextView) findViewById(R.id.reg_textViewMeasure);
		View linearLayoutRoleType = findViewById(R.id.linearLayoutRoleType);
		// Fixed sizes in raw pixels, not dp.
		linearLayoutRoleType.setLayoutParams(new LinearLayout.LayoutParams(246, 136));
		View buttonSexMale = findViewById(R.id.buttonSexMale);
		buttonSexMale.setLayoutParams(new LinearLayout.LayoutParams(120, 90));
		View buttonSexFemale = findViewById(R.id.buttonSexFemale);
		buttonSexFemale.setLayoutParams(new LinearLayout.LayoutParams(120, 90));

		DrawableUtils.setViewBackground(linearLayoutRoleType, "reg/reg_role_title_left");

		// 设置角色类型和秘书的信息
		roleTypeNameArr = new String[] { getResources().getString(R.string.reg_status_name1), getResources().getString(R.string.reg_status_name2), getResources().getString(R.string.reg_status_name3), getResources().getString(R.string.reg_status_name4), getResources().getString(R.string.reg_status_name5) };

		// Each secretary string must hold three "|"-separated fields (name, age, measure), which
		// the listener splits; fewer fields would throw on temp[1] or temp[2].
		sectyInfoArr = new String[] { getResources().getString(R.string.reg_secty_1), getResources().getString(R.string.reg_secty_2), getResources().getString(R.string.reg_secty_3), getResources().getString(R.string.reg_secty_4) };

		// 初始化资源管理
		ResMgr.getInstance().init(this, true);

		// 初始化弹出管理
		PopupViewMgr.getInstance().init(this, false);

		initShowSecretary();

		// Registration lets handleEvent receive the nickname and create-user replies.
		Client.getInstance().registerObserver(this);
	}

	/**
	 * 初始化显示秘书
	 */
	private void initShowSecretary() {

		// Resets to step one by showing the secretary info panel and button and hiding every role
		// control.
		isRoleSelecting = false;

		linearLayoutInfoBg.setVisibility(View.VISIBLE);
		reg_btn_select_secty.setVisibility(View.VISIBLE);
		reg_role_title.setVisibility(View.INVISIBLE);
		linearLayoutRoleOpt.setVisibility(View.INVISIBLE);
		reg_btn_select_role.setVisibility(View.INVISIBLE);

		DrawableUtils.setViewBackground(rLayout, "reg/SecretaryBg");
		DrawableUtils.setViewBackground(linearLayoutInfoBg, "reg/SecretaryInfoBg");
		// Array order is gallery order, so position 0 to 3 becomes selectSec 1 to 4.
		Bitmap[] drawableImage = { DrawableUtils.getImgToBitMap("reg/Secretary1", false, 0), DrawableUtils.getImgToBitMap("reg/Secretary2", false, 0), DrawableUtils.getImgToBitMap("reg/Secretary3", false, 0), DrawableUtils.getImgToBitMap("reg/Secretary4", false, 0) };
		imageAdapter = new ImageAdapter(this);
		imageAdapter.setImgs(drawableImage);
		mGallery.setAdapter(imageAdapter);

		// A fresh random nickname is requested every time the secretary step is shown.
		getNickName();
	}

	/**
	 * 设置角色选择画廊的图片
	 * 
	 * @param sex 1 为男性，其他为女性
	 */
	private void SetRoleGallery(int sex) {
		// Reloads only on the first call or when the sex changes. For example, after initShowRole
		// calls SetRoleGallery(1), pressing male again does nothing and keeps the current role
		// position, while pressing female (2) loads the Role_2_ images.
		if (selectSex == 0 || selectSex != sex) {
			selectSex = sex;
			// Reset so the status matches the first item of the newly loaded gallery.
			selectStatus = 1;

			String prefix;

			// 选择性别对应的角色图片前缀
			if (selectSex == 1) {
				prefix = "Role_1_";
			} else {
				// Any value other than 1 falls to the second image set.
				prefix = "Role_2_";
			}

			// Five images Role_x_1 to Role_x_5, matching the five entries of roleTypeNameArr.
			Bitmap[] drawableImage = { DrawableUtils.getImgToBitMap("reg/" + prefix + "1", false, 0), DrawableUtils.getImgToBitMap("reg/" + prefix + "2", false, 0), DrawableUtils.getImgToBitMap("reg/" + prefix + "3", false, 0), DrawableUtils.getImgToBitMap("reg/" + prefix + "4", false, 0), DrawableUtils.getImgToBitMap("reg/" + prefix + "5", false, 0) };
			imageAdapter = new ImageAdapter(this);
			imageAdapter.setImgs(drawableImage);
			mGallery.setAdapter(imageAdapter);

			// 改变按钮背景的图片
			if (sex == 1) {
				// The "_ed" background marks the chosen button, and the other button gets its
				// plain image.
				DrawableUtils.setViewBackground(findViewById(R.id.buttonSexMale), "reg/reg_role_male_ed");
				DrawableUtils.setViewBackground(findViewById(R.id.buttonSexFemale), "reg/reg_role_female");
			} else {
				DrawableUtils.setViewBackground(findViewById(R.id.buttonSexMale), "reg/reg_role_male");
				DrawableUtils.setViewBackground(findViewById(R.id.buttonSexFemale), "reg/reg_role_female_ed");
			}
		}
	}

	/**
	 * 初始化显示角色
	 */
	private void initShowRole() {

		// Set before the gallery is reloaded so that selections from the role images index
		// roleTypeNameArr.
		isRoleSelecting = true;

		DrawableUtils.setViewBackground(rLayout, "reg/RoleBg");

		linearLayoutInfoBg.setVisibility(View.INVISIBLE);

		reg_btn_select_secty.setVisibility(View.INVISIBLE);
		reg_role_title.setVisibility(View.VISIBLE);
		linearLayoutRoleOpt.setVisibility(View.VISIBLE);
		reg_btn_select_role.setVisibility(View.VISIBLE);

		// Male is the default, and because selectSex is still 0 here, the role images always load.
		SetRoleGallery(1);
	}

	// 画廊事件
	private AdapterView.OnItemSelectedListener listen = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			if (isRoleSelecting) {
				// For example, position 2 shows the third role-type name and sends Status "3".
				textViewRoleType.setText(roleTypeNameArr[position]);
				selectStatus = position + 1;
			} else {
				selectSec = position + 1;
				String infoStr = sectyInfoArr[position];
				System.out.println(infoStr);
				// split takes a regex, so "|" is escaped to split on the literal bar.
				String[] temp = infoStr.split("\\|");
				reg_textViewName.setText(getResources().getString(R.string.reg_secty_info_name) + temp[0]);
				reg_textViewAge.setText(getResources().getString(R.string.reg_secty_info_age) + temp[1]);
				reg_textViewMeasure.setText(getResources().getString(R.string.reg_secty_info_measure) + temp[2]);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	// 选择秘书
	public void BtnSelectSectyOnClick(View view) {
		initShowRole();
	}

	// 选择男性角色
	public void ButtonSexMaleClick(View view) {
		SetRoleGallery(1);
	}

	// 选择女性角色
	public void ButtonSexFemaleClick(View view) {
		SetRoleGallery(2);
	}

	// 刷新角色名字
	public void BtnRefNameClick(View view) {
		getNickName();
	}

	// 获取角色的随机姓名
	private void getNickName() {
		// 12544: 获取随机昵称
		Client.getInstance().sendRequest(KEYS.KEY_NET_ANDROID_REG_CHKUSER, "CreatUserUI.GetNickName", null);
	}

	// 点击注册
	public void ButtonRegClick(View view) {
		// The nickname is sent exactly as typed, and the numeric choices become decimal strings.
		// handleEvent answers the KEY_NET_ANDROID_CREATUSER reply by calling backToLogin.
		String nickname = etRoleName.getText().toString();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("NickName", nickname);
		param.put("Sex", "" + selectSex);
		param.put("Sec", "" + selectSec);
		param.put("Status", "" + selectStatus);
		// UserFrom is always "0" here.
		param.put("UserFrom", "0");
		// 12545: 创建角色
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ANDROID_CREATUSER, "CreatUserUI.CreatUser", param);

	}

	private void backToLogin() {
		// Stops further events before finishing; onDestroy unregisters again as well.
		Client.getInstance().unRegisterObserver(this);

		// Reuses the launching intent as the result, adding "suc" = "1".
		Intent data = this.getIntent();
		data.putExtra("suc", "1");

		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onDestroy() {
		Client.getInstance().unRegisterObserver(this);
		super.onDestroy();
	}

	@Override
	public int[] getViewIds() {
		// Only the activity_reg layout is reported.
		return new int[] { R.layout.activity_reg };
	}

	@Override
	public void onViewCreated(int viewId, View view) {

	}

	/**
	 * 按下某个键的事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键
		return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
	}

	/**
	 * Serves the bitmaps given to setImgs, and setImgs must be called before the adapter is
	 * attached because getCount reads mImage.length. getItem and getItemId both return the
	 * position.
	 */
	private class ImageAdapter extends BaseAdapter {
		private Context mContext;
		private Bitmap[] mImage;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public void setImgs(Bitmap[] imgs) {
			mImage = imgs;
		}

		public int getCount() {
			return mImage.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// A new ImageView is built on every call, and convertView is not reused.
			ImageView i = new ImageView(mContext);
			i.setImageBitmap(mImage[position]);

			i.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			// CENTER_INSIDE scales an image down only as needed to fit the item, keeping its
			// aspect ratio.
			i.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			return i;
		}
	}

	@Override
	public void handleEvent(int msgId, int iErrCode, Object obj) {
		// Message ids not listed below are ignored.
		switch (msgId) {
		case KEYS.KEY_NET_ANDROID_REG_CHKUSER:
			JSONObject objData = (JSONObject) obj;
			// 设置角色名字
			CreateRoleInfo roleInfo = Utils.getObjFromeJSONObject(objData, CreateRoleInfo.class);
			etRoleName.setText(roleInfo.getNickName());
			// Moves the cursor to the end of the inserted name.
			etRoleName.setSelection(roleInfo.getNickName().length());
			break;

		case KEYS.KEY_NET_ANDROID_CREATUSER:
			backToLogin();
			break;
		}
	}
}
