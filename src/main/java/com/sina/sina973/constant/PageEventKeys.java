package com.sina.sina973.constant;

/**
 * Names of the page events sent to the analytics reporter.
 */
public class PageEventKeys {

    public static final String rfGamePlayPage = "rf_game_play_page";
}
