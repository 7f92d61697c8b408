/*
 * Sends an invitation to one contact when its invite view is clicked. The clicked view is stored
 * in the fragment's inviteStatus, and the fragment's InviteCallback receives the result together
 * with the row position.
 */
package com.sina.sina973.fragment;

import android.view.View;
import android.widget.TextView;

import com.sina.sina973.request.process.InviteContactProcess;
import com.sina.sina973.returnmodel.ContactInfo;

class ReplyClickListener2 implements View.OnClickListener {
    final ContactInviteFragment.ContactListAdapter outer;

    final ContactInfo item;

    final int position;

    ReplyClickListener2(ContactInviteFragment.ContactListAdapter outer, ContactInfo item, int position) {
        this.outer = outer;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a TextView for this cast. It is stored on the fragment so the
        // callback can reach it.
        this.outer.fragment.inviteStatus = (TextView)view;
        InviteContactProcess.inviteContact( item.getName(), item.getPhone(), this.outer.fragment.new InviteCallback( this.position));
    }
}
