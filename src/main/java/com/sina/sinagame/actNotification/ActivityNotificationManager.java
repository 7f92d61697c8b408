/*
 * Stores home-screen activity notifications in a db4o database and reads them back, keyed by abs
 * id with a clicked flag. Each public method opens its own Db4oDatabase on the path from
 * getDbName, runs one save, query or delete with a Predicate subclass from below, and closes it in
 * a finally block, so no connection is held between calls. getNextNotification builds on
 * getNotifications to pick the first unclicked one, and saveNotification and setClicked write
 * objects back through saveOrUpdate with an abs id filter.
 */
package com.sina.sinagame.actNotification;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.returnmodel.HomeNotifListModel;

import java.util.List;
import com.db4o.query.Predicate;

/**
 * Keeps the activity notifications shown on the home screen in the activity notification
 * database, one per abs id, with whether each was clicked.
 */
public class ActivityNotificationManager {
	/**
	 * Created on first use by getInstance and kept for the process; the manager holds no other
	 * state.
	 */
	private static ActivityNotificationManager instance;

	public static ActivityNotificationManager getInstance() {
		if (instance == null) {
			synchronized (ActivityNotificationManager.class) {
				// Checked again inside the lock because another thread may have created the
				// instance while this one waited.
				if (instance == null) {
					instance = new ActivityNotificationManager();
				}
			}
		}
		return instance;
	}

	String getDbName() {
		return DBConstant.ACT_NOTIFICATION_DB_NAME.getPath();
	}

	/** Stores the notification, updating the stored one of its abs id. */
	public void saveNotification(HomeNotifListModel model) {
		// A model without an abs id is dropped before the database is opened, since the filters
		// match by that id.
		if (model == null || model.getAbsId() == null) {
			return;
		}
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			db.saveOrUpdate(model, new NotifIdFilter(this, model.getAbsId()));
		} finally {
			db.close();
		}
	}

	/** Marks the stored notification of absid as clicked. */
	public void setClicked(String absid) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			List<HomeNotifListModel> models = db.queryList(new NotifClickFilter(this, absid));
			// Every stored model matching absid is flagged and written back with the same filter;
			// with no match the loop does nothing.
			for (HomeNotifListModel model : models) {
				model.setIsClicked(true);
				db.saveOrUpdate(model, new NotifClickFilter(this, absid));
			}
		} finally {
			db.close();
		}
	}

	public void removeNotification(String absid) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			db.delete(new NotifRemoveFilter(this, absid));
		} finally {
			db.close();
		}
	}

	public List<HomeNotifListModel> getNotifications() {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			return db.queryList(new NotifAllFilter(this));
		} finally {
			db.close();
		}
	}

	/** The first stored notification not clicked yet, or null. */
	public HomeNotifListModel getNextNotification() {
		// Walks the list in the order queryList returns it: with A clicked and B and C not, B is
		// returned.
		for (HomeNotifListModel model : getNotifications()) {
			if (model != null && !model.getIsClicked()) {
				return model;
			}
		}
		return null;
	}

	static class NotifIdFilter extends Predicate<HomeNotifListModel> {
	    final ActivityNotificationManager manager;
	    final String lid;

	    NotifIdFilter(ActivityNotificationManager manager, String lid)
	    {
	        super();
	        this.manager = manager;
	        this.lid = lid;
	    }

	    @Override
	    public boolean match(HomeNotifListModel model)
	    {
	        // A stored model without an abs id never matches; equals is called on the stored id,
	        // so a null lid matches nothing.
	        return model.getAbsId() != null && model.getAbsId().equals(lid);
	    }

	    private static final long serialVersionUID = 1L;
	}

	static class NotifClickFilter extends Predicate<HomeNotifListModel> {
	    final ActivityNotificationManager manager;
	    final String absid;

	    NotifClickFilter(ActivityNotificationManager manager, String absid)
	    {
	        super();
	        this.manager = manager;
	        this.absid = absid;
	    }

	    @Override
	    public boolean match(HomeNotifListModel model)
	    {
	        // Matches on absid, which must be non-null since equals is called on it; null models
	        // are skipped.
	        return model != null && absid.equals(model.getAbsId());
	    }

	    private static final long serialVersionUID = 1L;
	}

	static class NotifRemoveFilter extends Predicate<HomeNotifListModel> {
	    final ActivityNotificationManager manager;
	    final String absid;

	    NotifRemoveFilter(ActivityNotificationManager manager, String absid)
	    {
	        super();
	        this.manager = manager;
	        this.absid = absid;
	    }

	    @Override
	    public boolean match(HomeNotifListModel model)
	    {
	        return model != null && absid.equals(model.getAbsId());
	    }

	    private static final long serialVersionUID = 1L;
	}

	static class NotifAllFilter extends Predicate<HomeNotifListModel> {
	    final ActivityNotificationManager manager;

	    NotifAllFilter(ActivityNotificationManager manager)
	    {
	        super();
	        this.manager = manager;
	    }

	    @Override
	    public boolean match(HomeNotifListModel model)
	    {
	        // Accepts every stored notification, so the query returns all of them.
	        return true;
	    }

	    private static final long serialVersionUID = 1L;
	}
}
