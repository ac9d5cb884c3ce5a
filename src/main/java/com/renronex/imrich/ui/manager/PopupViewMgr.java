/*
 * Runs the game's popup windows through one lazily created instance. init stacks four full-screen
 * layers onto the activity. popupView then builds a content view by reflection, wraps it in the
 * window style chosen by buildWindow, pushes it on the _vList stack and shows it on the popup
 * layer. The close methods dismiss windows, pop or remove them from the stack, and let
 * visiableNext re-show the next window that is still showing. Back, close and tool buttons inside
 * windows send messages to a Handler, so their actions run later from the message queue rather
 * than inside the click. init must run before other instance methods, because the stack, cache,
 * layers and handler are created there.
 */
package com.renronex.imrich.ui.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.info.PlayerInfo;
import com.renronex.imrich.map.bigmap.MapLevel;
import com.renronex.imrich.ui.components.ImRichTouchEffect;
import com.renronex.imrich.ui.popup.BaseWindow;
import com.renronex.imrich.ui.popup.DialogWindow;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.MessageBox;
import com.renronex.imrich.ui.popup.MessageToast;
import com.renronex.imrich.ui.popup.MyStack;
import com.renronex.imrich.ui.popup.NullBgWindow;
import com.renronex.imrich.ui.popup.OutsideDarkWindow;
import com.renronex.imrich.ui.popup.OutsideWindow;
import com.renronex.imrich.ui.popup.WaitingView;
import com.renronex.imrich.ui.recharge.RechargeView;
import com.renronex.imrich.ui.setting.SoundEffects;
import com.renronex.imrich.utils.Utils;

import java.lang.ref.SoftReference;

public class PopupViewMgr {
    public static final int MSG_CLOSE_TOP_WIN    = 0;
    public static final int MSG_CLOSE_ALL_WIN    = 1;
    public static final int MSG_TOOLBTN_CLICK    = 3;
    public static final int WINDOW_TYPE_NULLBG   = 0;
    public static final int WINDOW_TYPE_VIEW     = 1;
    public static final int WINDOW_TYPE_DIALOG   = 2;
    public static final int WINDOW_TYPE_DARK     = 3;
    /**
     * Starting values only: init overwrites both from the panel size, so the values seen after
     * init depend on the device.
     */
    public static int MESSAGE_DEFAULT_W    = 400;
    public static int MESSAGE_DEFAULT_H    = 250;
    /**
     * Reference screen size; init scales the 700x429 message size from it to the actual panel.
     */
    public static final float IPHONE_S_W        = 960f;
    public static final float IPHONE_S_H        = 640f;

    private PopupViewMgr() {
    }

    /**
     * Built on first use; destory sets it back to null, so a later call yields a fresh manager
     * that needs init again.
     */
    public static PopupViewMgr getInstance() {
        if(null == instance) {
            instance = new PopupViewMgr();
        }

        return instance;
    }

    public void init(Context context, boolean isUseCache) {
        _context           = context;
        this._isUseCache   = isUseCache;
        // Example: a panelWidth of 1920 gives round(1920 * 700 / 960) = 1400 as the default
        // message width.
        MESSAGE_DEFAULT_W  = Math.round(Global.panelWidth * 700 / IPHONE_S_W);
        MESSAGE_DEFAULT_H  = Math.round(Global.panelHeight * 429 / IPHONE_S_H);
        _vList             = new MyStack<IPopupView>();
        _mViewsCache       = new SparseArray<SoftReference<IPopupView>>();
        Activity act       = ((Activity)_context);

        _rootView          = new FrameLayout(_context);
        _popupViewLayer    = new FrameLayout(_context);
        _effectLayer       = new FrameLayout(_context);
        _ite               = new ImRichTouchEffect(_context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        // Later content views draw above earlier ones, so the popup layer that windows anchor to
        // is lowest, then the root layer, the effect layer and the touch-effect view on top.
        act.addContentView(_popupViewLayer, params);
        act.addContentView(_rootView, params);
        act.addContentView(_effectLayer, params);
        act.addContentView(_ite, params);
        // The no-argument Handler constructor binds to the looper of the thread that calls init,
        // which is where the button messages are handled.
        this._handler      = new MyPopupViewHandler();
    }
    
    public View getPopRootView() {
    	return _rootView;
    }
    /**
     * An empty message shows nothing; one toast object is created lazily and shared by every later
     * message and jump-number display.
     */
    public void showMessage(String msg,int flag) {
    	if(msg.length()>0){
	        if (this._toast == null) {
	            this._toast = new MessageToast(_context);
	        }
	        
	        this._toast.setText(msg,flag);
	        this._toast.show();
    	}
    }
    
    /**
     * Uses the same shared toast as showMessage; a null or empty cost array shows nothing.
     */
    public void showJumpNum(String[] cost,int[] coinType,int[][] pos) {
  
    	if(cost!=null && cost.length>0) {
	        if (this._toast == null) {
	            this._toast = new MessageToast(_context);
	        }
	        
	        this._toast.setValue(cost,coinType,pos);
	        this._toast.show();
	        
    	}
    }
    
    public void showNoGoldPanel(double needGoldNum) {
        final String[][] btns = new String[][] {
                {ResMgr.getInstance().getString(R.string.language_type_tag_Gocharge), String.valueOf(R.drawable.pub_ico_accept)},
                {ResMgr.getInstance().getString(R.string.language_type_tag_canclebtn), String.valueOf(R.drawable.pub_ico_reject)}
        };
    	final String[] replaces = {Utils.moneyFormat(needGoldNum)};
    	String title = ResMgr.getInstance().getString(R.string.language_type_tag_tip);
    	String content = LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_noGlod1, replaces);
    	// A width and height of 0 make messageBox fall back to MESSAGE_DEFAULT_W and
    	// MESSAGE_DEFAULT_H.
    	getInstance().messageBox(title,2, content,0, 0, btns,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prompt is closed before any choice is handled; only a tag matching the first
                // button's label opens the full-screen recharge view, and any other button just
                // closes it.
                getInstance().closeTopWindow();
                if(view.getTag().toString().equals(btns[0][0])) {
                    //充值
                    getInstance().popupView(R.layout.recharge_view, RechargeView.class, null, Global.screenWidth,
                            Global.screenHeight, -1, true, true, false);
                }
            }
        });
    }
    
    /**
     * Returns true and shows nothing when the player's gold covers the cost; for example, gold 50
     * against a need of 80 shows the recharge prompt and returns false.
     */
    public Boolean showNoGoldPanelExtend(double needGoldNum) {
    	PlayerInfo playerInfo = Client.getInstance().getPlayerinfo();
    	double nowGold = playerInfo.playerinfo.getUsergold();
    	if(nowGold>= needGoldNum){
    		return true;
    	}
    	final String[][] btns = new String[][] {
                {ResMgr.getInstance().getString(R.string.language_type_tag_Gocharge), String.valueOf(R.drawable.pub_ico_accept)},
                {ResMgr.getInstance().getString(R.string.language_type_tag_canclebtn), String.valueOf(R.drawable.pub_ico_reject)}
        };
    	final String[] replaces = {Utils.moneyFormat(needGoldNum)};
    	String title = ResMgr.getInstance().getString(R.string.language_type_tag_tip);
    	String content = LanguageXmlMgr.getXmlTextValue(R.string.language_type_tag_noGlod1, replaces);
    	getInstance().messageBox(title,2, content,0, 0, btns,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getInstance().closeTopWindow();
                if(view.getTag().toString().equals(btns[0][0])) {
                    //充值
                    getInstance().popupView(R.layout.recharge_view, RechargeView.class, null, Global.screenWidth,
                            Global.screenHeight, -1, true, true, false);
                }
            }
        });
    	return false;
    }
    
    /**
     * 显示菊花旋转等待
     */
    public void showWaiting(int requestCode) {
    	//仅在游戏登录后显示菊花
    	if (!Global.GAMEKEY.equals("")) {
	        // Built and added to the effect layer on the first call; later calls reuse it and only
	        // make it visible and restart its timer with the new request code.
	        if (_wv == null) {
	            _wv = new WaitingView();
	            _wv.setId(10);
	            _wv.init(_context, Global.screenWidth, Global.screenHeight);
	            if (_wv.getView() == null)
	                return;
	            _effectLayer.addView(_wv.getView());
	        }
	
	        _wv.getView().setVisibility(View.VISIBLE);
	        _wv.starTimer(requestCode);
    	}
    }
    
    /**
     * 打开弹出对话框
     *
     * @param title
     * @param content
     * @param width
     * @param height
     * @param btnNames
     *            按钮名称
     */
    public void messageBox(String title, int contentIcon, CharSequence content, int width, int height,
                           String[][] btnNames, View.OnClickListener btnCallBack) {
        // Zero or negative sizes fall back to the scaled defaults set in init.
        if (width <= 0)
            width = MESSAGE_DEFAULT_W;
        if (height <= 0)
            height = MESSAGE_DEFAULT_H;
        // Id 11 makes the core popupView show the box at once instead of posting show(); the box
        // is never cached here and does not close other windows.
        MessageBox mBox = (MessageBox) popupView(title, 11, MessageBox.class, null, width, height,
                WINDOW_TYPE_DIALOG, 0, false, true, false, false);
        // Null when creation failed, threw, or produced no view; the box then stays unconfigured.
        if (mBox != null) {
            ((DialogWindow) mBox.getPopWindow()).resetAttribute(title, width, height);
            mBox.setContent(content, contentIcon);
            mBox.setButtons(btnNames, btnCallBack);
        }
    }
    
    /**
     * Same as the ten-argument overload with isCache false; the click sound plays even when the
     * popup could not be created.
     */
    public void popupView(int Id, Class<?> cvCls, Object data, int width, int height, int toolBtnLinearLayoutId,
    		boolean isBackBtn, boolean isCloseBtn, boolean killOther) {
    	android.util.Log.v("pop", "弹出面板: " + cvCls.getName());
        popupView("", Id, cvCls, data, width, height, WINDOW_TYPE_VIEW, toolBtnLinearLayoutId,
                isBackBtn, isCloseBtn, killOther, false);
        SoundEffects.getInstance().playSound(SoundEffects.SOUND_CLICK);
    }
    
    /**
     * 
     * @param Id
     * @param cvCls
     * @param data
     * @param width
     * @param height
     * @param toolBtnLinearLayoutId
     * @param isBackBtn
     * @param isCloseBtn
     * @param killOther
     * @param isCache 是否加入到窗口控件缓存中
     */
    public void popupView(int Id, Class<?> cvCls, Object data, int width, int height, int toolBtnLinearLayoutId,
                          boolean isBackBtn, boolean isCloseBtn, boolean killOther, boolean isCache) {
    	android.util.Log.v("pop", "弹出面板: " + cvCls.getName());
        popupView("", Id, cvCls, data, width, height, WINDOW_TYPE_VIEW, toolBtnLinearLayoutId,
                isBackBtn, isCloseBtn, killOther, isCache);
        SoundEffects.getInstance().playSound(SoundEffects.SOUND_CLICK);
    }
    
    /**
     * 对话框
     * @param title
     * @param Id
     * @param cvCls
     * @param data
     * @param width
     * @param height
     * @param killOther
     */
    public void popupDialog(String title, int Id, Class<?> cvCls, Object data, int width, int height,
            boolean killOther) {
        // Unlike the view overloads, this plays no click sound and uses the message defaults for
        // non-positive sizes.
        popupView(title, Id, cvCls, data, width > 0 ? width : MESSAGE_DEFAULT_W, height > 0 ? height
                : MESSAGE_DEFAULT_H, WINDOW_TYPE_DIALOG, 0, false, true, killOther, false);
    }
    
    /**********************************************
     * 背景变暗
     * 
     * @param Id
     * @param cvCls
     * @param width
     * @param height
     */
    public void popupDarkView(int Id, Class<?> cvCls, Object data, int width, int height, int toolBtnLinearLayoutId,
    		boolean isBackBtn, boolean isCloseBtn, boolean killOther) {
        // Identical to popupView except for the darkened window style; never cached.
        popupView("", Id, cvCls, data, width, height, WINDOW_TYPE_DARK, toolBtnLinearLayoutId, isBackBtn,
                isCloseBtn,killOther, false);
        SoundEffects.getInstance().playSound(SoundEffects.SOUND_CLICK);
    }

    /**
     * Returns the shown view, or null on any failure, with the exception logged. A cached instance
     * reuses its existing window, so title, size, style and button arguments only take effect for
     * a newly built one. A new one is made through the class's no-argument constructor and gets
     * data, id and init in that order. The title must be non-null: trim() on null throws, and the
     * catch turns that into a null result.
     */
    private IPopupView popupView(String title, int Id, Class<?> cvCls, Object data, int width, int height, int winStyle,
                                 int toolBtnLinearLayoutId, boolean isBackBtn, boolean isCloseBtn, boolean killOther, boolean isCache) {
        BaseWindow window = null;
        IPopupView popupView = null;
        try {
            // Runs before the cache lookup, so killOther also closes a cached instance that is
            // still on the stack.
            if (killOther)
                closeAllWindow();

            //如果存在缓存
            popupView = getCachePopupViewById(Id);

            if (popupView != null) {
                // A cached view without a window is returned without being pushed or shown.
                if (popupView.getPopWindow() != null) {
                    if (data != null) {
                        popupView.setData(data);
                    }
                    // If this cached instance is still on the stack, pushView's duplicate removal
                    // dismisses and closes it first; it is then pushed again and shown anew.
                    pushView(popupView, winStyle);
                    popupView.getPopWindow().showAtLocation(_popupViewLayer, Gravity.CENTER, 0, 0);

                    // Other ids defer show() by posting it to the view's queue, so it runs after
                    // the window has been shown and laid out.
                    if (Id != 11) {
                        // 延迟显示,让界面加载出来
                        showView(popupView);
                    } else {//提示框，不延迟显示
                        popupView.show();
                    }
                }
            } else {
                // 不存在缓存，新建一个窗口控件
                popupView = (IPopupView) cvCls.newInstance();
                if (data != null) {
                    popupView.setData(data);
                }
                popupView.setId(Id);
                popupView.init(_context, width, height);
                // No view means nothing is built or pushed, and null is returned.
                if (popupView.getView() == null) {
                    popupView = null;
                } else {
                    window = buildWindow(winStyle);
                    window.init(title.trim(), width, height, toolBtnLinearLayoutId, isBackBtn, isCloseBtn);
                    // The three listeners are shared by every window and only post messages, so
                    // they act on whichever window is on top when handled.
                    window.setOnBackBtnClickListener(_backBtnListener);
                    window.setOnCloseBtnClickListener(_closeBtnListener);
                    window.setOnToolBtnClickListener(_toolBtnListener);
                    window.pushContentView(popupView.getView());
                    popupView.setPopWindow(window);
                    pushView(popupView, winStyle);
                    window.showAtLocation(_popupViewLayer, Gravity.CENTER, 0, 0);
                    // 延迟显示,让界面加载出来
                    showView(popupView);

                    // Needs both the global flag from init and this call's flag. The soft
                    // reference lets the collector drop the view, after which the next popup with
                    // this id builds a new one.
                    if (_isUseCache && isCache)
                        _mViewsCache.put(Id, new SoftReference<IPopupView>(popupView));
                }
            }
            return popupView;
        } catch (Exception e) {
            Log.e("exception", "popupView()异常！");
            e.printStackTrace();
            return null;
        }
    }

    private BaseWindow buildWindow(int style) {
        BaseWindow window = null;
        switch (style) {
            case WINDOW_TYPE_VIEW:
                window = new OutsideWindow(_context);
                break;
            case WINDOW_TYPE_DIALOG:
                window = new DialogWindow(_context);
                break;
            case WINDOW_TYPE_DARK:
                window = new OutsideDarkWindow(_context);
                break;
            // WINDOW_TYPE_NULLBG and any unknown style value both get the no-background window.
            default:
                window = new NullBgWindow(_context);
                break;
        }
        return window;
    }

    private void showView(final IPopupView pop) {
        pop.getView().post(new Runnable() {

            @Override
            public void run() {
                pop.show();
            }
        });
    }

    /**
     * Counts every stack entry, including ones whose window has stopped showing but has not yet
     * been popped.
     */
    public int getPopWinNum() {
        return IsVListEmpty() ? 0 : _vList.mll.size();
    }

    /**
     * Only a window that is both present and showing counts; a stack entry whose window was
     * dismissed elsewhere gives false.
     */
    public boolean isShowing(int viewId) {
        boolean res = false;
        for (IPopupView popView : _vList.mll) {
            if (popView.getPopWindow() != null && popView.getId() == viewId && popView.getPopWindow().isShowing()) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * Looks up R.id.maplevel under the parent of the root layer and takes its first child; the
     * result is kept after the first success, and null is returned when there is no context or no
     * match.
     */
    public MapLevel getMapLayer() {
        if (null == _mapLevel && null != _context) {
            ViewGroup vg = (ViewGroup) getPopRootView().getParent();
            vg = (ViewGroup) vg.findViewById(R.id.maplevel);
            if (null != vg)
                _mapLevel = (MapLevel) vg.getChildAt(0);
        }
        return _mapLevel;
    }

    /**
     * Unlike isShowing, this also returns entries whose window is no longer showing.
     */
    public IPopupView getWindow(int viewId) {
        for (IPopupView popView : _vList.mll) {
            if (popView.getPopWindow() != null && popView.getId() == viewId) {
                return popView;
            }
        }
        return null;
    }

    /**
     * Only a showing window with the id is closed, and at most one.
     */
    public void closeWindowById(int contentViewId) {
        IPopupView popTmp = null;
        for (IPopupView popView : _vList.mll) {
            if (popView == null)
                continue;
            BaseWindow pop = popView.getPopWindow();
            if (pop != null && popView.getId() == contentViewId && pop.isShowing()) {
                popTmp = popView;
                pop.dismiss();
                // Runs while the closed entry is still listed; if it was the top, its window is no
                // longer showing, so visiableNext pops it and reveals the next one.
                visiableNext();
                popView.close();
                break;
            }
        }
        // Removal happens after the loop, outside the iteration over the list.
        if (popTmp != null)
            _vList.mll.remove(popTmp);
    }

    /**
     * Like closeWindowById but ignores the showing state and does not reveal the next window;
     * pushView uses it to drop an older entry with the same id.
     */
    private void removeWindowById(int contentViewId) {
        IPopupView popTmp = null;
        for (IPopupView popView : _vList.mll) {
            if (popView == null)
                continue;
            BaseWindow pop = popView.getPopWindow();
            if (pop != null && popView.getId() == contentViewId) {
                popTmp = popView;
                pop.dismiss();
                popView.close();
                break;
            }
        }
        if (popTmp != null)
            _vList.mll.remove(popTmp);
    }

    public FrameLayout getTopWindowEffectLayer() {
        return _effectLayer;
    }

    /**
     * Null when the id was never cached, was removed, or its soft reference has been cleared.
     */
    private IPopupView getCachePopupViewById(int contentViewId) {
        IPopupView popupView = null;
        if (_mViewsCache.get(contentViewId) != null)
            popupView = _mViewsCache.get(contentViewId).get();
        return popupView;
    }

    /**
     * Id 0 asks whether no window is open; a positive id asks whether the top entry has that id. A
     * negative id, or 0 while windows are open, gives false; for example, checkTop(0) with two
     * windows open returns false.
     */
    public boolean checkTop(int id){
        boolean ret = false;
        if(id == 0 && IsVListEmpty()){
            ret = true;
        }
        else if(id > 0 && !IsVListEmpty() && _vList.peek()!=null){
            if(_vList.peek().getId() == id)
                ret = true;
            else
                ret = false;
        }
        return ret;
    }
    private boolean IsVListEmpty() {
        return (_vList == null || _vList.empty());
    }

    public void removeCachePopupViewById(int contentViewId) {
        if (_mViewsCache.get(contentViewId) != null)
            _mViewsCache.remove(contentViewId);
    }

    /**
     * Pops the top entry; a showing window is dismissed and the next one revealed. An entry whose
     * window already stopped showing is still closed, and the recursion also closes the next
     * entry, so a stale entry does not use up one back press. Entries with no window are popped
     * and closed without recursion.
     */
    public void closeTopWindow() {
        if (!IsVListEmpty()) {
            IPopupView popView = _vList.pop();
            if (popView != null) {
                BaseWindow pop = popView.getPopWindow();
                if (pop != null) {
                    if (pop.isShowing()) {
                        pop.dismiss();
                        visiableNext();
                    } else {
                        closeTopWindow();
                    }
                }
                popView.close();
            }
        }
    }
    
    /**
     * Used by closeAllWindow so that, while every window is being closed, the next window is not
     * re-shown after each pop.
     */
    private void closeTopWindowNotNext() {
        if (!IsVListEmpty()) {
            IPopupView popView = _vList.pop();
            if (popView != null) {
                BaseWindow pop = popView.getPopWindow();
                if (pop != null) {
                    if (pop.isShowing()) {
                        pop.dismiss();
                    } else {
                        closeTopWindow();
                    }
                }
                popView.close();
            }
        }
    }

    /**
     * The previous top is read before duplicates are removed. Only WINDOW_TYPE_VIEW hides its
     * content; dialog and dark windows overlay it and leave it visible.
     */
    private void pushView(IPopupView popupView, int winStyle) {
        if (popupView != null) {
            IPopupView view = null;
            if (!IsVListEmpty())
                view = _vList.peek();
            removeWindowById(popupView.getId());
            if (winStyle == WINDOW_TYPE_VIEW && view != null)
                view.getPopWindow().hideContentView();
            popupView.getPopWindow().showContentView();
            _vList.push(popupView);
        }
    }

    /**
     * Pops entries whose window is no longer showing until it finds a showing one and re-shows its
     * content; it stops at an entry that has no window.
     */
    protected void visiableNext() {
        if (!IsVListEmpty()) {
            IPopupView popView = _vList.peek();
            if (popView != null) {
                BaseWindow pop = popView.getPopWindow();
                if (pop != null) {
                    if (pop.isShowing()) {
                        pop.showContentView();
                    } else {
                        _vList.pop();
                        visiableNext();
                    }
                }
            }
        }
    }

    /**
     * Ends because each call pops the top entry while the stack is not empty.
     */
    public void closeAllWindow() {
        while (!IsVListEmpty()) {
            closeTopWindowNotNext();
        }
    }

    /**
     * Forwards the button id to the top showing window and discards non-showing entries on the
     * way; a top entry without a view ignores the click.
     */
    private void topWindowToolBtnClick(int btnId) {
        if (!IsVListEmpty()) {
            IPopupView popView = _vList.peek();
            if (popView != null) {
                BaseWindow pop = popView.getPopWindow();
                if (pop != null) {
                    if (pop.isShowing()) {
                        if (popView.getView() != null) {
                            popView.onToolBtnClick(btnId);
                        }
                    } else {
                        _vList.pop();
                        topWindowToolBtnClick(btnId);
                    }
                }
            }
        }
    }

    /**
     * Shows a caller-made PopupWindow centred on the root layer; it is not added to the stack, so
     * the close methods do not reach it.
     */
    public void popupWindow(PopupWindow window) {
        window.showAtLocation(_rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * All windows are closed first, while the layers and context still exist; clearing the
     * instance makes the next getInstance start over.
     */
    public void destory() {
        closeAllWindow();
        this._ite.destory();
        this._ite = null;
        _rootView.removeAllViews();
        _rootView = null;

        _context = null;
        instance = null;
    }

    private static PopupViewMgr instance;
    private Handler   _handler;
    private MyStack<IPopupView> _vList;
    private SparseArray<SoftReference<IPopupView>>  _mViewsCache;
    private FrameLayout _rootView;
    private FrameLayout _popupViewLayer;
    private FrameLayout _effectLayer;
    private MapLevel _mapLevel;
    /**
     * Static, so it is shared with the nested handler's lookups and cleared only by destory.
     */
    private static Context _context;
    private ImRichTouchEffect _ite;
    private MessageToast _toast = null;
    private WaitingView _wv = null;
    private boolean _isUseCache = false;

    /**
     * The close button closes every window, while the back button closes only the top one.
     */
    private View.OnClickListener _closeBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            Message msg     = _handler.obtainMessage();
            msg.what        = MSG_CLOSE_ALL_WIN;
            _handler.sendMessage(msg);
        }
    };
    
    private View.OnClickListener _backBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            Message msg     = _handler.obtainMessage();
            msg.what        = MSG_CLOSE_TOP_WIN;
            _handler.sendMessage(msg);
        }
    };
    
    private View.OnClickListener _toolBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            Message msg = _handler.obtainMessage();
            msg.what = MSG_TOOLBTN_CLICK;
            // The clicked view's id travels in arg1 and reaches onToolBtnClick of the top window.
            msg.arg1 = arg0.getId();
            _handler.sendMessage(msg);
        }
    };

    /**
     * Static, so it keeps no manager reference and finds the current instance through getInstance
     * each time a message is handled.
     */
    private static class MyPopupViewHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLOSE_TOP_WIN:
                    PopupViewMgr.getInstance().closeTopWindow();
                    break;
                case MSG_CLOSE_ALL_WIN:
                    PopupViewMgr.getInstance().closeAllWindow();
                    break;
                case MSG_TOOLBTN_CLICK:
                    PopupViewMgr.getInstance().topWindowToolBtnClick(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };
}
