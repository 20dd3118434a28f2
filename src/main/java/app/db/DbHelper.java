/*
 * Creates two tables the first time the database is opened and reads them back as model lists
 * ordered by id. Each reader opens a cursor, maps columns 0 and 1 into a new model for each row
 * and closes the cursor when done, so callers get a list that does not depend on the database.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.MerchantTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite database: the company whose colours the home screen uses, and the merchant
 * types it lists.
 */
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        // File app.db at version 1; onCreate runs only when that file does not exist yet.
        super(context, "app.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The empty defaults keep stored colours non-null, in line with Company's own empty field
        // values.
        db.execSQL("CREATE TABLE company (id INTEGER PRIMARY KEY, colour_primary TEXT NOT NULL DEFAULT '', "
                + "primary_text_colour TEXT NOT NULL DEFAULT '')");
        // Without NOT NULL, names and URLs may come back null.
        db.execSQL("CREATE TABLE merchant_types (id INTEGER PRIMARY KEY, merchant_name TEXT, image_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Company> getCompanies() {
        List<Company> companies = new ArrayList<>();
        // try-with-resources closes the cursor even when mapping throws; indexes 0 and 1 follow
        // the column order of the SELECT.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT colour_primary, primary_text_colour FROM company ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                Company company = new Company();
                company.setColorPrimary(cursor.getString(0));
                company.setPrimaryTextColour(cursor.getString(1));
                companies.add(company);
            }
        }
        // An empty table gives an empty list, never null.
        return companies;
    }

    public List<MerchantTypes> getMerchantTypes() {
        List<MerchantTypes> merchantTypes = new ArrayList<>();
        // Same pattern as getCompanies, with the merchant name first and the image URL second.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT merchant_name, image_url FROM merchant_types ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                MerchantTypes merchantType = new MerchantTypes();
                merchantType.setMerchant_name(cursor.getString(0));
                merchantType.setImage_url(cursor.getString(1));
                merchantTypes.add(merchantType);
            }
        }
        return merchantTypes;
    }
}
