/*
 * SQLite helper holding favourite stations, one row per station id, plus the reads and writes the
 * app uses on them. add, remove and isFavorite catch and log any database error, so callers only
 * see a silent no-op or false. getFavoriteStations has no catch, so its errors reach the caller.
 * addFavorite and removeFavorite just forward to add and remove.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.normerio.radio.espana.model.CategoryDetailPojo;
import com.normerio.radio.espana.model.StationTable;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * The favourite stations, one row per station id in the table of StationTable. Stations of both
 * lists are stored as CategoryDetailPojo.
 */
public class StationDatabase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "radio_station.db";
    public static final int DATABASE_VERSION = 1;

    public StationDatabase(Context context) {
        // Passing the application context keeps the helper from holding on to the activity or
        // service that created it.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so each station id is stored at most once.
        db.execSQL("CREATE TABLE " + StationTable.stationTable + " ("
                + StationTable.id + " TEXT PRIMARY KEY, "
                + StationTable.name + " TEXT, "
                + StationTable.streamUrl + " TEXT, "
                + StationTable.country + " TEXT, "
                + StationTable.city + " TEXT, "
                + StationTable.logo + " TEXT, "
                + StationTable.date + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops and recreates the table, so raising the version loses every saved favourite.
        db.execSQL("DROP TABLE IF EXISTS " + StationTable.stationTable);
        onCreate(db);
    }

    /** Every favourite, oldest first. */
    public final ArrayList<CategoryDetailPojo> getFavoriteStations() {
        ArrayList<CategoryDetailPojo> list = new ArrayList<>();
        // Ordering by rowid gives insertion order. A CONFLICT_REPLACE insert deletes the old row
        // and adds a new one, so adding station A again after B moves A to the end.
        Cursor cursor = getReadableDatabase().query(StationTable.stationTable,
                new String[]{StationTable.id, StationTable.name, StationTable.streamUrl, StationTable.logo, StationTable.date},
                null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                CategoryDetailPojo station = new CategoryDetailPojo();
                // Column indexes follow the projection array: 0 id, 1 name, 2 stream URL, 3 logo,
                // 4 date.
                station.setId(cursor.getString(0));
                station.setName(cursor.getString(1));
                station.setRadioUrl(cursor.getString(2));
                station.setImageUrl(cursor.getString(3));
                station.setAdded(cursor.getString(4));
                list.add(station);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public final boolean isFavorite(String id) {
        // A null id can never match, so this answers false without a query.
        if (id == null) {
            return false;
        }
        try {
            Cursor cursor = getReadableDatabase().query(StationTable.stationTable, new String[]{StationTable.id},
                    StationTable.id + " = ?", new String[]{id}, null, null, null);
            try {
                // True when a row matched; because id is the primary key, at most one can.
                return cursor.moveToFirst();
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Timber.tag("StationDatabase").e(e, "Error reading favourite %s", id);
            return false;
        }
    }

    public final void add(CategoryDetailPojo station) {
        // Without an id there is no key, so such a station is ignored rather than inserted.
        if (station == null || station.getId() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(StationTable.id, station.getId());
        values.put(StationTable.name, station.getName());
        values.put(StationTable.streamUrl, station.getRadioUrl());
        values.put(StationTable.logo, station.getImageUrl());
        values.put(StationTable.date, station.getAdded());
        try {
            // CONFLICT_REPLACE turns a second add of the same id into a replacement of that row,
            // not a duplicate or an error.
            getWritableDatabase().insertWithOnConflict(StationTable.stationTable, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            Timber.tag("StationDatabase").e(e, "Error adding favourite %s", station.getId());
        }
    }

    public final void remove(CategoryDetailPojo station) {
        if (station == null || station.getId() == null) {
            return;
        }
        try {
            // Deleting an id that is not stored changes no rows and raises no error.
            getWritableDatabase().delete(StationTable.stationTable, StationTable.id + " = ?", new String[]{station.getId()});
        } catch (Exception e) {
            Timber.tag("StationDatabase").e(e, "Error removing favourite %s", station.getId());
        }
    }

    public final void addFavorite(CategoryDetailPojo station) {
        add(station);
    }

    public final void removeFavorite(CategoryDetailPojo station) {
        remove(station);
    }

    /**
     * Answers whether the station is now a favourite, without changing the store: the one sender of
     * the "notification.favourite" broadcast (the player panel) has already added or removed it,
     * so changing it again here would undo the user's tap.
     */
    public final boolean toggleFavorite(String id) {
        return isFavorite(id);
    }
}
