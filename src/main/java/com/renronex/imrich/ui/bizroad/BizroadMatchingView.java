/*
 * Shows a matching message in a popup, choosing the language entry and its arguments from a map
 * passed in as data. init inflates the layout and keeps its three text views, and show fills the
 * first one from the map.
 */
package com.renronex.imrich.ui.bizroad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.Map;

/**
 * 匹配界面
 */
public class BizroadMatchingView extends IPopupView implements IObserver{
	private Context _context;
	private	TextView t1;
	private TextView t2;
	private TextView t3;
	private	LinearLayout rl;
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		
		
	}

	@Override
	public View getView() {
		
		return rl;
	}

	@Override
	public void init(Context context, int w, int h) {
		 rl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bizroad_matching,null,false);
		 t1 = (TextView) rl.findViewById(R.id.Textone);
		 t2 = (TextView) rl.findViewById(R.id.Texttwo);
		 t3 = (TextView) rl.findViewById(R.id.textthree);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);
		// The map holds string values under type, num, visitors and buildName, and type must be
		// present for the comparisons below.
		Map data = (Map) getData();
		
		String type = (String) data.get("type");
		String num = (String) data.get("num");
		String visitors = (String) data.get("visitors");
		String buildName = (String) data.get("buildName");
		
		// Each type takes a different argument list: 5 and 3 take buildName then visitors, 4 takes
		// none, 1 takes num, visitors and buildName, and any other type adds buildName a second
		// time.
		if (type.equals("5")) {
			t1.setText(LanguageXmlMgr.getContent("lan_bizroad_type_tag_tipType5",null,new String[]{buildName,visitors}));
		}else if(type.equals("4")){
			t1.setText(LanguageXmlMgr.getContent("lan_bizroad_type_tag_tipType4",null,null));
		}else if(type.equals("3")){
			t1.setText(LanguageXmlMgr.getContent("lan_bizroad_type_tag_tipType3",null,new String[]{buildName,visitors}));
		}else if(type.equals("1")){
			t1.setText(LanguageXmlMgr.getContent("lan_bizroad_type_tag_tipType"+type,null,new String[]{num,visitors,buildName}));
		}else{
			t1.setText(LanguageXmlMgr.getContent("lan_bizroad_type_tag_tipType"+type,null,new String[]{num,visitors,buildName,buildName}));
		}
		
		
	}

	@Override
	public void close() {
		// Only unregisters from client events; unlike the two join popups it does not remove a
		// cached popup by id.
		Client.getInstance().unRegisterObserver(this);
	}

	
	
	
}
