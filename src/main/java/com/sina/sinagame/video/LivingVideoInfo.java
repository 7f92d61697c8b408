/*
 * Detail of one video or live show, exposed through VideoResultImpl. rebuildVideoList turns
 * videoUrl into a list of playable VideoSegment entries, and genViewCountString builds a Chinese
 * play-count label. Both derived values are computed only when these methods are called, so they
 * must run after the setters have filled title, videoUrl, islive, videoLength and viewCount.
 * extendList is only stored and returned here.
 */
package com.sina.sinagame.video;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LivingVideoInfo implements VideoResultImpl, Serializable {


    private static final long serialVersionUID = 1L;
    private String title;
    private String tvid;
    private int islive;
    private int viewCount;
    private String image;
    private int videoLength;
    private String videoUrl;
    private String updatetime;
    String viewCountString;

    /**
     * Starts empty, and rebuildVideoList clears and refills it. The list must therefore be
     * non-null and modifiable, including after setVideoList replaces it.
     */
    List<VideoSegment> videoList = new ArrayList<VideoSegment>();
    List<VideoSegment> extendList = new ArrayList<VideoSegment>();

    public LivingVideoInfo() {
        super();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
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

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    @Override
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

    public void setVideoList(List<VideoSegment> videoList) {
        this.videoList = videoList;
    }

    @Override
    public List<VideoSegment> getVideoList() {
        return this.videoList;
    }

    public void setExtendList(List<VideoSegment> extendList) {
        this.extendList = extendList;
    }

    @Override
    public List<VideoSegment> getExtendList() {
        return this.extendList;
    }

    /**
     * Chooses one of three cases. A null, empty or "novideo" URL gives one placeholder segment. A
     * live item (islive == 1) or an m3u8 URL gives one segment for the whole URL. Any other URL is
     * read as comma-separated "url|length" entries, each becoming a numbered segment.
     */
    public void rebuildVideoList() {
        videoList.clear();
        if (this.videoUrl == null || this.videoUrl.length() <= 0
                || this.videoUrl.equalsIgnoreCase("novideo")) {
            // 无播放地址处理：补全该字段
            videoUrl = "http://novideo";
            VideoSegment vSegment = new VideoSegment(title, videoUrl,
                    videoLength >= 0 ? String.valueOf(videoLength)
                            : new String("0"));
            vSegment.setIslive(0);
            vSegment.setIndex(String.valueOf(1));
            videoList.add(vSegment);

        } else {
            String realUrl = this.videoUrl;
            // The whole URL goes into a single segment unsplit. Unlike the other branches, this
            // one sets neither islive nor an index on the segment.
            if (this.islive == 1 || realUrl.endsWith("m3u8")) { // 直播
                VideoSegment vSegment = new VideoSegment(title,
                        this.videoUrl, videoLength >= 0 ? String
                                .valueOf(videoLength) : new String("0"));
                videoList.add(vSegment);
            } else {
                String url = new String(realUrl);
                String[] definedUrlArray;
                String[] instanceArr = null;
                int urlCount;
                try {
                    // Example: with title "T" and videoUrl "a.mp4|120,b.mp4|90", this gives two
                    // entries that become segments "T-1" (a.mp4, "120") and "T-2" (b.mp4, "90").
                    definedUrlArray = url.split(",");
                } catch (Exception e) {
                    instanceArr = new String[1];
                    instanceArr[0] = url;
                    definedUrlArray = instanceArr;
                }
                if (definedUrlArray == null) {
                    return;
                }
                if (definedUrlArray.length == 0) {
                    return;
                }

                urlCount = definedUrlArray.length;
                int urlIndex = 1;
                for (String urlStr : definedUrlArray) {
                    String videoUrl = urlStr;
                    String[] itemArray;
                    String[] itemInstanceArr = null;
                    try {
                        itemArray = videoUrl.split("\\|");
                    } catch (Exception e) {
                        itemInstanceArr = new String[2];
                        itemInstanceArr[0] = videoUrl;
                        itemInstanceArr[1] = "";
                        itemArray = itemInstanceArr;
                    }
                    if (itemArray == null) {
                        continue;
                    }
                    if (itemArray.length == 0) {
                        continue;
                    }
                    // Entries without exactly one '|' are skipped. "a.mp4|" also splits to a
                    // single part and is skipped, because split drops trailing empty strings.
                    // Skipped entries use no index, so kept segments are numbered 1, 2, 3 and so
                    // on with no gaps.
                    if (itemArray.length != 2) {
                        continue;
                    }

                    String sTitle = title;
                    String sCurIndex = String.valueOf(urlIndex);
                    // urlCount counts raw comma entries, kept or not. So for "a|1,bad" the one
                    // kept segment is still titled "T-1", whereas a single entry "a|1" stays "T".
                    if (1 != urlCount) {
                        sTitle += "-" + sCurIndex;
                    }
                    VideoSegment vSegment = new VideoSegment(sTitle,
                            itemArray[0], itemArray[1]);
                    vSegment.setIslive(0);
                    vSegment.setIndex(sCurIndex);
                    videoList.add(vSegment);

                    urlIndex++;
                }

            }
        }
    }

    @Override
    public int getLiveOrNot() {

        return this.islive;
    }

    public String getViewCountString() {
        return viewCountString;
    }

    /**
     * Three cases. A count of 0 or less gives "0次播放". A count of 10000 or more is shown in units
     * of 万 with one decimal, e.g. 12345 gives "1.2万次播放" and 19999 gives "2.0万次播放". Anything else
     * is the plain count, e.g. 9999 gives "9999次播放".
     */
    public void genViewCountString() {

        int vCount = this.getViewCount();
        if (vCount <= 0) {
            viewCountString = "0次播放";
        } else if (vCount >= 10000) {
            String f = formatToW(vCount);
            viewCountString = f + "万次播放";
        } else {
            viewCountString = vCount + "次播放";
        }

    }

    private String formatToW(long num) {
        double temp = num / 10000.0;
        return formatDouble(temp) + "";
    }

    @SuppressLint("DefaultLocale")
    private static String formatDouble(double v) {
        // The first format call produces the pattern "%.1f". It is applied with the default
        // locale, so the decimal separator follows the device locale.
        String fmt = "%%.%df";
        String flag = String.format(fmt, 1);
        String result = String.format(flag, v);

        return result;
    }
}
