/*
 * Shows the player's silver balance and a level progress bar, and lets the player pick a coin
 * amount with a text field, a seek bar and step buttons. The amount is then sent to the server to
 * raise either the VIP level or the current skill. Which of the two is served depends on _id, set
 * through setId; onRefresh loads the matching level data and seek bar maximum, and the click
 * handlers pick the request name and parameters from it. The text field and seek bar mirror each
 * other: typing moves the bar, and user drags write the number back. Every send closes the top
 * popup first and uses the waiting variant of the request.
 */
package com.renronex.imrich.ui.persona;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.data.Global;
import com.renronex.imrich.data.ViewKeys;
import com.renronex.imrich.info.character.PersonaInfo;
import com.renronex.imrich.info.persona.PersonaSkillInfo;
import com.renronex.imrich.ui.components.ImRichProgressBar;
import com.renronex.imrich.ui.components.ImRichSeekBar;
import com.renronex.imrich.ui.interfaces.IWindow;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.recharge.RechargeView;
import com.renronex.imrich.utils.TextSpanUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 角色 提升 窗口 内容
 */
class PersonaImproveContent implements IWindow{

    private Context _context;
    
    private View _view;
    // 银两按钮
    private Button _coinButton;
    // 充值按钮
    private Button _rechargeButton;
    
    // 当前等级
    private TextView _currentLevel;
    // 当有金额
    private TextView _coinCounts;
    
    // 等级进度条
    private ImRichProgressBar _levelProgessBar;
    // 输入的金币数
    private EditText _inputCounts;
    // 金币数目滑动条
    private ImRichSeekBar _inputSeekBar;
    // 金额数目递减按钮
    private ImageView _subtract;
    // 金额数目递增按钮
    private ImageView _add;
    
    // 窗口id（4353: VIP提升, 4354: 技能提升）
    private int _id;
    
    public void setId(int id) {
        this._id = id;
    }
    
    public void init(Context context) {
        this._context = context;
        
        _view = LayoutInflater.from(context).inflate(R.layout.persona_improve_content, null);
        
        // 重新设置margins 设置view的layout params
        RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        // The view fills its parent, inset by the gold-border margin on all four sides.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.pub_gold_border_margin);
        viewLP.setMargins(margin, margin, margin, margin);
        _view.setLayoutParams(viewLP);
        
        _coinButton = (Button) _view.findViewById(R.id.button1);
        _rechargeButton = (Button) _view.findViewById(R.id.button2);
        
        _currentLevel = (TextView) _view.findViewById(R.id.textView1);
        _coinCounts = (TextView) _view.findViewById(R.id.textView2);
        
        _levelProgessBar = (ImRichProgressBar) _view.findViewById(R.id.imRichProgressBar1);
        _inputCounts = (EditText) _view.findViewById(R.id.edittext1);
        _inputSeekBar = (ImRichSeekBar) _view.findViewById(R.id.imRichSeekBar1);
        
        _subtract = (ImageView) _view.findViewById(R.id.imageView1);
        _add = (ImageView) _view.findViewById(R.id.imageView2);
        
        // Sends the typed amount. An empty field and an amount of 0 both show the same hint
        // instead of sending. The amount is read from the text field, not the seek bar, so it
        // relies on the watcher below having kept it within int range.
        _coinButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                String tmp = _inputCounts.getText().toString();

                if (tmp != null && tmp.length() != 0) {
                    int silver = Integer.parseInt(tmp);

                    if (silver == 0) {
                        PopupViewMgr.getInstance().showMessage(_context.getString(
                                R.string.persona_type_tag_plesonsilmoney), 2);
                    } else {
                        // The top popup is closed before either request is sent.
                        PopupViewMgr.getInstance().closeTopWindow();

                        // In VIP mode only coin is sent. In skill mode the request also carries
                        // the skill id from the shared skill info and coinType 2, and sets msgFlag
                        // to "2"; the second button's skill path uses 1 and "1" instead. An _id
                        // matching neither mode closes the popup and sends nothing.
                        if (_id == ViewKeys.PERSONA_VIP_IMPROVE_WINDOW) {
                            Map<String, Object> params = new HashMap<String, Object>();

                            params.put("coin", silver);
                            Client.getInstance().sendRequestWithWaiting(
                                    KEYS.KEY_NET_SILVER_PROMATE_PROCSS, "PlayerUI.vipUpgrade", params);
                        } else if(_id == ViewKeys.PERSONA_SKILL_IMPROVE_WINDOW) {
                            Map<String, Object> params = new HashMap<String, Object>();

                            params.put("coin", silver);
                            params.put("skillId", Client.getInstance().skillInfo.skillManageArray.skillId);
                            params.put("coinType", 2);
                            LanguageXmlMgr.msgFlag="2";
                            Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SILVER_SKILLPROMATE_PROCSS, "PlayerUI.SilverSkillPromate", params);
                        }
                    }
                } else {
                    PopupViewMgr.getInstance().showMessage(_context.getString(
                            R.string.persona_type_tag_plesonsilmoney), 2);
                }
            }
        });
        
        // This button has two roles. In VIP mode it opens the full-screen recharge view. In skill
        // mode it spends the typed amount like the coin button, but with coinType 1, msgFlag "1"
        // and its own hint message. Any other _id does nothing.
        _rechargeButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                switch(_id) {
                case ViewKeys.PERSONA_VIP_IMPROVE_WINDOW:
                    // 打开充值界面
                    PopupViewMgr.getInstance().popupView(ViewKeys.RECHARGE_VIEW, RechargeView.class, null,
                                                         Global.screenWidth, Global.screenHeight, 0, false, true, true);
                    break;

                case ViewKeys.PERSONA_SKILL_IMPROVE_WINDOW:
                    String tmp1 = _inputCounts.getText().toString();

                    if (tmp1 != null && tmp1.length() != 0) {
                        int silver = Integer.parseInt(tmp1);

                        if (silver == 0) {
                            PopupViewMgr.getInstance().showMessage(_context.getString(
                                    R.string.persona_type_tag_plesonsilmoney2), 2);
                        } else {
                            PopupViewMgr.getInstance().closeTopWindow();
                            Map<String, Object> params = new HashMap<String, Object>();

                            params.put("coin", silver);
                            params.put("skillId", Client.getInstance().skillInfo.skillManageArray.skillId);
                            params.put("coinType", 1);
                            LanguageXmlMgr.msgFlag="1";
                            Client.getInstance().sendRequestWithWaiting(KEYS.KEY_NET_SILVER_SKILLPROMATE_PROCSS, "PlayerUI.SilverSkillPromate", params);
                        }
                    } else {
                        PopupViewMgr.getInstance().showMessage(_context.getString(
                                R.string.persona_type_tag_plesonsilmoney2), 2);
                    }
                    break;
                }
            }
        });
        
        _inputCounts.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    long parsed;
                    try {
                        parsed = Long.parseLong(s.toString());
                    } catch (NumberFormatException e) {
                        // Text too long to parse as a long falls back to Long.MAX_VALUE, so it is
                        // clamped the same way as any oversize value.
                        parsed = Long.MAX_VALUE;
                    }
                    // Replacing the Editable inside afterTextChanged fires this listener again.
                    // The second pass sees exactly Integer.MAX_VALUE, which is not greater, so it
                    // stops there. For example, typing 3000000000 becomes 2147483647.
                    if (parsed > Integer.MAX_VALUE) {
                        long value = Integer.MAX_VALUE;
                        s.replace(0, s.length(), String.valueOf(value));
                    }
                    
                    // The text is within int range by this point, so this parse matches the
                    // clamped value.
                    int process = Integer.parseInt(s.toString());
                    
                    _inputSeekBar.setProgressByApplication(process);
                }
            }
        });
        
        _inputSeekBar.setOnSeekBarChangeListener(new ImRichSeekBar.OnSeekBarChangeListener() {
            
            public void onStopTrackingTouch(ImRichSeekBar seekBar) {
            }
            
            public void onStartTrackingTouch(ImRichSeekBar seekBar) {
            }
            
            public void onProgressChanged(ImRichSeekBar seekBar, int process, boolean fromUser) {
                // Only user drags rewrite the field. The cursor is then moved to the end so
                // further typing appends to the number.
                if (fromUser) {
                    String str = String.valueOf(process);
                    _inputCounts.setText(str);
                    _inputCounts.setSelection(_inputCounts.getText().length());
                }
            }
        });
        
        _subtract.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The step buttons change the seek bar, not the text field, each passing 2 to it.
                _inputSeekBar.decreaseProgress(2);
            }
        });
        
        _add.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                _inputSeekBar.increaseProgress(2);
            }
        });
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void onShow() {
        onRefresh();
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRefresh() {
        // Silver is truncated to long. Gold is used only for the skill-mode maximum.
        long silver = (long) Client.getInstance().getPlayerinfo().playerinfo.getUsersilver();
        double gold = Client.getInstance().getPlayerinfo().playerinfo.getUsergold();
        // 设置银币数目
        _coinCounts.setText(String.valueOf(silver));
        CharSequence tmp = TextSpanUtil.getIconSpannableFixedHeight(_context.getResources().getDrawable(
                R.drawable.main_top_token), _coinCounts.getLineHeight());
        // The token icon is appended after the number, sized to the text's line height.
        _coinCounts.append(tmp);
        // 初始化已输入的银币数目
        _inputCounts.setText(null);
        _inputSeekBar.setProgress(0);
        
        switch(_id) {
        case ViewKeys.PERSONA_VIP_IMPROVE_WINDOW:
            _rechargeButton.setText(R.string.persona_type_tag_payPromoteTxt);
            // The VIP maximum is the silver balance clamped to int range; for example, a balance
            // of 5000000000 caps at 2147483647.
            _inputSeekBar.setMax((int) Math.min(silver, Integer.MAX_VALUE));

            PersonaInfo info = Client.getInstance().getPersonaInfo();

            _currentLevel.setText(String.valueOf(info.getVipLevel()));
            // The bar shows front out of back, and the same numbers are written as text, for
            // example 120/500.
            _levelProgessBar.setMax(info.getLevelProcessBack());
            _levelProgessBar.setProgress(info.getLevelProcessFront());
            _levelProgessBar.setText(new StringBuilder(String.valueOf(info.getLevelProcessFront()))
                                                .append("/")
                                                .append(info.getLevelProcessBack()).toString());
            break;

        case ViewKeys.PERSONA_SKILL_IMPROVE_WINDOW:
            _rechargeButton.setText(R.string.persona_type_tag_globPromoteTxt);
            // In skill mode the maximum is the larger of silver and gold, cast to int.
            _inputSeekBar.setMax((int) Math.max(silver, gold));

            PersonaSkillInfo skillInfo = Client.getInstance().skillInfo;

            _currentLevel.setText(String.valueOf(skillInfo.skillManageArray.skillLevel));
            _levelProgessBar.setMax(skillInfo.skillManageArray.skillProcessBack);
            _levelProgessBar.setProgress(skillInfo.skillManageArray.skillProcessFront);

            _levelProgessBar.setText(new StringBuilder(String.valueOf(skillInfo.skillManageArray.skillProcessFront))
                                     .append("/").append(skillInfo.skillManageArray.skillProcessBack).toString());
            break;
        }
    }
    
    public Rect[] getRects() {
        return null;
    }
}
