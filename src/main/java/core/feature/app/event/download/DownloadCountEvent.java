package core.feature.app.event.download;

/**
 * Number of games being downloaded.
 */
public class DownloadCountEvent {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
