/*
 * Mirrors download-manager events onto the button owned by a DisplayLogic2. Each callback maps the
 * record to an id with getRecordId and ignores it unless that id equals the bound game's buy
 * address, so many buttons can listen to one manager and only the matching one reacts. A matching
 * event hides the secondary part, shows the progress and primary parts, and sets a state code and
 * a label. Progress changes and removal resets are posted to the button, so they run from its
 * message queue. onProgress throttles redraws with lastClickTime, a field it shares with
 * DisplayLogic2.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.view.View;

import com.sina.sina973.bussiness.downloader.DownloadListener;
import com.sina.sina973.bussiness.downloader.DownloadRecord;

class DisplayDownloadListener implements DownloadListener {
    final DisplayLogic2 displayLogic;

    DisplayDownloadListener(DisplayLogic2 host) {
        this.displayLogic = host;
    }

    /**
     * Called repeatedly while bytes arrive; bps is not used here.
     */
    @Override
    public void onProgress(DownloadRecord downloadRecord, float bps) {
        // Throttle example: with the mark at 1000 ms, a call at 1080 returns early because 80 <
        // 100, and a call at 1100 redraws and moves the mark to 1100. The mark is set before the
        // address check, so an event for another game also starts a new 100 ms window.
        long current = System.currentTimeMillis();
        // 限制刷新频率，100毫秒内只刷新一次
        if (current - displayLogic.lastClickTime < 100L) {
            return;
        }

        displayLogic.lastClickTime = current;

        String key = this.displayLogic.getRecordId(downloadRecord);
        if (!key.equals(this.displayLogic.button.gameDetail.getBuyAddress())) {
            return;
        }

        this.displayLogic.button.setSecondaryVisibility(View.GONE);
        this.displayLogic.button.setProgressVisibility(View.VISIBLE);
        final int progress = downloadRecord.getProgress();
        // The progress is captured as a final int and applied later from the button's queue. For
        // example, 42 gives percent 42 and colour fill 0.42.
        this.displayLogic.button.post(new ProgressUpdateTask(this, progress));

        this.displayLogic.button.setPrimaryVisibility(View.VISIBLE);

        // Record state 1 maps to button state 1004, the same code onStarted sets.
        if (downloadRecord.getDownloadState() == 1) {
            this.displayLogic.button.setDownloadState(1004);
        }

        // The label is rewritten only when subText does not already show it, which avoids setting
        // the same text on every tick.
        if (downloadRecord.getDownloadState() == 1
                && !this.displayLogic.button.subText.getText().equals("\u6682\u505c")) {
            this.displayLogic.button.setButtonText("\u6682\u505c");
        }
    }

    /**
     * Progress is forced to full whatever the record holds: percent 100, fill 1.0, state 1008.
     */
    @Override
    public void onComplete(DownloadRecord downloadRecord) {
        String key = this.displayLogic.getRecordId(downloadRecord);

        if (!key.equals(this.displayLogic.button.gameDetail.getBuyAddress())) {
            return;
        }
        this.displayLogic.button.setSecondaryVisibility(View.GONE);
        this.displayLogic.button.setProgressVisibility(View.VISIBLE);
        this.displayLogic.button.setProgressPercent(100);
        this.displayLogic.button.setSpeedValue(1f);
        this.displayLogic.button.setPrimaryVisibility(View.VISIBLE);
        this.displayLogic.button.setDownloadState(1008);
        this.displayLogic.button.setButtonText("\u5b89\u88c5");
    }

    /**
     * Acts only when the record's state is 0; a queued event in any other state leaves the button
     * unchanged.
     */
    @Override
    public void onQueued(DownloadRecord downloadRecord) {
        String key = this.displayLogic.getRecordId(downloadRecord);

        if (!key.equals(this.displayLogic.button.gameDetail.getBuyAddress())) {
            return;
        }
        if (downloadRecord.getDownloadState() == 0) {
            this.displayLogic.button.setSecondaryVisibility(View.GONE);
            this.displayLogic.button.setProgressVisibility(View.VISIBLE);
            this.displayLogic.button.setProgressPercent(downloadRecord.getProgress());
            // Fill is the percent scaled to 0..1, so a progress of 35 gives 0.35. The same scaling
            // is used in the callbacks below.
            this.displayLogic.button.setSpeedValue(downloadRecord.getProgress() / 100f);
            this.displayLogic.button.setPrimaryVisibility(View.VISIBLE);
            this.displayLogic.button.setDownloadState(1005);
            // A true flag makes the styled buttons show their secondary progress bar along with
            // the label.
            this.displayLogic.button.setTextWithFlag("\u5f85\u4e0b\u8f7d", true);
        }
    }

    /**
     * Keeps the record's current progress on screen and sets state 1006, with the same label that
     * onStopped uses.
     */
    @Override
    public void onPaused(DownloadRecord downloadRecord) {
        String key = this.displayLogic.getRecordId(downloadRecord);

        if (!key.equals(this.displayLogic.button.gameDetail.getBuyAddress())) {
            return;
        }
        this.displayLogic.button.setSecondaryVisibility(View.GONE);
        this.displayLogic.button.setProgressVisibility(View.VISIBLE);
        this.displayLogic.button.setProgressPercent(downloadRecord.getProgress());
        this.displayLogic.button.setSpeedValue(downloadRecord.getProgress() / 100f);
        this.displayLogic.button.setPrimaryVisibility(View.VISIBLE);
        this.displayLogic.button.setDownloadState(1006);
        this.displayLogic.button.setButtonText("\u4e0b\u8f7d");
    }

    @Override
    public void onStarted(DownloadRecord downloadRecord) {
        String key = this.displayLogic.getRecordId(downloadRecord);

        if (!key.equals(this.displayLogic.button.gameDetail.getBuyAddress())) {
            return;
        }
        this.displayLogic.button.setSecondaryVisibility(View.GONE);
        this.displayLogic.button.setProgressVisibility(View.VISIBLE);
        this.displayLogic.button.setProgressPercent(downloadRecord.getProgress());
        this.displayLogic.button.setSpeedValue(downloadRecord.getProgress() / 100f);
        this.displayLogic.button.setPrimaryVisibility(View.VISIBLE);
        this.displayLogic.button.setDownloadState(1004);

        this.displayLogic.button.setButtonText("\u6682\u505c");
    }

    /**
     * Same layout as onPaused, but the state code is 1001.
     */
    @Override
    public void onStopped(DownloadRecord downloadRecord) {
        String key = this.displayLogic.getRecordId(downloadRecord);

        if (!key.equals(this.displayLogic.button.gameDetail.getBuyAddress())) {
            return;
        }
        this.displayLogic.button.setSecondaryVisibility(View.GONE);
        this.displayLogic.button.setProgressVisibility(View.VISIBLE);
        this.displayLogic.button.setProgressPercent(downloadRecord.getProgress());
        this.displayLogic.button.setSpeedValue(downloadRecord.getProgress() / 100f);
        this.displayLogic.button.setPrimaryVisibility(View.VISIBLE);
        this.displayLogic.button.setDownloadState(1001);

        this.displayLogic.button.setButtonText("\u4e0b\u8f7d");
    }

    /**
     * Creating a record changes nothing on the button; the first visible change comes from a later
     * event.
     */
    @Override
    public void onCreated(DownloadRecord downloadRecord) {
    }

    /**
     * Keeps any partial progress on screen and sets state 1007 with its own label.
     */
    @Override
    public void onError(DownloadRecord downloadRecord, String error) {
        String key = this.displayLogic.getRecordId(downloadRecord);

        if (!key.equals(this.displayLogic.button.gameDetail.getBuyAddress())) {
            return;
        }
        this.displayLogic.button.setSecondaryVisibility(View.GONE);
        this.displayLogic.button.setProgressVisibility(View.VISIBLE);
        this.displayLogic.button.setProgressPercent(downloadRecord.getProgress());
        this.displayLogic.button.setSpeedValue(downloadRecord.getProgress() / 100f);
        this.displayLogic.button.setPrimaryVisibility(View.VISIBLE);
        this.displayLogic.button.setDownloadState(1007);
        this.displayLogic.button.setButtonText("\u91cd\u8bd5");
    }

    /**
     * This is the only callback that checks for a null record. It acts only for record state 6 and
     * then shows the same waiting state 1005 and flagged label as onQueued.
     */
    @Override
    public void onWaiting(DownloadRecord record) {
        if (record == null) {
            return;
        }

        String key = this.displayLogic.getRecordId(record);
        if (!key.equals(this.displayLogic.button.gameDetail.getBuyAddress())) {
            return;
        }
        if (record.getDownloadState() == 6) {
            this.displayLogic.button.setSecondaryVisibility(View.GONE);
            this.displayLogic.button.setProgressVisibility(View.VISIBLE);
            this.displayLogic.button.setProgressPercent(record.getProgress());
            this.displayLogic.button.setSpeedValue(record.getProgress() / 100f);
            this.displayLogic.button.setPrimaryVisibility(View.VISIBLE);
            this.displayLogic.button.setDownloadState(1005);
            this.displayLogic.button.setTextWithFlag("\u5f85\u4e0b\u8f7d", true);
        }
    }

    /**
     * Only the URL is passed, so it is compared with the buy address directly instead of going
     * through getRecordId.
     */
    @Override
    public void onRemoved(String url) {
        if (!url.equals(this.displayLogic.button.gameDetail.getBuyAddress())) {
            return;
        }

        this.displayLogic.button.setSecondaryVisibility(View.GONE);
        this.displayLogic.button.setProgressVisibility(View.VISIBLE);
        // The zeroing and the label refresh are both posted. The label task checks whether the
        // game's package is installed and picks state 1002 or 1001 from that.
        this.displayLogic.button.post(new ResetProgressTask(this));
        this.displayLogic.button.setPrimaryVisibility(View.VISIBLE);
        this.displayLogic.button.subText.post(new RefreshLabelTask(this));
    }
}
