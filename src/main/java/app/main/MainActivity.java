/*
 * Hosts the home screen and sends back presses to one replaceable listener, falling back to the
 * default handling when none is set.
 */
package app.main;

import android.os.Bundle;

import app.base.BaseActivity;
import app.callbacks.BackRequestListener;

import com.mconsumer.app.speedo.R;

/**
 * The launcher activity: shows the home screen and hands back presses to the registered listener.
 */
public class MainActivity extends BaseActivity {

    /**
     * Null means default back handling; each set replaces the previous listener.
     */
    private BackRequestListener backRequestListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the shown fragments, so adding home again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // Not on the back stack, so back from home leaves the activity.
            replaceFragment(MainScreenFragment.newInstance(null), false, false);
        }
    }

    public void setBackRequestListener(BackRequestListener backRequestListener) {
        this.backRequestListener = backRequestListener;
    }

    @Override
    public void onBackPressed() {
        if (backRequestListener != null) {
            // super is skipped here, so the listener must pop or finish by itself if back should
            // leave the screen.
            backRequestListener.onBackRequested();
        } else {
            super.onBackPressed();
        }
    }
}
