/*
 * Plays a scripted club battle scene inside a one-tab popup: an intro chain of word and avatar
 * animations, then dialog lines read from a three-level string array, then an end word that closes
 * the window. init builds the views and starts the intro right away, while show reads the data
 * list that fills the names, logos and dialog array the later steps use. Control passes through
 * animation listeners, each starting the next stage when its own animation ends, and then through
 * mHandler messages that add, advance and clear dialog items. groupIndex, lineIndex and
 * dialogCount are the shared cursor and counter for the dialog steps.
 */
package com.renronex.imrich.ui.club;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.DrawableUtils;

import java.util.ArrayList;

public class ClubFightProcessPage extends IPopupView implements IObserver{

	private View view;
	private TabHostFixedStyle _TabHost;
	private ArrayList<Object> _data;
	private RelativeLayout _main,_clubWarItem,myselfPanel,himselfPanel;
	
	private Context _context;
	private ImageView[] _animationWord = new ImageView[4];
	private ImageView himselfImage,myselfImage;
	private TextView tUserName,aUserName,npcTitle;
	private ImageView tUserImage,aUserImage;
	private RelativeLayout.LayoutParams dialogItemParams,param,dialogParam;
	/**
	 * Indexed as word[group][line][field]: field 0 is a number appended to the dialog text key and
	 * field 1 is the speaker name compared with tUserNickName.
	 */
	private String[][][] word ;
	/**
	 * imagepath is only set in the PVE case and is reused there for the other side's dialog logo.
	 */
	private String aUserId,aUserNickName,tUserNickName,tUserLogo,playName,imagepath;
	/**
	 * groupIndex and lineIndex point at the line shown next; dialogCount counts dialog items
	 * stacked since the last clear.
	 */
	private int groupIndex = 0,lineIndex = 0,dialogN,dialogCount = 0;
	private int areaId;
	
	@Override
	public View getView() {
		return _TabHost;
	}

	@Override
	public void init(Context context, int width, int height) {

		_context = context;
		_TabHost = new TabHostFixedStyle(context);
		_TabHost.setup();
		// The inflated layout must be inside the tab content before addTab, since
		// setContent(R.id.main) looks the id up there.
		view = LayoutInflater.from(context).inflate(R.layout.club_fight_battle, null);
		_TabHost.getTabContentView().addView(view);
		String tabName1 = ResMgr.getInstance().getString(R.string.club_fight_process);
		_TabHost.addTab(_TabHost.newTabSpec(tabName1).setIndicator(TabHostFixedStyle.createTabBtn(context, tabName1)).setContent(R.id.main));
		// The intro starts here, so it runs whether or not show has been called yet.
		init();
		setAnimation();
	}
	
	private void init(){
		_main = (RelativeLayout) view.findViewById(R.id.addview);
        DrawableUtils.setViewBackground(_main, "club/club_fighting_background");
		_animationWord[0] = (ImageView) view.findViewById(R.id.iv_enter);//enter
		_animationWord[1] = (ImageView) view.findViewById(R.id.iv_vs);//vs
		_animationWord[2] = (ImageView) view.findViewById(R.id.iv_begin);//begin
		_animationWord[3] = (ImageView) view.findViewById(R.id.iv_end);//end
		myselfPanel = (RelativeLayout) view.findViewById(R.id.r5);
		myselfImage = (ImageView) view.findViewById(R.id.r4);
		himselfPanel = (RelativeLayout) view.findViewById(R.id.r7);
		himselfImage = (ImageView) view.findViewById(R.id.r6);
		tUserName = (TextView) view.findViewById(R.id.tv_himself_2);
		tUserImage = (ImageView)view.findViewById(R.id.iv_himself_2);
		aUserName = (TextView) view.findViewById(R.id.tv_myself_2);
		aUserImage = (ImageView)view.findViewById(R.id.iv_myself_2);
		npcTitle = (TextView)view.findViewById(R.id.npcTitle);
		// Dialog items are 30% of the panel width and a quarter as tall; with panelWidth 800 that
		// is 240 by 60, and the dialog logo below is 48 by 48.
		dialogItemParams = new RelativeLayout.LayoutParams(Global.panelWidth*3/10, Global.panelWidth*3/10/4);
		// Both avatars are square, a sixth of the panel height on each side.
		param = new RelativeLayout.LayoutParams(Global.panelHeight/6, Global.panelHeight/6);
		dialogParam = new RelativeLayout.LayoutParams(dialogItemParams.width/5, dialogItemParams.width/5);
		dialogParam.addRule(RelativeLayout.CENTER_VERTICAL);
		tUserImage.setLayoutParams(param);
		aUserImage.setLayoutParams(param);
	}

	@Override
	public void show() {
		Client.getInstance().registerObserver(this);

		// Expected list layout: 0 other side's id, 1 its nickname, 2 this side's nickname, 3 this
		// side's logo asset, 4 the dialog array, 5 an area id used only for PVE.
		_data = (ArrayList<Object>) getData();
		aUserId = (String)_data.get(0);
		aUserNickName = (String) _data.get(1);
		tUserNickName = (String) _data.get(2);
		tUserLogo = (String) _data.get(3);
		word = (String[][][]) _data.get(4);
		int id = getId();
		switch (id) {
		// In PVE the id at index 0 is parsed as an NPC number that picks the name key, logo path
		// and title.
		case ViewKeys.VK_CLUB_BATTLE_FIGHT_WINDOW_PVE:
			// Read before getNpcTitle below, which builds its language key from areaId.
			areaId = (Integer)_data.get(5);
			tUserName.setText(tUserNickName);
			aUserName.setText(LanguageXmlMgr.getContent("lan_commerceWar_type_tag_name" + Integer.parseInt(aUserId), null, null));
			tUserImage.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(tUserLogo));
			imagepath = "images/commerce/npc/"+getLogoUrl(Integer.parseInt(aUserId));
			DrawableUtils.setImageViewBackground(aUserImage, imagepath, 1);
			npcTitle.setText("("+getNpcTitle(Integer.parseInt(aUserId))+")");
			break;
		// In PVP the id string itself is used as the asset path for the avatar.
		case ViewKeys.VK_CLUB_BATTLE_FIGHT_WINDOW_PVP:
	    	tUserName.setText(tUserNickName);
			aUserName.setText(aUserNickName);
			tUserImage.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(tUserLogo));
			aUserImage.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(aUserId));
			break;
		default:
			break;
		}
	}
	

	@Override
	public void close() {
		// The result notifications go out before the cached popup is dropped and this page stops
		// observing.
		int id = getId();
		switch (id) {
		case ViewKeys.VK_CLUB_BATTLE_FIGHT_WINDOW_PVE:
			Client.getInstance().notifyObservers(KEYS.KEY_NET_COMMERCEWAR_PVE_RESULT, 0, false);
			// falls through: 392 also sends the 2070 notification
        case ViewKeys.VK_CLUB_BATTLE_FIGHT_WINDOW_PVP:
        	Client.getInstance().notifyObservers(KEYS.KEY_NET_COMMERCEWAR_PVP_RESULT, 0, false);
        	break;
		default:
			break;
		}
        PopupViewMgr.getInstance().removeCachePopupViewById(getId());
        Client.getInstance().unRegisterObserver(this); 
	}
	
	/**
	 * Advances the cursor after a line is shown and schedules the next message. The line count of
	 * every group is taken from group 0. With two groups of three lines, after (0,2) the cursor
	 * moves to (1,0) and shows it 1s later; after (1,2) the end message follows 2s later.
	 */
	private void starSayWord(){
		if(lineIndex < word[0].length-1){
			++lineIndex;
			mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 1000);
		}else{
			if(groupIndex == word.length-1){
				mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 2000);
			}else{
				lineIndex = 0;
				++groupIndex;
				mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 1000);
			}
		}
	}
	
	/**
	 * Removes from the highest index down so each removal does not shift the indexes still to be
	 * removed; it takes the first three children of _main, which match the three dialog items
	 * counted before message 3 is sent.
	 */
	private void removeDialog(){
		_main.removeViewAt(2);
		_main.removeViewAt(1);
		_main.removeViewAt(0);
		dialogCount = 0;
	}
	
	/**
	 * Inflates a fresh item for the current line and picks its side by speaker: this side's
	 * nickname slides in from the right with its logo, anyone else from the left with the NPC
	 * image or PVP avatar. Message 2 is sent right away, so the next line is scheduled while this
	 * one is still animating.
	 */
	private void SetDialogWord(){
		_clubWarItem = (RelativeLayout) LayoutInflater.from(_context).inflate(R.layout.club_war_battle_dialog_item, null);
		_main.addView(_clubWarItem,dialogItemParams);
		TextView _dialogWord = (TextView)_clubWarItem.findViewById(R.id.userTV);
		ImageView _dialogLogo = (ImageView)_clubWarItem.findViewById(R.id.userIV);
		_dialogLogo.setLayoutParams(dialogParam);
		dialogN = Integer.parseInt(word[groupIndex][lineIndex][0]);
		playName = word[groupIndex][lineIndex][1];
		if(playName.equals(tUserNickName)){
			_dialogLogo.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(tUserLogo));
			_dialogWord.setText(LanguageXmlMgr.getContent("lan_commerceWar_type_tag_lang"+dialogN, null, null));
			_clubWarItem.setAnimation(RightDialogAnimation());
		}else{
			switch (getId()) {
			case ViewKeys.VK_CLUB_BATTLE_FIGHT_WINDOW_PVE:
				DrawableUtils.setImageViewBackground(_dialogLogo, imagepath, 1);
				break;
	        case ViewKeys.VK_CLUB_BATTLE_FIGHT_WINDOW_PVP:
	        	_dialogLogo.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets(aUserId));
				break;
			default:
				break;
			}
			
			_dialogWord.setText(LanguageXmlMgr.getContent("lan_commerceWar_type_tag_lang"+dialogN, null, null));
			_clubWarItem.setAnimation(LeftDialogAnimation());
		}
		mHandler.sendEmptyMessage(2);
	}
	
	private void setAnimation(){
			// This starts the opening chain: enter word, then panels slide in,
			// then the vs word, then the begin word, then the dialog lines.
			_animationWord[0].setVisibility(View.VISIBLE);
			// The same word animation resource is reused for the enter, vs, begin and end words.
			Animation enterAnimation = AnimationUtils
						.loadAnimation(_context, R.anim.word);
			enterAnimation
						.setAnimationListener(new centerToTopAnimationListener());
			_animationWord[0].startAnimation(enterAnimation);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
		
	}
	


	// 1: show next line, 2: schedule following line, 3: clear dialog items, 4: show end animation
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message a_Msg)
		{
			switch(a_Msg.what)
			{			
			case 1:
				SetDialogWord();
				break;
			case 2:
				starSayWord();
				break;
			case 3:
				removeDialog();
				break;
			case 4:
				// removeAllViews clears any dialog items still stacked before the end word plays.
				_animationWord[3].setVisibility(View.VISIBLE);
				_main.removeAllViews();
				_animationWord[3].setAnimation(EndAnimation());
				break;
			}
		}
	};
    /**
     * Builds a file name of three parts from the NPC number. Worked values: 215 gives "2_0_5", 305
     * gives "2_1_5", 123 gives "1_1_3", 42 gives "1_0_2"; the last part is always npcId % 10.
     */
    public String getLogoUrl(int npcId){
    	String logo = "";
    	if(npcId>=200){
    		logo += "2_";
    		if(npcId>=300){
    			logo += "1_";
    		}else{
    			logo += "0_";
    		}
    	}else{
    		logo += "1_";
    		if(npcId>=100){
    			logo += "1_";
    		}else{
    			logo += "0_";
    		}
    	}
    	logo += ""+npcId%10;
    	return logo;
    }
	
    /**
     * Attached only to the other side's second image slide, so the vs word starts once that slide
     * ends.
     */
    protected class VsAnimation implements Animation.AnimationListener{
    	public void onAnimationEnd(Animation animation) {
    		// The vs word replaces the enter word here.
    		_animationWord[0].setVisibility(View.GONE);
			_animationWord[1].setVisibility(View.VISIBLE);
			Animation vsCenterToTopAnimation = AnimationUtils
						.loadAnimation(_context, R.anim.word);
			vsCenterToTopAnimation
						.setAnimationListener(new himselfAnimationListener());
			_animationWord[1].startAnimation(vsCenterToTopAnimation);
		}
		public void onAnimationRepeat(Animation animation) {
		}
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
    }
    
	/**
	 * Slides a dialog item in for 250ms from the right edge to the centered x at half height; with
	 * panelWidth 800 and a 240 wide item, x goes from 800 to 280.
	 */
	protected Animation RightDialogAnimation(){
		TranslateAnimation animationBottomOne_1 = new TranslateAnimation(
				Global.panelWidth,Global.panelWidth / 2-dialogItemParams.width/2,
				Global.panelHeight / 2,
				Global.panelHeight / 2);
		animationBottomOne_1
				.setDuration(250);
		animationBottomOne_1
				.setAnimationListener(new WordAnimation());
		return animationBottomOne_1;
	}
	
	/**
	 * Same as the right-side slide but starting from x 0.
	 */
	protected Animation LeftDialogAnimation(){
		TranslateAnimation animationBottomOne_1 = new TranslateAnimation(
				0,Global.panelWidth / 2-dialogItemParams.width/2,
				Global.panelHeight / 2,
				Global.panelHeight / 2);
		animationBottomOne_1
				.setDuration(250);
		animationBottomOne_1
				.setAnimationListener(new WordAnimation());
		return animationBottomOne_1;
	}
	/**
	 * Moves the item from the middle up to its row, where the y target is the item height times
	 * (dialogCount + 1): with 60px items, 60, 120 and 180. It also bumps dialogCount, and once
	 * three items are stacked it queues message 3 to clear them 1s later.
	 */
	protected Animation UpDialogAnimation(){
		TranslateAnimation animationBottomOne_2 = new TranslateAnimation(
				Global.panelWidth / 2-dialogItemParams.width/2,
				Global.panelWidth / 2-dialogItemParams.width/2, 
				Global.panelHeight / 2,
				_clubWarItem.getHeight()+0+_clubWarItem.getHeight()*dialogCount);
				dialogCount++;
				if(dialogCount == 3)
					mHandler.sendMessageDelayed(mHandler.obtainMessage(3), 1000);
				animationBottomOne_2
				.setDuration(1500);
		animationBottomOne_2
				.setAnimationListener(new WordAnimation2());
		return animationBottomOne_2;
	}
	
	/**
	 * Chains the upward slide onto _clubWarItem, the item added most recently.
	 */
	protected class WordAnimation implements Animation.AnimationListener{
		public void onAnimationEnd(Animation animation) {
			_clubWarItem.setAnimation(UpDialogAnimation());
		}
		public void onAnimationRepeat(Animation animation) {
		}
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
	}
	
	protected class WordAnimation2 implements Animation.AnimationListener{
		public void onAnimationEnd(Animation animation) {
			// Keeps the finished upward slide's end position on the item.
			animation.setFillAfter(true);
		}
		public void onAnimationRepeat(Animation animation) {
		}
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
	}
	
	/**
	 * Second intro stage, run when this side's first image rise ends: both images move up from
	 * half height to a fifth of it at a fixed x offset of one eighth of the width, and both panels
	 * close in from two tenths to one eighth. With an 800 by 480 panel the images go from y 240 to
	 * 96 at x 100 and -100.
	 */
	private class myselfAnimaionListener implements Animation.AnimationListener {
		public void onAnimationEnd(Animation animation) {
			TranslateAnimation myselfAnimation_2 = new TranslateAnimation(
					Global.panelWidth / 8,Global.panelWidth / 8,
					Global.panelHeight / 2,
					Global.panelHeight / 5);
			TranslateAnimation himselfAnimation_2 = new TranslateAnimation(
					-Global.panelWidth / 8,-(Global.panelWidth / 8),
					Global.panelHeight / 2,
					Global.panelHeight / 5);
      
			TranslateAnimation himselfAnimation = new TranslateAnimation(
					Global.panelWidth*-2/10,-(Global.panelWidth / 8),
					0,0);
			
			TranslateAnimation myselfAnimation = new TranslateAnimation(
					Global.panelWidth*2/10,Global.panelWidth / 8,
					0,0);
			himselfAnimation_2.setAnimationListener(new VsAnimation());
			himselfAnimation_2.setDuration(500);
			himselfAnimation_2.setFillEnabled(true);
			himselfAnimation_2.setFillAfter(true);
			
			myselfAnimation_2.setDuration(500);
			myselfAnimation_2.setFillEnabled(true);
			myselfAnimation_2.setFillAfter(true);
 
			
			himselfAnimation.setDuration(500);
			himselfAnimation.setFillEnabled(true);
			himselfAnimation.setFillAfter(true);
			
			myselfAnimation.setDuration(500);
			myselfAnimation.setFillEnabled(true);
			myselfAnimation.setFillAfter(true);
			
			myselfImage.startAnimation(myselfAnimation_2);
			himselfImage.startAnimation(himselfAnimation_2);
			
			myselfPanel.startAnimation(myselfAnimation);
			himselfPanel.startAnimation(himselfAnimation);
			
		}
		public void onAnimationRepeat(Animation animation) {
		}
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
	}
	/**
	 * Listener of the vs word: swaps vs for the begin word, which plays for 1500ms.
	 */
	private class himselfAnimationListener implements Animation.AnimationListener {
		public void onAnimationEnd(Animation animation) {
			_animationWord[1].setVisibility(View.GONE);
			_animationWord[2].setVisibility(View.VISIBLE);
			Animation beginCenterToTopAnimation = AnimationUtils
						.loadAnimation(_context, R.anim.word);
			beginCenterToTopAnimation.setDuration(1500);
			beginCenterToTopAnimation
						.setAnimationListener(new beginCenterToTopAnimationListener());
			_animationWord[2].startAnimation(beginCenterToTopAnimation);
		}
		public void onAnimationRepeat(Animation animation) {
		}
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
	}
	
	/**
	 * When the begin word ends, the first dialog line is shown 300ms later from cursor (0,0).
	 */
	private class beginCenterToTopAnimationListener implements Animation.AnimationListener {
		public void onAnimationEnd(Animation animation) {
			_animationWord[2].setVisibility(View.GONE);
			mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 300);
		}
		public void onAnimationRepeat(Animation animation) {
		}
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
	}
	
	/**
	 * First intro stage, run when the enter word ends: shows both images and panels, raises the
	 * images from the bottom edge to half height with an x offset of one eighth of the width, and
	 * slides the panels in from the sides with their resource animations set to 1000ms. Only this
	 * side's image rise carries the listener for the next stage.
	 */
	private class centerToTopAnimationListener implements Animation.AnimationListener {
		public void onAnimationEnd(Animation animation) {
			_animationWord[0].setVisibility(View.GONE);
			myselfImage.setVisibility(View.VISIBLE);
			myselfPanel.setVisibility(View.VISIBLE);
			himselfImage.setVisibility(View.VISIBLE);
			himselfPanel.setVisibility(View.VISIBLE);
			TranslateAnimation myselfAnimation_1 = new TranslateAnimation(
					0,Global.panelWidth / 8,
					Global.panelHeight,
					Global.panelHeight / 2);
			TranslateAnimation himselfAnimation_1 = new TranslateAnimation(
					0,-Global.panelWidth / 8,
					Global.panelHeight,
					Global.panelHeight / 2);
			Animation leftToCenterAnimation = AnimationUtils.loadAnimation(_context,R.anim.left_center_translate);
			Animation rightToCenterAnimation = AnimationUtils.loadAnimation(_context,R.anim.right_center_translate);
			myselfAnimation_1.setAnimationListener(new myselfAnimaionListener());
			myselfAnimation_1.setDuration(1000);
			himselfAnimation_1.setDuration(1000);
			rightToCenterAnimation.setDuration(1000);
			leftToCenterAnimation.setDuration(1000);
			myselfAnimation_1.setFillAfter(true);
			himselfAnimation_1.setFillAfter(true);
			rightToCenterAnimation.setFillEnabled(true);
			leftToCenterAnimation.setFillEnabled(true);
			rightToCenterAnimation.setFillAfter(true);
			leftToCenterAnimation.setFillAfter(true);
			myselfImage.startAnimation(myselfAnimation_1);
			myselfPanel.startAnimation(leftToCenterAnimation);
			himselfImage.startAnimation(himselfAnimation_1);
			himselfPanel.startAnimation(rightToCenterAnimation);
		}
		public void onAnimationRepeat(Animation animation) {
		}
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
	}
	
	/**
	 * A 2000ms word animation whose end asks the popup manager to close this window.
	 */
	protected Animation EndAnimation(){
		Animation beginCenterToTopAnimation = AnimationUtils
					.loadAnimation(_context, R.anim.word);
		beginCenterToTopAnimation.setDuration(2000);
		beginCenterToTopAnimation
					.setAnimationListener(new closeWindow());	
		return beginCenterToTopAnimation;
	}
	
	protected class closeWindow implements Animation.AnimationListener{
		@Override
		public void onAnimationStart(Animation animation) {
		}
		@Override
		public void onAnimationEnd(Animation animation) {
			_main.clearAnimation();
			PopupViewMgr.getInstance().closeWindowById(getId());
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
	
	/**
	 * Maps the last digit of the id, with 0 taken as 10, to a title number from 1 to 5 by halving
	 * and rounding up: 37 gives 7 and then 4, 20 gives 10 and then 5. The key also uses the area
	 * id read in show. The parameter hides the field of the same name.
	 */
	public String getNpcTitle(int aUserId) {
		int id = aUserId % 10;
		if(id == 0)
			id = 10;
		int npcId = (int) (Math.ceil(((float)id)/2));
		return LanguageXmlMgr.getContent("lan_commerceWar_type_tag_CocWar_NpcTitle"+areaId+"_"+npcId, null, null);
	};
}
