/*
 * Shows a task-box reward: when the next box opens, with its time keyword in red, plus an optional
 * "+N M币" reward line. onCreate inflates the layout, finds the views and calls bindButtons, which
 * attaches forwarding listeners to the two button views. The view fields are set only in onCreate,
 * so setMessage and the two show methods need the dialog to be created first. A listener must also
 * be set before onCreate, or bindButtons must be called again afterwards, for its button to
 * respond.
 */
package com.sina.sina973.bussiness.usrTask;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.utils.MoneyUtils;

public class TaskRewardDialog extends Dialog {
    /**
     * The forwarding listeners read these fields when the click happens, so replacing a listener
     * that was already bound takes effect on the next click.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    private TextView negativeButton;
    private TextView positiveButton;
    private TextView dayLabel;
    private TextView rewardText;
    private TextView nextOpenText;
    private TextView messageText;

    public TaskRewardDialog(@NonNull Context context) {
        super(context, R.style.myDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_reward_dialog);
        negativeButton = (TextView) findViewById(R.id.negative_button);
        positiveButton = (TextView) findViewById(R.id.positive_button);
        dayLabel = (TextView) findViewById(R.id.next_open_day);
        rewardText = (TextView) findViewById(R.id.reward_text);
        nextOpenText = (TextView) findViewById(R.id.next_open_default);
        messageText = (TextView) findViewById(R.id.message_text);
        // 绑定按钮
        bindButtons();
        // 点外部不消失
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // The attributes are applied after super.show(), once the window exists: the dialog is
        // centered, fills the screen width and fits its height to the content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;  //宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度
        getWindow().setAttributes(params);

    }

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    /**
     * The formatted countdown plus "后" is the red keyword inside "下次开箱在…", so the whole duration
     * string is highlighted.
     */
    public void showCountdownWithReward(long countdown, long reward) {
        String countdownStr = MoneyUtils.formatDuration(countdown) + "后";
        String textStr = "下次开箱在" + countdownStr;
        highlightKeyword(nextOpenText, textStr, countdownStr);

        // In this form the day label is always hidden; only showTomorrowReward can show it.
        dayLabel.setVisibility(View.GONE);

        // A reward of zero or less hides the reward line; for example, a reward of 5 shows "+5M币".
        if (reward > 0) {
            rewardText.setVisibility(View.VISIBLE);
            rewardText.setText("+" + reward + "M币");
        } else {
            rewardText.setVisibility(View.GONE);
        }
    }

    public void showTomorrowReward(long reward) {
        String textStr = "下次开箱在明天";
        String keyword = "明天";
        highlightKeyword(nextOpenText, textStr, keyword);

        // The day label and the reward line are shown or hidden together, and both appear only for
        // a positive reward.
        if (reward > 0) {
            dayLabel.setVisibility(View.VISIBLE);
            rewardText.setVisibility(View.VISIBLE);
            rewardText.setText("+" + reward + "M币");
        } else {
            dayLabel.setVisibility(View.GONE);
            rewardText.setVisibility(View.GONE);
        }
    }

    private void highlightKeyword(@NonNull TextView textView, String textStr, String keywordStr) {
        // 把textStr中关键字设置成红色
        int startIndex = textStr.indexOf(keywordStr);

        // keywordStr must occur in textStr. A missing keyword gives a start of -1, and setSpan
        // throws on a negative start; both callers build textStr so that it contains the keyword.
        SpannableString spanString = new SpannableString(textStr);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#e95a5a"));
        // The span covers exactly the keyword. For example, in "下次开箱在明天" the keyword "明天" starts
        // at 5, so indices 5 to 7 are colored.
        spanString.setSpan(span, startIndex, startIndex + keywordStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
        // 展示prompt
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * A listener that is null when this runs leaves its button with no click handler. This method
     * is public, so calling it again after setting a listener attaches that listener.
     */
    public void bindButtons() {
        if (negativeListener != null)
            negativeButton.setOnClickListener(new NegativeButtonClickListener(this));
        if (positiveListener != null)
            positiveButton.setOnClickListener(new PositiveButtonClickListener(this));
    }
}
