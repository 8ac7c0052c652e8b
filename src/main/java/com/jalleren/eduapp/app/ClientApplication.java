package com.jalleren.eduapp.app;

import com.jalleren.eduapp.common.AppContext;
import com.jalleren.eduapp.db.DatabaseHelper;
import com.jalleren.eduapp.manager.SessionConfig;

/**
 * The application: makes itself reachable to the singletons (PrefsStore, ApiUrls, DatabaseHelper)
 * and hands SessionConfig the application context before any screen does.
 */
public class ClientApplication extends AppContext {

    /**
     * The cast holds because onCreate stores this application in the shared field.
     */
    public static ClientApplication getInstance() {
        return (ClientApplication) instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before SessionConfig and DatabaseHelper are created, so they already find the
        // application through getInstance.
        instance = this;
        SessionConfig.getInstance(this);
        DatabaseHelper.getInstance(this);
    }

    public boolean isUserLoggedIn() {
        return SessionConfig.getInstance(this).isLoggedIn();
    }
}
