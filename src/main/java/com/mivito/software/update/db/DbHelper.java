/*
 * Keeps a local SQLite list of apps in one table, with a row per stored app holding its name,
 * package, versions, dates, a type and an update status. Writers build a ContentValues row from an
 * AppModel and close the database afterwards. Readers filter by type or by update status, sort by
 * name and map each cursor row back to an AppModel by fixed column position, so the column order
 * set in onCreate and onUpgrade must stay as shown. Deletes either remove one package's rows with
 * update status 1 or clear the table.
 */
package com.mivito.software.update.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.mivito.software.update.models.AppModel;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "AppUpdate.db";
    public static final String TABLE_APP_LIST = "APPLIST";
    /**
     * Column names shared by the schema, the writers and the queries; readers depend on their
     * positions, from Id at index 0 to AppUpdateStatus at index 9.
     */
    public static final String APPLIST_COLUMN_ID = "Id";
    public static final String APPLIST_COLUMN_AppName = "AppName";
    public static final String APPLIST_COLUMN_AppPackageName = "AppPackageName";
    public static final String APPLIST_COLUMN_AppSourceDir = "AppSourceDir";
    public static final String APPLIST_COLUMN_AppVersion = "AppVersion";
    public static final String APPLIST_COLUMN_AppUpdateVersion = "AppUpdateVersion";
    public static final String APPLIST_COLUMN_AppInstalledDate = "AppInstalledDate";
    public static final String APPLIST_COLUMN_AppUpdateDate = "AppUpdateDate";

    public static final String APPLIST_COLUMN_AppType = "AppType";
    public static final String APPLIST_COLUMN_AppUpdateStatus = "AppUpdateStatus";

    public DbHelper(Context context) {
        // Schema version 4; opening a database stored with a lower version runs onUpgrade.
        super(context, DATABASE_NAME, null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The update status column comes last, matching the layout of upgraded databases
        String CREATE_TABLE_APP_LIST = "CREATE TABLE " + TABLE_APP_LIST
                + "(" + APPLIST_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT "
                + " NOT NULL," + APPLIST_COLUMN_AppName + " TEXT, " + APPLIST_COLUMN_AppPackageName
                + " TEXT, " + APPLIST_COLUMN_AppSourceDir + " TEXT, " + APPLIST_COLUMN_AppVersion + " TEXT, "
                + APPLIST_COLUMN_AppUpdateVersion + " TEXT, " + APPLIST_COLUMN_AppInstalledDate
                + " TEXT, " + APPLIST_COLUMN_AppUpdateDate + " TEXT, "
                + APPLIST_COLUMN_AppType + " INTEGER, "
                + APPLIST_COLUMN_AppUpdateStatus + " INTEGER DEFAULT 0" + ")";

        // Id is AUTOINCREMENT, so ids of deleted rows are not handed out again.
        db.execSQL(CREATE_TABLE_APP_LIST);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Tables that already have the update status column, such as those built by onCreate,
        // keep it; adding it again would fail on the duplicate column.
        Cursor columns = db.rawQuery("SELECT * FROM " + TABLE_APP_LIST + " LIMIT 0", null);
        // LIMIT 0 returns no rows but still reports the column names, and getColumnIndex gives -1
        // when the column is missing.
        boolean hasUpdateStatus = columns.getColumnIndex(APPLIST_COLUMN_AppUpdateStatus) >= 0;
        columns.close();
        // The column is added only on a real version increase and only when it is absent.
        if (newVersion > oldVersion && !hasUpdateStatus) {
            String ALTER_APP_TABLE_ADD_UPDATE_STATUS = "ALTER TABLE " + TABLE_APP_LIST + " ADD COLUMN " + APPLIST_COLUMN_AppUpdateStatus +
                    " INTEGER" + " DEFAULT 0";
            db.execSQL(ALTER_APP_TABLE_ADD_UPDATE_STATUS);
        }
    }

    /**
     * Adds one row from the model without the update status, so that column takes its default of
     * 0. The row id returned by insert is not checked, so true only means no exception was thrown.
     * The database is closed on both paths and reopened by the next get call.
     */
    public boolean Insert(AppModel app) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(APPLIST_COLUMN_AppName, app.getAppName());
            contentValues.put(APPLIST_COLUMN_AppPackageName, app.getAppPackageName());
            contentValues.put(APPLIST_COLUMN_AppSourceDir, app.getAppSourceDir());
            contentValues.put(APPLIST_COLUMN_AppVersion, app.getAppVersion());
            contentValues.put(APPLIST_COLUMN_AppUpdateVersion, app.getNewUpdate());
            contentValues.put(APPLIST_COLUMN_AppInstalledDate, app.getAppInstalledDate());
            contentValues.put(APPLIST_COLUMN_AppUpdateDate, app.getAppUpdateDate());
            contentValues.put(APPLIST_COLUMN_AppType, app.getAppType());
            db.insert(TABLE_APP_LIST, null, contentValues);
            db.close();
            return true;
        } catch (Exception e) {
            db.close();
            return false;
        }
    }

    /**
     * Same as Insert but also writes the model's update status, so the row appears in
     * GetUpdateList for that status.
     */
    public boolean InsertUpdateList(AppModel app) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(APPLIST_COLUMN_AppName, app.getAppName());
            contentValues.put(APPLIST_COLUMN_AppPackageName, app.getAppPackageName());
            contentValues.put(APPLIST_COLUMN_AppSourceDir, app.getAppSourceDir());
            contentValues.put(APPLIST_COLUMN_AppVersion, app.getAppVersion());
            contentValues.put(APPLIST_COLUMN_AppUpdateVersion, app.getNewUpdate());
            contentValues.put(APPLIST_COLUMN_AppInstalledDate, app.getAppInstalledDate());
            contentValues.put(APPLIST_COLUMN_AppUpdateDate, app.getAppUpdateDate());
            contentValues.put(APPLIST_COLUMN_AppType, app.getAppType());
            contentValues.put(APPLIST_COLUMN_AppUpdateStatus, app.getAppUpdateStatus());
            db.insert(TABLE_APP_LIST, null, contentValues);
            db.close();
            return true;
        } catch (Exception e) {
            db.close();
            return false;
        }
    }

    /**
     * Builds the same values as Insert and passes them to insert, so each call adds a row whose
     * update status is the default 0.
     */
    public boolean UpdateList(AppModel app) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(APPLIST_COLUMN_AppName, app.getAppName());
            contentValues.put(APPLIST_COLUMN_AppPackageName, app.getAppPackageName());
            contentValues.put(APPLIST_COLUMN_AppSourceDir, app.getAppSourceDir());
            contentValues.put(APPLIST_COLUMN_AppVersion, app.getAppVersion());
            contentValues.put(APPLIST_COLUMN_AppUpdateVersion, app.getNewUpdate());
            contentValues.put(APPLIST_COLUMN_AppInstalledDate, app.getAppInstalledDate());
            contentValues.put(APPLIST_COLUMN_AppUpdateDate, app.getAppUpdateDate());
            contentValues.put(APPLIST_COLUMN_AppType, app.getAppType());
            db.insert(TABLE_APP_LIST, null, contentValues);
            db.close();
            return true;
        } catch (Exception e) {
            db.close();
            return false;
        }
    }


    // Get All appList
    public List<AppModel> GetAllList(int type) {
        // Returns the rows of one app type sorted by name, or an empty list when none match. The
        // type is an int, so concatenating it keeps the SQL well formed.
        List<AppModel> ListAllApp = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_APP_LIST + " WHERE " + APPLIST_COLUMN_AppType + "=" + type + " ORDER BY " + APPLIST_COLUMN_AppName + " ASC";
        SQLiteDatabase db = this.getReadableDatabase();
        // Only the cursor is released at the end; the database handle stays open.
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AppModel app = new AppModel();
                // Columns are read by position, matching onCreate: index 6 and 7 are the installed
                // and update dates, 8 the type and 9 the update status.
                app.setId(Integer.valueOf(cursor.getString(0)));
                app.setAppName(cursor.getString(1));
                app.setAppPackageName(cursor.getString(2));
                app.setAppSourceDir(cursor.getString(3));
                app.setAppVersion(cursor.getString(4));
                app.setNewUpdate(cursor.getString(5));
                // Dates are parsed from text, so a null or non-numeric value throws
                // NumberFormatException and aborts the whole list.
                app.setAppInstalledDate(Long.valueOf(cursor.getString(6)));
                app.setAppUpdateDate(Long.valueOf(cursor.getString(7)));
                app.setAppUpdateStatus(Integer.valueOf(cursor.getString(9)));
                app.setAppType(Integer.valueOf(cursor.getString(8)));
                ListAllApp.add(app);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return ListAllApp;
    }

    public List<AppModel> GetUpdateList(int status) {
        List<AppModel> ListUpdateApp = new ArrayList<>();
        // Same mapping as GetAllList but filtered by update status; status 1 returns only rows
        // stored with status 1, such as those written by InsertUpdateList.
        String selectQuery = "SELECT * FROM " + TABLE_APP_LIST + " WHERE " + APPLIST_COLUMN_AppUpdateStatus + " = " + status + " ORDER BY " + APPLIST_COLUMN_AppName + " ASC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AppModel app = new AppModel();
                app.setId(Integer.valueOf(cursor.getString(0)));
                app.setAppName(cursor.getString(1));
                app.setAppPackageName(cursor.getString(2));
                app.setAppSourceDir(cursor.getString(3));
                app.setAppVersion(cursor.getString(4));
                app.setNewUpdate(cursor.getString(5));
                app.setAppInstalledDate(Long.valueOf(cursor.getString(6)));
                app.setAppUpdateDate(Long.valueOf(cursor.getString(7)));
                app.setAppUpdateStatus(Integer.valueOf(cursor.getString(9)));
                app.setAppType(Integer.valueOf(cursor.getString(8)));
                ListUpdateApp.add(app);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return ListUpdateApp;
    }

    public boolean DeleteByPackageName(String pkgName) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Removes only this package's rows whose update status is 1. The package name is bound
            // through the placeholder, not concatenated into the SQL.
            String deleteQuery = "Delete from " + TABLE_APP_LIST + " Where " + " " + APPLIST_COLUMN_AppPackageName + "=?" + " AND " + APPLIST_COLUMN_AppUpdateStatus + "=1" ;
            db.execSQL(deleteQuery, new Object[]{pkgName});
            // True whenever the statement ran, even if no row matched; a failure is logged and
            // gives false.
            return true;
        } catch (Exception e) {
            Log.d("Delete islemi hata : ", String.valueOf(e));
        }
        return false;
    }

    public boolean DeleteAll() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Empties the table but keeps the schema; with AUTOINCREMENT, new ids continue after
            // the highest one ever used.
            String deleteQuery = "Delete from " + TABLE_APP_LIST;
            db.execSQL(deleteQuery);
            return true;
        } catch (Exception e) {
            Log.d("Delete islemi hata : ", String.valueOf(e));
        }
        return false;
    }

}
