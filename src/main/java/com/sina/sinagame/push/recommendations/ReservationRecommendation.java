/*
 * Carries a pushed item whose rType is always TYPE_RESERVATION. The long constructor delegates
 * storage of all pushed values to flushData. getIntent yields null, and getRoyalMessages hands
 * back messageId.
 */
package com.sina.sinagame.push.recommendations;

import android.content.Intent;

import com.sina.sinagame.push.LaunchType;
import com.sina.sinagame.push.entity.Data;

/**
 * 预定推送
 */
public class ReservationRecommendation extends Recommendation {

	/**
	 * Version number that Java serialization checks when restoring stored objects.
	 */
	private static final long serialVersionUID = 1L;

	public ReservationRecommendation() {
		rType = LaunchType.TYPE_RESERVATION;
	}

	public ReservationRecommendation(String id, String msg,
			String st, String ed, String rt, String rUrl, String startPicUrl, String endPicUrl,
			String sort, String verCond, String source, String remindway, String duration, Data data) {
		// Delegating to this() first sets the launch type, then flushData fills in the rest.
		this();
		flushData(id, msg, st, ed, rt, rUrl, startPicUrl, endPicUrl, sort, verCond, source, remindway, duration, data);
	}

	@Override
	public Intent getIntent() {
		return null;
	}
	
	@Override
	public String getRoyalMessages() {
		return messageId;
	}

}
