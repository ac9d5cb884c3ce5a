/*
 * Builds the grid cells for one page of a shop picker. The constructor copies up to APP_PAGE_SIZE
 * entries from the full list, starting at page × APP_PAGE_SIZE, and getView turns each string map
 * into an inflated cell. A cell's look and its SelectItem tag come from the map keys type,
 * shopname, buyconfig, priceconfig, compete, vipopen, haveshop and default, and the VIP check
 * compares vipopen with the client player's VIP level. Cells marked default are reported back to
 * the owning SelectShop as the last clicked view and the current type.
 */
package com.renronex.imrich.ui.createbuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.renronex.imrich.base.Client;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter for showing the shops of one page.
 */
public class AppAdapter extends BaseAdapter {
	
	private List<Map<String, String>> mList;
	
	// Parent context
	private Context mContext;
	private SelectShop parentclass;
	
	private int h;
	private int w;

	public AppAdapter(Context context, List<Map<String, String>> list, int page,int w,int h,SelectShop ss) {
		mContext = context;
    	this.w = w;
    	this.h = h;
    	this.parentclass = ss;
		mList = new ArrayList<Map<String, String>>();
		// Page 2 takes indices 18 to 26; a short last page, or a page past the end, simply holds
		// fewer or no entries.
		int start = page * APP_PAGE_SIZE;
		int end = start + APP_PAGE_SIZE;
		for (int i = start; i < list.size() && i < end; i++) {
			mList.add(list.get(i));
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> appInfo = mList.get(position);
		// Every row is inflated anew and filled, with its SelectItem tag: a recycled row would keep
		// another item's colours and backgrounds.
		convertView = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.select_shop_item, null);
		
			SelectItem appItem = new SelectItem();
			appItem.type = appInfo.get("type");
			// A cell starts as openable, and only the VIP check below can mark it closed.
			appItem.ifopen = true;
			
			TextView apptitle = (TextView)convertView.findViewById(R.id.shopname_txt);
			String name = appInfo.get("shopname");
			apptitle.setText(name);
			appItem.shopName = name;
			
			TextView buyconfig = (TextView)convertView.findViewById(R.id.buyconfig);
			buyconfig.setText(appInfo.get("buyconfig"));
			
			TextView price = (TextView)convertView.findViewById(R.id.price);
			price.setText(appInfo.get("priceconfig"));
			
			Bitmap logobmp = Utils.getBitmap("images/shop/logo/"+appInfo.get("type")+".jpg");
			Drawable logo_d = new BitmapDrawable(logobmp);
			RelativeLayout relativeLayout1 =  (RelativeLayout)convertView.findViewById(R.id.relativeLayout1);
			relativeLayout1.setBackgroundDrawable(logo_d);
			
			ImageView openshop_scale = (ImageView)convertView.findViewById(R.id.openshop_scale);
			ImageView openshop_cost = (ImageView)convertView.findViewById(R.id.openshop_cost);

			
			if("1".equals(appInfo.get("compete"))){
				apptitle.setTextColor(ResMgr.getInstance().getColor(R.color.pub_text_red));
				appItem.ifcompete = true;
			}
			if(appInfo.get("vipopen") != null){
				// Both values go through parseInt, so a non-numeric vipopen or VIP level makes it
				// throw.
				int openlevel = Integer.parseInt(appInfo.get("vipopen"));
				int viplevle = Integer.parseInt(Client.getInstance().getPlayerinfo().playerinfo.getViplevel());
				if(openlevel > viplevle){
					convertView.setBackgroundResource(R.drawable.openshop_gray);
					
					Bitmap graylogo = BitmapUtil.getGrayBitmap(logobmp);
					Drawable graylogo_d = new BitmapDrawable(graylogo);
					relativeLayout1.setBackgroundDrawable(graylogo_d);
					
					openshop_scale.setImageResource(R.drawable.openshop_scale_gray);
					openshop_cost.setImageResource(R.drawable.openshop_cost_gray);
					
					buyconfig.setTextColor(Color.WHITE);
					price.setTextColor(Color.WHITE);
					apptitle.setTextColor(Color.WHITE);
					String tem[] = new String[1];
					tem[0]=openlevel + "";
					appItem.viplimit = LanguageXmlMgr.getXmlTextValue(R.string.create_shop_vip_limit, tem);
					appItem.ifopen = false;
				}else{
					// The map is the same object held in the caller's list, so that entry also
					// gains isopen = 1.
					appInfo.put("isopen", "1");
				}
			}
			
			
			// Later checks overwrite the row background and title colour, so haveshop and then
			// default take precedence over the gray VIP look.
			if("1".equals(appInfo.get("haveshop"))){
				convertView.setBackgroundResource(R.drawable.openshop_unselect2);
				apptitle.setTextColor(Color.GRAY);
				appItem.ifhavesame = true;
			}
			
			if("1".equals(appInfo.get("default"))){
				convertView.setBackgroundResource(R.drawable.openshop_selected);
				// Every getView call on a default cell reports it again, so the parent's
				// last-click view follows the most recently built default cell.
				parentclass.setLastClickView(convertView);
				parentclass.setcurrentType(appInfo.get("type"));
			}
			convertView.setTag(appItem);
			int w = this.w-10;
			int h = this.h-10;
			// Each cell is a third of the given width and height less 10, so nine cells fill a 3×3
			// grid; w = 310 gives 100-pixel-wide cells.
			convertView.setLayoutParams(new AbsListView.LayoutParams(w/3,h/3));
		}else{
			SelectItem appItem = (SelectItem) convertView.getTag();
		}
		return convertView;
	}
	
	// Each page contains 9 items.
	public static final int APP_PAGE_SIZE = 9;
	
}
