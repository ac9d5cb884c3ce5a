/*
 * Shows one page of shop-street planning rows in a list. The constructor copies at most
 * APP_PAGE_SIZE entries of the given list for page curPage. getView fills each newly inflated row
 * from BizroadDistributionInfo lookups on that entry, and setData packs a comparison of the
 * entry's total max level with the player's school level into a map. That map becomes the tag of
 * the row's image, and tapping the image passes it to a BizroadMatchingView dialog through
 * PopupViewMgr.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.bizroad.BizroadDistributionInfo;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 商街规划适配器
 */
public class BizroaddistributionAdapter extends BaseAdapter {
	
	/**一页显示条数*/
	public static final int APP_PAGE_SIZE = 4;
	/**上下文*/
	private Context _Context;
	/**显示数据*/
	private List<Map<String,?>> mList;
	/**宽*/
	private int width;
	/**高*/
	private int height;
	/**信息接口*/
	private BizroadDistributionInfo _info;
	
	private String addPop ;   //增加人气
	private String matching;  //匹配层
	private int buildPop ;   //所有的房子增加人气
	private int totalMaxLevelCount ;   //表示所在学校等级
	public void setTotalMaxLevelCount(int totalMaxLevelCount) {
		this.totalMaxLevelCount = totalMaxLevelCount;
	}

	/**
	 * Map for the row being built; getView creates a fresh one before each setData call, so every
	 * row's image tag keeps its own map.
	 */
	private Map data ;
	/**
	 * 初始化
	 * @param c 上下文
	 * @param curPage 第几页
	 * @param w 显示区域宽
	 * @param h 显示区域高
	 * @param list 需显示数据
	 * @param info 信息接口
	 */
	public BizroaddistributionAdapter(Context c, int curPage, int w, int h,
	List<Map<String, ?>> list,
			BizroadDistributionInfo info) {
		super();
		_Context = c;
		width = w;
		height = h;
		_info = info;
		mList = new ArrayList<Map<String, ?>>();

		// Page curPage covers indices curPage*4 up to but not including curPage*4+4, cut short at
		// the end of the list. For example, page 2 of a 10-entry list copies only indices 8 and 9,
		// and a page past the end leaves the adapter empty.
		int start = curPage * APP_PAGE_SIZE;
		int end = start + APP_PAGE_SIZE;
		for (int idx = start; idx < list.size() && idx < end; ++idx) {
			mList.add(list.get(idx));
		}
	}

	public void setMatching(String matching) {
		this.matching = matching;
	}

	public void setAddPop(String addPop) {
		this.addPop = addPop;
	}
	
	public void setBuildPop(int buildPop) {
		this.buildPop = buildPop;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		// Rows are filled only when a new view is inflated; a passed-in convertView is returned as
		// it is.
		if (convertView == null) {
			data = new HashMap();
			Map <String,?> appInfo = mList.get(position);
			convertView = LayoutInflater.from(_Context).inflate(R.layout.bizroad_distribution_item, null);
			//商铺名称
			int type =_info. getBuildType(appInfo);
			String buildname = _info.getBuildName(type);	
			TextView shopname = 
				(TextView) convertView.
					findViewById(R.id.shopname_txt);
			shopname.setText(buildname);
			//Total_Max_Level
			TextView maxleveltxt = 
				(TextView) convertView.
					findViewById(R.id.maxlevel_txt);
			int maxlevel = _info.getTotalMaxLevelCount(appInfo);
			maxleveltxt.setText(""+maxlevel);
			//匹配层txt
			TextView matchingtxt = 
				(TextView) convertView.
					findViewById(R.id.mathing_txt);
			matchingtxt.setText(_info.getMatching(appInfo));
			//添加人气栏
			TextView addpoptxt = 
				(TextView) convertView.
					findViewById(R.id.add_txt);
			addpoptxt.setText(_info.getAddPop(appInfo));
			//所有的房子的增加的人气
			TextView alladdpoptxt = 
				(TextView) convertView.
					findViewById(R.id.alladd_txt);
			int alladdpop = _info.getBuildPop(appInfo);
			alladdpoptxt.setText(""+alladdpop);
			
			// The background logo is loaded by building type, so type 7 reads
			// images/building/logo/7.jpg.
			Bitmap logobmp = Utils.getBitmap
			("images/building/logo/"+type+".jpg");
			Drawable drawable = (Drawable)new BitmapDrawable(logobmp);
			
			RelativeLayout relativeLayout1 = (RelativeLayout) 
							convertView.findViewById(R.id.relativeLayout1);
			relativeLayout1.setBackgroundDrawable(drawable);
			
			int contentWidth = width- 10;
			int contentHeight = height - 20;
			ImageView iv =(ImageView) convertView.findViewById(R.id.imageView1); 
			iv.setOnClickListener(machingListener);
			setData(appInfo,buildname);
			iv.setTag(data);
			// Each cell is half the usable width and about 1/2.3 of the usable height; with w=410
			// and h=250 that is 200 by 100 pixels.
			convertView.setLayoutParams(
			new AbsListView.LayoutParams((contentWidth)/2, (int)(contentHeight/2.3)));
		}
		return convertView;
	}

	public View.OnClickListener machingListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The tag is the map that setData built for the tapped row, and it becomes the
			// dialog's data.
			Map temdata =  (Map)v.getTag();
			PopupViewMgr.getInstance().popupDialog(
					ResMgr.getInstance().getString(R.string.lan_bizroad_type_title_matching)
					,ViewKeys.BIZROAD_MATCHING,
					BizroadMatchingView.class,temdata, 0, 0, 
					false);
		}
	};

	/**
	 * type encodes how the entry's total max level compares with the player's school level, and
	 * num holds the gap. Type 5 means the total exceeds 10 and the school is at the final level; 1
	 * means the total is higher, with the gap measured against 10 once the total passes 10; 2
	 * means it is lower. Type 4 means both are zero, and 3 means they are equal and non-zero; in
	 * both cases num stays 0. For example, total 12 with school level 7 below the final level
	 * gives type 1 and num 3.
	 */
	private void setData( Map <String, ?> appInfo,String bn){
		int count = 0 ;
		String visitors = _info.getMaxAddpop(appInfo);
		int totalcount = _info.getTotalMaxLevelCount(appInfo);
		String type = "" ;
		if(totalcount>10&&_info.getmySchoolLevel()==_info.getMaxFinalLevel()){
			type = "5" ;
			count = totalcount - _info.getmySchoolLevel() ; //差的值
		}else if (totalcount>_info.getmySchoolLevel()){ //多出来的值	
			type = "1" ;
			if(totalcount>10)
				count = 10 - _info.getmySchoolLevel() ; //差的值
			else
				count = totalcount - _info.getmySchoolLevel() ; 
		}else if (totalcount<_info.getmySchoolLevel()){ //差的值
			type ="2" ;
			count =  _info.getmySchoolLevel() - totalcount ; //差的值
		}else if(_info.getmySchoolLevel()+totalcount==0){ //当前学校的等级和数据都没有在显示状态
			type ="4" ;
		}else if(_info.getmySchoolLevel()+totalcount!=0){  //正规状态 type==3
			type="3";
		}
		
		data.put("type", type);
		data.put("visitors", visitors);
		data.put("num", ""+count);
		data.put("buildName", bn);
	}
}
