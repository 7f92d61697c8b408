package com.sina.sinagame.share.api;

/**
 * What a page shares through: a share panel or window held by the page.
 */
public interface ShareHandler {
}
