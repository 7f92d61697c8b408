// Stand-in for GiraffePlayer (tcking.github.com.giraffeplayer), under the shrunk names the app calls
// (p = the player, p.b_2 = its error listener, p.c_2 = its info listener, a.a_2 = its orientation
// listener), playing through the platform MediaPlayer.
// The player: finds the video view inside its container, plays a path or URL there, and tells
// its listeners of completion, info codes and errors.
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

public class p {

    /** OnErrorListener: a(what, extra). */
    public interface b_2 {
        void a(int what, int extra);
    }

    /** OnInfoListener: a(what, extra). */
    public interface c_2 {
        void a(int what, int extra);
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
    private c_2 onInfoListener;
    private GiraffePlayer.OnInfoListener infoListener;
    private b_2 onErrorListener;
    private tcking.github.com.giraffeplayer.a.a_2 orientationListener;

    public p(Application application, Activity activity, ViewGroup container) {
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
                m();
                if (looping) {
                    n();
                } else if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (onInfoListener != null) {
                    onInfoListener.a(what, extra);
                }
                if (infoListener != null) {
                    infoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (onErrorListener != null) {
                    onErrorListener.a(what, extra);
                }
                return true;
            }
        });
    }

    /** Plays the path or URL from its start (only loads it without auto play; nothing while play is off). */
    public void a(String url) {
        this.url = url;
        attachVideoView(container);
        if (playEnabled && videoView != null && url != null) {
            videoView.setVideoPath(url);
            if (autoPlay) {
                videoView.start();
            }
        }
    }

    public void play(String url) {
        a(url);
    }

    /** The path or URL last given to a(String). */
    public String c() {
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
            n();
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

    /** Plays the path or URL in the current container. */
    public void b(String url) {
        a(url);
    }

    /** Resumes a paused video. */
    public void k() {
        if (videoView != null) {
            videoView.start();
        }
    }

    /** Pauses the video. */
    public void l() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /** Plays the current video again from its start. */
    public void n() {
        if (videoView != null && url != null) {
            if (videoView.isPrepared()) {
                videoView.seekTo(0);
                videoView.start();
            } else {
                a(url);
            }
        }
    }

    /** Stops the video; it has to be played again from the start. */
    public void o() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        m();
    }

    /** Stops the video, letting its player go when release is set. */
    public void a(boolean release) {
        if (videoView != null) {
            if (release) {
                videoView.release(false);
            } else {
                videoView.pause();
            }
        }
    }

    /** Lets everything go: called when the screen is destroyed. */
    public void j() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        onComplete = null;
        onInfoListener = null;
        infoListener = null;
        onErrorListener = null;
    }

    /** Called whenever playback is reset (stopped or completed); subclasses refresh their views. */
    protected void m() {
    }

    /** Whether a video is playing. */
    public boolean g() {
        return videoView != null && videoView.isPlaying();
    }

    /** Whether a video is loaded and paused, so k() resumes it. */
    public boolean f() {
        return videoView != null && videoView.isPrepared() && !videoView.isPlaying();
    }

    /** The current position in milliseconds. */
    public int a() {
        return videoView != null ? videoView.getCurrentPosition() : 0;
    }

    public ViewGroup d() {
        return container;
    }

    /** Moves the player to another container (or none); its video view is looked up there. */
    public void a(ViewGroup container) {
        this.container = container;
        attachVideoView(container);
    }

    public void a(CharSequence title) {
        this.title = title;
    }

    /** "fitParent", "fillParent", "wrapContent", "fitXY", "16:9" or "4:3". */
    public void c(String scaleType) {
        this.scaleType = scaleType;
    }

    public void a(Configuration newConfig) {
        if (orientationListener != null) {
            orientationListener.a(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1);
        }
    }

    /** Whether the control panel shows, whether only full screen is allowed, whether to loop. */
    public void a(boolean controlsEnabled, boolean fullScreenOnly, boolean looping) {
        this.controlsEnabled = controlsEnabled;
        this.fullScreenOnly = fullScreenOnly;
        this.looping = looping;
    }

    /** Whether the back icon shows. */
    public void d(boolean show) {
        showNavIcon = show;
    }

    /** Whether the video is a live stream. */
    public void e(boolean live) {
        this.live = live;
    }

    /** Whether only full screen is allowed. */
    public void f(boolean fullScreenOnly) {
        this.fullScreenOnly = fullScreenOnly;
    }

    public void a(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public void a(c_2 listener) {
        onInfoListener = listener;
    }

    public void a(GiraffePlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void a(b_2 listener) {
        onErrorListener = listener;
    }

    public void a(tcking.github.com.giraffeplayer.a.a_2 listener) {
        orientationListener = listener;
    }
}
