/*
 * Click handler that saves the customize page's selected tags to the current profile and then
 * announces the change on the default event bus.
 */
package com.sina.sina973.fragment;

import android.view.View;

import common.framework.base.data.profile.ProfileManager;
import common.framework.base.event.ui.GameTagsChangedEvent;

import org.greenrobot.eventbus.EventBus;

class TagSaveClickListener implements View.OnClickListener {
    final CustomizeGameTagFragment fragment;

    TagSaveClickListener(CustomizeGameTagFragment customizeTagFragment) {
        this.fragment = customizeTagFragment;
    }

    @Override
    public void onClick(View v) {
        ProfileManager.getInstance().getCurrentProfile().setTags(this.fragment.selectedTags);
        // The event is posted after the save, so subscribers read the new tags.
        EventBus.getDefault().post(new GameTagsChangedEvent());
    }
}
