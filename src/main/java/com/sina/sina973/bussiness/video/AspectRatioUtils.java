/*
 * Returns true when the video's height divided by its width exceeds 4/3, and false when either
 * dimension is zero.
 */
package com.sina.sina973.bussiness.video;

public class AspectRatioUtils {
    public static boolean isWideAspect(int video_width, int video_height) {
        if (video_height == 0 || video_width == 0) {
            return false;
        }
        float ratio = (float) video_height / (float) video_width;
        return ratio > 4f / 3f;
    }
}
