/*
 * Shows one association official's profile in a single-tab popup, and lets the viewer open that
 * official's persona or club, adjust prices, resign, or start an impeachment. init inflates the
 * layout, attaches one shared click listener to all four buttons, and wraps the view in a
 * fixed-style TabHost. show must come next: it registers this object as a Client observer and
 * requests the official's data, using the popup data as UserId. handleEvent fills the views from
 * the reply and records clubId and isUserMe, which later clicks read. close unregisters the
 * observer.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.association.InstituteOfficialInfo;
import com.renronex.imrich.ui.club.ClubExplain;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.HashMap;
import java.util.Map;

public class InstituteOfficial extends IPopupView implements IObserver {
	/**
	 * One listener serves all four buttons and tells them apart by identity. It reads userId and
	 * argOfficial as set in show, and clubId and isUserMe as set by the most recent info reply in
	 * handleEvent.
	 */
	private View.OnClickListener OfficialClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.equals(ivInfo)) {
				PopupViewMgr.getInstance().popupView(ViewKeys.OTHERS_PERSONA_WINDOW,
						OthersWindow.class, userId, Global.panelWidth,
						Global.panelHeight, 0, true, true, false);
			} else if (v.equals(ivClub)) {
				PopupViewMgr
						.getInstance()
						.popupView(ViewKeys.VK_CLUB_LOOK_INFO, ClubExplain.class,
								clubId,
								Global.screenWidth, Global.screenHeight, -1,
								true, true, false);
			} else if (v.equals(btnRedress)) {
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_INSTITUTE_SHIFT_PRICE,
						InstituteAdjustView.class, null, Global.screenWidth,
						Global.screenHeight, R.layout.help_tool_btn, true, true,
						false);
			} else if (v.equals(btnBottom)) {
				// For the viewer's own post a confirmation dialog appears before quitting. For
				// anyone else's post the impeachment request goes out at once with argOfficial,
				// which still holds the UserId put there by show.
				if (isUserMe) {
					final String btnSure = _res.getString(R.string.institute_ok);
					View.OnClickListener ocl = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PopupViewMgr.getInstance().closeTopWindow();
							// The dialog listener closes the dialog first, whichever button was
							// pressed. Only a button whose tag equals the confirm label sends the
							// quit request, and its reply is handled in handleEvent.
							if (v.getTag().equals(btnSure)) {
								Client.getInstance().sendRequestWithWaiting(
										KEYS.KEY_NET_QUITASSOCIATIONEXE, "AssociationUI.QuitAssociationEXE", null);
							}
						}
					};
					// Each row pairs a button label with "0". The first label is the same string
					// the listener above compares against.
					String[][] btnArray = {
							{ btnSure, "0" },
							{ _res.getString(R.string.institute_cancel), "0" } };
					PopupViewMgr.getInstance().messageBox(
							_res.getString(R.string.institute_are_you_sure), 2,
							_res.getString(R.string.institute_quit_warn),
							0, 0, btnArray, ocl);
				} else {
					Client.getInstance().sendRequestWithWaiting(
							KEYS.KEY_NET_STARTIMPEACHEXE, "AssociationUI.StartImpeachExe", argOfficial);
				}
			}
		}
	};
	private String[] typeArrays;
	private TextView tabTitle;
	private TabHost _host;
	private Resources _res;
	private ImageView ivPhoto;
	private Button ivInfo;
	private Button ivClub;
	private Button btnBottom;
	private Button btnRedress;
	private TextView txtCompanyName;
	private TextView txtNickName;
	private TextView txtPost;
	private TextView txtClub;
	private TextView txtTenure;
	private TextView txtPower;
	private TextView txtTHCond;
	/**
	 * Request arguments shared by the info request, its re-send after an impeachment starts, and
	 * the impeachment request itself. Only UserId is ever put into it.
	 */
	private Map<String, Object> argOfficial = new HashMap<String, Object>();
	
	private String userId;
	private String clubId;
	/** 是否选择自己 */
	private boolean isUserMe = false;

	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		_res = context.getResources();
		// handleEvent indexes typeArrays directly by AssociationCfgId, and also uses index 0 for
		// the tab label. The array therefore needs more entries than the largest cfg id other than
		// 100.
		typeArrays = _res.getStringArray(R.array.institute_deacon_types);
		View _view = LayoutInflater.from(context).inflate(
				R.layout.institute_official, null);
		ivPhoto = (ImageView) _view.findViewById(R.id.institute_official_img);
		ivInfo = (Button) _view.findViewById(R.id.institute_staff_name_img);
		ivClub = (Button) _view
				.findViewById(R.id.institute_exists_commerce_img);
		btnBottom = (Button) _view.findViewById(R.id.institute_btn_resign);
		btnRedress = (Button) _view.findViewById(R.id.institute_adjust_price);
		txtNickName = (TextView) _view
				.findViewById(R.id.institute_staff_name_text);
		txtCompanyName = (TextView) _view
				.findViewById(R.id.institute_company_name_text);
		txtClub = (TextView) _view
				.findViewById(R.id.institute_exists_commerce_text);
		txtPost = (TextView) _view.findViewById(R.id.institute_official_text);
		txtPower = (TextView) _view.findViewById(R.id.institute_official_power);
		txtTHCond = (TextView) _view.findViewById(R.id.institute_accuse_cond);
		txtTenure = (TextView) _view
				.findViewById(R.id.institute_vocation_time_text);
		ivInfo.setOnClickListener(OfficialClickListener);
		ivClub.setOnClickListener(OfficialClickListener);
		btnBottom.setOnClickListener(OfficialClickListener);
		btnRedress.setOnClickListener(OfficialClickListener);
		// setTab must run after inflation because it moves the inflated view into the TabHost
		// content. getView returns that host, not the inflated view.
		setTab(context, _view);
	}

	private void setTab(Context context, View view) {
		_host = new TabHostFixedStyle(context);
		_host.setup();
		_host.getTabContentView().addView(view);
		_host.addTab(_host
				.newTabSpec(typeArrays[0])
				.setIndicator(
						TabHostFixedStyle.createTabBtn(context, typeArrays[0]))
				.setContent(R.id.instituteview_official));
		// The first child of the single tab's indicator is kept so handleEvent can retitle the tab
		// later. The casts require the indicator to be a ViewGroup whose first child is a
		// TextView.
		tabTitle = (TextView) ((ViewGroup) _host.getCurrentTabView())
				.getChildAt(0);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Concatenating with "" turns the popup argument into a string, so a null argument becomes
		// the text "null" instead of throwing.
		userId = getData()+"";
		argOfficial.put("UserId", userId);
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_GETUSERINFOUI, "AssociationUI.GetUserInfoUI", argOfficial);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_GETUSERINFOUI:
			// The reply is cast without a check, so this case expects aData to be an
			// InstituteOfficialInfo.
			InstituteOfficialInfo ioi = (InstituteOfficialInfo) aData;
			clubId = ioi.ClubId;
			ivPhoto.setBackgroundDrawable(ResMgr.getInstance()
					.getDrawableFromAssets(ioi.Photo));
			setOfficialVIPIcon(ioi.VipLevel);
			setOfficialTenure(ioi.AssociationStartTime, ioi.AssociationEndTime);
			txtClub.setText(ioi.ClubName);
			txtNickName.setText(ioi.NickName);
			// Name and level are joined with two spaces and "LV"; for example, name "Foo" at level
			// 3 gives "Foo  LV3".
			txtCompanyName.setText(new StringBuilder(String.valueOf(ioi.CompanyName)).append("  LV")
					.append(ioi.CompanyLevel).toString());
			// Cfg id 100 uses the first type string for both the tab and the post. Only this case
			// can show the price-adjust button, and only when the post is the viewer's own. Any
			// other id indexes typeArrays directly and the shop-type array at id minus one, so id
			// 1 picks typeArrays[1] and shop type 0.
			if (ioi.AssociationCfgId == 100) {
				tabTitle.setText(typeArrays[0]);
				txtPost.setText(typeArrays[0]);
				txtPower.setText(R.string.institute_chairman_power);
				txtTHCond.setText(R.string.institute_th_zx_cond);
				if (ioi.IsUserMe == 0) {
					if(btnRedress.getVisibility() != View.GONE)
						btnRedress.setVisibility(View.GONE);
				} else {
					if(btnRedress.getVisibility() != View.VISIBLE)
						btnRedress.setVisibility(View.VISIBLE);
				}
			} else {
				String hz = _res.getString(R.string.institute_official_title);
				tabTitle.setText(hz);
				// The post text is the type name followed by the official title suffix, while the
				// tab shows only the suffix.
				txtPost.setText(new StringBuilder(String.valueOf(typeArrays[ioi.AssociationCfgId])).append(hz).toString());
				String[] replaceStr = {
						_res.getStringArray(R.array.institute_shop_types)[ioi.AssociationCfgId - 1],
						ioi.ShopAdd};
				// The shop type name and ShopAdd fill the placeholders of the power template, in
				// that order.
				txtPower.setText(LanguageXmlMgr.getXmlTextValue(R.string.institute_official_power, replaceStr));
				txtTHCond.setText(R.string.institute_th_hz_cond);
				if(btnRedress.getVisibility() != View.GONE)
					btnRedress.setVisibility(View.GONE);
			}
			// For someone else's post, the bottom button is hidden when IsImpeach is 0. Otherwise
			// it becomes the impeach button with no icon.
			if(ioi.IsUserMe == 0){
				isUserMe = false;
				if (ioi.IsImpeach == 0) {
					// INVISIBLE rather than GONE keeps the button's space in the layout.
					if(btnBottom.getVisibility() != View.INVISIBLE)
						btnBottom.setVisibility(View.INVISIBLE);
				} else {
					if(btnBottom.getVisibility() != View.VISIBLE)
						btnBottom.setVisibility(View.VISIBLE);
					btnBottom.setText(R.string.institute_send_accuse);
					//清除特殊图标
					btnBottom.setCompoundDrawables(null, null, null, null);
				}
			} else {
				// The click listener reads isUserMe to choose between resigning and impeaching.
				// The resign icon needs explicit bounds because setCompoundDrawables draws a
				// drawable with the bounds it already has.
				isUserMe = true;
				if(btnBottom.getVisibility() != View.VISIBLE)
					btnBottom.setVisibility(View.VISIBLE);
				Drawable left = _res.getDrawable(R.drawable.institetu_resign);
				left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
				btnBottom.setText(R.string.institute_btn_resign);
				btnBottom.setCompoundDrawables(left, null, null, null);
			}
			
			break;
		// Quit succeeded: reload the association list and close the official window.
		case KEYS.KEY_NET_QUITASSOCIATIONEXE:
			Client.getInstance().sendRequest(KEYS.KEY_NET_GETINDUSTRYLIST,
					"AssociationUI.GetAssociationListUI", null);
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_INSTITUTE_OFFICIAL);
			break;
		case KEYS.KEY_NET_STARTIMPEACHEXE:
			// After an impeachment starts, the official's info is fetched again with the same
			// argOfficial so the bottom button reflects the new state, and the association list is
			// refreshed.
			Client.getInstance().sendRequest(KEYS.KEY_NET_GETUSERINFOUI,"AssociationUI.GetUserInfoUI", argOfficial);
			Client.getInstance().sendRequest(KEYS.KEY_NET_GETINDUSTRYLIST, "AssociationUI.GetAssociationListUI");
			break;
		}
	}

	/**
	 * 设置任期
	 */
	private void setOfficialTenure(String start, String end) {
		// substring(5) drops the first five characters of each time. A string shorter than five
		// characters throws StringIndexOutOfBoundsException, and one of exactly five becomes
		// empty.
		String[] replaceStr = { start.substring(5), end.substring(5) };
		txtTenure.setText(LanguageXmlMgr.getXmlTextValue(
				R.string.institute_tenure_of_office, replaceStr));
	}

	private void setOfficialVIPIcon(int level) {
		// 0->6;1~6->1;7~14->2;15~24->3;25~39->4;40~->5;小于0为7
		int vipLevel;
		// The tests run in order, so the final else catches every level from 40 up. For example,
		// level 20 fails the first four tests and lands in 15..24, loading pub_vip3, while level
		// -2 loads pub_vip7.
		if (level < 0) {
			vipLevel = 7;
		} else if (level == 0) {
			vipLevel = 6;
		} else if (level >= 1 && level <= 6) {
			vipLevel = 1;
		} else if (level >= 7 && level <= 14) {
			vipLevel = 2;
		} else if (level >= 15 && level <= 24) {
			vipLevel = 3;
		} else if (level >= 25 && level <= 39) {
			vipLevel = 4;
		} else {
			vipLevel = 5;
		}
		// The icon name is resolved to a drawable id at runtime. Bounds are set to the icon's
		// intrinsic size before it is placed to the right of the nickname.
		Drawable vipIcon = _res
				.getDrawable(ResMgr.getInstance().buildDrawableResId("pub_vip"
						+ vipLevel));
		vipIcon.setBounds(0, 0, vipIcon.getIntrinsicWidth(),
				vipIcon.getIntrinsicHeight());
		txtNickName.setCompoundDrawables(null, null, vipIcon, null);

	}
}
