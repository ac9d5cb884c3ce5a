/*
 * Adapter for a paged list of the player's land, fed from the shared Client.landListInfo. initPage
 * resets the list and requests page 1, and requestNextPage asks for the following page until the
 * reported page total is reached. When a list response arrives, handleEvent calls dataRefresh,
 * which replaces or extends the rows only if the response is the page just requested. For an empty
 * land, a row shows a discard icon. Tapping it asks for confirmation and sends a sell request;
 * after the sale event the list reloads from page 1 with the same parameters.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyLandListInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ColorUtils;
import com.renronex.imrich.utils.ResourcesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyLandListAdapter extends BaseAdapter implements IObserver {
	/**
	 * Number of pages already loaded; 0 means none, and each request asks for _currentPage + 1.
	 */
	private int _currentPage;
	private List<CompanyLandListInfo.LandInfo> _data;
	/**
	 * Parameters reused for every page request, with "Page" overwritten each time; kept so a
	 * reload after a sale sends the same parameters.
	 */
	private Map<String, Object> _requestParams;
	private Context _context;
	
	public CompanyLandListAdapter(Context context){
		_context = context;
	}

	@Override
	public int getCount() {
		return (_data != null ? _data.size() : 0);
	}
	
	public void reset(){
		_data = null;
		_currentPage = 0;
	}
	
	public void initPage(Map<String, Object> param){
		// reset pages
		reset();
		_requestParams = param;
		requestNextPage();
	}
	
	public void requestNextPage(){
		// Page 1 is always requested. A later page is requested only when the last response is
		// known and pages remain; for example, with pageTotal 3 and _currentPage 3, it returns
		// without sending.
		if (_currentPage > 0){
			CompanyLandListInfo info = Client.getInstance().landListInfo;
			if (info == null || _currentPage >= info.getPageTotal()){
				return;
			}
		}
		if (_requestParams == null){
			_requestParams = new HashMap<String, Object>();
		}
		_requestParams.put("Page", _currentPage + 1);
		// Clearing the shared info before sending means dataRefresh cannot act on the previous
		// page's response.
		Client.getInstance().landListInfo = null;
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_LORD_LIST, 
			"MapUI.MapList", _requestParams);
	}

	public void setData(List<CompanyLandListInfo.LandInfo> data){
		_data = data;
		notifyDataSetInvalidated();
	}
	
	public void appendData(List<CompanyLandListInfo.LandInfo> data){
		// An append is ignored until a first page has set _data.
		if (_data != null && data != null){
			_data.addAll(data);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public CompanyLandListInfo.LandInfo getItem(int position) {
		// Out-of-range positions return null, and both getView and the discard listener skip null
		// items.
		return (_data != null && position >= 0 && position < _data.size() ? 
				_data.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		Holder holder;
		LayoutInflater inflater;
		inflater = LayoutInflater.from(_context);
		// Fresh rows have their child views cached in a Holder stored in the tag; recycled rows
		// reuse it.
		if (convertView == null){
			view = inflater.inflate(R.layout.company_land_list_item, parent, false);
			holder = new Holder();
			holder.nameTextView = (TextView)view.findViewById(R.id.textView1);
			holder.dateTextView = (TextView)view.findViewById(R.id.textView2);
			holder.additionTextView = (TextView)view.findViewById(R.id.textView3);
			holder.shopTextView = (TextView)view.findViewById(R.id.textView4);
			holder.stateTextView = (TextView)view.findViewById(R.id.textView5);
			holder.discardImageView = (ImageView)view.findViewById(R.id.imageView1);
			// One shared listener serves all rows; which row was tapped comes from the position
			// tag set below.
			holder.discardImageView.setOnClickListener(_discardClickListener);
			view.setTag(holder);
		}
		else {
			view = convertView;
			holder = (Holder)view.getTag();
		}
		
		CompanyLandListInfo.LandInfo info = getItem(position);
		if (holder != null && info != null){
				int area;
				// Areas above 100 are capped at 100, so the title resource name ends at
				// "district100" at most.
				if (info.getArea() > 100)
					area = 100;
				else
					area = info.getArea();
				String tmp = _context.getString(
					ResourcesUtils.getId(
						R.string.class, "language_type_title_district" + area));
				tmp += "\n(" + info.getRow() + "," + info.getCol() + ")";
				holder.nameTextView.setText(tmp);
				SimpleDateFormat df = new SimpleDateFormat("yyyy\nMM-dd");
				// The buy time is multiplied by 1000L to get milliseconds for the formatter, which
				// prints the year on one line and month-day on the next.
				tmp = df.format(info.getBuyTime() * 1000L);
				holder.dateTextView.setText(tmp);
				holder.additionTextView.setText(String.valueOf(info.getStreetAdd()) + "%");
				holder.shopTextView.setText(String.valueOf(info.getShopNum()));
				// A land with 0 used shows the empty label and a visible discard icon tagged with
				// its position. Otherwise the row shows usage out of 49, for example 12 as
				// "12/49", and hides the icon.
				if (info.getUsed() == 0){
					tmp = _context.getString(R.string.company_tag_empty);
					holder.discardImageView.setVisibility(View.VISIBLE);
					holder.discardImageView.setTag(Integer.valueOf(position));
				}
				else {
					tmp = String.valueOf(info.getUsed()) + "/49";
					holder.discardImageView.setVisibility(View.INVISIBLE);
				}
				holder.stateTextView.setText(tmp);
				// An addition below 150 is drawn in the key colour; usage below 49 turns the shop
				// and state texts the key colour as well.
				if (info.getStreetAdd() < 150){
					holder.additionTextView.setTextColor(ColorUtils.TEXT_KEY);
				}
				else {
					holder.additionTextView.setTextColor(ColorUtils.TEXT_LABEL);
				}
				if (info.getUsed() < 49){
					holder.shopTextView.setTextColor(ColorUtils.TEXT_KEY);
					holder.stateTextView.setTextColor(ColorUtils.TEXT_KEY);
				}
				else {
					holder.shopTextView.setTextColor(ColorUtils.TEXT_LABEL);
					holder.stateTextView.setTextColor(ColorUtils.TEXT_LABEL);
				}
		}
		return view;
	}
	
	private View.OnClickListener _discardClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View view) {
			// The position tag set in getView is read back to find the row's land.
			int i = (Integer)view.getTag();
			final CompanyLandListInfo.LandInfo info = getItem(i);
			if (info != null){
				String title = _context.getString(R.string.company_title_abandon_land);
				String content = _context.getString(R.string.company_tag_abandonlandTips);
				// The land's map location text replaces the {Sn} placeholder in the confirmation
				// message.
				content = LanguageXmlMgr.replaceRegex(
					content, "\\{[Ss]{1}(\\d+)\\}", 
					MapConfig.getMapLoc(info.getArea(), info.getRow(), info.getCol()));
				final String btnYes = _context.getString(R.string.company_tag_surebtn);
				final String btnNo = _context.getString(R.string.company_tag_cancelbtn);
				// Each button entry is a label paired with its drawable id as a string.
				String[][] buttonArray = {
					{btnYes, String.valueOf(R.drawable.pub_ico_accept)},
					{btnNo, String.valueOf(R.drawable.pub_ico_reject)}
				};
				PopupViewMgr.getInstance().messageBox(
					title, 2, 
					content, 0, 0, 
					buttonArray, new View.OnClickListener(){

					@Override
					public void onClick(View view) {
						PopupViewMgr.getInstance().closeTopWindow();
						// The tapped button is identified by comparing its tag with the confirm
						// label; any other button only closes the popup.
						String btn = (String)view.getTag();
						if (btn.equals(btnYes)){
							Map<String, Integer> params = new HashMap<String, Integer>();
							params.put("Area", info.getArea());
							params.put("Row", info.getRow());
							params.put("Col", info.getCol());
							Client.getInstance().sendRequest(KEYS.KEY_NET_SELLMAPLAND, 
								"MapUI.SellMap", params);
						}
					}
				});
			}
		}
	};
	
	class Holder {
		public TextView nameTextView;		
		public TextView dateTextView;
		public TextView additionTextView;
		public TextView shopTextView;
		public TextView stateTextView;
		public ImageView discardImageView;
	}
	
	private void dataRefresh(){
		CompanyLandListInfo info = Client.getInstance().landListInfo;
		// Only the page that follows the loaded ones is accepted: page 1 replaces the rows and
		// later pages are appended. _currentPage advances only when map data is present.
		if (info != null && info.getPage() == _currentPage + 1){
			List<CompanyLandListInfo.LandInfo> list = new ArrayList<CompanyLandListInfo.LandInfo>();
			if (info.getMapData() != null){
				Collections.addAll(list, info.getMapData());
				if (info.getPage() == 1){
					setData(list);
				}
				else {
					appendData(list);
				}
				_currentPage = info.getPage();
			}
		}
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch(iEvent){
		case KEYS.KEY_NET_LORD_LIST:
			dataRefresh();
			break;
		case KEYS.KEY_NET_SELLMAPLAND:
			// After a sale, a success message is shown and the list reloads from page 1 with the
			// same parameters.
			PopupViewMgr.getInstance().showMessage(
				ResMgr.getInstance().getString(R.string.lost_land_success), 
				1);
			initPage(_requestParams);
			break;
		}
	}

}
