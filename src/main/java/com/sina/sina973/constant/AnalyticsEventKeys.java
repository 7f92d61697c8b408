/*
 * Defines the string keys and label values sent with analytics events, grouped by feature:
 * comments, search, sharing, invitation entry points, tabs, game and album detail pages, download
 * retries, install-permission steps and cloud play. Each field is a public static String that is
 * not final, so any code can reassign it and readers get whatever was stored last. Some keys hold
 * the same text as others: shareWeiboKey, shareQqKey and shareWeixinKey match weiboKey, qqKey and
 * weixinKey. An event keyed by one of a pair therefore cannot be told apart from one keyed by the
 * other.
 */
package com.sina.sina973.constant;

/**
 * Holds only static fields and no methods, so keys are read straight from the class; the tab keys
 * findTabKey, forumTabKey and meTabKey carry the same text as the matching fields in
 * PageSourceKeys.
 */
public class AnalyticsEventKeys {
    public static String labelsKey = "labels";

    public static String moreCommentKey = "moreCommen";
    public static String commentAgreeKey = "commentAgree";
    public static String commentCaiKey = "commentCai";

    // 搜索
    public static String inputKeywordKey = "inputKeyword";
    /**
     * inputKeywordKey, hotKeyKey and historyKeyKey are three distinct strings, so each of the
     * three ways a search starts yields its own key.
     */
    public static String hotKeyKey = "hotKey";
    public static String historyKeyKey = "historyKey";

    // 分享
    public static String shareWeiboKey = "weibo";
    /**
     * Same text as qqKey further down; the two are separate fields, so reassigning one at runtime
     * leaves the other unchanged.
     */
    public static String shareQqKey = "QQ";
    /**
     * inviteUserWeixinTimelineKey below holds this text with an inviteUser_ prefix, but as its own
     * literal it does not follow changes made to this field.
     */
    public static String shareWeixinTimelineKey = "weixintimeline";
    /**
     * Same text as weixinKey further down, just as shareWeiboKey matches weiboKey; both pairs are
     * independent fields.
     */
    public static String shareWeixinKey = "weixin";

    // 专辑列表页
    public static String fromAlbumListKey = "from_albumList";
    // 搜索结果页
    public static String fromSearchResultKey = "from_searchResult";
    // 收藏
    public static String favoriteKey = "favorite";
    // 分享
    public static String shareKey = "share";
    // 关注用户
    public static String attentionUserKey = "attentionUser";
    // 加游戏
    public static String addGameKey = "addGame";

    // 红包任务 - 分享
    public static String redPacketTaskShareKey = "redPacketTask_share";
    // 邀请好友 - 查看邀请页
    public static String readInviteViewKey = "read_inviteView";
    // 邀请好友 - 完成邀请
    public static String finishInviteUserKey = "finish_inviteUser";
    // 邀请好友 - 点击alertView
    public static String clickAlertViewKey = "click_alertView";
    // 邀请好友 - 入口：首页
    public static String inviteViewFromHomeKey = "inviteView_from_home";
    // 邀请好友 - 入口：任务列表页
    public static String inviteViewFromTaskListKey = "inviteView_from_taskList";
    // 邀请好友 - 入口：alertView
    public static String inviteViewFromAlertViewKey = "inviteView_from_alertView";
    // 邀请好友 - 入口：push
    public static String inviteViewFromPushKey = "inviteView_from_push";
    // 邀请好友 - 入口：消息列表
    public static String inviteViewFromMsgListKey = "inviteView_from_msgList";
    // 论坛tab
    public static String forumTabKey = "forum_tab";
    // 查看alertView
    public static String readAlertViewKey = "read_alertView";
    // 新建专辑
    public static String createAlbumKey = "createAlbum";
    // 关闭alertView
    public static String closeAlertViewKey = "close_alertView";
    // 启动
    public static String startAppKey = "start_app";
    // 邀请用户 - 微博
    public static String inviteUserWeiboKey = "inviteUser_weibo";
    // 发现tab
    public static String findTabKey = "find_tab";
    // 邀请用户 - QQ
    public static String inviteUserQqKey = "inviteUser_QQ";
    // 我
    public static String meTabKey = "me_tab";
    // 邀请用户 - 微信朋友圈
    public static String inviteUserWeixinTimelineKey = "inviteUser_weixintimeline";
    // 登录
    public static String loginKey = "login";
    // 邀请用户 - 微信好友
    public static String inviteUserWeixinKey = "inviteUser_weixin";
    // 游戏详情页访问次数
    public static String gameDetailReadKey = "game_detail_read";
    // 测玩安卓
    public static String testPlayAndroidKey = "test_play_android";
    // 游戏详情页二级页面点击次数
    public static String gameDetailSubviewClickKey = "game_detail_subview_click";
    // 连接参数获取失败
    public static String connectParamFailAndroidKey = "connect_param_fail_android";
    // 游戏分享
    public static String gameShareKey = "game_share";
    // 测玩失败
    public static String playFailAndroidKey = "play_fail_android";
    // 搜索
    public static String searchKey = "search";
    // 运行权限说明展示
    public static String installRunPermissionShowKey = "install_run_permission_show";
    // 专辑详情页访问次数
    public static String albumDetailReadKey = "album_detail_read";
    // 取消授权说明
    public static String installRunPermissionCancelKey = "install_run_permission_cancel";
    // 专辑详情页二级页面点击次数
    public static String albumDetailSubviewClickKey = "album_detail_subview_click";
    // 确认授权说明
    public static String installRunPermissionConfirmKey = "install_run_permission_confirm";
    // 专辑分享
    public static String albumShareKey = "album_share";
    // 确认授权后获取成功
    public static String installRunPermissionConfirmSuccessKey = "install_run_permission_confirm_success";
    // 从分类
    public static String fromCategoryKey = "from_Category";
    // 确认授权后获取失败
    public static String installRunPermissionConfirmFailKey = "install_run_permission_confirm_fail";
    // 从排行
    public static String fromRankKey = "from_Rank";
    // 首页刷新
    public static String homeListRefreshKey = "home_list_refresh";
    // 从发现
    public static String fromDiscoveryKey = "from_Discovery";
    // 首页加载更多的被执行次数
    public static String homeListLoadMoreKey = "home_list_load_more";
    // 从专辑详情
    public static String fromAlbumDetailKey = "from_AlbumDetail";
    // 首页列表滚动
    public static String homeListScrollKey = "home_list_scroll";
    // 手机
    public static String phoneKey = "phone";
    // 向上滚动
    public static String scrollUpKey = "scroll_up";
    // QQ
    public static String qqKey = "QQ";
    // 向下滚动
    public static String scrollDownKey = "scroll_down";
    // 微信
    public static String weixinKey = "weixin";
    // 重新下载
    public static String retryDownloadKey = "retry_download";
    // 微博
    public static String weiboKey = "weibo";
    /**
     APK下载失败
     */
    public static String apkDownloadFailKey = "apk_download_fail";
    // 点击游戏详情(开发者)
    public static String developerKey = "developer";
    // 继续下载
    public static String retryContinueDownloadKey = "retry_continue_download";
    // 点击游戏详情(玩法)
    public static String playKey = "play";
    // 开始新的下载
    public static String retryNewDownloadKey = "retry_new_download";
    // 点击游戏详情(点赞)
    public static String likeKey = "like";
    //游戏点评内容切换
    public static String commentSegmentKey = "commentSegment";
    //游戏详情内容切换
    public static String detailSegmentKey = "detailSegment";
    //游戏详情点击(开发者等)
    public static String gameDetailClickKey = "gameDetailClick";
    //分享结果
    public static String shareResultKey = "shareResult";
    //云玩游戏
    public static String rfGamePlayEvent = "rf_game_play";
    //云玩游戏出错
    public static String rfGamePlayErrorLabel = "rf_game_play_error";
    //云玩游戏连接失败
    public static String rfGameConnectFailLabel = "rf_game_connect_fail";
}
