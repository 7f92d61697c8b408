/*
 * Sets the database name and version 7, then replaces the RunningEnvironment-registered instance
 * with a new SinaGameDatabaseManager when the class initializes.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.manager.DatabaseManager;

import java.io.Serializable;

public class SinaGameDatabaseManager extends DatabaseManager implements Serializable {

	static{
		DATABASE_NAME = "subsystem.db";
		DATABASE_VERSION = 7;
		RunningEnvironment.getInstance().removeManager(instance);
		instance = new SinaGameDatabaseManager();
		RunningEnvironment.getInstance().addManager(instance);
	}
}
