/*
 * Fills the city investment list. Each PurchasingData entry shows its shop logo, a localized name
 * chosen by its type and its share percentage, and the row at the selected index gets a frame.
 * setPosition chooses that index and resets _shownPosition, so getView shows the
 * restricted-investment message only once per selection of an entry whose open is 0. The logo is
 * in color only when the entry is both open and owned; otherwise a grayscale copy is shown.
 * setArrData and setData replace the current list.
 */
package com.renronex.imrich.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.city.CityInvestmentListInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.Utils;

import java.util.ArrayList;

/**
 * 投资列表适配器
 */
public class CityInvestmentListAdapter extends BaseAdapter
{
	protected Context _context;
	protected ArrayList<CityInvestmentListInfo.PurchasingData> _data;		// 数据
	/**
	 * An index into _data. As an int field it starts at 0, so the first row is framed until
	 * setPosition is called.
	 */
	protected int _position;		// 当前选中项
	private int _shownPosition = -1;	// row whose message has already been shown
	
	public CityInvestmentListAdapter(Context context)
	{
		this._context = context;
	}
	
	@Override
	public int getCount()
	{
		return (this._data != null) ? this._data.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// A missing list or an out-of-range position gives null instead of throwing.
		if(this._data == null || position < 0 || position >= this._data.size())
			return null;
		
		return this._data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DefaultHolder holder;
		if(convertView == null)
		{
			holder = new DefaultHolder();
			LinearLayout ll = (LinearLayout)LayoutInflater.from(this._context).inflate(R.layout.city_investment_item, null, false);
			holder.portraitRL = (RelativeLayout) ll.findViewById(R.id.portraitRL);
			holder.shopIco = (ImageView) ll.findViewById(R.id.portraitIV);	
			holder.name = (TextView)ll.findViewById(R.id.nameTxt);
			holder.gufen = (TextView)ll.findViewById(R.id.percentTxt);//股份
			
			convertView = (View)ll;
			convertView.setTag(holder);
		}
		else
		{
			holder = (DefaultHolder)convertView.getTag();
		}
		
		if(position == this._position){
			holder.portraitRL.setBackgroundResource(R.drawable.trade_cargo_periphery_selected);
			// The message is shown once per selection, not on each redraw of the selected row.
			// It is passed "" and openlevel as arguments.
			if(_data.get(position).open==0 && position != this._shownPosition){
				// The position is recorded before the message is shown, so rebinding this row
				// through scrolling or notifyDataSetChanged does not show it again.
				this._shownPosition = position;
				PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.persona_type_tag_xianzhitouzi,
				new String[]{"",_data.get(position).openlevel}), 2);
			}
		}else{
			holder.portraitRL.setBackgroundResource(R.drawable.trade_cargo_periphery_defualt);
		}
		CityInvestmentListInfo.PurchasingData data = this._data.get(position);
		if(data != null)
		{					
			// The logo is read by type, so type 3 loads images/shop/logo/3.jpg.
			Bitmap logobmp = Utils.getBitmap("images/shop/logo/"+data.type+".jpg");

				// Only open == 1 together with have == 1 shows the color logo. Every other
				// combination shows BitmapUtil's gray copy.
				if(data.open==1){ 
					if(data.have==1){
						holder.shopIco.setImageBitmap(logobmp);
					}else{
						Bitmap graylogo = BitmapUtil.getGrayBitmap(logobmp);
						holder.shopIco.setImageBitmap(graylogo);
					}
				}else{
					Bitmap graylogo = BitmapUtil.getGrayBitmap(logobmp);
					holder.shopIco.setImageBitmap(graylogo);
				}
					
			
			// The name's string id is looked up by name, language_type_tag_invest followed by the
			// type, so type 3 uses language_type_tag_invest3.
			int id  = ResourcesUtils.getId(R.string.class, "language_type_tag_invest" + (data.type));
			holder.name.setText(ResMgr.getInstance().getString(id));
			holder.gufen.setText(data.gufen+"%");
		}
		
		return convertView;
	};
	
    private class DefaultHolder
    {
		RelativeLayout portraitRL;
    	ImageView shopIco;			// 商店头像
		TextView  name;				//名字    	
    	TextView gufen; 
    }
    
	public void setPosition(int position)
	{
		this._position = position;
		this._shownPosition = -1;
		this.notifyDataSetChanged();
	}
	
	public String setName(int type)
	{
		String str = null;
		switch (type)
		{ 
		}
		
		return str;
	}

	public void setData(ArrayList<CityInvestmentListInfo.PurchasingData> list)
	{
		// The previous list is emptied before it is replaced, so a caller that still holds it from
		// getList sees it cleared.
		if(this._data != null)
			this._data.clear();
		this._data = list;
		this.notifyDataSetChanged();
	}
	
	public ArrayList<CityInvestmentListInfo.PurchasingData> getList()
	{
		return this._data;
	}
	
	public void setArrData(CityInvestmentListInfo.PurchasingData[] list)
	{
		if(list == null)	
			this.setData(null);
		else
		{
			// Copies the array into a new ArrayList before setData stores it. A null array leaves
			// the adapter with no data.
			ArrayList<CityInvestmentListInfo.PurchasingData> arrayList = new ArrayList<CityInvestmentListInfo.PurchasingData>(list.length);
			for(CityInvestmentListInfo.PurchasingData t : list){
				arrayList.add(t);
			}
			setData(arrayList);
		}
	}
}
