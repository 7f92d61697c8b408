package com.sina.sina973.fragment;

/**
 * Runnable that puts the owner's saved introduction back into the intro field and into
 * introductionText.
 */
class TitleUpdateTask implements Runnable {
    final SignatureUpdateCallback fragment;

    TitleUpdateTask(SignatureUpdateCallback callback) {
        this.fragment = callback;
    }

    @Override
    public void run() {
        this.fragment.owner.introEditText.setText(fragment.owner.savedIntroduction);
        this.fragment.owner.introductionText = fragment.owner.savedIntroduction;
    }
}
