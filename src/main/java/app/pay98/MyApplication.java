/*
 * Process-wide setup. It installs MultiDex before anything else loads, keeps a static reference so
 * other code can reach the application through getInstance, and creates the local Config SQLite
 * schema. The six tables hold the user profile, contact details, address, financial details,
 * verification flags and host names, and AddCardActivity reads first_name and last_name from
 * Tbl_Global.
 */
package app.pay98;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;

public class MyApplication extends Application {
    private static GoogleAnalytics tracker;
    /**
     * Set in onCreate, so getInstance returns null until then.
     */
    private static volatile MyApplication instance = null;
    private volatile Context context;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes from secondary dex files
        // can be loaded.
        android.support.multidex.MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        tracker = GoogleAnalytics.getInstance(this);
        instance = this;
        context = this;

        try {
            SQLiteDatabase db = openOrCreateDatabase("Config", MODE_PRIVATE, null);
            // "create table if not exists" lets this run on every launch without error. It never
            // alters an existing table, so a column added here will not reach a database that
            // already exists.
            db.execSQL("create table if not exists Tbl_Global" +
                    "(Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "token NVARCHAR," +
                    "create_at NVARCHAR," +
                    "first_name NVARCHAR," +
                    "last_name NVARCHAR," +
                    "national_code NVARCHAR," +
                    "company NVARCHAR," +
                    "last_transaction NVARCHAR," +
                    "wallet BIGINT," +
                    "level NVARCHAR," +
                    "discount_level NVARCHAR)");
            db.execSQL("create table if not exists Tbl_Contact" +
                    "(Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "email NVARCHAR," +
                    "mobile NVARCHAR," +
                    "phone NVARCHAR)");
            db.execSQL("create table if not exists Tbl_Address" +
                    "(Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "province NVARCHAR," +
                    "city NVARCHAR," +
                    "address_line NVARCHAR," +
                    "postal_code NVARCHAR)");
            db.execSQL("create table if not exists Tbl_FinancialInfo" +
                    "(Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "bank_name NVARCHAR," +
                    "account_holder_name NVARCHAR," +
                    "account_no NVARCHAR," +
                    "card_no NVARCHAR," +
                    "sheba_no NVARCHAR)");
            db.execSQL("create table if not exists Tbl_VerifyStatus" +
                    "(Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "identity NVARCHAR," +
                    "email NVARCHAR," +
                    "mobile NVARCHAR," +
                    "phone NVARCHAR," +
                    "financial NVARCHAR," +
                    "id_card NVARCHAR," +
                    "letter NVARCHAR," +
                    "payment_card NVARCHAR)");
            db.execSQL("create table if not exists Tbl_HostNames" +
                    "(Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "host_name NVARCHAR," +
                    "host_id NVARCHAR)");


            db.close();

        } catch (Exception e) {
            // A schema failure is only logged, and startup continues.
            Crashlytics.logException(e);
        }

    }


}
