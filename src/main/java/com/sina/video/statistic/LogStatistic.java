/*
 * Keeps player event records in a static in-memory list and hands them in batches to one
 * background worker. Each log_ or errorLOG method builds a content string and passes it to
 * generateLog. generateLog adds a bracketed header, caches the line and calls send. Once the
 * policy threshold is met, send moves every cached line into a new list and submits a ReportTask.
 * All state is static and shared, so uuid and generateSessionTime should be set first, or the
 * header shows "null".
 */
package com.sina.video.statistic;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LogStatistic {

	/**
	 * Byte threshold compared with byteCount when the policy is POLICY_BYTECOUNT.
	 */
	public static final int POLICY_BYTECOUNT_SLOP = 2000;
	
	/**
	 * Record count that triggers a flush under POLICY_NUM: the first record leaves size 1 and
	 * nothing is sent; the second makes size 2, so both go out together.
	 */
	public static final int POLICY_NUM_SLOP = 2;
	
	public static int byteCount = 0;
	
	/**
	 * Defaults to count-based reporting; setReportPolicy changes it for every later send.
	 */
	private static ReportPolicy policy = ReportPolicy.POLICY_NUM;
	
	private static ThreadPoolExecutor reportThreadPool;
	
	/**
	 * Holds records waiting to be reported; send empties it each time it submits a batch.
	 */
	private static ArrayList<String> cache_data = new ArrayList<String>(); 
	
	/**
	 * Shared by every record header until generateSessionTime runs again.
	 */
	private static String sessionTime;
	
	public static String uuid;
	
	private static SimpleDateFormat dataFormatter = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
	
	private static SimpleDateFormat dataFormatter2 = new SimpleDateFormat("HH:mm:ss");
	
	/**
	 * Stamps a new session with the current clock time in HH:mm:ss, for example 14:05:09.
	 */
	public static void generateSessionTime(){
		sessionTime = dataFormatter2.format(new Date());
	}
	
	/**
	 * Lazily builds a single worker thread with a queue bounded at 500, so batches are written one
	 * at a time in submission order; under the default handler, a submit while 500 tasks are
	 * waiting throws RejectedExecutionException.
	 */
	static  ThreadPoolExecutor getThreadPool(){
		if(reportThreadPool == null){
			reportThreadPool =  new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(500));
		}
		return reportThreadPool;
		
	}
	
	public static void setReportPolicy(ReportPolicy policy){
		LogStatistic.policy = policy;
	}
	
	/**
	 * Builds a line of the form [MM-dd HH:mm:ss.SSS uuid:vid:session] type:content; for example,
	 * type 6 with SVPVideoPlayerStatePlaying ends in "] 6:SVPVideoPlayerStatePlaying".
	 */
	public static void generateLog(Context ctt,String vid,int type,String content){
		StringBuilder info = new StringBuilder();
		info.append("[").append(dataFormatter.format(new Date())).append(" ");
		info.append(LogStatistic.uuid).append(":").append(vid).append(":").append(sessionTime).append("] ");
		info.append(type).append(":").append(content);
		// Recreates the list if it was nulled, so the add below never hits a null cache.
		if(cache_data == null){
			cache_data = new ArrayList<String>();
		}
		
		cache_data.add(info.toString());
		send(ctt);
	}
	
	public static void send(Context ctt){
		Log.e("file", "send --> ");
		boolean shouldReport = false;
		// Any other policy leaves shouldReport false, so records only accumulate.
		if(policy == ReportPolicy.POLICY_BYTECOUNT){
			shouldReport = byteCount >= POLICY_BYTECOUNT_SLOP ? true : false;
		}else if(policy == ReportPolicy.POLICY_NUM){
			shouldReport = cache_data.size() >= POLICY_NUM_SLOP  ? true : false;
		}
		
		if(shouldReport){
			Log.e("file", "send --> shouldReport");
			// Copies the records into a fresh list before clearing, so the worker owns its batch
			// and later additions cannot change it.
			ArrayList<String> data = new ArrayList<String>();
			int size = cache_data.size();
			for(int i = 0;i<size;i++){
				data.add(cache_data.get(i));
			}
			cache_data.clear();
			getThreadPool().submit(new ReportTask(data,ctt));
		}
	}
	
	/**
	 * Encodes vurl_sd and desp only when non-null; if encoding throws, the raw value is kept, and
	 * a null value appears as null in the content.
	 */
	public static void log_SVPLOGPreparedVideo(Context ctt, String vid, String vurl_sd, String desp) {
		if(vurl_sd != null){
			try {
				vurl_sd = URLEncoder.encode(vurl_sd, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if(desp != null){
			try {
				desp = URLEncoder.encode(desp,"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		String content = "vid:" + vid + ",title:" + vurl_sd + ",url:" + desp;
		generateLog(ctt, vid, LogType.SVPLOGPreparedVideo.index(), content);
	}
	
	/**
	 * These state methods log a fixed text under their LogType code; they differ only in the type
	 * and the message.
	 */
	public static void log_SVPLOGStateInit(Context ctt, String vid) {
		generateLog(ctt, vid, LogType.SVPLOGStateInit.index(), "SVPVideoPlayerStateInit");
	}

	public static void log_SVPLOGBufferStateUnknown(Context ctt, String vid) {
		generateLog(ctt, vid, LogType.SVPLOGBufferStateUnknown.index(), "SVPVideoPlayerBufferStateUnknown");
	}
	
	public static void log_SVPLOGStatePlaying(Context ctt, String vid) {
		generateLog(ctt, vid, LogType.SVPLOGStatePlaying.index(), "SVPVideoPlayerStatePlaying");
	}

	public static void log_SVPLOGStateStop(Context ctt, String vid) {
		generateLog(ctt, vid, LogType.SVPLOGStateStop.index(), "SVPVideoPlayerStateStop");
	}

	public static void log_SVPLOGStateReady(Context ctt, String vid) {
		generateLog(ctt, vid, LogType.SVPLOGStateReady.index(), "SVPVideoPlayerStateReady");
	}

	public static void log_SVPLOGPreTime(Context ctt, String vid) {
		generateLog(ctt, vid, LogType.SVPLOGPreTime.index(), "SVPLOGPreTime");
	}

	public static void log_SVPLOGStateFail(Context ctt, String vid) {
		generateLog(ctt, vid, LogType.SVPLOGStateFail.index(), "SVPVideoPlayerStateFail");
	}

	public static void log_SVPLOGError(Context ctt, String vid, String message) {
		generateLog(ctt, vid, LogType.SVPLOGError.index(), message);
	}
	
	public static void log_SVPLOGStateUnknown(Context ctt, String vid) {
		generateLog(ctt, vid, LogType.SVPLOGStateUnknown.index(), "AVPlayerItemStatusUnknown");
	}

	public static void log_SVPLOGBufferStateEmpty(Context ctt, String vid) {
		generateLog(ctt, vid, LogType.SVPLOGBufferStateEmpty.index(), "SVPVideoPlayerBufferStateEmpty");
	}
	
	public static void log_SVPLOGBufferStateKeepUp(Context ctt, String vid) {
		generateLog(ctt, vid, LogType.SVPLOGBufferStateKeepUp.index(), "SVPVideoPlayerBufferStateKeepUp");
	}

	public static void log_SVPLOGBufferTime(Context ctt, String vid, String desp) {
		generateLog(ctt, vid, LogType.SVPLOGBufferTime.index(), desp);
	}

	public static void log_SVPLOGBufferStateFull(Context ctt, String vid) {
		generateLog(ctt, vid, LogType.SVPLOGBufferStateFull.index(), "SVPVideoPlayerBufferStateFull");
	}

	public static void log_SVPLOGPlayEnd(Context ctt, String vid) {
		generateLog(ctt, vid, LogType.SVPLOGPlayEnd.index(), "playend");
	}
	
	public static void log_SVPLOGPlaySeek(Context ctt, String vid, String desp) {
		generateLog(ctt, vid, LogType.SVPLOGPlaySeek.index(), desp);
	}
	
	/**
	 * The index is logged as decimal text, so 3 becomes "3".
	 */
	public static void log_SVPLOGPlayIdx(Context ctt, String vid, int index) {
		generateLog(ctt, vid, LogType.SVPLOGPlayIdx.index(), String.valueOf(index));
	}

	public static void log_SVPLOGPreSetFail(Context ctt, String vid, String message) {
		generateLog(ctt, vid, LogType.SVPLOGPreSetFail.index(), message);
	}

	public static void log_SVPLOGPlayOverFlow(Context ctt, String vid) {
		generateLog(ctt, vid, LogType.SVPLOGPlayOverFlow.index(), "playoverflow");
	}
	
	
	
	
	
	
	
	
	/**
	 * Uses the literal type code 0, the same number LogType.SVPLOGAVplayerErrorLog carries, and
	 * passes desp through unencoded.
	 */
	public static void errorLOGAVplayerErrorLog(Context ctt, String vid, String desp) {
		generateLog(ctt, vid, 0, desp);
	}
	
	/**
	 * desp and url are encoded separately, so a failure on one still leaves the other encoded; the
	 * record uses the literal type code 1.
	 */
	public static void errorLOGAVPlayerItemStatusFailed(Context ctt, String vid, int errorCode, String url, String desp) {
		
		if(desp != null){
			try {
				desp = URLEncoder.encode(desp, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if(url != null){
			try {
				url = URLEncoder.encode(url,"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		String content = "vid:" + vid + ",code:" + errorCode + ",url:" + url + ",error:" + desp;
		generateLog(ctt, vid, 1, content);
	}
	
	/**
	 * Only url is encoded; time goes in as given, under the literal type code 2.
	 */
	public static void errorLOGPreSetFail(Context ctt, String vid, int errorCode, String url, String time) {
		
		try {
			if(url != null){
				url = URLEncoder.encode(url,"utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		String content = "vid:" + vid + ",code:" + errorCode + ",url:" + url + ",time:" + time;
		generateLog(ctt, vid, 2, content);
	}
}
