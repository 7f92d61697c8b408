// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): its native libraries are not loaded here
// (playback goes through the platform player); loadLibrariesOnce only notes it was asked.
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {

    private static boolean librariesLoaded;

    public static synchronized void loadLibrariesOnce(IjkLibLoader loader) {
        librariesLoaded = true;
    }

    public static synchronized boolean isLibrariesLoaded() {
        return librariesLoaded;
    }
}
