/*
 * Popup panel that looks up one object of a chosen type inside the current city area and then asks
 * the server for that area's minimap. show() reads the search type from the popup data, fills the
 * tab title, intro, hint and explanation for that type and registers for events, and close()
 * unregisters. Each typed edit disables the confirm button and sends a MapSearch request. The
 * KEY_NET_CITYAREA_MAPSEARCH reply fills a drop-down list, and picking an entry stores its Id,
 * puts its name in the input and enables the button. The confirm click then sends MapMin with that
 * Id, and isChecked is how the list click tells the text watcher not to search again.
 */
package com.renronex.imrich.ui.cityarea;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.CityAreaSearchInfo;
import com.renronex.imrich.map.bigmap.MapConfig;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;

public class CitySearchView extends IPopupView implements IObserver {
	private TabHost _host;
	private Button _btnSure;
	
	private TextView tabTitle;
	private String tabContent; //tab页标题
	private String[] typeArrays; //类型名称数组
	
	private EditText _actSearch;
	private TextView _txtPrompts;
	private TextView _txtIntro;
	/**
	 * Parent of the drop list, set in initDropList; its visibility shows or hides the whole
	 * drop-down, not just the list rows.
	 */
	private View mPopuWindow;
	/** 下拉列表控件 */
	private ListView mDropList;
	/** 下拉列表适配器 */
	private DropListAdapter mDLAdapter;
	/**记录搜索的类型**/
	private int searchType;
	/**选中项的Id**/
	private String objId = "";
	/** 请求参数 */
	private HashMap<String, Object> argPanel = new HashMap<String, Object>(); 
	

	/**
	 * Set by a list click just before setText, so the watcher treats that one change as a pick
	 * rather than typing; the watcher clears it again.
	 */
	private boolean isChecked = false;//记录有没有点击列表里面的选项


	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		// init must run before show, which reads typeArrays, tabContent, tabTitle and mPopuWindow.
		tabContent = context.getResources().getString(R.string.cityarea_search_title);
		typeArrays = context.getResources().getStringArray(R.array.cityarea_spinner_type_names);
		View _view = LayoutInflater.from(context).inflate(
				R.layout.cityarea_search_view, null, false);
		this._txtPrompts = (TextView)_view.findViewById(R.id.txt_search_explain);
		this._txtIntro = (TextView)_view.findViewById(R.id.ca_search_intro);//提示文字
		this._actSearch = (EditText)_view.findViewById(R.id.ca_search_input);//输入框
		this._actSearch.addTextChangedListener(new SearchTextWatcher());
		_btnSure = (Button)_view.findViewById(R.id.search_btn_sure);
		_btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The request spans the whole area the thumbnail shows, from row 1 and column 1 up
				// to rect[0] rows and rect[1] columns.
				int areaNum = Client.getInstance().cityAreaPanelInfo.Area;
				int[] rect = MapConfig.getRC(areaNum);
				// The same argPanel map is reused on every click, each key overwritten. Area,
				// Row_e and Col_e go in as ints, while Row_s and Col_s go in as strings.
				argPanel.put("Area", areaNum);
				argPanel.put("Row_s",String.valueOf(1));
				argPanel.put("Row_e", rect[0]);
				argPanel.put("Col_e", rect[1]);
				argPanel.put("Col_s", String.valueOf(1));
				argPanel.put("Type", searchType);
				// objId stays "" until a list item is picked, and show does not reset it, so it
				// keeps the last pick across showings.
				argPanel.put("ObjId", objId);//选中项的ID
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_CITYAREA_MAPMIN, "MapUI.MapMin", argPanel);
			}
		});
		
		
		// setTab creates _host and tabTitle, and initDropList sets mPopuWindow; show uses all
		// three.
		this.setTab(context,_view);
		this.initDropList(context, _view);
	}
	/** 初始化Tab页 */
	private void setTab(Context context,View view){
		_host = new TabHostFixedStyle(context);
		_host.setup();//新建TabHost
		// The inflated layout goes into the tab content first so that
		// setContent(R.id.tab_cityarea_search) can find that id inside it.
		_host.getTabContentView().addView(view);
		_host.addTab(_host.newTabSpec(tabContent)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabContent))
				.setContent(R.id.tab_cityarea_search));
		
		//获取Tab标题栏
		tabTitle = (TextView)(((ViewGroup)_host.getCurrentTabView()).getChildAt(0));
	}
	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// Hides any drop-down left open from a previous showing.
		if(mPopuWindow.getVisibility() != View.GONE)
		{
			mPopuWindow.setVisibility(View.GONE);
		}
		// The popup data must be an Integer that indexes typeArrays; null fails on unboxing and an
		// out-of-range value fails at the array read below.
		searchType = (Integer) this.getData();
		tabTitle.setText(typeArrays[searchType] + tabContent);
		
		// Both texts take the type name as their argument; type 7 replaces both with fixed strings
		// in the switch.
		String intro = LanguageXmlMgr.getXmlTextValue(R.string.cityarea_search_input, new String[]{typeArrays[searchType]});
		String hint = LanguageXmlMgr.getXmlTextValue(R.string.cityarea_search_hint, new String[]{typeArrays[searchType]});
		
		//根据不同的搜索提示
		switch(searchType)
		{
			// Only types 4, 5 and 7 set the explanation. Other types clear _txtPrompts.
			case 4:
				setSearchExplain(ResMgr.getInstance().getString(R.string.search_explain_club));
				break;
	
			case 5:
				setSearchExplain(ResMgr.getInstance().getString(R.string.search_explain_brand));
				break;
			case 7:
				intro = ResMgr.getInstance().getString(R.string.cityarea_search_input_palyer);
				hint = ResMgr.getInstance().getString(R.string.cityarea_search_hint_palyer);
				setSearchExplain(ResMgr.getInstance().getString(R.string.search_explain_palyer));
				break;
			default:
				setSearchExplain("");
				break;
		}
		this._txtIntro.setText(intro);
		// Clearing non-empty text fires the watcher with empty text, which disables the confirm
		// button and sends no search.
		if(!TextUtils.isEmpty(_actSearch.getText()))
		{
			this._actSearch.setText("");
		}
		_actSearch.clearFocus();
		this._actSearch.setHint(hint);//输入的提示语
		
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) 
	{
		switch (iEvent) 
		{
			case KEYS.KEY_NET_CITYAREA_MAPSEARCH:
			{
				// A null reply only hides the drop-down and leaves the old adapter rows in place.
				if(aData == null)
				{
					if(mPopuWindow.getVisibility() != View.GONE)
					{
						mPopuWindow.setVisibility(View.GONE);
					}
					break;
				}
				CityAreaSearchInfo casInfo = (CityAreaSearchInfo)aData;
				ArrayList<CityAreaSearchInfo.Complete> dataList = casInfo.Data;
				// If Data is null the adapter reports zero rows, yet the container below still
				// becomes visible.
				mDLAdapter.setData(dataList); //更新数据

				if(mPopuWindow.getVisibility() != View.VISIBLE)
				{
					mPopuWindow.setVisibility(View.VISIBLE);
				}
			}
				break;
		}
	}
	public void setSearchExplain(CharSequence str)
	{
		this._txtPrompts.setText(str);
	}

	/** 初始化 下拉列表 */
	private void initDropList(Context context,View layout)
	{
		mDLAdapter = new DropListAdapter(context);
		mDropList = (ListView)layout.findViewById(R.id.id_listview);
		mPopuWindow = ((View) mDropList.getParent());
		
		mDropList.setAdapter(mDLAdapter);
		mDropList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				mPopuWindow.setVisibility(View.GONE);
				
				// setText runs the watcher at once, so this flag must be set first; the watcher
				// then enables the button instead of sending a new search for the picked name.
				isChecked = true;
				
				String result = mDLAdapter.getData().get(position).Name;
				objId = mDLAdapter.getData().get(position).Id;//记录选中项的ID
				_actSearch.setText(result);
				// Puts the cursor after the picked name, e.g. at index 5 for a 5-character name.
				_actSearch.setSelection(result.length());
				
				InputMethodManager imm = (InputMethodManager) context  
		 				.getSystemService(Context.INPUT_METHOD_SERVICE);  
		 		// Hides the soft keyboard after a pick.
		 		imm.hideSoftInputFromWindow(_actSearch.getWindowToken(), 0); 
			}
		});
	}
	/** 列表　适配器 */
	class DropListAdapter extends BaseAdapter
	{
		private LayoutInflater m_inflate;
		private ArrayList<CityAreaSearchInfo.Complete> _data;
		public DropListAdapter(Context context)
		{
			m_inflate = LayoutInflater.from(context);
		}
		@Override
		public int getCount() 
		{
			// No data yet counts as an empty list, so the ListView draws no rows before the first
			// reply.
			return _data == null? 0 : _data.size();
		}
		@Override
		public Object getItem(int position) 
		{
			return _data == null? null : _data.get(position);
		}
		@Override
		public long getItemId(int position) 
		{
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View _cview = null;
			TextView textview;
			// The row's TextView is kept in the view's tag so recycled rows skip findViewById.
			if(convertView == null)
			{
				_cview = m_inflate.inflate(R.layout.combobox_item,null);
				textview = (TextView)_cview.findViewById(R.id.id_txt);
				_cview.setTag(textview);
			}
			else
			{
				textview = (TextView)convertView.getTag();
				_cview = convertView;
			}
			
			// Only reached when getCount is above zero, so _data is non-null here.
			textview.setText(_data.get(position).Name);
			return _cview;
		}
		
		public void setData(ArrayList<CityAreaSearchInfo.Complete> data)
		{
			// The list passed in is kept as given, and the ListView is told to redraw.
			this._data = data;
			this.notifyDataSetChanged();
		}
		
		public ArrayList<CityAreaSearchInfo.Complete> getData()
		{
			return _data;
		}
	}
	/** 输入　回调 */
	class SearchTextWatcher implements TextWatcher
	{
		@Override
		public void beforeTextChanged(CharSequence txt, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void afterTextChanged(Editable txt) {
			// Empty input always disables confirm and sends nothing.
			if(txt == null || txt.length() == 0)
			{
				_btnSure.setEnabled(false);
			}
			else
			{
				if(isChecked)
				{
					isChecked = false;
					_btnSure.setEnabled(true);
				}
				else
				{
					// Typed text alone can never be confirmed; the button stays off until an entry
					// is picked from the list.
					_btnSure.setEnabled(false);

					HashMap<String, Object> obj = new HashMap<String, Object>();
					obj.put("searchType", searchType);
					obj.put("searchContent", txt.toString());
					// One search request goes out for every edit, so each keystroke queries the
					// server.
					Client.getInstance().sendRequest(KEYS.KEY_NET_CITYAREA_MAPSEARCH, "MapUI.MapSearch", obj);
				}
			}
		}
		
	}
}
