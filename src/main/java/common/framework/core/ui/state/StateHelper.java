package common.framework.core.ui.state;

/**
 * State of the gesture password screen.
 */
public class StateHelper {
}
