/*
 * Runs once per process before any activity, so every screen can read the restored customer from
 * the session.
 */
package app.base;

import android.app.Application;

import com.mconsumer.app.models.Customer;
import com.mconsumer.app.session.SessionHolder;
import com.shawnlin.preferencesmanager.PreferencesManager;

/**
 * Sets up the stored preferences at launch and puts the stored customer into the session.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before getObject, which reads through the manager set up here.
        PreferencesManager.init(this);
        SessionHolder.customer = PreferencesManager.getObject("customer_pref", Customer.class);
    }
}
