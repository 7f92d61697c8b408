/*
 * A mutable bean for one log entry; every field has a plain getter and setter with no checks,
 * defaults or conversion.
 */
package playlog.data.event.model;

/**
 * The values of the cloud-play log: game, device, session, play state, screen and bit rate.
 */
public class LogBuilder {

    /**
     * The String fields stay null until their setters are called.
     */
    private String packageName;

    private String padCode;

    private String session;

    /**
     * Play status, screen mode and bit rate mode are int codes that stay 0 until set; nothing here
     * gives or checks their meaning.
     */
    private int playStatus;

    private int screenMode;

    private int bitrateMode;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public int getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }

    public int getBitrateMode() {
        return bitrateMode;
    }

    public void setBitrateMode(int bitrateMode) {
        this.bitrateMode = bitrateMode;
    }
}
