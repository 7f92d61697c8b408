package com.sina.sina973.bussiness.promotion.model;

import java.io.Serializable;

/**
 * Posted on EventBus once the current user has agreed to the promoter agreement.
 */
public class AgreePromoterModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
