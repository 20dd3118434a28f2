/*
 * Swaps the fragment shown in the container view, optionally with fades and a back-stack entry.
 */
package app.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mconsumer.app.speedo.R;

/**
 * An activity that shows its screens as fragments in its R.id.container view.
 */
public class BaseActivity extends AppCompatActivity {

    public void replaceFragment(Fragment fragment, boolean addToBackStack, boolean animate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            // All four animations are set, so popping back also fades, not only the forward
            // change.
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.replace(R.id.container, fragment);
        if (addToBackStack) {
            // The entry has a null name, and each call made with the flag adds one entry that back
            // removes.
            transaction.addToBackStack(null);
        }
        // commit schedules the transaction on the main thread rather than running it at once.
        transaction.commit();
    }
}
