/*
 * Static helpers and state used across screens: fixed build flags, a two-entry language table
 * looked up by code, locale switching, label lookup, payment labels, digit conversion and several
 * number formats. The two public lists are the only mutable state; they live as long as the
 * process and every caller shares them.
 */
package app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mconsumer.app.models.LanguageLabels;
import com.mconsumer.app.models.ObjectMeasures;
import com.mconsumer.app.models.SourceLanguage;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Static helpers shared by the screens: this build's flags, languages, labels and number
 * formatting, and the measure rows of the pickup list.
 */
public class AppHelper {

    /**
     * One product id for each measure row added in the pickup list, in the order they were added.
     */
    public static ArrayList<Integer> addedIds = new ArrayList<>();
    /**
     * The measures saved for those rows.
     */
    public static ArrayList<ObjectMeasures> measures = new ArrayList<>();

    /**
     * Position 1 marks right-to-left for LocalSettings.applyTo.
     */
    private static final SourceLanguage[] LANGUAGES = {
            new SourceLanguage("en", "English", 0),
            new SourceLanguage("ar", "Arabic", 1)
    };

    /**
     * Index 0 is a blank, so each payment type indexes its own label directly.
     */
    private static final String[] PAYMENT_TYPES = {"", "Cash", "Card", "Credit"};

    /**
     * This is the speedo build: its theme, its own branding and the default image.
     */
    public static boolean isSpeedoTheme() {
        return true;
    }

    public static boolean isBrandedBuild() {
        return true;
    }

    public static boolean usesDefaultImage() {
        return true;
    }

    /**
     * Returns the app's language with this code, or null for a code it does not have.
     */
    public static SourceLanguage getSourceLanguage(String code) {
        // A linear search over both entries; a null code matches nothing and so gives null.
        for (SourceLanguage language : LANGUAGES) {
            if (language.getCode().equalsIgnoreCase(code)) {
                return language;
            }
        }
        return null;
    }

    public static void setLocale(Context context, String code) {
        Locale locale = new Locale(code);
        // Also sets the JVM default, so later formatting in the default locale follows it.
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // Updates the shared resources, so strings loaded afterwards use the new locale; text
        // already shown keeps its language until it is loaded again.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns the label's translation from the list, or the text itself when the list has none.
     */
    public static String getLabel(String text, ArrayList<LanguageLabels> labels) {
        if (labels != null) {
            for (LanguageLabels label : labels) {
                // An exact, case-sensitive match in which the first matching label wins over later
                // duplicates; a null text matches none and comes back null.
                if (label.getLabel().equals(text)) {
                    return label.getValue();
                }
            }
        }
        return text;
    }

    public static String translate(String text, ArrayList<LanguageLabels> labels) {
        // Same lookup under another name; DealItemsAdapter calls this one.
        return getLabel(text, labels);
    }

    /**
     * Payment types are 1 for cash, 2 for card and 3 for credit; any other gives an empty label.
     */
    public static String getPaymentTypeLabel(int paymentType) {
        // The bounds check keeps out 0, negatives and anything past 3: 2 gives "Card" and 4 gives
        // "".
        if (paymentType > 0 && paymentType < PAYMENT_TYPES.length) {
            return PAYMENT_TYPES[paymentType];
        }
        return "";
    }

    public static String formatDate(String date, String baseUrl) {
        // Only swaps digits for the Arabic server; the date is not parsed or reordered.
        return formatNumber(date, baseUrl);
    }

    /**
     * A base URL with an "/ar/" path is the Arabic server, whose dates and numbers show Arabic-Indic
     * digits; any other base URL shows them as they are.
     */
    public static String formatNumber(String number, String baseUrl) {
        // A null number comes back null whatever the base URL.
        if (number == null || !baseUrl.contains("/ar/")) {
            return number;
        }
        StringBuilder builder = new StringBuilder(number);
        for (int i = 0; i < builder.length(); i++) {
            char c = builder.charAt(i);
            if (c >= '0' && c <= '9') {
                // Offsets from U+0660, so '0' becomes U+0660 and '7' becomes U+0667; dots, dashes
                // and letters stay as they are.
                builder.setCharAt(i, (char) ('\u0660' + c - '0'));
            }
        }
        return builder.toString();
    }

    /**
     * Two decimals with a dot, such as "5.00".
     */
    public static String formatDecimal(double value) {
        // Locale.US keeps the dot even after setLocale has made Arabic the default: 5 gives "5.00"
        // and 1.5 gives "1.50".
        return String.format(Locale.US, "%.2f", value);
    }

    public static String formatAmount(double amount) {
        return formatDecimal(amount);
    }

    /**
     * Drops trailing zeros: 10.0 gives "10" and 2.50 gives "2.5".
     */
    public static String formatDouble(double value) {
        // Rounds to at most two decimals, so 2.456 gives "2.46"; US symbols keep the dot.
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /**
     * Shows a price with two decimals in the style of the country language, a tag such as "en-AE".
     */
    public static String formatPrice(String price, String countryLang) {
        // The tag picks the separators: "en" with "1234.5" gives "1,234.50".
        NumberFormat format = NumberFormat.getNumberInstance(Locale.forLanguageTag(countryLang));
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        // BigDecimal keeps the exact value of the text; text that is not a number throws
        // NumberFormatException.
        return format.format(new BigDecimal(price));
    }

    public static void hideKeyboard(Activity activity) {
        // With no focused view there is no window token, so nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 asks for no special hide behaviour.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
