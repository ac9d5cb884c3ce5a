/*
 * Help popup with a single tab: a secretary image beside a list of text rows for one help topic.
 * init builds the views and picks the image from the player's secretary id. show reads the topic
 * id from the start of a "id|..." data string. It then loads xml/explain.xml once into two caches
 * keyed by id, puts the topic title on the tab button and rebuilds the rows. Topics not found in
 * the XML leave the title unchanged and the list empty.
 */
package com.renronex.imrich.ui.help;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.ui.popup.TabHostFixedStyle;
import com.renronex.imrich.utils.ComponentUtil;
import com.renronex.imrich.utils.Utils;

import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class HelpView extends IPopupView 
{
	
	private TabHost _host;
	private LayoutInflater layoutInflater;
	/**
	 * Per topic id, the rows to show; titleCache holds the tab title for the same ids.
	 */
	private SparseArray<String[]> contentCache;

	private SparseArray<String> titleCache;
	private Button btn;
	private Context _content;
	private RelativeLayout mainLL;
	private String secretaryId;
	private int fontColor;
	private String paramObj;
	private int showId=1;
	private LinearLayout secretaryContent;
	
	//////////////////////////////////////////////////////////////////////////////
	
	@Override
	public View getView() 
	{
		return _host;
	}

	@Override
	public void init(Context context, int width, int height) 
	{
		this._content=context;
		_host = new TabHostFixedStyle(context);
		_host.setup();
		layoutInflater=LayoutInflater.from(context);
		mainLL = (RelativeLayout) layoutInflater.inflate(R.layout.public_help_view,null,false);
		// The inflated layout has to be inside the tab content so setContent(R.id.public_help_ll)
		// can find that view by id.
		_host.getTabContentView().addView(mainLL);
		TabHost.TabSpec mspec = _host.newTabSpec("");
		mspec.setIndicator(TabHostFixedStyle.createTabBtn(context, ""))
		.setContent(R.id.public_help_ll);
		_host.addTab(mspec);
		secretaryId = Client.getInstance().getPlayerinfo().playerinfo.getSecretary();
		ImageView seImg = (ImageView) mainLL.findViewById(R.id.public_help_secretary_img);
		seImg.setImageDrawable(ResMgr.getInstance().getDrawableFromAssets("secretary/secretary"+secretaryId+".png"));
		secretaryContent = (LinearLayout) mainLL.findViewById(R.id.public_help_secretary_content);
		fontColor=_content.getResources().getColor(android.R.color.white);
		RelativeLayout tabBar=(RelativeLayout) _host.getTabWidget().getChildAt(0);
		// The tab's button is the first child of the first tab indicator, and setTitle writes the
		// topic title onto it.
		btn=(Button)tabBar.getChildAt(0);
		
		titleCache=new SparseArray<String>();
		contentCache=new SparseArray<String[]>();	
		// Posted so the size fix runs after layout, when the parent views have sizes.
		secretaryContent.post(new Runnable() { public void run() {ComponentUtil.fixSEC_CON_TV_SIZE((ViewGroup)secretaryContent.getParent(),(ViewGroup)((ViewGroup) secretaryContent.getParent()).getParent());}});	
	}

	@Override
	public void show() 
	{
		paramObj = (String)getData();
		// Example: "3|abc" gives 3; a non-numeric start throws NumberFormatException.
		showId = Integer.parseInt(paramObj.split("\\|")[0]);
		loadXml();
		setTitle();
		setContent();
	}

	@Override
	public void close() 
	{

	}
	
	//////////////////////////////////////////////////////////////////////////////

	private void setTitle()
	{
		String title = titleCache.get(this.showId);
		if(title!=null)
		{
			btn.setText(title);
		}
	}
	
	private void setContent()
	{
		// Cleared on every show so rows from the last topic do not remain.
		secretaryContent.removeAllViews();
		String[] str=contentCache.get(this.showId);
		if(str==null)return;
		for (int i = 0; i < str.length; i++) 
		{
			// Blank segments, such as those from two tabs in a row, are skipped.
			if(str[i].trim().equals(""))continue;
			LinearLayout l=new LinearLayout(_content);
			ImageView img=new ImageView(_content);
			img.setBackgroundResource(R.drawable.pub_foregrounding);
			TextView txt=new TextView(_content);
			txt.setTextColor(fontColor);
			txt.setTextSize(14); 
			txt.setShadowLayer(0.1F, 1F, 1F, 0xff000000);
			txt.setText(str[i]);
			l.addView(img);
			l.addView(txt);
			secretaryContent.addView(l);
		}
	}
	
	private void loadXml()
	{
		// Parsed once per instance; after a failed parse the caches stay empty, so the next show
		// tries again.
		if(titleCache.size()>0)return;
		String xml = Utils.getFromAsset("xml/explain.xml");
		Document document;
		try 
		{
			document = DocumentHelper.parseText(xml);
			Element root = document.getRootElement();
			for(Iterator<?> iter = root.elementIterator("s"); iter.hasNext();)
			{
			Element recordsEle = (Element)iter.next();
			int id=Integer.parseInt(recordsEle.attributeValue("id"));
			titleCache.put(id, recordsEle.attributeValue("t"));
			// The element text is trimmed and split on tabs, one row per piece: "A\tB" gives
			// ["A","B"].
			contentCache.put(id, recordsEle.getStringValue().trim().split("\t"));
			}
		} catch (DocumentException e) 
		{
		// Parse errors are only logged, so nothing is shown for any topic.
		e.printStackTrace();
		}
	}
}
