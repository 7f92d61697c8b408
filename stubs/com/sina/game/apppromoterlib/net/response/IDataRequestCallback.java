// Stand-in for the maker's game promoter library (com.sina.game.apppromoterlib): the promoter
// server is not reached from here, so each promotion report ends as failed.
package com.sina.game.apppromoterlib.net.response;

/** Told the answer to a request. */
public interface IDataRequestCallback {
    void callbak(ResponseResult result);
}
