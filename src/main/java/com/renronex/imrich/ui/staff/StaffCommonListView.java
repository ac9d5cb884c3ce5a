package com.renronex.imrich.ui.staff;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.StaffGroupInfo;
import com.renronex.imrich.info.StaffGroupInfo.tagGroup;
import com.renronex.imrich.info.StaffListInfo;
import com.renronex.imrich.ui.adapter.DefaultListAdapter;
import com.renronex.imrich.ui.adapter.DefaultListAdapter.ItemComparator;
import com.renronex.imrich.ui.adapter.StaffListAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;

import java.util.HashMap;
import java.util.Map;

/**
 * Staff List View
 * 员工主页面列表部分
 *
 */
public class StaffCommonListView {

	// actionType

	/** 默认 */
	public static final char AT_NULL = 0;
	/** 解雇员工 */
	public static final char AT_DISMISS_STAFF = 'd';
	/** 教育员工 */
	public static final char AT_EDU = '\u0003';
	/** 领养员工 */
	public static final char AT_FOSTER = '\u0004';
	/** 安排普通工作 */
	public static final char AT_COMM = '\u0005';
	/** 安排训练 */
	public static final char AT_TRAIN = '\u0006';

	// 员工技能
	/** 技能提升 */
	public static final char AT_SKILL_FUREDU = 'e';
	/** 技能学习 */
	public static final char AT_SKILL_LEARN = 'f';
	/** 技能变更 */
	public static final char AT_SKILL_CHANGE = 'g';
	/** 分配技能 */
	public static final char AT_SKILL_ALLOCATE = 'h';

	public static final int EMP_GROUP_ALL = -7;
	/** 空闲 */
	public static final int EMP_GROUP_FREE = -1;
	/** 商铺 */
	public static final int EMP_GROUP_SHOP = -2;
	// 职员类型
	public static final char JOB_TYPE_FREE = '0';
	public static final char JOB_TYPE_CLERK = '1';
	public static final char JOB_TYPE_SHOP_MGR = '2';
	public static final char JOB_TYPE_DEPAR = '3';
	public static final char JOB_TYPE_BUILD = '4';
	public static final char JOB_TYPE_AUTO = '5';// 自由分配

	/** 商铺管理 */
	public static final int EMP_GROUP_SHOP_MANAGER = -3;
	/** 建筑管理 */
	public static final int EMP_GROUP_BUILDING_MANAGER = -4;
	/** 部门管理 */
	public static final int EMP_GROUP_DEPA_MANAGER = -5;
	/** 未任用 */
	public static final int EMP_GROUP_NOJODGE = -6;
	/** 自定义 */
	public static final int EMP_GROUP_SELFSET = 0;
	/** 学习中 */
	public static final int EMP_GROUP_LEARNING = -12;
	/** 树状显示，只能选择空闲员工使用 */
	public static final int EMP_GROUP_FILTER = -8;

	// staffList 中 TitleContent中的标题项
	public static final String[] SORT_TITLES = { "Name", "Unit", "Level", "Experience", "Power", "Loyalty", "Savvy", "Skill" };

	public static final String[] ORDER_TYPE = { "Desc", "Asc" };

	// 批量分配中无数据时候提示信息
	public static String[] NOSELDATA_INFOS = null;
	{
		if (null == NOSELDATA_INFOS)
			NOSELDATA_INFOS = ResMgr.getInstance().getStringArray(R.array.stafflist_cursel_nodata_info);
	}

	/** 解雇员工、分配职务、一般工作 分配、员工学习、训练提升 */
	private int _actionType;// staff People list for what action

	/** generated when Dialog show successful. the view that contain below views. */
	private ViewGroup _staffCenterTab;// the ViewGroup
	private ListView _staffGroupLV;// the left listView.
	private ListViewFixedStyle _curSelStaffGroupLVFS;// selected staff group
														// listView, controlled
														// by listViewFixedStyle
	private StaffListAdapter _curSelStaffGroupListAdapt;// when data, bind to the
														// listView
	private DefaultListAdapter<tagGroup> _staffGroupAdapt;// when data, bind to the
													// listView
	private TextView _staffBatchActionInfoTV;// 批量员工显示信息


	private boolean _refreshable;// prevent from Adding Multi-times

	private int _selectedGroup = EMP_GROUP_ALL;// group id
	private String _mDescOrAsc = ORDER_TYPE[1];// order type
	private String _sortTitle = "";// sort title
	private int _currentPage = 1;// request page, according by scrollview
	private int _uintId = 0;// shop ID
	private int _LastGroup = EMP_GROUP_ALL;// the last group, use to save last Operation sequence

	/**
	 * init ListView parent view
	 * 
	 * @param context
	 */
	public void init(Context context, ViewGroup staffCenterTab, int actionType) {
		_actionType = actionType;
		_staffCenterTab = staffCenterTab;
		// get view
		_staffGroupLV = (ListView) staffCenterTab.findViewById(R.id.staffGroupLV);
		_staffBatchActionInfoTV = (TextView) staffCenterTab.findViewById(R.id.staffBatchActionInfoTV);

		ListViewFixedStyle.setListViewStyle(_staffGroupLV);

		_curSelStaffGroupLVFS = (ListViewFixedStyle) staffCenterTab.findViewById(R.id.curSelStaffGroupLVFS);

		// create adapter and set adapter
		_staffGroupAdapt = new DefaultListAdapter<tagGroup>(context, 17, false);
		_staffGroupLV.setAdapter(_staffGroupAdapt);
		FrameLayout curSelStaffGroupBtnFL = (FrameLayout) staffCenterTab.findViewById(R.id.curSelStaffGroupBtnFL);
		for (int i = 0; i < curSelStaffGroupBtnFL.getChildCount(); i++) {
			View tmp = curSelStaffGroupBtnFL.getChildAt(i);
			if (null != tmp)
				tmp.setVisibility(View.INVISIBLE);
		}

		// add listener
		_staffGroupLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (_staffGroupAdapt.getCurSelPos() != position) {
					StaffGroupInfo.tagGroup item = _staffGroupAdapt.getItem(position);
					if (null != item) {
						int key = Integer.parseInt(item.getKey());
						if (key == EMP_GROUP_FILTER) // 弹出表示树状
						{
							int dialogW = Global.screenWidth * 2 / 3;
							int dialogH = Global.screenHeight * 4 / 5;
							String title = ResMgr.getInstance().getString(R.string.lan_employee_type_title_HighScreen);
							PopupViewMgr.getInstance().popupDialog(title, ViewKeys.VK_STAFF_HIGH_SCREEN, StaffLissFilterView.class, null, dialogW, dialogH, false);
						} else {
							_staffGroupAdapt.setCurSelPosByAttr(key, listItemCom);
							_selectedGroup = Integer.parseInt(item.getKey().trim());
							_LastGroup = _selectedGroup;
							clearSortData();
							sendAndGetServerData(_actionType);
						}
					}
				}
			}
		});

		// add listener. 如何显示头部
		initCurSelStaffGroupList();

	}

	/** 根据员工界面类型初始化列表的title,添加title的监听器 */
	private void initCurSelStaffGroupList() {

		_mDescOrAsc = ORDER_TYPE[0];
		int idOfStringArray;
		switch (_actionType) {
		case AT_NULL:// 日常动作 也就是 首页员工
		case AT_EDU:// 教育员工
			idOfStringArray = R.array.stafflist_lvfs_title_names;
			if (AT_EDU == _actionType)
				_staffBatchActionInfoTV.setVisibility(View.VISIBLE);
			// init curSelStaffGroupLVFS. 根据Title 的 AT 类型，设置显示．　如：空闲显示是花费等
			_curSelStaffGroupLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.stafflist_lvfs_title_allot), ResMgr.getInstance().getStringArray(idOfStringArray),
					"CLCCC", lvfsTitleClick);
			// 添加 单击事件
			_curSelStaffGroupLVFS.getContentListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					StaffListInfo.tagStaffData item = (StaffListInfo.tagStaffData) _curSelStaffGroupListAdapt.getItem(position);
					if (null != item) {
						PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_INFO_VIEW, StaffInfoView.class, Integer.valueOf(item.StaffId), Global.screenWidth, Global.screenHeight,
								R.layout.help_tool_btn, true, true, false);
					}
				}
			});
			_sortTitle = SORT_TITLES[7];
			_curSelStaffGroupLVFS.showSortIcon(3, _mDescOrAsc);
			break;
		case AT_COMM:// 安排普通工作
			idOfStringArray = R.array.stafflist_lvfs_title_names_common;
			_staffBatchActionInfoTV.setVisibility(View.VISIBLE);
			_curSelStaffGroupLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.stafflist_lvfs_title_allot), ResMgr.getInstance().getStringArray(idOfStringArray),
					"CLCCC", lvfsTitleClick);
			_sortTitle = SORT_TITLES[7];
			_curSelStaffGroupLVFS.showSortIcon(3, _mDescOrAsc);
			break;
		case AT_TRAIN:// 训练提升
			idOfStringArray = R.array.stafflist_lvfs_title_names_train;
			_staffBatchActionInfoTV.setVisibility(View.VISIBLE);
			_curSelStaffGroupLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.stafflist_lvfs_title_allot), ResMgr.getInstance().getStringArray(idOfStringArray),
					"CLCCC", lvfsTitleClick);
			_sortTitle = SORT_TITLES[7];
			_curSelStaffGroupLVFS.showSortIcon(3, _mDescOrAsc);
			break;
		case AT_FOSTER:// 领养员工
			idOfStringArray = R.array.stafflist_lvfs_title_names_foster;
			_staffBatchActionInfoTV.setVisibility(View.VISIBLE);
			_curSelStaffGroupLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.stafflist_lvfs_title_allot), ResMgr.getInstance().getStringArray(idOfStringArray),
					"CLCCC", lvfsTitleClick);
			_sortTitle = SORT_TITLES[7];
			_curSelStaffGroupLVFS.showSortIcon(3, _mDescOrAsc);
			break;
		case AT_SKILL_ALLOCATE:// 分配技能
			idOfStringArray = R.array.stafflist_allocate_lvfs_title_names;

			_curSelStaffGroupLVFS.setTitle(ResMgr.getInstance().getIntArray(R.array.stafflist_allocate_lvfs_title_allot), ResMgr.getInstance().getStringArray(idOfStringArray),
					"CLCCC", lvfsTitleClick);

			RelativeLayout staffGroupBgRL = (RelativeLayout) _staffCenterTab.findViewById(R.id.staffGroupBgRL);
			RelativeLayout curSelStaffGroupRL = (RelativeLayout) _staffCenterTab.findViewById(R.id.curSelStaffGroupRL);
			RelativeLayout curSelStaffGroupBtnRL = (RelativeLayout) _staffCenterTab.findViewById(R.id.curSelStaffGroupBtnRL);
			staffGroupBgRL.setVisibility(View.GONE);
			curSelStaffGroupBtnRL.setVisibility(View.GONE);
			curSelStaffGroupRL.setBackgroundDrawable(null);
			curSelStaffGroupRL.setPadding(0, 0, 0, 0);
			_sortTitle = SORT_TITLES[2];
			_curSelStaffGroupLVFS.showSortIcon(1, _mDescOrAsc);
			break;
		default:
			break;
		}

		_curSelStaffGroupListAdapt = new StaffListAdapter(_curSelStaffGroupLVFS.getContext(), _actionType, _staffBatchActionInfoTV);
		_curSelStaffGroupLVFS.getContentListView().setAdapter(_curSelStaffGroupListAdapt);
		_refreshable = true;
		_curSelStaffGroupLVFS.getContentListView().setOnScrollListener(curSelStaffListScroll);
	}

	/** 绑定左边按种类分配的 */
	public void bindStaffGroupListData() {
		StaffGroupInfo sgi = Client.getInstance().get_staffGroupInfo();
		if (sgi == null) {
			// 更新并显示 空闲种类左边显示列表数..
			_staffGroupAdapt.setArrData(null);
		} else {
			_staffGroupAdapt.setArrData(sgi.getGroupInfo());
			int group = (_LastGroup == EMP_GROUP_FILTER) ? EMP_GROUP_ALL : _LastGroup;
			_selectedGroup = group;
			_staffGroupAdapt.setCurSelPosByAttr(_selectedGroup, listItemCom);
			sendAndGetServerData(_actionType);
		}
	}

	/** 数据绑定到员工列表／或者提示 */
	public void bindStaffListData() {

		StaffListInfo sli = Client.getInstance().get_employeesInfo();
		if (sli == null) {
			_curSelStaffGroupListAdapt.setArrData(null);
			_refreshable = true;
			showInfo(true);
		} else {
			_curSelStaffGroupListAdapt.setCurSelGroup(_selectedGroup);
			_curSelStaffGroupListAdapt.setArrData(sli.getStaffData());
			_refreshable = true;
			// 如果没有数据显示提示
			showInfo(null == sli.getStaffData() ? true : sli.getStaffData().length == 0 ? true : false);
		}
	}

	private void showInfo(boolean isShowInfo) {
		if (!isShowInfo) {
			_curSelStaffGroupLVFS.showInfo("");
		} else {
			int curSelG = getRealSelGroup();
			switch (curSelG) {
			case StaffCommonListView.EMP_GROUP_BUILDING_MANAGER:// 建筑管理(在建)
				_curSelStaffGroupLVFS.showInfo(NOSELDATA_INFOS[3]);
				break;
			case StaffCommonListView.EMP_GROUP_DEPA_MANAGER:// 部门管理(在做)
				_curSelStaffGroupLVFS.showInfo(NOSELDATA_INFOS[4]);
				break;
			case StaffCommonListView.EMP_GROUP_FREE:// 空闲
				_curSelStaffGroupLVFS.showInfo(NOSELDATA_INFOS[1]);
				break;
			case StaffCommonListView.EMP_GROUP_LEARNING:// 学习中
				_curSelStaffGroupLVFS.showInfo(NOSELDATA_INFOS[6]);
				break;
			case StaffCommonListView.EMP_GROUP_NOJODGE:// 未任用
				_curSelStaffGroupLVFS.showInfo(NOSELDATA_INFOS[7]);
				break;
			case StaffCommonListView.EMP_GROUP_SHOP:// 商铺
				_curSelStaffGroupLVFS.showInfo(NOSELDATA_INFOS[5]);
				break;
			case StaffCommonListView.EMP_GROUP_SHOP_MANAGER:// 门店管理
				_curSelStaffGroupLVFS.showInfo(NOSELDATA_INFOS[2]);
				break;
			case StaffCommonListView.EMP_GROUP_ALL:// 全部
				_curSelStaffGroupLVFS.showInfo(NOSELDATA_INFOS[0]);
				break;
			default:
				_curSelStaffGroupLVFS.showInfo("");
				break;
			}
		}
	}

	/** 从server中获取种类信息 */
	public void sendRequestGroupData() {
		Client.getInstance().sendRequest(KEYS.KEY_NET_STAFFGROUPLIST, "StaffUI.StaffGroupInfo", null);
	}

	/** 切换种类，需要种类的ID */
	public void sendRequestSelGroupDataByGroupId(int groupId) {
		_selectedGroup = groupId;
		sendAndGetServerData(_actionType);
	}

	/**
	 * 分配过滤功能
	 */
	public void sendRequestFilterData() {
		clearFilterData();
		_selectedGroup = EMP_GROUP_FILTER;
		sendAndGetServerData(EMP_GROUP_FILTER, _actionType);
	}

	/**
	 * 商铺部门,根据门店ID
	 * 
	 * @param unitId
	 */
	public void sendRequestShopFilterData(int unitId) {
		set_uintId(unitId);
		clearShopFilterData();
		sendAndGetServerData(_selectedGroup, _actionType);
	}

	/** 从服务器中获取信息 */
	public void sendAndGetServerData(int actionType) {
		sendAndGetServerData(_selectedGroup, actionType);
	}

	/**
	 * 刷新当前类
	 */
	public void refreshCurGroupData() {
		sendAndGetServerData(_actionType);
	}

	/**
	 * 从服务器中获取信息
	 * 
	 * @param group
	 */
	public void sendAndGetServerData(int group, int actionType) {
		Map<String, String> obj = new HashMap<String, String>();
		obj.put("Group", "" + group);
		obj.put("Order", _mDescOrAsc);
		obj.put("OrderType", _sortTitle);
		obj.put("Page", "" + _currentPage);
		obj.put("UnitId", "" + _uintId);
		if (AT_TRAIN == actionType || AT_FOSTER == actionType || AT_COMM == actionType || AT_EDU == actionType) {
			obj.put("BatchTag", "" + actionType);
		}
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_EMPLOYEE_LIST, "StaffUI.StaffList", obj);
	}

	/**
	 * 清空商铺部门信息
	 */
	private void clearShopFilterData() {
		_mDescOrAsc = ORDER_TYPE[0];
		_sortTitle = SORT_TITLES[2];
		_curSelStaffGroupLVFS.showSortIcon(1, _mDescOrAsc);
		_currentPage = 1;

		_curSelStaffGroupListAdapt.clear();
	}

	/** 清空过虑的字段数据，请求Msg前 */
	private void clearFilterData() {
		_mDescOrAsc = ORDER_TYPE[0];
		_sortTitle = SORT_TITLES[2];
		_curSelStaffGroupLVFS.showSortIcon(1, _mDescOrAsc);
		_currentPage = 1;
		_uintId = 0;
		_curSelStaffGroupListAdapt.clear();

	}

	/** 清空选择排序的字段数据，请求Msg前 */
	private void clearSortData() {
		_currentPage = 1;
		_uintId = 0;

		_curSelStaffGroupListAdapt.clear();

	}

	/** 清空所有数据 */
	public void clearData() {
		Client.getInstance().set_employeesInfo(null);
		Client.getInstance().set_staffGroupInfo(null);

		_mDescOrAsc = ORDER_TYPE[0];
		_sortTitle = SORT_TITLES[2];
		_curSelStaffGroupLVFS.showSortIcon(1, _mDescOrAsc);
		_currentPage = 1;
		_uintId = 0;
		_curSelStaffGroupListAdapt.clear();
		_staffGroupAdapt.setArrData(null);
		_LastGroup = EMP_GROUP_ALL;

		if (null != _staffBatchActionInfoTV) {
			StringBuffer tmp = new StringBuffer(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_selEmpNum));
			tmp.append("0");
			tmp.append(ResMgr.getInstance().getString(R.string.lan_employee_type_tag_people));
			_staffBatchActionInfoTV.setText(tmp.toString());
		}
	}

	/** 返回选中ID列表，用逗号分隔 */
	public String getSelIdsStr() {
		return _curSelStaffGroupListAdapt.getSelIds();
	}

	/** 可以解雇员工？ */
	public boolean canDisMiss() {
		return _curSelStaffGroupListAdapt.canDismiss();
	}

	public int get_selectedGroup() {
		return _selectedGroup;
	}

	/**
	 * 获取实际选择的组，避免额外复杂操作和增加接口( 提供给外面以此进行更新界面)
	 */
	public int getRealSelGroup() {
		StaffGroupInfo.tagGroup selGroup = (StaffGroupInfo.tagGroup) _staffGroupAdapt.getCurSelItem();
		int groupId = EMP_GROUP_ALL;
		if (null != selGroup) {
			groupId = Integer.parseInt(selGroup.getKey());
		}
		return groupId;
	}

	public int get_uintId() {
		return _uintId;
	}

	public void set_uintId(int _uintId) {
		this._uintId = _uintId;
	}

	/** 左边默认选中项 */
	public void set_LastGroup(int lastGroup) {
		_LastGroup = lastGroup;
	}

	public int get_LastGroup() {
		return _LastGroup;
	}

	///////////////////////// listener
	/** staffList 中moveRigh中的定义的ｔｉｔｌｅ点击刷新 */
	private OnClickListener lvfsTitleClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			boolean doSort = false;
			int idx = (Integer) v.getTag();
			if (idx == 1) {
				if (_sortTitle.equals(SORT_TITLES[2])) {
					_mDescOrAsc = _mDescOrAsc.equals(ORDER_TYPE[0]) ? ORDER_TYPE[1] : ORDER_TYPE[0];
				}
				_sortTitle = SORT_TITLES[2];
				clearSortData();
				sendAndGetServerData(_actionType);
				doSort = true;
			} else if (idx == 2) {
				switch (_actionType) {
				case AT_FOSTER:
					_sortTitle = SORT_TITLES[4];
					_mDescOrAsc = _mDescOrAsc.equals(ORDER_TYPE[0]) ? ORDER_TYPE[1] : ORDER_TYPE[0];
					clearSortData();
					sendAndGetServerData(_actionType);
					doSort = true;
					break;
				case AT_COMM:
					_sortTitle = SORT_TITLES[5];
					_mDescOrAsc = _mDescOrAsc.equals(ORDER_TYPE[0]) ? ORDER_TYPE[1] : ORDER_TYPE[0];
					clearSortData();
					sendAndGetServerData(_actionType);
					doSort = true;
					break;
				case AT_TRAIN:
					_sortTitle = SORT_TITLES[3];
					_mDescOrAsc = _mDescOrAsc.equals(ORDER_TYPE[0]) ? ORDER_TYPE[1] : ORDER_TYPE[0];
					clearSortData();
					sendAndGetServerData(_actionType);
					doSort = true;
					break;
				case AT_SKILL_ALLOCATE:
					_sortTitle = SORT_TITLES[6];
					_mDescOrAsc = _mDescOrAsc.equals(ORDER_TYPE[0]) ? ORDER_TYPE[1] : ORDER_TYPE[0];
					clearSortData();
					sendAndGetServerData(_actionType);
					doSort = true;
					break;
				default:
					break;
				}

			} else if (idx == 3) {
				if (_sortTitle.equals(SORT_TITLES[7])) {
					_mDescOrAsc = _mDescOrAsc.equals(ORDER_TYPE[0]) ? ORDER_TYPE[1] : ORDER_TYPE[0];
				}
				_sortTitle = SORT_TITLES[7];
				clearSortData();
				sendAndGetServerData(_actionType);
				doSort = true;
			} else if (idx == 4) {// 选择按钮
				int selMaxNum=0;
				StaffGroupInfo sgi = Client.getInstance().get_staffGroupInfo();
				if (null != sgi&&_actionType!=AT_SKILL_ALLOCATE)
					selMaxNum = Integer.parseInt(sgi.getMaxExeNum());
				_curSelStaffGroupListAdapt.selectAll(selMaxNum);
			}

			if (doSort)
				_curSelStaffGroupLVFS.showSortIcon(idx, _mDescOrAsc);
		}
	};

	// 滚动到底部时请求下一页
	private OnScrollListener curSelStaffListScroll = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount != 0) {

				StaffListInfo sli = Client.getInstance().get_employeesInfo();

				if (_refreshable) {
					_refreshable = false;
					if (sli != null && sli.Page < sli.PageTotal) {

						_currentPage = ((sli.Page + 1) > sli.PageTotal) ? sli.PageTotal : (sli.Page + 1);
						sendAndGetServerData(_actionType);
					}
				}
			}
		}
	};

	/** 当前组的员工总数 */
	public int getCurSelGroupRowTotal() {
		StaffListInfo sli = Client.getInstance().get_employeesInfo();
		return null == sli ? 0 : sli.RowTotal;
	}

	// 比较 比较类
	private ItemComparator<tagGroup> listItemCom = new ItemComparator<tagGroup>() {
		public int compare(Object key, tagGroup beCom) {
			if (key instanceof Integer) {
				String val = ((Integer) key).toString();
				if (beCom.getKey().equals(val)) {
					return 0;
				}
			}
			return 1;
		}
	};

	public static void sendStrffActionCost(int acType, String _idArrStr) {
		if (_idArrStr != null && _idArrStr.length() > 0) {
			Map<String, String> actionInitObj = new HashMap<String, String>();
			String action = Integer.toString(getActionType(acType));
			actionInitObj.put("ActionType", action);
			actionInitObj.put("StaffIds", _idArrStr);
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_FEE, "StaffUI.StaffFee", actionInitObj);
		}
	}

	public static void sendStrffActionCost(int acType, int[] _idArrStr) {
		if (_idArrStr != null && _idArrStr.length > 0) {
			Map<String, String> actionInitObj = new HashMap<String, String>();
			String action = Integer.toString(getActionType(acType));
			actionInitObj.put("ActionType", action);
			StringBuffer arrName = new StringBuffer(100);
			int i = 0;
			for (i = 0; i < _idArrStr.length - 1; i++) {
				arrName.append(Integer.toString(_idArrStr[i]) + ",");
			}
			arrName.append(Integer.toString(_idArrStr[i]));
			actionInitObj.put("StaffIds", arrName.toString());
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_STAFF_FEE, "StaffUI.StaffFee", actionInitObj);
		}
	}

	public static int getActionType(int type) {
		int typeNum = 0;
		if (type == StaffCommonListView.AT_EDU) {
			typeNum = 1;
		} else if (type == StaffCommonListView.AT_FOSTER) {
			typeNum = StaffCommonListView.AT_FOSTER;
		} else if (type == StaffCommonListView.AT_COMM) {
			typeNum = 2;
		} else if (type == StaffCommonListView.AT_TRAIN) {
			typeNum = 3;
		}
		return typeNum;
	}

}
