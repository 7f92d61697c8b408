/*
 * Holds usage figures for one package: foreground time, three timestamps, a game id, a last-update
 * Date and a running waitConsumeDuration. The five-argument constructor fills the package and
 * usage values, and later calls add to waitConsumeDuration. clearData resets the usage values
 * while the identity fields stay.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.Date;

/**
 * Foreground time of one installed app, read from the system's usage stats and kept in the local
 * store between task checks.
 */
public class InstalledAppRunningModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private long firstTimeStamp;
    private long lastTimeStamp;
    private long lastTimeUsed;

    private String game_id;
    private Date lastUpdateTime;
    private String package_name;
    private long totalTimeInForeground;
    /**
     * Grows only through increaseWaitConsumeDuration or setWaitConsumeDuration, and it starts at 0
     * under both constructors.
     */
    private long waitConsumeDuration;

    public InstalledAppRunningModel() {
    }

    /**
     * Fills the package and usage values only, so game_id and lastUpdateTime stay null and
     * waitConsumeDuration stays 0 until set.
     */
    public InstalledAppRunningModel(String package_name, long totalTimeInForeground, long firstTimeStamp,
                                    long lastTimeStamp, long lastTimeUsed) {
        this.package_name = package_name;
        this.totalTimeInForeground = totalTimeInForeground;
        this.firstTimeStamp = firstTimeStamp;
        this.lastTimeStamp = lastTimeStamp;
        this.lastTimeUsed = lastTimeUsed;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public long getTotalTimeInForeground() {
        return totalTimeInForeground;
    }

    public void setTotalTimeInForeground(long totalTimeInForeground) {
        this.totalTimeInForeground = totalTimeInForeground;
    }

    public long getWaitConsumeDuration() {
        return waitConsumeDuration;
    }

    public void setWaitConsumeDuration(long waitConsumeDuration) {
        this.waitConsumeDuration = waitConsumeDuration;
    }

    /**
     * Drops the usage data of a record that left the current window; the package and game id stay.
     */
    public void clearData() {
        totalTimeInForeground = 0;
        firstTimeStamp = 0;
        lastTimeStamp = 0;
        lastTimeUsed = 0;
        // waitConsumeDuration is zeroed too, so increments added before the clear are lost.
        waitConsumeDuration = 0;
        // Set to null rather than to a time, so callers must handle a null Date after a clear.
        lastUpdateTime = null;
    }

    public void increaseWaitConsumeDuration(long duration) {
        // Adds with no check, so a negative duration lowers the total and a sum past
        // Long.MAX_VALUE wraps negative. For example, starting at 0, adding 3000 and then 2000
        // gives 5000.
        waitConsumeDuration += duration;
    }
}
