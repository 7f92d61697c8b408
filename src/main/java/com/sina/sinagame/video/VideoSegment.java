/*
 * Models one playable or title row in the video list, with its url, live flag and download state,
 * plus display strings computed from the raw update time and duration. genCalendar and genPlayTime
 * must run after updatetime and seconds are set, because getCalendar and getPlayTime only return
 * the stored results. copySegment makes the copy used as the popup's firstSegment.
 */
package com.sina.sinagame.video;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VideoSegment implements Serializable {
	public static final int TYPE_VIDEO = 61000;
	public static final int TYPE_TITLE = 60996;


	private static final long serialVersionUID = 1L;
	
	int type;
	
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Stays -1 until setNo is called; copySegment does not copy it, so copies also start at -1.
	 */
	int no = -1;
	public VideoSegment(int type){
		this.type=type;
	}
	
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getSeconds() {
        return seconds;
    }
    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }
    boolean isDownload = false;

    
    
    /**
     * A replay becomes a TYPE_TITLE row whose url holds the replay's tvid.
     */
    public VideoSegment(UserReplay replay) {
		this.type=TYPE_TITLE;
		this.title = replay.getTitle();
		this.url =replay.getTvid();
		
	}
    /**
     * Builds a TYPE_VIDEO row directly from a title, url and seconds.
     */
    public VideoSegment(String title, String url, String seconds) {
    	this.type = TYPE_VIDEO;
		this.title = title;
		this.url = url;
		this.seconds = seconds;
	}
	String title;
	String url;
	String seconds;
	
	boolean isSelected = false;
	
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
		return title;
	}
    public int getType() {
		return type;
	}
    /**
     * 1为直播，0为回放
     */
    int islive;
    String index;
    String updatetime;
    
    String calendar;
    public int getIslive() {
        return islive;
    }
    public void setIslive(int islive) {
        this.islive = islive;
    }
    public String getUpdatetime() {
        return updatetime;
    }
    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
    public String getCalendar() {
        return calendar;
    }
    public void genCalendar() {
        this.calendar = genCalendar(getUpdatetime());
    }
    
    @SuppressLint("SimpleDateFormat")
	protected String genCalendar(String str) {
        String calendar = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = formatter.parse(str);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH)+1;
            int day = c.get(Calendar.DAY_OF_MONTH);
            
            calendar = day + "." + month + "." + year; 
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }
    //%H:%M:%S
    String playTime;
    public String getPlayTime() {
        return playTime;
    }
    public void genPlayTime() {
        this.playTime = genPlayTime(getSeconds());
    }

	/**
	 * Converts a count of seconds to m:s, with the hour in front only when it is above zero. For
	 * example, 3725 gives hours 1, minutes 02 and seconds 05, so the result is "1:02:05"; 125
	 * gives "02:05". A value that cannot be parsed, zero or a negative value gives an empty
	 * string.
	 */
	protected static String genPlayTime(String seconds) {
		String playTime = "";
		int time = 0;
		try {
			time = Integer.valueOf(seconds);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (time > 0) {
			String h = String.valueOf(time / 3600);
			if (h.length() == 1)
				h = "0" + h;
			String m = String.valueOf(time % 3600 / 60);
			if (m.length() == 1)
				m = "0" + m;
			String s = String.valueOf(time % 3600 % 60);
			if (s.length() == 1)
				s = "0" + s;
			// The minute and second parts are padded to two digits; the hour prefix below is not
			// padded.
			playTime = m + ":" + s;
			if ((time / 3600) > 0) {
				playTime = (time / 3600) + ":" + playTime;
			}
		}
		return playTime;
	}
	
    public boolean isDownload() {
		return isDownload;
	}
    /**
     * Sets the downloaded flag that drives the download button; the int overload stores downloadId
     * instead.
     */
    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    /**
     * Keeps the download id the download manager gives this segment.
     */
    public void setDownload(int downloadId) {
        this.downloadId = downloadId;
    }
    int downloadId;
    
    public static VideoSegment copySegment(VideoSegment obj) {
    	// The constructor's TYPE_VIDEO is overwritten by the source type, so callers that need
    	// TYPE_VIDEO set it afterwards. no, index and isSelected are not copied and keep their
    	// defaults.
    	VideoSegment segment = new VideoSegment(VideoSegment.TYPE_VIDEO);
    	
    	segment.url = obj.url;
    	segment.seconds = obj.seconds;
    	segment.calendar = obj.calendar;
    	segment.islive = obj.islive;
    	segment.playTime = obj.playTime;
    	segment.title = obj.title;
    	segment.updatetime = obj.updatetime;
    	segment.type = obj.type;
    	segment.isDownload = obj.isDownload;
    	segment.downloadId = obj.downloadId;
    	
    	return segment;
    }
	public int getNo() {
		return no;
	}
	public void setNo(int no) {
		this.no = no;
	}
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
}
