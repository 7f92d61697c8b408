/*
 * Two-step guide overlay. setupContent shows the first step: it highlights keywords in an
 * instruction view, places a reward marker next to the reference view, and posts a task that
 * positions the instruction under the marker once sizes are known. The next-step button replaces
 * these with a second marker and a share tip, and the hide button closes the overlay. The steps
 * list holds outside TextViews whose keywords are highlighted as each step appears.
 */
package overlay.guide;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sina.sina973.R;

import java.util.ArrayList;
import java.util.List;

import overlay.base.OverlayDialog;

public class GuideDialog extends OverlayDialog {
    private List<View> steps = new ArrayList<>();

    /**
     * Replaces the view's text with a spannable copy that colors both keywords.
     */
    private void highlightRewardText(TextView textView) {
        String info = textView.getText().toString();
        SpannableString spannableString = new SpannableString(info);
        int yuanIndex = info.indexOf("“¥”");
        int readMoneyIndex = info.indexOf("红包奖励");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5a50")), yuanIndex, yuanIndex+"“¥”".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5a50")), readMoneyIndex, readMoneyIndex+"红包奖励".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public void setSteps(List<View> stepViews) {
        this.steps = stepViews;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextStepBtn:
                // Step one's views are cleared first so that only the second step's marker and tip
                // remain.
                container.removeAllViews();
                highlightRewardText((TextView) steps.get(1));
                View shareBtnTip = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_guide_share_btn_tip, null);
                View rewardTarget = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_guide_reward_target, null);
                // 关闭遮罩
                shareBtnTip.findViewById(R.id.hideBtn).setOnClickListener(this);
                container.addView(rewardTarget);
                container.addView(shareBtnTip);
                TextView textView = (TextView) shareBtnTip.findViewById(R.id.textView);
                highlightShareText(textView);
                // The tip stays GONE until ShowTipTask has measured and placed it, so it never
                // appears at an unplaced spot.
                shareBtnTip.setVisibility(View.GONE);
                positionLeft(rewardTarget, 30, 0);
                // Posted so that the marker's on-screen position is read after layout.
                container.post(new ShowTipTask(this, shareBtnTip, rewardTarget));
                break;
            case R.id.hideBtn:
                this.hide();
                break;
        }
    }

    @Override
    public void setupContent() {
        final View instance = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_guide_instance, null);
        final View rewardView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_guide_reward_view, null);
        // A null or empty steps list only skips highlighting the outside view.
        if(steps != null && steps.size() > 0) {
            TextView firstStepText = (TextView) steps.get(0);
            highlightRewardText(firstStepText);
        }
        container.removeAllViews();
        container.addView(instance);
        container.addView(rewardView);
        TextView tipText = (TextView) instance.findViewById(R.id.textView);
        highlightRewardText(tipText);
        positionLeft(rewardView, 25, 5);
        // Posting defers placement until instance and rewardView have been laid out and report
        // real sizes.
        container.post(new PlaceTipTask(this, rewardView, instance));
        setMaxClicks(1);// 允许踢一次关闭
        // 下一步按钮监听
        instance.findViewById(R.id.nextStepBtn).setOnClickListener(this);
    }

    private void highlightShareText(TextView textView) {
        String info = textView.getText().toString();
        SpannableString spannableString = new SpannableString(info);
        int yuanIndex = info.indexOf("“分享”");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5a50")), yuanIndex, yuanIndex+"“分享”".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
}
