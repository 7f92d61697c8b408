/*
 * Adds no fields: a request built from just the url and method handed to RequestModel.
 */
package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 视频直播间
 */
public class VideoLiveRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    public VideoLiveRequestModel(String url, String method) {
        super(url, method);
    }
}
