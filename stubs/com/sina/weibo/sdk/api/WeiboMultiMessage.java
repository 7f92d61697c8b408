// Stand-in for the maker's Weibo SDK (com.sina.weibo.sdk): no Weibo sign-in or share is reached
// from here; sign-in answers not signed in and a share never counts as done.
// A Weibo post: text, picture and video.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public VideoSourceObject videoSourceObject;
}
