package com.sina.sina973.request.process;

import com.sina.engine.base.request.model.TaskModel;

/**
 * Requests about the phone number saved for the account.
 */
public class PhoneNumberRequestProcess {

    /**
     * Told of the saved phone number, or of a failed request.
     */
    public interface Callback {
        void onSuccess(TaskModel taskModel, String phoneNumber);

        void onFailure(TaskModel taskModel);
    }
}
