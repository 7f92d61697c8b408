/*
 * Lists page-source and entry-point strings for tabs, detail-page reads and launch or navigation
 * origins, as reassignable public static String fields with no methods.
 */
package com.sina.sina973.constant;

public class PageSourceKeys {
    public static String homeTabKey = "home_tab";
    /**
     * find_tab, forum_tab and me_tab match the same-named keys in AnalyticsEventKeys.
     */
    public static String findTabKey = "find_tab";
    public static String forumTabKey = "forum_tab";
    public static String meTabKey = "me_tab";
    public static String recvideoTabKey = "recvideo_tab";

    // 拉新
    public static String laxinReadKey = "laxin_read";
    // 游戏详情页
    public static String gameDetailReadKey = "game_detail_read";
    // 论坛详情
    public static String forumDetailReadKey = "forum_detail_read";
    // 合辑详情
    public static String hejiDetailReadKey = "heji_detail_read";
    // 板块详情
    public static String sectionDetailReadKey = "section_detail_read";
    // 任务
    public static String taskReadKey = "task_read";
    public static String rfgamePlayKey = "rfgame_play";

    // 冷启动
    public static String fromLaunchKey = "from_launch";
    // 热启动
    public static String fromSwitchKey = "from_switch";
    // 个人中心
    public static String fromUserCenterKey = "from_user_center";
    // 首页点击
    public static String fromHomeKey = "from_home";
    // 从任务中进入
    public static String fromTaskKey = "from_task";
    public static String wbkyClickKey = "wbky_click";

    /**
     * Same text as fromUserCenterKey, as fromTaskAltKey matches fromTaskKey; they are separate
     * fields, so reassigning one leaves its twin unchanged.
     */
    public static String fromUserCenterAltKey = "from_user_center";
    public static String fromTaskAltKey = "from_task";

}
