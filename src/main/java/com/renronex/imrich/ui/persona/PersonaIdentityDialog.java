/*
 * Fills a popup with a persona's current and next identity, the attribute value needed to reach
 * the next one and, for each attribute, whether it is already met. init inflates the layout, binds
 * the four text views and builds the bracketed reached and not-reached tags once. show only calls
 * refresh, which reads the PersonaInfo attached to the popup through getData and does nothing when
 * that is null. The condition view is rebuilt on each refresh: setText first, then one appended
 * line per attribute, so repeated refreshes do not stack lines.
 */
package com.renronex.imrich.ui.persona;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.popup.IPopupView;
import com.renronex.imrich.utils.ColorUtils;
import com.renronex.imrich.utils.ResourcesUtils;
import com.renronex.imrich.utils.TextSpanUtil;

/**
 * 角色 查看 身份一览对话框
 */
public class PersonaIdentityDialog extends IPopupView{
    private Context _context;
    
    private View _view;
    
    private TextView _currentIdentity;
    private TextView _nextIdentity;
    private TextView _condition;
    private TextView _introduction;
    
    private String _reach;
    private String _unreach;
    
    public View getView() {
        return _view;
    }
    
    public void init(Context context, int width, int height) {
        _context = context;
        
        _view = LayoutInflater.from(context).inflate(R.layout.persona_identity, null);
        
        _currentIdentity = (TextView) _view.findViewById(R.id.textView1);
        _nextIdentity = (TextView) _view.findViewById(R.id.textView2);
        _condition = (TextView) _view.findViewById(R.id.textView3);
        _introduction = (TextView) _view.findViewById(R.id.textView4);
        
        // The tags are built once here, each wrapping its localized string in parentheses, so
        // refresh only has to pick one per attribute.
        _reach = "(" + _context.getString(R.string.company_tag_reach) + ")";
        _unreach = "(" + _context.getString(R.string.company_tag_no_reach) + ")";
    }
    
    public void show() {
        refresh();
    }

    public void refresh() {
        // The views used below exist only after init, so init must run before show or refresh.
        PersonaInfo info = (PersonaInfo) getData();
        
        if (info != null) {
            // 当前身份
            _currentIdentity.setText(ResourcesUtils.getId(R.string.class, "persona_type_tag_identity" + info.getStreetId()));
            // 下一个身份
            _nextIdentity.setText(ResourcesUtils.getId(R.string.class, "persona_type_tag_identity" + info.getNextStreetId()));
            // 获取需要的属性值
            int min = info.getNextLeader();
            // min ends as the smallest of the three next-level requirements. For example, leader
            // 50, strategy 30 and charm 40 give 30; a tie just reassigns the same value because of
            // >=.
            if (min >= info.getNextStrategy()) {
                min = info.getNextStrategy();
            }
            if (min >= info.getNextCharm()) {
                min = info.getNextCharm();
            }
            // 需要属性
            CharSequence tmp = LanguageXmlMgr.replaceRegex(
                    _context.getString(R.string.persona_type_tag_conditiontxt), "\\{[Ss]{1}(\\d+)\\}", 
                    String.valueOf(min));
            // The pattern replaces placeholders of the form {S<digits>} or {s<digits>} with min.
            // setText resets the view here, before the attribute lines are appended below.
            _condition.setText(tmp);
            // 当前状态
            boolean[] reachs = new boolean[3];
            // 领导力
            reachs[0] = info.getLeader() >= min;
            // 策略
            reachs[1] = info.getStrategy() >= min;
            // 魅力
            reachs[2] = info.getCharm() >= min;
            // 各项属性
            CharSequence tmps[] = new CharSequence[] {
                    LanguageXmlMgr.replaceRegex(_context.getString(R.string.persona_type_tag_conditiontxt1), "\\{[Ss]{1}(\\d+)\\}", 
                                                String.valueOf(info.getLeader())),
                    LanguageXmlMgr.replaceRegex(_context.getString(R.string.persona_type_tag_conditiontxt2), "\\{[Ss]{1}(\\d+)\\}", 
                                                String.valueOf(info.getStrategy())),
                    LanguageXmlMgr.replaceRegex(_context.getString(R.string.persona_type_tag_conditiontxt3), "\\{[Ss]{1}(\\d+)\\}", 
                                                String.valueOf(info.getCharm()))
            };
            // 设置各项属性对应的状态
            for (int i=0; i < tmps.length; i++) {
                // Each line joins the attribute text in the info colour with the reached tag in
                // the positive colour, or the not-reached tag in the negative colour. tmps and
                // reachs share the index order leader, strategy, charm. With min 30 and charm 25,
                // the charm line gets the not-reached tag.
                CharSequence tmp1 = TextSpanUtil.getSpannableText(
                                        new CharSequence[] {tmps[i], reachs[i] ? _reach : _unreach}, 
                                        new int[] {ColorUtils.TEXT_INFO, reachs[i] ? ColorUtils.POSITIVE : ColorUtils.NEGATIVE});
                // The newline goes first so each attribute starts on its own line under the
                // condition text.
                _condition.append("\n");
                _condition.append(tmp1);
            }
            String tip1 = _context.getString(R.string.persona_type_tag_conditiontxt2);
            String tip2 = _context.getString(R.string.persona_type_tag_conditiontxt3);
            // 说明内容
            _introduction.setText(R.string.persona_type_tag_moneytip);
        }
    }
    
    public void close() {
        // do nothing
    }
}
