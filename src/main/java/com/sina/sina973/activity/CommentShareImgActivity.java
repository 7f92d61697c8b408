/*
 * Binds a share card straight from the starting intent, with no fragment: two serializable models
 * fill the game and author rows, two primitive extras fill the star bar and point text, and the
 * close button and back key both finish with the same exit transition.
 */
package com.sina.sina973.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sinagame.activity.BaseFragmentActivity;

/**
 * Shows an evaluation as an image card to share: the game ("model"), the evaluation ("evaluate")
 * with its author and text, its stars ("star", out of 5) and its points ("mpoint"). Back closes it
 * with the fade/slide exit.
 */
public class CommentShareImgActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.sina973_fade_in,
                R.anim.sina973_fade_out);
        setContentView(R.layout.activity_comment_share_img);
        bindComment();
    }

    /**
     * Each model part is filled only when present, so a missing "model" or "evaluate" extra leaves
     * those views as the layout defines them, and images load only for non-empty addresses.
     * Missing "star" and "mpoint" extras default to 0, giving zero stars and the text "0".
     */
    private void bindComment() {
        // getSerializableExtra gives null when the key is absent; an object of another class under
        // the key throws ClassCastException at this cast.
        MaoZhuaGameDetailModel game = (MaoZhuaGameDetailModel) getIntent().getSerializableExtra("model");
        EvaluateItemModel evaluate = (EvaluateItemModel) getIntent().getSerializableExtra("evaluate");
        // The close listener is set before any model check, so the card can be dismissed whatever
        // data arrived.
        findViewById(R.id.share_img_close).setOnClickListener(this);
        if (game != null) {
            ((TextView) findViewById(R.id.share_img_game_title)).setText(game.getAbstitle());
            ColorSimpleDraweeView gameIcon = (ColorSimpleDraweeView) findViewById(R.id.share_img_game_icon);
            if (!TextUtils.isEmpty(game.getAbsImage())) {
                gameIcon.setImageUrl(game.getAbsImage(), gameIcon, false);
            }
        }
        if (evaluate != null) {
            ((TextView) findViewById(R.id.share_img_content)).setText(evaluate.getAbstitle());
            // Author name and avatar are skipped together when the anchor is null.
            if (evaluate.getAnchor() != null) {
                ((TextView) findViewById(R.id.share_img_author)).setText(evaluate.getAnchor().getAbstitle());
                ColorSimpleDraweeView avatar = (ColorSimpleDraweeView) findViewById(R.id.share_img_avatar);
                if (!TextUtils.isEmpty(evaluate.getAnchor().getAbsImage())) {
                    avatar.setImageUrl(evaluate.getAnchor().getAbsImage(), avatar, false);
                }
            }
        }
        ((RatingBar) findViewById(R.id.share_img_star)).setRating((float) getIntent().getDoubleExtra("star", 0));
        ((TextView) findViewById(R.id.share_img_point)).setText(
                String.valueOf(getIntent().getIntExtra("mpoint", 0)));
    }

    @Override
    public void onClick(View v) {
        // Only the close view is registered with this listener here; any other id is ignored.
        if (v.getId() == R.id.share_img_close) {
            finish();
            overridePendingTransition(R.anim.sina973_fade_out, R.anim.sina973_slide_out_right);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same exit as the close button, so both ways out look alike.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.sina973_fade_out, R.anim.sina973_slide_out_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
