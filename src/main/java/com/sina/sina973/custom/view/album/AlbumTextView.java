/*
 * Text item made of an AlbumEditTextView and an AlbumLinkTextView, of which applyViewState shows
 * one. The field holds the text in every state, and linkText is refreshed from it whenever the
 * state is not EDIT_TEXT_EDIT. The item listener is attached to the field as a TextWatcher, and
 * getContent writes the field's text back into the model. Focus and selection events go to
 * TextFocusChangeListener and EditTextSelectionListener, and onInputFocused posts
 * NotifyEditModeTask.
 */
package com.sina.sina973.custom.view.album;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.sina.sina973.bussiness.album.AlbumLinkTextView;
import com.sina.sina973.returnmodel.AlbumItemModel;

/**
 * Text item of an album or post. In EDIT_TEXT_EDIT its field can be typed in (changes go to the
 * item listener); in the view states its AlbumLinkTextView shows the item's text, links as taps, at
 * most maxLine lines.
 */
public class AlbumTextView extends LinearLayout {
    AlbumEditTextView editText;
    AlbumLinkTextView linkText;
    AlbumItemCallback itemListener;
    AlbumItemModel itemModel;
    private ViewState viewState = ViewState.VIEW_TEXT_VIEW;
    private boolean detailMode;
    private boolean displayMode;

    public AlbumTextView(Context context) {
        this(context, null);
    }

    public AlbumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new AlbumEditTextView(context);
        editText.setBackgroundDrawable(null);
        editText.setHint("");
        editText.setOnFocusChangeListener(new TextFocusChangeListener(this));
        editText.setSelectionListener(new EditTextSelectionListener(this));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linkText = new AlbumLinkTextView(context);
        // getTextSize returns pixels, so the size is set in PX units; sp here would scale the size
        // a second time.
        linkText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editText.getTextSize());
        linkText.setTextColor(editText.getTextColors());
        // linkText copies the field's size, colours and padding, so switching between the two does
        // not shift the text.
        linkText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(), editText.getPaddingRight(), editText.getPaddingBottom());
        addView(linkText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The item starts in VIEW_TEXT_VIEW, so the field is hidden and cannot take focus until
        // something asks for EDIT_TEXT_EDIT.
        applyViewState(viewState);
    }

    public void setItemListener(AlbumItemCallback listener) {
        // The old watcher is removed first; otherwise a replaced listener would go on getting
        // every text change along with the new one.
        if (itemListener != null) {
            editText.removeTextChangedListener(itemListener);
        }
        itemListener = listener;
        if (listener != null) {
            editText.addTextChangedListener(listener);
        }
    }

    public void setActionListener(AlbumItemCallback listener) {
        setItemListener(listener);
    }

    /** Editable only in EDIT_TEXT_EDIT; the other states show the text through linkText. */
    public void applyViewState(ViewState state) {
        viewState = state;
        boolean editing = state == ViewState.EDIT_TEXT_EDIT;
        editText.setVisibility(editing ? VISIBLE : GONE);
        linkText.setVisibility(editing ? GONE : VISIBLE);
        if (!editing) {
            // The text is copied each time the item leaves editing, so what was typed shows in
            // linkText.
            linkText.setLinkText(editText.getText().toString());
        }
        editText.setFocusable(editing);
        editText.setFocusableInTouchMode(editing);
        editText.setCursorVisible(editing);
        if (editing) {
            // The hint is set only when editing begins and is not cleared when it ends; the field
            // is hidden by then.
            editText.setHint("添加文字");
        }
    }

    public void setViewState(ViewState state) {
        applyViewState(state);
    }

    public void showViewState(ViewState state) {
        applyViewState(state);
    }

    public void updateViewState(ViewState state) {
        applyViewState(state);
    }

    public void setContent(AlbumItemModel model) {
        itemModel = model;
        // setText notifies the field's TextWatchers, so the item listener also sees loaded content
        // as a text change.
        editText.setText(model == null || TextUtils.isEmpty(model.getText()) ? "" : model.getText());
        // While editing, linkText is not updated; it catches up the next time applyViewState
        // leaves EDIT_TEXT_EDIT.
        if (viewState != ViewState.EDIT_TEXT_EDIT) {
            linkText.setLinkText(editText.getText().toString());
        }
    }

    public void setData(AlbumItemModel model) {
        setContent(model);
    }

    /** The item with the text now in the field. */
    public AlbumItemModel getContent() {
        if (itemModel == null) {
            // With no model yet, a new one is created and kept, so callers never get null.
            itemModel = new AlbumItemModel();
        }
        itemModel.setText(editText.getText().toString());
        return itemModel;
    }

    public void setMaxLine(int lines) {
        // Zero or a negative count leaves both views' current line limits as they are.
        if (lines > 0) {
            editText.setMaxLines(lines);
            linkText.setMaxLines(lines);
        }
    }

    public void setMaxLines(int lines) {
        setMaxLine(lines);
    }

    public void setDetailMode(boolean detail) {
        detailMode = detail;
        if (detail) {
            // Integer.MAX_VALUE lifts the line limit; passing false later does not bring back an
            // earlier setMaxLine value.
            editText.setMaxLines(Integer.MAX_VALUE);
            linkText.setMaxLines(Integer.MAX_VALUE);
        }
    }

    public void setDisplayMode(boolean display) {
        displayMode = display;
        if (display) {
            // Passing false stores the flag but does not change the view state.
            applyViewState(ViewState.VIEW_TEXT_VIEW);
        }
    }

    /** Puts the cursor at the end of the text and opens editing. */
    public void showFocus() {
        // The state must switch first: outside EDIT_TEXT_EDIT the field is not focusable, and
        // requestFocus would fail.
        applyViewState(ViewState.EDIT_TEXT_EDIT);
        editText.requestFocus();
        // Selecting at the text's length puts the cursor after the last character; for "abc" that
        // is position 3.
        editText.setSelection(editText.getText().length());
    }

    /** The field got focus: the album screens enter edit mode. */
    void onInputFocused() {
        // post runs the task from the view's message queue after this focus callback has returned.
        post(new NotifyEditModeTask(this));
    }

    public void onAction() {
    }

    /** Clears the field's focus. */
    public void onReset() {
        // Only focus is cleared; the text and the view state stay as they are.
        editText.clearFocus();
    }
}
