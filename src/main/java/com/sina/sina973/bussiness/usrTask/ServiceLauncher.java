package com.sina.sina973.bussiness.usrTask;

/**
 * Decides whether a guest's finished game still has to be handed to SpecialTaskManager.
 */
class ServiceLauncher {

    private static final ServiceLauncher instance = new ServiceLauncher();

    static ServiceLauncher getInstance() {
        return instance;
    }

    /**
     * Only a game not recorded yet.
     */
    boolean shouldRun(String gameId) {
        return !SpecialTaskManager.getInstance().hasLocalTask(gameId);
    }
}
