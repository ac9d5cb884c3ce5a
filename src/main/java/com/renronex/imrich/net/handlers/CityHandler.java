/*
 * Turns network replies for city, ranking, luxury and investment screens into typed objects and
 * stores them on the client. handleMessage switches on msg.what; each known key treats msg.obj as
 * a JSON string, takes its "body" object, maps that with Gson onto one info class and writes the
 * result into a matching client field. Every handled key, including those whose parse failed, then
 * falls through to a single notifyObservers call with the key, 0 and the subject. So the client
 * field must be written before observers are told, and observers read the new value from the
 * client rather than from the notification. Unknown keys return early with no notification.
 */
package com.renronex.imrich.net.handlers;

import android.os.Message;

import com.google.gson.Gson;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.info.city.CityBrandChartsInfo;
import com.renronex.imrich.info.city.CityCarChartsInfo;
import com.renronex.imrich.info.city.CityClubAreaChartsInfo;
import com.renronex.imrich.info.city.CityClubBuildingChartsInfo;
import com.renronex.imrich.info.city.CityClubChartsInfo;
import com.renronex.imrich.info.city.CityCompanyBuildingInfo;
import com.renronex.imrich.info.city.CityContinueRestrictInfo;
import com.renronex.imrich.info.city.CityContributionChartsInfo;
import com.renronex.imrich.info.city.CityEliteChartsInfo;
import com.renronex.imrich.info.city.CityEliteStaffInfo;
import com.renronex.imrich.info.city.CityIncomeChartsInfo;
import com.renronex.imrich.info.city.CityInfo;
import com.renronex.imrich.info.city.CityInvestReturnInfo;
import com.renronex.imrich.info.city.CityInvestmentDataInfo;
import com.renronex.imrich.info.city.CityInvestmentListInfo;
import com.renronex.imrich.info.city.CityLevelChartsInfo;
import com.renronex.imrich.info.city.CityLimitClubListInfo;
import com.renronex.imrich.info.city.CityLimitInfo;
import com.renronex.imrich.info.city.CityLimitListInfo;
import com.renronex.imrich.info.city.CityLimitRecordInfo;
import com.renronex.imrich.info.city.CityLuxuryInfo;
import com.renronex.imrich.info.city.CityMemberListInfo;
import com.renronex.imrich.info.city.CityOperateChartsInfo;
import com.renronex.imrich.info.city.CitySearchClubInfo;
import com.renronex.imrich.info.city.CitySearchNickNameInfo;
import com.renronex.imrich.info.city.CitySearchReturnInfo;
import com.renronex.imrich.info.city.CityShareholdersData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state of its own: every parsed value lives on the Client passed in. One instance can
 * therefore serve any number of messages in any order, and a later reply for the same key simply
 * overwrites the earlier result.
 */
public class CityHandler implements IHandlerCallback {

    @Override
    public boolean handleMessage(Message msg, Client client, Object subject) {
        
        // Each case is keyed by a constant from KEYS and owns exactly one client field. Where two
        // keys share a body, they share both the info class and the field, so the last reply of
        // either kind wins.
        switch (msg.what) {
            
            // The pattern used by every parsing case: for msg.obj such as {"body":{...}},
            // getJSONObject("body") returns the inner object. If "body" is absent or is not an
            // object, for example {"code":1}, a JSONException is thrown, the assignment is
            // skipped, the field keeps its previous value and observers are still notified below.
            case KEYS.KEY_NET_INVEST_SEARCH_COMMERCE: {       
                try {
                    // A new Gson is built per message. It carries no configuration here, so field
                    // mapping follows Gson's defaults: JSON names must match the info class's
                    // field names, and unknown JSON fields are ignored.
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    // The body is turned back into a string because Gson reads text, not an
                    // org.json object. An empty body "{}" still yields a non-null instance whose
                    // fields hold Java defaults, so a non-null client field does not prove the
                    // server sent data.
                    CitySearchClubInfo info = gson.fromJson(jsonObject.toString(), CitySearchClubInfo.class);
                    // Replaces any earlier search result outright. Nothing is merged with what was
                    // already stored.
                    client.searchClub = info;
                } catch (final JSONException e) {
                    // Only logs. The method does not return here, so control continues past the
                    // switch to the notification with the old or null field value.
                    e.printStackTrace();
                }
            }break;
            
            // Same parse-and-store path as above, but into client.searchNickName, so a nickname
            // search and a commerce search can both be held at once.
            case KEYS.KEY_NET_INVEST_SEARCH_NICKNAME: {          
                try {
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    CitySearchNickNameInfo info = gson.fromJson(jsonObject.toString(), CitySearchNickNameInfo.class);
                    client.searchNickName = info;
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }break;
            
            // Stores into client.searReturnInfo, a field name used exactly as the Client declares
            // it. This key differs from KEY_NET_INVEST_SEARCH_COMMERCE, so its result does not
            // overwrite client.searchClub.
            case KEYS.KEY_NET_INVEST_GET_SEARCH_COMMERCE: {          
                try {
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    CitySearchReturnInfo info = gson.fromJson(jsonObject.toString(), CitySearchReturnInfo.class);
                    client.searReturnInfo = info;
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }break;
            
            // The map reply fills client.cityInfo, the general city object. The ranking cases
            // below each keep their own field, so loading a chart leaves cityInfo alone.
            case KEYS.KEY_NET_Map_MapEarth: {
                try {
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    CityInfo info = gson.fromJson(jsonObject.toString(), CityInfo.class);
                    client.cityInfo = info;
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }break;
            
            // Details of another player's staff go into client.eliteStaffInfo. KEY_NET_StaffRank
            // further down stores the staff ranking in a separate field, client.eliteChartsInfo.
            case KEYS.KEY_NET_STAFF_INFO_OTHER: {
                try {
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    CityEliteStaffInfo eliteStaffInfo = gson.fromJson(jsonObject.toString(), CityEliteStaffInfo.class);
                    client.eliteStaffInfo = eliteStaffInfo;
              } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }break;
            
            case KEYS.KEY_NET_CompanyEarnRank: {
                try {
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    CityIncomeChartsInfo incomeChartsInfo = gson.fromJson(jsonObject.toString(), CityIncomeChartsInfo.class);
                    client.incomeChartsInfo = incomeChartsInfo;
              } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }break;
            
            // The info class name and the client field name differ here: CityOperateChartsInfo is
            // stored as client.operateRankList. Code that reads the field must use the Client's
            // name.
            case KEYS.KEY_NET_Ranklist_Run: {
                try {
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    CityOperateChartsInfo operateChartsInfo = gson.fromJson(jsonObject.toString(), CityOperateChartsInfo.class);
                    client.operateRankList = operateChartsInfo;
              } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }break;
            
            // From here through KEY_NET_Ranklist_Grade, each ranking key maps one-to-one onto a
            // chart info class and a client field of its own. Adding a ranking means adding a case
            // with both, or the reply falls to the default branch and is dropped silently.
            case KEYS.KEY_NET_CompanyCarRank:{
                try {
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    CityCarChartsInfo carChartsInfo = gson.fromJson(jsonObject.toString(), CityCarChartsInfo.class);
                    client.carChartsInfo = carChartsInfo;
              } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }break;
            
            case KEYS.KEY_NET_CompanyBuildingRank: {
                try {
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    CityCompanyBuildingInfo companyBuildingInfo = gson.fromJson(jsonObject.toString(), CityCompanyBuildingInfo.class);
                    client.companyBuildingInfo = companyBuildingInfo;
              } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }break;
            
            case KEYS.KEY_NET_ClubBrandRank: {
                try {
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    CityBrandChartsInfo brandChartsInfo = gson.fromJson(jsonObject.toString(), CityBrandChartsInfo.class);
                    client.brandChartsInfo = brandChartsInfo;
              } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }break;
            
            case KEYS.KEY_NET_ClubBuildingRank: {
                try {
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    CityClubBuildingChartsInfo clubBuildingChartsInfo = gson.fromJson(jsonObject.toString(), CityClubBuildingChartsInfo.class);
                    client.clubBuildingChartsInfo = clubBuildingChartsInfo;
              } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }break;
            
            // KEY_NET_ClubEarnRank fills CityClubAreaChartsInfo and client.clubAreaChartsInfo, not
            // an income chart class. The key name and the target type differ, so match on the code
            // and not on the names.
            case KEYS.KEY_NET_ClubEarnRank: {
                try {
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    CityClubAreaChartsInfo clubAreaChartsInfo = gson.fromJson(jsonObject.toString(), CityClubAreaChartsInfo.class);
                    client.clubAreaChartsInfo = clubAreaChartsInfo;
              } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }break;
            
            case KEYS.KEY_NET_StaffRank: {
                try {
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    CityEliteChartsInfo eliteChartsInfo = gson.fromJson(jsonObject.toString(), CityEliteChartsInfo.class);
                    client.eliteChartsInfo = eliteChartsInfo;
              } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }break;
            case KEYS.KEY_NET_ContributionRank: {
                try {
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    CityContributionChartsInfo contributionChartsInfo = gson.fromJson(jsonObject.toString(), CityContributionChartsInfo.class);
                    // The field name contributionRankLinst is spelled as the Client declares it;
                    // renaming it here alone would not compile.
                    client.contributionRankLinst = contributionChartsInfo;
              } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }break;
            
            case KEYS.KEY_NET_Ranklist_Grade: {
                try {
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    CityLevelChartsInfo levelChartsInfo = gson.fromJson(jsonObject.toString(), CityLevelChartsInfo.class);
                    client.levelRankList = levelChartsInfo;
              } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }break;
            
            // The info and sell replies fall through to one block. Both are read as
            // CityLuxuryInfo, so after a sale client.luxuryInfo holds the sell reply's body in
            // place of the earlier info.
            case KEYS.KEY_NET_LUXURY_INFO:
            case KEYS.KEY_NET_LUXURY_SELL:{
                  try {
                        Gson gson = new Gson();
                        // json字符串转对象方式
                        JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                          CityLuxuryInfo luxuryInfo = gson.fromJson(jsonObject.toString(), CityLuxuryInfo.class);
                          client.luxuryInfo = luxuryInfo;
                  } catch (final JSONException e) {
                        e.printStackTrace();
                  }
            }break;
            
            // Club ranking and the KEY_NET_Ranklist_ISFUTURES reply share CityClubChartsInfo and
            // client.clubRankList. Whichever arrives last is what observers of either key will
            // read.
            case KEYS.KEY_NET_Ranklist_Club:
            case KEYS.KEY_NET_Ranklist_ISFUTURES: {
                try {
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    CityClubChartsInfo clubChartsInfo = gson.fromJson(jsonObject.toString(), CityClubChartsInfo.class);
                    client.clubRankList = clubChartsInfo;
              } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }break;
            
            // This case and the next two have no braces. Each still declares its own record
            // variable, which compiles only because every try block forms its own scope.
            case KEYS.KEY_NET_INVEST_CENTER_LIST:
              try {
                  Gson gson = new Gson();
                  // json字符串转对象方式
                  JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                  CityInvestmentListInfo record = gson.fromJson(jsonObject.toString(), CityInvestmentListInfo.class);
                  client.investlist = record;
            } catch (final JSONException e) {
                  e.printStackTrace();
              }
              // Without this break, control would run into the next case and reparse the same
              // message as CityInvestmentDataInfo, overwriting client.investmentdata with the
              // wrong content.
              break;
            case KEYS.KEY_NET_INVEST_CENTER_INFO:
                  try {
                      Gson gson = new Gson();
                      // json字符串转对象方式
                      JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                      CityInvestmentDataInfo record = gson.fromJson(jsonObject.toString(), CityInvestmentDataInfo.class);
                      client.investmentdata = record;
                } catch (final JSONException e) {
                      e.printStackTrace();
                  }
                  break;
            case KEYS.KEY_NET_INVEST_FIVEGUDONG_LIST:
                  try {
                      Gson gson = new Gson();
                      // json字符串转对象方式
                      JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                      CityShareholdersData record = gson.fromJson(jsonObject.toString(), CityShareholdersData.class);
                      // The top-shareholders list lands in client.shareholders, a
                      // CityShareholdersData, the one info type here whose name ends in Data
                      // rather than Info.
                      client.shareholders = record;
                } catch (final JSONException e) {
                      e.printStackTrace();
                  }
                  break;
            // Unlike the other cases, the break sits inside the braces. The effect is the same,
            // leaving the switch and reaching the notification.
            case KEYS.KEY_NET_INVEST_DO_INVEST: {
                try {
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    CityInvestReturnInfo record = gson.fromJson(jsonObject.toString(), CityInvestReturnInfo.class);
                    client.investReturn = record;
              } catch (final JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            
            // The restrict cases fill four separate fields: clubList, memberList, limitInfo and
            // continueRestrict. A screen that needs several of them must wait for each key's
            // notification.
            case KEYS.KEY_NET_INVEST_RESTRICT_SUPPLY: {
                try {
                      Gson gson = new Gson();
                      // json字符串转对象方式
                      JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                      CityLimitClubListInfo record = gson.fromJson(jsonObject.toString(), CityLimitClubListInfo.class);
                      client.clubList = record;
                } catch (final JSONException e) {
                      e.printStackTrace();
                }
            }break;
            
            case KEYS.KEY_NET_INVEST_RESTRICT_COMPANY_LIST: {
                try {
                      Gson gson = new Gson();
                      // json字符串转对象方式
                      JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                      CityMemberListInfo record = gson.fromJson(jsonObject.toString(), CityMemberListInfo.class);
                      client.memberList = record;
                } catch (final JSONException e) {
                      e.printStackTrace();
                }
            }break;
            
            case KEYS.KEY_NET_INVEST_RESTRICT_INFO: {
                try {
                      Gson gson = new Gson();
                      // json字符串转对象方式
                      JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                      CityLimitInfo record = gson.fromJson(jsonObject.toString(), CityLimitInfo.class);
                      client.limitInfo = record;
                } catch (final JSONException e) {
                      e.printStackTrace();
                }
            }break;
            
            // The reply to performing a restrict goes into client.continueRestrict, apart from
            // limitInfo, so the earlier restrict info is still readable afterward.
            case KEYS.KEY_NET_INVEST_DO_RESTRICT: {
                try {
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    CityContinueRestrictInfo record = gson.fromJson(jsonObject.toString(), CityContinueRestrictInfo.class);
                    client.continueRestrict = record;
              } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }break;
            case KEYS.KEY_NET_INVEST_ALREADY_RESTRICT_LIST: {
                try {
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    CityLimitListInfo record = gson.fromJson(jsonObject.toString(), CityLimitListInfo.class);
                    client.limitListInfo = record;
              } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }break;
            case KEYS.KEY_NET_INVEST_RESTRICT_RECORD: {
                try {
                    Gson gson = new Gson();
                    // json字符串转对象方式
                    JSONObject jsonObject = new JSONObject((String)msg.obj).getJSONObject("body");
                    CityLimitRecordInfo record = gson.fromJson(jsonObject.toString(), CityLimitRecordInfo.class);
                    // The field is limitRecorInfo, as the Client names it.
                    client.limitRecorInfo = record;
              } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }break;
            // no payload to store; observers are only notified
            case KEYS.KEY_NET_INVEST_DELETE_RECORD:
            case KEYS.KEY_NET_INVEST_CANCEL_RESTRICT:
            case KEYS.KEY_MSG_SEARCHDATA:
            case KEYS.KEY_MSG_INVEST_RESTRICT_INFO: {
                    // Break, not return, so these four keys still reach notifyObservers below,
                    // just with no client field changed.
                    break;
            }
            
            // Unknown keys return at once, skipping notifyObservers. Other handlers can then be
            // tried for the same message without observers being notified twice.
            default:
                return false;
        }
        
        // Runs for every handled key, after its field is set or a parse error was logged. The 0 is
        // a fixed second argument. Observers must read the client field for data and cannot tell
        // success from a failed parse by this call alone.
        client.notifyObservers(msg.what, 0, subject);
        // Handled keys return false as well, the same value as the default branch.
        return false;
    }
    
}
