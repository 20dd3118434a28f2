/*
 * Home screen that greets the stored customer and shows the database's merchant types in a
 * two-column grid. onCreate takes the first company and applies the saved language as locale and
 * layout direction. initViews builds the list, registers the fragment for back presses and loads
 * the customer. onResume hides the action bar and redraws the greeting, and onStop shows the bar
 * again. Picking a merchant saves the choice in LocalSettings and replaces this screen with a
 * detail fragment.
 */
package app.main;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MerchantTypeAdapter;
import app.callbacks.BackRequestListener;
import app.callbacks.RefreshListener;

import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.Customer;
import com.mconsumer.app.models.MerchantTypes;
import com.mconsumer.app.models.SourceLanguage;
import com.mconsumer.app.speedo.R;
import com.shawnlin.preferencesmanager.PreferencesManager;

import app.base.BaseFragment;

import java.util.Calendar;
import java.util.List;

import app.utils.AppHelper;
import app.utils.GridSpacingDecoration;

import app.settings.LocalSettings;

public class MainScreenFragment extends BaseFragment implements BackRequestListener, MerchantTypeAdapter.MerchantSelectListener, RefreshListener {


    private LinearLayout rootLayout;
    private RecyclerView merchantList;
    private MerchantTypeAdapter adapter;
    private TextView greetingText, addressText;
    private List<MerchantTypes> merchantTypes;
    /**
     * Read from preferences in initViews; when it is null, updateGreeting shows the bare greeting
     * and hides the address line.
     */
    private Customer customer;
    private Company company;
    private LocalSettings settings;
    private String languageCode = "";

    /**
     * Takes only the first row, and leaves company as it was (null at first) when the list is null
     * or empty; the adapter in initViews receives whatever company holds at that moment.
     */
    private void loadCompany() {
        List<Company> companies = getDbHelper().getCompanies();

        if (companies != null && companies.size() > 0) {
            company = companies.get(0);
        }
    }

    /**
     * Uses greetingText and addressText from initViews, so the view must already exist; onResume
     * runs it on each return, so the greeting follows the clock.
     */
    private void updateGreeting() {
        Calendar calendar = Calendar.getInstance();
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY);
        String greetingPrefix = "Good Evening";

        // HOUR_OF_DAY runs from 0 to 23: hours 0 to 11 give morning, 12 to 15 afternoon, and 16 to
        // 23 evening. At 14:30 the hour is 14, so the text becomes "Good Afternoon, " followed by
        // the customer's name.
        if (currentTime >= 0 && currentTime < 12) {
            greetingPrefix = "Good Morning";
        } else if (currentTime >= 12 && currentTime < 16) {
            greetingPrefix = "Good Afternoon";
        } else if (currentTime >= 16 && currentTime < 21) {
            greetingPrefix = "Good Evening";
        } else if (currentTime >= 21 && currentTime < 24) {
            greetingPrefix = "Good Evening";
        } else {
            greetingPrefix = "";
        }

        if (customer != null) {
            addressText.setVisibility(View.VISIBLE);
            greetingText.setText(greetingPrefix + ", " + customer.getName());
            // A default address of "h", in either letter case, shows the home address; any other
            // value shows the work address.
            if(customer.getDefault_address().equalsIgnoreCase("h")) {
                addressText.setText(customer.getAddress());
            } else addressText.setText(customer.getWork_address());
        } else {
            greetingText.setText(greetingPrefix);
            addressText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a fragment with an empty argument bundle.
     */
    public static MainScreenFragment newInstance(RefreshListener listener) {
        MainScreenFragment mainScreenFragment = new MainScreenFragment();
        Bundle instArgs = new Bundle();
        mainScreenFragment.setArguments(instArgs);

        return mainScreenFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_speedo_main_screen;
    }

    @Override
    public void onBackRequested() {
        // Removes this fragment as the activity's back listener and then runs the activity's
        // normal back handling; initViews registers it again whenever the view is rebuilt. Without
        // an attached activity, nothing happens.
        if (getActivity() != null) {
            getMainActivity().setBackRequestListener(null);

            getActivity().onBackPressed();
        }
    }


    @Override
    public void onMerchantSelected(MerchantTypes merchantType, int position) {
        // Stores the merchant type and its grid position in LocalSettings before the screen
        // change, then replaces this screen with the detail fragment and passes itself as the
        // first argument.
        settings.setSelectedMerchantType(merchantType);
        settings.setSelectedMerchantPosition(position);
        getBaseActivity().replaceFragment(MerchantDetailFactory.newInstance(this, merchantType, position), true, true);
    }

    @Override
    public void onCreate(Bundle savedInstArgs) {
        super.onCreate(savedInstArgs);
        setHasOptionsMenu(true);

        initComponents();

        loadCompany();

        settings = new LocalSettings(getActivity());
        languageCode = settings.getLanguageCode(getActivity());

        SourceLanguage sourceLanguage = AppHelper.getSourceLanguage(languageCode);

        // A language at position 1 switches the whole window to right-to-left, and any other known
        // language uses left-to-right. An unknown code falls back to left-to-right and English,
        // and leaves the stored language name unchanged.
        if (sourceLanguage != null) {
            if (sourceLanguage.getPosition() == 1) {
                getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            AppHelper.setLocale(getActivity(), sourceLanguage.getCode());
            settings.setLanguageName(getActivity(), sourceLanguage.getName());
        } else {
            getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            AppHelper.setLocale(getActivity(), "en");
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is emptied between the two super calls, so only the items the superclass adds
        // on the second call remain.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }




    @Override
    public void onResume() {
        super.onResume();
        // The action bar stays hidden while this screen is in front; onStop shows it again so the
        // next screen gets it back.
        getBaseActivity().getSupportActionBar().hide();

        updateGreeting();
    }

    @Override
    public void onStop() {
        super.onStop();
        getBaseActivity().getSupportActionBar().show();
    }

    @Override
    protected void initViews(View view, Bundle savedInstArgs) {
        // This registration is paired with the removal in onBackRequested.
        getMainActivity().setBackRequestListener(this);

        getBaseActivity().setTitle("");


        settings = new LocalSettings(getActivity());

        rootLayout = view.findViewById(R.id.parent_layout);
        merchantTypes = getDbHelper().getMerchantTypes();

        // Loaded again each time the view is built, so a customer saved elsewhere shows up on
        // return; the key must match the one used when the customer was stored.
        customer = PreferencesManager.getObject("customer_pref", Customer.class);

        adapter = new MerchantTypeAdapter(getActivity(), merchantTypes, company, this);
        merchantList = view.findViewById(R.id.recycler_merchants);

        // Two columns; merchants appear in the order that getMerchantTypes returns them.
        RecyclerView.LayoutManager manager = new GridLayoutManager(getActivity(), 2);
        merchantList.setLayoutManager(manager);
        merchantList.setItemAnimator(new DefaultItemAnimator());
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(2, 2, false);
        merchantList.addItemDecoration(gridSpacingDecoration);
        merchantList.setAdapter(adapter);

        greetingText = view.findViewById(R.id.txt_greetings);
        addressText = view.findViewById(R.id.txt_address);
    }


    @Override
    public void onRefresh() {
    }
}
