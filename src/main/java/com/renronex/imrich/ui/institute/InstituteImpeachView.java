/*
 * Runs a popup panel for voting on an impeachment. show sends a request for the current state,
 * using the user id and type taken from getData. handleEvent then fills the names, photo, tallies,
 * percentage bars and a seconds countdown from the reply. The ticket count to spend is one value
 * shared by the text field, the seek bar and the plus and minus buttons, and the text watcher
 * clamps it to the seek bar maximum. When the vote or ticket-purchase event arrives, the same
 * state request is sent again, so the panel refreshes itself. init must run before show, and close
 * cancels the countdown and stops receiving events.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.association.InstituteImpeachInfo;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.BitmapUtil;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.HashMap;

public class InstituteImpeachView extends IPopupView implements IObserver
{
	
	private ImageView imgPhoto;
	
	private ImRichSeekBar mSeekBar;
	
	private TabHost _host;
	private TextView txtTime, txtTicket, txtName, txtForegoer, txtAgreeT, txtAgreeS, txtOpposeT, txtOpposeS;
	private CheckBox cbAgree, cbOppose;
	private InstituteImpeachBar pbAgree, pbOppose;
	
	private Button btnAdd, btnSub, btnAddTicket, btnVote;
	private EditText edInput;
	/**
	 * Request arguments built in show and reused for every later refresh of the panel.
	 */
	private HashMap<String,Object> argImpeach = new HashMap<String, Object>(); 
	/**
	 * Label prefix placed before the countdown digits.
	 */
	private String timeStr;
	
	@Override
	public View getView()
	{
		return _host;
	}
	
	@Override
	public void init(Context context, int width, int hight)
	{
		timeStr = context.getResources().getString(R.string.institute_impeach_txt_time);
		String tabContext = context.getResources().getString(R.string.institute_accuse_title);
		View contentView = LayoutInflater.from(context).inflate(R.layout.institute_impeach_view, null);
		
		// The content is hosted as the single tab of a fixed-style TabHost, and that host is what
		// getView returns.
		this._host = new TabHostFixedStyle(context);
		this._host.setup();
		this._host.getTabContentView().addView(contentView);
		this._host.addTab(this._host.newTabSpec(tabContext)
				.setIndicator(TabHostFixedStyle.createTabBtn(context, tabContext))
				.setContent(R.id.tab_impeach_poll));
		
		pbAgree = (InstituteImpeachBar)contentView.findViewById(R.id.progressbar_agree);
		pbOppose = (InstituteImpeachBar)contentView.findViewById(R.id.progressbar_oppose);
		cbAgree = (CheckBox)contentView.findViewById(R.id.impeach_checkbox_agree);
		cbOppose = (CheckBox)contentView.findViewById(R.id.impeach_checkbox_oppose);
		mSeekBar = (ImRichSeekBar)contentView.findViewById(R.id.impeach_ticket_seekbar);
		edInput = (EditText)contentView.findViewById(R.id.impeach_ticket_input);
		txtTime = (TextView)contentView.findViewById(R.id.impeach_timing);
		txtTicket = (TextView)contentView.findViewById(R.id.impeach_txt_ticket);
		txtName = (TextView)contentView.findViewById(R.id.impeach_txt_name);
		txtForegoer = (TextView)contentView.findViewById(R.id.impeach_txt_foregoer);
		txtAgreeT = (TextView)contentView.findViewById(R.id.impeach_agree_ticket);
		txtAgreeS = (TextView)contentView.findViewById(R.id.impeach_agree_scale);
		txtOpposeT = (TextView)contentView.findViewById(R.id.impeach_oppose_ticket);
		txtOpposeS = (TextView)contentView.findViewById(R.id.impeach_oppose_scale);
		imgPhoto = (ImageView)contentView.findViewById(R.id.impeach_img_photo);
		btnAddTicket = (Button)contentView.findViewById(R.id.impeach_add_ticket);
		btnVote = (Button)contentView.findViewById(R.id.impeach_bnt_vote);
		btnSub = (Button)contentView.findViewById(R.id.impeach_btn_subtract);
		btnAdd = (Button)contentView.findViewById(R.id.impeach_btn_add);
		
		// setVoteEnable acts only on a state change, so the vote button is grayed out here only if
		// it starts enabled. It is enabled again once a checkbox is picked.
		setVoteEnable(false);
		
		DrawableUtils.setViewBackground(contentView.findViewById(R.id.impeach_poll_trunk), "city/industry/impeach_view_bg");
		DrawableUtils.setViewBackground(txtTime, "city/industry/impeach_timing_bg");
		// The oppose bar uses the red fill; the agree bar keeps the green fill set by its
		// constructor.
		pbOppose.setProcessResource(R.drawable.pub_progress_vertical_red);
		
		
		cbAgree.setOnClickListener(ImpeachOnClickListener);
		cbOppose.setOnClickListener(ImpeachOnClickListener);
		btnAdd.setOnClickListener(ImpeachOnClickListener);
		btnSub.setOnClickListener(ImpeachOnClickListener);
		btnVote.setOnClickListener(ImpeachOnClickListener);
		btnAddTicket.setOnClickListener(ImpeachOnClickListener);
		mSeekBar.setOnSeekBarChangeListener(ImpeachSeekBarListener);
		edInput.addTextChangedListener(ImpeachInputWatcher);
	}

	@Override
	public void show()
	{
		// Setting the text runs the input watcher, so this also resets the seek bar.
		edInput.setText("0");
		Client.getInstance().registerObserver(InstituteImpeachView.this);
		// getData must hold an Object array whose first element is the user id and second the
		// type; the first element is read again when voting.
		Object[] arg = (Object[])getData();
		argImpeach.put("UserId", arg[0]);
		argImpeach.put("Type", arg[1]);
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_GETIMPEACHINFOUI, "AssociationUI.GetImpeachInfoUI", argImpeach);
	}

	@Override
	public void close()
	{
		// The countdown handler exists only after the first info response, so it may still be null
		// here.
		if(timeHandler != null){
			timeHandler.removeCallbacks(runnable);
		}
		Client.getInstance().unRegisterObserver(this);
		PopupViewMgr.getInstance().removeCachePopupViewById(getId());
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData)
	{
		switch(iEvent){
		// After a ticket purchase, closes the purchase popup and fetches fresh info, so the ticket
		// total and seek bar maximum update.
		case KEYS.KEY_NET_GETTICKETINFOEXE:
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.institute_ballot_succeed),
					1);
			PopupViewMgr.getInstance().closeWindowById(ViewKeys.VK_INSTITUTE_BUY_TICKET);
			Client.getInstance().sendRequest(KEYS.KEY_NET_GETIMPEACHINFOUI, "AssociationUI.GetImpeachInfoUI", argImpeach);
			break;
		case KEYS.KEY_NET_IMPEACHEXE:
			// After a vote, resets the ticket count and refreshes the tallies.
			edInput.setText("0");
			PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.institute_vote_succeed),
					1);
			Client.getInstance().sendRequest(KEYS.KEY_NET_GETIMPEACHINFOUI, "AssociationUI.GetImpeachInfoUI", argImpeach);
			break;
		case KEYS.KEY_NET_GETIMPEACHINFOUI:
			InstituteImpeachInfo iii = (InstituteImpeachInfo)aData;
			setVoteTime(iii.LastTime);
			imgPhoto.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(iii.Photo));
			txtAgreeT.setText(String.valueOf(iii.ImpeachAgreeNum));
			txtOpposeT.setText(String.valueOf(iii.ImpeachNoAgreeNum));
			txtName.setText(iii.NickName);
			txtForegoer.setText(iii.ImpeachUserNickName);
			txtTicket.setText(iii.TicketInfo.get("CountTicket"));
			// CountTicket must parse as an int. It becomes the highest ticket count that the seek
			// bar and the input allow.
			mSeekBar.setMax(Integer.parseInt(iii.TicketInfo.get("CountTicket")));
			double agree = 0d;
			double oppose = 0d;
			int allPercent = iii.ImpeachAgreeNum + iii.ImpeachNoAgreeNum;
			// Shares are rounded to one decimal. With 2 agree and 1 oppose, 2000/3 rounds to 667,
			// giving 66.7%, and 1000/3 gives 33.3%. With no votes both stay at 0.0%.
			if(allPercent > 0){
				agree = Math.round((double)iii.ImpeachAgreeNum*1000/allPercent)/10d;
				oppose = Math.round((double)iii.ImpeachNoAgreeNum*1000/allPercent)/10d;
			}
			txtAgreeS.setText(String.valueOf(agree) + "%");
			txtOpposeS.setText(String.valueOf(oppose) + "%");
			// The bars keep their default maximum of 100 and receive the truncated share, 66 and
			// 33 in that example.
			pbAgree.setProgress((int)agree);
			pbOppose.setProgress((int)oppose);
			break;
		default:
			break;
		}
	}
	
	private TextWatcher ImpeachInputWatcher = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count)
		{
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after)
		{
			
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// An empty field is refilled with 0, which calls this watcher again with the new text.
			if(s == null || s.toString().trim().length() <= 0){
				s.append("0");
			} else {
				int process;
				try {
					process = Integer.parseInt(s.toString().trim());
				} catch (NumberFormatException e) {
					// Too many digits for an int; treat as above the maximum so it is clamped below.
					process = Integer.MAX_VALUE;
				}
				// A value above the seek bar maximum is replaced by the maximum, and the replace
				// re-enters the watcher with the clamped text.
				if(process > mSeekBar.getMax()){
					process = mSeekBar.getMax();
					s.replace(0, s.length(), String.valueOf(process));
				}
				// Moves the cursor to the end, so typing continues after the rewritten digits.
				edInput .setSelection(s.toString().trim().length());
				mSeekBar.setProgress(process);
			}
		}
	};
	
	private ImRichSeekBar.OnSeekBarChangeListener ImpeachSeekBarListener = new ImRichSeekBar.OnSeekBarChangeListener()
	{
		@Override
		public void onStopTrackingTouch(ImRichSeekBar seekBar)
		{
			
		}
		
		@Override
		public void onStartTrackingTouch(ImRichSeekBar seekBar)
		{
			
		}
		
		@Override
		public void onProgressChanged(ImRichSeekBar seekBar, int process,
				boolean fromUser)
		{
			// Moving the seek bar writes its value into the field, which the watcher then clamps
			// and feeds back to the seek bar.
			edInput.setText(String.valueOf(process));
		}
	};
	
	private View.OnClickListener ImpeachOnClickListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View btn)
		{
			// The current ticket count as the watcher keeps it in the field; plus and minus step
			// it within 0 and the seek bar maximum.
			int input = Integer.parseInt(edInput.getText().toString().trim());
			if(btn.equals(btnAdd)){
				if(input < mSeekBar.getMax()){
					edInput.setText(String.valueOf(input+1));
				}
			} else if(btn.equals(btnSub)){
				if(input > 0){
					edInput.setText(String.valueOf(input-1));
				}
			} else if(btn.equals(btnAddTicket)){
				PopupViewMgr.getInstance().popupView(
						ViewKeys.VK_INSTITUTE_BUY_TICKET, 
						InstituteBuyTicket.class, 
						null, 
						Global.screenWidth, 
						Global.screenHeight, 
						-1, 
						true, 
						true, 
						false);
			} else if(btn.equals(cbOppose)){
				// The two checkboxes act as a pair: checking one unchecks the other, and the vote
				// button is enabled only while one of them is checked.
				if(cbAgree.isChecked()){
					cbAgree.setChecked(false);
				}
				if(cbAgree.isChecked() || cbOppose.isChecked()){
					setVoteEnable(true);
				} else{
					setVoteEnable(false);
				}
			} else if(btn.equals(cbAgree)){
				if(cbOppose.isChecked()){
					cbOppose.setChecked(false);
				}
				if(cbAgree.isChecked() || cbOppose.isChecked()){
					setVoteEnable(true);
				} else{
					setVoteEnable(false);
				}
			} else if(btn.equals(btnVote)){
				// ImpeachType is 1 for agree and 2 for oppose. A disabled button delivers no
				// clicks, so one box is checked whenever this runs.
				HashMap<String,Object> argExe = new HashMap<String, Object>(); 
				argExe.put("UserId",((Object[])getData())[0]);
				argExe.put("Ticket", input);
				if(cbAgree.isChecked()){
					argExe.put("ImpeachType", 1);
				} else if(cbOppose.isChecked()){
					argExe.put("ImpeachType", 2);
				}
				Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_IMPEACHEXE, "AssociationUI.ImpeachEXE", argExe);
			}
		}
	};

	@Override
	public void onToolBtnClick(int btnId)
	{
		// Opens the help popup for this screen, whatever the button id.
		PopupViewMgr.getInstance().popupView(
				ViewKeys.VK_HELP_VIEW,
				HelpView.class,
				"44", 
				Global.screenWidth,
				Global.screenHeight,
				0, 
				true, 
				true, 
				false);
	}
	
	private void setVoteEnable(boolean able){
		// Skips the work when the state is unchanged. The disabled look is a gray copy of the same
		// bitmap, and bounds come from the original because setCompoundDrawables uses the bounds
		// already set on each drawable.
		if(btnVote.isEnabled() != able){
			Drawable leftDra = ResMgr.getInstance().getDrawableById(R.drawable.institute_vote, 0, 0);
			int bW = leftDra.getIntrinsicWidth();
			int bH = leftDra.getIntrinsicHeight();
			if(!able){
				leftDra = new BitmapDrawable(BitmapUtil.getGrayBitmap(((BitmapDrawable)leftDra).getBitmap()));
			}
			leftDra.setBounds(0, 0, bW, bH);
			btnVote.setCompoundDrawables(leftDra, null, null, null);
			btnVote.setEnabled(able);
		}
	}

	private int _hour;
	private int _min;
	private int _sec;
	private Handler timeHandler;
	protected Runnable runnable = new Runnable()
	{
		
		@Override
		public void run()
		{
			// Counts down one second, borrowing from minutes and hours; for example, 1:00:00
			// becomes 0:59:59.
			_sec --;
			if(_sec < 0){
				_min --;
				_sec = 59;
				if(_min < 0){
					_hour --;
					_min = 59;
					// When the hours go negative, the loop stops without redrawing, so the label
					// stays at 00:00:00.
					if(_hour < 0){
						return;
					}
				}
			}
			txtTime.setText(timeStr + String.format("%1$02d:%2$02d:%3$02d", 
					_hour, _min, _sec));
			// Reschedules itself every second until then.
			timeHandler.postDelayed(runnable, 1000);
		}
	};
	public void setVoteTime(int secondTotal){
		// Splits the remaining seconds; for example, 3725 gives 01:02:05.
		_hour = secondTotal/3600;
		_min = secondTotal%3600/60;
		_sec = secondTotal%60;
		txtTime.setText(timeStr + String.format("%1$02d:%2$02d:%3$02d", 
				_hour, _min, _sec));
		// The handler is created once. Later calls cancel the pending tick, so repeated refreshes
		// never run two countdowns.
		if(timeHandler == null){
			timeHandler = new Handler();
		} else {
			timeHandler.removeCallbacks(runnable);
		}
		timeHandler.postDelayed(runnable, 1000);
	}

}
