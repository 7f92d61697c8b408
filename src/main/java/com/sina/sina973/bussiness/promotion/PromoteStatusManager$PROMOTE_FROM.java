package com.sina.sina973.bussiness.promotion;

/**
 * Promotion sources. Reordering the constants changes their ordinal values.
 */
public enum PromoteStatusManager$PROMOTE_FROM {
    COLLECTION_DETAIL,
    COLLECTION_SHARE,
    GAME_SHARE;

}
