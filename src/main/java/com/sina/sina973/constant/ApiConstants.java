/*
 * Collects the client's network settings: server base URLs built from the sina973.server system
 * property, relative endpoint paths, php file names with their action strings, result codes, page
 * sizes and timing numbers. A request URL comes from concatenating one of the bases with a
 * relative path or file name. The lower half of the class declares alias fields that copy earlier
 * fields. Java runs these initializers once, top to bottom, when the class is first initialized,
 * so each alias holds the value its source had at that moment. With no methods, nothing keeps
 * aliases in step with their sources after startup.
 */
package com.sina.sina973.constant;

/**
 * Every field is public static and not final, so any code can reassign it at runtime, and readers
 * see whatever was stored last. Every server address comes from serverUrl, read once when this
 * class is initialized. Each base ends with a slash and every relative path below has no leading
 * slash, so plain concatenation gives exactly one separator.
 */
public class ApiConstants {
    // 服务器地址：系统属性 sina973.server，未设置时指向本机
    public static String serverUrl = System.getProperty("sina973.server", "http://127.0.0.1:8973/");
    /**
     * Built during class initialization from whatever serverUrl held then, with no separator
     * added, so a sina973.server value without a trailing slash would run straight into
     * 97973_api/. Reassigning serverUrl at runtime leaves this base and every base below
     * unchanged; each must be reassigned as well.
     */
    public static String apiBaseUrl = serverUrl + "97973_api/";
    /**
     * USER_SERVER_URL near the end is the only field that copies this base, so a change made here
     * after startup must be repeated there.
     */
    public static String appApiBaseUrl = serverUrl + "app/97973/api/";
    /**
     * Twelve alias fields near the end, from maozhuarV3ApiUrl to BBS_URL, copy this value at
     * initialization. For example, with the default server this base ends in v3/api/, and so do
     * all twelve copies.
     */
    public static String v3ApiBaseUrl = serverUrl + "v3/api/";
    /**
     * Copied only by maozhuarV2ApiUrl; this base carries an extra 97973/ segment that the v3 base
     * does not.
     */
    public static String v2ApiBaseUrl = serverUrl + "v2/97973/api/";
    public static String unknownPath = "unknown!";
    /**
     * The connect limit is twice the read limit, 120 against 60. Both are plain ints with no unit
     * attached in code, so whichever client reads them must convert to the unit its own API takes.
     */
    public static int connectTimeoutSeconds = 120;
    public static int readTimeoutSeconds = 60;
    /**
     * Holds -1; editAlbumInvalidValue at the end copies it once at initialization, so reassigning
     * this field later does not change that copy.
     */
    public static int invalidValue = -1;

    // 状态码
    public static String statusCode2003 = "2003";
    /**
     * Status codes are kept as strings, so a server value must be compared with equals, not ==. An
     * int code would need converting first; for example, String.valueOf(2003) gives "2003".
     */
    public static String statusCode2002 = "2002";
    public static String statusCode3001 = "3001";
    public static String statusCode3000 = "3000";

    // 分页数据
    public static int pageSize = 20;
    /**
     * Same value as pageSize, 20, while pageSizeSmall is half that, 10. PAGE_SIZE and PAGE_COUNT
     * at the end copy pageSize, not this field.
     */
    public static int pageSizeLarge = 20;
    public static int pageSizeSmall = 10;

    // url head
    public static String newsApiFile = "newsApi.php";
    /**
     * GIFT_URL near the end is built by appending giftApiFile to apiBaseUrl. Several alias fields
     * there also copy these file names once at initialization, so later reassignments here do not
     * reach them.
     */
    public static String rankApiFile = "rankApi.php";
    public static String giftApiFile = "giftApi.php";
    public static String userApiFile = "userApi.php";
    public static String configApiFile = "configApi.php";
    /**
     * Same text as getUserInfoApiPath further down; the two are separate fields, so editing one
     * does not change the other.
     */
    public static String getUserInfoPath = "user/getUserInfo";
    public static String cfSettingPath= "cf/setting";
    public static String appSettingPath= "app/setting";
    public static String cfSwiftPath= "cf/swift";
    /**
     * Its first two segments repeat appSettingPath, but as a separate literal it does not follow
     * changes to that field.
     */
    public static String appSettingVersionPath = "app/setting/version";
    public static String pushApiFile = "pushApi.php";
    public static String modifyUserPath = "app/user/modifyUser";

    /**
     * Paths in this group are single segments with no slash, unlike the directory-style paths from
     * ssoTokenPath on. Either kind appends directly to a base that ends in a slash.
     */
    public static String newsInfoPath = "newsInfo";
    public static String rankListPath = "rankList";
    public static String gameClassListPath = "gameClassList";
    public static String bookGamePath = "bookGame";
    public static String gameDetailPath = "gameDetail";
    public static String cardDetailPath = "cardDetail";
    public static String searchGamePath = "searchGame";
    public static String gameSearchListPath = "game/search_list";
    public static String searchCardPath = "searchCard";
    public static String recommendGamesPath = "recommendGames";
    public static String sendTokenPath = "sendToken";
    public static String updatePushStatePath = "updatePushState";
    public static String specialListPath = "specialList";
    public static String recommendListPath = "recommendList";
    public static String commentCountPath = "commentCount";
    public static String getAppVersionPath = "getAppVersion";
    public static String getSwitchPath = "getSwitch";
    public static String mainListPath = "mainList";
    public static String relateCardPath = "relateCard";
    public static String noticeGameListPath = "noticeGameList";

    public static String myCardPath = "myCard";
    public static String fetchCardPath = "fetchCard";

    public static String findCardPath = "findCard";
    /**
     * Holds the same text as bookGamePath above; the two fields are independent.
     */
    public static String bookGameRequestPath = "bookGame";
    public static String statisCardPath = "statisCard";
    public static String deleteCardPath = "deleteCard";
    public static String configPath = "config";
    public static String userInfoPath = "userInfo";
    public static String addRecordPath = "addRecode";
    public static String bookGameListPath = "bookGameList";
    public static String cancelBookGamePath = "cancelBookGame";
    public static String gameRaidersPath = "gameRaiders";
    public static String newMainListPath = "newMainList";
    public static String specialInfoPath = "specialInfo";
    public static String commentListPath = "commentList";
    /**
     * ADD_COMMENT_PATH in the action block copies this value at initialization.
     * commentAddCommentPath further down is the comment/ directory form of the same name and is a
     * separate literal.
     */
    public static String addCommentPath = "addComment";
    public static String addAgreePath = "addAgree";
    public static String agreeSpecialPath = "agreeSpecial";
    public static String checkAgreeSpecialPath = "checkAgreeSpecial";

    public static String findGameListPath = "findGameList";
    public static String newsListPath = "newsList";

    // 用户收藏
    public static String addCollectPath = "addCollect";
    public static String deleteCollectPath = "deleteCollect";
    public static String checkCollectPath = "checkCollect";
    public static String collectListPath = "collectList";
    // 单点登录
    public static String ssoTokenPath = "app/sso/getSSOToken";
    /**
     * A host suffix with a leading dot rather than a relative path; no base in this class is
     * joined with it.
     */
    public static String weiboDomain = ".weibo.cn";
    public static String recommendRecommendListPath = "recommend/recommend_list";
    public static String specialInfoV2Path = "special/special_info";
    public static String gameRecommendPath = "game/recommend";
    public static String gameSelectListPath = "game/select_list";
    public static String gameGetListPath = "game/get_list";
    public static String gameAddCollectionPath = "game/add_collection";
    public static String appRecomListPath = "rank/app_recom_list";
    public static String hotGameTopPath = "game/hot_game_top";
    public static String gameTestListPath = "rank/game_test_list";
    public static String bootAdPath = "cf/boot_ad";
    public static String commentAddCommentPath= "comment/addComment";
    public static String commentCountApiPath= "comment/get_comment_count";
    public static String commentListApiPath= "comment/get_comment_list";

    public static String userAppLoginPath = "user/appLogin";
    /**
     * Same endpoint name as userAppLoginPath with an app/ prefix, as with getVcodePath and
     * appGetVcodePath further down; each of these is its own literal.
     */
    public static String appUserAppLoginPath = "app/user/appLogin";

    public static String albumAddPath = "album/add";
    public static String userAlbumsListPath = "album/user_albums_list";
    public static String userCombineAlbumListPath = "combine_album/user_album_list";

    public static String albumModPath = "album/mod";
    public static String albumInfoPath = "album/info";
    public static String albumGamesListPath = "album/album_games_list";
    public static String manageAlbumPath = "album/manage_album";
    public static String combineManageAlbumPath = "combine_album/manage_album";
    public static String albumDelPath = "album/del";
    public static String combineAlbumDelPath = "combine_album/del";
    public static String albumAttentionPath = "follow/album_attention";
    public static String gameDetailApiPath = "game/detail";
    public static String gameAlbumsListPath = "album/game_albums_list";
    public static String relateGiftPath = "gift/relate_gift";
    public static String albumTopListPath = "album/album_top_list";
    public static String combineAlbumTopListPath = "combine_album/album_top_list";
    public static String hotUserTopPath = "user/hot_user_top";
    /**
     * Same text as commentListApiPath above; both are independent literals, so a change to one
     * path must be made in both.
     */
    public static String commentGetCommentListPath = "comment/get_comment_list";
    public static String editUserInfoPath = "editUserInfo";

    public static String attentionUserListPath = "user/attention_user_list_30";
    public static String attentionGameListPath = "user/attention_game_list";
    public static String gameAttentionPath = "follow/game_attention";
    public static String albumSearchPath = "search/album_search";
    public static String userSearchPath = "search/user_search";
    public static String getUserAlbumPath = "user/get_user_ablum";
    public static String userAttentionPath = "follow/user_attention";
    public static String doVotePath = "comment/do_vote";

    public static String giftMainListPath = "gift/main_list";
    public static String giftCardDetailPath = "gift/cardDetail";
    /**
     * Duplicates relateGiftPath; both hold gift/relate_gift.
     */
    public static String relateGiftAltPath = "gift/relate_gift";
    public static String checkOwnGpwPath = "user/check_own_gpw";
    public static String getVcodePath = "user/getVcode";
    public static String appGetVcodePath = "app/user/getVcode";
    public static String withdrawPath = "order/withdraw";
    public static String incomeListPath = "order/income_list";
    public static String payListPath = "order/pay_list";
    public static String getSafePhonePath = "user/get_safe_phone";
    public static String arewardListByAnswerPath = "order/areward_list_by_answer";
    public static String checkPhoneCodeMatchPath = "user/check_phone_code_match";
    public static String setPhoneGpwPath = "user/set_phone_gpw";
    public static String checkGpwPath = "user/check_gpw";
    public static String setBalancePayAccountPath = "user/set_blance_payaccount";
    public static String payByBalancePath = "order/pay_by_balance";
    public static String getUserInfoApiPath = "user/getUserInfo";
    public static String orderPayStatusPath = "order/get_order_pay_status";
    public static String newOrderPath = "order/new_order";
    public static String userAttentionApiPath = "user/user_attention";
    public static String questionAttentionPath = "follow/question_attention";
    public static String delMessagePath = "user/del_message";
    public static String withdrawListPath = "order/withdraw_list";
    public static String gameTagSearchPath = "game/tag_search";
    public static String gameSearchPath = "search/game_search";
    public static String giftSearchPath = "search/gift_search";
    public static String isLoginPath = "user/isLogin";
    public static String orderUpdatePushStatePath = "order/update_push_state";
    public static String gameNoteListPath = "game/get_game_note_list";
    public static String noteCommentListPath = "game/get_note_comment_list";

    public static String reservationAppDownloadPath = "order/reservation_app_download";
    public static String albumListPath = "album/album_list";
    public static String combineAllListPath = "combine_album/all_list";

    public static String friendTaskListPath = "task/friend_task_list";
    public static String addRandScorePath = "task/add_rand_score";
    public static String agreeProtocolPath = "user/agree_protocol";

    public static String inviteFriendInPhonePath = "user/invite_friend_in_phone";
    /**
     * Same text as inviteFriendInPhonePath on the line before.
     */
    public static String inviteFriendInPhoneAltPath = "user/invite_friend_in_phone";

    public static String userDynamicListPath = "user/user_dynamic_list";
    public static String myFollowerListPath = "user/my_follower_list";
    public static String maybeMyFriendsListPath = "user/maybe_my_friends_list";
    public static String inviteFriendInWeiboPath = "user/invite_friend_in_weibo";
    public static String myWeiboFriendsListPath = "user/my_weibo_friends_list";

    public static String combineAlbumAddPath = "combine_album/add";
    public static String combineOptCompletePath = "combine_album/opt_complete";
    public static String combineUploadImgPath = "combine_album/upload_img";
    public static String combineAlbumInfoPath = "combine_album/info";
    public static String otherGameSavePath = "game/other_game_save";
    public static String combineAddNewGamePath = "combine_album/add_new_game";

    public static String combineListByGamePath = "combine_album/list_by_game";
    public static String combineAlbumAttentionPath = "follow/combine_album_attention";
    public static String userSpreadLogPath = "user/user_spread_log";
    public static String userSpreadIncomeTotalLogPath = "user/user_spread_income_total_log";
    public static String followUserCombineAlbumListPath = "recommend/follow_user_combine_album_list";

    public static String appGameInfoPath = "app/game/gameInfo";
    public static String userFollowGameListPath = "app/follow/userFollowGameList";
    public static String userReservedGameListPath = "app/follow/userReservedGameList";
    public static String appUserGetPlayGamePath = "app/user/getPlayGame";
    public static String filterGameListPath = "app/game/filterGameList";
    public static String appRankListPath = "app/rank/rankList";
    public static String userMessageContentPath = "app/user/userMessageContent";
    public static String homeRecommendListPath = "app/game/homeRecommendList";
    public static String searchCombineAlbumPath = "search/combine_album_search";
    public static String appCombineAlbumInfoPath = "app/combineAlbum/info";
    public static String userAlbumListPath = "app/combineAlbum/userAlbumList";
    /**
     * This field and the other Alt fields in this block repeat strings defined earlier:
     * withdrawListPath, userSpreadIncomeTotalLogPath, userSpreadLogPath and withdrawPath. They are
     * independent copies, so changing a path means editing both fields.
     */
    public static String withdrawListAltPath = "order/withdraw_list";
    public static String userSpreadIncomeTotalAltPath = "user/user_spread_income_total_log";
    public static String userSpreadLogAltPath = "user/user_spread_log";
    public static String setBlancePayAccountAppPath = "app/user/setBlancePayAccount";
    public static String setBalancePayAccountCashPath = "app/cash/setBalancePayAccount";
    public static String withdrawAltPath = "order/withdraw";
    public static String submitMoneyRequestPath = "app/cash/submitMoneyRequest";
    public static String hasGesturePasswordPath = "app/balance/hasGesturePassword";
    public static String verifyGesturePasswordPath = "app/balance/verifyGesturePassword";
    public static String getSafePhoneAppPath = "app/balance/getSafePhone";
    public static String savePhoneAndGesturePasswordPath = "app/balance/savePhoneAndGesturePassword";
    public static String checkPhoneCodePath = "app/balance/checkPhoneCode";
    public static String addGameToAlbumPath = "app/combineAlbum/addGameToAlbum";

    public static String userFollowRelationshipPath = "app/follow/userFollowRelationship";
    public static String userAttentionAppPath = "app/follow/userAttention";
    public static String wonderfulCombineAlbumListPath = "app/combinealbum/WonderfulCombineAlbumList";
    public static String userFollowGamePath = "app/follow/userFollowGame";
    public static String gameAttentionAppPath = "app/follow/gameAttention";

    public static String combineUploadImgAppPath = "app/combineAlbum/uploadImg";
    public static String combineAlbumAttentionAppPath = "app/follow/combineAlbumAttention";
    public static String combineAlbumAddAppPath = "app/combineAlbum/add";
    /**
     * Same text as combineOptCompletePath, and unlike most fields in this block it has no app/
     * prefix.
     */
    public static String combineOptCompleteAltPath = "combine_album/opt_complete";
    public static String combineAlbumDelAppPath = "app/combineAlbum/del";
    public static String gameRelationListPath = "app/game/gameRelationList";
    public static String userInfoAppPath = "app/user/userInfo";
    public static String otherUserInfoPath = "app/user/otherUserInfo";
    public static String pushSendTokenPath = "app/push/sendToken";
    public static String searchCombinePath = "app/search/searchCombine";
    public static String userFollowListPath = "app/user/UserFollowList";
    public static String userReservedGamePath = "app/follow/userReservedGame";
    public static String gameAppointmentPath = "app/follow/gameAppointment";
    public static String pushUpdatePushStatePath = "app/push/updatePushState";
    public static String androidSupportToolsPath = "app/game/getAndroidSupportTools";
    public static String userPlayGamePath = "app/user/playGame";
    public static String commentGameFindPath = "app/comment/game/find";
    public static String androidDownloadInfoPath = "app/game/getAndroidDownloadInfo";
    public static String userStatusPath = "app/user/status";
    public static String settingSwiftPath = "app/setting/swift";
    public static String bbsCommentInfoPath = "app/bbs/comment/info";
    public static String bbsCommentListPath = "app/bbs/comment/list";
    public static String bbsSectionAttentionPath = "app/bbs/follow/sectionAttention";
    public static String bbsUserReservedSectionPath = "app/bbs/follow/userReservedSection";
    public static String bbsReplyDialogPath = "app/bbs/reply/dialog";
    public static String bbsReplyToUserPath = "app/bbs/reply/toUser";
    public static String bbsReplyDeletePath = "app/bbs/reply/delete";
    public static String bbsSectionInfoPath = "app/bbs/section/info";
    public static String bbsUnStickTopListPath = "app/bbs/topic/unStickTopList";
    /**
     * DEL_FORUM_COMMENT near the end copies this value when the class is initialized.
     */
    public static String bbsCommentDeletePath = "app/bbs/comment/delete";

    public static String bbsTopicHotPath = "app/bbs/topic/hot";
    public static String bbsSectionFollowPath = "app/bbs/section/follow";
    public static String bbsSectionHotPath = "app/bbs/section/hot";
    public static String bbsTopicEditPath = "app/bbs/topic/edit";
    public static String bbsCommentEditPath = "app/bbs/comment/edit";
    public static String bbsUploadImgPath = "app/bbs/uploadImg";
    public static String bbsTopicFinishPath = "app/bbs/topic/finish";
    public static String bbsCommentFinishPath = "app/bbs/comment/finish";
    public static String bbsSectionSearchPath = "app/bbs/section/search";
    public static String bbsTopicInfoPath = "app/bbs/topic/info";

    public static String bbsTopicOwnerListPath = "app/bbs/topic/ownerlist";
    public static String bbsCommentOwnerListPath = "app/bbs/comment/ownerlist";
    public static String bbsReplyListPath = "app/bbs/reply/list";
    public static String bbsTopicAttentionPath = "app/bbs/follow/topicAttention";
    public static String bbsUserReservedTopicPath = "app/bbs/follow/userReservedTopic";
    public static String complainCreatePath = "app/complain/create";
    public static String gameTestPlayConnectPath = "app/game/getGameTestPlayConnect";
    /**
     * gameTestPlayDisconnectPath near the end copies this value at initialization.
     */
    public static String gameTestPlayRemovePath = "app/game/removeGameTestPlayConnect";
    public static String gameTestStatisticsPath = "app/game/testStatistics";
    public static String gameTestFailStatisticsPath = "app/game/testFailStatistics";
    public static String promoteGameListPath = "app/game/getPromoteGameList";
    public static String promoterIncomeListPath = "app/user/promoterIncomeList";
    public static String playGameDurationPath = "app/user/playGameDuration";
    public static String recommendGameToHomePagePath = "app/game/recommendGameToHomePage";
    public static String incomeLogListPath = "app/user/incomeLogList";
    public static String incomeLogDetailListPath = "app/user/incomeLogDetailList";
    public static String generateRedEnvelopePath = "app/envelope/generateNewRedEnvelope";
    public static String userRedEnvelopeListPath = "app/envelope/userRedEnvelopeList";

    public static String taskDataPath = "app/task/getTaskData";
    /**
     * USER_TASK_STATE_ACTION near the end copies this path at initialization.
     */
    public static String userTaskStatusPath = "app/task/getUsrTaskStatus";
    public static String addMCoinPath = "app/task/addMCoin";
    public static String allAndroidGamesPath = "app/task/getAllAndroidGames";
    public static String wantToPlayPath = "app/user/wantToPlay";
    public static String eventNoticePath = "app/event/getEventNotice";
    public static String newUserEventConfPath = "app/event/getNewUsrEventConf";
    public static String newUserEventImgPath = "app/event/getNewUsrEventImg";
    public static String notOpenEventPath = "app/event/getUsrNotOpenEop";
    public static String reportSharePath = "app/event/reportShare";

    // 新接口地址：都取自上面的服务器地址
    public static String maozhuarV3ApiUrl = v3ApiBaseUrl;
    /**
     * The only alias of v2ApiBaseUrl.
     */
    public static String maozhuarV2ApiUrl = v2ApiBaseUrl;
    /**
     * Each alias in this block is a snapshot of v3ApiBaseUrl taken at initialization. Reassigning
     * v3ApiBaseUrl afterwards leaves all of them at the old value, and reassigning one alias
     * affects only that field.
     */
    public static String apiV3BaseUrl = v3ApiBaseUrl;
    public static String apiV3Url = v3ApiBaseUrl;
    public static String v3ApiUrl = v3ApiBaseUrl;
    public static String HOST = v3ApiBaseUrl;
    public static String SERVER_HOST = v3ApiBaseUrl;
    public static String AUTHORIZE_SERVER_URL = v3ApiBaseUrl;
    public static String albumBaseUrl = v3ApiBaseUrl;
    public static String contactBaseUrl = v3ApiBaseUrl;
    public static String DOMAIN = v3ApiBaseUrl;
    public static String apiHost = v3ApiBaseUrl;
    public static String BBS_URL = v3ApiBaseUrl;
    /**
     * From here to SERVER_URL the aliases copy apiBaseUrl, the base ending in 97973_api/, not the
     * v3 base above. Swapping one group for the other changes the path prefix of any URL built on
     * it.
     */
    public static String baseUrl = apiBaseUrl;
    public static String apiUrl = apiBaseUrl;
    public static String baseApiUrl = apiBaseUrl;
    public static String API_BASE_URL = apiBaseUrl;
    public static String BASE_URL = apiBaseUrl;
    public static String SERVER_URL = apiBaseUrl;
    /**
     * The only copy of appApiBaseUrl, fixed at its initialization value.
     */
    public static String USER_SERVER_URL = appApiBaseUrl;

    // 旧接口：地址加 php 文件，具体操作由 action 参数给出
    public static String REQUEST_HOST = apiBaseUrl;
    /**
     * Like REQUEST_HOST, each field down to USER_ID holds the apiBaseUrl string captured at
     * initialization, not a value of its own.
     */
    public static String REQUEST_KEY = apiBaseUrl;
    public static String REQUEST_DOMAIN = apiBaseUrl;
    /**
     * A full URL rather than a base: serverUrl, then 97973_api/, then kanApi.php, joined once at
     * initialization. REQUEST_PATH and the fields after it hold only the file name.
     */
    public static String REQUEST_URL = apiBaseUrl + "kanApi.php";
    public static String KAN_REQUEST_DOMAIN = apiBaseUrl;
    public static String LIST_TYPE = apiBaseUrl;
    public static String MODULE_NAME = apiBaseUrl;
    public static String PLATFORM = apiBaseUrl;
    public static String CREDIT_MODULE = apiBaseUrl;
    public static String GIFT_MODULE = apiBaseUrl;
    public static String PUSH_MODULE_ID = apiBaseUrl;
    public static String PUSH_STATE_MODULE_ID = apiBaseUrl;
    public static String APP_KEY = apiBaseUrl;
    public static String USER_ID = apiBaseUrl;
    /**
     * GIFT_URL and GIFT_LIST_URL are built the same way and hold identical text: apiBaseUrl
     * followed by giftApi.php, evaluated once at initialization.
     */
    public static String GIFT_URL = apiBaseUrl + giftApiFile;
    public static String GIFT_LIST_URL = apiBaseUrl + giftApiFile;
    /**
     * The bare file name kanApi.php with no base. This field and the next four are separate
     * literals, not references to REQUEST_URL.
     */
    public static String REQUEST_PATH = "kanApi.php";
    public static String KAN_REQUEST_PATH = "kanApi.php";
    public static String LIVE_REQUEST_PATH = "kanApi.php";
    public static String MODULE = "kanApi.php";
    public static String SERVICE_NAME = "kanApi.php";
    /**
     * Copies of giftApiFile taken at initialization. Reassigning giftApiFile afterwards changes
     * none of them, nor GIFT_URL, which already embeds the old name.
     */
    public static String REQUEST_SECRET = giftApiFile;
    public static String GIFT_API = giftApiFile;
    public static String GIFT_QUERY = giftApiFile;
    public static String GIFT_SERVICE = giftApiFile;
    public static String USER_GIFT_LIST_METHOD = giftApiFile;
    public static String NEWS_API_FILE = newsApiFile;
    /**
     * CREDIT_SERVICE, ACCOUNT_INFO_PATH and APP_TOKEN copy userApiFile, and the two PUSH_ fields
     * below copy pushApiFile; each is fixed at initialization.
     */
    public static String CREDIT_SERVICE = userApiFile;
    public static String ACCOUNT_INFO_PATH = userApiFile;
    public static String APP_TOKEN = userApiFile;
    public static String PUSH_SECRET = pushApiFile;
    public static String PUSH_STATE_SECRET = pushApiFile;
    /**
     * REQUEST_CONFIG holds the same text as configPath but is a separate literal.
     */
    public static String REQUEST_TYPE = "json";
    public static String REQUEST_CONFIG = "config";

    // 旧接口的 action
    public static String ACCOUNT_INFO_ACTION = "accountInfo";
    public static String CREDIT_ACTION = "creditInfo";
    public static String ACTION_ATTENTIONED_GIFTS = "attentionedGifts";
    public static String ACTION_DELETE_GIFT_CARDS = "deleteGiftCards";
    public static String ACTION_GAME_GIFTS = "gameGifts";
    public static String ACTION_GAME_SUMMARY = "gameSummary";
    public static String ACTION_GIFT_LIST = "giftList";
    public static String ACTION_USER_GIFT_LIST = "userGiftList";
    public static String GIFT_ACTION = "giftDetail";
    public static String ACTION_INVITE_FRIENDS = "inviteFriends";
    public static String ACTION_SUBMIT_INVITE_CODE = "submitInviteCode";
    public static String ATTENTIONED_ANCHOR_ACTION = "attentionedAnchor";
    public static String KAN_ACTION = "kanHome";
    public static String KAN_SEARCH_RECOMMEND_ACTION = "searchRecommend";
    public static String VIDEO_INFO_ACTION = "videoInfo";
    public static String VIDEO_RELATION_ACTION = "videoRelation";
    /**
     * Same text as updatePushStatePath; pushUpdatePushStatePath is the app/push/ directory form of
     * that name.
     */
    public static String PUSH_STATE_ACTION = "updatePushState";
    /**
     * Copies addCommentPath at initialization; unlike its neighbours it comes from a path field
     * rather than a literal.
     */
    public static String ADD_COMMENT_PATH = addCommentPath;
    public static String CHECK_TOKEN_ACTION = "checkToken";

    // 新接口的路径
    public static String AUTHORIZE_ACTION = "app/user/authorize";
    /**
     * These fields copy the path named on their right once at initialization. A later change to
     * bbsCommentDeletePath, for example, leaves DEL_FORUM_COMMENT at the old path.
     */
    public static String DEL_FORUM_COMMENT = bbsCommentDeletePath;
    public static String EVALUATE_LIST = bbsCommentListPath;
    public static String REPLY_TOPIC_DETAIL = bbsTopicInfoPath;
    public static String OTHER_USER_DETAIL_ACTION = otherUserInfoPath;
    public static String RANK_NEW_ACTION = appRankListPath;
    public static String USER_FORUM_REPLY_ACTION = bbsCommentOwnerListPath;
    public static String USER_TASK_STATE_ACTION = userTaskStatusPath;
    public static String USER_TOPIC_LIST_ACTION = bbsTopicOwnerListPath;
    /**
     * USER_TOPIC_LIST_ACTION on the line before and this field both copy bbsTopicOwnerListPath.
     */
    public static String USER_TOPIC_LIST_PATH = bbsTopicOwnerListPath;
    public static String boardDetailPath = bbsSectionInfoPath;
    public static String topicListPath = bbsUnStickTopListPath;
    public static String checkUserStatePath = userStatusPath;
    /**
     * editAlbumPath, gameListPath, inviteContactPath, reportPath and shareGiftPath are literals
     * defined only here, not copies of earlier fields.
     */
    public static String editAlbumPath = "app/combineAlbum/edit";
    public static String gameListPath = "app/game/gameList";
    public static String gameTestPlayDisconnectPath = gameTestPlayRemovePath;
    public static String inviteContactPath = "app/user/inviteContact";
    public static String reportPath = "app/bbs/report";
    public static String shareGiftPath = "app/gift/share";

    // 接口返回的结果
    public static String RESULT_ACCEPTED = "201";
    /**
     * Three-digit result strings, distinct from the four-digit statusCode fields above, compared
     * the same way with equals. RESULT_USER_BANNED copies RESULT_BANNED, so both hold "403".
     */
    public static String RESULT_BANNED = "403";
    public static String RESULT_USER_BANNED = RESULT_BANNED;
    public static String RESULT_TOKEN_EXPIRED = "401";

    // 分页与缓存
    public static int PAGE_SIZE = pageSize;
    /**
     * Both copy pageSize at initialization, giving 20; reassigning pageSize later leaves them at
     * 20.
     */
    public static int PAGE_COUNT = pageSize;
    /**
     * Computed as 5 × 60 = 300 in int arithmetic, then 300 × 1000L in long arithmetic, giving
     * 300000. ATTENTION_TIMEOUT is 10 × 1000L = 10000.
     */
    public static long CACHE_TIME = 5 * 60 * 1000L;
    public static long ATTENTION_TIMEOUT = 10 * 1000L;
    /**
     * Copy of invalidValue, -1, taken once at initialization.
     */
    public static int editAlbumInvalidValue = invalidValue;
}
