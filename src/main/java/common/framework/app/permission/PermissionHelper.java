package common.framework.app.permission;

/**
 * Asks for runtime permissions.
 */
public class PermissionHelper {

    /**
     * Told that a permission was refused.
     */
    public interface DeniedCallback {
        void onDenied();
    }
}
