package com.sina.sinagame.usercredit;

import java.util.Map;

class SinaGameAccountManager$1 implements Runnable
{
    final SinaGameAccountManager manager;
    final Map accounts;
    
    SinaGameAccountManager$1(SinaGameAccountManager manager, Map accounts)
    {
        super();
        this.manager = manager;
        this.accounts = accounts; 
    }

    /**
     * Delivers the loaded map. onLoad posts this runnable, so onLoaded runs on the UI thread.
     */
    public void run()
    {
        manager.onLoaded(accounts);
    }
}
