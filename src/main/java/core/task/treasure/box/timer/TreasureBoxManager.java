package core.task.treasure.box.timer;

import android.content.Context;
import android.content.SharedPreferences;
import com.android.overlay.RunningEnvironment;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The daily treasure boxes: how many were dug, when the next one opens and what it gives.
 */
public class TreasureBoxManager {

    private static final TreasureBoxManager instance = new TreasureBoxManager();

    public static TreasureBoxManager getInstance() {
        return instance;
    }

    /** Boxes that can be dug a day. */
    static final int BOXES_PER_DAY = 5;
    /** Wait before the next box after each dig, in milliseconds. */
    static final long[] WAIT_MILLIS = { 5 * 60 * 1000L, 10 * 60 * 1000L, 30 * 60 * 1000L, 60 * 60 * 1000L };
    /** Coins of each box. */
    static final long[] REWARDS = { 10, 20, 30, 40, 50 };

    private static final String PREFERENCES = "treasure_box";

    private long digCount;
    private String day;
    private long nextBoxTime;
    private long pausedAt = -1;

    private TreasureBoxManager() {
        SharedPreferences preferences = preferences();
        day = preferences.getString("day", today());
        digCount = today().equals(day) ? preferences.getLong("dig_count", 0) : 0;
        nextBoxTime = preferences.getLong("next_box_time", 0);
    }

    private static SharedPreferences preferences() {
        return RunningEnvironment.getInstance().getApplicationContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /**
     * A new day starts again from the first box.
     */
    private void checkDay() {
        String now = today();
        if (!now.equals(day)) {
            day = now;
            digCount = 0;
            nextBoxTime = 0;
        }
    }

    /**
     * Called when the user starts digging the current box.
     */
    public synchronized void startDig() {
        checkDay();
    }

    /** Boxes dug today. */
    public synchronized long getDigCount() {
        checkDay();
        return digCount;
    }

    /**
     * Counts a dug box; the next one opens after its wait.
     */
    public synchronized void setDigCount(long digCount) {
        checkDay();
        this.digCount = digCount;
        int index = (int) Math.min(Math.max(digCount - 1, 0), WAIT_MILLIS.length - 1);
        nextBoxTime = System.currentTimeMillis() + WAIT_MILLIS[index];
    }

    /**
     * Milliseconds until the next box opens; -1 when every box of the day was dug.
     */
    public synchronized long getCountdown() {
        checkDay();
        if (digCount >= BOXES_PER_DAY) {
            return -1L;
        }
        long now = pausedAt >= 0 ? pausedAt : System.currentTimeMillis();
        return Math.max(0, nextBoxTime - now);
    }

    /** Coins of the box just dug. */
    public synchronized long getCoinReward() {
        return REWARDS[(int) Math.min(Math.max(digCount - 1, 0), REWARDS.length - 1)];
    }

    /** Coins of the next box; 0 when none is left today. */
    public synchronized long getNextReward() {
        if (digCount >= BOXES_PER_DAY) {
            return 0;
        }
        return REWARDS[(int) Math.min(digCount, REWARDS.length - 1)];
    }

    public synchronized void saveProgress() {
        preferences().edit().putString("day", day).putLong("dig_count", digCount)
                .putLong("next_box_time", nextBoxTime).apply();
    }

    /**
     * Stops the countdown while the screen is hidden.
     */
    public synchronized void pauseTimer() {
        if (pausedAt < 0) {
            pausedAt = System.currentTimeMillis();
        }
    }

    /**
     * Goes on with the countdown, as long as it was paused.
     */
    public synchronized void resumeTimer() {
        if (pausedAt >= 0) {
            nextBoxTime += System.currentTimeMillis() - pausedAt;
            pausedAt = -1;
        }
    }
}
