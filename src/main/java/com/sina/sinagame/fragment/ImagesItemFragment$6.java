package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.ImagesListMode;

/**
 * Matches stored lists with both the given images id and channel id. Candidate ids must be
 * non-null, or equals throws.
 */
class ImagesItemFragment$6 extends Predicate<ImagesListMode>
{
    private static final long serialVersionUID = 1L;
    final ImagesItemFragment outer;
    final String imagesId;
    final String channelId;
    
    ImagesItemFragment$6(final ImagesItemFragment outer,String imagesId,String channelId)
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
