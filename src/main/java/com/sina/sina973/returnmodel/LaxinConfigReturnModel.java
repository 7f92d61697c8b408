/*
 * Holds configuration strings for banners, a detail URL and a rule id, plus an int maxAmountDay,
 * as BaseModel fields with accessors that check nothing.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class LaxinConfigReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Banner fields keep their strings as given, with no URL or image check.
     */
    private String activityBodyBanner;
    private String activityHeaderBanner;
    private String homeBannerImg;
    private String inviteUserDetailUrl;
    /**
     * Kept as a string id that nothing here parses.
     */
    private String inviteUserRuleId;
    /**
     * No unit is stated here, no bound is enforced, and it is 0 when never set.
     */
    private int maxAmountDay;

    public String getActivityBodyBanner() {
        return activityBodyBanner;
    }

    public void setActivityBodyBanner(String activityBodyBanner) {
        this.activityBodyBanner = activityBodyBanner;
    }

    public String getActivityHeaderBanner() {
        return activityHeaderBanner;
    }

    public void setActivityHeaderBanner(String activityHeaderBanner) {
        this.activityHeaderBanner = activityHeaderBanner;
    }

    public String getHomeBannerImg() {
        return homeBannerImg;
    }

    public void setHomeBannerImg(String homeBannerImg) {
        this.homeBannerImg = homeBannerImg;
    }

    public String getInviteUserDetailUrl() {
        return inviteUserDetailUrl;
    }

    public void setInviteUserDetailUrl(String inviteUserDetailUrl) {
        this.inviteUserDetailUrl = inviteUserDetailUrl;
    }

    public String getInviteUserRuleId() {
        return inviteUserRuleId;
    }

    public void setInviteUserRuleId(String inviteUserRuleId) {
        this.inviteUserRuleId = inviteUserRuleId;
    }

    public int getMaxAmountDay() {
        return maxAmountDay;
    }

    public void setMaxAmountDay(int maxAmountDay) {
        this.maxAmountDay = maxAmountDay;
    }
}
