package com.sina.sinagame.share.handler;

/**
 * What a page shares through, as the topic pages name it; the same as
 * com.sina.sinagame.share.api.ShareHandler.
 */
public interface ShareHandler extends com.sina.sinagame.share.api.ShareHandler {
}
