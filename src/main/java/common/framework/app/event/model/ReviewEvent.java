package common.framework.app.event.model;

/**
 * Posted when a review is taken down; it is an OfflineEvent of type "review".
 */
public class ReviewEvent extends OfflineEvent {
}
