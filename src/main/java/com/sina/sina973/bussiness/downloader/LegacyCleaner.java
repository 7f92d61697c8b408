package com.sina.sina973.bussiness.downloader;

import android.content.Context;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;

/**
 * Removes what downloads of older versions left: the queue of downloaded game models, whose
 * records are gone once RecordStore is cleared.
 */
class LegacyCleaner {

    private LegacyCleaner() {
    }

    static void clean(Context context) {
        new Db4oDatabase(DBConstant.DOWN_LOAD_DAB_NAME.getPath()).deleteAll();
    }
}
