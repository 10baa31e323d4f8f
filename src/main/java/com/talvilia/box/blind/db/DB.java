/*
 * Per-user SQLite store for DBData maps. init opens one file per user id, and getTable caches one
 * Table per name. Each Table creates its table with an autoincrement _row key and adds TEXT
 * columns as new keys appear. add writes every value as text, while find and delete consume the
 * where clause set just before them.
 */
package com.talvilia.box.blind.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvilia.box.blind.config.JLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Local store of DBData rows in SQLite, one database per user. A table gets a text column for
 * every key of the rows added to it, and rows come back in the order they were added (or the
 * reverse). Table objects are shared: sort and limit stay set until changed, a where clause
 * applies to the next find or delete only.
 */
public class DB {
    private static final String ROW_ID = "_row";

    public enum SORT {
        ASC, DESC
    }

    private static SQLiteOpenHelper helper;
    private static String userId;
    private static boolean debug;
    private static final Map<String, Table> tables = new HashMap<>();

    /**
     * Opens the database of this user; a different user closes the previous one.
     */
    public static void init(Context context, String uid, int version, boolean debug) {
        // Same user with an open helper: nothing to do, and the cached Tables stay valid.
        if (helper != null && uid.equals(userId)) {
            return;
        }
        if (helper != null) {
            helper.close();
        }
        // Cached Tables hold the column sets of the old database, so they are dropped and rebuilt
        // on the next getTable.
        tables.clear();
        userId = uid;
        DB.debug = debug;
        // The file name comes from the id, for example uid "42" gives db_42.db. The application
        // Context is used so no Activity is held.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "db_" + uid + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made on first use, by getTable.
            }

            // Empty upgrade: raising version keeps the existing tables and data, and new columns
            // still come from add.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }

    private static String quote(String name) {
        // Wraps an identifier in double quotes and doubles any quote inside it, for example my"t
        // becomes "my""t", so names with spaces or quotes still work.
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static void log(String msg) {
        if (debug) {
            JLog.e("DB " + msg);
        }
    }

    public static class Table {
        private final String name;
        private final Set<String> columns = new HashSet<>();
        private boolean allowDuplicate;
        private SORT sort = SORT.ASC;
        private String limit;
        private String where;

        Table(String name) {
            this.name = name;
            SQLiteDatabase db = helper.getWritableDatabase();
            // _row records insertion order, which find sorts on, and is left out of the returned
            // rows.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(name) + " (" + ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT)");
            // Loads the existing column names, including _row, so add alters the table only for
            // keys it has not seen.
            Cursor c = db.rawQuery("PRAGMA table_info(" + quote(name) + ")", null);
            while (c.moveToNext()) {
                columns.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
            c.close();
        }

        /**
         * When false (the default), add skips a row whose values all equal those of a stored row.
         */
        public Table setAllowDuplicate(boolean allowDuplicate) {
            this.allowDuplicate = allowDuplicate;
            return this;
        }

        public Table setSort(SORT sort) {
            this.sort = sort;
            return this;
        }

        public Table limit(int offset, int count) {
            // SQLite's "offset,count" form: limit(20, 10) skips 20 rows and returns the next 10,
            // and it stays set until cleanLimit.
            limit = offset + "," + count;
            return this;
        }

        public Table cleanLimit() {
            limit = null;
            return this;
        }

        public Table where(String where) {
            this.where = where;
            return this;
        }

        public void add(DBData data) {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Serializable> entry : data.entrySet()) {
                if (!columns.contains(entry.getKey())) {
                    // Every column is TEXT; a new key is added to the table the first time it is
                    // seen and then remembered in columns.
                    db.execSQL("ALTER TABLE " + quote(name) + " ADD COLUMN " + quote(entry.getKey()) + " TEXT");
                    columns.add(entry.getKey());
                }
                // String.valueOf turns every value into text, so an Integer 5 is stored as "5" and
                // a null value as "null".
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            // Only the keys of this row are compared, so a stored row that matches them and also
            // has extra columns still counts as a duplicate.
            if (!allowDuplicate && exists(db, values)) {
                log("skip duplicate in " + name + ": " + data);
                return;
            }
            db.insert(quote(name), null, values);
            log("add to " + name + ": " + data);
        }

        private boolean exists(SQLiteDatabase db, ContentValues values) {
            StringBuilder selection = new StringBuilder();
            String[] args = new String[values.size()];
            int i = 0;
            for (String key : values.keySet()) {
                if (i > 0) {
                    selection.append(" AND ");
                }
                // Builds, for example, "a"=? AND "b"=? with args in the same key order. An empty
                // row gives an empty selection, which matches any stored row.
                selection.append(quote(key)).append("=?");
                args[i++] = values.getAsString(key);
            }
            Cursor c = db.query(quote(name), new String[]{ROW_ID}, selection.toString(), args, null, null, null, "1");
            boolean found = c.moveToFirst();
            c.close();
            return found;
        }

        public List<DBData> find() {
            List<DBData> rows = new ArrayList<>();
            Cursor c = helper.getReadableDatabase().query(quote(name), null, where, null, null, null, ROW_ID + " " + sort.name(), limit);
            log("find in " + name + " where " + where + " limit " + limit);
            where = null;
            while (c.moveToNext()) {
                DBData row = new DBData();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // NULL cells are skipped, so a row stored before a key existed comes back
                    // without that key rather than with a null.
                    if (!ROW_ID.equals(c.getColumnName(i)) && !c.isNull(i)) {
                        row.put(c.getColumnName(i), c.getString(i));
                    }
                }
                rows.add(row);
            }
            c.close();
            return rows;
        }

        public void delete() {
            // A null where deletes every row of the table.
            int count = helper.getWritableDatabase().delete(quote(name), where, null);
            log("delete " + count + " from " + name + " where " + where);
            where = null;
        }
    }
}
