/*
 * Orders game detail models by their download records, newest first, using the update time or the
 * create time when the update time is zero or less. Models with no record sort ahead of those with
 * one.
 */
package com.sina.sina973.bussiness.downloader;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.Comparator;

class UpdateTimeComparator implements Comparator<MaoZhuaGameDetailModel> {

    final DownloadQueueManager owner;

    UpdateTimeComparator(DownloadQueueManager owner) {
        this.owner = owner;

    }

    @Override
    public int compare(MaoZhuaGameDetailModel o1, MaoZhuaGameDetailModel o2) {
        DownloadRecord o1Download = o1.getDownloadRecord();
        DownloadRecord o2Download = o2.getDownloadRecord();

        if (o1Download != null && o2Download != null) {

            long o1Time = o1Download.getUpdateTime() <= 0 ? o1Download.getCreateTime() : o1Download.getUpdateTime();
            long o2Time = o2Download.getUpdateTime() <= 0 ? o2Download.getCreateTime() : o2Download.getUpdateTime();

            // The arguments are reversed for descending order: times 100 and 200 give a positive
            // result, which puts the 200 model first.
            return Long.compare(o2Time, o1Time);

        } else {
            if (o1Download == null) {
                return o2Download == null ? 0 : -1;
            }
            if (o2Download == null) {
                return 1;
            }

        }


        return 0;
    }


}
