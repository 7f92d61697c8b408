/*
 * Holds one server response with two gift lists, focus and privilege, plus the result code and
 * message, and implements the RequestJsonResult checks so request code can validate, prepare and
 * store it. prepare tags each non-null focus entry with column type 1 and each privilege entry
 * with column type 2, and marks privilege entries with no remaining cards as simple. isLegal also
 * requires a non-null focus list, but hasMore, isNoMore and isEmpty look at the privilege list
 * alone. store hands every entry to UserGiftManager with its current column type, so prepare
 * should run first for the stored types to be 1 and 2.
 */
package com.sina.sinagame.usergift;

import com.sina.engine.model.BaseModel;
import com.sina.engine.model.GiftDataModel;
import com.sina.sinagame.video.RequestJsonResult;

import java.util.List;

public class GiftDataFullModel extends BaseModel implements RequestJsonResult.legalable, RequestJsonResult.preparable, RequestJsonResult.storable {

    private static final long serialVersionUID = 1L;

    /**
     * Status string of the response; httpStatus returns it unchanged.
     */
    String result;
    String message;
    List<GiftDataModel> focusList;
    List<GiftDataModel> privilegeList;

    public List<GiftDataModel> getFocus_list() {
        return focusList;
    }

    public void setFocus_list(List<GiftDataModel> ls) {
        this.focusList = ls;
    }

    public List<GiftDataModel> getPrivilege_list() {
        return privilegeList;
    }

    public void setPrivilege_list(List<GiftDataModel> ls) {
        this.privilegeList = ls;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean isLegal() {
        // A null focus list, a null privilege list or an empty privilege list makes the response
        // illegal, while an empty focus list is accepted, e.g. focus [] with privilege [a] is
        // legal.
        return focusList != null && privilegeList != null
                && privilegeList.size() > 0;
    }


    @Override
    public void prepare() {
        setFocusList();
        setPrivilegeList();
    }

    /**
     * Synchronized on this model, like setPrivilegeList, so the two tagging passes over one model
     * do not run at the same time.
     */
    public synchronized void setFocusList() {
        if (this.focusList != null) {
            for (GiftDataModel model : this.focusList) {
                if (model != null) {
                    // 栏目类型 1：焦点礼包
                    model.setColumType(1);
                }
            }
        }
    }

    public synchronized String setPrivilegeList() {
        String maxId = null;
        if (this.privilegeList != null) {
            for (GiftDataModel model : this.privilegeList) {

                if (model != null) {
                    // 栏目类型 2：特权礼包
                    model.setColumType(2);
                    // Only a remaining card count of exactly 0 calls setSimpleType; a count of 1
                    // or more keeps the entry's type.
                    if (model.getRemainCardNum() == 0) {
                        model.setSimpleType();
                    }
                    // Overwritten for every non-null entry, so the method returns the id of the
                    // last non-null privilege gift, e.g. [a, b, null] yields b's id, and null for
                    // a null or empty list.
                    maxId = model.getGiftId();
                }
            }
        }
        return maxId;
    }

    public boolean hasPrivilege() {
        return (this.privilegeList != null && this.privilegeList.size() > 0);
    }


    /**
     * A null privilege list makes hasMore, isNoMore and isEmpty all false, so a response without
     * the list reads as neither more nor exhausted.
     */
    @Override
    public boolean hasMore() {
        return (this.privilegeList != null && this.privilegeList.size() > 0);
    }

    @Override
    public boolean isNoMore() {
        return (this.privilegeList != null && this.privilegeList.size() == 0);
    }

    @Override
    public boolean isEmpty() {
        return (this.privilegeList != null && this.privilegeList.size() == 0);
    }


    @Override
    public String httpStatus() {
        return this.result;
    }

    @Override
    public String getPrepared() {
        // Scans from the end backward and stops at the first non-null gift id, e.g. for [a, b, c]
        // where c has a null id it returns b's id, and null when no entry has one.
        String maxId = null;
        int i = this.privilegeList.size() - 1;
        for (; i >= 0; i--) {
            GiftDataModel model = this.privilegeList.get(i);
            if (model != null) {
                maxId = model.getGiftId();
                if (maxId != null) {
                    break;
                }
            }
        }
        return maxId;
    }

    @Override
    public void store(boolean immidiate) {

        // Nothing is written for an illegal response or an immediate one; the kept gifts stay as
        // they were.
        if (this.isLegal() && !immidiate) {
            // clearGifts is called once before both loops, then each non-null focus entry and then
            // each non-null privilege entry goes to storeGift with its column type as text, e.g. 2
            // becomes "2".
            UserGiftManager.getInstance().clearGifts();
            List<GiftDataModel> focusList = this.getFocus_list();
            List<GiftDataModel> privilegeList = this.getPrivilege_list();

            if (focusList != null) {
                for (GiftDataModel model : focusList) {

                    if (model != null) {
                        UserGiftManager.getInstance().storeGift(
                                model.getGiftId(),
                                String.valueOf(model.getColumType()),
                                model.getHot(), model.getThumbnailUrl(),
                                model.getName(), model.getContent(),
                                model.getRemainCardNum(),
                                model.getTotalCardNum(), model.getLeft(),
                                model.getUpdateTime(), model.getUpdatetype(),
                                model.getAttention(), model.getType(),
                                model.getStyle(), model.getScreen(),
                                model.getLabel()
                        );
                    }
                }
            }
            if (privilegeList != null) {
                for (GiftDataModel model : privilegeList) {

                    if (model != null) {
                        UserGiftManager.getInstance().storeGift(
                                model.getGiftId(),
                                String.valueOf(model.getColumType()),
                                model.getHot(), model.getThumbnailUrl(),
                                model.getName(), model.getContent(),
                                model.getRemainCardNum(),
                                model.getTotalCardNum(), model.getLeft(),
                                model.getUpdateTime(), model.getUpdatetype(),
                                model.getAttention(), model.getType(),
                                model.getStyle(), model.getScreen(),
                                model.getLabel()
                        );
                    }
                }
            }
        }
    }
}
