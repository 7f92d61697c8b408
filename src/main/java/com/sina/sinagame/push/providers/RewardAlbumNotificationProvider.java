/*
 * Creates the Intent for a reward-album push, targeting the page named by
 * page_rewardalbumrecommendation. getIntent accepts a RoyalNotificationItem only. It passes the
 * item's identify, type name, notify id, marked id and messages values, plus the application
 * context, to createRecommendationIntent. That method feeds them into a RoyaltyIntentBuilder,
 * then, for a non-null result, sets single-top and clear-top flags and
 * ACTION_REWARDALBUMRECOMMENDATION. The icon id given to either constructor goes to
 * BaseRoyalNotificationProvider.
 */
package com.sina.sinagame.push.providers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.push.PushAssistant;
import com.sina.sinagame.push.intentbuilders.RoyaltyIntentBuilder;
import com.sina.sinagame.push.support.NotificationItem;

public class RewardAlbumNotificationProvider<T extends RoyalNotificationItem>
		extends BaseRoyalNotificationProvider<T> {

	public RewardAlbumNotificationProvider(int normalResId) {
		super(normalResId);
	}
	
	public RewardAlbumNotificationProvider() {
		// Looks up the default drawable by name and delegates to the int constructor.
		this(RunningEnvironment.getInstance().getResId("R.drawable.ic_stat_normal"));
	}

	@Override
	public Intent getIntent(NotificationItem notify) {
		// Returns null for null or non-royal items, so the casts that follow always succeed.
		if(null == notify || !(notify instanceof RoyalNotificationItem))
			return null;
		return createRecommendationIntent(
				RunningEnvironment.getInstance().getApplicationContext(),
				((RoyalNotificationItem) notify).getRoyalIdentify(),
				((RoyalNotificationItem) notify).getRoyalTypeName(),
				((RoyalNotificationItem) notify).getRoyalNotifyId(),
				((RoyalNotificationItem) notify).getRoyalMarkedId(),
				((RoyalNotificationItem) notify).getRoyalMessages());
	}
	
	Intent createRecommendationIntent(Context context, String rIdentify, String rType, String rNotifyId, String rMarkedId, String rMessageId) {
		// The class name of the target component is taken from a string resource and combined with
		// the context's package.
		Intent intent = new RoyaltyIntentBuilder(context, new ComponentName(context,
				RunningEnvironment.getInstance().getString("R.string.page_rewardalbumrecommendation")))
			.setRoyalIdentify(rIdentify)
			.setRoyalTypeName(rType)
			.setRoyalNotifyId(rNotifyId)
			.setRoyalMarkedId(rMarkedId)
			.setRoyalMessages(rMessageId)
			.build();
		// Only a built Intent gets flags and an action; a null one is logged and returned.
		if(intent != null) {
			LogUtils.d("PUSHLOG", "createRewardAlbumRecommendationIntent != null");
			// With CLEAR_TOP, an existing instance of the target activity is brought forward with
			// this Intent and the activities above it are finished.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setAction(PushAssistant.ACTION_REWARDALBUMRECOMMENDATION);
		} else {
			LogUtils.d("PUSHLOG", "createRewardAlbumRecommendationIntent == null");
		}
		
		return intent;
	}
	
}
