/*
 * Error overlay for the player that supplies its own layout through getLayout. After the inherited
 * listeners are registered, it wires an optional back button to VideoControllerAssistant's
 * full-screen back handling.
 */
package com.sina.sinagame.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sina.sinavideo.sdk.widgets.VDVideoErrorLayout;

/**
 *错误时的蒙层
 *
 */
public class VDVideoMediaErrorLayout extends VDVideoErrorLayout {

    View mFullBackBtn;

	public VDVideoMediaErrorLayout(Context context) {
		super(context);
	}

	public VDVideoMediaErrorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VDVideoMediaErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

    @Override
    protected int getLayout() {
        return R.layout.video_play_error_layout;
    }
    
    @Override
    public void registerListener() {
        // Base listeners are registered first, then the back button is added on top.
        super.registerListener();
        // If the layout has no such id, the lookup returns null and no handler is attached.
        mFullBackBtn = findViewById(R.id.backButton1);
        if(mFullBackBtn != null) {
            mFullBackBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoControllerAssistant.getInstance().onVDVideoFullBackButtonClicked();
                }
            });
        }
    }
}
