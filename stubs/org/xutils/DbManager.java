// Stand-in for xUtils' DbManager: opens (or creates) a real SQLite database in the app's database
// folder and calls the open listener with it.
package org.xutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DbManager {
    public interface DbOpenListener {
        void onDbOpened(DbManager db);
    }

    public final SQLiteDatabase database;

    public DbManager(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * xUtils hands out its DbManager through x.getDb with a DaoConfig, not this open().
     */
    public static DbManager open(Context context, String dbName, DbOpenListener listener) {
        SQLiteDatabase database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        DbManager db = new DbManager(database);
        if (listener != null) {
            listener.onDbOpened(db);
        }
        return db;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void close() {
        database.close();
    }
}
