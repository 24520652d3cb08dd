/*
 * Opens the ORMLite SQLite file with a single Shop table, which is created on first open and
 * rebuilt whenever the version changes.
 */
package ir.obverio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import ir.obverio.models.Shop;

import java.sql.SQLException;

/** The app's local database (ORMLite): the shops kept on the device. */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "obverio.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // ORMLite's checked SQLException is wrapped because these overridden callbacks cannot
        // throw it.
        try {
            TableUtils.createTableIfNotExists(connectionSource, Shop.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Dropping and recreating discards every stored shop: raising DATABASE_VERSION from 1
            // to 2 empties the table until the next refreshShops fills it. The true flag ignores a
            // missing table.
            TableUtils.dropTable(connectionSource, Shop.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
