package common.framework.app.api.task;

/**
 * The request a screen has running.
 */
public class NetworkTask {
}
