/*
 * Stores ReminderModel records in a db4o database at the reminder path. saveReminders inserts or
 * updates each reminder matched by its absId, findReminder returns the first stored reminder with
 * a given absId, and deleteDatabase removes the database. The save and find calls borrow the
 * database from DbSessionManager and open it. In finally they release it and close it only when no
 * other user still holds it, while deleteDatabase works on a Db4oDatabase it creates itself.
 */
package com.sina.sina973.request.process;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.returnmodel.ReminderModel;

import java.util.ArrayList;
import java.util.List;

public class ReminderStore
{
  /**
   * This bypasses DbSessionManager and builds a separate Db4oDatabase for the same path in order
   * to delete it.
   */
  public static void deleteDatabase()
  {
    String databasePath = getDbPath();
    Db4oDatabase database = new Db4oDatabase(databasePath);
    database.delete();
  }

  private static String getDbPath()
  {
    return DBConstant.REMIDER_DOT_DB_NAME.getPath();
  }

  /**
   * For each reminder, a predicate matching stored records with the same absId is passed to
   * saveOrUpdate along with the class name. Reminders are handled one at a time in list order
   * inside a single open and close.
   */
  public static void saveReminders(final List<ReminderModel> reminders)
  {
    Predicate predicate;
    String databasePath=getDbPath();
    DbSessionManager sessionManager = DbSessionManager.getInstance();
    Db4oDatabase db4oDatabase = sessionManager.getDatabase(databasePath);

    try
    {
      db4oDatabase.open();

      for (final ReminderModel reminderModel : reminders)
      {
        final String id = reminderModel.getAbsId();
        predicate = new Predicate<ReminderModel>() {
          @Override
          public boolean match(ReminderModel reminder) {
            // A null stored record never matches.
            if (reminder == null) {
              return false;
            }
            String cardId = reminder.getAbsId();
            // The stored record's absId receives the equals call, so it has to be non-null. An
            // incoming reminder with a null absId simply matches nothing.
            if (cardId.equals(id)) {
              return true;
            }
            return false;
          }
        };
        String title = ReminderModel.class.getName();
        db4oDatabase.saveOrUpdate(reminderModel, predicate, title);
      }
    }
    finally
    {
      // The release comes before the in-use check, so this call's own hold is already dropped when
      // the check runs. The database therefore closes only if this call was its last user. This
      // also runs when open or saveOrUpdate throws.
      DbSessionManager sessionManager1 = DbSessionManager.getInstance();
      sessionManager1.releaseDatabase(databasePath);
      DbSessionManager sessionManager2 = DbSessionManager.getInstance();
      boolean alive = sessionManager2.isDatabaseInUse(databasePath);
      boolean b=!alive;
      if (b)
        db4oDatabase.close();
    }
  }

  /**
   * Returns the first stored reminder whose absId equals the argument, or null when there is none.
   */
  public static ReminderModel findReminder(final String absId)
  {
    List<ReminderModel> list = new ArrayList<ReminderModel>();

    String databasePath = getDbPath();
    DbSessionManager sessionManager = DbSessionManager.getInstance();
    Db4oDatabase db4oDatabase = sessionManager.getDatabase(databasePath);

    try
    {
      db4oDatabase.open();
      Predicate predicate = new Predicate<ReminderModel>() {
        @Override
        public boolean match(ReminderModel reminderModel) {
          // Here the argument absId receives the equals call, so a null argument throws as soon as
          // a record is examined. A stored reminder with a null absId just fails to match.
          String id = reminderModel.getAbsId();
          if (absId.equals(id)) {
            return true;
          }
          return false;
        }
      };
      List reminders = db4oDatabase.query(predicate);
      // The matches are copied into a local list before finally releases and possibly closes the
      // database, so the result is read afterwards from that copy.
      list.addAll(reminders);
    }
    finally
    {
      DbSessionManager sessionManager1 = DbSessionManager.getInstance();
      sessionManager1.releaseDatabase(databasePath);
      DbSessionManager sessionManager2 = DbSessionManager.getInstance();
      boolean alive = sessionManager2.isDatabaseInUse(databasePath);
      boolean b=!alive;
      if (b)
        db4oDatabase.close();
    }

    ReminderModel model = null;
    int size = list.size();
    // When several records match, only the first one in query order is returned.
    if (size > 0)
    {
      model = list.get(0);
    }
    return model;
  }
}
