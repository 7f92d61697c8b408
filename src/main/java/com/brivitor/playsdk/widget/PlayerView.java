/*
 * Draws the latest frame bitmap, placed through the play matrix, and passes every touch, key-down
 * and key-up to the PlayerEventHandler when one is set. Setting a bitmap or matrix does not
 * invalidate the view, so whoever sets them must ask for a redraw. Being focusable in touch mode
 * lets the view take focus, and so key events, once it is touched.
 */
package com.brivitor.playsdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the remote device's screen (the last frame bitmap, drawn through the play matrix) and
 * hands the keys and touches made on it to the event handler.
 */
public class PlayerView extends View {

    private PlayerEventHandler playerEventHandler;
    private Bitmap playBitmap;
    private Matrix playMatrix;

    public PlayerView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
    }

    public PlayerEventHandler getPlayerEventHandler() {
        return playerEventHandler;
    }

    public void setPlayerEventHandler(PlayerEventHandler handler) {
        this.playerEventHandler = handler;
    }

    public void setPlayBitmap(Bitmap bitmap) {
        this.playBitmap = bitmap;
    }

    public void setPlayMatrix(Matrix matrix) {
        this.playMatrix = matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A recycled bitmap is skipped, because drawing it would throw.
        if (playBitmap != null && !playBitmap.isRecycled()) {
            // The engine's thread copies frames into this bitmap under the same lock.
            synchronized (playBitmap) {
                // With no matrix, the frame is drawn at its own pixel size from the view's
                // top-left corner.
                canvas.drawBitmap(playBitmap, playMatrix != null ? playMatrix : new Matrix(), null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (playerEventHandler != null) {
            playerEventHandler.setOnTouchEvent(event);
            // Returning true consumes the event, so View's default handling runs only while no
            // handler is set. The key methods below follow the same rule.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (playerEventHandler != null) {
            playerEventHandler.setOnKeyDown(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (playerEventHandler != null) {
            playerEventHandler.setOnKeyUp(keyCode, event);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
