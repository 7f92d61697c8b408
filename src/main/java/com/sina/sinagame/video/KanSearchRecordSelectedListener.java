package com.sina.sinagame.video;

import com.android.overlay.BaseUIListener;
import com.sina.engine.model.SearchRecord;

/**
 * 某条历史记录被选中监听接口
 * 
 */
public interface KanSearchRecordSelectedListener extends BaseUIListener {
    /**
     * 历史记录被选中监听回调
     * 
     * @param record
     *            选中的某条记录
     */
    public void onKanSearchRecordSelected(SearchRecord record);

}
