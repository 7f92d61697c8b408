/*
 * Builds its layout in code: a centered code text above four stacked buttons. Each button sends
 * its index (0 share, 1 shared, 2 copy, 3 close) through click to the listener the caller set for
 * it. Cancelling the dialog counts as close. No button dismisses the dialog, so the listeners
 * decide what happens next. setCode shows the code and keeps it for getCode.
 */
package common.feature.app.api.exchange;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.sina973.R;

/**
 * Shows the code of an exchanged item, with share, copy and close.
 */
public class ExchangeCodeDialog extends Dialog {

    private final TextView codeView;
    private DialogInterface.OnClickListener shareListener;
    private DialogInterface.OnClickListener shareDoneListener;
    private DialogInterface.OnClickListener copyListener;
    private DialogInterface.OnClickListener closeListener;
    private final Button shareButton;
    private final Button shareDoneButton;
    private final Button copyButton;
    private String code;

    public ExchangeCodeDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels: at density 2.0 this is 32 pixels, cut down to an int.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        codeView = new TextView(context);
        codeView.setHint(R.string.exchange_code_hint);
        codeView.setTextSize(18);
        codeView.setGravity(Gravity.CENTER);
        codeView.setPadding(0, 0, 0, padding);
        content.addView(codeView);
        // The index passed here is what click maps to a listener. A new button needs both a new
        // index here and its own branch in click.
        shareButton = addButton(content, R.string.exchange_code_share, 0);
        shareDoneButton = addButton(content, R.string.exchange_code_shared, 1);
        copyButton = addButton(content, R.string.exchange_code_copy, 2);
        addButton(content, R.string.exchange_code_close, 3);
        setContentView(content);
        // Cancelling, by the back key or by cancel(), goes to index 3, so the close listener runs
        // however the dialog is cancelled.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                click(3);
            }
        });
    }

    private Button addButton(LinearLayout content, int text, final int which) {
        Button button = new Button(content.getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(which);
            }
        });
        content.addView(button);
        return button;
    }

    private void click(int which) {
        // Any index other than 0, 1 or 2 goes to the close listener. If that listener is unset,
        // the click does nothing.
        DialogInterface.OnClickListener listener = which == 0 ? shareListener : which == 1 ? shareDoneListener
                : which == 2 ? copyListener : closeListener;
        if (listener != null) {
            listener.onClick(this, which);
        }
    }

    public void setShareListener(DialogInterface.OnClickListener listener) {
        this.shareListener = listener;
    }

    public void setShareDoneListener(DialogInterface.OnClickListener listener) {
        this.shareDoneListener = listener;
    }

    public void setCopyListener(DialogInterface.OnClickListener listener) {
        this.copyListener = listener;
    }

    public void setCloseListener(DialogInterface.OnClickListener listener) {
        this.closeListener = listener;
    }

    /**
     * The code can be copied only once it was received.
     */
    public void setCopyEnabled(boolean enabled) {
        copyButton.setEnabled(enabled);
    }

    public void setCode(String code) {
        this.code = code;
        codeView.setText(code);
    }

    public String getCode() {
        return code;
    }

    public void showDialog() {
        show();
    }
}
