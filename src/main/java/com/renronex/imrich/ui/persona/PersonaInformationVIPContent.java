/*
 * Shows the VIP tab: the level, the progress toward the next level and effect text built from the
 * VIP level, with a button that opens recharge or one that opens the improve window. init inflates
 * the layout and wires the buttons, so it must run before getView or onRefresh. onShow shows the
 * host popup's tool buttons and refreshes, and onHide hides them again. setBaseWindow supplies
 * that host popup and may never be called.
 */
package com.renronex.imrich.ui.persona;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.interfaces.ISetIPopupView;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.recharge.RechargeView;
import com.renronex.imrich.utils.ResourcesUtils;

public class PersonaInformationVIPContent implements IWindow,ISetIPopupView
{
	private View _view;
	private Context _context;
	private Button _activeButton;
	private Button _improveButton;
	private ImRichProgressBar _vipProgress;
	private TextView _vipLevelText;
	private TextView _vipEffect;

	/**
	 * May stay null; onShow and onHide skip the tool buttons in that case.
	 */
	private IPopupView _iPopupView;
	
	public void setBaseWindow(IPopupView window)
	{
		_iPopupView=window;
	}
	
	public void init(Context context)
	{
		_context = context;
		// Inflated without a parent; getView returns this root for the host to attach.
		_view = LayoutInflater.from(context).inflate(R.layout.persona_information_vip, null);
		_activeButton = (Button)_view.findViewById(R.id.button1);
		_improveButton = (Button)_view.findViewById(R.id.button2);
		_vipLevelText = (TextView)_view.findViewById(R.id.textView1);
		_vipProgress = (ImRichProgressBar)_view.findViewById(R.id.imRichProgressBar1);
		_vipEffect = (TextView)_view.findViewById(R.id.textView2);
		_activeButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Opens recharge at full panel size.
				PopupViewMgr.getInstance().popupView(
						ViewKeys.RECHARGE_VIEW,
						RechargeView.class, null,
						Global.panelWidth,
						Global.panelHeight,
						-1,false,true,true);
			}
		});
		_improveButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Opens the VIP improve window at full panel size.
				PopupViewMgr.getInstance().popupView(
						ViewKeys.PERSONA_VIP_IMPROVE_WINDOW,
						PersonaImproveWindow.class, null,
						Global.panelWidth,
						Global.panelHeight,
						0,true,true, false);
			}
		});
	}
	
	public View getView()
	{
		return _view;
	}
	
	public void onShow()
	{
		//显示工具按钮
		if(_iPopupView!=null)
			_iPopupView.getPopWindow().showToolsBtn();
		onRefresh();
	}
	
	public void onHide()
	{
		//关闭全部工具按钮
		if(_iPopupView!=null)
			_iPopupView.getPopWindow().hideToolsBtn();
	}
	
	public void onRefresh()
	{
		PersonaInfo info = Client.getInstance().getPersonaInfo();
		if(info != null)
		{
			PersonaInfo.PerinfoDescription description = info.getPerinfoDescription();
			// Per the branch comments, 0 means not opened, -1 an ordinary player, and 1 to 49
			// opened but not maxed; full level needs level 50 or more plus isFullLevel.
			int vipLevel = info.getVipLevel();
			String tmp = "";
			String pre = "persona_type_tag_vip_effect_";
			int id;
			//未开通
			if(vipLevel == 0)
			{
				// The pattern matches placeholders such as "{S1}" or "{s12}" and is passed along
				// with NextShopAdd as the replacement value.
				tmp += LanguageXmlMgr.replaceRegex(_context.getString(R.string.persona_type_tag_currVip_txt_0), "\\{[Ss]{1}(\\d+)\\}", String.valueOf(description.NextShopAdd));
				tmp += _context.getString(R.string.persona_type_tag_vip_effect_1);
			}
			//普通玩家
			else if(vipLevel == -1)
			{
				tmp += LanguageXmlMgr.replaceRegex(_context.getString(R.string.persona_type_tag_templvipeffect), "\\{[Ss]{1}(\\d+)\\}", String.valueOf(description.NextShopAdd));
				tmp += LanguageXmlMgr.replaceRegex(_context.getString(R.string.persona_type_tag_currVip_txt_0), "\\{[Ss]{1}(\\d+)\\}", String.valueOf(description.NextShopAdd));
				tmp += _context.getString(R.string.persona_type_tag_vip_effect_1);
			}
			//满级
			else if(info.isFullLevel() && vipLevel >= 50)
			{
				tmp += LanguageXmlMgr.replaceRegex(_context.getString(R.string.persona_type_tag_currVip_txt), "\\{[Ss]{1}(\\d+)\\}", String.valueOf(description.CurrentShopAdd));
			}
			//开通未满级
			else if(!info.isFullLevel() && vipLevel > 0 && vipLevel < 50)
			{
				tmp += LanguageXmlMgr.replaceRegex(_context.getString(R.string.persona_type_tag_currVip_txt), "\\{[Ss]{1}(\\d+)\\}", String.valueOf(description.CurrentShopAdd));
				// Builds the resource name from the level, for example level 3 gives
				// "persona_type_tag_vip_effect_3"; the text is appended only if the lookup returns
				// a positive id, so a level with no effect string adds nothing.
				id = ResourcesUtils.getId(R.string.class, pre + vipLevel);
				if(id > 0)
				{
					tmp += _context.getString(id);
				}
				tmp += LanguageXmlMgr.replaceRegex(_context.getString(R.string.persona_type_tag_nextVip_txt), "\\{[Ss]{1}(\\d+)\\}", String.valueOf(description.NextShopAdd));
				id = ResourcesUtils.getId(R.string.class, pre + (vipLevel + 1));
				if(id > 0)
				{
					tmp += _context.getString(id);
				}
			}
			// Removes a number and the single character after it that follow a newline, for
			// example "\n2.Bonus" becomes "\nBonus"; "." here matches any character.
			tmp = tmp.replaceAll("\\n[\\d]+.", "\n");
			_vipEffect.setText(tmp);
			// At level 0 or below, only activate shows; at exactly 50, neither shows; any other
			// level, including above 50, shows improve.
			if(vipLevel <= 0)
			{
				_activeButton.setVisibility(View.VISIBLE);
				_improveButton.setVisibility(View.GONE);
			}
			else if(vipLevel == 50)
			{
				_activeButton.setVisibility(View.GONE);
				_improveButton.setVisibility(View.GONE);
			}
			else
			{
				_activeButton.setVisibility(View.GONE);
				_improveButton.setVisibility(View.VISIBLE);
			}
			if(vipLevel > 0)
			{
				// Progress runs from front to back, for example front 30 and back 100 shows
				// "30/100".
				_vipLevelText.setText(String.valueOf(info.getVipLevel()));
				_vipProgress.setMax(info.getLevelProcessBack());
				_vipProgress.setProgress(info.getLevelProcessFront());
				_vipProgress.setText(info.getLevelProcessFront() + "/" + info.getLevelProcessBack());
			}
			else
			{
				_vipLevelText.setText(R.string.persona_type_tag_noactive);
				// An inactive VIP gets an empty bar and a "not active" label.
				_vipProgress.setMax(0);
				_vipProgress.setProgress(0);
				_vipProgress.setText(R.string.persona_type_tag_vipprelang0);
			}
		}
	}

	/**
	 * Always returns null.
	 */
	public Rect[] getRects()
	{
		return null;
	}
	
}
