/*
 * Inflates each screen's layout from getLayoutId and hands the view to initViews before returning
 * it. A database helper is made only when a subclass calls initComponents.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.db.DbHelper;
import app.main.MainActivity;

/**
 * A screen with its own layout. initViews binds the views once they are inflated; initComponents
 * opens the database.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Null until initComponents runs, so getDbHelper returns null before then.
     */
    private DbHelper dbHelper;

    protected abstract int getLayoutId();

    protected abstract void initViews(View view, Bundle savedInstArgs);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstArgs) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Runs before the view is returned, so subclasses bind views that are not attached yet;
        // savedInstArgs is null on first creation.
        initViews(view, savedInstArgs);
        return view;
    }

    protected void initComponents() {
        dbHelper = new DbHelper(getActivity());
    }

    protected DbHelper getDbHelper() {
        return dbHelper;
    }

    protected MainActivity getMainActivity() {
        // Casts the host activity; a host of another class throws ClassCastException.
        return (MainActivity) getActivity();
    }

    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
