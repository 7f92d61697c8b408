/*
 * Groups one page of a news feed into five lists: focus, normal, game, ad and top entries, each
 * starting as an empty ArrayList. objectUpdate takes all five list references from another
 * instance, so afterwards both objects share the same list objects. The three VIEW_TYPE constants
 * are string tags for picture, normal and video entries; this class never reads them.
 */
package com.sina.engine.model;

import com.sina.engine.base.db4o.Updatable;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表
 */
public class NewsListAllModel extends BaseModel implements Updatable<NewsListAllModel>
{
    private final static long serialVersionUID = 1L;
    public final static String VIEW_TYPE_PIC = "pic";
    public final static String VIEW_TYPE_NOMAL = "news";
    public final static String VIEW_TYPE_VIDEO = "video";

    /** 焦点图 .*/
    private List<NewsListModel> focus_list = new ArrayList<NewsListModel>();
    /** 新闻 */
    private List<NewsListModel> nomal_list = new ArrayList<NewsListModel>();
    /** 游戏 */
    private List<NewsListGameModel> game_list = new ArrayList<NewsListGameModel>();
    /** 广告. */
    private List<NewsListModel> ad_list = new ArrayList<NewsListModel>();
    /** 置顶. */
    private List<NewsListModel> top_list = new ArrayList<NewsListModel>();

    /** 焦点图 .*/
    public void setFocus_list(List<NewsListModel> focus_list)
    {
        // Stores the reference as given, so passing null replaces the empty default list with
        // null, and the same holds for every list setter here.
        this.focus_list = focus_list;
    }

    public List<NewsListModel> getFocus_list()
    {
        return focus_list;
    }

    /** 新闻 */
    public void setNomal_list(List<NewsListModel> nomal_list)
    {
        this.nomal_list = nomal_list;
    }

    public List<NewsListModel> getNomal_list()
    {
        return nomal_list;
    }

    /** 游戏 */
    public List<NewsListGameModel> getGame_list()
    {
        return game_list;
    }

    public void setGame_list(List<NewsListGameModel> game_list)
    {
        this.game_list = game_list;
    }

    /** 广告. */
    public List<NewsListModel> getAd_list()
    {
        return ad_list;
    }

    public void setAd_list(List<NewsListModel> ad_list)
    {
        this.ad_list = ad_list;
    }

    /** 置顶. */
    public List<NewsListModel> getTop_list()
    {
        return top_list;
    }

    public void setTop_list(List<NewsListModel> top_list)
    {
        this.top_list = top_list;
    }

    @Override
    public void objectUpdate(NewsListAllModel all)
    {
        // A null argument leaves all five lists untouched.
        if (all != null)
        {
            // Each setter takes the other object's list reference, not a copy, so later edits to
            // either object's lists show in both.
            setNomal_list(all.getNomal_list());
            setAd_list(all.getAd_list());
            setFocus_list(all.getFocus_list());
            setGame_list(all.getGame_list());
            setTop_list(all.getTop_list());
        }
    }

}
