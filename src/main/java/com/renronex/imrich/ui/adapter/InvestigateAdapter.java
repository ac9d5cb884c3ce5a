/*
 * Shows shop investigation results, one row per InvestigateInfo.tagInvastigate, with logo, level
 * stars, name, map coordinates, owning company and competition state. Rows are built in getView,
 * and column widths optionally come from an int[5] tag on the parent list. Three underlined fields
 * act as links: the name requests shop details, the coordinates close open windows and move the
 * map to that cell in the area given by setArea, and the company opens the owner's profile window.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.shop.InvestigateInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.net.handlers.ShopHandler;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;

import java.util.ArrayList;

public class InvestigateAdapter extends BaseAdapter {
	ArrayList<InvestigateInfo.tagInvastigate> _data = null;
	Context context;
	/**
	 * Scratch reference to the row being bound. Each listener captures its own final copy instead,
	 * because this field is overwritten by every getView call.
	 */
	private InvestigateInfo.tagInvastigate info;
	/**
	 * Map area used when jumping to a shop's coordinates; it is set through setArea before rows
	 * are clicked and defaults to 0.
	 */
	private int area;
	public InvestigateAdapter(Context context) {
		super();
		this.context = context;
	}
	public void setArea(int area){
		this.area=area;
	}
	@Override
	public int getCount() {
		// Reads the list directly, so setData must be called before the list asks for its size,
		// since _data starts null.
		return _data.size();
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	class DefualtHolder {
		ImageView shop_image;//图片
		RatingBar ratingbar_X;
		RelativeLayout shop_name_RL;//    商铺名称布局
		TextView shop_name; 
		RelativeLayout shop_location_RL;//  商铺坐标布局
		TextView shop_location;
		RelativeLayout shop_company_RL;//   商铺公司布局
		TextView shop_company;
		TextView shop_type;//   竞争状态
	}
    
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DefualtHolder holder;
		if (convertView == null) {
			holder = new DefualtHolder();
			LinearLayout ll = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.investigate_item, null);
			ll.setBackgroundResource(R.drawable.pub_list_drawable);
			RelativeLayout rl = (RelativeLayout) ll.findViewById(R.id.shop_rl_item);
			holder.shop_image = (ImageView) ll.findViewById(R.id.shop_image);
			holder.ratingbar_X = (RatingBar)ll.findViewById(R.id.ratingbar_X);
			holder.shop_name_RL = (RelativeLayout) ll.findViewById(R.id.shop_name_RL);
			holder.shop_name = (TextView) ll.findViewById(R.id.shop_name);
			// setFlags replaces the whole flag set, which drops anti-aliasing, so the following
			// setAntiAlias(true) puts it back. The same pair is repeated for location and company.
			holder.shop_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
			holder.shop_name.getPaint().setAntiAlias(true);
			holder.shop_location_RL=(RelativeLayout)ll.findViewById(R.id.shop_location_RL);
			holder.shop_location= (TextView) ll.findViewById(R.id.shop_location);
			holder.shop_location.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
			holder.shop_location.getPaint().setAntiAlias(true);
			holder.shop_company_RL= (RelativeLayout) ll.findViewById(R.id.shop_company_RL);
			holder.shop_company= (TextView) ll.findViewById(R.id.shop_company);
			holder.shop_company.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
			holder.shop_company.getPaint().setAntiAlias(true);
			holder.shop_type=(TextView)ll.findViewById(R.id.shop_type);
			int[] allot = (int[]) parent.getTag();

			// Weights for the image, name, location, company and state columns. They are applied
			// only at inflation, so recycled rows keep the weights of their first layout. For
			// {1,2,2,2,1} the weight sum is 8.
			if (null != allot && allot.length == 5) {
				int wc = 0;
				LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) rl.getLayoutParams();
				lp.weight = allot[0];
				wc += allot[0];
				lp = (android.widget.LinearLayout.LayoutParams) holder.shop_name_RL.getLayoutParams();
				lp.weight = allot[1];
				wc += allot[1];
				lp = (android.widget.LinearLayout.LayoutParams) holder.shop_location_RL.getLayoutParams();
				lp.weight = allot[2];
				wc += allot[2];
				lp = (android.widget.LinearLayout.LayoutParams) holder.shop_company_RL.getLayoutParams();
				lp.weight = allot[3];
				wc += allot[3];
				lp = (android.widget.LinearLayout.LayoutParams) holder.shop_type.getLayoutParams();
				lp.weight = allot[4];
				ll.setWeightSum(wc + allot[4]);
			}
			convertView = ll;
			convertView.setTag(holder);
		} else {
			holder = (DefualtHolder) convertView.getTag();
		}
		//图片
		info = _data.get(position);
		// 每行的点击事件使用本行的数据
		final InvestigateInfo.tagInvastigate item = info;
		 // The row's url field is used directly as the asset path for the logo.
		 String shop_imgid=info.url;
		Bitmap bm=ResMgr.getInstance().getBitmapFromAssets(shop_imgid);
		holder.shop_image.setImageBitmap(bm);
		//等级
		int level=Integer.parseInt(info.level);
		// level arrives as a string and is parsed to whole stars; a non-numeric value throws
		// NumberFormatException while the row is bound.
		holder.ratingbar_X.setRating(level);
		//商铺名字
		holder.shop_name.setText(info.name);
		//商铺坐标
		holder.shop_location.setText("("+info.loc.get("r")+","+info.loc.get("c")+")");
		//商铺公司
		holder.shop_company.setText(info.company);
		//竞争状态
		if(Integer.parseInt(info.competition)==1){
			//已竞争到
			holder.shop_type.setText(context.getResources().getString(R.string.lan_shop_type_tag_already_competestate));
		}else {
			//将竞争到
			holder.shop_type.setText(context.getResources().getString(R.string.lan_shop_type_tag_will_competestate));
		}
		
		// Clicking the name asks for the shop's details by numeric shop id and type, both parsed
		// from the row's strings when clicked.
		holder.shop_name.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				String sid=item.shopid;
				String type=item.type;
				ShopHandler.sendShopInfoRequest(Integer.parseInt(sid),Integer.parseInt(type));
			}
		});
		holder.shop_location.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Closes every popup first. It then sets the area and target cell in MapConfig
				// before notifying observers, so observers notified with KEY_CHANGE_MAP see the
				// new values.
				PopupViewMgr.getInstance().closeAllWindow();
				MapConfig.setenterArea(area);
				// loc holds "r" and "c" as strings, the same values shown as "(r,c)" in the row; r
				// "12" and c "7" jump to row 12, column 7.
				MapConfig.currentRow=Integer.parseInt(item.loc.get("r"));
				MapConfig.currentCol=Integer.parseInt(item.loc.get("c"));
				Client.getInstance().notifyObservers(KEYS.KEY_CHANGE_MAP, 0, true);
			}
			
		});
		holder.shop_company.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Opens the owner's profile window sized to the panel dimensions, passing the
				// row's userid parsed to an Integer.
				PopupViewMgr.getInstance().popupView(ViewKeys.OTHERS_PERSONA_WINDOW,
						  OthersWindow.class, Integer.valueOf(Integer.parseInt(item.userid)),Global.panelWidth, Global.panelHeight, 0,  true,true,false);
			}
			
		});
		return convertView;
	}
	public void setData(ArrayList<InvestigateInfo.tagInvastigate> arrayList) {
		// Keeps the given list reference without copying and refreshes the view.
		_data = arrayList;
		notifyDataSetChanged();
	}
	 public void setData(InvestigateInfo.tagInvastigate[] tagInvastigate) {
			// Copies the array into a new list, so the adapter never writes into the caller's
			// array; a null array throws NullPointerException in the loop.
			ArrayList<InvestigateInfo.tagInvastigate> data = new ArrayList<InvestigateInfo.tagInvastigate>();
			for (InvestigateInfo.tagInvastigate p : tagInvastigate) {
				data.add(p);
			}
			setData(data);
		}
}
