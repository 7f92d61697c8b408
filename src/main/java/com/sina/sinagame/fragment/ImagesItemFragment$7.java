package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.engine.model.ImagesListMode;

/**
 * Matches stored lists whose channel id equals the outer fragment's channelId, read again at each
 * match.
 */
class ImagesItemFragment$7 extends Predicate<ImagesListMode>
{
    private static final long serialVersionUID = 1L;
    final ImagesItemFragment outer;
    
    ImagesItemFragment$7(final ImagesItemFragment outer)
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
