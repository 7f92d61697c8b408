package common.framework.base.event.ui;

/**
 * The page scrolled so that its anchor moved up.
 */
public class AnchorMovedUpEvent {
}
