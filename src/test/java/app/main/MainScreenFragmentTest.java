/*
 * Tests that launch MainActivity under Robolectric and check the home screen: the greeting and
 * address from a stored customer, and the merchant-type grid read from the database. They also
 * cover opening and leaving the detail screen, language switching and the action bar. Each test
 * seeds SharedPreferences or database rows before launch, because the activity reads them while it
 * is set up. launch then idles the main looper so posted fragment work has run before any
 * assertion.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.db.DbHelper;

import com.mconsumer.app.speedo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainScreenFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * setup drives create, start, resume and visible, and idling afterwards runs anything posted
     * to the main thread during that.
     */
    private ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Writes to the preferences file named after the package, the one PreferencesManager.init
     * opens, so the activity can read customer_pref as JSON.
     */
    private void storeCustomer(String json) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString("customer_pref", json).commit();
    }

    private SharedPreferences settings() {
        return context.getSharedPreferences("local_settings", Context.MODE_PRIVATE);
    }

    /**
     * Adds one company row whose colour_primary later colours the grid labels, then one merchant
     * type per name with an empty image_url. The grid is expected to list them in insert order.
     */
    private void addMerchantTypes(String... names) {
        DbHelper helper = new DbHelper(context);
        ContentValues company = new ContentValues();
        company.put("colour_primary", "#112233");
        company.put("primary_text_colour", "#FFFFFF");
        helper.getWritableDatabase().insert("company", null, company);
        for (String name : names) {
            ContentValues row = new ContentValues();
            row.put("merchant_name", name);
            row.put("image_url", "");
            helper.getWritableDatabase().insert("merchant_types", null, row);
        }
        helper.close();
    }

    @Test
    public void launcherShowsHomeScreen() {
        MainActivity activity = launch().get();
        assertTrue(shown(activity) instanceof MainScreenFragment);
        assertTrue(activity.findViewById(R.id.recycler_merchants).isShown());
    }

    @Test
    public void greetingNamesStoredCustomerAndChosenAddress() {
        storeCustomer("{\"name\":\"Sara\",\"default_address\":\"H\",\"address\":\"Home St\",\"work_address\":\"Work Rd\"}");
        MainActivity activity = launch().get();
        String greeting = ((TextView) activity.findViewById(R.id.txt_greetings)).getText().toString();
        // The greeting depends on the time of day when the test runs, so any of the three is
        // accepted.
        assertTrue(greeting, greeting.matches("Good (Morning|Afternoon|Evening), Sara"));
        assertEquals("Home St", ((TextView) activity.findViewById(R.id.txt_address)).getText().toString());

        // Lower-case w picks the work address, and launching a new activity makes it read the
        // changed customer.
        storeCustomer("{\"name\":\"Sara\",\"default_address\":\"w\",\"address\":\"Home St\",\"work_address\":\"Work Rd\"}");
        activity = launch().get();
        assertEquals("Work Rd", ((TextView) activity.findViewById(R.id.txt_address)).getText().toString());
    }

    @Test
    public void greetingWithoutCustomerHidesAddress() {
        MainActivity activity = launch().get();
        // With no stored customer the greeting has no name, and the address line is GONE rather
        // than empty.
        assertTrue(((TextView) activity.findViewById(R.id.txt_greetings)).getText().toString().matches("Good (Morning|Afternoon|Evening)"));
        assertEquals(View.GONE, activity.findViewById(R.id.txt_address).getVisibility());
    }

    @Test
    public void gridShowsMerchantTypesFromDatabaseTwoToARow() {
        addMerchantTypes("Food", "Grocery", "Pharmacy");
        MainActivity activity = launch().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_merchants);
        assertEquals(3, grid.getAdapter().getItemCount());
        TextView name = grid.getChildAt(1).findViewById(R.id.text_category_name);
        assertEquals("Grocery", name.getText().toString());
        assertEquals(0xFF112233, ((ColorDrawable) name.getBackground()).getColor());
        // Equal tops for rows 0 and 1 show two cards per row. The layout manager reports a 1 pixel
        // left offset on the second card and a 2 pixel top offset on the third.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertEquals(1, grid.getLayoutManager().getLeftDecorationWidth(grid.getChildAt(1)));
        assertEquals(2, grid.getLayoutManager().getTopDecorationHeight(grid.getChildAt(2)));
    }

    @Test
    public void emptyDatabaseShowsEmptyGrid() {
        RecyclerView grid = launch().get().findViewById(R.id.recycler_merchants);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void tappingCardStoresSelectionAndOpensDetailThenBackReturns() {
        addMerchantTypes("Food", "Grocery");
        MainActivity activity = launch().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_merchants);
        // The tap stores the position and the type as JSON in local_settings, and swaps the
        // container to MerchantDetailFactory showing the same name. Back then returns to the home
        // fragment without finishing.
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, settings().getInt("selected_merchant_position", -1));
        assertTrue(settings().getString("selected_merchant_type", "").contains("\"merchant_name\":\"Grocery\""));
        assertTrue(shown(activity) instanceof MerchantDetailFactory);
        assertEquals("Grocery", ((TextView) activity.findViewById(R.id.text_category_name)).getText().toString());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof MainScreenFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void arabicTurnsWindowRightToLeftAndStoresName() {
        // Arabic switches the window to right-to-left and the resource locale to ar, and stores
        // the language name.
        settings().edit().putString("language_code", "ar").commit();
        MainActivity activity = launch().get();
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        assertEquals("ar", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Arabic", settings().getString("language_name", null));
    }

    @Test
    public void unknownLanguageFallsBackToEnglishLeftToRight() {
        // An unknown code leaves the layout left-to-right, sets the default locale to English and
        // stores no language name.
        settings().edit().putString("language_code", "xx").commit();
        MainActivity activity = launch().get();
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.getWindow().getDecorView().getLayoutDirection());
        assertEquals("en", Locale.getDefault().getLanguage());
        assertNull(settings().getString("language_name", null));
    }

    @Test
    public void backOnHomeScreenFinishesAndActionBarFollowsResume() {
        // The action bar is hidden while the home screen is resumed. Back there finishes the
        // activity, and after pause and stop the bar is shown again.
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        assertFalse(activity.getSupportActionBar().isShowing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        controller.pause().stop();
        assertTrue(activity.getSupportActionBar().isShowing());
    }
}
