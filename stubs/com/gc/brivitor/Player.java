// Stand-in for the cloud-phone streaming player SDK (com.gc.brivitor): no streaming server or
// native decoder is reached from here, so starting a stream fails with an error code and no
// event arrives.
package com.gc.brivitor;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class Player {

    public static final int SEND_KEY_DOWN = 1;
    public static final int SEND_KEY_UP = 2;
    public static final int SEND_PAD_TOUCH_DOWN = 0;
    public static final int SEND_PAD_TOUCH_UP = 1;
    public static final int SEND_PAD_MOVE = 2;

    /** The code startPlay answers with when no stream can be started. */
    public static final int ERROR_NOT_CONNECTED = 0x2001;

    /** Play states: 0 idle, 1 stopped, 2 connecting, 3 playing, 5 failed. */
    private static int playState;
    private static String logFolder;
    private static int userId;
    private static String userName;
    private static String session;
    private static String padList;
    private static final Map<String, Player> players = new HashMap<String, Player>();

    /** Told of the stream's events (onEventII) and of its media frames (onEventPI). */
    public interface EventHandler {
        void onEventII(int eventCode, int wParam, int lParam);

        void onEventPI(int eventCode, ByteBuffer buffer, int len);
    }

    private final String padCode;
    private EventHandler eventHandler;
    private int level;
    private int autoSwitch;
    private boolean playAudio = true;

    private Player(String padCode) {
        this.padCode = padCode;
    }

    public static void init(String logFolderPath) {
        logFolder = logFolderPath;
    }

    public static synchronized Player getInstance(String padCode) {
        Player player = players.get(padCode);
        if (player == null) {
            player = new Player(padCode);
            players.put(padCode, player);
        }
        return player;
    }

    public static int getPlayState() {
        return playState;
    }

    public static void updateLoginData(int id, String name, String sessionId) {
        userId = id;
        userName = name;
        session = sessionId;
    }

    public static void updatePadList(String pads) {
        padList = pads;
    }

    public void setEventHandler(EventHandler handler) {
        eventHandler = handler;
    }

    public void setupPlay(int level, int autoSwitch) {
        this.level = level;
        this.autoSwitch = autoSwitch;
    }

    public void setPlayType(boolean playAudio) {
        this.playAudio = playAudio;
    }

    /** Starts the stream: none can be reached, so it fails. */
    public int startPlay(int level, int autoSwitch, String packageName, boolean playAudio, boolean cloudPhone) {
        this.level = level;
        this.autoSwitch = autoSwitch;
        this.playAudio = playAudio;
        playState = 5;
        return ERROR_NOT_CONNECTED;
    }

    public void stop() {
        playState = 1;
    }

    public void destory() {
        stop();
        eventHandler = null;
        synchronized (Player.class) {
            players.remove(padCode);
        }
    }

    /** With no stream, key and touch events go nowhere. */
    public void sendKeyEvent(int action, int keyCode) {
    }

    public void sendPadTouchEvent(int action, int pointerCount, int[] x, int[] y, float[] force) {
    }

    public String getErrorMsg(int code) {
        return code == ERROR_NOT_CONNECTED ? "stream server not reachable" : "error 0x" + Integer.toHexString(code);
    }
}
