/*
 * Processes character, skill, nickname and daily-routine replies. Each handled case parses the raw
 * JSON string in msg.obj itself. It either maps part of its "body" onto an info object kept on the
 * Client, or turns the codes in its "message" object into localized popups. A shared call after
 * the switch notifies observers with the raw string, so every handled key notifies even when
 * parsing failed. Unknown keys return early without notifying, and handleMessage always returns
 * false.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.google.gson.Gson;
import com.renronex.imrich.R;
import com.renronex.imrich.animationmanage.AnimationController;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.info.persona.PersonaDailyExecuteInfo;
import com.renronex.imrich.info.persona.PersonaDailyListInfo;
import com.renronex.imrich.info.persona.PersonaSkillInfo;
import com.renronex.imrich.info.persona.PersonaSkillListInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.utils.ResourcesUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 角色协议处理handler
 */
public class PersonaHandler implements IHandlerCallback {

    /**
     * 遍历注册在client上的所有事件处理器的接口
     * 
     * @param msg
     *            当前待处理的事件key
     * @param client
     *            Client
     * @param data
     *            该事件key对应的附属数据
     */
    @Override
    public boolean handleMessage(Message msg, Client client, Object data) {

        switch (msg.what) {
        case KEYS.KEY_NET_PERSONAINFO: {
            // 主角信息
            try {
                Gson gson = new Gson();
                JSONObject json = new JSONObject((String) msg.obj);
                JSONObject body = json.getJSONObject("body");
                // The character info sits one level deeper, under body.PersonaInfo, and is passed
                // to setPersonaInfo.
                JSONObject personaInfo = body.getJSONObject("PersonaInfo");
                PersonaInfo mPersonaInfo = gson.fromJson(personaInfo.toString(), PersonaInfo.class);
                client.setPersonaInfo(mPersonaInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
            break;
        case KEYS.KEY_NET_PLAYER_NAME_CARD: {
            try {
                Gson gson = new Gson();
                JSONObject json = new JSONObject((String) msg.obj);
                JSONObject body = json.getJSONObject("body");
                JSONObject personaInfo = body.getJSONObject("PersonaInfo");
                // Uses the same nested layout as the character info but is stored in nameCardInfo,
                // apart from the data given to setPersonaInfo.
                client.nameCardInfo = gson.fromJson(personaInfo.toString(), PersonaInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
            break;

        case KEYS.KEY_NET_SKILLMANAGE_LIST:// 主角技能列表
        {
            try {
                Gson gson = new Gson();
                JSONObject json = new JSONObject((String) msg.obj);
                JSONObject body = json.getJSONObject("body");
                // The skill list and the single-skill detail map the whole body, not a nested
                // object.
                client.skillListInfo = gson.fromJson(body.toString(), PersonaSkillListInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
            break;
        case KEYS.KEY_NET_SKILLMANAGE_INFO: {
            try {
                Gson gson = new Gson();
                JSONObject json = new JSONObject((String) msg.obj);
                JSONObject body = json.getJSONObject("body");
                client.skillInfo = gson.fromJson(body.toString(), PersonaSkillInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
            break;

        case KEYS.KEY_NET_RE_NICK_NAME: {
            try {
                JSONObject jMsg = new JSONObject((String) msg.obj);
                JSONObject messageObject = jMsg.getJSONObject("message");
                // Each key in message is a result code with an array of arguments; only the two
                // codes checked below produce a tip, and any other key is skipped.
                Iterator<?> iterator = messageObject.keys();
                while (iterator.hasNext()) {
                    String strKey = iterator.next().toString();
                    String strTip = null;
                    if (strKey.equals("110004001")) {
                        // A null or "0" first argument selects the same fixed text; any other
                        // value is put into the flag template.
                        if (messageObject.optJSONArray(strKey).isNull(0)) {
                            strTip = ResMgr.getInstance().getString(R.string.persona_type_tag_renickname4);
                        } else {
                            String text = messageObject.optJSONArray(strKey).getString(0);
                            if ("0".equals(text)) {
                                strTip = ResMgr.getInstance().getString(R.string.persona_type_tag_renickname4);
                            } else {
                                strTip = ResMgr.getInstance().getString(
                                        R.string.persona_type_tag_reNickNameFlag110004001);
                                // The pattern matches placeholders such as {S1} or {s2}, and text
                                // is passed as the value for them, e.g. an argument "3" for a
                                // template holding {S1}.
                                strTip = LanguageXmlMgr.replaceRegex(strTip, "\\{[Ss]{1}(\\d+)\\}", text);
                            }
                        }
                    } else if (strKey.equals("110004002")) {
                        strTip = ResMgr.getInstance().getString(R.string.persona_type_tag_nicklasttip);
                    }
                    // Shows one popup for each key that produced a tip.
                    if (strTip != null)
                        PopupViewMgr.getInstance().showMessage(strTip, 1);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
            break;
        case KEYS.KEY_NET_SILVER_PROMATE_PROCSS: {
            // The raw reply string and the key are handed to showSucceedMsg, which builds its own
            // message.
            client.showSucceedMsg((String) msg.obj, msg.what);
        }
            break;
        case KEYS.KEY_NET_STUDY_NEW_SKILL: {
            try {
                JSONObject jMsg = new JSONObject((String) msg.obj);
                JSONObject messageObject = jMsg.getJSONObject("message");
                String strTip = null;
                Iterator<?> iterator = messageObject.keys();
                while (iterator.hasNext()) {
                    String strKey = iterator.next().toString();
                    if (strKey.equals("110010001")) {
                        // The first argument is a skill value expanded to its full name and placed
                        // in the second slot of the success template; the first slot is left null.
                        String Skillvalue = messageObject.optJSONArray(strKey).optString(0);
                        Skillvalue = PersonaSkillInfo.getSkillFullName(Skillvalue);

                        strTip = LanguageXmlMgr.getXmlTextValue(R.string.persona_type_tag_skillStudySuccess,
                                new String[] { null, Skillvalue });

                        PopupViewMgr.getInstance().showMessage(strTip, 1);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
            break;
        case KEYS.KEY_NET_SILVER_SKILLPROMATE_PROCSS: {
            try {
                JSONObject jMsg = new JSONObject((String) msg.obj);
                JSONObject messageObject = jMsg.getJSONObject("message");
                Iterator<?> iterator = messageObject.keys();
                // 只处理第一个消息键
                if (iterator.hasNext()) {
                    String strKey = iterator.next().toString();
                    JSONArray array = messageObject.optJSONArray(strKey);
                    // Arguments are positional: index 0 is the cost and index 1 a skill id turned
                    // into a name.
                    String strCost = array.optString(0);
                    String strSkillName = array.optString(1);
                    strSkillName = PersonaSkillInfo.getSkillNameById(strSkillName);
                    boolean menpaiUp = false;
                    String strTip = "";
                    if (strKey.equals("110008001") || strKey.equals("110008002") || strKey.equals("110008003")
                            || strKey.equals("110008004")) {
                        // Two of the four accepted codes also play the centered text effect after
                        // the popup.
                        if (strKey.equals("110008002") || strKey.equals("110008004")) {
                            menpaiUp = true;
                        }
                        // The resource name is built from the code, e.g. key 110008003 gives
                        // persona_type_tag_skillPromateFlag110008003; its template is filled with
                        // null, the cost and the skill name.
                        final int resStrId = ResourcesUtils.getId(R.string.class, "persona_type_tag_skillPromateFlag"
                                + strKey);
                        strTip = LanguageXmlMgr.getXmlTextValue(resStrId, new String[] { null, strCost, strSkillName });
                        PopupViewMgr.getInstance().showMessage(strTip, 1);

                        if (menpaiUp)
                            AnimationController.getInstance().textEffectInScreenCenter("manageskillupdate");
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
            break;
        case KEYS.KEY_NET_DAILY_ROUTINE_MAIN: {
            // This reply is decoded by the info class itself from the raw text, rather than
            // through Gson, and outside any try block.
            PersonaDailyListInfo dailyListinfo = new PersonaDailyListInfo();
            dailyListinfo.decode(msg.obj.toString());
            client.dailyListInfo = dailyListinfo;
        }
            break;
        case KEYS.KEY_NET_DAILY_ROUTINE_PROCESS: {
            try {
                Gson gson = new Gson();
                JSONObject json = new JSONObject((String) msg.obj);
                JSONObject body = json.getJSONObject("body");
                // The execution result maps the whole body into dailyExecuteInfo.
                client.dailyExecuteInfo = gson.fromJson(body.toString(), PersonaDailyExecuteInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
            break;
        default:
            // Unknown keys return here and skip the shared notification below.
            return false;
        }
        // Reached by every handled case, including those whose parsing failed; it sends the
        // unparsed reply string as the payload.
        client.notifyObservers(msg.what, 0, msg.obj);
        return false;

    }

}
