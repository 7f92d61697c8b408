/*
 * Holds a self-media account's detail: its id, a subscription indicator and its news list. Unlike
 * the other models here, setNewsList stores the given list reference instead of copying into its
 * own.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 自媒体详情
 * 
 */

public class WeMediaDetailModel extends BaseModel implements Updatable<WeMediaDetailModel> {

    private static final long serialVersionUID = 1L;
    
    private String mpId;           // 自媒体id
    /**
     * Stored as an int rather than a boolean; the code gives no mapping of values beyond copying
     * it.
     */
    private int issub;             // 是否已订阅
    private List<WeMediaNewListModel> newsList = new ArrayList<WeMediaNewListModel>();
    
    public String getMpId() {
        return mpId;
    }
    
    public void setMpId(String mpId) {
        this.mpId = mpId;
    }
    
    public int getIssub() {
        return issub;
    }
    
    public void setIssub(int issub) {
        this.issub = issub;
        
    }

    public List<WeMediaNewListModel> getNewsList() {
    
        return newsList;
    }

    public void setNewsList(List<WeMediaNewListModel> newsList) {
    
        // Assigns the reference, so after objectUpdate this object and the source share one list,
        // and later changes to either show in both; null is stored as is.
        this.newsList=newsList;
    }
    
    @Override
    public void objectUpdate(WeMediaDetailModel newObject) {
        // A null argument leaves all three fields as they were.
        if (newObject != null) {
            this.setMpId(newObject.getMpId());
            this.setIssub(newObject.getIssub());
            this.setNewsList(newObject.getNewsList());
            
        }
        
    }
    
}
