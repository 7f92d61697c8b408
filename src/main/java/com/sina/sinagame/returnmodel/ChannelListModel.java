/*
 * Holds one channel entry of the column configuration and offers two ways to copy another entry
 * into it. updateConfigData copies the display fields but leaves isManager and isAction untouched,
 * and it keeps issub when this entry is an operations column. objectUpdate copies every field.
 * Both do nothing when given null.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

/**
 * 栏目列表数据model
 * 
 */
public class ChannelListModel extends BaseModel implements Updatable<ChannelListModel> {

    /**
     * 标题
     */
    private String name;

    /**
     * 英文缩写
     */
    private String yname;

    /**
     * 频道新闻id
     */
    private String newstype;

    /**
     * 权重（和APP本地配置文件一起进行栏目的排序）
     */
    private int weight;

    /**
     * 二级栏目id 默认0 为一级栏目
     */
    private String channel_id;

    /**
     * 是否显示在频道列表 0:二级，1:一级
     */
    private int issub;

    /**
     * 是否是管理栏目 0：可以管理，1：不可管理
     */
    private int isManager;
    
    /**
     * 是否是运营栏目 0：普通栏目，1：运营栏目
     */
    private int isAction;

    /**
     * Merges a configuration entry into this one: name, yname, newstype, weight and channel_id are
     * replaced. isManager and isAction are never read from the argument, so the flags already held
     * here survive the merge.
     */
    public void updateConfigData(ChannelListModel newsCategoryData) {
        if (newsCategoryData != null) {
            this.setName(newsCategoryData.getName());
            this.setYname(newsCategoryData.getYname());
            this.setNewstype(newsCategoryData.getNewstype());
            this.setWeight(newsCategoryData.getWeight());
            this.setChannel_id(newsCategoryData.getChannel_id());
            // 运营栏目不可配置是否显示在一级频道菜单上
            if (getIsAction() == 0) {
                // The check reads this object's own isAction, not the argument's. With isAction 1
                // here, an incoming issub of 0 is ignored and the stored issub stays.
                this.setIssub(newsCategoryData.getIssub());
            }
        }
    }

    /**
     * Full replacement: all eight fields, isManager and isAction included, take the new model's
     * values. Unlike updateConfigData, an isAction of 1 does not protect issub here.
     */
    @Override
    public void objectUpdate(ChannelListModel newModel) {
        if (newModel != null) {
            this.setName(newModel.getName());
            this.setYname(newModel.getYname());
            this.setNewstype(newModel.getNewstype());
            this.setWeight(newModel.getWeight());
            this.setChannel_id(newModel.getChannel_id());
            this.setIssub(newModel.getIssub());
            this.setIsManager(newModel.getIsManager());
            this.setIsAction(newModel.getIsAction());
        }
    }
    
    /**
     * @return the isAction
     */
    public int getIsAction() {
        return isAction;
    }

    /**
     * @param isAction the isAction to set
     */
    public void setIsAction(int isAction) {
        this.isAction = isAction;
    }

    
    /**
     * @return the isManager
     */
    public int getIsManager() {
        return isManager;
    }

    /**
     * @param isManager the isManager to set
     */
    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYname() {
        return yname;
    }

    public void setYname(String yname) {
        this.yname = yname;
    }

    public String getNewstype() {
        return newstype;
    }

    public void setNewstype(String newstype) {
        this.newstype = newstype;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public int getIssub() {
        return issub;
    }

    public void setIssub(int issub) {
        this.issub = issub;
    }
}
