/*
 * Replaces the stored app configuration after a config request succeeds: it deletes the config
 * database and then hands the new return model to ConfigProcess.saveConfig. A failed request
 * leaves the earlier stored copy in place.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.task.listener.RequestCallback;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.constant.DBConstant;

final class ConfigCacheCallback extends RequestCallback {

    @Override
    public void onSuccess(TaskModel taskModel) {
        String configName = DBConstant.CONFIG_NAME.getPath();
        Db4oDatabase db4oDatabase = new Db4oDatabase(configName);
        // The delete comes before the save, so saveConfig writes into a database that has just
        // been removed rather than adding to the old one.
        db4oDatabase.delete();
        Object returnModel = taskModel.getReturnModel();
        ConfigProcess.saveConfig(returnModel);
    }

    /**
     * This does nothing, so the previously saved configuration stays.
     */
    @Override
    public void onFailure(TaskModel taskModel) {

    }

}
