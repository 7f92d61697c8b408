/*
 * UI callback for a related-video request: either an error message, or the vid with its
 * VideoSegmentAllModel result.
 */
package com.sina.sinagame.video;

import com.android.overlay.BaseUIListener;

public interface OnVideoRelationReceivedListener  extends BaseUIListener{

    public void onVideRelationError(String msg);

    public void onVideRelationReceived(String vid, VideoSegmentAllModel modle);
}
