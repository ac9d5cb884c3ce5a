/*
 * Batch further-study popup: one tab holding a StaffCommonListView, created with mode 3, filled
 * through observer events. show registers with Client and asks for group data. handleEvent binds
 * group and staff lists, re-requests on filter changes, and closes this window on the staff
 * level-up message. The button opens a full-screen StaffUplevelView with the selected ids. close
 * unregisters and clears the list, so registration lasts only while the popup is shown.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

// 批量进修
public class StaffBatchEduView extends IPopupView implements IObserver {
	private TabHost _mainHost;
	private StaffCommonListView _staffList;
	private FrameLayout _curSelStaffGroupBtnFL;
	private Button _staffEduBtn;
	private Context _context;

	@Override
	public View getView() {
		return _mainHost;
	}

	@Override
	public void init(Context context, int w, int h) {
		_context = context;
		_mainHost = new TabHostFixedStyle(_context);
		_mainHost.setup();
		LinearLayout rl = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.staff_common_list, null, false);
		Resources res = context.getResources();
		rl.setPadding(
				(int) res.getDimension(R.dimen.outside_tab_content_padding_left),
				(int) res.getDimension(R.dimen.outside_tab_content_padding_top),
				(int) res.getDimension(R.dimen.outside_tab_content_padding_right),
				(int) res.getDimension(R.dimen.outside_tab_content_padding_bottom));
		rl.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(
				R.drawable.pub_content_bg, w, h));
		_mainHost.getTabContentView().addView(rl);

		String tabName = ResMgr.getInstance().getString(
				R.string.lan_employee_type_tag_upLevelFurther);
		_mainHost.addTab(_mainHost.newTabSpec(tabName).setIndicator(
				TabHostFixedStyle.createTabBtn(context, tabName)).setContent(
				R.id.staffCommonListTab));

		_staffList = new StaffCommonListView();
		// Mode 3 is passed to the list here, and this view uses it only for further study.
		_staffList.init(_context, rl, 3);

		_curSelStaffGroupBtnFL = (FrameLayout) rl
				.findViewById(R.id.curSelStaffGroupBtnFL);
		_staffEduBtn = (Button) _curSelStaffGroupBtnFL
				.findViewById(R.id.staffEduBtn);
		// Only the study button in the shared layout is made visible and wired here.
		_staffEduBtn.setVisibility(View.VISIBLE);

		initData();
	}

	public void initData() {
		_staffEduBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String ids = _staffList.getSelIdsStr();
				// The same two-character threshold as batch communication marks an empty
				// selection.
				if (ids.length() > 2) {
					PopupViewMgr.getInstance().popupView(
							ViewKeys.VK_STAFF_STAFF_EDU,
							StaffUplevelView.class, ids, Global.screenWidth,
							Global.screenHeight, R.layout.help_tool_btn, true,
							true, false);
				} else {
					String msg = ResMgr.getInstance().getString(
							R.string.lan_employee_type_tag_noEmp);
					PopupViewMgr.getInstance().showMessage(msg, 2);
				}
			}
		});
	}

	@Override
	public void show() {
		// Registering first makes sure the group-list reply reaches handleEvent.
		Client.getInstance().registerObserver(this);

		_staffList.sendRequestGroupData();
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_STAFFGROUPLIST:
			_staffList.bindStaffGroupListData();
			break;
		case KEYS.KEY_NET_STAFF_EMPLOYEE_LIST:
			_staffList.bindStaffListData();
			break;
		case KEYS.KEY_MSG_STAFF_FILTER:
			_staffList.sendRequestFilterData();
			break;
		case KEYS.KEY_MSG_STAFF_STAFFUP_LEVEL:
			// Closes once the level-up action reports completion.
			PopupViewMgr.getInstance().closeWindowById(this.getId());
			break;
		}
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
		_staffList.clearData();
	}
}
