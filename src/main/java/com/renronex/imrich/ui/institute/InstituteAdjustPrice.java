/*
 * A single-tab popup that lists members with check boxes. Pressing the left or right button sends
 * "AssociationUI.AdjustmentEXE" with the checked user ids and the minimum or maximum price. show
 * reads getData() as an Object array. Slot 0 is a map with MinPrice, MaxPrice, PutCount and
 * LastCount. Slot 1 maps user ids to member maps, and slot 2 is the club name shown on every row.
 * Each row's MemberInfo flag holds its checked state, toggled by row clicks and by the header's
 * select-all. On the server's answer, the window confirms, re-requests the club user list and
 * adjustment UI, and closes.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.ListViewFixedStyle;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class InstituteAdjustPrice extends IPopupView implements IObserver
{
	private TabHost _host;

	private TextView txtReviseL;
	private TextView txtRemainL;
	private TextView txtRangeU;
	private TextView txtRangeD;
	private Button btnLeft;
	private Button btnRight;
	private ListViewFixedStyle apFirmList;
	private AdjustPriceAdapter alAdapter=null;
	/**
	 * Index 0 holds MinPrice and index 1 holds MaxPrice; both are filled in showContentData and
	 * sent as "Price".
	 */
	private Object[] range = new Object[2];
	@Override
	public View getView() 
	{
		// Returns the tab host that wraps the inflated layout, not the layout itself.
		return  _host;
	}

	@Override
	public void init(Context context, int w, int h)
	{

		View _view = LayoutInflater.from(context).inflate(R.layout.institute_adjust_member_view, null);
		setTab(context,_view);

		txtReviseL = (TextView) _view.findViewById(R.id.adjust_list_revise_company);
		txtRemainL = (TextView) _view.findViewById(R.id.adjust_list_remain_company);
		txtRangeU = (TextView) _view.findViewById(R.id.adjust_txt_range_up);
		txtRangeD = (TextView) _view.findViewById(R.id.adjust_txt_range_down);
		btnLeft = (Button) _view.findViewById(R.id.adjust_list_btn_left);
		btnRight = (Button) _view.findViewById(R.id.adjust_list_btn_right);
		
		apFirmList=(ListViewFixedStyle) _view.findViewById(R.id.adjust_common_list);
		apFirmList.setTitle(context.getResources().getIntArray(R.array.adjust_price_member_lvfs_title_allot), context.getResources().getStringArray(R.array.adjust_price_menber_lvfs_title_names), "LCCC", new adjustListTitleClickListener());
		alAdapter=new AdjustPriceAdapter(context);
		apFirmList.getContentListView().setAdapter(alAdapter);
		apFirmList.getContentListView().setOnItemClickListener(new adjustListItemClicked());

		btnRight.setOnClickListener(adjustBtnClickListener);
		btnLeft.setOnClickListener(adjustBtnClickListener);
	}

	private void setTab(Context context,View view) {
		_host = new TabHostFixedStyle(context);
        _host.setup();
        // The layout is added to the tab content before addTab, because
        // setContent(R.id.tab_adjust_menber) looks that id up inside the tab content view.
        _host.getTabContentView().addView(view);

        String titleAdjust = context.getResources().getString(R.string.institute_shift_price);
        _host.addTab(_host.newTabSpec(titleAdjust).setIndicator(TabHostFixedStyle.createTabBtn(context, titleAdjust)).setContent(R.id.tab_adjust_menber)); 
	}

	private void showContentData(Object[] data)
	{
		HashMap<?, ?> dataR =(HashMap<?, ?>) data[0];
		HashMap<?, ?> dataL =(HashMap<?, ?>) data[1];
		range[0]=dataR.get("MinPrice");
		range[1]=dataR.get("MaxPrice");
		// "%.0f" needs a floating-point value and prints it without decimals, e.g. 3.0 becomes
		// "3". The remaining count is later parsed back as an int from this text.
		txtReviseL.setText(String.format("%.0f", dataR.get("PutCount")));
		txtRemainL.setText(String.format("%.0f", dataR.get("LastCount")));
		// Only the maximum gets a "+" prefix; the minimum shows its own sign, e.g. MinPrice -5.0
		// gives "-5.0%".
		txtRangeU.setText("+"+range[1]+"%");
		txtRangeD.setText(range[0]+"%");
		ArrayList<MemberInfo> infoList=new ArrayList<MemberInfo>();
		// Rows follow the HashMap's key iteration order, so they are not sorted.
		Iterator<?> it = dataL.keySet().iterator();
		while (it.hasNext())
		{
			MemberInfo tempMI=new MemberInfo();
			tempMI.club=(String) data[2];
			tempMI.setUserId(it.next());
			HashMap<?, ?> tempValue = (HashMap<?,?>) dataL.get(tempMI.getUserId());
			tempMI.firm=(String) tempValue.get("CompanyName");
			tempMI.nick=(String) tempValue.get("NickName");
			// CompanyLevel 3 is shown as "LV3".
			tempMI.level = "LV" + tempValue.get("CompanyLevel");
			tempMI.vipLevel = Integer.parseInt(tempValue.get("VipLevel").toString());
			infoList.add(tempMI);
		}
		alAdapter.setData(infoList);
	}

	@Override
	public void show() 
	{
		Client.getInstance().registerObserver(this);
		showContentData((Object[]) getData());
	}

	@Override
	public void close() 
	{
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) 
	{
		switch (iEvent) 
        {
        case KEYS.KEY_NET_INDUSTRYADJUSTMENTEXE:
        	PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.lan_msg_S420017001), 1);
        	HashMap<String,Object> argAdjList=new HashMap<String, Object>();
        	argAdjList.put("FindName", "");
        	argAdjList.put("sort", "1");
        	argAdjList.put("order", "Level");
        	argAdjList.put("FindClub", "");
        	argAdjList.put("page", "1");
        	// Asks for page 1 of the club user list, ordered by Level, with empty name and club
        	// filters, so other views reload after the adjustment.
        	Client.getInstance().sendRequest(KEYS.KEY_NET_INDUSTRYCLUBUSERLIST, "ClubUI.IndustryClubUserList", argAdjList);
        	Client.getInstance().sendRequest(KEYS.KEY_NET_INDUSTRYADJUSTMENTUI, "AssociationUI.AdjustmentUI", null);
        	PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_INSTITUTE_ADJUST);
            break;
        }
	}
	
	//----------------------------------------内部的适配器 开始------------------------------------------
	class AdjustPriceAdapter extends BaseAdapter
	{
		private Context context;
		private ArrayList<MemberInfo> _data;
		
		public AdjustPriceAdapter(Context context)
		{
			this.context=context;
		}
		
		@Override
		public int getCount()
		{
			return (_data!=null? _data.size():0);
		}

		@Override
		public Object getItem(int position)
		{
			return (_data==null? null:_data.get(position));
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new row applies the column weights found as an int[] in the parent's tag, but only
			// when there are exactly four. The weight sum is their total, e.g. {3,2,2,1} gives 8.
			// The holder is stored as the row's tag so reused rows skip the lookups.
			DefualtHodler hodler;
			if (convertView==null)
			{
				hodler=new DefualtHodler();
				convertView=(LinearLayout) LayoutInflater.from(context).inflate(R.layout.institute_adjust_member_item, null);
				hodler.vipIcon = (ImageView) convertView.findViewById(R.id.member_firm_vip);
				hodler.firmName = (TextView) convertView.findViewById(R.id.member_firm_name);
				hodler.firmLevel = (TextView) convertView.findViewById(R.id.member_firm_level);
				hodler.nickName = (TextView) convertView.findViewById(R.id.member_nickname);
				hodler.clubName = (TextView) convertView.findViewById(R.id.member_club_name);
				hodler.cbFlag = (CheckBox) convertView.findViewById(R.id.member_item_check);
				hodler.vgFirm = (ViewGroup) hodler.firmName.getParent();
				hodler.vgFlag = (ViewGroup) hodler.cbFlag.getParent();
				int[] allot=(int[]) parent.getTag();
				int sumWeight=0;
				if (allot!=null && allot.length==4)
				{
					LinearLayout.LayoutParams lp=null;
					lp=(LinearLayout.LayoutParams) hodler.vgFirm.getLayoutParams();
					lp.weight=allot[0];
					sumWeight+=allot[0];
					lp=(LinearLayout.LayoutParams) hodler.nickName.getLayoutParams();
					lp.weight=allot[1];
					sumWeight+=allot[1];
					lp=(LinearLayout.LayoutParams) hodler.clubName.getLayoutParams();
					lp.weight=allot[2];
					sumWeight+=allot[2];
					lp=(LinearLayout.LayoutParams) hodler.vgFlag.getLayoutParams();
					lp.weight=allot[3];
					sumWeight+=allot[3];
					((LinearLayout)convertView).setWeightSum(sumWeight);
				}
				convertView.setTag(hodler);
			} else
			{
				hodler=(DefualtHodler) convertView.getTag();
			}

			// Every field is rewritten on each call because a reused row may still show another
			// member's data.
			final MemberInfo mi = _data.get(position);
			if (mi != null)
			{
				hodler.firmName.setText(mi.firm);
				hodler.firmLevel.setText(mi.level);
				hodler.nickName.setText(mi.nick);
				hodler.clubName.setText(mi.club);
				hodler.cbFlag.setChecked(mi.isFlag());
				hodler.vipIcon.setImageResource(getVipIconId(mi.vipLevel));
			}

			return convertView;
		}
		
		public void setData(ArrayList<MemberInfo> data)
		{
			this._data=data;
			notifyDataSetChanged();
		}
		
		public ArrayList<MemberInfo> getData()
		{
			return _data;
		}
		/**
		 * Copies the array into a new list and routes it through the list overload, which also
		 * refreshes the view.
		 */
		public void setData(MemberInfo[] list)
		{
			
			ArrayList<MemberInfo> arrayList=new ArrayList<MemberInfo>(list.length);
			for (MemberInfo t : list)
			{
				arrayList.add(t);
			}
			setData(arrayList);
		}
		/**
		 * Maps a VIP level to an icon group: negative gives 7, 0 gives 6, 1–6 gives 1, 7–14 gives
		 * 2, 15–24 gives 3, 25–39 gives 4 and 40 or more gives 5. The group is resolved as a
		 * drawable named "pub_vip" plus that number, e.g. level 10 gives "pub_vip2".
		 */
		private int getVipIconId(int level) {
			int vipLevel;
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
			return ResMgr.getInstance().buildDrawableResId("pub_vip" + vipLevel);
		}
		
		protected class DefualtHodler
		{
			ViewGroup vgFirm;
			ViewGroup vgFlag;
			TextView firmName;
			TextView nickName;
			TextView firmLevel;
			TextView clubName;
			ImageView vipIcon;
			CheckBox cbFlag;
		}
		
	}
	//----------------------------------------内部的适配器 结束------------------------------------------
	class MemberInfo
	{
        public String firm;
        public String nick;
        public String level;
        public String club;
        public int vipLevel = -1;
        private Object userId;
        private boolean flag=false;    //是否选中该对象
		public Object getUserId()
		{
			return userId;
		}
		public void setUserId(Object userId)
		{
			this.userId = userId;
		}
		public boolean isFlag()
		{
			return flag;
		}
		public void setFlag(boolean falg)
		{
			this.flag = falg;
		}
	}
	
	class adjustListItemClicked implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			// Toggles the tapped member's flag. The refresh redraws the check box, which mirrors
			// isFlag().
			MemberInfo itemInfo=alAdapter.getData().get(position);
			itemInfo.setFlag(!itemInfo.isFlag());
			alAdapter.notifyDataSetChanged();
		}
	}

	class adjustListTitleClickListener implements View.OnClickListener 
	{
		@Override
		public void onClick(View v)
		{
			// If every member is already checked, all are cleared; otherwise all are checked. With
			// an empty list nothing changes.
			int idx=(Integer)v.getTag();
			if (idx==3)     // column 3 is the check column: toggle select-all
			{
				ArrayList<MemberInfo> data=alAdapter.getData();
				boolean allSelected=true;
				for (int i=0; i < data.size(); i++)
				{
					if (!data.get(i).isFlag())
					{
						allSelected=false;
						break;
					}
				}
				for (int i=0; i < data.size(); i++)
				{
					data.get(i).setFlag(!allSelected);
				}
				alAdapter.notifyDataSetChanged();
			}
		}
	}

	
	private View.OnClickListener adjustBtnClickListener=new View.OnClickListener() 
	{
		@Override
		public void onClick(View v)
		{
			// Collects the ids of checked members and refuses with a message when there are more
			// than the remaining count shown on screen. For example, remaining "2" with three
			// checked shows the error. With none checked, the request still goes out with an empty
			// UserId list.
			ArrayList<MemberInfo> data=alAdapter.getData();
			ArrayList<Object> userIDs=new ArrayList<Object>();
			for (int i=0; i < data.size(); i++)
			{
				if (data.get(i).isFlag())userIDs.add(data.get(i).getUserId());
			}
			if (userIDs.size()>Integer.parseInt(txtRemainL.getText().toString()))
			{
				PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.institute_excess_remain_count), 2);
			} else
			{
				HashMap<String, Object> argAdj=new HashMap<String, Object>();
				// The left button sends the minimum price and the right button the maximum.
				if (v.equals(btnLeft))
				{
					argAdj.put("Price", range[0]);
				}else if (v.equals(btnRight))
				{
					argAdj.put("Price", range[1]);
				}
				argAdj.put("UserId", userIDs);
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_INDUSTRYADJUSTMENTEXE, "AssociationUI.AdjustmentEXE", argAdj);
			}
		}
	};

}
