/*
 * Reads and writes app settings in one private SharedPreferences file, with a fallback value for
 * each key never written. It also applies the stored language to an activity as a layout direction
 * and a locale.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import com.mconsumer.app.models.MerchantTypes;
import com.mconsumer.app.models.SourceLanguage;

import app.utils.AppHelper;

/**
 * The app's own settings, kept in SharedPreferences: language, server and the merchant type last
 * chosen on the home screen.
 */
public class LocalSettings {

    private final SharedPreferences preferences;

    public LocalSettings(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences("local_settings", Context.MODE_PRIVATE);
    }

    public String getLanguageCode(Context context) {
        // Gives "en" before any language code is stored.
        return preferences.getString("language_code", "en");
    }

    public void setLanguageName(Context context, String languageName) {
        // apply saves on a background thread; the new value can be read at once, but it may not be
        // on disk yet.
        preferences.edit().putString("language_name", languageName).apply();
    }

    /**
     * A language tag such as "en-AE" that prices are formatted in.
     */
    public String getCountryLanguage(Context context) {
        return preferences.getString("country_language", "en");
    }

    public String getBaseUrl(Context context) {
        // The empty default leaves AppHelper.formatNumber's digits unchanged, because "" contains
        // no "/ar/".
        return preferences.getString("base_url", "");
    }

    public void setSelectedMerchantType(MerchantTypes merchantType) {
        // Stored as Gson JSON text; a null merchant type is stored as "null".
        preferences.edit().putString("selected_merchant_type", new Gson().toJson(merchantType)).apply();
    }

    public void setSelectedMerchantPosition(int position) {
        preferences.edit().putInt("selected_merchant_position", position).apply();
    }

    /**
     * Applies the stored language to the activity as the home screen does: right-to-left for a
     * language at position 1, and the "en" locale for an unknown code.
     */
    public void applyTo(Activity activity) {
        SourceLanguage language = AppHelper.getSourceLanguage(getLanguageCode(activity));
        // In the app's language table "ar" sits at position 1, so it is right-to-left, while "en"
        // at 0 is left-to-right.
        boolean rightToLeft = language != null && language.getPosition() == 1;
        activity.getWindow().getDecorView().setLayoutDirection(rightToLeft ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // An unknown code such as "fr" finds no language, so it gets left-to-right and "en"; the
        // lookup ignores case, so "AR" still counts as Arabic.
        AppHelper.setLocale(activity, language != null ? language.getCode() : "en");
    }
}
