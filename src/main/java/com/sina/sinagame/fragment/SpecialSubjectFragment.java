package com.sina.sinagame.fragment;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.returnmodel.SpecialSubjectListModel;
import com.sina.sinagame.returnmodel.SpecialSubjectModel;
import java.util.List;

/**
 * The special subject kept in the special subject database: its entries, one line each by abs id.
 */
public class SpecialSubjectFragment extends TitleListFragment<SpecialSubjectListModel> {
	String getDbName() {
		return DBConstant.SPECIAL_SUBJECT_DB_NAME.getPath();
	}

	@Override
	List<SpecialSubjectListModel> load() {
		return loadEntries();
	}

	@Override
	String title(SpecialSubjectListModel item) {
		return item.getAbsId();
	}

	List<SpecialSubjectListModel> loadEntries() {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			return db.queryList(new SpecialSubjectListAllFilter(this));
		} finally {
			db.close();
		}
	}

	/**
	 * The database keeps one subject: the given one replaces what was stored, and each of its
	 * entries replaces the stored one of its abs id.
	 */
	public void saveSubject(SpecialSubjectModel subject) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			db.delete(new SpecialSubjectAllFilter(this));
			db.save(subject, new SpecialSubjectAllFilterB(this));
			if (subject.getList() != null) {
				for (SpecialSubjectListModel entry : subject.getList()) {
					if (entry != null && entry.getAbsId() != null) {
						db.saveOrReplace(entry, new SpecialSubjectAbsIdFilter(this, entry.getAbsId()));
					}
				}
			}
		} finally {
			db.close();
		}
		reload();
	}
}
