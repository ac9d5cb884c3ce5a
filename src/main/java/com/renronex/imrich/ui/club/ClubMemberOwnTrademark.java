/*
 * Shows a grid of the current club member's trademarks, with images and titles taken from the
 * member info that the client singleton holds. init inflates the layout and finds the grid once,
 * so it must run before onShow. Each onShow reads the member info again and attaches a new adapter
 * and click listener. Tapping a cell opens the club window popup full screen, passing the tapped
 * title.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.club.ClubMemberInfo;
import com.renronex.imrich.ui.adapter.ClubMemberOwnTrademarkAdapter;
import com.renronex.imrich.ui.base.BaseSubTabWindow;
import com.renronex.imrich.ui.manager.PopupViewMgr;

import java.util.HashMap;
import java.util.Map;

public class ClubMemberOwnTrademark extends BaseSubTabWindow {
	private View view;
	private Context _context;

	private ClubMemberInfo clubMember;

	private int[] image;
	private String[] title;
	String _titleName;

	GridView _gridview;

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		_context = context;
		view = LayoutInflater.from(context).inflate(R.layout.club_grideview,
				null);
		_gridview = (GridView) view.findViewById(R.id.gridView1);
	}

	@Override
	public void onShow() {
		// The member info is read again on every show, so the grid reflects whatever the client
		// stored last. The title array is kept in a field because the click listener indexes into
		// it later.
		clubMember = Client.getInstance().clubMemberInfo;
		image = clubMember.MemberInfo.image();
		title = clubMember.MemberInfo.title();
		_gridview.setAdapter(new ClubMemberOwnTrademarkAdapter(title, image, _context));
		_gridview.setOnItemClickListener(new ItemClickListener());
	}
	
	/**
	 * Maps a grid position straight to the title array, so the adapter must list items in the same
	 * order as title. For example, tapping the third cell passes title[2] as "TitleName".
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("index1", 3);
			params.put("TitleName", title[position]);
								
			PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_TRADEMARK_OWNER, ClubWindow.class,params,Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);

		}	
	}

}
