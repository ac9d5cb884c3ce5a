/*
 * Shows a club's details in a one-tab popup, filled from one of two server replies. init builds
 * the tab, finds the labels in the club_info layout and wires the two buttons. show registers this
 * popup as an observer and, depending on the popup id, sends either a ClubListInfo request or a
 * LookClubInfo request for the club id it was given. handleEvent copies the matching reply held on
 * Client into the labels and records the president's user id for the avatar button. close removes
 * the cached popup and unregisters, so each show should be paired with a close.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.ClubExplainInfo;
import com.renronex.imrich.info.club.LookClubInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClubExplain extends IPopupView implements IObserver {

	/**
	 * Root view handed out by getView; it is null until init has run.
	 */
	private TabHostFixedStyle _TabHost;
	private TextView tabTitle;
	private String clubId;
	private Button _btn1;
	private ImageButton _imBtn;
	private ClubExplainInfo explain;
	private View view;
	
	private String _skillsliver;
	private String _times;

	private String _name;
	/**
	 * Filled only on the VK_CLUB_INFO path from the popup data, and handleEvent shows these
	 * instead of fields from the ClubListInfo reply.
	 */
	private int _level, _cluber, _brandnum;
	private ArrayList<Object> _data;

	/**
	 * Stays 0 until a reply sets it, so the avatar button opens the window with 0 before then.
	 */
	private int _presidentId;

	private LookClubInfo lookClub;

	/**
	 * Nine slots: indices 0 to 6 are tv1 to tv7, 7 is the level label textView1 and 8 is the times
	 * line textView2.
	 */
	private TextView[] _detailText;
	private TextView _tv_Num_Unit;
	private TextView _tv_Men_Unit;
	private TextView _announcement;

	@Override
	public View getView() {
		return _TabHost;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void init(Context context, int w, int h) {
		_TabHost = new TabHostFixedStyle(context);
		_TabHost.setup();
		
		view = LayoutInflater.from(context)
				.inflate(R.layout.club_info, null);
		_TabHost.getTabContentView().addView(view);
		// Tag and indicator text start empty; handleEvent sets the real title through tabTitle and
		// then resizes the tab button.
		String tabName = "";
		_TabHost.addTab(_TabHost.newTabSpec(tabName).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
				.setContent(R.id.rl));

		// Takes the indicator's first child as the title, so this cast depends on createTabBtn
		// placing a TextView at index 0.
		tabTitle = (TextView) ((ViewGroup) _TabHost.getCurrentTabView())
				.getChildAt(0);
		_detailText = new TextView[9];
		_detailText[0] = (TextView) view
				.findViewById(R.id.tv1);
		_detailText[1] = (TextView) view.findViewById(R.id.tv2);
		_detailText[2] = (TextView) view.findViewById(R.id.tv3);
		_detailText[3] = (TextView) view.findViewById(R.id.tv4);
		_detailText[4] = (TextView) view.findViewById(R.id.tv5);
		_detailText[5] = (TextView) view.findViewById(R.id.tv6);
		_detailText[6] = (TextView) view.findViewById(R.id.tv7);
		_detailText[7] = (TextView) view.findViewById(R.id.textView1);

		_tv_Num_Unit = (TextView) view.findViewById(R.id.num_unit);
		_tv_Men_Unit = (TextView) view.findViewById(R.id.men_unit);
		_announcement = (TextView) view.findViewById(R.id.announcement);

		_detailText[8] = (TextView) view
				.findViewById(R.id.textView2);
		_btn1 = (Button) view.findViewById(R.id.btn1);
		_imBtn= (ImageButton) view.findViewById(R.id.im1);
		// Must stay after the lookups above, because the listeners are attached to _btn1 and
		// _imBtn.
		setEventListener();

	}

	private void setEventListener() {
		// The apply request uses whatever clubId show stored last, read at click time.
		_btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Map<String, Object> obj = new HashMap<String, Object>();
				if (obj != null) {
					obj.put("ClubId", clubId);
				}
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_COMMERCE_APPLYCLUB, "ClubUI.ApplyClub", obj);
			}
		});
		
		// Opens the other-player window for the president id taken from the latest reply.
		_imBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				PopupViewMgr.getInstance().popupView(ViewKeys.OTHERS_PERSONA_WINDOW, OthersWindow.class, _presidentId, Global.panelWidth, Global.panelHeight, 0, true, true, false );
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void show() {
		// Registered before the request is sent, so the reply can reach handleEvent.
		Client.getInstance().registerObserver(this);

		// the popup id decides which request loads the club details
		int id = this.getId();
		switch (id) {
		case ViewKeys.VK_CLUB_INFO: {
			_imBtn.setVisibility(View.VISIBLE);
				// The data list holds id, name, level, brand count and member count at indices 0
				// to 4; for example ["c1","Gold",3,12,40] shows "Gold", "(LV3)", 40 members and 12
				// brands.
				_data = (ArrayList<Object>) getData();
				clubId = (String) _data.get(0);
				_name = (String) _data.get(1);
				_level = (Integer) _data.get(2);

				_cluber = (Integer) _data.get(4);
				_brandnum = (Integer) _data.get(3);

				Map<String, Object> obj = new HashMap<String, Object>();
				if (obj != null) {
					obj.put("ClubId", clubId);
				}
				Client.getInstance().sendRequestWithWaiting(
						KEYS.KEY_NET_COMMERCE_EXPLAIN, "ClubUI.ClubListInfo",
						obj);
			break;
		}
		// Here the popup data is only the club id, converted with toString.
		case ViewKeys.VK_CLUB_LOOK_INFO: {
			clubId=getData().toString();
			_imBtn.setVisibility(View.VISIBLE);
			Map<String, Object> obj = new HashMap<String, Object>();
			obj.put("ClubId", clubId);
			Client.getInstance().sendRequestWithWaiting(
					KEYS.KEY_NET_COMMERCE_LOOK_CLUB_INFO, "ClubUI.LookClubInfo", obj);
			break;
		}

		}

	}

	/**
	 * Drops this popup from the manager's cache by its id and stops event delivery to it.
	 */
	@Override
	public void close() {
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		// Both branches read the reply from fields on Client rather than from aData, and neither
		// checks iResultCode.
		switch (iEvent) {
		case KEYS.KEY_NET_COMMERCE_EXPLAIN:
			explain = Client.getInstance().ClubExplain;
			
				if (explain != null) {
					tabTitle.setText(_name + " " +
							ResMgr.getInstance().getString( R.string.club_name1 ));
					_TabHost.resetTabBtnSize();
					_detailText[0].setText(_name);
					_detailText[7].setText("(LV"+_level +")");
					// The avatar button is visible only when the president has a non-empty
					// nickname; otherwise the pub_nothing text is shown and the button is hidden.
					if (explain.ClubListInfo.getNickName()!=null && !explain.ClubListInfo.getNickName().equals("")) {
						_imBtn.setVisibility(View.VISIBLE);
						_detailText[1].setText(explain.ClubListInfo.getNickName());
					}else {
						_imBtn.setVisibility(View.INVISIBLE);
						_detailText[1].setText(ResMgr.getInstance().getString(
								R.string.pub_nothing));
					}
					
					_detailText[2].setText(_cluber + "");
					// The shop bonus is shown as a percentage, e.g. 5 becomes "5%".
					_detailText[3].setText(explain.ClubListInfo.ShopAdd.Cluber
							+ "%");
					_detailText[4].setText(_brandnum + "");
					_detailText[5].setText(explain.ClubListInfo.getSliver() + "");
					_detailText[6].setText(explain.ClubListInfo.getNote());
					
					_announcement.setText(ResMgr.getInstance().getString(R.string.announcement1) + "        " + ResMgr.getInstance().getString(R.string.announcement2));
					
					_tv_Num_Unit.setText(ResMgr.getInstance().getString( R.string.lan_commerce_type_tag_commerce_brand_unit ));
					_tv_Men_Unit.setText(ResMgr.getInstance().getString( R.string.lan_commerce_type_tag_commerce_men_unit ));
					
					_skillsliver = explain.ClubListInfo.getSkillSliver()+"";
					// The skill silver text is the single argument substituted into the times
					// template.
					_times = LanguageXmlMgr.getXmlTextValue( R.string.lan_commerce_type_title_times, new String[]{_skillsliver} );
					_detailText[8].setText(_times);
					// Updates the id used by the avatar button for this club's president.
					_presidentId = explain.ClubListInfo.getUserId();
				}
				break;
		case KEYS.KEY_NET_COMMERCE_LOOK_CLUB_INFO:
			lookClub = Client.getInstance().lookClubInfo;
				if (lookClub != null) {
					// Only this branch changes the apply button: it is hidden when ApplyClubPower
					// is true and shown otherwise.
					if(lookClub.ClubInfo.ApplyClubPower){
						_btn1.setVisibility(View.GONE);
					}else{
						_btn1.setVisibility(View.VISIBLE);
					}
					tabTitle.setText(lookClub.ClubInfo.Name + " " +
							ResMgr.getInstance().getString( R.string.club_name1 ));
					_TabHost.resetTabBtnSize();
					_detailText[0].setText(lookClub.ClubInfo.Name);
					_detailText[7].setText("(LV"+String.valueOf(lookClub.ClubInfo.Level) +")");
					if (lookClub.ClubInfo.President.NickName!=null && !lookClub.ClubInfo.President.NickName.equals("")) {
						_imBtn.setVisibility(View.VISIBLE);
						_detailText[1].setText(lookClub.ClubInfo.President.NickName);
					}else {
						_imBtn.setVisibility(View.INVISIBLE);
						_detailText[1].setText(ResMgr.getInstance().getString(
								R.string.pub_nothing));
					}
					_detailText[2].setText(lookClub.ClubInfo.Number + "");
					// The int cast truncates any fraction before the percent sign, so 12.7 would
					// show as "12%".
					_detailText[3].setText((int) lookClub.ClubInfo.ShopAdd.Cluber
							+ "%");
					_detailText[4].setText(lookClub.ClubInfo.BrandNum + "");
					_detailText[5].setText(lookClub.ClubInfo.Sliver + "");
					_detailText[6].setText(lookClub.ClubInfo.Note);
					
					_announcement.setText(ResMgr.getInstance().getString(R.string.announcement1) + "        " + ResMgr.getInstance().getString(R.string.announcement2));
					
					_tv_Num_Unit.setText(ResMgr.getInstance().getString( R.string.lan_commerce_type_tag_commerce_brand_unit ));
					_tv_Men_Unit.setText(ResMgr.getInstance().getString( R.string.lan_commerce_type_tag_commerce_men_unit ));
					
					_skillsliver = lookClub.ClubInfo.SkillSliver+"";
					_times = LanguageXmlMgr.getXmlTextValue( R.string.lan_commerce_type_title_times, new String[]{_skillsliver} );
					_detailText[8].setText(_times);
					// Replaces the president id so the avatar button opens this club's president.
					_presidentId = lookClub.ClubInfo.President.UserId;
				}
				break;

		}

	}

}
