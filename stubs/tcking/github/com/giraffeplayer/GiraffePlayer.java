// Stand-in for GiraffePlayer (tcking.github.com.giraffeplayer), playing through the platform MediaPlayer.
// The player: finds the video view inside its container, plays a path or URL there, and tells
// its listeners of completion, info codes and errors.
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class GiraffePlayer {

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    /** Told of player info codes (701 buffering start, 702 buffering end, 10002 audio start ...). */
    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    private final Application application;
    protected final Activity activity;
    private ViewGroup container;
    private IjkVideoView videoView;
    private String url;
    private CharSequence title;
    private String scaleType = "fitParent";
    private boolean showNavIcon;
    private boolean live;
    private boolean fullScreenOnly;
    private boolean controlsEnabled;
    private boolean looping;
    private boolean playEnabled = true;
    private boolean autoPlay = true;
    private Runnable onComplete;
    private final List<OnInfoListener> onInfoListeners = new ArrayList<OnInfoListener>();
    private OnErrorListener onErrorListener;
    private OnOrientationChangeListener orientationListener;

    public GiraffePlayer(Application application, Activity activity, ViewGroup container) {
        this.application = application;
        this.activity = activity;
        this.container = container;
        attachVideoView(container);
    }

    private static IjkVideoView findVideoView(View view) {
        if (view instanceof IjkVideoView) {
            return (IjkVideoView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                IjkVideoView found = findVideoView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void attachVideoView(ViewGroup group) {
        IjkVideoView found = group != null ? findVideoView(group) : null;
        if (found == null || found == videoView) {
            return;
        }
        videoView = found;
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onPlaybackReset();
                if (looping) {
                    replay();
                } else if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                for (OnInfoListener listener : new ArrayList<OnInfoListener>(onInfoListeners)) {
                    listener.onInfo(what, extra);
                }
                return true;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (onErrorListener != null) {
                    onErrorListener.onError(what, extra);
                }
                return true;
            }
        });
    }

    /** Plays the path or URL from its start (only loads it without auto play; nothing while play is off). */
    public void play(String url) {
        this.url = url;
        attachVideoView(container);
        if (playEnabled && videoView != null && url != null) {
            videoView.setVideoPath(url);
            if (autoPlay) {
                videoView.start();
            }
        }
    }

    /** The path or URL last given to play(String). */
    public String getUrl() {
        return url;
    }

    /** Goes to the position in milliseconds (once loaded, when it is still loading). */
    public void seekTo(int msec) {
        if (videoView != null) {
            videoView.seekTo(msec);
        }
    }

    /** Plays the current video again. */
    public void play() {
        if (playEnabled) {
            replay();
        }
    }

    /** Turns playing on or off; while off, play requests are ignored. */
    public void setPlayEnabled(boolean enabled) {
        playEnabled = enabled;
    }

    /** Whether a video starts as soon as it is loaded. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Resumes a paused video. */
    public void start() {
        if (videoView != null) {
            videoView.start();
        }
    }

    /** Pauses the video. */
    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /** Plays the current video again from its start. */
    public void replay() {
        if (videoView != null && url != null) {
            if (videoView.isPrepared()) {
                videoView.seekTo(0);
                videoView.start();
            } else {
                play(url);
            }
        }
    }

    /** Stops the video; it has to be played again from the start. */
    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        onPlaybackReset();
    }

    /** Stops the video, letting its player go when release is set. */
    public void release(boolean release) {
        if (videoView != null) {
            if (release) {
                videoView.release(false);
            } else {
                videoView.pause();
            }
        }
    }

    /** Lets everything go: called when the screen is destroyed. */
    public void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        onComplete = null;
        onInfoListeners.clear();
        onErrorListener = null;
    }

    /** Called whenever playback is reset (stopped or completed); subclasses refresh their views. */
    protected void onPlaybackReset() {
    }

    /** Whether a video is playing. */
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /** Whether a video is loaded and paused, so start() resumes it. */
    public boolean isPaused() {
        return videoView != null && videoView.isPrepared() && !videoView.isPlaying();
    }

    /** The current position in milliseconds. */
    public int getCurrentPosition() {
        return videoView != null ? videoView.getCurrentPosition() : 0;
    }

    public ViewGroup getContainer() {
        return container;
    }

    /** Moves the player to another container (or none); its video view is looked up there. */
    public void setContainer(ViewGroup container) {
        this.container = container;
        attachVideoView(container);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /** "fitParent", "fillParent", "wrapContent", "fitXY", "16:9" or "4:3". */
    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (orientationListener != null) {
            orientationListener.onOrientationChange(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1);
        }
    }

    /** Whether the control panel shows, whether only full screen is allowed, whether to loop. */
    public void setOptions(boolean controlsEnabled, boolean fullScreenOnly, boolean looping) {
        this.controlsEnabled = controlsEnabled;
        this.fullScreenOnly = fullScreenOnly;
        this.looping = looping;
    }

    /** Whether the back icon shows. */
    public void setShowNavIcon(boolean show) {
        showNavIcon = show;
    }

    /** Whether the video is a live stream. */
    public void live(boolean live) {
        this.live = live;
    }

    /** Whether only full screen is allowed. */
    public void setFullScreenOnly(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
    }

    public void onComplete(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    /** Adds a listener told of info codes; each one added is told, in the order added. */
    public void onInfo(OnInfoListener listener) {
        onInfoListeners.add(listener);
    }

    public void onError(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void onOrientationChange(OnOrientationChangeListener listener) {
        orientationListener = listener;
    }
}
