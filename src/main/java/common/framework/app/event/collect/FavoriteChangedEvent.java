package common.framework.app.event.collect;

/**
 * A collection was added to or removed from the favorites.
 */
public class FavoriteChangedEvent {

    private Object collection;

    public Object getCollection() {
        return collection;
    }

    public void setCollection(Object collection) {
        this.collection = collection;
    }
}
