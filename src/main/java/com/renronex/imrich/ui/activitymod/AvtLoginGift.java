/*
 * Shows a one-tab popup listing login-day gifts from the server and lets the player claim one.
 * show() registers this view as an observer and requests OnlineUI.GetOnlineDay. handleEvent fills
 * LoginGiftAdapter from the reply and sets the prompt text. A row's receive button sends
 * OnlineUI.ExeOnlineDay, whose reply shows a message and requests the list again; close()
 * unregisters the observer.
 */
package com.renronex.imrich.ui.activitymod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.activitymod.AvtLoginInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AvtLoginGift extends IPopupView implements IObserver {
	
	private TabHost _host ;
	private ListView _listGift ;
	/**
	 * Shared with the adapter only until the first setData call, after which the adapter holds its
	 * own list.
	 */
	private ArrayList<AvtLoginInfo.GiftContent> _dataListALI = new ArrayList<AvtLoginInfo.GiftContent>();
	private LoginGiftAdapter lgAdapter = null ; 

	private TextView _txtPrompts ;
	
	@Override
	public View getView() {
		return _host;
	}

	@Override
	public void init(Context context, int w, int h) {
		View _view = LayoutInflater.from(context).inflate(R.layout.avt_logingift_view, null, false);
		
		_listGift = (ListView) _view.findViewById(R.id.login_gift_list) ;
		// A null divider removes the line between rows.
		_listGift.setDivider(null);
		lgAdapter = new LoginGiftAdapter(context,_dataListALI) ;
		_listGift.setAdapter(lgAdapter);
		_txtPrompts = ((TextView)_view.findViewById(R.id.txt_login_prompts));
		
		setTab(context, _view) ;
	}
	
	private void setTab(Context context, View view) {
		// 设置选项卡
		_host = new TabHostFixedStyle(context);

		_host.setup();
		_host.getTabContentView().addView(view);
		String tabName = context.getResources().getString(R.string.avt_logingift_title);
		_host.addTab(_host.newTabSpec(tabName)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.login_title_bar));
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this) ;
		// The reply arrives as an AvtLoginInfo in handleEvent under KEY_NET_ACTIVITY_ONLOAD.
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ACTIVITY_ONLOAD, "OnlineUI.GetOnlineDay", null);
	}

	@Override
	public void close() {
		Client.getInstance().unRegisterObserver(this) ;
	}

	class LoginGiftAdapter extends BaseAdapter {
		
		protected ArrayList<AvtLoginInfo.GiftContent> _data ;
		
		private Context _context ;
		
		public LoginGiftAdapter(Context context ,ArrayList<AvtLoginInfo.GiftContent> list) {
			_data = list ;
			_context = context ;
		}
		
		@Override
		public int getCount() {
			return _data != null ? _data.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return _data == null ? null : _data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup view) {

			ViewHolder holder ;
			
			if( convertView == null ) {
				holder = new ViewHolder() ;

				convertView = LayoutInflater.from(_context).inflate(R.layout.avt_logingift_listitem, null, false);
				
				holder.txtType = (TextView) convertView.findViewById(R.id.txt_gift_type) ;
				holder.txtName = (TextView) convertView.findViewById(R.id.txt_chamber_gfitname) ;

				holder.txtToken = (TextView) convertView.findViewById(R.id.txt_award_token) ;
				holder.txtCash = (TextView) convertView.findViewById(R.id.txt_award_cash) ;
					
				holder.btnReceive = (Button) convertView.findViewById(R.id.btn_chamber_receive) ;
				
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder)convertView.getTag();
			}

			final AvtLoginInfo.GiftContent data = _data.get(position);
			if( data != null ) {
				
				holder.txtType.setText( String.valueOf(data.getDay()) );//类型
				// The day number is passed as the only argument of the avt_txt_lg_type text.
				holder.txtName.setText( LanguageXmlMgr.getXmlTextValue( R.string.avt_txt_lg_type, new String[] { String.valueOf(data.getDay()) } ) );
				holder.txtToken.setText( String.valueOf(data.getSCoin()) );
				holder.txtCash.setText( String.valueOf(data.getGCoin()) );
				
				// The claim button is enabled only when getBeDraw() is 1; every other value
				// disables it.
				holder.btnReceive.setEnabled( data.getBeDraw() == 1 );
				
			}

			// The listener is set again on every call, so a recycled row sends the Type of the
			// gift it now shows.
			holder.btnReceive.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Map<String, String> argLGExe = new HashMap<String, String>() ;
					argLGExe.put("Type", String.valueOf( data.getType() ) ) ;
					
					Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ACTIVITY_ONLOAD_EXE, "OnlineUI.ExeOnlineDay", argLGExe);
				}
			})  ;
			
			return convertView;  
		}

		public void setData( ArrayList<AvtLoginInfo.GiftContent> lst ) {
			_data = lst ;
			notifyDataSetChanged();
		}
		
		public ArrayList<AvtLoginInfo.GiftContent> getList() {
			return _data ;
		}
		
		public void setData( AvtLoginInfo.GiftContent[] data ) {
			ArrayList<AvtLoginInfo.GiftContent> lst = new ArrayList<AvtLoginInfo.GiftContent>(data.length) ;
			
			for( AvtLoginInfo.GiftContent t : data ) {
				lst.add(t) ;
			}
			
			setData(lst) ;
		}

		private class ViewHolder {
			
			TextView txtType ; //类型
			TextView txtName ;
			TextView txtToken ;
			TextView txtCash ;
			Button btnReceive ;
		}
		
	}
	
	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		
		switch( iEvent ) {
		case KEYS.KEY_NET_ACTIVITY_ONLOAD:
			AvtLoginInfo ali = (AvtLoginInfo) aData ;
			// The first reply copies into the shared list; each later reply replaces the adapter's
			// data with a new list built from the array, so _dataListALI keeps the first reply's
			// rows and no longer drives the view.
			if( _dataListALI.isEmpty() ) {
				for (int i = 0; i < ali.OnlineList.length; i++) {
					_dataListALI.add(ali.OnlineList[i]);
				}
				lgAdapter.notifyDataSetChanged();
			}else {
				lgAdapter.setData(ali.OnlineList);
			}
			
			// A NextPack that parsed as an ArrayList selects the one-argument prompt; any other
			// value uses the day count together with NextPackDay.
			if( ali.NextPack instanceof ArrayList ) {
				setPrompts(ali.OnlineDay);
			}else {
				setPrompts(ali.OnlineDay, ali.NextPackDay);
			}
			break ;
			
		case KEYS.KEY_NET_ACTIVITY_ONLOAD_EXE:
			PopupViewMgr.getInstance().showMessage( ResMgr.getInstance().getString(R.string.avt_claimed_login_prize), 1 );
			// Requesting the list again refreshes the enabled state of each claim button.
			Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_ACTIVITY_ONLOAD, "OnlineUI.GetOnlineDay", null);
			break ;
		}

	}
	
	public void setPrompts(int onlineDay, int nextPackDay) {
		// Fills three arguments, the third being their sum; e.g. onlineDay 3 and nextPackDay 2
		// give "3", "2" and "5".
		String prompts = LanguageXmlMgr.getXmlTextValue(R.string.avt_txt_lg_prompts, new String[] { new StringBuilder().append(onlineDay).toString(), 
				new StringBuilder().append(nextPackDay).toString(), new StringBuilder().append(onlineDay+nextPackDay).toString() });
		_txtPrompts.setText( prompts );
	}
	
	public void setPrompts(int onlineDay ) {
		String prompts = LanguageXmlMgr.getXmlTextValue(R.string.avt_txt_lg_prompts_all, new String[] { new StringBuilder().append(onlineDay).toString() });
		_txtPrompts.setText( prompts );
	}

}
