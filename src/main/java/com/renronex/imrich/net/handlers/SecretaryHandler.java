/*
 * Turns replies for suggestions, city news and mail into info objects stored on the Client, then
 * notifies observers under the same key with null so that they read the client fields. Conversion
 * goes through Utils.getObjFromeJSONObject. Suggestion and news objects run dressSelf only when
 * conversion gave a non-null result. Delete and send confirmations pass the raw reply string to
 * client.showSucceedMsg.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.CityNewsInfo;
import com.renronex.imrich.info.CityNewsListInfo;
import com.renronex.imrich.info.InteractiveInfo;
import com.renronex.imrich.info.MessageInfo;
import com.renronex.imrich.info.MessageListInfo;
import com.renronex.imrich.info.MessageReplyListInfo;
import com.renronex.imrich.info.SuggestionInfo;
import com.renronex.imrich.info.SuggestionlistInfo;
import com.renronex.imrich.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecretaryHandler implements IHandlerCallback {

	/**
	 * Every branch returns false; keys without a case are ignored.
	 */
	@Override
	public boolean handleMessage(Message msg, Client client, Object obj) {
		switch (msg.what) {
		case KEYS.KEY_NET_INTERACTIVE_NOREADNUM:
		{
			JSONObject jsonData = (JSONObject)obj;
			// The converted object is stored even if it is null.
			client.setInteractiveInfo(Utils.getObjFromeJSONObject(jsonData,InteractiveInfo.class));
			
			client.notifyObservers(msg.what, 0, null);
		}					
			break;
		case KEYS.KEY_NET_TIPLIST:
		{
			JSONObject jsonData = (JSONObject)obj;
			SuggestionlistInfo sugInfo = Utils.getObjFromeJSONObject(jsonData,SuggestionlistInfo.class);
			// The list is stored before dressSelf runs, so the stored object is the one that gets
			// dressed.
			client.setSuggInfo(sugInfo);
			if(sugInfo != null)
			{
				sugInfo.dressSelf();				
			}
			
			client.notifyObservers(msg.what, 0, null);
		}	
			break;
		case KEYS.KEY_NET_TIPSHOW:
		{
			// Only a reply whose suggestinfo is a JSON object is converted. Otherwise the only
			// notification sent is KEY_MSG_CLOSE_WAITING_UI, and the stored suggestion is left
			// unchanged.
			if( ((JSONObject)obj).opt("suggestinfo") instanceof JSONObject )
			{
				SuggestionInfo.ClassType1 info1 = null;
				SuggestionInfo.ClassType2 info2 = null;
				JSONObject jsobj = ((JSONObject)obj).optJSONObject("suggestinfo");
			
				// optLong gives 0 when titlemid is missing, which matches neither id below and
				// leaves both typed parts null.
				long id = jsobj.optLong("titlemid");
				try
				{
					
					// For this id the typed part is read first, and then contentparameter is
					// replaced with JSON null before the generic SuggestionInfo conversion below
					// reads the object.
					if (id == 1220010001)
					{										
						info1 = Utils.getObjFromeJSONObject(
								jsobj,
								SuggestionInfo.ClassType1.class);
						 
						jsobj.put( "contentparameter", JSONObject.NULL);
				
						((JSONObject)obj).put( "suggestinfo", jsobj );	
						
					} else if (id == 1280001005)
					{
						info2 = Utils.getObjFromeJSONObject(
								jsobj,
								SuggestionInfo.ClassType2.class);
				
						// For this id, index 2 of contentparameter is overwritten with an empty
						// string after the typed read, and put pads a shorter array with nulls. If
						// the field is absent, getJSONArray throws, and the exception skips both
						// storing and notifying.
						JSONArray ja = jsobj.getJSONArray( "contentparameter" );
						ja.put( 2, "" );
						jsobj.put( "contentparameter", ja );
						
						((JSONObject)obj).put( "suggestinfo", jsobj );						
					}
					
					JSONObject jsonData = (JSONObject)obj;
					SuggestionInfo curSelSuggInfo = Utils.getObjFromeJSONObject(jsonData,
							SuggestionInfo.class);
					
					// dressSelf receives whichever typed part was read, or null when the id
					// matched neither.
					Object obj1 = info1 != null ? info1 : info2;
						
					client.setCurSelSuggInfo(curSelSuggInfo);
					if(curSelSuggInfo != null)
					{
						curSelSuggInfo.dressSelf(obj1);
					}
					
					client.notifyObservers(msg.what, 0, null );
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			} 
			else
			{
				client.notifyObservers(KEYS.KEY_MSG_CLOSE_WAITING_UI, 0, null );
			}							
		}
			break;			
		case KEYS.KEY_NET_NEWSLIST:
		{
			JSONObject jsonData = (JSONObject)obj;
			CityNewsListInfo cityNews = Utils.getObjFromeJSONObject(jsonData,CityNewsListInfo.class);
			
			client.setCityNews(cityNews);
			if(cityNews != null)
			{
				cityNews.dressSelf();
			}
			
			client.notifyObservers(msg.what, 0, null);
		}	
			break;			
		case KEYS.KEY_NET_NEWSSHOW:
		{
			JSONObject jsonData = (JSONObject)obj;
			CityNewsInfo curSelCityNews = Utils.getObjFromeJSONObject(jsonData,CityNewsInfo.class);
			
			client.setCurSelCityNews(curSelCityNews);
			if(curSelCityNews != null)
			{
				curSelCityNews.dressSelf();
			}
			
			client.notifyObservers(msg.what, 0, null );
		}
			break;
		case KEYS.KEY_NET_GETMAILBOX:
		{
			JSONObject jsonData = (JSONObject)obj;
			MessageListInfo msgListInfo = Utils.getObjFromeJSONObject(jsonData,MessageListInfo.class);
			client.setMsgListInfo(msgListInfo);
			
			client.notifyObservers(msg.what, 0, null);
		}
			break;
		case KEYS.KEY_NET_GETMAILSHOW:
		{
			JSONObject jsonData = (JSONObject)obj;
			MessageInfo curSelMsgInfo = Utils.getObjFromeJSONObject(jsonData, MessageInfo.class);
			client.setCurSelMsgInfo(curSelMsgInfo);
			
			client.notifyObservers(msg.what, 0, null);
		}
			break;
		case KEYS.KEY_NET_SENDMAILBOX:
		{
			JSONObject jsonData = (JSONObject)obj;
			MessageReplyListInfo msgReplyListInfo = Utils.getObjFromeJSONObject(
															jsonData,
															MessageReplyListInfo.class);
			client.setMsgReplyListInfo(msgReplyListInfo);
			
			client.notifyObservers(msg.what, 0, null);
		}
			break;
		case KEYS.KEY_NET_DELSUGGESTION:
			// For the confirmation keys, msg.obj is the raw reply string and is shown as given.
			// strMsg is declared here and reused by the next two cases, because all cases share
			// one switch scope.
			String strMsg = (String)msg.obj;
			client.showSucceedMsg( strMsg, msg.what );
			client.notifyObservers(msg.what, 0, null);
			break;
		case KEYS.KEY_NET_DELMAIL:
			strMsg = (String)msg.obj;
			client.showSucceedMsg( strMsg, msg.what );
			client.notifyObservers(msg.what, 0, null);
			break;
		case KEYS.KEY_NET_SENDMAIL:
			strMsg = (String)msg.obj;
			client.showSucceedMsg( strMsg, msg.what );
			client.notifyObservers(msg.what, 0, null);
			break;
		// A deleted reply only notifies; no message is shown.
		case KEYS.KEY_NET_DELREPLYMAIL:
			client.notifyObservers(msg.what, 0, null);
			break;
		}
		return false;
	}

}
