/*
 * Holds download data for one item: its id and title, a top-level buyAddress, a list of
 * GameDownloadObject entries that each carry their own buyAddress, type and versionCode, and
 * identifier and trackKey strings.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class GameDownloadResponse extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String abstitle;
    /**
     * This address sits beside the per-entry addresses in downloadInfo, and the class does not
     * choose between them, so callers decide which one applies.
     */
    private String buyAddress;
    /**
     * Empty by default, so no entries shows up as an empty list. Null appears only if a setter
     * passes it.
     */
    private List<GameDownloadObject> downloadInfo = new ArrayList<GameDownloadObject>();
    private String identifier;
    private String trackKey;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public String getBuyAddress() {
        return buyAddress;
    }

    public void setBuyAddress(String buyAddress) {
        this.buyAddress = buyAddress;
    }

    public List<GameDownloadObject> getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(List<GameDownloadObject> downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTrackKey() {
        return trackKey;
    }

    public void setTrackKey(String trackKey) {
        this.trackKey = trackKey;
    }
}
