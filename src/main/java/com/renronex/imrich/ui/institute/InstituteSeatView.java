/*
 * Draws one seat as a clickable vertical block, with an image and a status label, above a
 * countdown line. setSeatStatus picks colors, background, label and countdown visibility from a
 * status code; setVoteTime splits a number of seconds into hours, minutes and seconds and starts a
 * Handler that ticks once a second through runnable. When the countdown passes zero it sends a
 * list request to the server and stops ticking. Type, election state and owner id are only stored
 * for callers, except that status 3 reads the election state, so setElectionState should come
 * before setSeatStatus(3). The countdown text takes its label from the current status, so
 * setSeatStatus should come before setVoteTime.
 */
package com.renronex.imrich.ui.institute;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renronex.imrich.R;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.base.KEYS;
import com.renronex.imrich.utils.TextSpanUtil;

/***
 * 院内的职位位置的一个项显示
 * 
 * 
 */
public class InstituteSeatView extends RelativeLayout {

    private LinearLayout itemLayout;
    private ImageView itemIV;
    private TextView itemType;
    private TextView itemTime;
    /**
     * Stays -1 until setDeaconType is called.
     */
    private int _type = -1;
    /**
     * Starts at 4, which matches the gray background and default image set in the constructor; it
     * also indexes strStatus for the countdown label.
     */
    private int _status = 4;
    /**
     * Only 0 and 1 change the label in status 3; other values keep the previous label.
     */
    private int _isElection = 0; // 1--竞选。2--搏杀

    /**
     * Remaining countdown time, which runnable decrements once a second.
     */
    private int _hour;
    private int _min;
    private int _sec;

    private String[] strStatus;
    /**
     * Created on the first positive setVoteTime, on the thread that calls it.
     */
    private Handler timeHandler;
    private String _userId = "";

    /**
     * Lets the countdown line be placed below the block with a RelativeLayout.BELOW rule.
     */
    private final int ID_LAYOUT = 0x0F1E;

    public InstituteSeatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemLayout = new LinearLayout(context);
        itemLayout.setId(ID_LAYOUT);
        itemLayout.setFocusable(true);
        itemLayout.setClickable(true);
        itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setBackgroundResource(R.drawable.institute_gray);

        itemIV = new ImageView(context);
        itemIV.setBackgroundResource(R.drawable.pub_seat);
        int drawHeight = context.getResources()
                .getDrawable(R.drawable.institute_gray).getIntrinsicHeight(); // 背景图的高度
        // Sizes scale with the background height over 139: a 139 px background gives 9 px margins
        // and a 100x90 image, and a 278 px one gives 18 px and 200x180.
        int ivMargins = (int) (drawHeight * 9f / 139); // 图片位置缩放比例
        int ivSizeW = (int) (drawHeight * 100f / 139); // 图片宽的缩放比例
        int ivSizeH = (int) (drawHeight * 90f / 139); // 图片高的缩放比例
        LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(
                ivSizeW, ivSizeH);
        // The bottom margin is a third of the others, which keeps the label close under the image.
        iconLP.setMargins(ivMargins, ivMargins, ivMargins, ivMargins / 3);
        iconLP.gravity = Gravity.CENTER_HORIZONTAL;
        itemLayout.addView(itemIV, iconLP);

        itemType = new TextView(context);
        itemType.setGravity(Gravity.CENTER);
        itemType.getPaint().setShadowLayer(0.1f, 1f, 1f, Color.BLACK);
        itemType.setTextColor(0xff9f9f9f);
        itemType.setPadding(0, 0, 0, (int) (drawHeight * 6f / 139));
        itemType.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources()
                        .getDimension(R.dimen.public_text_info));
        itemType.setSingleLine(true);
        itemLayout.addView(itemType, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutParams layoutLP = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutLP.addRule(RelativeLayout.CENTER_HORIZONTAL);

        addView(itemLayout, layoutLP);

        itemTime = new TextView(context);
        itemTime.setGravity(Gravity.CENTER);
        // An invisible view still takes up layout space, so the seat keeps the same height whether
        // or not a countdown shows.
        itemTime.setVisibility(View.INVISIBLE);
        itemTime.setTextColor(0xff9f9f9f);
        // The two-line placeholder matches the two-line shape of the countdown text.
        itemTime.setText("\t\n\t");
        // getTextSize returns pixels, so the unit must stay PX to match the label.
        itemTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemType.getTextSize());
        itemTime.getPaint().setShadowLayer(0.1f, 1f, 1f,
                Color.BLACK);
        layoutLP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutLP.addRule(RelativeLayout.BELOW, ID_LAYOUT);

        addView(itemTime, layoutLP);

        // Indexed by status 0 to 4, and index 5 is used for the election label in status 3.
        strStatus = context.getResources().getStringArray(
                R.array.institute_post_statuses);
    }

    public InstituteSeatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InstituteSeatView(Context context) {
        this(context, null, 0);
    }

    /***
     * 设置显示的位置图片资源
     * 
     * @param resId
     */
    public void setSeatResource(int resId) {
        itemIV.setBackgroundResource(resId);
    }

    /**
     * 设置显示的位置图片
     * 
     * @param drawable
     */
    public void setSeatDrawable(Drawable drawable) {
        itemIV.setBackgroundDrawable(drawable);
    }

    /***
     * 设置显示的位置的名字
     * 
     * @param name
     */
    public void setSeatNickName(CharSequence name) {
        itemType.setText(name);
    }

    /***
     * 设置位置的点击事件监听
     * 
     * @param cl
     * 
     */
    public void setSeatClickListener(OnClickListener cl) {
        itemLayout.setOnClickListener(cl);
    }

    /***
     * 设置时间的点击事件监听
     * 
     * @param cl
     * 
     */
    public void setTimeClickListener(OnClickListener cl) {
        itemTime.setOnClickListener(cl);
    }

    /**
     * 显示时间
     * 
     * @param secondTotal
     */
    public void setVoteTime(int secondTotal) {
        // Zero or negative seconds stop the ticking and hide the countdown line.
        if (secondTotal < 1) {
            removeTimer();
            if (itemTime.getVisibility() == View.VISIBLE)
                itemTime.setVisibility(View.INVISIBLE);
        } else {
            // For example 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05.
            _hour = secondTotal / 3600;
            _min = (secondTotal % 3600) / 60;
            _sec = secondTotal % 60;
            itemTime.setText(strStatus[_status] + "\n"
                    + String.format("%1$02d:%2$02d:%3$02d", _hour, _min, _sec));
            if (timeHandler == null) {
                timeHandler = new Handler();
            } else {
                // A pending tick is removed before reposting so that repeated calls never run two
                // countdowns at double speed.
                timeHandler.removeCallbacks(runnable);
            }
            timeHandler.postDelayed(runnable, 1000l);
        }
    }

    /**
     * 取消时间显示
     */
    public void removeTimer() {
        // Nothing to remove if setVoteTime never started a countdown.
        if (timeHandler != null) {
            timeHandler.removeCallbacks(runnable);
        }
    }

    /***
     * 时间计时执行
     */
    protected Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Borrows down the units: 01:00:00 becomes 00:59:59. From 00:00:00 the hour drops to
            // -1, the request is sent, and the method returns without reposting, so the countdown
            // stops on the last shown text.
            _sec--;
            if (_sec < 0) {
                _min--;
                _sec = 59;
                if (_min < 0) {
                    _hour--;
                    _min = 59;
                    if (_hour < 0) {
                        // 到时间了，然后重新请求服务器
                        Client.getInstance().sendRequest(
                                KEYS.KEY_NET_GETINDUSTRYLIST,
                                "AssociationUI.GetAssociationListUI");
                        return;
                    }
                }
            }
            String temp = strStatus[_status] + "\n"
                    + String.format("%1$02d:%2$02d:%3$02d", _hour, _min, _sec);

            // 状态0时不加下划线
            if (_status == 0) {
                itemTime.setText(temp);
            } else {
                itemTime.setText(TextSpanUtil.getUnderLineText(temp,
                        strStatus[_status].length(), temp.length()));
            }

            // Reposts itself, so the countdown runs until it expires or removeTimer is called.
            timeHandler.postDelayed(this, 1000l);
        }

    };

    /***
     * 设置学员类型
     * 
     * @param type
     */
    public void setDeaconType(int type) {
        _type = type;
    }

    /***
     * 设置当前职位是否是竞选
     * 
     * @param status
     *            1--竞选，2--搏杀
     */
    public void setElectionState(int status) {
        _isElection = status;
    }

    /***
     * 设置当前职位拥有者的id
     * 
     * @param id
     */
    public void setSeatOwnerId(String id) {
        _userId = id;
    }

    /***
     * 获取职位拥有者的id
     * 
     * @return
     */
    public String getSeatOwnerId() {
        return _userId;
    }

    /**
     * 获取竞选状态的信息
     * 
     * @return 1--竞选，2--搏杀
     */
    public int getElectionState() {
        return _isElection;
    }

    /***
     * 获取学员的类型
     * 
     * @return
     */
    public int getDeaconTpye() {
        return _type;
    }

    /***
     * 当前职位的状态
     * 
     * @return
     */
    public int getSeatStatus() {
        return _status;
    }

    /** dip单位转换为像素单位 */
    public float getPixel(int dip) {
        float scale = getResources().getDisplayMetrics().density;
        // Multiplies by the screen density and adds 0.5 so a caller's int cast rounds; density 1.5
        // and 10 dip give 15.5.
        return dip * scale + 0.5f;
    }

    /**
     * 设置当前职位的状态
     * 
     * <p>
     * 暂无人竞选 => 0 <br>
     * 已被占有 => 1 <br>
     * 正在竞选中 => 2 <br>
     * 可以竞选 => 3 <br>
     * 无法竞选 => 4
     * </P>
     * */
    public void setSeatStatus(int status) {
        // Stored first because the countdown text reads it on every tick.
        this._status = status;
        switch (_status) {
        case 0:
            if (itemTime.getVisibility() != View.VISIBLE)
                itemTime.setVisibility(View.VISIBLE);
            itemType.setText(strStatus[0]);
            itemType.setTextColor(Color.GREEN);
            itemTime.setTextColor(Color.GREEN);

            itemLayout.setBackgroundResource(R.drawable.institute_green);
            break;
        // Status 1 hides the countdown and changes only the label color, keeping its current text.
        case 1:
            if (itemTime.getVisibility() == View.VISIBLE)
                itemTime.setVisibility(View.INVISIBLE);

            itemLayout.setBackgroundResource(R.drawable.institute_gray);
            itemType.setTextColor(0xff9f9f9f);
            break;
        case 2:
            if (itemTime.getVisibility() != View.VISIBLE)
                itemTime.setVisibility(View.VISIBLE);
            itemType.setText(strStatus[2]);
            itemType.setTextColor(Color.RED);
            itemTime.setTextColor(Color.RED);

            itemLayout.setBackgroundResource(R.drawable.institute_red);
            break;
        // The countdown line shows for statuses 0, 2 and 3 and is hidden for 1 and 4; status 3
        // chooses its label by the election state.
        case 3:
            if (itemTime.getVisibility() != View.VISIBLE)
                itemTime.setVisibility(View.VISIBLE);
            if (_isElection == 0) {
                itemType.setText(strStatus[3]);
            } else if (_isElection == 1) {
                itemType.setText(strStatus[5]);
            }
            itemType.setTextColor(0xffff9a00);
            itemTime.setTextColor(0xffff9a00);

            itemLayout.setBackgroundResource(R.drawable.institute_orange);
            break;
        case 4:
            if (itemTime.getVisibility() == View.VISIBLE)
                itemTime.setVisibility(View.INVISIBLE);
            itemType.setText(strStatus[4]);
            // Status 4 alone restores the default seat image, undoing setSeatResource or
            // setSeatDrawable.
            itemIV.setBackgroundResource(R.drawable.pub_seat);

            itemLayout.setBackgroundResource(R.drawable.institute_gray);
            itemType.setTextColor(0xff9f9f9f);

            break;
        }
    }
}
