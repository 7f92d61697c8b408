package core.framework.app.common.event;

/**
 * The sections changed.
 */
public class SectionChangeEvent {
}
