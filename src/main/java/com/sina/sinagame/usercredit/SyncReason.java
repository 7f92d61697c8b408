/*
 * Names which part of a user's data changed, from single areas up to ALL, plus a combined
 * score-and-tasks case.
 */
package com.sina.sinagame.usercredit;

public enum SyncReason {
    /**
     * 积分部分发生变化
     * */
    TOTAL_SCORE,
    /**
     * 自己的邀请信息发生变化
     * */
    INVITE_CONTENT,
    /**
     * 邀请的好友列表发生变化
     * */
    INVITE_STATUS,
    /**
     * 用户的任务列表发生变化
     * */
    USER_TASKS,
    /**
     * 用户信息发生变化
     * */
    USER_INFO,
    /**
     * 用户的所有信息发生了变化
     * */
    ALL,
    /**
     * 用户的积分和用户的任务列表信息发生变化
     * */
    TOTAL_SCORE_AND_USER_TASKS
}
