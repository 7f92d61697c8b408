/*
 * An enum naming where a promotion starts: collection detail, collection share or game share.
 */
package com.sina.sina973.bussiness.promotion;

public class PromoteStatusManager {

    public enum PROMOTE_FROM {
        COLLECTION_DETAIL,
        COLLECTION_SHARE,
        GAME_SHARE;

    }
}
