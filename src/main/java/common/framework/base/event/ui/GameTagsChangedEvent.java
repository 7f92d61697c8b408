package common.framework.base.event.ui;

/**
 * The game tags of the profile were saved.
 */
public class GameTagsChangedEvent {
}
