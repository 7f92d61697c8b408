/*
 * Game card for forum posts, built from its own layout, with a download button shown only in the
 * VIEW_GAME_VIEW view state. setContent fills the card from the model's game: icon, title, a
 * bookmark badge chosen by the promotion value, a rating from the score (falling back to the
 * primary score), platform and tag chips, and the price. It then binds and refreshes the download
 * button. initViews must have run before setViewState or setContent, because both use views it
 * looks up.
 */
package com.sina.sina973.custom.view.album;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.bussiness.gamedownload.GameDownloadButton;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.autolinefeed.SingelLineLayout;
import com.sina.sina973.returnmodel.AlbumItemModel;
import com.sina.sina973.utils.CommonUtils;

public class ForumGameView extends AlbumGameView {
    private GameDownloadButton downloadButton;

    public ForumGameView(Context context) {
        super(context);
    }

    @Override
    public void setViewState(ViewState state) {
        this.viewState = state;
        if (this.viewState == ViewState.VIEW_GAME_VIEW) {
            downloadButton.setVisibility(View.VISIBLE);
        } else {
            downloadButton.setVisibility(View.GONE);
        }
    }
    public ForumGameView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public ForumGameView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
    @Override
    protected void initViews(Context context) {
        this.context = context;
        final View v = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        iconView = (ColorSimpleDraweeView) v.findViewById(R.id.iv_icon);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        priceView = (TextView) findViewById(R.id.game_recommend_tv);
        tagLayout = (SingelLineLayout) findViewById(R.id.game_tag);
        rateView = (TextView) findViewById(R.id.tv_rate);
        bookmarkView = (ImageView) findViewById(R.id.iv_bookmark);
        labelView = (TextView) findViewById(R.id.tv_label);
        sizeView = (TextView) findViewById(R.id.game_size);
        indicatorView = (ImageView) v.findViewById(R.id.iv_indicator);
        downloadButton=(GameDownloadButton)v.findViewById(R.id.game_download_bt);
        downloadButton.setProgressPercent(0.0f);
    }

    @Override
    public void setContent(AlbumItemModel content) {
        // content must be non-null and must carry a game, because both are used without checks.
        itemModel = content;
        game = itemModel.getGame();
        if (!TextUtils.isEmpty(game.getAbsImage())) {
            iconView.setImageURI(Uri.parse(game.getAbsImage()));
        }
        titleView.setText(game.getAbstitle());
        game.getPlatform();
        game.getPromot();
        // Promotion values 1, 2 and 3 show the bookmark; any other value hides it.
        if (game.getPromot() == 1 || game.getPromot() == 2 || game.getPromot() == 3) {
            bookmarkView.setVisibility(View.VISIBLE);
        } else {
            bookmarkView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(game.getAbsImage())) {
            iconView.setImageURI(Uri.parse(game.getAbsImage()));
        }
        titleView.setText(game.getAbstitle());
        // The rating bar is shown first because an earlier bind may have hidden it after a parse
        // failure.
        ratingBar.setVisibility(View.VISIBLE);
        if (game.getStat() != null && game.getStat().getScore() != null) {
            try {
                // Scores are on a ten-point scale and are mapped onto five stars. Example: a
                // parsed score of 8.4 gives 8.4 / 10 × 5 = 4.2 stars and the text "8.4".
                float score = Float.parseFloat(CommonUtils.truncateDecimal(game.getStat().getScore()));
                if (score > 0) {
                    ratingBar.setRating(score / 10f * 5f);
                    rateView.setText(score + "");
                } else {
                    // A score of zero or less falls back to the primary score, parsed the same
                    // way; if that score is not positive either, the bar and the text keep their
                    // earlier values.
                    if (game.getStat().getPrimScore() != null) {
                        String primScore = game.getStat().getPrimScore();
                        try {
                            float score1 = Float.parseFloat(CommonUtils.truncateDecimal(primScore));
                            if (score1 > 0) {
                                ratingBar.setRating(score1 / 10f * 5f);
                                rateView.setText(score1 + "");
                            }
                        } catch (Exception e) {
                            ratingBar.setVisibility(View.GONE);
                            rateView.setText("评分过少");
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception localException) {
                // Any parse failure hides the rating bar and shows a fallback label instead of a
                // number. A missing stat or score leaves both as they were.
                ratingBar.setVisibility(View.GONE);
                rateView.setText("评分过少");
                localException.printStackTrace();
            }
        }

        // Chips are rebuilt on every bind, and clearing first stops a rebind from piling up the
        // chips of the previous game.
        tagLayout.removeAllViews();
        // Platform 1 adds an Android-only chip and platform 2 an iOS-only chip ahead of the tags;
        // other values add no platform chip.
        if (game.getPlatform() == 1) {
            TextView textView = new TextView(context);
            textView.setText("仅Android");
            textView.setPadding(16, 6, 16, 6);
            textView.setTextColor(Color.parseColor("#919191"));
            textView.setTextSize(11);
            textView.setBackgroundResource(R.drawable.accurate_search_textview_bg);
            tagLayout.addView(textView);
        } else if (game.getPlatform() == 2) {
            TextView textView = new TextView(context);
            textView.setText("仅iOS");
            textView.setPadding(16, 6, 16, 6);
            textView.setTextColor(Color.parseColor("#919191"));
            textView.setTextSize(11);
            textView.setBackgroundResource(R.drawable.accurate_search_textview_bg);
            tagLayout.addView(textView);
        }
        if (game.getTags() != null) {
            for (int tagCount = 0; tagCount < game.getTags().size(); tagCount++) {
                TextView gameTagView = new TextView(context);
                gameTagView.setText(game.getTags().get(tagCount).getValue());
                gameTagView.setPadding(16, 6, 16, 6);
                gameTagView.setTextSize(11);
                gameTagView.setTextColor(Color.parseColor("#919191"));
                gameTagView.setBackgroundResource(R.drawable.accurate_search_textview_bg);
                tagLayout.addView(gameTagView);
                // The margin is read after addView, once the tag layout has given the chip layout
                // params. The cast needs those params to be RelativeLayout.LayoutParams.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gameTagView.getLayoutParams();
                layoutParams.leftMargin = 10;
                gameTagView.setLayoutParams(layoutParams);
            }
        }

        // An empty or null price clears the text, so the price of an earlier game does not stay on
        // screen.
        if (!TextUtils.isEmpty(game.getPrice())) {
            priceView.setText(game.getPrice());
        } else {
            priceView.setText("");
        }

        // The button is bound to the game first, so refresh reflects this game.
        downloadButton.bindGame(game, null, null);
        downloadButton.refresh();

    }
    @Override
   protected int getLayoutId(){
            return R.layout.posts_banner_item;
    }
}
