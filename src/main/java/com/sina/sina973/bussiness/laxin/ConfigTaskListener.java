/*
 * Cache hooks for the config request, backed by LaxinConfigManager's per-user db4o store:
 * fillFromCache loads the stored config into the task, and saveToCache writes the returned one.
 */
package com.sina.sina973.bussiness.laxin;

import com.sina.engine.base.net.listener.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.LaxinConfigReturnModel;

/**
 * 请求奖励配置  任务执行 缓存 操作  设置
 */
class ConfigTaskListener extends RequestCallback{
    final LaxinConfigManager manager;

    ConfigTaskListener(LaxinConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void fillFromCache(TaskModel pTaskModel) {
        // loadCachedConfig yields null when nothing is stored or the read fails, so the task can
        // get a null model.
        pTaskModel.setReturnModel( manager.loadCachedConfig() );
    }

    @Override
    public void saveToCache(TaskModel pTaskModel) {
        if( pTaskModel.getReturnModel() != null && pTaskModel.getReturnModel() instanceof LaxinConfigReturnModel )
        {
            LaxinConfigReturnModel returnModel = (LaxinConfigReturnModel) pTaskModel.getReturnModel();
            manager.saveConfig( returnModel );
        }
    }
}
