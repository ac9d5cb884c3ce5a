/*
 * Popup that shows one talent card's image and description, with Use and Compose buttons. show
 * reads a map with "id" and "useable" from getData, fills the text, decides whether the button bar
 * is visible and registers the popup as an observer; close unregisters it. Use sends a
 * HunterUI.UseCard request, and handleEvent receives the reply: it closes the popup, asks for
 * fresh storage info and offers to open the new staff member's info view. Compose closes the popup
 * and broadcasts the card id to other observers. init must run before show, because show writes
 * into the views that init builds.
 */
package com.renronex.imrich.ui.headhunting;

import android.content.Context;
import android.content.res.Resources;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.renronex.imrich.ui.staff.StaffInfoView;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.TextSpanUtil;
import com.renronex.imrich.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class TalentCard extends IPopupView implements IObserver
{
	
	/**
	 * View id for the button bar, so the details area can be placed above it with
	 * RelativeLayout.ABOVE; the char widens to an int.
	 */
	private static final char BTN_LAYOUT_ID = 0xfa3;
	
	private RelativeLayout view;
	private ImageView cardImage;
	private Button btnUse;
	private Button btnCompose;
	private TextView txtDetails;
	private Resources mRes;
	private LinearLayout btnContentView;
	/**
	 * Set in show, then read by the click listener and by handleEvent's message text.
	 */
	private int cardID;
	
	//////////////////////////////////////////////////////////////////////////
	
	@Override
	public View getView() 
	{
		return view;
	}

	@Override
	public void init(Context context, int width, int height) 
	{
		mRes = context.getResources();

		view = new RelativeLayout(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		view.setDrawingCacheEnabled(false);
		view.setBackgroundResource(R.drawable.small_popview_inside_bg);
		
		btnContentView = new LinearLayout(context);
		btnContentView.setId(BTN_LAYOUT_ID);
		btnContentView.setGravity(Gravity.CENTER);
		btnContentView.setDrawingCacheEnabled(false);
		// Hidden until show decides from the card id and the "useable" flag.
		btnContentView.setVisibility(View.GONE);
		btnContentView.setBackgroundResource(R.drawable.small_popview_btnbar_bg);
		
		btnUse = ComponentUtil.getComponents(context).getSmallButton();
		btnUse.setText(R.string.lan_headhunting_type_tag_useLable);
		btnUse.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.pub_ico_accept, 0, 0, 0);
		// Both buttons share one listener, which tells them apart by the view instance.
		btnUse.setOnClickListener(cardOnClickListener);
		btnContentView.addView(btnUse);
		
		btnCompose = ComponentUtil.getComponents(context).getSmallButton();
		btnCompose.setText(R.string.lan_headhunting_type_tag_synthesis);
		btnCompose.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ico_compose, 0, 0, 0);
		btnCompose.setOnClickListener(cardOnClickListener);
		btnContentView.addView(btnCompose);
		
		LinearLayout _detailsView = new LinearLayout(context);
		int paddingDV = (int)mRes.getDimension(R.dimen.public_content_padding);
		_detailsView.setPadding(paddingDV, 0, paddingDV, 0);
		_detailsView.setOrientation(LinearLayout.HORIZONTAL);
		_detailsView.setGravity(Gravity.CENTER);
		
		cardImage = new ImageView(context);
		cardImage.setAdjustViewBounds(true);
		cardImage.setBackgroundResource(R.drawable.trade_cargo_periphery_defualt);
		_detailsView.addView(cardImage);
		
		txtDetails = new TextView(context);
		// Lets a long description scroll inside the text view.
		txtDetails.setMovementMethod(ScrollingMovementMethod.getInstance());
		txtDetails.setTextColor(mRes.getColor(R.color.public_text_info));
		txtDetails.getPaint().setShadowLayer(0.1F, 1F, 1F, 0xff000000);
		txtDetails.setPadding(paddingDV/2, paddingDV/2, 0, paddingDV/2);
		txtDetails.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRes.getDimension(R.dimen.public_text_info));	
		_detailsView.addView(txtDetails);

		RelativeLayout.LayoutParams detailsLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		detailsLP.addRule(RelativeLayout.ABOVE, BTN_LAYOUT_ID);
		view.addView(_detailsView, detailsLP);
		
		RelativeLayout.LayoutParams rllb = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rllb.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		view.addView(btnContentView, rllb);
	}

	@Override
	public void show() 
	{
		// Registers on every show; close removes the registration.
		Client.getInstance().registerObserver(this);	
		HashMap<?,?> data = (HashMap<?, ?>)getData();
		// The map must hold an Integer "id", and for non-zero ids an Integer "useable"; a missing
		// value fails when it is unboxed.
		cardID = (Integer)data.get("id");
		// Example: id 5 loads "images/headhunting/cards/5.jpg".
		cardImage.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets("images/headhunting/cards/"+cardID+".jpg"));
		 
		// Two colours for the two text parts below: gold for the type heading, the info colour for
		// the details.
		int[] ca = new int[]{mRes.getColor(R.color.public_gold),mRes.getColor(R.color.public_text_info)};
		String type;
		String details;
		
		// Id 0 is the contract card: fixed texts and no buttons.
		if(cardID == 0)
		{
			 type = mRes.getString(R.string.lan_headhunting_type_tag_Talentcontract);
			 details = mRes.getString(R.string.lan_headhunting_type_tag_TalentcontractInfo);
			 // Visibility is written only when it would change.
			 if(btnContentView.getVisibility() != View.GONE)btnContentView.setVisibility(View.GONE);
		}
		else
		{
			// The card name comes from the language key "language_type_tag_build" + id, put into
			// the card-name template.
			type = LanguageXmlMgr.getXmlTextValue(R.string.lan_headhunting_type_tag_carName, 
				new String[]{LanguageXmlMgr.getContent("language_type_tag_build"+cardID,null,null)});
			// Id 18 uses the "Max" explanation; both templates get the type name in place of {S0}.
			if(cardID == 18)
			{
				details = mRes.getString(R.string.lan_headhunting_type_tag_explainContentLableMax)
						.replace("{S0}", type);
			}
			else
			{
				details = mRes.getString(R.string.lan_headhunting_type_tag_explainContentLable)
						.replace("{S0}", type);
			}
			
			// A "useable" of 0 hides both buttons; any other value shows them.
			if((Integer)data.get("useable") == 0)
			{
				 if(btnContentView.getVisibility() != View.GONE)btnContentView.setVisibility(View.GONE);
			}
			else
			{
				if(btnContentView.getVisibility() != View.VISIBLE)btnContentView.setVisibility(View.VISIBLE);
			}
		}
		// The heading, a blank line, then the details, each in its own colour.
		txtDetails.setText(TextSpanUtil.getSpannableText(new String[]{type+"\n\n",details}, ca));
	}

	@Override
	public void close() 
	{
		Client.getInstance().unRegisterObserver(this);
	}
	
	//////////////////////////////////////////////////////////////////////////

	@Override
	public void handleEvent(int iEvent, int iResultCode, Object aData) 
	{
		// Only the use-card reply is handled; iResultCode is not checked.
		switch(iEvent)
		{
			case KEYS.KEY_NET_HUNTERUI_USECARD:
				PopupViewMgr.getInstance().closeTopWindow();
				// Asks for fresh storage info, since using a card changes what is stored.
				Client.getInstance().sendRequest(KEYS.KEY_NET_HUNTERUI_GETSTORAGE_INFO,"HunterUI.getStorageInfo",null);
				// The reply JSON becomes a map; "StaffId" and "staffname" are read from it below.
				final HashMap<?,?> tci = (HashMap<?,?>)Utils.getObjFromeJSONObject((JSONObject)aData, HashMap.class);
				final String btnSure = mRes.getString(R.string.lan_headhunting_type_tag_viewEmployees);
				View.OnClickListener btnOCL = new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						PopupViewMgr.getInstance().closeTopWindow();
						// The box's single button carries its label as its tag, so a match means
						// "view employee".
						if(v.getTag().equals(btnSure))
						{
							// StaffId goes through Double because it may come as text such as
							// "12.0", which gives 12.
							PopupViewMgr.getInstance().popupView(ViewKeys.VK_STAFF_INFO_VIEW,StaffInfoView.class,
									Integer.valueOf(Double.valueOf(tci.get("StaffId").toString()).intValue()),
									Global.panelWidth,Global.panelHeight,
									R.layout.help_tool_btn,
									true,true,false);
						} 
					}
				};
				// The body fills the template with the card name and the staff name; one button,
				// labelled btnSure and paired with "0".
				PopupViewMgr.getInstance().messageBox(
						mRes.getString(R.string.lan_headhunting_type_title_talentsGetTitle),
						0,
						LanguageXmlMgr.getXmlTextValue(R.string.lan_headhunting_type_tag_getTalentsContent, 
								new String[]{LanguageXmlMgr.getContent("language_type_tag_build"+cardID,null,null),
						tci.get("staffname").toString()}),0,0,
						new String[][]{{btnSure,0+""}},btnOCL);
			break;
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	private View.OnClickListener cardOnClickListener = new View.OnClickListener() 
	{	
		@Override
		public void onClick(View v) 
		{
			  // Compose sends no request; it hands the card id to the other observers under the
			  // synthesis key.
			  if(v.equals(btnCompose))
			  {
				  PopupViewMgr.getInstance().closeTopWindow();
				  Client.getInstance().notifyObservers(KEYS.KEY_NET_NOTIFY_SYNTHESIS,0,cardID);
			  }
			  else if(v.equals(btnUse))
			  {
				  // Use sends a request with a waiting indicator; the result comes back through
				  // handleEvent.
				  HashMap<String,Object> argUSE = new HashMap<String, Object>();
				  argUSE.put("cardId", cardID);
				  Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_HUNTERUI_USECARD,"HunterUI.UseCard",argUSE);
			  } 
		}
	};
}
