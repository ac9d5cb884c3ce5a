/*
 * Shows a one-tab popup listing a club area's entries in sortable columns, with the total earnings
 * and buttons to expand the area or enter its map. show registers with Client and requests the map
 * profile. The reply stores the area and sets it as the player's area, shows the expand button
 * only when IsPresident is true, and loads the entries into ClubAreaListAdapter. The expand button
 * opens ClubAreaExtends with the area as its popup data. The enter button sets the area in
 * MapConfig, notifies KEY_CHANGE_MAP and closes every popup.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubAreaListInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.adapter.ClubAreaListAdapter;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.Utils;

public class ClubAreaList extends IPopupView implements IObserver {
	private ListViewFixedStyle _clubAreaListLVFS;
	private TabHost _TabHost;
	private View view;
	private Button _extendsBtn, _intoBtn;
	private TextView _tv1;
	private ClubAreaListAdapter _clubarealistadapter;
	private ClubAreaListInfo clubAreaList;
	/**
	 * Area id from the latest profile reply, zero before it arrives; both buttons use it.
	 */
	private int _areaIndex;

	@Override
	public View getView() {
		return _TabHost;
	}

	@Override
	public void init(Context context, int iWidth, int iHeight) {
		_TabHost = new TabHostFixedStyle(context);
		_TabHost.setup();
		view = LayoutInflater.from(context).inflate(R.layout.club_area, null);
		_TabHost.getTabContentView().addView(view);

		String menu1Name = ResMgr.getInstance().getString(R.string.club_area);
		_TabHost.addTab(_TabHost
				.newTabSpec(menu1Name)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, menu1Name))
				.setContent(R.id.rl));

		_clubAreaListLVFS = (ListViewFixedStyle) view.findViewById(R.id.list);
		_extendsBtn = (Button) view.findViewById(R.id.btn1);
		_intoBtn = (Button) view.findViewById(R.id.btn2);
		setEventListener();

		// The header takes its column widths and names from resource arrays; a click on a column
		// header goes to onclubAreaListClick.
		_clubAreaListLVFS.setTitle(
				ResMgr.getInstance().getIntArray(
						R.array.club_area_list_lvfs_title_allot),
				ResMgr.getInstance().getStringArray(
						R.array.club_area_list_lvfs_title_names),
				onclubAreaListClick);

		_clubarealistadapter = new ClubAreaListAdapter(context);
		_clubAreaListLVFS.getContentListView().setAdapter(_clubarealistadapter);
		// _tv1 is bound to the tv2 view id and shows the total earnings.
		_tv1 = (TextView) view.findViewById(R.id.tv2);
	}

	private void setEventListener() {
		_extendsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The area goes in as popup data, which ClubAreaExtends reads in its show.
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_CLUB_AREA_EXTENDS,
						ClubAreaExtends.class, _areaIndex, Global.screenWidth,
						Global.screenHeight, 0, true, true, false);
			}
		});
		_intoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MapConfig.setenterArea(_areaIndex);
				// Observers of KEY_CHANGE_MAP receive false as the data, and all popups are closed
				// right after.
				Client.getInstance().notifyObservers(KEYS.KEY_CHANGE_MAP, 0,false);
				PopupViewMgr.getInstance().closeAllWindow();
			}
		});
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		Client.getInstance().sendRequestWithWaiting(
				KEYS.KEY_NET_COMMERCE_CLUB_MAP_PROFILE,
				"ClubMapUI.ClubMapProfile", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	/*
	 * 排序规则
	 */
	private View.OnClickListener onclubAreaListClick = new View.OnClickListener() {
		// One flag serves every column, so switching columns also flips the direction. For
		// example, clicking column 1 and then column 2 sorts Level with true, then Ground with
		// false.
		private boolean sortUp = false;

		@Override
		public void onClick(View v) {
			sortUp = !sortUp;
			// Header views carry their column index as the tag; an index outside 1 to 5 still
			// flips sortUp but sorts nothing.
			int index = (Integer) v.getTag();
			// Level 等级 Ground 穴位 ShopCount
			// 加盟数 BuildingCount 房产数 MemberEarn 单会员GcoinMonth
			if (index == 1) {
				_clubarealistadapter.setDataSort("Level", sortUp);
				_clubAreaListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
			} else if (index == 2) {
				_clubarealistadapter.setDataSort("Ground", sortUp);
				_clubAreaListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
			} else if (index == 3) {
				_clubarealistadapter.setDataSort("ShopCount", sortUp);
				_clubAreaListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
			} else if (index == 4) {
				_clubarealistadapter.setDataSort("BuildingCount", sortUp);
				_clubAreaListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
			} else if (index == 5) {
				_clubarealistadapter.setDataSort("MemberEarn", sortUp);
				_clubAreaListLVFS.showSortIcon(index, sortUp ? "Desc" : "Asc");
			}
		}
	};

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_COMMERCE_CLUB_MAP_PROFILE:
			clubAreaList = (Client.getInstance()).clubAreaListInfo;

			_areaIndex = clubAreaList.Area;
			Client.getInstance().getPlayerinfo().playerinfo
					.setMyArea(_areaIndex + "");
			if (clubAreaList.IsPresident) {
				_extendsBtn.setVisibility(View.VISIBLE);
			} else {
				_extendsBtn.setVisibility(View.INVISIBLE);
			}

			// With an empty member array the adapter gets null and the total shows "0".
			if(clubAreaList.MemberInfo.length!=0){
				_clubarealistadapter.setArrData(clubAreaList.MemberInfo);
				_tv1.setText(Utils.moneyFormat(clubAreaList.TotalEarn));
			}else{
				_clubarealistadapter.setArrData(null);
				_tv1.setText("0");
			}

			break;
		}
	}
}
