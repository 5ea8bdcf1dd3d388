package persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import metrics.DropReason;
import runtime.Destination;
import runtime.Event;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SQLite store of events waiting to be sent, their metadata, and counts of dropped events.
 */
public final class EventStore extends SQLiteOpenHelper {
    public final StoreConfig config;

    public EventStore(Context context, StoreConfig config) {
        super(context, "events.db", null, 1);
        this.config = config;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // Deleting an event deletes its metadata, so a reused _id never finds old rows.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // priority holds Priority.ordinal(); reason holds DropReason.name().
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, destination TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, payload TEXT)");
        db.execSQL("CREATE TABLE event_metadata (event_id INTEGER NOT NULL"
                + " REFERENCES events (_id) ON DELETE CASCADE, name TEXT NOT NULL, value TEXT NOT NULL)");
        db.execSQL("CREATE TABLE drop_counts (name TEXT NOT NULL, reason TEXT NOT NULL,"
                + " count INTEGER NOT NULL, PRIMARY KEY (name, reason))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema.
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /**
     * Up to max events kept for the destination at its priority, oldest first, without metadata.
     */
    public ArrayList<PersistedEvent> loadEvents(SQLiteDatabase db, Destination destination, int max) {
        ArrayList<PersistedEvent> events = new ArrayList<>();
        Cursor cursor = db.query(
                "events",
                new String[]{"_id", "payload"},
                "destination = ? AND priority = ?",
                new String[]{destination.name, String.valueOf(destination.priority.ordinal())},
                null,
                null,
                "_id",
                String.valueOf(max));
        try {
            while (cursor.moveToNext()) {
                events.add(new PersistedEvent(cursor.getLong(0), destination,
                        new Event(cursor.getString(1), new HashMap<>())));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /**
     * Ids as a list such as (3,7,9); each id is written as a number, so nothing else gets in.
     */
    public static String toInClause(Iterable<?> ids) {
        StringBuilder clause = new StringBuilder("(");
        for (Object id : ids) {
            if (clause.length() > 1) {
                clause.append(',');
            }
            clause.append(((Number) id).longValue());
        }
        return clause.append(')').toString();
    }

    /**
     * Adds count to the drops recorded for name and reason.
     */
    public void recordDrop(long count, DropReason reason, String name) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("INSERT OR IGNORE INTO drop_counts (name, reason, count) VALUES (?, ?, 0)",
                new Object[]{name, reason.name()});
        db.execSQL("UPDATE drop_counts SET count = count + ? WHERE name = ? AND reason = ?",
                new Object[]{count, name, reason.name()});
    }
}
