/*
 * Holds one page of a forum list response: the pinned posts, the regular posts and the page
 * number. objectUpdate takes both lists by reference and the page from a non-null newer model. A
 * null list in the new model therefore replaces the stored one.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.List;

/**
 * 力荐/最热返回model
 *
 */
public class ForumListReturnModel extends BaseModel implements Updatable<ForumListReturnModel>{

    /**
     * 置顶列表
     */
    private List<ForumModelNew> topList;
    /**
     * 返回的当前页数
     */
    private int page;

    /**
     * 根据不同的请求返回不同列表 如果现在返回是多个列表 如果无返回完成 就为null
     */
    private List<ForumModelNew> list;

    public List<ForumModelNew> getTopList(){
        return topList;
    }

    public void setTopList(List<ForumModelNew> topList){
        this.topList = topList;
    }

    public List<ForumModelNew> getList(){
        return list;
    }

    public void setList(List<ForumModelNew> list){
        this.list = list;
    }

    /**
     * Returns 0 until a page is set.
     */
    public int getPage(){
        return page;
    }

    /**
     * @param page
     *            返回的当前页数
     */
    public void setPage(int page){
        this.page = page;
    }

    @Override
    public void objectUpdate(ForumListReturnModel newModel){
        if(newModel != null){
            this.setList(newModel.getList());
            this.setTopList(newModel.getTopList());
            this.setPage(newModel.getPage());
        }
    }
}
