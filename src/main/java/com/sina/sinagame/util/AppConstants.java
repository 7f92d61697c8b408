package com.sina.sinagame.util;

/**
 * The app's constants under the name some screens import; they stand in
 * com.sina.sinagame.constants.AppConstants.
 */
public class AppConstants extends com.sina.sinagame.constants.AppConstants {
}
