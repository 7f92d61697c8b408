/*
 * Wraps a Kan response, with a result code, a message and an inner data block, and answers the
 * legal and storable questions that RequestJsonResult asks. The list getters read through to the
 * data block and return null when it is missing. store clears and rewrites the stored Kan data
 * through KanDataManager.
 */
package com.sina.sinagame.video;

import com.sina.engine.model.BaseModel;

import java.util.List;

public class KanDataFullModel extends BaseModel implements RequestJsonResult.legalable,
        RequestJsonResult.storable {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by httpStatus as the response status.
     */
    String result;

    String message;

    KanInnerData data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String httpStatus() {
        return result;
    }

    @Override
    public boolean isLegal() {
        // A missing data block makes the model not legal; otherwise the inner data decides.
        return data != null && data.isLegal();
    }

    @Override
    public boolean hasMore() {
        // Fixed at false here, as are isNoMore and isEmpty, so this model never reports paging or
        // an empty result.
        return false;
    }

    @Override
    public boolean isNoMore() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public List<FocusItem> getFocus() {
        // Each list getter returns null, not an empty list, when data is missing.
        return data != null ? data.getFocus() : null;
    }

    public List<RecomendItem> getRecommendList() {
        return data != null ? data.getRecommendList() : null;
    }

    public List<GameItem> getGameList() {
        return data != null ? data.getGameList() : null;
    }

    public List<LivingItem> getLivingList() {
        return data != null ? data.getLivingList() : null;
    }

    public List<AnchorPicItem> getAnchorPic() {
        return data != null ? data.getAnchorPic() : null;
    }

    public KanInnerData getData() {
        return data;
    }

    public void setData(KanInnerData data) {
        this.data = data;
    }

    @Override
    public void store(final boolean first) {
        // Stores a legal model, or any model when first is true, so the first response replaces
        // the stored data even if it is not legal.
        if (isLegal() || first) {
            // The clear and the write are each queued as separate background tasks, the clear
            // first.
            KanDataManager.getInstance().requestToClearData();
            KanDataManager.getInstance().requestToWriteData(this);
        }
    }
}
