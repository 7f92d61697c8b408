package common.framework.account.core.event;

/**
 * The state of the user was loaded.
 */
public class UserStateLoadFinishEvent {
}
