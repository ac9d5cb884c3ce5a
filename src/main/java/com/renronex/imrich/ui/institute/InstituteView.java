/*
 * Shows eleven seats on one fixed-style tab, fills them from a server reply, and opens other
 * popups when a seat or its timer is clicked. init wraps the inflated layout in a TabHost, finds
 * the seats and attaches both listeners, then measures the frame to place seats and widen the
 * bottom strip. show registers this observer and sends the list request. handleEvent writes each
 * reply entry into the seat array and readjusts heights. close stops every seat timer and
 * unregisters, so init must run before show or close.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.association.InstituteSeatInfo;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;

public class InstituteView extends IPopupView implements IObserver{
	/**
	 * mFrame holds the seat rows, mBottom is widened from the frame's measured width, and
	 * mLayout's height is reset to their sum.
	 */
	private View mLayout, mFrame, mBottom;
	private TabHost _host = null;

	/** 边框测量出的高度 */
	private int measureFH;

	/** 院士和主办的座位 */
	private InstituteSeatView[] sideSeat = new InstituteSeatView[11];

	@Override
	public View getView() {
		// Null until init has run setTab.
		return _host;
	}//getView

	@Override
	public void init(Context context, int w, int h) {
        // With a null root, layout params on the XML root are not applied; the view only gets
        // params when added to the tab content.
        View _view = LayoutInflater.from(context).inflate(R.layout.instituteview, null);
        setTab(context,_view);
        findViews(_view);
        drawContentView();
	}//init

	public void setTab(Context context,View view){
		_host = new TabHostFixedStyle(context);
		// setup() must come before addTab on a TabHost built in code, not inside a TabActivity.
		_host.setup();
		// Adding the inflated view first lets setContent find tab_institute_view by id.
		_host.getTabContentView().addView(view);
		String tabName = context.getResources().getString(R.string.institute_title);
		_host.addTab(_host.newTabSpec(tabName)
                .setIndicator(TabHostFixedStyle.createTabBtn(context, tabName))
                .setContent(R.id.tab_institute_view));
	}//setTab

	private void findViews(View parent) {
		mLayout = parent.findViewById(R.id.tab_institute_view);
		mFrame = parent.findViewById(R.id.institute_frame);
		mBottom = parent.findViewById(R.id.institute_bottom);

		// The array index is the seat type from the server, with the centre seat at 0. Only 2, 4,
		// 7 and 9 get top margins from requestFrameLayout.
		sideSeat[0] = (InstituteSeatView) parent.findViewById(R.id.institute_bg_center_item);// 主办
		sideSeat[2] = (InstituteSeatView) parent.findViewById(R.id.institute_bg_item1);
		sideSeat[4] = (InstituteSeatView) parent.findViewById(R.id.institute_bg_item2);
		sideSeat[7] = (InstituteSeatView) parent.findViewById(R.id.institute_bg_item3);
		sideSeat[9] = (InstituteSeatView) parent.findViewById(R.id.institute_bg_item4);

		sideSeat[1] = (InstituteSeatView) parent.findViewById(R.id.institute_bg_item5);
		sideSeat[3] = (InstituteSeatView) parent.findViewById(R.id.institute_bg_item6);
		sideSeat[5] = (InstituteSeatView) parent.findViewById(R.id.institute_bg_item7);
		sideSeat[6] = (InstituteSeatView) parent.findViewById(R.id.institute_bg_item8);
		sideSeat[8] = (InstituteSeatView) parent.findViewById(R.id.institute_bg_item9);
		sideSeat[10] = (InstituteSeatView) parent.findViewById(R.id.institute_bg_item10);

		// Assumes all eleven slots were found above; an empty slot throws here.
		for (int i = 0; i < sideSeat.length; i++) {
			sideSeat[i].setSeatClickListener(lSeatOnClickListener);
			sideSeat[i].setTimeClickListener(lTimerOnClickListener);
		}//for

	}//findViews

	private View.OnClickListener lSeatOnClickListener = new View.OnClickListener() {
        @Override
		public void onClick(View v) {
        	// The listeners sit on child views of a seat, so the seat is the clicked view's
        	// parent.
        	InstituteSeatView onClickSeat = (InstituteSeatView) v.getParent();
        	int type = onClickSeat.getDeaconTpye();
        	if(type == -1)return;
        	// Status 0 to 2 opens the holder's official popup keyed by owner id; 3 and above opens
        	// the manager view keyed by type.
        	if(onClickSeat.getSeatStatus() < 3){
        		PopupViewMgr.getInstance().popupView(ViewKeys.VK_INSTITUTE_OFFICIAL,InstituteOfficial.class,
        				onClickSeat.getSeatOwnerId(),  
        				Global.screenWidth, Global.screenHeight, -1, true, true, false);
        	}else{
        		PopupViewMgr.getInstance().popupView(ViewKeys.VK_INSTITUTE_MANAGER, InstituteManagerView.class,
        				type,
        				Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true,
        				true, false);
        	}
		}
	  };

	private View.OnClickListener lTimerOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			InstituteSeatView onClickSeat = (InstituteSeatView) v.getParent();
			int status = onClickSeat.getSeatStatus();
			// Status 3 opens the poll view at panel size, status 2 the impeach view; any other
			// status does nothing.
			if(status == 3){
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_INSTITUTE_ELECT, InstitutePollView.class,
                        onClickSeat.getDeaconTpye(),
						Global.panelWidth, Global.panelHeight, R.layout.help_tool_btn, true,
						true, false);
			}else if(status == 2){
				// Order matters to the receiver: owner id first, then type.
				Object[] data =new Object[]{ onClickSeat.getSeatOwnerId(), onClickSeat.getDeaconTpye()};
				PopupViewMgr.getInstance().popupView(ViewKeys.VK_INSTITUTE_VOTE, InstituteImpeachView.class,
                        data,
						Global.screenWidth, Global.screenHeight, R.layout.help_tool_btn, true,
						true, false);
			}
		}//onClick
	  };
	/**  请求界面布局*/
	private void drawContentView() {
		// Size-0 UNSPECIFIED specs let the frame report its natural size before any layout pass.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

		mFrame.measure(w, h);
		// Kept so requestSceneLayout can tell if the laid-out height later differs.
		measureFH = mFrame.getMeasuredHeight();
		requestFrameLayout(measureFH);

		int frameWidth = mFrame.getMeasuredWidth();
		// 按钮的间距 = （边框的宽 - 按钮的宽 * 按钮数） / 按钮数
		int spread = (frameWidth - sideSeat[0].getMeasuredWidth() * 5) / 5;
		// 底部大小 = 边框的大小 + 按钮的的间距 + 按钮的大小
		int bottomWidth = frameWidth + spread + sideSeat[0].getMeasuredWidth();
		RelativeLayout.LayoutParams bottomLP = (RelativeLayout.LayoutParams) mBottom.getLayoutParams();
		// The width is changed in the existing params object and is used when the bottom view is
		// next laid out.
		bottomLP.width = bottomWidth;
	}//drawContentView

	@Override
	public void show() {
		// Registering before the request lets the reply reach handleEvent.
		Client.getInstance().registerObserver(this);
		//获取数据
		Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_GETINDUSTRYLIST,
                "AssociationUI.GetAssociationListUI", null);
	}
	/** 界面关闭时移除定时器 */
	@Override
	public void close(){
		for(int i = 0; i < sideSeat.length; i++){
			sideSeat[i].removeTimer();
		}
		Client.getInstance().unRegisterObserver(this);
	}

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) {
        switch (iEvent) {
            case KEYS.KEY_NET_GETINDUSTRYLIST: {
                // Precondition: each Type is 0 to 10 or 100, since it is used as an index into
                // sideSeat.
                InstituteSeatInfo[] isi = (InstituteSeatInfo[]) aData;
                for (int i = 0; i < isi.length; i++) {
                    int position = isi[i].Type;
                    // 主办职位放在中间座位
                    if (isi[i].Type == 100) {
                        position = 0;
                    }//if
                    sideSeat[position].setDeaconType(isi[i].Type);
                    sideSeat[position].setElectionState(isi[i].IsElection);
                    // Example: State 1 with LastTime 30 shows as status 0; State 1 with LastTime 0
                    // keeps status 1.
                    if (isi[i].State == 1 && isi[i].LastTime > 0) {
                        sideSeat[position].setSeatStatus(0);
                    } else {
                        sideSeat[position].setSeatStatus(isi[i].State);
                    }//if-else
                    sideSeat[position].setVoteTime(isi[i].LastTime);
                    // With empty user info the seat keeps whatever name, owner and picture it had.
                    if (!isi[i].UserInfo.isEmpty()) {
                        sideSeat[position].setSeatNickName(isi[i].UserInfo.get("NickName"));
                        sideSeat[position].setSeatOwnerId(isi[i].UserInfo.get("UserId"));
                        String photo = isi[i].UserInfo.get("Photo");
                        sideSeat[position].setSeatDrawable(ResMgr.getInstance().getDrawableFromAssets(photo));
                    }//if
                }//for
                requestSceneLayout();
            }//case
            break;
        }//switch
	}//handleEvent

    @Override
    public void onToolBtnClick(int btnId) {
        // The help popup gets the string "43" as its data, whatever btnId is.
        PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW, HelpView.class,
                "43",
                Global.screenWidth, Global.screenHeight, 0, true, true, false);
    }//onToolBtnClick

	/**  重新规划布局*/
	private void requestSceneLayout() {
		// getHeight gives sizes from the last finished layout, and 0 before the first one.
		int newFH = mFrame.getHeight();
		int newBH = mBottom.getHeight();
		int sceneH = mLayout.getHeight();
		/** Frame 和 Bottom 高度总和有改变 */
		if (newFH + newBH != sceneH) {
			// Example: frame 400 and bottom 100 inside a 450-high scene resets the scene to 500
			// high.
			LinearLayout.LayoutParams pLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, newFH + newBH);
			mLayout.setLayoutParams(pLP);
		}//if
		/** Frame 高度改变 */
		if (newFH != measureFH)requestFrameLayout(newFH);
	}//requestSceneLayout

	/** 规划组件的位置*/
	private void requestFrameLayout(int fh) {
		// Example: fh 400 gives centreTop 40 and sideTop 134 after truncation.
		int centerTop = (int) (fh * 0.1);// 主办职位的相对高度
		int sideTop = (int) (fh * 0.33742332f);// 一排院士的相对高度

		LinearLayout.LayoutParams centerLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
		centerLP.setMargins(0, centerTop, 0, 0);
		sideSeat[0].setLayoutParams(centerLP);

		// One params object is shared by the four seats; zero width with weight 1 splits the row's
		// width among weighted children.
		LinearLayout.LayoutParams sideLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
		sideLP.setMargins(0, sideTop, 0, 0);
		sideSeat[2].setLayoutParams(sideLP);
		sideSeat[4].setLayoutParams(sideLP);
		sideSeat[7].setLayoutParams(sideLP);
		sideSeat[9].setLayoutParams(sideLP);
	}//requestFrameLayout
}//InstituteView
