/*
 * Shows the stored integral game detail as a list by name. loadDetail opens the fixed-path
 * database, queries with a match-all filter and closes it. saveDetail clears the database, saves
 * the given detail, and reloads the list.
 */
package com.sina.sinagame.fragment;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.returnmodel.IntegralGameDetailModel;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * The points game kept in the integral game detail database, shown by name.
 */
public class IntegralGameDetailFragment extends TitleListFragment<IntegralGameDetailModel> {
	String getDbName() {
		return DBConstant.INTEGRAL_GAME_DETAIL_DB_NAME.getPath();
	}

	@Override
	List<IntegralGameDetailModel> load() {
		return loadDetail();
	}

	@Override
	String title(IntegralGameDetailModel item) {
		return item.getName();
	}

	List<IntegralGameDetailModel> loadDetail() {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			// IntegralStoredFilter matches everything, so the query returns every stored detail.
			return db.queryList(new IntegralStoredFilter(this));
		} finally {
			db.close();
		}
	}

	/** The database keeps one detail: the given one replaces what was stored. */
	public void saveDetail(IntegralGameDetailModel detail) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			// The delete comes before the save so the match-all filter removes the old detail, not
			// the new one.
			db.delete(new IntegralAllFilter(this));
			db.save(detail, new IntegralStoredFilter(this));
		} finally {
			db.close();
		}
		// Runs only after the database has been closed in the finally block.
		reload();
	}

	/**
	 * Match-all filter used only for the delete in saveDetail.
	 */
	static class IntegralAllFilter extends Predicate<IntegralGameDetailModel>
	{
	    private static final long serialVersionUID = 1L;
	    final IntegralGameDetailFragment outer;
    
	    IntegralAllFilter(final IntegralGameDetailFragment outer)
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

	/**
	 * Also match-all; used for the query and as the predicate passed with the save.
	 */
	static class IntegralStoredFilter extends Predicate<IntegralGameDetailModel>
	{
	    private static final long serialVersionUID = 1L;
	    final IntegralGameDetailFragment outer;
    
	    IntegralStoredFilter(final IntegralGameDetailFragment outer)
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
}
