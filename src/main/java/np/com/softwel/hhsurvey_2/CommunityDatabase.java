/*
 * Stores community resource rows in the SQLite table tbl_resources of the file hhs2_resource.db,
 * and offers generic insert, update, query, count and clear helpers that take a table name. The
 * insert, update and query helpers each open their own handle with getWritableDatabase or
 * getReadableDatabase and close it before a normal return, so no connection is held between calls.
 * getResources turns matching rows into CommunityResourceModel objects, and exportDB copies the
 * whole database file to external storage under a uuid folder. Table and column names are joined
 * into the SQL text, while lookup values are passed as ? bindings.
 */
package np.com.softwel.hhsurvey_2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class CommunityDatabase extends SQLiteOpenHelper{
    public static final String TABLE_RESOURCES = "tbl_resources";
    private static final String KEY_DATABASE_NAME = "hhs2_resource.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored and new versions
     * the next time the database is opened.
     */
    private static final int KEY_DATABASE_VERSION = 2;
    /**
     * Kept only so exportDB can locate the database file.
     */
    final Context context;

    public CommunityDatabase(Context context){
        super(context, KEY_DATABASE_NAME, null, KEY_DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeat call harmless. An SQL error is printed and swallowed, so
        // the open goes on without the table.
        try {
            String createResourcesTable = "CREATE TABLE IF NOT EXISTS " + TABLE_RESOURCES + " (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "uuid VARCHAR (256), " +
                    "db_name VARCHAR, " +
                    "province_code VARCHAR, " +
                    "district_code VARCHAR, " +
                    "municipality_code VARCHAR, " +
                    "sabik_vdc VARCHAR, " +
                    "ward_no VARCHAR, " +
                    "sabik_ward VARCHAR, " +
                    "source_name VARCHAR, " +
                    "source_type VARCHAR, " +
                    "visit_date VARCHAR, " +
                    "latitude REAL (50), " +
                    "longitude REAL (50), " +
                    "elevation REAL (50), " +
                    "photo VARCHAR, " +
                    "main_type VARCHAR" +
                    ");";
            db.execSQL(createResourcesTable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Inside onUpgrade, db.getVersion() still reports the stored version, because
        // SQLiteOpenHelper writes the new number only after this method returns. A file created at
        // version 1 therefore takes case 1.
        switch (db.getVersion()){
            case 1:
                // Gives a version-1 table the main_type column that onCreate now makes; existing
                // rows keep their data and read NULL there.
                String addMainTypeColumn = "ALTER TABLE " + TABLE_RESOURCES + " ADD COLUMN main_type VARCHAR;";
                db.execSQL(addMainTypeColumn);
                break;
            case 2:
                // Reached only once the stored version is 2 and a higher version is declared; all
                // rows are lost before onCreate rebuilds the table.
                String dropOld = "DROP TABLE IF EXISTS " + TABLE_RESOURCES;
                db.execSQL(dropOld);
                onCreate(db);
                break;
            default:
                break;
        }
    }

    public boolean insertDataInTable(ContentValues cv, String tableName) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // insert returns the new rowid, or -1 on failure, so any positive result counts as
        // success.
        long result = sqLiteDatabase.insert(tableName, null, cv);
        sqLiteDatabase.close();
        if(result>0){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Changes every row whose whereColumnName equals uuid and returns true when at least one row
     * changed. The column and table names go into the SQL text and only the value is bound. A null
     * uuid becomes the text "null" through String.valueOf.
     */
    public boolean updateTableData(ContentValues cv, String whereColumnName, String uuid, String tableName) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        int result = sqLiteDatabase.update(tableName, cv, whereColumnName+"=?", new String[]{String.valueOf(uuid)});
        sqLiteDatabase.close();
        if(result>0){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as above with the column fixed to house_no, so it only fits tables that have that
     * column; tbl_resources does not.
     */
    public boolean updateTableData(ContentValues cv, String house_no, String tableName) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        int result = sqLiteDatabase.update(tableName, cv, "house_no=?", new String[]{String.valueOf(house_no)});
        sqLiteDatabase.close();
        if(result>0){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loops over every row in id order, overwriting house_no each time, so it returns the last
     * row's value, or "" when the table is empty. For example, ids 1, 2 and 3 holding A, B and C
     * give "C".
     */
    public String getTableData(String tableName){
        ArrayList<String> al = new ArrayList<>();
        String house_no = "";
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM " + tableName + " ORDER BY id ASC", null);
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    house_no = c.getString(c.getColumnIndex("house_no"));
                } while (c.moveToNext());
            }
        }
        c.close();
        sqLiteDatabase.close();
        return house_no;
    }

    /**
     * Rows with the given uuid, as models. id, sabik_vdc, sabik_ward and main_type are
     * not copied, so those fields keep their constructor defaults. No match gives an empty list,
     * never null.
     */
    public ArrayList<CommunityResourceModel> getResources(String uuid){
        ArrayList<CommunityResourceModel> al = new ArrayList<>();
        ContentValues cv = new ContentValues();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // The uuid is bound as a parameter. Several rows may share it, and each becomes one model,
        // in no guaranteed order since no ORDER BY is given.
        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_RESOURCES + " WHERE uuid=?", new String[]{String.valueOf(uuid)});
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    CommunityResourceModel commRes = new CommunityResourceModel();
                    commRes.setUuid(c.getString(c.getColumnIndex("uuid")));
                    commRes.setDb_name(c.getString(c.getColumnIndex("db_name")));
                    commRes.setProvince_code(c.getString(c.getColumnIndex("province_code")));
                    commRes.setDistrict_code(c.getString(c.getColumnIndex("district_code")));
                    commRes.setMunicipality_code(c.getString(c.getColumnIndex("municipality_code")));
                    commRes.setWard_no(c.getString(c.getColumnIndex("ward_no")));
                    commRes.setSource_name(c.getString(c.getColumnIndex("source_name")));
                    commRes.setSource_type(c.getString(c.getColumnIndex("source_type")));
                    commRes.setVisit_date(c.getString(c.getColumnIndex("visit_date")));
                    commRes.setLatitude(c.getDouble(c.getColumnIndex("latitude")));
                    commRes.setLongitude(c.getDouble(c.getColumnIndex("longitude")));
                    commRes.setElevation(c.getDouble(c.getColumnIndex("elevation")));
                    commRes.setPhoto(c.getString(c.getColumnIndex("photo")));
                    al.add(commRes);
                } while (c.moveToNext());
            }
        }
        c.close();
        sqLiteDatabase.close();
        return al;
    }

    /**
     * Returns columnToFind for each row whose columnToConsider equals query, in id order, or an
     * empty list when none match. Only query is bound; the names are spliced into the SQL.
     */
    public ArrayList<String> getTableDataUsingWhere(String tableName, String columnToFind, String columnToConsider, String query){
        ArrayList<String> al1 = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        ArrayList<String> data = new ArrayList<>();
        Cursor c = sqLiteDatabase.rawQuery("SELECT " + columnToFind + " FROM " + tableName + " WHERE " + columnToConsider + "=? ORDER BY id ASC", new String[]{String.valueOf(query)});
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    data.add(c.getString(c.getColumnIndex(columnToFind)));
                } while (c.moveToNext());
            }
        }
        c.close();
        sqLiteDatabase.close();
        return data;
    }

    /**
     * Counts rows whose columnToFind is neither NULL nor empty; for example, values "1", null, ""
     * and "2" give 2. The table must have an id column for the ORDER BY.
     */
    public int getTableValueCount(String tableName, String columnToFind){
        ArrayList<String> al1 = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        ArrayList<String> data = new ArrayList<>();
        Cursor c = sqLiteDatabase.rawQuery("SELECT " + columnToFind + " FROM " + tableName + " ORDER BY id ASC", null);
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    String value = c.getString(c.getColumnIndex(columnToFind));
                    if (value != null && !value.equals("")) data.add(value);
                } while (c.moveToNext());
            }
        }
        c.close();
        sqLiteDatabase.close();
        return data.size();
    }

    public void emptyTable(String tableName) {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            String deleteRows = "delete from " + tableName;
            sqLiteDatabase.execSQL(deleteRows);

            // Clearing the table's sqlite_sequence entry resets AUTOINCREMENT, so the next insert
            // gets id 1 again.
            String resetSequence = "delete from sqlite_sequence where name=?";
            sqLiteDatabase.execSQL(resetSequence, new Object[]{tableName});
            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the database file to external storage under
     * DRPC_Survey_2/COMMUNITY_RESOURCE/<uuid>/<uuid>.db; uuid "a1" gives .../a1/a1.db.
     * False when the copy could not be written.
     */
    public boolean exportDB(String uuid){
        File sd = Environment.getExternalStorageDirectory();
        FileChannel source=null;
        FileChannel destination=null;
        File file = new File (sd + "/DRPC_Survey_2/COMMUNITY_RESOURCE/" + uuid);
        if(!file.exists()){
            // mkdirs builds the whole uuid folder chain. If it fails, the FileOutputStream below
            // throws and the method returns false.
            file.mkdirs();
        }
        String backupDBPath = uuid + ".db";
        // The live file of KEY_DATABASE_NAME, wherever the context keeps its databases.
        File currentDB = context.getDatabasePath(KEY_DATABASE_NAME);
        File backupDB = new File(sd + "/DRPC_Survey_2/COMMUNITY_RESOURCE/" + uuid + "/", backupDBPath);
        try {
            source = new FileInputStream(currentDB).getChannel();
            destination = new FileOutputStream(backupDB).getChannel();
            // Copies source.size() bytes starting from position 0, which is the whole file as it
            // stands at this moment.
            destination.transferFrom(source, 0, source.size());
            source.close();
            destination.close();
            return true;
        } catch(IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
