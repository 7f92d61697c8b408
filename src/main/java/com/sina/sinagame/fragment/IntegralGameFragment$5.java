package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.IntegralGameDetailModel;

/**
 * Accepts every stored detail model, null included, so a query with it returns all of them.
 */
class IntegralGameFragment$5 extends Predicate<IntegralGameDetailModel>
{
    private static final long serialVersionUID = 1L;
    final IntegralGameDetailFragment outer;
    
    IntegralGameFragment$5(final IntegralGameDetailFragment outer)
    {
        super();
        this.outer = outer;
    }
    
    @Override
    public boolean match(final IntegralGameDetailModel candidate)
    {
        return true;
    }
}
