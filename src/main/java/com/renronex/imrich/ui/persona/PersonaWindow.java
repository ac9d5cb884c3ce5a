/*
 * Tabbed personal-information window holding three content panes: information, managerial and
 * daily. init sets up the base window, initializes each pane and adds it as a tab. Tool-button
 * clicks open a help popup only when a particular inner tab is showing.
 */
package com.renronex.imrich.ui.persona;

import android.content.Context;

import com.renronex.imrich.R;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.ui.base.BaseTabWindow;
import com.renronex.imrich.ui.help.HelpView;
import com.renronex.imrich.ui.manager.PopupViewMgr;

/**
 * 
 * 个人信息面板
 * 
 */
public class PersonaWindow extends BaseTabWindow {

	/** 详细信息 */
	private PersonaInformationContent content1 = new PersonaInformationContent();

	/** 个人管理 */
	private PersonaManagerialContent content2 = new PersonaManagerialContent();

	/** 日常事务 */
	private PersonaDailyContent content3 = new PersonaDailyContent();

	@Override
	public void init(Context context, int width, int height) {
		// The base window is initialized before any tab is added.
		super.init(context, width, height);

		// Only the information pane gets a reference back to this window.
		content1.setBaseWindow(this);

		/** 初始化 */
		content1.init(context);
		content2.init(context);
		content3.init(context);

		/** 添加 */
		addTab(context.getString(R.string.persona_information), content1);
		addTab(context.getString(R.string.persona_managerial), content2);
		addTab(context.getString(R.string.persona_daily), content3);
	}

	@Override
	public void show() {
		getPopWindow().hideToolsBtn();
		super.show();
	}

	@Override
	public void onToolBtnClick(int btnId) {
		super.onToolBtnClick(btnId);
		// Help opens only when the outer tab is 0 and the information pane's inner tab is 1. The
		// help view receives "49" as its data.
		if (this.getCurrentIndex() == 0 && content1.getCurrentIndex() == 1) {
			PopupViewMgr.getInstance().popupView(ViewKeys.VK_HELP_VIEW,
					HelpView.class, "49", Global.screenWidth,
					Global.screenHeight, 0, true, true, false);
		}
	}
}
