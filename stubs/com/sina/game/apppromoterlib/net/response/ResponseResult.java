// Stand-in for the maker's game promoter library (com.sina.game.apppromoterlib): the promoter
// server is not reached from here, so each promotion report ends as failed.
package com.sina.game.apppromoterlib.net.response;

/** A server answer: its result code ("200" for success) and message. */
public class ResponseResult {

    private String result;
    private String message;

    public ResponseResult() {
    }

    public ResponseResult(String result, String message) {
        this.result = result;
        this.message = message;
    }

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
}
