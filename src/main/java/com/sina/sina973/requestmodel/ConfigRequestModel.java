/*
 * Adds no fields to RequestModel and only gives config requests their own type, built from a url
 * and a method.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class ConfigRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    public ConfigRequestModel(String url, String method) {
        super(url, method);
    }
}
