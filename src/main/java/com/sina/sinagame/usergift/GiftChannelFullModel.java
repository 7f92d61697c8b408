/*
 * Holds a parsed gift-card list reply (result code, list of GiftChannelModel entries, message) and
 * plugs into RequestJsonResult through its legalable and preparable interfaces. After JSON
 * binding, RequestJsonResult calls prepare(), which walks the list once to flag entries whose
 * remaining card count is zero, then getPrepared() for the id of the last entry. It then reads the
 * legalable flags, which depend only on whether the list is null, empty or non-empty, and compares
 * httpStatus() with "200" to choose a callback.
 */
package com.sina.sinagame.usergift;

import com.sina.engine.model.BaseModel;
import com.sina.sinagame.video.RequestJsonResult;

import java.util.List;

/**
 * 
 * @description 礼品卡列表模型
 */

public class GiftChannelFullModel extends BaseModel implements RequestJsonResult.legalable, RequestJsonResult.preparable{

    private static final long serialVersionUID = 1L;
    
    String result;
    List<GiftChannelModel> data;
    String message;
    
    
    
    
    public String getResult() {
        return result;
    }
    public void setResult(String result) {
        this.result = result;
    }
    public List<GiftChannelModel> getData() {
        return data;
    }
    public void setData(List<GiftChannelModel> data) {
        this.data = data;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String httpStatus() {
        // RequestJsonResult treats the reply as usable only when this text equals "200", ignoring
        // case.
        return result;
    }
    @Override
    public boolean isLegal() {
        // Null or empty data both give false here, so a reply with no list never counts as a
        // loaded page.
        if(data == null || data.size() <= 0){
            return false;
        }
        return true;
    }
    @Override
    public boolean hasMore() {
        if(data == null || data.size() <= 0){
            return false;
        }
        return true;
    }
    @Override
    public boolean isNoMore() {
        // Unlike the two checks above, null data gives false, so only an explicitly empty list
        // reads as "no more" or "empty".
        if(data != null && data.size() == 0){
            return true;
        }
        return false;
    }
    @Override
    public boolean isEmpty() {
        if(data != null && data.size() == 0){
            return true;
        }
        return false;
    }
    @Override
    public void prepare() {
        setGlist();
    }
    @Override
    public String getPrepared() {
        String lid = null;
        // Walks backwards and returns the first non-null id it meets, i.e. the id of the last
        // entry that has one; data must be non-null here.
        for(int i= data.size() -1; i >= 0; i--){
            GiftChannelModel gift = data.get(i);
            if(gift == null){continue;}
            lid = gift.getGiftId();
            if(lid == null){continue;}
            break;
        }
        return lid;
    }

    /**
     * Entries with a negative remaining count are skipped; a count of exactly zero calls
     * setSimpleType(). The returned id belongs to the last entry not skipped, but prepare()
     * discards it.
     */
    public synchronized String setGlist(){
        String lid = null;
        if(data == null){
            return lid;
        }
        
        for(GiftChannelModel gift : data){
            if(gift == null){continue;}
            int remainNum = gift.getRemainCardNum();
            if(remainNum < 0){
                continue;
            }
            if(remainNum == 0){
                gift.setSimpleType();
            }
            lid = gift.getGiftId();
        }
        return lid;
    }


}
