/*
 * Shows one page of a department's executive ladder: ten seats with a portrait and rank label,
 * nine arrows between them, and an upgrade icon. onShow registers as an observer, clears the page
 * and the shared Client.leaderInfo, and requests data. The reply reaches handleEvent, and
 * onDataRefresh then fills the seats, enabling them in tiers of 3, 6 or 10 by staff count. A
 * horizontal fling requests the next or previous page. Tapping a seat either explains the level it
 * needs or opens the appointment list. Appointment and hiring results show a message and refetch.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyDepartmentListInfo;
import com.renronex.imrich.info.company.CompanyLeaderInfo;
import com.renronex.imrich.ui.common.CommonAppointmentListWindow;
import com.renronex.imrich.ui.interfaces.IData;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.GrayUtils;
import com.renronex.imrich.utils.ResourcesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class CompanyAppointmentContent implements IWindow, IData, IObserver, GestureDetector.OnGestureListener {

	private View _view;
	
	private Context _context;
	
	private View[] _includes;
	
	private ImageView[] _arrows;
	
	private ImageView _upgradeIcon;
	
	private TextView _departmentLevelTitle;
	
	private TextView _departmentLevelLabel;
	
	private TextView _departmentPeopleTitle;
	
	private TextView _departmentPeopleLabel;
	
	private CompanyDepartmentListInfo.Department _data;
	
	private int _page;
	
	private GestureDetector _detector;
	
	/**
	 * A fling turns the page only when the finger travels more than 50 px along x and moves faster
	 * than 500 px/s.
	 */
	private final static int FLING_MIN_DISTANCE = 50;
	private final static int FLING_MIN_X_VELOCITY = 500;
	
	/**
	 * One title per page of ten seats: page 1 uses the first entry and page 5 the last.
	 * seniors[level / 10] maps a 0-based overall level to its page title.
	 */
	private final int[] seniors = {
		R.string.company_tag_unit_assistant,
		R.string.company_tag_unit_charge,
		R.string.company_tag_unit_manage,
		R.string.company_tag_unit_major,
		R.string.company_tag_unit_president
	};
	
	/**
	 * Tag stored on each seat view. It holds the seat position 0-9, its widgets, and the staff
	 * member shown there, which is null for an empty seat.
	 */
	class ItemHolder {
		
		public int index;
		
		public CompanyLeaderInfo.SeniorExecutive info;
		
		public TextView label;
		public ImageView logo;
	}
	
	@Override
	public void setData(Object data) {
		_data = (CompanyDepartmentListInfo.Department)data;
	}

	@Override
	public void init(Context context) {
		
	      _context = context;
	      
	      _view = LayoutInflater.from(context).inflate(R.layout.company_senior_executive, null);
		 
	      // Touches on the root view are passed to this detector, which calls back onFling below.
	      _detector = new GestureDetector(this);
	      _view.setOnTouchListener(_gestureListener);
	    
	      _departmentLevelTitle = (TextView)_view.findViewById(R.id.departmentLevelTitle);
	      _departmentLevelLabel = (TextView)_view.findViewById(R.id.departmentLevelLabel);
	      _departmentPeopleTitle = (TextView)_view.findViewById(R.id.departmentPeopleTitle);
	      _departmentPeopleLabel = (TextView)_view.findViewById(R.id.departmentPeopleLabel);
	    
	      // Seats are looked up by the names include1..include10 and arrows by arrow1..arrow9.
	      // _arrows[i - 1] is the arrow leading into seat i.
	      final int len = 10;
	    _includes = new View[len];
	    _arrows = new ImageView[len - 1];
	    
	    String pre = "include";
	    
	    for(int i = 0; i < len; i++) {
	    	
	    	final int id = ResourcesUtils.getId(R.id.class, pre + String.valueOf(i + 1));
	    	
	    	_includes[i] = _view.findViewById(id);
	    	
	    	ItemHolder holder = new ItemHolder();
	    	holder.index = i;
	
	    	holder.logo = (ImageView)_includes[i].findViewById(R.id.imageView1);
	    	holder.label = (TextView)_includes[i].findViewById(R.id.textView1);
	    	
	    	_includes[i].setTag(holder);
	    	
	    	_includes[i].setOnClickListener(_executiveListener);
	    }
	    
	    pre = "arrow";
	    
	    for(int i = 0; i < len - 1; i++) {
	    	
	    	final int id = ResourcesUtils.getId(R.id.class, pre + String.valueOf(i + 1));
	    	
	    	_arrows[i] = (ImageView)_view.findViewById(id);
	    }
	    
	    _upgradeIcon = (ImageView)_view.findViewById(R.id.upgradeIcon);
	    // Stays hidden until a page reply reports that the department can be upgraded.
	    _upgradeIcon.setVisibility(View.INVISIBLE);
	    _upgradeIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				CompanyLeaderInfo info = Client.getInstance().leaderInfo;
				
				if (info != null) {
					
					// The upgrade flag is checked again at tap time. The icon is hidden at once,
					// and an invisible view takes no clicks, so a second tap cannot send another
					// request before the reply.
					if (info.getIsUpgrade()) {
						
						_upgradeIcon.setVisibility(View.INVISIBLE);
						
						Map<String, String> param = new HashMap<String, String>();
						
						param.put("DepartmentType", _data.DepartmentType);
				    
						Client.getInstance().sendRequest(KEYS.KEY_NET_SECTION_UPDATE_INFO, "CompanyUI.UpgradeDepartment", param);
					}		
				}
			}
	    	
	    });
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onShow() {
		
		Client.getInstance().registerObserver(this);

		clearPage();
		
		// With leaderInfo null and _page at -1, requestPageData skips its page range check and
		// omits the Page parameter.
		Client.getInstance().leaderInfo = null;
		
		_page = -1;
		
		onRefresh();
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);	
	}

	@Override
	public void onRefresh() {
		
		if (_data != null) {
		
			requestPageData(_page);
		}
	}
	
	private void clearPage() {
		
		_departmentLevelTitle.setText(null);
	    _departmentLevelLabel.setText(null);
	    _departmentPeopleTitle.setText(null);
	    _departmentPeopleLabel.setText(null);
		
	    for(int i = 0;i < _includes.length; i ++) {
	    	
	    	View include = _includes[i];
	    	
	    	ItemHolder holder = (ItemHolder)include.getTag();
	    	
	    	if (holder != null) {

	    		holder.label.setText(null);
	    		holder.logo.setImageDrawable(null);
	    	}
	    }
	}
	
	private void requestPageData(int page) {
		
		// A request goes out when nothing is loaded yet, or when the page is within 1..pageMax.
		// For example, with pageMax 5, flinging from page 5 to 6 or from 1 to 0 sends nothing.
		if (Client.getInstance().leaderInfo == null || (page <= Client.getInstance().leaderInfo.getPageMax() && page > 0)) {
			
			Map<String, String> param = new HashMap<String, String>();
			
			param.put("DepartmentType", _data.DepartmentType);
			
			if (page > 0) {
	        	param.put("Page", String.valueOf(page));
	        }
			
			// Cleared before sending, so until the reply arrives a seat tap does nothing and the
			// next fling skips the range check.
			Client.getInstance().leaderInfo = null;
			
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_LOOKUP_EXEC_INFO, "CompanyUI.DepartmentLeader", param);
		}
	}
	
	protected void onDataRefresh() {
		
		CompanyLeaderInfo info = Client.getInstance().leaderInfo;
		
		if (info != null && _data != null) {

	        // _page follows the page the server returned, so later flings step from there.
	        _page = info.getPage();
	        
	        String pre = "company_tag_comdeplevel";
	        
	        // The resource is chosen by name with the department type appended; for example, type
	        // 2 reads company_tag_comdeplevel2.
	        int id = ResourcesUtils.getId(R.string.class, pre + _data.DepartmentType);
	        
	        _departmentLevelTitle.setText(id);
	        _departmentLevelLabel.setText(info.getDepartmentLevel() + _context.getString(R.string.common_unit_level));
	      
	        pre = "company_tag_comdepadmin";
	        
	        id = ResourcesUtils.getId(R.string.class, pre + _data.DepartmentType);
	        
	        _departmentPeopleTitle.setText(id);
	        _departmentPeopleLabel.setText(info.getStaff() + "/" + info.getMaxstaff());
	      
	        int staffCounts = info.getStaffList().length;
	      
	        for(int i = 0; i < _includes.length; i++) {
	       
	        	View include = _includes[i];
	        	
	        	ItemHolder holder = (ItemHolder)include.getTag();

	        	if (holder != null) {

	        		// Each label is the seat number, the level unit and the page's title. For
	        		// example, seat 3 on page 2 gets 3, the unit, and the second seniors title.
	        		holder.label.setText((i + 1) + _context.getString(R.string.common_unit_level) + _context.getString(seniors[info.getPage() - 1]));
	        		
	        		// staff exist
	        		if(i < staffCounts) {
	        			
	        			holder.info = info.getStaffList()[i];
	        			
	        			holder.logo.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(info.getStaffList()[i].Photo));
	        			
	        			// isAccord equal to 1 clears the portrait's selected state; any other
	        			// value, like an empty seat, sets it.
	        			if (info.getStaffList()[i].isAccord == 1) {
	        				
		        			holder.logo.setSelected(false);
						}
	        			else {
	        				
	        				holder.logo.setSelected(true);
	        			}
	        		}
	        		// staff not exist
	        		else {
	        			
	        			holder.info = null;
	        			
	        			holder.logo.setImageResource(R.drawable.pub_seat);
	        			holder.logo.setSelected(true);
	        		}
	        		
	        		// current operation enable 
	        		
	        		int enableCounts = 0;
	        		
	        		// Open seats come in tiers by staff count: 0-2 staff open 3 seats, 3-5 open 6,
	        		// and 6 or more open all 10. For example, 4 staff enable seats 0-5 and gray
	        		// out 6-9.
	        		if (staffCounts < 3) {
	        			
	        			enableCounts = 3;
	        		}
	        		else if (staffCounts >= 3 && staffCounts < 6) {
	        			
	        			enableCounts = 6;
	        		}
	        		else {
	        			
	        			enableCounts = 10;
	        		}
	        		
		        	// The arrow into each seat follows that seat's state. The else branch only
		        	// runs with i at least 3, since at least three seats are always enabled, so
		        	// _arrows[i - 1] stays in range.
		        	if (i < enableCounts) {

						// set the current enable
		        		include.setEnabled(true);
						GrayUtils.setFilterNull(include);
						
						// set the previous arrow enable
						if (i > 0) {
							
							_arrows[i - 1].setEnabled(true);
							GrayUtils.setFilterNull(_arrows[i - 1]);
						}
					}
					else {

						// set the current disable
						include.setEnabled(false);
						GrayUtils.setGray(include);
						
						// set the previous arrow disable
						_arrows[i - 1].setEnabled(false);
						GrayUtils.setGray(_arrows[i - 1]);
					}
	        	}		        		
	        }
	        
	        // The icon's drawable is cast to AnimationDrawable. It animates only while an upgrade
	        // is available.
	        final AnimationDrawable animation = (AnimationDrawable) _upgradeIcon.getDrawable();

	        if (info.getIsUpgrade()) {
	        	
	        	_upgradeIcon.setVisibility(View.VISIBLE);
	        	
	        	animation.setVisible(true, true);
		        animation.start();
			}
	        else {
	        	
	        	_upgradeIcon.setVisibility(View.INVISIBLE);
	        	
	        	animation.setVisible(false, true);
		        animation.stop();
	        }
		}
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		
		// Events arrive only between onShow and onHide, while this object is registered with
		// Client.
		switch (iEvent) {
			case KEYS.KEY_NET_LOOKUP_EXEC_INFO: {
				
				onDataRefresh();
			}
				break;
			case KEYS.KEY_NET_SECTION_UPDATE_INFO: {
				
				// A finished department upgrade closes the topmost popup.
				PopupViewMgr.getInstance().closeTopWindow();
			}
			break;
			case KEYS.KEY_MSG_STAFF_INFO_CHANGE: {
				
				onRefresh();
			}
				break;
			case KEYS.KEY_NET_STAFF_STAFF_ALLTO: {
				
				JSONObject json = (JSONObject)aData;
				
				json = json.optJSONObject("FeedBack");
				
				if (json != null) {
				
					// JobLevel is 1-based; subtracting 1 gives the 0-based overall level that
					// getNameByLevel splits into page and seat.
					int level = json.optInt("JobLevel") - 1;
					
					String name = json.optString("Name");
					
					String msg = _context.getString(R.string.lan_employee_type_tag_appoint3);
					
					msg = LanguageXmlMgr.replaceRegex(msg, "\\{[Ss]{1}(\\d+)\\}", name, getNameByLevel(level));
					
					PopupViewMgr.getInstance().showMessage(msg, 1);
				}
				
				onRefresh();
			}
				break;
			case KEYS.KEY_NET_STAFF_HUNTER_LIST: {
				
				// LanguageXmlMgr.msgFlag is read as a 1-based level. For example, "14" gives level
				// 13, seat text 4 and seniors[1].
				int level = Integer.valueOf(LanguageXmlMgr.msgFlag) - 1;
				
				String tmp = (level % 10 + 1) + _context.getString(R.string.company_tag_unit_level);
				
				String msg = _context.getString(R.string.lan_employee_type_tag_successTips);
				
				msg = LanguageXmlMgr.replaceRegex(msg, "\\{[Ss]{1}(\\d+)\\}", tmp, _context.getString(seniors[level / 10]));
				
				PopupViewMgr.getInstance().showMessage(msg, 1);
				
				onRefresh();
			}
				break;
		}
	}
	
	private String getNameByLevel(int level) {
		
		// For 0-based level 13, ManagerLevel2 (13 / 10 + 1) is picked and filled with seat 4 and
		// the sBM string for this department's type.
		int id = ResourcesUtils.getId(R.string.class, "lan_employee_type_tag_ManagerLevel" + (level / 10 + 1));
		
		String tmp = _context.getString(id);
		
		id = ResourcesUtils.getId(R.string.class, "lan_employee_type_tag_sBM" + _data.DepartmentType);
		
		return LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", String.valueOf(level % 10 + 1), _context.getString(id));
	}
	
	@Override
	public Rect[] getRects() {
		
		if (_view != null) {
			
			Rect[] checkRect = new Rect[1];
			checkRect[0] = new Rect();
			// Returns the view's visible on-screen area as a one-element array, or null before
			// init.
			_view.getGlobalVisibleRect(checkRect[0]);
			return checkRect;
		}
		
		return null;
	}
	
	private View.OnTouchListener _gestureListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			_detector.onTouchEvent(event);
			// Returning true claims the touch sequence, so the detector also gets the move and up
			// events it needs to recognise a fling.
			return true;
		}
	};
	
	private View.OnClickListener _executiveListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			CompanyLeaderInfo info = Client.getInstance().leaderInfo;
			
			ItemHolder holder = (ItemHolder)v.getTag();
			
			if (info != null && holder != null) {
				
				int departmentLevel = info.getDepartmentLevel();
				
				int level = holder.index + 1;
				
				// The overall level this seat needs. For page 2, seat 3 it is (1 * 10 + 3) - 1 =
				// 12: a department below level 12 gets the tip message, otherwise the list opens
				// with condition level 13.
				int enableLevel = ((info.getPage() - 1) * 10 + level) - 1;
				
				if (departmentLevel < enableLevel) {
					
					String tmp = _context.getString(R.string.company_tag_comdepadmintip);
					
					tmp = LanguageXmlMgr.replaceRegex(tmp, "\\{[Ss]{1}(\\d+)\\}", String.valueOf(enableLevel), String.valueOf(level) + _context.getString(R.string.common_unit_level), _context.getString(seniors[info.getPage() - 1]));
					
					PopupViewMgr.getInstance().showMessage(tmp, 0);
				}
				else {
					
					CommonAppointmentListWindow.Data data = new CommonAppointmentListWindow.Data();
					
					data.unitId = info.getDepartmentId();
					// A staff id of 0 marks an empty seat.
					data.staffId = holder.info != null ? holder.info.StaffId : 0;
					data.conditionLevel = enableLevel + 1;
					PopupViewMgr.getInstance().popupView(ViewKeys.COMPANY_EXECUTIVE_LIST_WINDOW, CommonAppointmentListWindow.class, data, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);					
				}		
			}
		}
	};

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
			// ignore mostly vertical flings
			if (Math.abs(e1.getX() - e2.getX()) < Math.abs(e1.getY() - e2.getY())) {
				return false;
			}
			// A leftward swipe (start x greater than end x, with negative velocityX) requests the
			// next page; a rightward swipe requests the previous one.
			if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE && velocityX < -FLING_MIN_X_VELOCITY) {
				
				requestPageData(_page + 1);
			}
			else if (e1.getX() - e2.getX() < -FLING_MIN_DISTANCE && velocityX > FLING_MIN_X_VELOCITY) {
				
				requestPageData(_page - 1);
			} 
		// Always returns false; paging happens only through the requests above.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}
}
