package com.sina.sina973.bussiness.update;

import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed games that have a newer version, as the last update check found them.
 */
public class UpdateManager {

    private static List<MaoZhuaGameDetailModel> updateList = new ArrayList<MaoZhuaGameDetailModel>();

    private UpdateManager() {
    }

    /**
     * A copy, so the caller may change it.
     */
    public static synchronized List<MaoZhuaGameDetailModel> getUpdateList() {
        return new ArrayList<MaoZhuaGameDetailModel>(updateList);
    }

    static synchronized void setUpdateList(List<MaoZhuaGameDetailModel> list) {
        updateList = new ArrayList<MaoZhuaGameDetailModel>(list);
    }
}
