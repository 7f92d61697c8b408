package common.framework.core.event.model;

import core.framework.app.event.model.HideFootEvent;

/**
 * Posted when a list scrolls down: it is a HideFootEvent, so the home screen hides its bottom bar.
 */
public class HideBarEvent extends HideFootEvent {
}
