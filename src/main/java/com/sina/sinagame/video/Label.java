/*
 * Search-result categories. RecommendClickListener compares its label string against these names,
 * ignoring case.
 */
package com.sina.sinagame.video;

public enum Label {
    Video, Anchor, Game
}
