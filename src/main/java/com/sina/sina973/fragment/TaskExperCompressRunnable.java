/*
 * Runnable that works only while the fragment has a selected child. It replaces the captured
 * child's compress list with the result of TaskExperGameFragment.compressImagesFor, then sends the
 * child to the fragment's handler in a message with code 1106.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.RewardTaskChild;

class TaskExperCompressRunnable implements Runnable {
    final TaskExperGameFragment fragment;
    final RewardTaskChild child;

    TaskExperCompressRunnable(TaskExperGameFragment taskExperGameFragment, RewardTaskChild rewardTaskChild) {
        fragment = taskExperGameFragment;
        child = rewardTaskChild;
    }

    @Override
    public void run() {
        if (fragment.selectedChild != null) {
            child.setCompressList(TaskExperGameFragment.compressImagesFor(fragment,child.getCompressList()));
            // The updated child goes in the message's obj field, so the handler must treat code
            // 1106 as carrying a RewardTaskChild.
            fragment.handler.sendMessage(fragment.handler.obtainMessage(1106,child));

        }
    }
}
