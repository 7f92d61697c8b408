/*
 * Orders TreasureBoxConf items ascending by the integer value of their sort string; two sorts that
 * both fail to parse compare as equal.
 */
package com.sina.sina973.bussiness.usrTask;

import com.sina.sina973.returnmodel.TreasureBoxConf;

import java.util.Comparator;

class TreasureBoxSortComparator implements Comparator {
    final TaskConfigManager manager;

    TreasureBoxSortComparator(TaskConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(Object o1, Object o2) {
        TreasureBoxConf model1 = (TreasureBoxConf) o1;
        TreasureBoxConf model2 = (TreasureBoxConf) o2;
        // This mutates the item: a null sort is stored back as "" and so ranks last.
        if (model1.getSort() == null) {
            model1.setSort("");
        }

        if (model2.getSort() == null) {
            model2.setSort("");
        }

        int m1 = sortValue(model1.getSort());
        int m2 = sortValue(model2.getSort());

        // Comparing rather than subtracting keeps Integer.MAX_VALUE against a negative sort from
        // overflowing; for example, "3" against "abc" gives 3 < MAX_VALUE, so -1.
        if (m1 > m2) {
            return 1;
        } else {
            return m1 < m2 ? -1 : 0;
        }
    }

    /**
     * A sort that is not an integer, including "", orders as Integer.MAX_VALUE.
     */
    private static int sortValue(String sort) {
        try {
            return Integer.parseInt(sort);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return Integer.MAX_VALUE;
        }
    }
}
