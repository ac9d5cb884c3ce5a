/*
 * Shows a single-tab popup that lists staff through a StaffCommonListView and sends the selected
 * staff on to a StaffActionEffectView dialog under the study title. init builds the tab, finds the
 * foster button and wires it through initData. show registers for Client events and asks for group
 * data. handleEvent binds the group and employee list replies, reruns filtering on the filter
 * message, and closes this popup on KEY_MSG_STAFF_STAFF_FUREDU. close unregisters and clears the
 * list.
 */
package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

//媒介
public class StaffBatchFosterView extends IPopupView implements IObserver{
	private Context _context;
	private TabHost _mainHost;
	private StaffCommonListView _staffList;				//员工列表
	private Button _staffFosterBtn;
	private FrameLayout _curSelStaffGroupBtnFL;	
	
	@Override
	public View getView() {
		return _mainHost;
	}
	@Override
	public void init(Context context,int w,int h) {
		_context = context;
		_mainHost = new TabHostFixedStyle(_context);
		_mainHost.setup();
		// The layout is inflated with no parent and added as tab content, and the tab spec below
		// points at its staffCommonListTab id, so both must come from the same layout.
		LinearLayout rl = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.staff_common_list, null,false);
		Resources res = context.getResources();
		rl.setPadding((int)res.getDimension(R.dimen.outside_tab_content_padding_left)
				, (int)res.getDimension(R.dimen.outside_tab_content_padding_top)
				, (int)res.getDimension(R.dimen.outside_tab_content_padding_right)
				, (int)res.getDimension(R.dimen.outside_tab_content_padding_bottom));
		rl.setBackgroundDrawable(ResMgr.getInstance().getDrawableById(R.drawable.pub_content_bg, w, h));
		_mainHost.getTabContentView().addView(rl);
		String tabName = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_studyTitle);
		_mainHost.addTab(_mainHost.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.staffCommonListTab));
		
		_staffList = new StaffCommonListView();
		_staffList.init(_context, rl, 4);
		
		//当前选择的部门的按钮
		_curSelStaffGroupBtnFL = (FrameLayout)rl.findViewById(R.id.curSelStaffGroupBtnFL);
		_staffFosterBtn = (Button)_curSelStaffGroupBtnFL.findViewById(R.id.staffFosterBtn);
		// Only this button in the shared frame is made visible here; the train view shows
		// staffTrainBtn from the same frame instead.
		_staffFosterBtn.setVisibility(View.VISIBLE);
		initData();
	}

	public void initData(){
		//媒介宣传
		_staffFosterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ids = _staffList.getSelIdsStr();
				// A selection string of two characters or fewer counts as no staff chosen, so the
				// no-employee message is shown and no dialog opens.
				if (ids.length() > 2) { //有选择员工
					// The ids string is passed as the dialog's data, tagged with
					// VK_STAFF_STAFF_FOSTER.
					PopupViewMgr.getInstance().popupDialog(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_studyTitle),ViewKeys.VK_STAFF_STAFF_FOSTER,StaffActionEffectView.class, ids,0,0,false);
				} else {
					String msg = ResMgr.getInstance().getString(R.string.lan_employee_type_tag_noEmp);
					PopupViewMgr.getInstance().showMessage(msg, 2);
				}
			}
		});
	}
	
	@Override
	public void show() {
		// The observer is registered before the request, so the KEY_NET_STAFFGROUPLIST reply
		// reaches handleEvent.
		Client.getInstance().registerObserver(this);
		_staffList.sendRequestGroupData();
	}
	@Override
	public void close() {
		// Once unregistered, the popup stops binding list replies, and clearData drops the list
		// state so the next show starts from a new request.
		Client.getInstance().unRegisterObserver(this);
		_staffList.clearData();
	}
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
			// A group list reply only binds groups, and the employee list is bound when its own
			// reply arrives.
			case KEYS.KEY_NET_STAFFGROUPLIST:
				_staffList.bindStaffGroupListData();
				break;
			case KEYS.KEY_NET_STAFF_EMPLOYEE_LIST:
				_staffList.bindStaffListData();
				break;
			// The window closes itself by its own id when this message arrives.
			case KEYS.KEY_MSG_STAFF_STAFF_FUREDU ://关闭窗口
				PopupViewMgr.getInstance().closeWindowById(getId());
				break;
			case KEYS.KEY_MSG_STAFF_FILTER:
				_staffList.sendRequestFilterData();
				break;
		}
	}

}
