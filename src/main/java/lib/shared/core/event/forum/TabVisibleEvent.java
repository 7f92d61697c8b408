package lib.shared.core.event.forum;

/**
 * The forum tab became visible.
 */
public class TabVisibleEvent {
}
