/*
 * Holds one related video's raw fields and several display strings derived from them, and can be
 * refreshed from another instance through objectUpdate. Each gen method computes one derived
 * field: genCalendar and genDescribeTime from updatetime, genPlayTime from videoLength,
 * genViewCountString from viewCount, and genVDVideoListInfo from the segment list.
 * rebuildVideoList parses videoUrl into VideoSegment entries and sets the single-segment flag and
 * count label. genVDVideoListInfo only reads that list, so the rebuild has to run first for the
 * playlist to match the current URL. genDescribeTime falls back to the calendar field, so
 * genCalendar should run before it.
 */
package com.sina.sinagame.video;

import android.annotation.SuppressLint;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;
import com.sina.sinagame.util.TimeFormatUtils;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AboutVideo extends BaseModel implements Updatable<AboutVideo> {
    private String title;
    private String tvid;
    private int islive;
    private String image;
    private String videoUrl;
    private String updatetime;
    private String viewCount;

    @Override
    public void objectUpdate(AboutVideo obj) {
        if (obj != null) {
            setTitle(obj.getTitle());
            setTvid(obj.getTvid());
            setIslive(obj.getIslive());
            setImage(obj.getImage());
            setVideoUrl(obj.getVideoUrl());
            setUpdatetime(obj.getUpdatetime());
            setViewCount(obj.getViewCount());
            setAnchor(obj.getAnchor());
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTvid() {
        return tvid;
    }

    public void setTvid(String tvid) {
        this.tvid = tvid;
    }

    public int getIslive() {
        return islive;
    }

    public void setIslive(int islive) {
        this.islive = islive;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    private String videoLength;
    private Anchor anchor;
    private String recommend;
    private String calendar;
    private String playTime;

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getCalendar() {
        return calendar;
    }

    public void genCalendar() {
        calendar = genCalendar(getUpdatetime());
    }

    @SuppressLint("SimpleDateFormat")
    protected static String genCalendar(String updatetime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String calendar = "";
        try {
            Date date = simpleDateFormat.parse(updatetime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int year = cal.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, hence the +1.
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            String calendar_desc = day + "." + month + "." + year;
            calendar = year + "-" + month + "-" + day;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void genPlayTime() {
        playTime = genPlayTime(getVideoLength());
    }

    /**
     * Treats videoLength as whole seconds and formats it as H:MM:SS when it reaches an hour,
     * otherwise as MM:SS. For example, 3725 gives hour 1 and remainder 125, so "1:02:05", while
     * 125 gives "02:05". A length that is null, not a number or not positive leaves the result
     * empty.
     */
    protected static String genPlayTime(String videoLength) {
        String playTime = "";
        int vLong = 0;
        try {
            vLong = Integer.valueOf(videoLength);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (vLong > 0) {
            int hour = vLong / (60 * 60);
            String hourS = String.valueOf(vLong / (60 * 60));
            if (hourS.length() == 1)
                hourS = "0" + hourS;

            int temp = vLong % (60 * 60);
            String minuteS = String.valueOf(temp / 60);
            if (minuteS.length() == 1)
                minuteS = "0" + minuteS;

            String secondS = String.valueOf(temp % 60);
            if (secondS.length() == 1)
                secondS = "0" + secondS;

            if (hour > 0) {
                playTime = hour + ":" + minuteS + ":" + secondS;
            } else {
                playTime = minuteS + ":" + secondS;
            }
        }
        return playTime;
    }

    // Whether this video is downloaded or not.
    boolean isDownload = false;

    // The segments of this video which can be downloaded.
    List<VideoSegment> videoList = new ArrayList<VideoSegment>();

    // Whether this video has only one segment.
    boolean onlyOneSegment = false;

    /**
     * Count label set by rebuildVideoList; it is cleared when no segments could be built.
     */
    String videoListSizeString;

    // Extra params for details load.
    boolean isSelected = false;
    boolean isCollapse = false;
    /**
     * Player playlist produced by genVDVideoListInfo from videoList; it stays null until that
     * method runs.
     */
    VDVideoListInfo videoListInfo;

    // Extra params for showing in show time.
    String viewCountString;
    String describeTime;

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    /**
     * rebuildVideoList clears and refills whichever list is held here, so a list passed in is
     * changed in place by a later rebuild.
     */
    public void setVideoList(List<VideoSegment> videoList) {
        this.videoList = videoList;
    }

    public List<VideoSegment> getVideoList() {
        return videoList;
    }

    public boolean isOnlyOneSegment() {
        return onlyOneSegment;
    }

    public void setOnlyOneSegment(boolean onlyOneSegment) {
        this.onlyOneSegment = onlyOneSegment;
    }

    public String getVideoListSizeString() {
        return videoListSizeString;
    }

    public void setVideoListSizeString(String videoListSizeString) {
        this.videoListSizeString = videoListSizeString;
    }

    public VDVideoListInfo getVDVideoListInfo() {
        return videoListInfo;
    }

    /**
     * Builds a fresh playlist with one entry per non-null segment, carrying only its title and
     * URL, and replaces the old playlist only after the loop ends.
     */
    public void genVDVideoListInfo() {
        VDVideoListInfo videoListInfo = new VDVideoListInfo();
        for (VideoSegment videoSegment : videoList) {
            if (videoSegment != null) {
                VDVideoInfo vsi = new VDVideoInfo();
                vsi.mTitle = videoSegment.getTitle();
                vsi.mPlayUrl = videoSegment.getUrl();
                videoListInfo.addVideoInfo(vsi);
            }
        }
        this.videoListInfo = videoListInfo;
    }

    /**
     * Clears the segment list and rebuilds it from videoUrl. A live video, or a URL ending in
     * m3u8, becomes one live segment that holds the whole URL. Any other URL is split on commas
     * into parts of the form url|length.
     */
    public void rebuildVideoList() {
        videoList.clear();

        if (null != videoUrl && videoUrl.length() > 0) {
            if (1 == islive || videoUrl.endsWith("m3u8")) {
                VideoSegment videoSegment = new VideoSegment(title, videoUrl, videoLength);
                videoSegment.setIslive(1);
                setOnlyOneSegment(true);
                videoList.add(videoSegment);
                return;
            }

            // Split the url into its segments ("url|length" separated by ",").
            String[] videoUrlSegmentsArray;
            String inputVideoUrl = new String(videoUrl);
            try {
                videoUrlSegmentsArray = inputVideoUrl.split(",");
            } catch (Exception e) {
                videoUrlSegmentsArray = new String[1];
                videoUrlSegmentsArray[0] = inputVideoUrl;
            }

            if (null == videoUrlSegmentsArray || 0 == videoUrlSegmentsArray.length)
                return;

            // The index advances only for accepted parts, so a dropped part leaves no gap in the
            // numbering.
            int videoSegmentIndex = 1;
            int videoSegmentsCount = videoUrlSegmentsArray.length;
            for (String videoSegmentString : videoUrlSegmentsArray) {
                String[] videoUrlLengthArray;
                try {
                    videoUrlLengthArray = videoSegmentString.split("\\|");
                } catch (Exception e) {
                    videoUrlLengthArray = new String[2];
                    videoUrlLengthArray[0] = videoSegmentString;
                    videoUrlLengthArray[1] = "";
                }

                // Only parts that split into exactly two pieces become segments. A part with no
                // bar or with several bars is skipped, and so is a part like url| because split
                // drops the trailing empty string and leaves one piece.
                if (null != videoUrlLengthArray && 0 != videoUrlLengthArray.length) {
                    if (videoUrlLengthArray.length == 2) {
                        String segmentTitle = title;
                        String segmentIndex = String.valueOf(videoSegmentIndex);

                        // A -N suffix is added only when the URL had more than one comma part:
                        // title A with two parts gives A-1 and A-2. The check uses the raw part
                        // count, so a single valid part out of two still gets -1.
                        if (1 != videoSegmentsCount) {
                            segmentTitle += "-" + segmentIndex;
                        }
                        VideoSegment videoSegment = new VideoSegment(segmentTitle, videoUrlLengthArray[0],
                                videoUrlLengthArray[1]);
                        videoSegment.setIslive(0);
                        videoSegment.setIndex(segmentIndex);
                        videoList.add(videoSegment);
                        videoSegmentIndex++;
                    }
                }
            }
        }

        // With segments present, the label reads 共N段视频, where N is the segment count. When nothing
        // was built, for example because videoUrl is null or empty, the video still counts as
        // single-segment and the label is cleared.
        if (videoList.size() > 0) {
            int videoSegmentsCount = videoList.size();
            if (1 == videoSegmentsCount) {
                setOnlyOneSegment(true);
            } else {
                setOnlyOneSegment(false);
            }

            setVideoListSizeString("共" + videoSegmentsCount + "段视频");
        } else {
            setOnlyOneSegment(true);
            setVideoListSizeString("");
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isCollapse() {
        return isCollapse;
    }

    public void setCollapse(boolean isCollapse) {
        this.isCollapse = isCollapse;
    }

    public String getViewCountString() {
        return viewCountString;
    }

    public void setViewCountString(String viewCountString) {
        this.viewCountString = viewCountString;
    }

    /**
     * A viewCount that cannot be parsed is treated as 0. Counts of 10000 or more are shown in
     * units of ten thousand using integer division, so 25600 gives 2万+, and counts from 1 to 9999
     * are shown unchanged.
     */
    public void genViewCountString() {
        int viewCountInt = 0;
        try {
            viewCountInt = Integer.parseInt(viewCount);
        } catch (Exception e) {

        }

        if (viewCountInt <= 0) {
            viewCountString = "10";
        } else if (viewCountInt >= 10000) {
            viewCountString = viewCountInt / 10000 + "万+";
        } else {
            viewCountString = String.valueOf(viewCountInt);
        }

        setViewCountString(viewCountString);
    }

    public String getDescribeTime() {
        return describeTime;
    }

    public void setDescribeTime(String describeTime) {
        this.describeTime = describeTime;
    }

    @SuppressLint("SimpleDateFormat")
    public void genDescribeTime() {
        String updatetime = getUpdatetime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String describeTime = "";
        try {
            Date date = simpleDateFormat.parse(updatetime);
            describeTime = TimeFormatUtils.formatTime(date.getTime());
        } catch (Exception e) {
            describeTime = "";
        }

        if (describeTime == null || describeTime.length() == 0) {
            describeTime = getCalendar();
        }
        setDescribeTime(describeTime);
    }
}
