/*
 * Lists one channel's picture sets through the TitleListFragment hooks. load queries the channel's
 * images database for sets of channelId, and title shows each set's content. filterFor builds a
 * predicate on images id plus channel id. saveImages passes the list to store and then calls
 * reload.
 */
package com.sina.sinagame.fragment;

import com.sina.engine.model.ImagesListMode;
import com.sina.sinagame.constant.DBConstant;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * Picture sets of one channel (argument "channelId") kept in the images list database, one line each.
 */
public class ImagesItemFragment extends TitleListFragment<ImagesListMode> {
	/**
	 * The path is built from channelId, so it must be set before any load or save.
	 */
	String getDbName() {
		return DBConstant.IMAGES_LIST_DB_NAME.getPath(channelId);
	}

	@Override
	List<ImagesListMode> load() {
		return loadImages();
	}

	@Override
	String title(ImagesListMode item) {
		return item.getContent();
	}

	List<ImagesListMode> loadImages() {
		return query(new ImagesChannelFilter(this));
	}

	/** Stores the given picture sets, each replacing the stored one of its id and channel, and shows them all. */
	public void saveImages(List<ImagesListMode> images) {
		store(images);
		reload();
	}

	@Override
	Predicate<ImagesListMode> filterFor(ImagesListMode set) {
		// Null unless the set has both ids; set "a1" of channel "c2" gets a filter matching only
		// stored sets with images id "a1" and channel id "c2".
		return set != null && set.getImages_id() != null && set.getChannel_id() != null ? new ImagesIdFilter(this, set.getImages_id(), set.getChannel_id()) : null;
	}

	static class ImagesIdFilter extends Predicate<ImagesListMode>
	{
	    private static final long serialVersionUID = 1L;
	    final ImagesItemFragment outer;
	    final String imagesId;
	    final String channelId;
    
	    ImagesIdFilter(final ImagesItemFragment outer,String imagesId,String channelId)
	    {
	        super();
	        this.outer = outer;
	        this.imagesId = imagesId;
	        this.channelId = channelId;
	    }
    
	    @Override
	    public boolean match(final ImagesListMode candidate)
	    {
	        return candidate!=null && candidate.getImages_id().equals(imagesId) && candidate.getChannel_id().equals(channelId);
	    }
	}

	/**
	 * Reads outer.channelId when each candidate is matched, so the query uses the fragment's
	 * channel at the moment it runs.
	 */
	static class ImagesChannelFilter extends Predicate<ImagesListMode>
	{
	    private static final long serialVersionUID = 1L;
	    final ImagesItemFragment outer;
    
	    ImagesChannelFilter(final ImagesItemFragment outer)
	    {
	        super();
	        this.outer = outer;
	    }
    
	    @Override
	    public boolean match(final ImagesListMode candidate)
	    {
	        return candidate!=null && candidate.getChannel_id().equals(outer.channelId);
	    }

	}
}
