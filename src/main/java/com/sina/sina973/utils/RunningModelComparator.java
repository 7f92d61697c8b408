/*
 * Sorts app running records by package name in natural String order, with a null name taken as the
 * empty string so it sorts before any non-empty name.
 */
package com.sina.sina973.utils;

import com.sina.sina973.returnmodel.InstalledAppRunningModel;

import java.util.Comparator;

/**
 * Orders stored app running records by package name (records without one first).
 */
class RunningModelComparator implements Comparator<InstalledAppRunningModel> {
    final PGTaskManager manager;

    RunningModelComparator(PGTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(InstalledAppRunningModel a, InstalledAppRunningModel b) {
        // Nulls become "" so compareTo never throws, and two null names compare equal.
        String x = a.getPackage_name() == null ? "" : a.getPackage_name();
        String y = b.getPackage_name() == null ? "" : b.getPackage_name();
        return x.compareTo(y);
    }
}
