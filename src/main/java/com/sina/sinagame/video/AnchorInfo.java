/*
 * Extends the anchor profile with share data, a fan-status flag, the anchor's newest video, and
 * display strings for the flower and diamond counts. adjustValues derives those strings from the
 * inherited counts and rewrites the newest video's URL in place on its model. It should therefore
 * run after the counts and the video are set and before they are displayed.
 */
package com.sina.sinagame.video;

import android.annotation.SuppressLint;

import com.android.overlay.utils.StringUtils;
import com.sina.engine.model.AnchorVideoModel;

/**
 * AnchorInfo 主播信息
 *
 */
public class AnchorInfo extends Anchor{
    private String shareUrl;
    
    private int isFans;
    
    private String flowerString;
    private String diamondString;
    
    private String shareContent;
    
    public int getIsFans() {
        return isFans;
    }
    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }
    public String getShareUrl() {
        return shareUrl;
    }
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    public String getShareContent() {
        return shareContent;
    }
    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    private AnchorVideoModel newVideo;
    
    public AnchorVideoModel getNewVideo() {
        return newVideo;
    }

    public void setNewVideo(AnchorVideoModel newVideo) {
        this.newVideo = newVideo;
    }
    
    public void adjustValues() {
        diamondString = genCountString(getDiamondCount()); 
        flowerString = genCountString(getFlowersCount());
        if(newVideo != null && !StringUtils.isWebUrl(newVideo.getVideoUrl())) {
            String url = newVideo.getVideoUrl();
            if(url == null || url.length() == 0) {
                url = "novideo";
            }
            url = "http://" + url;
            newVideo.setVideoUrl(url);
        }
    }

    public String getFlowerString() {
        return flowerString;
    }

    public void setFlowerString(String flowerString) {
        this.flowerString = flowerString;
    }

    public String getDiamondString() {
        return diamondString;
    }

    public void setDiamondString(String diamondString) {
        this.diamondString = diamondString;
    }
    
    /**
     * Counts of zero or less read 暂无, counts below 10000 are shown unchanged, and larger counts
     * are shown in ten-thousands with one decimal plus 万: 12345 gives 1.2万 and 99999 rounds to
     * 10.0万.
     */
    public String genCountString(int count) {
        String countString = "";
        if(count <= 0) {
            countString = "暂无";
        } else if(count >= 10000) {
            countString = formatToW(count) + "万";
        } else {
            countString = String.valueOf(count);
        }
        return countString;
    }
 
    private String formatToW(long num) {
        return "" + formatDouble(num / 10000.0);
    }
    
    @SuppressLint("DefaultLocale")
    private static String formatDouble(double d) {
        // String.format uses the device's default locale here, so the decimal separator can vary
        // by locale.
        return String.format("%." + 1 + "f", d);
    }
}
