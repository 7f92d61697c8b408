/*
 * Shows a strategy screen with a title built from the launching intent and a GameStrategyFragment
 * in the content area. onCreate sets the slide-in animation and the layout. It fills the title and
 * wires the return button before adding the fragment. The lifecycle overrides only call through to
 * the base class and add no behavior. The back key and the return button both finish with the same
 * slide-out animation.
 */
package com.sina.sinagame.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.sinagame.R;
import com.sina.sinagame.fragment.GameStrategyFragment;

public class GameStrategyActivity extends BaseFragmentActivity implements
        OnClickListener {
    private TextView titleText;
    private ImageView returnButton;
    private GameStrategyFragment strategyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        setContentView(R.layout.strategy_activity);

        initViews();

        addFragment();
    }

    private void initViews() {
        // An absent or empty "strategylistname" extra is turned into an empty string, so the title
        // becomes just the fixed suffix rather than the text "null" in front of it.
        String gameListName = getIntent().getStringExtra("strategylistname");
        if (TextUtils.isEmpty(gameListName))
            gameListName = "";
        titleText = (TextView) findViewById(R.id.title_content);
        // Example: the extra "ABC" gives the title "ABC" followed by the fixed suffix; with no
        // extra, the title is the suffix alone.
        titleText.setText(gameListName + "攻略");

        returnButton = (ImageView) findViewById(R.id.title_turn_return);
        returnButton.setOnClickListener(this);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Each call builds a new fragment, adds it to the same container and overwrites the held
     * reference.
     */
    public void addFragment() {
        strategyFragment = new GameStrategyFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.add(R.id.strategy_content, strategyFragment);
        trans.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                // finish() runs first, and the following override then swaps the default closing
                // animation for the slide-out pair.
                finish();
                overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_turn_return:
                GameStrategyActivity.this.finish();
                overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
                break;
        }
    }
}
