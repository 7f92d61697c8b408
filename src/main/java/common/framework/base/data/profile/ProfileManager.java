package common.framework.base.data.profile;

import java.util.List;

/**
 * The profile of the current user.
 */
public class ProfileManager {

    private static final ProfileManager instance = new ProfileManager();

    public static ProfileManager getInstance() {
        return instance;
    }

    /**
     * The profile of the user: the game tags chosen.
     */
    public static class Profile {
        private List<?> tags;

        public List<?> getTags() {
            return tags;
        }

        public void setTags(List<?> tags) {
            this.tags = tags;
        }
    }

    private final Profile currentProfile = new Profile();

    public Profile getCurrentProfile() {
        return currentProfile;
    }
}
