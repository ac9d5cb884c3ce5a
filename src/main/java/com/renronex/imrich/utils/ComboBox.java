/*
 * A LinearLayout that acts as a drop-down: a Button shows the current choice, and clicking it
 * toggles a PopupWindow that holds a ListView of the first column of m_data. Each row of m_data is
 * {label, value}. Picking a row dismisses the popup, puts the label on the button and reports the
 * position to the ListViewItemClickListener. The popup is created on the first enabled click,
 * anchored to the root view from PopupViewMgr, and opens below the box when direction is 0,
 * otherwise above it by itemHeight. setData must run before rows can be shown or read.
 */
package com.renronex.imrich.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;

public class ComboBox extends LinearLayout {
	public static final String VIEW_TAG="ComboBox";
	private Context m_context;
	private Button m_Button;
	private ListView m_listView;
	private View m_view;
	private View _rootView;
	private String[][] m_data;
	private ListViewAdapter m_adapter_listview;
	private ListViewItemClickListener m_listener;
	private int[] location = new int[2];
	private PopupWindow m_popupwindow;
	//方向
	private int direction;
	private int itemHeight;
	/**
	 * Gates the button's click handler; setEnable also swaps the button's background and text
	 * colour.
	 */
	private Boolean enabled = true;
	public ComboBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_context=context;
		init();
	}

	public ComboBox(Context context) {
		 this(context,null);
	}
	public void setEnable(Boolean b){
		enabled = b;
		if(b){
		   m_Button.setBackgroundResource(R.drawable.pub_spinner_selector);
		   m_Button.setTextColor(ResMgr.getInstance().getColor(R.color.public_text_label));
		}else{
			m_Button.setBackgroundResource(R.drawable.pub_spinner_select_gray);
			m_Button.setTextColor(ResMgr.getInstance().getColor(R.color.avt_txt_unenable));
		}
		
	}

	private void init() {

		// Inflating with attachToRoot true puts the layout inside this view, and the Button is
		// looked up from that result.
		m_Button = (Button)LayoutInflater.from(m_context).inflate(R.layout.comboboxlayout, this, true)
						.findViewById(R.id.comboButton);

		m_adapter_listview = new ListViewAdapter(m_context);
		// Inflated detached; it becomes the popup's content on the first click.
		m_view =  LayoutInflater.from(m_context).inflate(R.layout.combobox_listview, null);
		m_listView = (ListView)m_view.findViewById(R.id.id_listview);
		m_listView.setAdapter(m_adapter_listview);
		m_listView.setClickable(true);

		m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void	onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes m_data directly, so the list and m_data must stay in step.
				m_popupwindow.dismiss();
				m_Button.setText(m_data[position][0]);
				if(m_listener != null) m_listener.onItemClick(position);
			}
		});
		
		// The root view is taken once, at construction, and every later showAtLocation uses it.
		_rootView = PopupViewMgr.getInstance().getPopRootView();

		setListeners();
	}
	
	public void setDir(int type){
		direction = type;
		// 0 means the list opens below; any other value opens above, matching the test in the
		// click handler.
		if(type == 0){
			m_listView.setBackgroundResource(R.drawable.com_bo_box_below);
		}else{
			m_listView.setBackgroundResource(R.drawable.com_bo_box_above);
		}
		
	}

	public void setData(String[][] data, int index) {
		// Null or empty data is ignored and the previous rows stay; index is not checked, so an
		// out-of-range value throws.
		if((data != null)&&(data.length > 0)){
			m_data = data;
			m_adapter_listview.notifyDataSetChanged();
			m_Button.setText(data[index][0]);
			int tem = Utils.dip2px(m_context, 35);
			
			// 35 dp converted to pixels, times 3.5: at density 2 that is 70 px, giving 245 px, the
			// upward offset for an above-opening popup.
			itemHeight  = (int)(tem*3.5);
		}

	}

	public void setData(CharSequence[] data, int index) {
		if ((data != null)&&(data.length >= 1)){
		String[][] tempData = new String[data.length][2];
		for (int i = 0; i < tempData.length; i++) {
			tempData[i][0] = data[i].toString();
			// The second column holds the row index as text, so getData returns the position for
			// this form of data.
			tempData[i][1] = String.valueOf(i);
		}

		setData(tempData, index);
		}

	}
	public void setListViewOnClickListener(ListViewItemClickListener listener) {
		m_listener = listener;
	}
	
	public void setListHeight(int h){
	
	}

	private void setListeners() {
		// Returning false leaves the touch unconsumed, so the click listener still fires.
		m_Button.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}

		});
		m_Button.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
			if(enabled){
				// The screen position is read on every click, so the popup follows the box if it
				// has moved.
				getLocationOnScreen(location);

				// Built once, as wide as the box; the transparent background together with outside
				// touchability lets a touch outside dismiss it.
				if(m_popupwindow == null){
					m_popupwindow = new PopupWindow(_rootView);
					m_popupwindow.setContentView(m_view);
					m_popupwindow.setWidth(getWidth());
					m_popupwindow.setHeight(LayoutParams.WRAP_CONTENT);
					m_popupwindow.setBackgroundDrawable(new ColorDrawable(0));
					m_popupwindow.setFocusable(true);
					m_popupwindow.setOutsideTouchable(true);
					if(direction == 0)
					   m_popupwindow.showAtLocation(_rootView, Gravity.NO_GRAVITY, location[0], location[1] + getHeight());
					else
						m_popupwindow.showAtLocation(_rootView, Gravity.NO_GRAVITY, location[0], location[1] - itemHeight);
				}else{
					// A second click while the popup is showing closes it instead of reopening it.
					if(m_popupwindow.isShowing()){
						m_popupwindow.dismiss();
					}else{
						if(direction == 0)
							m_popupwindow.showAtLocation(_rootView, Gravity.NO_GRAVITY, location[0], location[1] + getHeight());
						else
							 m_popupwindow.showAtLocation(_rootView, Gravity.NO_GRAVITY, location[0], location[1] - itemHeight);
					}
				}
			}
			}
		});
	}

	public String getText() {
		return m_Button.getText().toString();
	}

	public void setText(int resID) {
		m_Button.setText(m_context.getResources().getText(resID));
	}

	public void setText(CharSequence cs) {
		m_Button.setText(cs);
		
	}

	public int getData(int position) {
		// Throws NumberFormatException if the second column is not an integer.
		return Integer.parseInt(m_data[position][1]);
	}
	
	public String[] getArrData(int position) {
		return m_data[position];
	}

	class ListViewAdapter extends BaseAdapter {
		private LayoutInflater m_inflate;
		private int _ItemHeight; 
		public ListViewAdapter(Context context) {
			
			m_inflate = LayoutInflater.from(context);
			
		}

		public int getCount() {
			// Reports 0 rows until setData has stored data.
			return (m_data == null)?0:m_data.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textview;
			// The row's TextView is kept as the tag so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = m_inflate.inflate(R.layout.combobox_item, null);
				textview = (TextView)convertView.findViewById(R.id.id_txt);
				convertView.setTag(textview);
			} else {
				textview = (TextView)convertView.getTag();
			}
			textview.setText(m_data[position][0]);
			// Reads the row's last laid-out height; a freshly inflated row reports 0 until it is
			// laid out.
			_ItemHeight = convertView.getHeight();
			return convertView;
		}
		
		public int getItemHeight() {
			return _ItemHeight;
		}
	}

	public	interface ListViewItemClickListener {
	

		public abstract void onItemClick(int position);
	}
	
	public void setDefaultItem(int position){
		m_Button.setText(m_data[position][0]);
		// Moves the list to this row as well as updating the button text.
		m_listView.setSelection(position);
	}
	
	public void setshowAtLocation(View _partentlayout){
		 // Needs the popup to exist already, from an earlier click; it opens 100 px below the last
		 // recorded screen position.
		 m_popupwindow.showAtLocation(_partentlayout, Gravity.LEFT|Gravity.TOP, location[0], location[1] + 100);
	}
}
