/*
 * Runs a game search screen: onCreate inflates a layout with its own title and back button,
 * installs the fragment with the intent's extras as arguments and this activity as its page
 * callback, and starts the search. The fragment then reports its count through setResultCount,
 * which rewrites the title.
 */
package com.sina.sina973.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.fragment.SearchResultFragment;
import com.sina.sinagame.activity.BaseFragmentActivity;

/**
 * Hosts the SearchResultFragment of a game search for the caller's "search_name", under a title
 * bar showing the number of games found. Back closes it with the fade/slide exit.
 */
public class GameResultActivity extends BaseFragmentActivity implements SearchResultFragment.PageCallback {
    SearchResultFragment fragment;

    /**
     * Arguments and callback are set only when the fragment is first created, before the
     * transaction commits; replace clears any fragment restored into the container.
     */
    private void showFragment() {
        if (fragment == null) {
            fragment = new SearchResultFragment();
            // The fragment reads the caller's extras as its arguments.
            fragment.setArguments(getIntent().getExtras());
            fragment.setCallback(this);
        }
        FragmentTransaction transaction;
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.sina973_activity_container, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.sina973_fade_in,
                R.anim.sina973_fade_out);
        setContentView(R.layout.activity_game_result);
        // The on-screen back button finishes without the fade/slide override that the back key
        // uses.
        findViewById(R.id.game_result_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showFragment();
        // fragment is non-null here because showFragment has just assigned it; the term comes from
        // the "search_name" extra.
        fragment.search(getIntent().getStringExtra("search_name"));
    }

    /**
     * Negative counts show as zero: a count of -1 formats the title with 0, a count of 12 with 12.
     */
    @Override
    public void setResultCount(int count) {
        ((TextView) findViewById(R.id.game_result_title)).setText(getString(R.string.game_result_count, count < 0 ? 0 : count));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back so the default handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.sina973_fade_out, R.anim.sina973_slide_out_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
