package common.framework.app.api.cache;

/**
 * Turns the video addresses of the lists into the addresses the player plays.
 */
public class PlayUrlResolver {

    private static final PlayUrlResolver instance = new PlayUrlResolver();

    public static PlayUrlResolver getInstance() {
        return instance;
    }

    /**
     * The address the player is given for url: the same address with surrounding blanks taken
     * off, and "//host" completed to http; null stays null.
     */
    public String resolve(String url) {
        if (url == null) {
            return null;
        }
        String resolved = url.trim();
        if (resolved.startsWith("//")) {
            resolved = "http:" + resolved;
        }
        return resolved;
    }
}
