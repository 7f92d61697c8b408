/*
 * Back is resolved in three steps. If the fragment can go back, it handles the key. If it holds a
 * recommendation, the app returns to MainActivity. Otherwise the screen finishes and hands its
 * caller the id of the news item it was opened with. The fragment is placed in content_frame by
 * the initFragment override.
 */
package com.sina.sinagame.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;

import com.sina.engine.model.NewsListModel;
import com.sina.sinagame.R;
import com.sina.sina973.activity.MainActivity;
import com.sina.sinagame.fragment.NewsAdBrowserFragment;
import com.sina.sinagame.push.PushAssistant;

import java.util.ArrayList;

/**
 * Shares WebBrowserActivity's behaviour but hosts a NewsAdBrowserFragment in the inherited newsAdFragment
 * field.
 */
public class NewsAdBrowserActivity extends WebBrowserActivity {

	@Override
	public void initFragment() {
		newsAdFragment = new NewsAdBrowserFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The fragment goes into R.id.content_frame, which the inflated layout must contain.
		transaction.add(R.id.content_frame, this.newsAdFragment);
		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// Page history comes first: while the fragment can go back, the key is its to handle,
			// and its return value is returned.
			if (newsAdFragment != null && newsAdFragment.canGoBack()) {
				result = newsAdFragment.handleKeyEvent(keyCode, event);
			} else if (newsAdFragment != null && newsAdFragment.getRecommendation() != null) {
				Log.d("PUSHLOG", "from WebActivity to MainActivity");
				Intent mainIntent = new Intent(NewsAdBrowserActivity.this,
						MainActivity.class);
				// SINGLE_TOP with CLEAR_TOP brings an existing MainActivity to the front and
				// closes the activities above it, so the intent reaches that instance instead of
				// starting a new one.
				mainIntent
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// MainActivity can tell this entry apart from other launches by this action.
				mainIntent.setAction(PushAssistant.ACTION_WEBRECOMMENDATION);
				startActivity(mainIntent);
				NewsAdBrowserActivity.this.finish();
				result = true;
			} else {
				// Reads the news item the screen was launched with; the caller gets its id back in
				// a one-element list under newsdetail_readnews.
				NewsListModel newsmodel = (NewsListModel) getIntent()
						.getSerializableExtra("newsmodel");
				Intent backIntent = new Intent();
				ArrayList<String> readIdList = new ArrayList<String>();
				readIdList.add(newsmodel.getNews_id());
				backIntent.putStringArrayListExtra(
						"newsdetail_readnews", readIdList);
				// The launching screen receives this list only with result code 2020.
				this.setResult(2020, backIntent);
				this.finish();
				overridePendingTransition(R.anim.push_still,
						R.anim.push_right_out);
				result = true;
			}

			break;
		}

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
