/*
 * Checks that InstalledAppRunningModel.clearData resets the usage fields while keeping the package
 * name and game id.
 */
package com.sina.sina973.returnmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

public class InstalledAppRunningModelTest {

    @Test
    public void clearDataDropsUsageButKeepsPackageAndGame() {
        InstalledAppRunningModel model = new InstalledAppRunningModel("com.example.game", 600000L, 1L, 2L, 3L);
        model.setGame_id("42");
        model.setLastUpdateTime(new Date());
        model.setWaitConsumeDuration(120000L);
        model.increaseWaitConsumeDuration(300000L);
        // increaseWaitConsumeDuration adds to the current value: 120000 + 300000 = 420000.
        assertEquals(420000L, model.getWaitConsumeDuration());

        model.clearData();

        assertEquals(0L, model.getTotalTimeInForeground());
        assertEquals(0L, model.getWaitConsumeDuration());
        assertNull(model.getLastUpdateTime());
        assertEquals("com.example.game", model.getPackage_name());
        assertEquals("42", model.getGame_id());
    }
}
