package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.custom.popup.commentinput.CommentInputDialog;

class CommentInputClickListener implements View.OnClickListener {
    final CommentListFragment2 owner;

    /**
     * Set instead of owner on the topic detail, where a tap on the input box replies to the topic
     * as the posting check of ForbidPostClickListener allows.
     */
    final TopicDetailFragment topicOwner;

    CommentInputClickListener(CommentListFragment2 owner){
        this.owner = owner;
        this.topicOwner = null;
    }

    CommentInputClickListener(TopicDetailFragment topicOwner) {
        this.owner = null;
        this.topicOwner = topicOwner;
    }

    @Override
    public void onClick(View v) {
        if (topicOwner != null) {
            new ForbidPostClickListener(topicOwner).onClick(v);
            return;
        }

        // The dialog is created once and reused on later taps. The visibility check stops a second
        // show while it is already open.
        if (owner.commentInput == null) {
            owner.commentInput = CommentInputDialog.newInstance();
            owner.commentInput.setInputView(owner.inputView);
            owner.commentInput.setListener(new CommentInputListener(this));
        }
        if (!owner.commentInput.isVisible()) {
            owner.commentInput.show(owner.getFragmentManager(), "input");
        }
    }
}
