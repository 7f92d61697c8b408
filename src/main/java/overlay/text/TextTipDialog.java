/*
 * Single-tip overlay: setupContent inflates a tip view, colors its keyword, and posts AddViewTask
 * so that adding and positioning the view happen later on the UI thread.
 */
package overlay.text;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sina.sina973.R;

import overlay.base.OverlayDialog;

public class TextTipDialog extends OverlayDialog {

    @Override
    public void setupContent() {
        final View tipView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_text_tip_tip_view, null);
        // The keyword is highlighted right after posting, which is still before the task runs,
        // since a posted runnable waits for the current UI work to finish.
        container.post(new AddViewTask(this, tipView));
        TextView textView = (TextView) tipView.findViewById(R.id.textView);
        highlightKeyword(textView);
    }

    private void highlightKeyword(TextView textView) {
        String info = textView.getText().toString();
        SpannableString spannableString = new SpannableString(info);
        int index = info.indexOf("发帖赚M币");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5a50")), index, index+"发帖赚M币".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
}
