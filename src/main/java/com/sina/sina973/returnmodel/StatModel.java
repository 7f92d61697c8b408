/*
 * Holds counters for one item: agrees, attentions, browses, cai, favorites, groupons, MPointCount,
 * replies, reviews and topics, plus two scores kept as strings. Each counter is independent and
 * starts at 0. Nothing here adds them up, checks one against another, or keeps any of them from
 * going negative.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class StatModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private int agreeCount;
    /**
     * attention_count and review_count keep underscores while the other counters are camel case.
     * Their accessors follow each name as it stands.
     */
    private int attention_count;
    private int browseCount;
    private int caiCount;
    private int favoriteCount;
    private int grouponCount;
    /**
     * Keeps its leading capital, and its accessors are getMPointCount and setMPointCount, as in
     * SendCommentModel.
     */
    private int MPointCount;
    /**
     * primScore and score are strings, so any numeric use needs parsing by the caller, and both
     * are null until set.
     */
    private String primScore;
    private int replyCount;
    private int review_count;
    private String score;
    /**
     * topic_count is the only long counter. The others are int, so their values are limited to
     * 2147483647.
     */
    private long topic_count;

    public int getAgreeCount() {
        return agreeCount;
    }

    public void setAgreeCount(int agreeCount) {
        this.agreeCount = agreeCount;
    }

    public int getAttention_count() {
        return attention_count;
    }

    public void setAttention_count(int attention_count) {
        this.attention_count = attention_count;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getCaiCount() {
        return caiCount;
    }

    public void setCaiCount(int caiCount) {
        this.caiCount = caiCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getGrouponCount() {
        return grouponCount;
    }

    public void setGrouponCount(int grouponCount) {
        this.grouponCount = grouponCount;
    }

    public int getMPointCount() {
        return MPointCount;
    }

    public void setMPointCount(int MPointCount) {
        this.MPointCount = MPointCount;
    }

    public String getPrimScore() {
        return primScore;
    }

    public void setPrimScore(String primScore) {
        this.primScore = primScore;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getReview_count() {
        return review_count;
    }

    public void setReview_count(int review_count) {
        this.review_count = review_count;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public long getTopic_count() {
        return topic_count;
    }

    public void setTopic_count(long topic_count) {
        this.topic_count = topic_count;
    }
}
