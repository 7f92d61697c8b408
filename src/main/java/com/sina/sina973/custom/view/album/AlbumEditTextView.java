package com.sina.sina973.custom.view.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * Text field of an album text item: keyboard emoji are dropped unless emojiAllowed is set, and
 * cursor moves are reported to its SelectionListener.
 */
public class AlbumEditTextView extends EditText {

    /** Told each new selection (cursor) range. */
    public interface SelectionListener {
        void onSelectionChanged(int start, int end);
    }

    boolean emojiAllowed = false;
    private SelectionListener selectionListener;

    public AlbumEditTextView(Context context) {
        super(context);
    }

    public AlbumEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiAllowed(boolean allowed) {
        emojiAllowed = allowed;
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selStart, selEnd);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        return target == null ? null : new EmojiFilterInputConnection(this, target, false);
    }
}
