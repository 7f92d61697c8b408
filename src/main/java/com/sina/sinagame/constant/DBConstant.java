/*
 * Names each db4o database file the app uses and gives each one two flags. priority is 0 unless
 * the int constructor sets it to 1, and serial is false unless the boolean constructor sets it.
 * For serial constants, getPath with postfixes builds a separate file name per key, such as per
 * user. Non-serial constants always return their fixed file name.
 */
package com.sina.sinagame.constant;

public enum DBConstant {

	ADVERTS_DB_NAME("adverts.db4o"),
	FIND_FRAGMENT_DB_NAME("findfragment.db4o"),
	ACT_LIST_FRAGMENT_DB_NAME("actlistfragment.db4o"),
	ACT_NOTIFICATION_DB_NAME("actnotification.db4o"),

	/**
	 * Constants built with 1 have priority 1; all others keep the field default of 0.
	 */
	ACCOUNTS_DB_NAME(1, "accounts.db4o"),
	USER_ITEM_DB_NAME(1, "users.db4o"),
	SOCIAL_ITEM_DB_NAME(1, "socials.db4o"),
	CREDIT_GAMES_DB_NAME("credit_games.db4o"),
	INVITE_DB_NAME("user_invite.db4o"),
	INVITE_FRIENDS_DB_NAME("user_invite_friends.db4o"),
	FRIENDS_DB_NAME("friends.db4o"),

	PUSH_DB_NAME("pushs.db4o"),
	ACCOUNTINFO_DB_NAME(1, "accountinfo.db4o"),
	CONFIG_NAME(1, "config.db4o"),

	USER_TASKS_DB_NAME(1, "user_tasks.db4o"),// 用户任务状态
	USER_INFO_DB_NAME(1, "user_info.db4o"),// 用户自身信息
	CREDIT_DB_NAME(1, "credit_score.db4o"),// 信用等级统计
	CREDIT_TASKS_DB_NAME(1, "credit_tasks.db4o"),// 用户任务

	// 资讯
	NEWS_CHANNEL("news_channel.db4o"),

	// 看
	KAN_DB_NAME("kan_home.db4o"),
	KAN_LIVING_DB_NAME("kan_home_append.db4o"),
	KAN_DB_ANCHORS("kan_anchor.db4o"),
	KAN_SEARCH_RECORD_DB_NAME("kan_search_record.db4o"),
	KAN_SEARCH_RECOMMEND_DB_NAME("kan_search_recommend.db4o"),
	// 礼包
	GIFT_HOME_DB_NAME("gift_home.db4o"),
	GIFT_CAT_DB_NAME("gift_cat.db4o"),
	GIFT_CAT_DB_NAME_ShouYou("gift_cat_ShouYou.db4o"),
	GIFT_CAT_DB_NAME_WangYou("gift_cat_WangYou.db4o"),
	GIFT_CAT_DB_NAME_YeyeYou("gift_cat_YeyeYou.db4o"),
	USER_GIFT_DB_NAME("user_gift_statistics.db4o"),
	USER_GIFT_CARD_DB_NAME("user_gift_card.db4o"),
	USER_GIFT_ATTE_DB_NAME("user_gift_atte.db4o"),
	GIFT_DETAIL_DB_NAME("gift_detail.db4o"),
	GAME_NAVIGATION_DB_NAME("game_navigation.db4o"),
	GIFT_SEARCH_RECORD_DB_NAME("gift_search_record.db4o"),

	FEEDBACK_DB_NAME("feedback.db4o"),
	/**
	 * Passing true marks the name as serial, so getPath(String...) appends postfixes to it.
	 */
	NEWS_LIST_DB_NAME(true, "news_list.db4o"),
	READ_NEWS_LIST("read_newslist.db4o"),
	VIDEO_LIST_DB_NAME(true, "video_list.db4o"),
	IMAGES_LIST_DB_NAME(true, "images_list.db4o"),
	RANK_LIST_DB_NAME(true, "rank_list.db4o"),
	SPECIAL_SUBJECT_DB_NAME("special_subject_detail.db4o"),
	INTEGRAL_GAME_DETAIL_DB_NAME("integral_game_detail.db4o"),
	RECOMMEND_GAME_LIST_FRAGMENT_DB_NAME("recommend_game_list.db4o"),
	
	FORUM_LIST_DB_NAME(true, "forum_list.db4o"),
	READ_FORUM_LIST("read_forumlist.db4o"),
	SUBSCRIBE_LIST_DB_NAME("subscribe_list.db4o"),
	FORUM_DETAILT_DB_NAME("forum_detail.db4o"),
	FORUM_MY_POST("forum_my_post.db4o"),// 我的帖子
	FORUM_MY_REMIND("forum_my_remind.db4o"),// 我的提醒
	
	VIDEO_LIVE_DB_NAME("video_live.db4o"),
	
	USER_ZAN_DB_NAME("user_zan.db4o"),
	USER_MESSAGE_COUNT_DB_NAME("user_message_count.db4o"),
	
	FORUM_TEMP_CONTENT("forum_temp_content.db4o"),
	
	SEARCH_RECORD_DB_NAME("search_record.db4o"),
	
	RECOMMEND_LIST_DB_NAME(true, "recommend_list.db4o"),
	
	SEARCH_ALL_DB_NAME(true, "search_all.db4o"),
	SEARCH_GAME_DB_NAME(true, "search_game.db4o"),
	SEARCH_NEWS_DB_NAME(true, "search_news.db4o"),
	SEARCH_GIFT_DB_NAME(true, "search_gift.db4o"),
	SEARCH_VIDEO_DB_NAME(true, "search_video.db4o"),
	RECOMMEND_FOCUS_AD_TOP_DB_NAME(true,"recommend_focus_ad_top.db4o"),

	// 新版
	RECOMMEND_LIST_FRAGMENT_DAB_NAME("recommend_list_fragment.db4o"),
	RECOMMEND_VIDEO_STREAM_DAB_NAME("recommend_video_stream.db4o"),
	RECOMMEND_USER_LIST_DB_NAME("recommend_user_list.db4o"),
	FIND_DYNAMIC_RECOMMEND_LIST_FRAGMENT_DB_NAME("find_dynamic_recommend_list.db4o"),
	FIND_EDIT_RECOMMEND_LIST_FRAGMENT_DB_NAME("find_edit_recommend_list.db4o"),
	COLLECT_LIST_FRAGMENT_DAB_NAME("collect_list_fragment.db4o"),
	TOPIC_LIST_FRAGMENT_DAB_NAME("topic_list_fragment.db4o"),
	DOWN_LOAD_DAB_NAME("download.db4o"),
	TEST_GAME_LIST_DB(true, "test_game_list.db4o"),
	INSTALLED_APP_RUNNING_STATE_LIST("installed_app_running_state.db4o"),
	REMIDER_DOT_DB_NAME("reminder_dot.db4o"),
	WITHDRAW_RECORD_DB_NAME("withdraw_record.db4o"),
	USER_STATISTICS_DB_NAME("user_statistics.db4o"),
	UT_STATE_NAME(true, "ut_state.db4o"),// 用户任务状态，按用户分
	UT_LAXINCONFIG_NAME(true, "ut_laxin_config.db4o"),// 拉新配置，按用户分
	OTHER_USER_DETAIL_DB_NAME("other_user_detail.db4o"),
	ATTEND_USER_LIST_DB_NAME("attend_user_list.db4o"),
	USER_ATTENTION_LIST("user_attention_list.db4o"),
	USER_ATT_LIST("user_att_list.db4o"),
	USER_FANS_LIST("user_fans_list.db4o"),
	USER_NOTICE_LIST("user_notice_list.db4o"),
	USER_REPLY_LIST("user_reply_list.db4o"),
	USER_CREATE_ALBUM_LIST_NAME("user_create_album_list.db4o"),
	USER_COLLECT_ALBUM_LIST_NAME("user_collect_album_list.db4o"),
	SEARCH_GAME_RECORD_NAME("search_game_record.db4o"),
	SEARCH_RECORD_ALBUM_USER_DB_NAME("search_record_album_user.db4o"),
	SEARCH_FORUM_SECTION_RECORD_NAME("search_forum_section_record.db4o"),
	SEARCH_RECOMMEND_LIST("search_recommend_list.db4o"),
	// 论坛
	FORUM_HOT_TYPE_LIST("forum_hot_type_list.db4o"),
	USER_ATTEND_FORUM_TYPE_LIST("user_attend_forum_type_list.db4o"),
	BOARD_TOPIC_INFO_DB("board_topic_info.db4o"),
	BOARD_TOPIC_LIST_DB("board_topic_list.db4o");
	

	/**
	 * Field initialisers run before these bodies, so priority and serial stay 0 and false unless
	 * the chosen constructor overwrites one. Each constructor sets at most one of the two.
	 */
	private DBConstant(String path) {
		this.path=path;
	}

	private DBConstant(int priority, String path) {
		this.priority = priority;
		this.path=path;
	}

	private DBConstant(boolean serial, String path) {
		this.serial = serial;
		this.path=path;
	}

	public int priority = 0;
	public final String path;
	public boolean serial = false;

	public boolean isSerial() {
		return serial;
	}

	public int getPriority() {
		return priority;
	}

	public String getPath() {
		return path;
	}
	
	/**
	 * Removes each ".db4o" occurrence, so "news_list.db4o" gives "news_list".
	 */
	public String getPrefix(){
		return getPath().replace(".db4o", "");
	}

	/**
	 * For serial constants, each non-null, non-empty postfix is appended after an underscore, and
	 * ".db4o" is added back once at the end. For example, NEWS_LIST_DB_NAME with ("42", null, "a")
	 * gives "news_list_42_a.db4o". When the postfix array is null or all its entries are null or
	 * empty, the plain path is returned.
	 */
	public String getPath(String... postfix) {
		// This local variable shadows the field, which is why the field is read as this.path
		// below.
		String path=null;
		boolean match=false;
		if (!serial) {
			path=getPath();
		}else {
			if (postfix!=null) {
				for (String tail : postfix) {
					if (tail!=null&&tail.length()!=0) {
						if (path==null) {
							path=this.path.replace(".db4o", "");
						}
						path+=("_"+tail);
						match=true;
					}
				}
			}
			// match becomes true only after a postfix has been added, which also means path is
			// non-null at this point.
			if (match) {
				path+=(".db4o");
			}
			// Reached with null only when no postfix was usable, so a serial constant falls back
			// to its unmodified file name.
			if (path==null) {
				path=getPath();
			}
			
		}
		return path;
	}

}
