/*
 * Renders chat text as HTML with inline emoji images and turns each link into a styled, clickable
 * span. setEmojiText, setNoClickText and setMissionLink each parse HTML, set it on the view, then
 * rebuild the text as a copy with links restyled or stripped. emojiGetter reads emoHeight, which
 * the first two setters refresh from getFontHeight before parsing. A click on a ClickerSpan runs
 * the shared command callback and then LinkFun, which decodes the link and may raise a chat-menu
 * event on the Client.
 */
package com.renronex.imrich.ui.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.ChatInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.LinkText;
import com.renronex.imrich.utils.EmojiUtils;
import com.renronex.imrich.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class EmojiTextView extends TextView {

	/**
	 * Kept so the image getter can open emoji files from the app assets.
	 */
	private Context context;
	/**
	 * Pixel height of every emoji image; replaced by getFontHeight() before each parse.
	 */
	private int emoHeight=20;
	
	/**
	 * Only this constructor adds a text shadow; views inflated from XML get none.
	 */
	public EmojiTextView(Context context) {
		super(context);
		this.context = context;
		this.setShadowLayer(0.1f, 1, 1, Color.BLACK);
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void setEmojiText(String txt){
		// Must be set before Html.fromHtml, which calls emojiGetter synchronously and sizes each
		// image from this value.
		emoHeight = this.getFontHeight();
        String source = EmojiUtils.convertTag(Utils.ToDBC(txt));
        // Without a LinkMovementMethod, touches never reach the ClickableSpans added below.
        this.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence spanned = Html.fromHtml(source, emojiGetter, null);  
        this.setText(spanned);
        CharSequence text = this.getText();
        // Span offsets are read from sp, which keeps its URLSpans, so positions stay valid while
        // the copy in style is edited.
        if (text instanceof Spannable) {
        	int end = text.length();
            Spannable sp = (Spannable) this.getText();  
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);  
            SpannableStringBuilder style = new SpannableStringBuilder(text); 
            if(urls != null) {
	            for(URLSpan url : urls) {
	            	style.removeSpan(url);
	            	ClickerSpan clickerSpan;
	            	// Links whose URL holds "Opt_Type_X" get no colour and no underline; all
	            	// others are coloured and underlined.
	            	if(url.getURL().indexOf("Opt_Type_X")==-1){
	            		// item links are coloured by their quality value
	            		int itemlinkIndex = url.getURL().indexOf("ITEMLINK");
	            		if(itemlinkIndex!=-1){
	            			// The offset 9 skips "ITEMLINK" and one separator character; e.g.
	            			// "ITEMLINK:12^*^..." yields "12", and quality 12 falls in 11–15, so
	            			// the link turns purple.
	            			String tempStr = url.getURL().substring(itemlinkIndex+9, url.getURL().indexOf("^*^"));
                            int Quality = Integer.parseInt(tempStr);
                            if(Quality>=11&&Quality<=15)
                            	style.setSpan(new ForegroundColorSpan(ResMgr.getInstance().getColor(R.color.pub_purple)), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            else if(Quality>=16)
                            	style.setSpan(new ForegroundColorSpan(ResMgr.getInstance().getColor(R.color.public_gold)), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            else
                            	style.setSpan(new ForegroundColorSpan(Color.GREEN), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            		}else
	            			style.setSpan(new ForegroundColorSpan(Color.GREEN), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            		// gCmdRun is the callback every clickable link shares; the span calls it
	            		// before LinkFun.
	            		clickerSpan = new ClickerSpan(url.getURL(),LanguageXmlMgr.gCmdRun,true);
	            	}else
	            		clickerSpan = new ClickerSpan(url.getURL(),LanguageXmlMgr.gCmdRun,false);
	            	style.setSpan(clickerSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	            }
            }
            this.setText(style);   
        }  
	}
	
	/**
	 * Same parse as setEmojiText without the ToDBC step, but every link is removed, leaving plain
	 * styled text with emoji.
	 */
	public void setNoClickText(String txt){
		emoHeight = this.getFontHeight();
        String source = EmojiUtils.convertTag(txt);
        this.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence spanned = Html.fromHtml(source, emojiGetter, null);  
        this.setText(spanned);
        CharSequence text = this.getText();
        if (text instanceof Spannable) {
        	int end = text.length();
            Spannable sp = (Spannable) this.getText();  
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);  
            SpannableStringBuilder style = new SpannableStringBuilder(text); 
            if(urls != null) {
	            for(URLSpan url : urls) {
	            	style.removeSpan(url);
	            }
            }
            this.setText(style);   
        }  
	}
	
	/**
	 * No image getter is passed here, so emoHeight and the emoji assets play no part; links are
	 * stripped as in setNoClickText.
	 */
	public void setMissionLink(String txt){
        this.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence spanned = Html.fromHtml(txt);
        this.setText(spanned);
        CharSequence text = this.getText();
        if (text instanceof Spannable) {
        	int end = text.length();
            Spannable sp = (Spannable) this.getText();  
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);  
            SpannableStringBuilder style = new SpannableStringBuilder(text); 
            if(urls != null) {
	            for(URLSpan url : urls) {
	            	style.removeSpan(url);
	            }
            }
            this.setText(style);   
        }  
	}
	
	
	/**
	 * Resolves an img source name to assets "emo/<name>.png" and returns null when the file cannot
	 * be read.
	 */
	private Html.ImageGetter emojiGetter = new Html.ImageGetter() {  
        public Drawable getDrawable(String source) {  
        	
        	Drawable drawable = null;
        	InputStream is = null;
    		try {
    			is = context.getAssets().open("emo/"+source+".png");
    			drawable = Drawable.createFromStream(is, null);
    		} catch (IOException e) {
    			e.printStackTrace();
    		} finally {
    			if (is != null) {
    				try {
    					is.close();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			}
    		}  

        	if (drawable == null)   
        		return null;   
        	else {   
        		// Scales width to keep the aspect ratio at emoHeight, shifted 3 px right; e.g. a
        		// 40×32 image with emoHeight 22 gets width 22*40/32 = 27, so bounds run from 3 to
        		// 30.
        		drawable.setBounds(3, 0, emoHeight*drawable.getIntrinsicWidth()/drawable.getIntrinsicHeight()+3, emoHeight);   
        		return drawable;   
        	}  
        }
	};
	
 	
	/**
	 * An "event:" prefix is stripped only when it starts the string.
	 */
	public void LinkFun(String e){
    	int eventIndex = e.indexOf("event:");
    	if(eventIndex==0){
    		e = e.substring(6,e.length());
    	}
    	
    	HashMap<String, Object> eventData = new HashMap<String, Object>();
    	eventData = ChatInfo.LinkDeCode(e);
    	if(eventData!=null){
    		String Opt = eventData.get("Opt").toString();
    		// Only "Personal" acts, sending the link Body to observers to open the chat menu;
    		// other Opt values do nothing.
    		if(Opt.equals("Personal"))
    			Client.getInstance().notifyObservers(KEYS.KEY_EVENT_SHOW_CHAT_MENU, 0, eventData.get("Body"));
    		else if(Opt.equals("ShowClub"))
    			;
    		else if(Opt.equals("pvpEvent"))
    			;
    	}
    }
	
	public int getFontHeight()   
	{   
	    float fontSize = this.getTextSize();
	    // A fresh Paint carrying only the view's text size is used, so the view's own typeface is
	    // not measured.
	    Paint paint = new Paint();   
	    paint.setTextSize(fontSize);  
	    Paint.FontMetrics fm = paint.getFontMetrics();   
	    // From the top of the tallest glyph to the descent, rounded up, plus 2 px; e.g. top -23.2
	    // and descent 5.1 give ceil(28.3) + 2 = 31.
	    return (int)Math.ceil(fm.descent - fm.top) + 2;   
	} 
	
	private class ClickerSpan extends ClickableSpan{
		private Boolean underLine =false;
		private LinkText.CallBack mcb;
		private String cmdString;

		ClickerSpan(String command,LinkText.CallBack _cb,Boolean _underLine){
			cmdString = command;
			mcb = _cb;
			underLine = _underLine;
		}
		
		@Override
		public void updateDrawState(TextPaint ds) {
			if(underLine)
				ds.setUnderlineText(true);
			else
				ds.setUnderlineText(false);
		}

		/**
		 * The callback runs first, then LinkFun handles the same command string.
		 */
		public void onClick(View widget){
			if (mcb != null)
				mcb.onClick(cmdString);
			
			LinkFun(cmdString);
		}
	}

}
