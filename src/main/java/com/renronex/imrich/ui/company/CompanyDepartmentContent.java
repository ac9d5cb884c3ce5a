/*
 * Department page: five sub-tabs, each with an icon and a level badge, all sharing one detail
 * view. onShow registers as an observer, clears Client.departmentListInfo and requests the list.
 * When the reply arrives, refreshList rebuilds each tab's icon, title and level in server order,
 * then gives the current tab's department to the detail view. Selecting a tab hands that
 * department to the detail view. A department upgrade plays an effect and a sound, then refetches
 * the list.
 */
package com.renronex.imrich.ui.company;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.company.CompanyDepartmentListInfo;
import com.renronex.imrich.ui.base.BaseSubTabWindow;
import com.renronex.imrich.ui.base.SubTabInfo;
import com.renronex.imrich.ui.base.TabManager;
import com.renronex.imrich.ui.interfaces.ITabInfo;
import com.renronex.imrich.ui.setting.SoundEffects;
import com.renronex.imrich.utils.ComponentUtil;

/**************
 * 
 *  公司 => 部门
 *  
 */
public class CompanyDepartmentContent extends BaseSubTabWindow implements IObserver {

    /**
     * Five tabs share one detail view. Titles and icons are both indexed by DepartmentType - 1
     * once the list arrives.
     */
    private Context _context;
    private int[] _icons;
    private int[] _titles;
    private CompanyDepartmentDetialContent _detailsContent;
    
    /**
     * The server's department list in its own order: tab i shows _departments[i], whatever its
     * type. It is null until the first reply.
     */
    CompanyDepartmentListInfo.Department[] _departments;
    
    class Holder {
    	
    	public ImageView icon;
    	public TextView level;
    }
    
	@Override
	public void init(Context context) {
		
		super.init(context);
		
		_context = context;
		
		_icons = new int[] { R.drawable.company_department_administration, R.drawable.company_department_accounting, R.drawable.company_department_planning, R.drawable.company_department_publicrelations, R.drawable.company_department_marketing}; 
		
		_titles = new int[] { R.string.company_department_administration, R.string.company_department_accounting, R.string.company_department_planning, R.string.company_department_publicrelations, R.string.company_department_marketing}; 
		
		setOnTabSelectedListener(new TabManager.OnTabSelectedListener() {

			@Override
			public void onSelect(ITabInfo info) {
				
				// A tab switch before the list arrives leaves the detail view unchanged.
				if (_departments != null) {
					
					_detailsContent.setData(_departments[info.getTabIndex()]);
					
					_detailsContent.onRefresh();
				}
			}
			
		});
		
		_detailsContent = new CompanyDepartmentDetialContent();
		_detailsContent.init(_context);
		
		// Placeholder tabs with level 0 are built in fixed order, so the tab bar exists before the
		// server replies.
		for(int i = 0; i < _icons.length; i++) {
						
			View tab = this.createTabView();
			
			Holder holder = (Holder)tab.getTag();
			if (holder != null) {
        	
				holder.icon.setBackgroundResource(_icons[i]);
				holder.level.setBackgroundResource(R.drawable.pub_num_bg);
				holder.level.setText("0");
			}
			
			addTabWithView(tab, _context.getString(_titles[i]), _detailsContent);
		}
		
	}
	
	private View createTabView() {
		
		RelativeLayout rl = new RelativeLayout(_context);
		
		ImageView icon = new ImageView(_context);
		rl.addView(icon);
		
		TextView level = ComponentUtil.getComponents(_context).getSimpleTextView();
		
		RelativeLayout.LayoutParams levelLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		levelLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		levelLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addView(level, levelLP);
		
		level.setGravity(Gravity.CENTER);
		
		level.setTextColor(_context.getResources().getColor(R.color.public_green));
		level.setTextSize(TypedValue.COMPLEX_UNIT_PX, _context.getResources().getDimension(R.dimen.public_text_info));
		
		Holder holder = new Holder();
		holder.icon = icon;
		holder.level = level;
		// The holder lets callers reach a new tab's icon and level badge without searching its
		// children.
		rl.setTag(holder);
		
		return rl;
	}

	@Override
	public void onShow() {
		
		super.onShow();
		
		Client.getInstance().registerObserver(this);

		// Cleared first so refreshList and onRefresh ignore old data until a new list is set.
		Client.getInstance().departmentListInfo = null;
        Client.getInstance().sendRequest(KEYS.KEY_NET_COMPANY_SECTION_LIST_INFO, "CompanyUI.DepartmentList");
	}

	@Override
	public void onHide() {
		
		super.onHide();
		
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		
		switch(iEvent) {
		
            case KEYS.KEY_NET_COMPANY_SECTION_LIST_INFO:
            {
            	refreshList();
            }
                break;
                
            // After an upgrade the whole list is fetched again, so the tab badges and the detail
            // view both show the new levels.
            case KEYS.KEY_NET_SECTION_UPDATE_INFO:	 
            {
                // update list
            	
            	AnimationController.getInstance().textEffectInScreenCenter("depupdate");
            	
            	SoundEffects.getInstance().playSound(SoundEffects.SOUND_UPGRADE_DEP);
            	
    	        Client.getInstance().departmentListInfo = null;
                Client.getInstance().sendRequest(KEYS.KEY_NET_COMPANY_SECTION_LIST_INFO, "CompanyUI.DepartmentList");
            }
                break;
        }
	}
	
	public void refreshList() {
		
		CompanyDepartmentListInfo info = Client.getInstance().departmentListInfo;
        if (info != null) {
        	
        	_departments = info.getDepartments();
        	
        	if (_departments != null) {
		
				for(int i = 0; i < _departments.length; i++) {
					
					// DepartmentType is a 1-based numeric string. For example, "1" selects
					// _titles[0] and _icons[0]. More than five departments would overrun the
					// existing tabs.
					int type = (Integer.valueOf(_departments[i].DepartmentType) - 1);
					
					// Each tab gets a freshly built view, and updateTab also sets the title that
					// matches the department's type.
					View tab = this.createTabView();
					
					Holder holder = (Holder)tab.getTag();
					if (holder != null) {
		        	
						holder.icon.setBackgroundResource(_icons[type]);
						holder.level.setBackgroundResource(R.drawable.pub_num_bg);
						holder.level.setText(_departments[i].DepartmentLevel);
					}
					
					this.getTabInfoAt(i).updateTab(tab, _context.getString(_titles[type]));
				}
				
				// onRefresh then gives the current tab's department to the detail view.
				this.onRefresh();
			}
        }		
	}

	@Override
	public void onRefresh() {
		
		CompanyDepartmentListInfo info = Client.getInstance().departmentListInfo;
        if (info != null) {
        	
        	_departments = info.getDepartments();
        	
        	SubTabInfo tabInfo = getCurrentTabInfo();
            if (tabInfo != null) {
            	
            	// Tab index i is read as _departments[i], so this relies on the list having an
            	// entry for every tab index.
            	_detailsContent.setData(_departments[tabInfo.getTabIndex()]);
            	_detailsContent.onRefresh();
            }
        }
	}
}
