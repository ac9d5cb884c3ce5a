/*
 * Fills a club detail panel from the client's cached MyClubInfo and offers buttons for renaming,
 * the president's name card, the club account, leaving the club and title sponsorship. onShow
 * registers the panel as an observer and calls onRefresh. onRefresh copies ids and limits into
 * fields, decides which buttons show from user type, level and rename allowance, and writes the
 * texts. A KEY_NET_COMMERCE_MYSELF_COMMERCE event runs onRefresh again. The click handler opens
 * popups through PopupViewMgr and passes them the club id or president id that onRefresh last
 * copied, so a click before the first refresh passes 0.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.club.MyClubDetailInfo;
import com.renronex.imrich.ui.base.BaseInformationContent;
import com.renronex.imrich.ui.car.CarDialog;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.namecard.OthersWindow;

public class ClubInfoDetailView extends BaseInformationContent implements IObserver{

	private View view; 

	private Button _clubExit, _clubSponsor;
	private int _nameMax, _nameLevel;
	private ImageButton _renameBtn, _accoutDetail, _checkNameCard;
	private MyClubDetailInfo myclubinfo;
	private TextView[] _detailTxt;
	/**
	 * Copied from MyClubInfo by each onRefresh; they stay 0 until the first refresh that finds
	 * data.
	 */
	private int _modiName, _level, _clubId,_presidentId;		
	private TextView _tv_Num_Unit,_tv_Men_Unit;
	private Context _context;
	
	private String _RecevieNumber,_times;
	
	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		_context = context;
		
		view = LayoutInflater.from(context).inflate(
				R.layout.club_detail_info, null);
		initview();
	}

	private void initview() {
		// onRefresh addresses these views by index: 0 to 9 are tv1 to tv10, 10 is tv11 (the level)
		// and 11 is textView1 (the receive count), so this order must match those indices.
		_detailTxt=new TextView[]{
			 (TextView)view.findViewById(R.id.tv1)
			,(TextView)view.findViewById(R.id.tv2)
			,(TextView)view.findViewById(R.id.tv3)
			,(TextView)view.findViewById(R.id.tv4)
			,(TextView)view.findViewById(R.id.tv5)
			,(TextView)view.findViewById(R.id.tv6)
			,(TextView)view.findViewById(R.id.tv7)
			,(TextView)view.findViewById(R.id.tv8)
			,(TextView)view.findViewById(R.id.tv9)
			,(TextView)view.findViewById(R.id.tv10)
			,(TextView)view.findViewById(R.id.tv11)
			,(TextView)view.findViewById(R.id.textView1)
		};
		
		_tv_Num_Unit=(TextView)view.findViewById(R.id.num_unit);
		_tv_Men_Unit=(TextView)view.findViewById(R.id.men_unit);
		_renameBtn = (ImageButton) view.findViewById(R.id.renameBtn);
		_checkNameCard=(ImageButton) view.findViewById(R.id.checkNameCard);
		_accoutDetail = (ImageButton) view.findViewById(R.id.accoutDetail);
		_clubExit = (Button) view.findViewById(R.id.clubExit);
		_clubSponsor = (Button) view.findViewById(R.id.clubSponsor);
		setEventListener();
	}

	private void setEventListener() {
		MyListener listener =new MyListener();
		_renameBtn.setOnClickListener(listener);
		_checkNameCard.setOnClickListener(listener);
		_accoutDetail.setOnClickListener(listener);
		_clubExit.setOnClickListener(listener);
		_clubSponsor.setOnClickListener(listener);
	}

	public class MyListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			int id=v.getId();
			
			switch (id) {
				case R.id.renameBtn:
					// Dialog sizes use integer math and multiply before dividing: a panel width of
					// 1000 gives 2000 / 3 = 666.
					PopupViewMgr.getInstance().popupDialog(
							_context.getText(R.string.club_rename).toString(), 
							ViewKeys.VK_CLUB_RENAME, 
							ClubRename.class, 
							null, 
							Global.panelWidth * 2/3, 
							Global.panelHeight * 2/3, 
							false);
					break;
					
				case R.id.checkNameCard:
					// Opens the name card for the president id stored by the last onRefresh.
					PopupViewMgr.getInstance().popupView(ViewKeys.OTHERS_PERSONA_WINDOW, OthersWindow.class, _presidentId
							, Global.panelWidth, Global.panelHeight, 0, true, true, false);
					break;
					
				case R.id.accoutDetail:
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_ACCOUNT, ClubAccount.class, null
							, Global.screenWidth, Global.screenHeight, 0, true, true, false);					
					break;
					
				case R.id.clubExit:
					
					// The leave-club confirmation is a CarDialog opened under VK_CLUB_EXIT and
					// given the club id.
					PopupViewMgr.getInstance().popupDialog(_context.getText(R.string.lan_commerce_type_tag_commerce_town_main_bts_04).toString(), 
														   ViewKeys.VK_CLUB_EXIT,
														   CarDialog.class,
														   _clubId,
														   Global.panelWidth * 2/3, 
														   Global.panelHeight * 2/3, 
														   false);	
					
					break;
				case R.id.clubSponsor:
					PopupViewMgr.getInstance().popupView(ViewKeys.VK_CLUB_TITLE_SPONSOR, ClubTitleSponsor.class,
							null, Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true, true, false);
				
				default:
					break;
			}
		}
		
	}
	
	
	@Override
	public void onShow() {
		// Registers first so that refresh events reach the panel while it is visible; onRefresh
		// then fills it from the data already cached.
		Client.getInstance().registerObserver(this);

		onRefresh();
	}

	@Override
	public void onHide() {
		Client.getInstance().unRegisterObserver(this);
		// Unregisters before the base hide, so no later event refreshes the panel while it is
		// hidden.
		super.onHide();
	}

	@Override
	public void onRefresh() {
		myclubinfo = Client.getInstance().MyClubInfo;
		// With no cached club data nothing is touched, and the panel keeps whatever it showed
		// before.
		if (myclubinfo != null) {
			
			_clubId = myclubinfo.MyClubInfo.ClubId;
			_modiName = myclubinfo.MyClubInfo.ModiName;
			_nameMax = myclubinfo.MyClubInfo.OpenStatus.NameMax;
			_nameLevel = myclubinfo.MyClubInfo.OpenStatus.NameLevel;
			_level = myclubinfo.MyClubInfo.Level;
			_presidentId = myclubinfo.MyClubInfo.PresidentId;
			
			// Rename button while renames remain and the club level is high enough
			if (_modiName < _nameMax && _level >=_nameLevel) {
				// Example: 0 renames used out of a maximum of 1, with level 3 against a required
				// 3, shows the button; 1 rename used hides it. Visibility is set only when it
				// differs, and INVISIBLE keeps the button's space in the layout, unlike GONE.
				if (_renameBtn.getVisibility() != View.VISIBLE) {
					_renameBtn.setVisibility(View.VISIBLE);
				}
			} else {
				if (_renameBtn.getVisibility() == View.VISIBLE) {
					_renameBtn.setVisibility(View.INVISIBLE);
				}
			}

			// Sponsor button for user types 1 and 2 from club level 5
			if ((1 == myclubinfo.MyClubInfo.UserType ||
					2 == myclubinfo.MyClubInfo.UserType) && myclubinfo.MyClubInfo.Level>=5){
				
				if (_clubSponsor.getVisibility() != View.VISIBLE) {
					_clubSponsor.setVisibility(View.VISIBLE);
				}
				
			}else{
				
				if (_clubSponsor.getVisibility() == View.VISIBLE) {
					_clubSponsor.setVisibility(View.INVISIBLE);
				}
			}
			
			// Rename button only for user type 1, on top of the rule above
			if (1 != myclubinfo.MyClubInfo.UserType) {
				// This check must stay after the rename block above; if it ran earlier, that block
				// could show the button again for user types other than 1.
				if (_renameBtn.getVisibility() == View.VISIBLE) {
					_renameBtn.setVisibility(View.INVISIBLE);
				}
			}

			// Account details for user types 1 and 2
			if ((1 == myclubinfo.MyClubInfo.UserType) || (2 == myclubinfo.MyClubInfo.UserType)) {
				if (_accoutDetail.getVisibility() != View.VISIBLE) {
					_accoutDetail.setVisibility(View.VISIBLE);
				}
			} else {
				if (_accoutDetail.getVisibility() == View.VISIBLE) {
					_accoutDetail.setVisibility(View.INVISIBLE);
				}
			}
			
			_detailTxt[0].setText(myclubinfo.MyClubInfo.Name);
			_detailTxt[10].setText("(LV"+_level+")");
			// Numbers are turned into Strings first, because TextView.setText given an int treats
			// it as a string resource id.
			_detailTxt[1].setText(new StringBuilder().append(myclubinfo.MyClubInfo.Number).toString());
			_detailTxt[2].setText(myclubinfo.MyClubInfo.NickName);
			// The int cast drops any fraction, so a share of 12.9 shows as 12%.
			_detailTxt[3].setText(new StringBuilder().append((int)myclubinfo.MyClubInfo.ShopAdd.President).append("%").toString());
			_detailTxt[4].setText(new StringBuilder().append((int)myclubinfo.MyClubInfo.ShopAdd.Deputy).append("%").toString());
			_detailTxt[5].setText(new StringBuilder().append((int)myclubinfo.MyClubInfo.ShopAdd.Cluber).append("%").toString());
			// %1$,1d groups digits with the default locale's separator, so 1234567 prints as
			// 1,234,567 in an English locale; a width of 1 adds no padding.
			_detailTxt[6].setText(String.format("%1$,1d", myclubinfo.MyClubInfo.Fund));
			_detailTxt[7].setText(String.format("%1$,1d", myclubinfo.MyClubInfo.Cost));
			
			_detailTxt[8].setText(new StringBuilder().append(myclubinfo.MyClubInfo.BrandNum).toString());	
			_detailTxt[9].setText(new StringBuilder().append(myclubinfo.MyClubInfo.Sliver).toString());
			_tv_Num_Unit.setText(ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_brand_unit));
			_tv_Men_Unit.setText(ResMgr.getInstance().getString(R.string.lan_commerce_type_tag_commerce_men_unit));
			
			_RecevieNumber=new StringBuilder().append(myclubinfo.MyClubInfo.RecevieNumber).toString();
			// The receive count is inserted into the times template taken from the language
			// resources.
			_times=LanguageXmlMgr.getXmlTextValue(R.string.lan_commerce_type_title_times, new String[]{_RecevieNumber});
			_detailTxt[11].setText(_times);

		}

	}
	

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		switch (iEvent) {
		case KEYS.KEY_NET_COMMERCE_MYSELF_COMMERCE:
			// Re-reads Client.MyClubInfo and redraws the whole panel.
			onRefresh();
			break;
		default:
			break;
		}
	}

}
