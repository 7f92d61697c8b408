/*
 * String constants for ad slot block ids as used in ad requests, plus the values "show" and
 * "click". Each is a plain string compared by value on the server side of the request.
 */
package com.sina.sina973.bussiness.ad;

// ad位
public class AdSlot {

    public static String boot = "boot"; // 开机
    public static String discoveryBanner = "discovery_banner";
    public static String topicDetailBanner = "topic_detail_banner";
    public static String topicDetailMiddle = "topic_detail_middle";
    public static String sectionListBanner = "section_list_banner";
    public static String taskBottom = "task_bottom";
    public static String homeRecList = "home_rec_list";
    public static String topicRecList = "topic_rec_list";
    public static String experGameBottom = "exper_game_bottom";
    public static String show = "show";
    public static String click = "click"; // 点击
}
