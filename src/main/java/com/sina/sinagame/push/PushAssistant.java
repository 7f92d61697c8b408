/*
 * Holds the shared push message reader, made once when the class loads and added as a manager to
 * the running environment, along with one broadcast action name per recommendation kind. Here,
 * each parse and recommendation method other than parseOnOrOff gives null, or the text "null" for
 * codes, so any real result must come from an override. The static helpers support such readers:
 * ids built from a random per-load prefix and a locked counter, UTF-8 URL decoding, and MD5
 * hashing.
 */
package com.sina.sinagame.push;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.StringUtils;
import com.sina.sinagame.push.entity.Extra;
import com.sina.sinagame.push.entity.Mps;
import com.sina.sinagame.push.recommendations.GiftRecommendation;
import com.sina.sinagame.push.recommendations.IntegralRecommendation;
import com.sina.sinagame.push.recommendations.NewsRecommendation;
import com.sina.sinagame.push.recommendations.Recommendation;
import com.sina.sinagame.push.recommendations.VideoRecommendation;
import com.sina.sinagame.push.recommendations.WebRecommendation;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;

/**
 * Reads push messages: their LaunchType, the type and switch codes, and the Recommendation a
 * message makes. This base knows no codes; the app's assistant replaces the shared instance.
 */
public class PushAssistant {

	/**
	 * Eighteen action names, as many as LaunchType has constants; nothing in this class maps one
	 * to the other.
	 */
	public static final String ACTION_NEWSRECOMMENDATION = "com.sina.sinagame.push.NEWSRECOMMENDATION";
	public static final String ACTION_WEBRECOMMENDATION = "com.sina.sinagame.push.WEBRECOMMENDATION";
	public static final String ACTION_VIDEORECOMMENDATION = "com.sina.sinagame.push.VIDEORECOMMENDATION";
	public static final String ACTION_GIFTRECOMMENDATION = "com.sina.sinagame.push.GIFTRECOMMENDATION";
	public static final String ACTION_GAMERECOMMENDATION = "com.sina.sinagame.push.GAMERECOMMENDATION";
	public static final String ACTION_TOPICRECOMMENDATION = "com.sina.sinagame.push.TOPICRECOMMENDATION";
	public static final String ACTION_QUESTIONRECOMMENDATION = "com.sina.sinagame.push.QUESTIONRECOMMENDATION";
	public static final String ACTION_ANSWERRECOMMENDATION = "com.sina.sinagame.push.ANSWERRECOMMENDATION";
	public static final String ACTION_RAIDERRECOMMENDATION = "com.sina.sinagame.push.RAIDERRECOMMENDATION";
	public static final String ACTION_WITHDRAWRECOMMENDATION = "com.sina.sinagame.push.WITHDRAWRECOMMENDATION";
	public static final String ACTION_NOTIFRECOMMENDATION = "com.sina.sinagame.push.NOTIFRECOMMENDATION";
	public static final String ACTION_FORUMRECOMMENDATION = "com.sina.sinagame.push.FORUMRECOMMENDATION";
	public static final String ACTION_INTEGRALRECOMMENDATION = "com.sina.sinagame.push.INTEGRALRECOMMENDATION";
	public static final String ACTION_RESERVATIONRECOMMENDATION = "com.sina.sinagame.push.RESERVATIONRECOMMENDATION";
	public static final String ACTION_COLLECTALBUMRECOMMENDATION = "com.sina.sinagame.push.COLLECTALBUMRECOMMENDATION";
	public static final String ACTION_REWARDALBUMRECOMMENDATION = "com.sina.sinagame.push.REWARDALBUMRECOMMENDATION";
	public static final String ACTION_COLLECTCOLLECTIONRECOMMENDATION = "com.sina.sinagame.push.COLLECTCOLLECTIONRECOMMENDATION";
	public static final String ACTION_REWARDCOLLECTIONRECOMMENDATION = "com.sina.sinagame.push.REWARDCOLLECTIONRECOMMENDATION";

	/**
	 * Protected and not final, so a subclass can assign another reader; getInstance returns
	 * whatever is held here at call time.
	 */
	protected static PushAssistant instance;

	static {
		// Runs once at class load, and the manager registered is this base object, so an instance
		// assigned later is not registered by this block.
		instance = new PushAssistant();
		RunningEnvironment.getInstance().addManager(instance);
	}

	public static PushAssistant getInstance() {
		return instance;
	}

	/**
	 * Chosen once per class load, so ids stay apart across runs even though the counter restarts
	 * at 0.
	 */
	private static String prefix = StringUtils.randomString(5) + "-";
	private static long id = 0;

	public LaunchType parseType(Extra extra) {
		return null;
	}

	public LaunchType parseRtype(String rtype) {
		return null;
	}

	/**
	 * Returns the four-letter text "null", never a null reference.
	 */
	public String parseRtype(LaunchType type) {
		return "null";
	}

	public String parseSwitchType(SwitchType type) {
		return "null";
	}

	/**
	 * "1", "on" and "true" (any case) mean on; anything else, null included, means off.
	 */
	public boolean parseOnOrOff(String value) {
		// The literals come first, so a null value gives false instead of throwing; for example
		// "ON" and "TRUE" are on, while "yes" and "0" are off.
		return "1".equals(value) || "on".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value);
	}

	public Recommendation createRecommendationByPushData(LaunchType type, Mps mps, Extra extra) {
		return null;
	}

	public NewsRecommendation getNewsRecommendationFromPushData(Mps mps, Extra extra) {
		return null;
	}

	public WebRecommendation getWebRecommendationFromPushData(Mps mps, Extra extra) {
		return null;
	}

	public VideoRecommendation getVideoRecommendationFromPushData(Mps mps, Extra extra) {
		return null;
	}

	public GiftRecommendation getGiftRecommendationFromPushData(Mps mps, Extra extra) {
		return null;
	}

	public IntegralRecommendation getIntegralRecommendationFromPushData(Mps mps, Extra extra) {
		return null;
	}

	/**
	 * The random prefix of this process plus a running number.
	 */
	protected static synchronized String nextID() {
		// id++ hands out the old value, so the first calls give prefix + "0", then prefix + "1";
		// the class lock keeps two threads from taking the same number.
		return prefix + Long.toString(id++);
	}

	/**
	 * nextID() + "-" + msgId: a new id on every call, also for the same msgId.
	 */
	protected static synchronized String genUUID(String msgId) {
		return nextID() + "-" + msgId;
	}

	/**
	 * URL-decodes as UTF-8; null stays null.
	 */
	protected static String decode(String content) {
		if (content != null) {
			try {
				content = URLDecoder.decode(content, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Only reached if the runtime lacked UTF-8, which every Java platform must
				// support.
				content = null;
			}
		}
		return content;
	}

	/**
	 * Lower-case hex MD5 of the text's UTF-8 bytes; null for null.
	 */
	protected static String genMD5(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a negative byte into 0 to 255, so -1 prints as "ff";
				// %02x pads 10 to "0a", giving 32 hex digits for the 16-byte digest.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure, such as a missing algorithm, gives null, the same as null input.
			return null;
		}
	}
}
