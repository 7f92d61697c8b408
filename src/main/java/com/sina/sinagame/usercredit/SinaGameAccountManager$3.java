package com.sina.sinagame.usercredit;

import com.sina.engine.base.db4o.Db4oDatabase;

class SinaGameAccountManager$3 implements Runnable
{
    final SinaGameAccountManager manager;
    final AccountItem accountItem;
    
    SinaGameAccountManager$3(SinaGameAccountManager manager, AccountItem accountItem)
    {
        super();
        this.manager = manager;
        this.accountItem = accountItem;
    }

    /**
     * Runs in the background after the map entry is already gone. b() in the finally block runs
     * even if the call throws.
     */
    public void run()
    {
        Db4oDatabase db4o = new Db4oDatabase(manager.getDbName()).open();
        try
        {
            db4o.delete(new SinaGameAccountManager$3$1(this), AccountModel.class.getName());
        }
        finally
        {
            db4o.close();
        }
    }
}
