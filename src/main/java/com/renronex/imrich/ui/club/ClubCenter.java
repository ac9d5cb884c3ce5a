/*
 * Club center sub-tab. init() inflates the layout, sets its background and a uniform margin, and
 * wires five image buttons to one click listener. The listener opens popups by button id, with
 * some gated by socket connection or club level. onShow() registers as an observer and fills the
 * double-PVE status text from MyClubInfo; handleEvent has no body.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.base.BaseSubTabWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.manager.SocketMgr;
import com.renronex.imrich.ui.process.ProcessSilverView;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.List;

public class ClubCenter extends BaseSubTabWindow implements IObserver {
	private View view;
	private Context _context;
	private ImageView _area;
	private ImageView _coin;
	private ImageView _athletic;
	private ImageView _battle;
	private LinearLayout _centerLayout;
	private TextView _haveDouble;
	private ImageView _list;
	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		this._context= context;
		view = LayoutInflater.from(context).inflate(
				R.layout.club_center_view, null);
		
		_centerLayout = (LinearLayout) view.findViewById(R.id.clubCenter);
		DrawableUtils.setViewBackground(_centerLayout, "club/club_center_bg");
		_area = (ImageView) view.findViewById(R.id.area);
		_coin = (ImageView) view.findViewById(R.id.coin);
		_athletic = (ImageView) view.findViewById(R.id.athletic);
		_battle = (ImageView) view.findViewById(R.id.battle);	
		_list = (ImageView) view.findViewById(R.id.list);	
		_haveDouble = (TextView) view.findViewById(R.id.textView1);	
		// Fills the parent with the pub_gold_border_margin size on all four sides.
		RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		int margin = context.getResources().getDimensionPixelSize(R.dimen.pub_gold_border_margin);
		viewLP.setMargins(margin, margin, margin, margin);
		view.setLayoutParams(viewLP);
		setEventListener();
	}


	private void setEventListener() {
		MyListener listener = new MyListener();
		_area.setOnClickListener(listener);
		_coin.setOnClickListener(listener);
		_list.setOnClickListener(listener);
		_athletic.setOnClickListener(listener);
		_battle.setOnClickListener(listener);
	}

	@Override
	public void onShow() {
		Client.getInstance().registerObserver(this);
		 // Index 0 is read as a Boolean and index 1 as a two-value list. When the list is null,
		 // the status text is left as it was.
		 List<?> _list = Client.getInstance().MyClubInfo.MyClubInfo.OpenDoublePVE;
		 if(_list != null){
			 // The index-1 string is split on the comma and stripped of brackets, e.g. "[10, 12]"
			 // gives "10" and " 12" for the not-double text.
			 if(!(Boolean)_list.get(0)){
				 _haveDouble.setText(LanguageXmlMgr.getXmlTextValue(
							R.string.lan_commerce_type_tag_notDouble,
							new String[]{_list.get(1).toString().split(",")[0].replace("[","")
									,_list.get(1).toString().split(",")[1].replace("]","")}));
			 }
			 else if ((Boolean)_list.get(0)) {
				 _haveDouble.setText(R.string.lan_commerce_type_tag_haveDouble);
			}else {
				_haveDouble.setText(R.string.lan_commerce_type_tag_haveDouble);
			}
		 }
	}

	@Override
	public void handleEvent(int sign, int state, Object obj) {
	
		
	}

	public class MyListener implements View.OnClickListener {
		public void onClick(View v) {
           	// One listener serves all five buttons and dispatches on the clicked view's id.
           	int all = v.getId(); 
           	switch (all) {
			case R.id.list:
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_LIST1,
						ClubList.class,
						null,
						Global.screenWidth,
						Global.screenHeight,
						-1, true, true, false);
				break;
				case R.id.battle:
					// The battle and athletics buttons need a connected socket; otherwise they
					// show an error message and open nothing.
					if(!SocketMgr.getInstance().isConnected()){
						PopupViewMgr.getInstance().showMessage(_context.getString(R.string.commercewar_tag_CocWar_Error_01), 2);
						return;
					}
					
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_FINAL_BATTLE,
							ClubFinalBattle.class,
							null,
							Global.screenWidth,
							Global.screenHeight,
							R.layout.club_tool_btn, true, true, false);
					break;
				case R.id.athletic:
					if(!SocketMgr.getInstance().isConnected()){
						PopupViewMgr.getInstance().showMessage(_context.getString(R.string.commercewar_tag_CocWar_Error_01), 2);
						return;
					}
					// Athletics needs club level 5 or more, e.g. level 4 only shows the T0179
					// message.
					if(Client.getInstance().MyClubInfo.MyClubInfo.Level <5){
						PopupViewMgr.getInstance().showMessage(_context.getString(R.string.lan_commerce_type_tag_T0179), 2);
						return;
					}
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_SEA_ATHLETICS, 
							ClubSeaAthletics.class,null,
							Global.screenWidth,	Global.screenHeight,
							R.layout.help_tool_btn,true, true, false);
					break;
             case R.id.coin:
					PopupViewMgr
					.getInstance()
					.popupView(ViewKeys.VK_SILVER_VIEW,
							ProcessSilverView.class,
							null,
							Global.screenWidth, Global.screenHeight, 
							R.layout.help_tool_btn, true, true,false);
				 break;
             case R.id.area:
            	 // The area list needs club level 30 or more; lower levels see the open-level
            	 // message.
            	 if(Client.getInstance().MyClubInfo.MyClubInfo.Level < 30){
 					PopupViewMgr.getInstance().showMessage(ResMgr.getInstance()
 							.getString(R.string.lan_commerce_type_tag_openLEVEL),
 							2);
 				}else{
					PopupViewMgr
					.getInstance()
					.popupView(ViewKeys.VK_CLUB_AREA,
							ClubAreaList.class,
							null,
							Global.screenWidth, Global.screenHeight, 
							0, true, true,false);
				};
				 break;
			
			}
		}
	}
	@Override
	public void onHide() {
		
	}


	
}
