/*
 * Wraps one SQLite file with two tables. Saved kundalis each hold a key and a details string under
 * an auto-increment id; month rows cache a data string under a key. Reads and writes open the
 * database on demand through the helper, and every cursor is closed before returning.
 */
package lanvomex.kundali.panchdev.muhurat.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app's one database: saved kundalis, and months of the calendar kept by key.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "lanvomex.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The month table has no unique key, so one key can hold several rows, and getEntries
        // returns all of them.
        db.execSQL("CREATE TABLE kundali (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, details TEXT)");
        db.execSQL("CREATE TABLE month (key TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Cached month rows stored under this key.
    public ArrayList<KundaliEntry> getEntries(String key) {
        ArrayList<KundaliEntry> list = new ArrayList<KundaliEntry>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT key, data FROM month WHERE key = ?", new String[]{key});
        while (cursor.moveToNext()) {
            // Month rows have no id, so each entry gets id 0 and null details.
            list.add(new KundaliEntry(0, cursor.getString(0), cursor.getString(1), null));
        }
        cursor.close();
        return list;
    }

    public void addKundali(String key, String details) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("details", details);
        getWritableDatabase().insert("kundali", null, values);
    }

    // How many saved kundalis have this key; the key already holds the place's geo id.
    public int countMatches(String key, String city, String details) {
        // Only key and details are passed on, and the count uses the key alone.
        return countMatchesByName(key, details);
    }

    public int countMatchesByName(String key, String details) {
        // COUNT(*) always yields one row, so moveToFirst succeeds and a key never saved gives 0.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM kundali WHERE key = ?", new String[]{key});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    // Every saved kundali, oldest first.
    public ArrayList<KundaliEntry> getKundaliList() {
        ArrayList<KundaliEntry> list = new ArrayList<KundaliEntry>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, key, details FROM kundali ORDER BY id", null);
        while (cursor.moveToNext()) {
            // Saved kundalis carry details, not data, so data stays null here.
            list.add(new KundaliEntry(cursor.getInt(0), cursor.getString(1), null, cursor.getString(2)));
        }
        cursor.close();
        return list;
    }

    public void deleteKundali(int id) {
        // An id that no row has deletes nothing and raises no error.
        getWritableDatabase().delete("kundali", "id = ?", new String[]{String.valueOf(id)});
    }
}
