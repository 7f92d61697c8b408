/*
 * Result callback that LaxinConfigManager.requestShareTask gives to RequestDispatcher; it holds
 * the manager that sent the report.
 */
package com.sina.sina973.bussiness.laxin;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

/**
 * 执行任务回调
 */
class DotaskCallback implements TaskCallback
{

    final LaxinConfigManager manager;

    DotaskCallback( LaxinConfigManager manager )
    {
        this.manager = manager;
    }

    @Override
    public void onResult(TaskModel pTaskModel) {

    }

}
