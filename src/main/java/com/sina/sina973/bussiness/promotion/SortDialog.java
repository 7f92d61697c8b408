/*
 * Bottom sheet for picking a game sort order: heat, score or update. A pick passes the key to the
 * OnTextPickedListener, moves the check icon to that row, saves the key under the "sort"
 * preference and dismisses the sheet. onCreate reads the saved key, defaulting to "heat", to mark
 * the current choice. Cancel only dismisses.
 */
package com.sina.sina973.bussiness.promotion;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.R;
import com.sina.sina973.utils.PreferenceUtils;

public class SortDialog extends Dialog implements View.OnClickListener {

    private ImageView heatIcon;
    private ImageView updateIcon;
    private ImageView scoreIcon;
    private Activity activity;
    /**
     * Called with "heat", "score" or "update"; it is called without a null check, so it must be
     * non-null.
     */
    private com.weigan.loopview.OnTextPickedListener callback;

    public SortDialog(@NonNull Activity context,com.weigan.loopview.OnTextPickedListener callback) {
        super(context, R.style.DialogAnim);
        activity = context;
        this.callback = callback;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.heat_button:
                // 点击选中热门游戏
                callback.onTextPicked("heat");
                // The icons are updated here as well because onCreate runs only once per instance,
                // so a dismissed sheet that is shown again keeps these views.
                heatIcon.setVisibility(View.VISIBLE);
                updateIcon.setVisibility(View.INVISIBLE);
                scoreIcon.setVisibility(View.INVISIBLE);
                // Saved with the application context from RunningEnvironment, the same store
                // onCreate reads, so the choice persists beyond this activity.
                PreferenceUtils.put(RunningEnvironment.getInstance().getApplication(),"sort","sort","heat");
                dismiss();
                break;
            case R.id.score_button:
                //点击选中评分
                callback.onTextPicked("score");
                heatIcon.setVisibility(View.INVISIBLE);
                updateIcon.setVisibility(View.INVISIBLE);
                scoreIcon.setVisibility(View.VISIBLE);
                PreferenceUtils.put(RunningEnvironment.getInstance().getApplication(),"sort","sort","score");
                dismiss();
                break;
            case R.id.update_button:
                // 点击选中更新时间
                callback.onTextPicked("update");
                heatIcon.setVisibility(View.INVISIBLE);
                updateIcon.setVisibility(View.VISIBLE);
                scoreIcon.setVisibility(View.INVISIBLE);
                PreferenceUtils.put(RunningEnvironment.getInstance().getApplication(),"sort","sort","update");
                dismiss();
                break;
            case R.id.cancel_button:
                //点击取消
                dismiss();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sort);

        TextView heatButton = (TextView)findViewById(R.id.heat_button);
        TextView updateButton = (TextView)findViewById(R.id.update_button);
        TextView scoreButton = (TextView)findViewById(R.id.score_button);
        TextView cancelButton = (TextView)findViewById(R.id.cancel_button);
        heatIcon = (ImageView)findViewById(R.id.heat_image);
        updateIcon = (ImageView)findViewById(R.id.update_image);
        scoreIcon = (ImageView)findViewById(R.id.score_image);

        // A saved value other than the three keys matches no branch and leaves each icon as the
        // layout defines it.
        String sort = PreferenceUtils.get(RunningEnvironment.getInstance().getApplication(),"sort","sort","heat");
       if(sort.equals("update")) {
           heatIcon.setVisibility(View.INVISIBLE);
           updateIcon.setVisibility(View.VISIBLE);
           scoreIcon.setVisibility(View.INVISIBLE);
       }else if(sort.equals("heat")){
           heatIcon.setVisibility(View.VISIBLE);
           updateIcon.setVisibility(View.INVISIBLE);
           scoreIcon.setVisibility(View.INVISIBLE);
       }else if(sort.equals("score")){
           heatIcon.setVisibility(View.INVISIBLE);
           updateIcon.setVisibility(View.INVISIBLE);
           scoreIcon.setVisibility(View.VISIBLE);
       }

        heatButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        scoreButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();

        LayoutParams layoutParams = getWindow().getAttributes();
        // Unlike the other dialogs here, this one is anchored to the bottom edge, full width with
        // decor padding cleared.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

}
