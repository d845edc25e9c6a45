/*
 * Stores household survey answers in a local SQLite file of seven tables, and gives the rest of
 * the program generic and per-table ways to write, read, count, clear and back up that data. The
 * SQLiteOpenHelper base class opens the file lazily. The first getWritableDatabase or
 * getReadableDatabase call runs onCreate on a new file, or onUpgrade on a file stamped with an
 * older version. Rows are tied to a household by the text column house_no, while member rows are
 * also looked up by member_id, whose numeric suffix fetchLastId reads. Each query or write method
 * opens the database, does its work and closes it before returning, so no connection or cursor
 * outlives a call. Table and column names passed by callers are pasted into SQL text, while most
 * compared values are bound as arguments.
 */
package np.com.softwel.hhsurvey_2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * The framework caches one SQLiteDatabase per helper, so getReadableDatabase and
 * getWritableDatabase here normally hand back the same connection. A close() in one method ends
 * that connection until the next call reopens it, so no caller should keep a database object from
 * this helper across calls.
 */
public class ExternalDatabase extends SQLiteOpenHelper {

    /**
     * Home.importDBFromSdCard spells out this file name as well, so the two must change together.
     */
    private static final String KEY_DATABASE_NAME = "hhs2_external.db";
    /**
     * The base class stores this number in the file. A new file gets onCreate and is then stamped
     * 3. A file stamped 1 or 2 gets onUpgrade with that old number. Raising this value is what
     * makes onUpgrade run on devices that already hold the file.
     */
    private static final int KEY_DATABASE_VERSION = 3;

    /**
     * These are public so callers can pass them as the tableName argument of the generic methods.
     * The CREATE and DROP statements below build their SQL from these same constants, so a rename
     * here reaches both.
     */
    public static final String TABLE_FAMILY_INTRODUCTION = "tbl_family_introduction";
    public static final String TABLE_MEMBER_DETAIL = "tbl_member_detail";
    public static final String TABLE_CHILD_LABOUR = "tbl_child_labour_detail";
    public static final String TABLE_ECONOMIC_DETAIL = "tbl_economic_detail";
    public static final String TABLE_FAMILY_SOURCE_DETAIL = "tbl_family_source_detail";
    public static final String TABLE_WATER_SANITATION_DETAIL = "tbl_water_sanitation_detail";
    public static final String TABLE_SAFETY_DETAIL = "tbl_safety_detail";

    /**
     * Only exportDB uses this, to find the live database file through getDatabasePath.
     */
    final Context context;

    /**
     * No file is opened or created here. The base class waits for the first get...Database call,
     * which is where onCreate or onUpgrade runs. The null argument selects the default cursor
     * factory.
     */
    public ExternalDatabase(Context context) {
        super(context, KEY_DATABASE_NAME, null, KEY_DATABASE_VERSION);
        this.context = context;
    }

    /**
     * The base class runs this inside its open when the file is new, and onUpgrade case 3 runs it
     * again after its drops. Every statement uses IF NOT EXISTS, so a run against tables that are
     * still present leaves them and their rows as they are.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Each table has an AUTOINCREMENT id, which the generic readers use for ORDER BY, plus
            // a uuid and a house_no. The tables are linked to each other only by matching house_no
            // text, with no foreign keys. SQLite ignores the sizes in VARCHAR (256) and REAL (50),
            // so no length is enforced. Every answer, even counts and ages, is stored as text.
            // Only latitude, longitude and elevation are REAL.
            String FAMILY_INTRODUTION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_FAMILY_INTRODUCTION + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "uuid VARCHAR (256), "
                    + "province_code VARCHAR, "
                    + "district_code VARCHAR, "
                    + "municipality_code VARCHAR, "
                    + "sabik_vdc VARCHAR, "
                    + "ward_no VARCHAR, "
                    + "sabik_ward_no VARCHAR, "
                    + "community_name VARCHAR, "
                    + "community_code VARCHAR, "
                    + "house_no VARCHAR, "
                    + "total_members VARCHAR, "
                    + "visit_date VARCHAR, "
                    + "waypoint VARCHAR, "
                    + "latitude REAL (50), "
                    + "longitude REAL (50), "
                    + "elevation REAL (50), "
                    + "fam_head_name VARCHAR, "
                    + "head_gender VARCHAR, "
                    + "head_mobile_no VARCHAR, "
                    + "informer_name VARCHAR, "
                    + "informer_gender VARCHAR, "
                    + "informer_relation_with_head VARCHAR, "
                    + "informer_age VARCHAR, "
                    + "surname VARCHAR, "
                    + "ethnic_group VARCHAR, "
                    + "ethnicity VARCHAR, "
                    + "religion VARCHAR, "
                    + "other_religion VARCHAR, "
                    + "mother_tongue VARCHAR, "
                    + "photo VARCHAR, "
                    + "house_photo VARCHAR"
                    + ");";

            // Rows here are also found by member_id rather than only by house_no. getMemberDetails
            // selects on member_id, and fetchLastId sorts on the number after its first
            // underscore, so new ids need that underscore-and-digits form.
            String MEMBER_DETAIL_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MEMBER_DETAIL + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "uuid VARCHAR (256), "
                    + "house_no VARCHAR, "
                    + "member_id VARCHAR, "
                    + "name VARCHAR, "
                    + "surname VARCHAR, "
                    + "gender VARCHAR, "
                    + "age VARCHAR, "
                    + "dob VARCHAR, "
                    + "relation_with_head VARCHAR, "
                    + "education VARCHAR, "
                    + "school_type VARCHAR, "
                    + "discontinued_reason VARCHAR, "
                    + "occupation VARCHAR, "
                    + "other_occupation VARCHAR, "
                    + "occupation_area VARCHAR, "
                    + "occ_country VARCHAR, "
                    + "other_occ_country VARCHAR, "
                    + "skills VARCHAR, "
                    + "other_skills VARCHAR, "
                    + "bank_acc VARCHAR, "
                    + "health_condition VARCHAR, "
                    + "different_capacity VARCHAR, "
                    + "disability_id VARCHAR, "
                    + "lifelong_disease_condition VARCHAR, "
                    + "lifelong_disease VARCHAR, "
                    + "life_insurance VARCHAR, "
                    + "registered_identification_type VARCHAR, "
                    + "id_card VARCHAR, "
                    + "reg_id_no VARCHAR, "
                    + "reg_issue_date VARCHAR, "
                    + "reg_district VARCHAR, "
                    + "social_security_id VARCHAR, "
                    + "marital_status VARCHAR, "
                    + "marriage_year VARCHAR, "
                    + "intercaste_status VARCHAR, "
                    + "intercaste_ethnicity VARCHAR, "
                    + "other_intercaste_ethnicity VARCHAR, "
                    + "family_planning VARCHAR, "
                    + "org_involvement VARCHAR, "
                    + "trainings VARCHAR, "
                    + "political_involvement VARCHAR, "
                    + "lost_status VARCHAR, "
                    + "saving_sector VARCHAR"
                    + ");";

            // getChildLabourDetails looks up each of these names, spelled exactly as here
            // (bad_habbit, for example). Renaming a column on only one side makes that lookup
            // return -1. The leading spaces before some names are only whitespace in the SQL and
            // do not become part of the column name.
            String CHILD_LABOUR_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CHILD_LABOUR + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "uuid VARCHAR (256), "
                    + "house_no VARCHAR, "
                    //child labour
                    + " child_labour_status VARCHAR, "
                    + "cl_male_no VARCHAR, "
                    + "cl_female_no VARCHAR, "

                    + "child_labour_done_status VARCHAR, "
                    + "cld_male_no VARCHAR, "
                    + "cld_female_no VARCHAR, "


                    //bad habit
                    + "bad_habbit_status VARCHAR, "
                    + "bad_habbit VARCHAR, "

                    //migration
                    + "migration_within_10 VARCHAR, "
                    + "migration_area_type VARCHAR, "
                    + "migration_from VARCHAR, "
                    + "migration_cause VARCHAR, "

                    + " fam_decision VARCHAR"
                    + ");";

            // Counts such as tv_no and bike_no are stored as text like every other answer, so any
            // arithmetic on them must first parse the strings, and an empty or non-numeric cell
            // must be handled there.
            String FAMILY_SOURCE_DETAIL_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_FAMILY_SOURCE_DETAIL + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "uuid VARCHAR (256), "
                    + "house_no VARCHAR, "
                    //family owned house
                    + " fam_house_status VARCHAR, "
                    + "fh_inside_palika VARCHAR, "
                    + "fh_inside_district VARCHAR, "
                    + "fh_inside_capital VARCHAR, "
                    + "fh_other VARCHAR, "

                    + "fh_palika_owner VARCHAR, "
                    + "fh_district_owner VARCHAR, "
                    + "fh_capital_owner VARCHAR, "
                    + "fh_other_owner VARCHAR, "

                    + "fh_main VARCHAR, "
                    + "fh_material VARCHAR, "
                    + "fh_roof VARCHAR, "
                    + "fh_storey VARCHAR, "
                    + "fh_light_source VARCHAR, "
                    + "fh_fuel VARCHAR, "
                    + "fh_wood_source VARCHAR, "
                    + "separate_kitchen VARCHAR, "
                    + "main_stove VARCHAR, "

                    + "house_no_before_earthquake VARCHAR, "
                    + "no_of_house_with_compensation VARCHAR, "
                    + "house_compensated VARCHAR, "

                    //family owned equipment
                    + "washing_machine_no VARCHAR, "
                    + "freeze_no VARCHAR, "
                    + "solar_no VARCHAR, "
                    + "vacuum_no VARCHAR, "
                    + "other_appliance VARCHAR, "
                    + "radio_no VARCHAR, "
                    + "tv_no VARCHAR, "
                    + "no_of_phone VARCHAR, "
                    + "no_of_mobile VARCHAR, "
                    + "comp_no VARCHAR, "
                    + "internet_service VARCHAR, "
                    + "other_equipment VARCHAR, "

                    + "cycle_no VARCHAR, "
                    + "bike_no VARCHAR, "
                    + "light_vehicle_no VARCHAR, "
                    + "public_transportation_no VARCHAR, "
                    + "public_vehicle_no VARCHAR"
                    + ");";

            // Apart from id, every column here has a matching read in getWaterSanitationDetails,
            // which looks each one up by name. A column added here also needs a read there, and an
            // ALTER in onUpgrade for files already on devices.
            String WATER_SANITATION_DETAIL_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_WATER_SANITATION_DETAIL + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "uuid VARCHAR (256), "
                    + "house_no VARCHAR, "
                    //health and sanitation
                    + " health_problem_in_last_3 VARCHAR, "
                    + "hp_initial_destination VARCHAR, "
                    + "vaccine_below_2yr VARCHAR, "

                    + "pregnancy_status_in_2 VARCHAR, "
                    + "pregnant_checkup_status VARCHAR, "
                    + "pregnant_checkup_reason VARCHAR, "
                    + "pregnant_checkup_times VARCHAR, "
                    + "birthing_place VARCHAR, "

                    //water sanitation
                    + "main_water_source VARCHAR, "
                    + "time_for_water_transportation VARCHAR, "
                    + "water_purified VARCHAR, "
                    + "water_purifier_used VARCHAR, "
                    + "toilet_condition VARCHAR, "
                    + "sanitation_status VARCHAR, "
                    + "waste_managed VARCHAR"
                    + ");";

            // This is the widest table. jau_profit is also added by onUpgrade case 1 for files
            // made before it existed. A new column here reaches files already on devices only
            // through onUpgrade. Without that, getColumnIndex returns -1 for it on those files.
            String ECONOMIC_DETAIL_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_ECONOMIC_DETAIL + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "uuid VARCHAR (256), "
                    + "house_no VARCHAR, "

                    + "fam_main_occupation VARCHAR, "
                    + "property_status VARCHAR, "
                    + "property_location VARCHAR, "
                    + "male_property_area VARCHAR, "
                    + "female_property_area VARCHAR, "


                    //type of land
                    + "field_land VARCHAR, "
                    + "gardening_land VARCHAR, "
                    + "dense_land VARCHAR, "
                    + "slope_land VARCHAR, "
                    + " forest_land VARCHAR, "

                    + "self_earned_area VARCHAR, "
                    + "contract_area VARCHAR, "
                    + "rented_area VARCHAR, "

                    + "dense_area VARCHAR, "
                    + "slope_barrier_area VARCHAR, "
                    + "private_forest_area VARCHAR, "

                    + "other_land_status VARCHAR, "
                    + "other_land_earned VARCHAR, "
                    + "other_land_rented VARCHAR, "

                    + "self_farming_status VARCHAR, "
                    + "self_farming_procedure VARCHAR, "

                    + "manure_used VARCHAR, "
                    + "pesticides_used VARCHAR, "
                    + "irrigation_land VARCHAR, "

                    + "dhan_profit VARCHAR, "
                    + "makai_profit VARCHAR, "
                    + "kodo_profit VARCHAR,"
                    + "gahun_profit VARCHAR,"
                    + "phaphar_profit VARCHAR, "
                    + "jau_profit VARCHAR, "
                    + "other_crop_profit VARCHAR, "
                    + "oilseed_profit VARCHAR, "
                    + "pulsecrop_profit VARCHAR, "
                    + "fresh_veg_profit VARCHAR,"
                    + "alu_profit VARCHAR, "
                    + "spicecrop_profit VARCHAR, "
                    + "fruit_profit VARCHAR, "
                    + "kandamul_profit VARCHAR, "

                    + "other_agri_name VARCHAR, "
                    + "other_agri_profit VARCHAR, "
                    + "other_agri_unit VARCHAR, "

                    + "local_cow_no VARCHAR, "
                    + "hybrid_cow_no VARCHAR, "
                    + "local_buffalo_no VARCHAR, "
                    + "hybrid_buffalo_no VARCHAR, "
                    + "local_goat_no VARCHAR, "
                    + "hybrid_goat_no VARCHAR, "
                    + "local_sheep_no VARCHAR, "
                    + "hybrid_sheep_no VARCHAR, "
                    + "local_pig_no VARCHAR, "
                    + "hybrid_pig_no VARCHAR, "
                    + "other_animal VARCHAR, "
                    + "other_animal_no VARCHAR, "

                    + "local_hen_no VARCHAR, "
                    + "hybrid_hen_no VARCHAR, "
                    + "pigeon_no VARCHAR, "
                    + "fish_pond_no VARCHAR, "
                    + "beekeeping_no VARCHAR, "
                    + "other_bird VARCHAR, "
                    + "other_bird_no VARCHAR, "

                    + "milk_amt VARCHAR, "
                    + "ghee_amt VARCHAR, "
                    + "other_dairy_amt VARCHAR, "
                    + "meat_amt VARCHAR, "
                    + "manure_amt VARCHAR, "
                    + "urine_amt VARCHAR, "
                    + "wool_amt VARCHAR, "
                    + "egg_amt VARCHAR, "
                    + "fish_amt VARCHAR, "
                    + "honey_amt VARCHAR, "
                    + "other_amt VARCHAR, "

                    + "agriculture_income VARCHAR, "
                    + "business_income VARCHAR, "
                    + "job_income VARCHAR, "
                    + "allowance_income VARCHAR, "
                    + "foreign_employment_income VARCHAR, "
                    + "labor_income VARCHAR, "
                    + "rent_income VARCHAR, "
                    + "investment_income VARCHAR, "
                    + "other_income VARCHAR, "

                    + "food_expense VARCHAR, "
                    + "clothing_expense VARCHAR, "
                    + "education_expense VARCHAR, "
                    + "health_expense VARCHAR, "
                    + "festival_expense VARCHAR, "
                    + "household_expense VARCHAR, "
                    + "agricultural_expense VARCHAR, "
                    + "installment_payment_expense VARCHAR, "
                    + "other_expense VARCHAR, "

                    //property
                    + "remittance_usage VARCHAR, "
                    + "fam_investment VARCHAR, "
                    + "months_self_sustainable VARCHAR, "
                    + "loan_status VARCHAR, "
                    + "loan_from VARCHAR, "
                    + "loan_purpose VARCHAR"
                    + ");";

            // Loss answers per hazard, then preparedness and conflict answers. A few names are
            // followed by two spaces before VARCHAR. SQLite treats that as whitespace, so the
            // column names themselves are unaffected.
            String SAFETY_DETAIL = "CREATE TABLE IF NOT EXISTS " + TABLE_SAFETY_DETAIL + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "uuid VARCHAR (256), "
                    + "house_no VARCHAR, "

                    + "death_by_flood VARCHAR, "
                    + "injured_by_flood VARCHAR, "
                    + "house_destroyed_by_flood VARCHAR, "
                    + "land_destroyed_by_flood VARCHAR, "
                    + "grains_destroyed_by_flood VARCHAR, "
                    + "livestock_destroyed_by_flood VARCHAR, "
                    + "property_destroyed_by_flood VARCHAR, "
                    + "other_destruction_by_flood VARCHAR, "

                    + "death_by_animals VARCHAR, "
                    + "injured_by_animals VARCHAR, "
                    + "house_destroyed_by_animals VARCHAR, "
                    + "grains_destroyed_by_animals VARCHAR, "
                    + "livestock_destroyed_by_animals VARCHAR, "
                    + "other_destruction_by_animals VARCHAR, "

                    + "death_by_hail VARCHAR, "
                    + "injured_by_hail VARCHAR, "
                    + "house_destroyed_by_hail VARCHAR, "
                    + "grains_destroyed_by_hail VARCHAR, "
                    + "livestock_destroyed_by_hail VARCHAR, "
                    + "other_destruction_by_hail VARCHAR, "

                    + "death_by_earthquake VARCHAR, "
                    + "injured_by_earthquake VARCHAR, "
                    + "house_destroyed_by_earthquake VARCHAR, "
                    + "livestock_destroyed_by_earthquake VARCHAR, "
                    + "property_destroyed_by_earthquake VARCHAR, "
                    + "other_destruction_by_earthquake VARCHAR, "

                    + "death_by_wind VARCHAR, "
                    + "injured_by_wind VARCHAR, "
                    + "house_destroyed_by_wind VARCHAR, "
                    + "grains_destroyed_by_wind VARCHAR, "
                    + "livestock_destroyed_by_wind VARCHAR, "
                    + "other_destruction_by_wind VARCHAR, "

                    + "starvation_due_to_drought VARCHAR, "
                    + "grains_destroyed_by_drought VARCHAR, "
                    + "livestock_destroyed_by_drought VARCHAR, "
                    + "other_destruction_by_drought VARCHAR, "

                    + "death_by_fire VARCHAR, "
                    + "injured_by_fire VARCHAR, "
                    + "house_destroyed_by_fire VARCHAR, "
                    + "grains_destroyed_by_fire VARCHAR, "
                    + "livestock_destroyed_by_fire VARCHAR, "
                    + "property_destroyed_by_fire VARCHAR, "
                    + "other_destruction_by_fire VARCHAR, "

                    + "death_by_epidemic VARCHAR, "
                    + "sick_due_to_epidemic VARCHAR, "
                    + "livestock_destroyed_by_epidemic VARCHAR, "
                    + "other_destruction_by_epidemic VARCHAR, "

                    + "death_by_steal  VARCHAR, "
                    + "injured_by_steal VARCHAR, "
                    + "grains_destroyed_by_steal VARCHAR, "
                    + "livestock_destroyed_by_steal  VARCHAR, "
                    + "property_destroyed_by_steal VARCHAR, "
                    + " gadi_by_steal VARCHAR, "
                    + "other_destruction_by_steal VARCHAR,"

                    + "death_by_other VARCHAR, "
                    + "sick_due_to_other VARCHAR, "
                    + "property_destroyed_by_other VARCHAR, "
                    + "property_insurance_status VARCHAR, "
                    + "property_insurance VARCHAR, "

                    + "preparedness_for_flood VARCHAR, "
                    + "preparedness_for_animals VARCHAR, "
                    + "preparedness_for_hail VARCHAR, "
                    + "preparedness_for_earthquake VARCHAR, "
                    + "preparedness_for_wind VARCHAR, "
                    + "preparedness_for_drought VARCHAR, "
                    + "preparedness_for_fire VARCHAR, "
                    + "preparedness_for_epidemic VARCHAR, "
                    + "fam_conflict_status VARCHAR, "

                    + "fc_death VARCHAR, "
                    + "fc_injured VARCHAR, "
                    + "fc_disappeared VARCHAR, "
                    + "fc_property_destroyed VARCHAR, "
                    + "fc_issue VARCHAR, "
                    + "fc_displaced VARCHAR, "
                    + "fc_sexual_abuse VARCHAR"
                    + ");";

            // None of the seven tables refers to another, so this order matters only when one
            // fails: an exception in one statement skips every statement after it.
            db.execSQL(FAMILY_INTRODUTION_TABLE);
            db.execSQL(MEMBER_DETAIL_TABLE);
            db.execSQL(CHILD_LABOUR_TABLE);
            db.execSQL(FAMILY_SOURCE_DETAIL_TABLE);
            db.execSQL(WATER_SANITATION_DETAIL_TABLE);
            db.execSQL(ECONOMIC_DETAIL_TABLE);
            db.execSQL(SAFETY_DETAIL);

        } catch (Exception e) {
            // The error is printed and not rethrown, so the base class still finishes the open and
            // stamps the version even if some tables were not made. Later queries on a missing
            // table then throw their own exception.
            e.printStackTrace();
        }
    }

    /**
     * The base class calls this inside its open transaction when the stored version is lower than
     * KEY_DATABASE_VERSION. It writes newVersion only after this returns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // During this call db.getVersion() still returns the stored old number, so the switch
        // chooses by oldVersion. Every case ends in break, so at most one case runs. From 1, all
        // four columns are added in one go. From 2, only informer_relation_with_head is added. A
        // stored version with no case passes through the switch and changes nothing.
        switch (db.getVersion()) {
            case 1:
                // ADD COLUMN appends the column at the end of the table, so its position differs
                // from a freshly created table. The getters find columns by name, so that
                // difference does not reach them.
                String SABIK_VDC = "ALTER TABLE " + TABLE_FAMILY_INTRODUCTION + " ADD COLUMN sabik_vdc VARCHAR;";
                String SABIK_WARD = "ALTER TABLE " + TABLE_FAMILY_INTRODUCTION + " ADD COLUMN sabik_ward_no VARCHAR;";
                String INFORMER_RELATION = "ALTER TABLE " + TABLE_FAMILY_INTRODUCTION + " ADD COLUMN informer_relation_with_head VARCHAR;";
                String JAU_PROFIT = "ALTER TABLE " + TABLE_ECONOMIC_DETAIL + " ADD COLUMN jau_profit VARCHAR;";

                // Rows that already exist get NULL in each added column, and the getters read
                // those cells back as null strings.
                db.execSQL(SABIK_VDC);
                db.execSQL(SABIK_WARD);
                db.execSQL(INFORMER_RELATION);
                db.execSQL(JAU_PROFIT);
                break;
            // Adding a column that already exists makes SQLite reject the ALTER TABLE, and nothing
            // in this method catches that error, so a file reaching this case must not already
            // have informer_relation_with_head.
            case 2:
                String RELATION_WITH_HEAD = "ALTER TABLE " + TABLE_FAMILY_INTRODUCTION + " ADD COLUMN informer_relation_with_head VARCHAR;";
                db.execSQL(RELATION_WITH_HEAD);
                break;
            // Drops all seven tables and rebuilds them with onCreate, so every stored survey row
            // is lost rather than carried over. IF EXISTS lets each drop succeed even for a table
            // that was never made.
            case 3:
                final String DROP_FAMILY_INTRODUCTION = "DROP TABLE IF EXISTS " + TABLE_FAMILY_INTRODUCTION;
                final String DROP_MEMBER_DETAIL = "DROP TABLE IF EXISTS " + TABLE_MEMBER_DETAIL;
                final String DROP_CHILD_LABOUR = "DROP TABLE IF EXISTS " + TABLE_CHILD_LABOUR;
                final String DROP_FAMILY_SOURCE_DETAIL_TABLE = "DROP TABLE IF EXISTS " + TABLE_FAMILY_SOURCE_DETAIL;
                final String DROP_TABLE_WATER_SANITATION_DETAIL = "DROP TABLE IF EXISTS " + TABLE_WATER_SANITATION_DETAIL;
                final String DROP_TABLE_ECONOMIC_DETAIL = "DROP TABLE IF EXISTS " + TABLE_ECONOMIC_DETAIL;
                final String DROP_TABLE_SAFETY_DETAIL = "DROP TABLE IF EXISTS " + TABLE_SAFETY_DETAIL;


                db.execSQL(DROP_FAMILY_INTRODUCTION);
                db.execSQL(DROP_MEMBER_DETAIL);
                db.execSQL(DROP_CHILD_LABOUR);
                db.execSQL(DROP_FAMILY_SOURCE_DETAIL_TABLE);
                db.execSQL(DROP_TABLE_WATER_SANITATION_DETAIL);
                db.execSQL(DROP_TABLE_ECONOMIC_DETAIL);
                db.execSQL(DROP_TABLE_SAFETY_DETAIL);

                // Reuses the CREATE statements, so the rebuilt tables have the same columns, in
                // the same order, as a new install.
                onCreate(db);
                break;
        }
    }

    //insert data
    public boolean insertDataInTable(ContentValues values, String tableName) {
        // If this is the first open of the file, onCreate or onUpgrade runs inside this call
        // before the insert.
        SQLiteDatabase db = this.getWritableDatabase();

        // The keys in values must be column names of tableName. insert returns the new rowid, or
        // -1 when the insert fails, for example for a key that names no column. With no
        // nullColumnHack, an empty values also gives -1. AUTOINCREMENT ids start at 1, so a
        // positive id means a row was added.
        long id = db.insert(tableName, null, values);
        // Closing after every write means the next call pays for reopening, but no connection is
        // left open between calls.
        db.close();
        return id > 0;
    }

    //update tables
    public boolean updateTableData(ContentValues values, String updateWhere,
                                   String updateValue, String tableName) {
        // updateWhere is pasted into the SQL as a column name, while updateValue is bound to the ?
        // placeholder, so only the value can safely come from free text.
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null updateValue into the four-letter text null. Such a call
        // matches rows whose column holds that text, not rows where the column is SQL NULL.
        int returnID = db.update(tableName, values, updateWhere + "=?",
                new String[]{String.valueOf(updateValue)});
        db.close();
        // update returns how many rows changed, so a key that matches nothing gives false.
        // Example: if two rows have house_no 12 and updateValue is 12, both get the new values and
        // the result is true.
        return returnID > 0;
    }

    /**
     * Updates whatever rows the caller's ready-made WHERE text selects. It returns true when one
     * or more rows changed and false when none matched.
     */
    public boolean updateMemberdetails(ContentValues values, String whereClause,
                                       String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // whereClause is the entire WHERE clause with no bound arguments, so any values inside it must
        // be written as SQL literals. A null clause updates every row in the table.
        int returnID = db.update(tableName, values, whereClause, null);
        db.close();
        return returnID > 0;
    }

    /**
     * This is the four-argument updateTableData with the column fixed to house_no. Every table in
     * this file has that column, so it works for any of the seven table names.
     */
    public boolean updateTableData(ContentValues values, String house_no,
                                   String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        int returnID = db.update(tableName, values, "house_no" + "=?",
                new String[]{String.valueOf(house_no)});
        db.close();
        return returnID > 0;
    }

    /**
     * Returns the house_no of the row with the highest id. The loop overwrites houseNo for every
     * row and keeps only the last one. With ids 1, 2 and 3 holding house numbers A, B and C, the
     * result is C. An empty table returns the empty string, and a NULL house_no in that last row
     * returns null.
     */
    public String getTableData(String tableName) {
        String houseNo = "";
        ArrayList<String> arraylistColumns = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // ORDER BY id ASC is what makes the last row visited the newest insert. tableName must
        // have both id and house_no columns.
        String selectQuery = "SELECT * FROM " + tableName + " ORDER BY id ASC";
        Cursor c = db.rawQuery(selectQuery, null);

        // The getCount check and moveToFirst both guard the empty result, so the do-while body
        // never runs on a cursor with no rows. The same guard repeats in every reader below.
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {

                    houseNo = c.getString(c.getColumnIndex("house_no"));


                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return houseNo;
    }

    //get all table data
    public ContentValues getAllTableData(String tableName, String whereColumn, String whereValue, String[] columns) {
        // Collects the named columns of the matching rows into one ContentValues. put replaces an
        // existing key, and rows are visited in descending id order, so the row with the lowest id
        // is written last and its values are what is returned. If rows 4 and 9 match, row 9 is
        // read first and then overwritten by row 4. No match gives an empty ContentValues.
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        // tableName and whereColumn go into the SQL text, and only whereValue is bound. tableName
        // must have an id column for the ORDER BY.
        String selectQuery = "SELECT * FROM " + tableName + " WHERE " + whereColumn + "=? ORDER BY id DESC";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(whereValue)});

        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    for (String tableColumn : columns) {
                        // Each name in columns must exist in tableName, because getColumnIndex
                        // returns -1 for a name the result lacks. Every value is read with
                        // getString, so a REAL cell comes back as its text form.
                        values.put(tableColumn, c.getString(c.getColumnIndex(tableColumn)));
                    }
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return values;
    }

    //family introduction geter
    public ArrayList<FamilyIntroductionModel> getFamilyIntroduction(String house_no) {
        // Builds one FamilyIntroductionModel per row whose house_no equals the argument. There is
        // no ORDER BY, so rows come in whatever order SQLite returns. No match gives an empty
        // list, never null.
        ArrayList<FamilyIntroductionModel> arraylistColumns = new ArrayList<>();
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_FAMILY_INTRODUCTION + " WHERE house_no=?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(house_no)});

        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {

                    FamilyIntroductionModel model = new FamilyIntroductionModel();

                    model.uuid = c.getString(c.getColumnIndex("uuid"));
                    model.houseNo = c.getString(c.getColumnIndex("house_no"));
                    model.provinceCode = c.getString(c.getColumnIndex("province_code"));
                    model.districtCode = c.getString(c.getColumnIndex("district_code"));
                    model.municipalityCode = c.getString(c.getColumnIndex("municipality_code"));
                    model.sabikVdc = c.getString(c.getColumnIndex("sabik_vdc"));
                    model.wardNo = c.getString(c.getColumnIndex("ward_no"));
                    model.sabikWardNo = c.getString(c.getColumnIndex("sabik_ward_no"));
                    model.communityName = c.getString(c.getColumnIndex("community_name"));
                    model.communityCode = c.getString(c.getColumnIndex("community_code"));
                    model.totalMembers = c.getString(c.getColumnIndex("total_members"));
                    model.visitDate = c.getString(c.getColumnIndex("visit_date"));
                    model.waypoint = c.getString(c.getColumnIndex("waypoint"));
                    // These three are the only REAL columns in the schema, and the only values in
                    // this file read with getDouble. Every other field is copied as a string.
                    model.latitude = c.getDouble(c.getColumnIndex("latitude"));
                    model.longitude = c.getDouble(c.getColumnIndex("longitude"));
                    model.elevation = c.getDouble(c.getColumnIndex("elevation"));
                    model.famHeadName = c.getString(c.getColumnIndex("fam_head_name"));
                    model.headGender = c.getString(c.getColumnIndex("head_gender"));
                    model.headMobileNo = c.getString(c.getColumnIndex("head_mobile_no"));
                    model.informerName = c.getString(c.getColumnIndex("informer_name"));
                    model.informerGender = c.getString(c.getColumnIndex("informer_gender"));
                    model.informerRelationWithHead = c.getString(c.getColumnIndex("informer_relation_with_head"));
                    model.informerAge = c.getString(c.getColumnIndex("informer_age"));
                    model.surname = c.getString(c.getColumnIndex("surname"));
                    model.ethnicGroup = c.getString(c.getColumnIndex("ethnic_group"));
                    model.ethnicity = c.getString(c.getColumnIndex("ethnicity"));
                    model.religion = c.getString(c.getColumnIndex("religion"));
                    model.otherReligion = c.getString(c.getColumnIndex("other_religion"));
                    model.motherTongue = c.getString(c.getColumnIndex("mother_tongue"));
                    model.photo = c.getString(c.getColumnIndex("photo"));
                    model.housePhoto = c.getString(c.getColumnIndex("house_photo"));

                    arraylistColumns.add(model);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return arraylistColumns;
    }

    //member details getter
    public ArrayList<MemberDetailModel> getMemberDetails(String member_id) {
        // Selects by member_id. The schema does not make member_id unique, so several rows with
        // the same id would each give a model. The model is filled from every column except id,
        // member_id, dob and lifelong_disease_condition, which are not read here. getAllTableData
        // can fetch those by name.
        ArrayList<MemberDetailModel> arraylistColumns = new ArrayList<>();
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_MEMBER_DETAIL + " WHERE member_id=?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(member_id)});

        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {

                    MemberDetailModel model = new MemberDetailModel();

                    model.uuid = c.getString(c.getColumnIndex("uuid"));
                    model.houseNo = c.getString(c.getColumnIndex("house_no"));
                    model.lostStatus = c.getString(c.getColumnIndex("lost_status"));
                    model.name = c.getString(c.getColumnIndex("name"));
                    model.surname = c.getString(c.getColumnIndex("surname"));
                    model.gender = c.getString(c.getColumnIndex("gender"));
                    model.age = c.getString(c.getColumnIndex("age"));
                    model.relationWithHead = c.getString(c.getColumnIndex("relation_with_head"));
                    model.education = c.getString(c.getColumnIndex("education"));
                    model.schoolType = c.getString(c.getColumnIndex("school_type"));
                    model.discontinuedReason = c.getString(c.getColumnIndex("discontinued_reason"));
                    model.occupation = c.getString(c.getColumnIndex("occupation"));
                    model.otherOccupation = c.getString(c.getColumnIndex("other_occupation"));
                    model.occupationArea = c.getString(c.getColumnIndex("occupation_area"));
                    model.occCountry = c.getString(c.getColumnIndex("occ_country"));
                    model.otherOccCountry = c.getString(c.getColumnIndex("other_occ_country"));
                    model.skills = c.getString(c.getColumnIndex("skills"));
                    model.otherSkills = c.getString(c.getColumnIndex("other_skills"));
                    model.bankAcc = c.getString(c.getColumnIndex("bank_acc"));
                    model.healthCondition = c.getString(c.getColumnIndex("health_condition"));
                    model.differentCapacity = c.getString(c.getColumnIndex("different_capacity"));
                    model.disabilityId = c.getString(c.getColumnIndex("disability_id"));
                    model.lifelongDisease = c.getString(c.getColumnIndex("lifelong_disease"));
                    model.lifeInsurance = c.getString(c.getColumnIndex("life_insurance"));
                    model.registeredIdentificationType = c.getString(c.getColumnIndex("registered_identification_type"));
                    model.idCard = c.getString(c.getColumnIndex("id_card"));
                    model.regIdNo = c.getString(c.getColumnIndex("reg_id_no"));
                    model.regIssueDate = c.getString(c.getColumnIndex("reg_issue_date"));
                    model.regDistrict = c.getString(c.getColumnIndex("reg_district"));
                    model.socialSecurityId = c.getString(c.getColumnIndex("social_security_id"));
                    model.maritalStatus = c.getString(c.getColumnIndex("marital_status"));
                    model.marriageYear = c.getString(c.getColumnIndex("marriage_year"));
                    model.intercasteStatus = c.getString(c.getColumnIndex("intercaste_status"));
                    model.intercasteEthnicity = c.getString(c.getColumnIndex("intercaste_ethnicity"));
                    model.otherIntercasteEthnicity = c.getString(c.getColumnIndex("other_intercaste_ethnicity"));
                    model.familyPlanning = c.getString(c.getColumnIndex("family_planning"));
                    model.orgInvolvement = c.getString(c.getColumnIndex("org_involvement"));
                    model.trainings = c.getString(c.getColumnIndex("trainings"));
                    model.politicalInvolvement = c.getString(c.getColumnIndex("political_involvement"));
                    model.savingSector = c.getString(c.getColumnIndex("saving_sector"));

                    arraylistColumns.add(model);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return arraylistColumns;
    }

    //child labour data getter
    public ArrayList<ChildLabourModel> getChildLabourDetails(String house_no) {
        // Gives one ChildLabourModel per row with this house_no, and an empty list when there is
        // none. Each name looked up below must match the CREATE statement exactly.
        ArrayList<ChildLabourModel> arraylistColumns = new ArrayList<>();
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_CHILD_LABOUR + " WHERE house_no=?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(house_no)});

        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {

                    ChildLabourModel model = new ChildLabourModel();

                    model.uuid = c.getString(c.getColumnIndex("uuid"));
                    model.houseNo = c.getString(c.getColumnIndex("house_no"));
                    model.childLabourStatus = c.getString(c.getColumnIndex("child_labour_status"));
                    model.clMaleNo = c.getString(c.getColumnIndex("cl_male_no"));
                    model.clFemaleNo = c.getString(c.getColumnIndex("cl_female_no"));
                    model.childLabourDoneStatus = c.getString(c.getColumnIndex("child_labour_done_status"));
                    model.cldMaleNo = c.getString(c.getColumnIndex("cld_male_no"));
                    model.cldFemaleNo = c.getString(c.getColumnIndex("cld_female_no"));
                    model.badHabbitStatus = c.getString(c.getColumnIndex("bad_habbit_status"));
                    model.badHabbit = c.getString(c.getColumnIndex("bad_habbit"));
                    model.migrationWithin10 = c.getString(c.getColumnIndex("migration_within_10"));
                    model.migrationAreaType = c.getString(c.getColumnIndex("migration_area_type"));
                    model.migrationFrom = c.getString(c.getColumnIndex("migration_from"));
                    model.migrationCause = c.getString(c.getColumnIndex("migration_cause"));
                    model.famDecision = c.getString(c.getColumnIndex("fam_decision"));


                    arraylistColumns.add(model);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return arraylistColumns;
    }


    //Get table value from where column table
    public ArrayList<String> getTableDataUsingWhere(String tableName, String columnValue, String where, String whereValue) {
        // Returns one column's values, one list entry per matching row in ascending id order. A
        // NULL cell becomes a null entry, and no match gives an empty list. Example: rows with id
        // 1 and 3 both having house_no 5, with names X and Y, give [X, Y].
        ArrayList<String> arraylistColumns = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<String> array = new ArrayList<>();

        // columnValue is used twice, in the SELECT and as the name looked up in the cursor, so it
        // has to be a bare column name. An expression or alias text would not be found by
        // getColumnIndex.
        String selectQuery = "SELECT " + columnValue + " FROM " + tableName + " WHERE " + where + "=? ORDER BY id ASC";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(whereValue)});

        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {

                    array.add(c.getString(c.getColumnIndex(columnValue)));

                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return array;
    }

    //get column data
    public String getColumnValue(String tableName, String columnName) {
        // Returns the named column from the last row the cursor reaches. With no ORDER BY, SQLite
        // does not promise which row that is, so the result is pinned down only when the table
        // holds a single row. An empty table returns the empty string.
        String value = "";
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + tableName;
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    value = c.getString(c.getColumnIndex(columnName));

                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return value;
    }

    //count the non-empty values of a column
    public int getTableValueCount(String tableName, String column) {
        ArrayList<String> arraylistColumns = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<String> array = new ArrayList<>();

        // Reads the column for every row and counts the cells that are neither NULL nor the empty
        // string. Example: cells 3, NULL, empty and 0 give a count of 2, since the text 0 is not
        // empty.
        String selectQuery = "SELECT " + column + " FROM " + tableName + " ORDER BY id ASC";
        Cursor c = db.rawQuery(selectQuery, null);
        int count = 0;

        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {

                    String value = c.getString(c.getColumnIndex(column));
                    // The null test runs first so that equals is never called on a null reference.
                    if (value != null) {
                        if (!value.equals("")) {
                            ++count;
                        }
                    }
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return count;

    }

    /**
     * Deletes every row but keeps the table and its AUTOINCREMENT counter, so ids keep rising:
     * after emptying a table whose last id was 7, the next insert gets 8. Any error, such as an
     * unknown table name, is printed and swallowed, so the caller gets no signal either way.
     */
    public void emptyTable(String tableName) {

        try {

            SQLiteDatabase db = this.getWritableDatabase();
            // tableName is pasted in unquoted, so it must be a plain table name such as one of the
            // constants above.
            db.execSQL("delete from " + tableName);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes all rows of tableName, then removes the member table's entry from sqlite_sequence,
     * where SQLite keeps AUTOINCREMENT counters. With that entry gone and the table empty, the
     * next member row gets id 1 again.
     */
    public void emptyMemberDetails(String tableName) {

        try {

            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + tableName);
            // The entry removed always belongs to TABLE_MEMBER_DETAIL, whatever tableName was
            // passed. If tableName names another table, the member table's counter is reset while
            // its rows stay, and new member ids then follow the highest id still in it.
            db.execSQL("delete from sqlite_sequence where name='" + TABLE_MEMBER_DETAIL + "'");
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the rows whose whereColumn equals value. longForQuery returns the first column of the
     * first result row, which for COUNT(*) is the count, and 0 when nothing matches.
     */
    public int getRowCountFromValue(String tableName, String whereColumn, String value) {
        SQLiteDatabase db = this.getReadableDatabase();

        long rowCount = DatabaseUtils.longForQuery(db, "SELECT COUNT (*) FROM " + tableName + " WHERE " + whereColumn + "=?", new String[]{value});

        db.close();
        // The (int) cast keeps the low 32 bits, so a count above Integer.MAX_VALUE would wrap
        // around.
        return (int) rowCount;
    }

    /**
     * Both conditions must hold, joined with AND. Example: house_no 5 and gender F on the member
     * table counts only the rows of household 5 whose gender cell is exactly F.
     */
    public int getRowCountFromTwoValues(String tableName, String whereColumn, String value, String additionalWhereColumn, String additionalValue) {
        SQLiteDatabase db = this.getReadableDatabase();

        long rowCount = DatabaseUtils.longForQuery(db, "SELECT COUNT (*) FROM " + tableName + " WHERE " + whereColumn + "=?" + " AND " + additionalWhereColumn + "=?", new String[]{value, additionalValue});

        db.close();
        return (int) rowCount;
    }

    /**
     * Runs the same query as getRowCountFromValue, with the arguments in the same order under
     * different names.
     */
    public int getTableColumnValueCount(String tableName, String column, String value) {
        SQLiteDatabase db = this.getReadableDatabase();
        long rowCount = DatabaseUtils.longForQuery(db, "SELECT COUNT (*) FROM " + tableName + " WHERE " + column + "=?", new String[]{value});

        db.close();
        return (int) rowCount;
    }

    /**
     * Works like getTableDataUsingWhere but has no ORDER BY, so the list comes in whatever order
     * SQLite returns. For the same lookup reason, selectColumn must be a bare column name.
     */
    public ArrayList<String> getArrayOfColumnValueWithCondition(String selectColumn, String tableName, String where, String whereValue) {

        ArrayList<String> array = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT " + selectColumn + " FROM " + tableName + " WHERE " + where + "=?", new String[]{whereValue});
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    String value = cursor.getString(cursor.getColumnIndex(selectColumn));
                    array.add(value);
                } while (cursor.moveToNext());
            }
        }

        cursor.close();
        db.close();
        return array;
    }

    /**
     * Counts every row of tableName, and an empty table gives 0. tableName is pasted into the SQL
     * and must be a plain table name.
     */
    public int getRowCount(String tableName) {
        SQLiteDatabase db = this.getReadableDatabase();

        long rowCount = DatabaseUtils.longForQuery(db, "SELECT COUNT (*) FROM " + tableName, null);

        db.close();
        return (int) rowCount;
    }

    //economic details getter
    public ArrayList<EconomicModel> getEconomicDetails(String house_no) {
        // Reads each economic column of every row with this house_no into its own EconomicModel.
        // The names must match the CREATE statement, including jau_profit, which files upgraded
        // from version 1 get from onUpgrade.
        ArrayList<EconomicModel> arraylistColumns = new ArrayList<>();
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_ECONOMIC_DETAIL + " WHERE house_no=?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(house_no)});

        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {

                    EconomicModel model = new EconomicModel();

                    model.uuid = c.getString(c.getColumnIndex("uuid"));
                    model.houseNo = c.getString(c.getColumnIndex("house_no"));
                    model.famMainOccupation = c.getString(c.getColumnIndex("fam_main_occupation"));
                    model.propertyStatus = c.getString(c.getColumnIndex("property_status"));
                    model.propertyLocation = c.getString(c.getColumnIndex("property_location"));
                    model.malePropertyArea = c.getString(c.getColumnIndex("male_property_area"));
                    model.femalePropertyArea = c.getString(c.getColumnIndex("female_property_area"));
                    model.fieldLand = c.getString(c.getColumnIndex("field_land"));
                    model.gardeningLand = c.getString(c.getColumnIndex("gardening_land"));
                    model.denseLand = c.getString(c.getColumnIndex("dense_land"));
                    model.slopeLand = c.getString(c.getColumnIndex("slope_land"));
                    model.forestLand = c.getString(c.getColumnIndex("forest_land"));
                    model.selfEarnedArea = c.getString(c.getColumnIndex("self_earned_area"));
                    model.contractArea = c.getString(c.getColumnIndex("contract_area"));
                    model.rentedArea = c.getString(c.getColumnIndex("rented_area"));
                    model.denseArea = c.getString(c.getColumnIndex("dense_area"));
                    model.slopeBarrierArea = c.getString(c.getColumnIndex("slope_barrier_area"));
                    model.privateForestArea = c.getString(c.getColumnIndex("private_forest_area"));
                    model.otherLandStatus = c.getString(c.getColumnIndex("other_land_status"));
                    model.otherLandEarned = c.getString(c.getColumnIndex("other_land_earned"));
                    model.otherLandRented = c.getString(c.getColumnIndex("other_land_rented"));
                    model.selfFarmingStatus = c.getString(c.getColumnIndex("self_farming_status"));
                    model.selfFarmingProcedure = c.getString(c.getColumnIndex("self_farming_procedure"));
                    model.manureUsed = c.getString(c.getColumnIndex("manure_used"));
                    model.pesticidesUsed = c.getString(c.getColumnIndex("pesticides_used"));
                    model.irrigationLand = c.getString(c.getColumnIndex("irrigation_land"));
                    model.dhanProfit = c.getString(c.getColumnIndex("dhan_profit"));
                    model.makaiProfit = c.getString(c.getColumnIndex("makai_profit"));
                    model.kodoProfit = c.getString(c.getColumnIndex("kodo_profit"));
                    model.gahunProfit = c.getString(c.getColumnIndex("gahun_profit"));
                    model.phapharProfit = c.getString(c.getColumnIndex("phaphar_profit"));
                    model.jauProfit = c.getString(c.getColumnIndex("jau_profit"));
                    model.otherCropProfit = c.getString(c.getColumnIndex("other_crop_profit"));
                    model.oilseedProfit = c.getString(c.getColumnIndex("oilseed_profit"));
                    model.pulsecropProfit = c.getString(c.getColumnIndex("pulsecrop_profit"));
                    model.freshVegProfit = c.getString(c.getColumnIndex("fresh_veg_profit"));
                    model.aluProfit = c.getString(c.getColumnIndex("alu_profit"));
                    model.spicecropProfit = c.getString(c.getColumnIndex("spicecrop_profit"));
                    model.fruitProfit = c.getString(c.getColumnIndex("fruit_profit"));
                    model.kandamulProfit = c.getString(c.getColumnIndex("kandamul_profit"));
                    model.otherAgriName = c.getString(c.getColumnIndex("other_agri_name"));
                    model.otherAgriProfit = c.getString(c.getColumnIndex("other_agri_profit"));
                    model.otherAgriUnit = c.getString(c.getColumnIndex("other_agri_unit"));
                    model.localCowNo = c.getString(c.getColumnIndex("local_cow_no"));
                    model.hybridCowNo = c.getString(c.getColumnIndex("hybrid_cow_no"));
                    model.localBuffaloNo = c.getString(c.getColumnIndex("local_buffalo_no"));
                    model.hybridBuffaloNo = c.getString(c.getColumnIndex("hybrid_buffalo_no"));
                    model.localGoatNo = c.getString(c.getColumnIndex("local_goat_no"));
                    model.hybridGoatNo = c.getString(c.getColumnIndex("hybrid_goat_no"));
                    model.localSheepNo = c.getString(c.getColumnIndex("local_sheep_no"));
                    model.hybridSheepNo = c.getString(c.getColumnIndex("hybrid_sheep_no"));
                    model.localPigNo = c.getString(c.getColumnIndex("local_pig_no"));
                    model.hybridPigNo = c.getString(c.getColumnIndex("hybrid_pig_no"));
                    model.otherAnimal = c.getString(c.getColumnIndex("other_animal"));
                    model.otherAnimalNo = c.getString(c.getColumnIndex("other_animal_no"));
                    model.localHenNo = c.getString(c.getColumnIndex("local_hen_no"));
                    model.hybridHenNo = c.getString(c.getColumnIndex("hybrid_hen_no"));
                    model.pigeonNo = c.getString(c.getColumnIndex("pigeon_no"));
                    model.fishPondNo = c.getString(c.getColumnIndex("fish_pond_no"));
                    model.beekeepingNo = c.getString(c.getColumnIndex("beekeeping_no"));
                    model.otherBird = c.getString(c.getColumnIndex("other_bird"));
                    model.otherBirdNo = c.getString(c.getColumnIndex("other_bird_no"));
                    model.milkAmt = c.getString(c.getColumnIndex("milk_amt"));
                    model.gheeAmt = c.getString(c.getColumnIndex("ghee_amt"));
                    model.otherDairyAmt = c.getString(c.getColumnIndex("other_dairy_amt"));
                    model.meatAmt = c.getString(c.getColumnIndex("meat_amt"));
                    model.manureAmt = c.getString(c.getColumnIndex("manure_amt"));
                    model.urineAmt = c.getString(c.getColumnIndex("urine_amt"));
                    model.woolAmt = c.getString(c.getColumnIndex("wool_amt"));
                    model.eggAmt = c.getString(c.getColumnIndex("egg_amt"));
                    model.fishAmt = c.getString(c.getColumnIndex("fish_amt"));
                    model.honeyAmt = c.getString(c.getColumnIndex("honey_amt"));
                    model.otherAmt = c.getString(c.getColumnIndex("other_amt"));
                    model.agricultureIncome = c.getString(c.getColumnIndex("agriculture_income"));
                    model.businessIncome = c.getString(c.getColumnIndex("business_income"));
                    model.jobIncome = c.getString(c.getColumnIndex("job_income"));
                    model.allowanceIncome = c.getString(c.getColumnIndex("allowance_income"));
                    model.foreignEmploymentIncome = c.getString(c.getColumnIndex("foreign_employment_income"));
                    model.laborIncome = c.getString(c.getColumnIndex("labor_income"));
                    model.rentIncome = c.getString(c.getColumnIndex("rent_income"));
                    model.investmentIncome = c.getString(c.getColumnIndex("investment_income"));
                    model.otherIncome = c.getString(c.getColumnIndex("other_income"));
                    model.foodExpense = c.getString(c.getColumnIndex("food_expense"));
                    model.clothingExpense = c.getString(c.getColumnIndex("clothing_expense"));
                    model.educationExpense = c.getString(c.getColumnIndex("education_expense"));
                    model.healthExpense = c.getString(c.getColumnIndex("health_expense"));
                    model.festivalExpense = c.getString(c.getColumnIndex("festival_expense"));
                    model.householdExpense = c.getString(c.getColumnIndex("household_expense"));
                    model.agriculturalExpense = c.getString(c.getColumnIndex("agricultural_expense"));
                    model.installmentPaymentExpense = c.getString(c.getColumnIndex("installment_payment_expense"));
                    model.otherExpense = c.getString(c.getColumnIndex("other_expense"));
                    model.remittanceUsage = c.getString(c.getColumnIndex("remittance_usage"));
                    model.famInvestment = c.getString(c.getColumnIndex("fam_investment"));
                    model.monthsSelfSustainable = c.getString(c.getColumnIndex("months_self_sustainable"));
                    model.loanStatus = c.getString(c.getColumnIndex("loan_status"));
                    model.loanFrom = c.getString(c.getColumnIndex("loan_from"));
                    model.monthsSelfSustainable = c.getString(c.getColumnIndex("months_self_sustainable"));
                    model.loanPurpose = c.getString(c.getColumnIndex("loan_purpose"));


                    arraylistColumns.add(model);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return arraylistColumns;
    }

    //safety details getter
    public ArrayList<SafetyModel> getSafetyDetails(String house_no) {
        // Gives one SafetyModel per row with this house_no. The fields are read grouped by hazard
        // in an order that differs from the CREATE statement, which does not matter because each
        // lookup is by name.
        ArrayList<SafetyModel> arraylistColumns = new ArrayList<>();
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_SAFETY_DETAIL + " WHERE house_no=?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(house_no)});

        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {

                    SafetyModel model = new SafetyModel();

                    model.uuid = c.getString(c.getColumnIndex("uuid"));
                    model.houseNo = c.getString(c.getColumnIndex("house_no"));
                    model.deathByFlood = c.getString(c.getColumnIndex("death_by_flood"));
                    model.injuredByFlood = c.getString(c.getColumnIndex("injured_by_flood"));
                    model.houseDestroyedByFlood = c.getString(c.getColumnIndex("house_destroyed_by_flood"));
                    model.landDestroyedByFlood = c.getString(c.getColumnIndex("land_destroyed_by_flood"));
                    model.grainsDestroyedByFlood = c.getString(c.getColumnIndex("grains_destroyed_by_flood"));
                    model.livestockDestroyedByFlood = c.getString(c.getColumnIndex("livestock_destroyed_by_flood"));
                    model.propertyDestroyedByFlood = c.getString(c.getColumnIndex("property_destroyed_by_flood"));
                    model.otherDestructionByFlood = c.getString(c.getColumnIndex("other_destruction_by_flood"));
                    model.deathBySteal = c.getString(c.getColumnIndex("death_by_steal"));
                    model.injuredBySteal = c.getString(c.getColumnIndex("injured_by_steal"));
                    model.grainsDestroyedBySteal = c.getString(c.getColumnIndex("grains_destroyed_by_steal"));
                    model.livestockDestroyedBySteal = c.getString(c.getColumnIndex("livestock_destroyed_by_steal"));
                    model.propertyDestroyedBySteal = c.getString(c.getColumnIndex("property_destroyed_by_steal"));
                    model.gadiBySteal = c.getString(c.getColumnIndex("gadi_by_steal"));
                    model.otherDestructionBySteal = c.getString(c.getColumnIndex("other_destruction_by_steal"));
                    model.deathByAnimals = c.getString(c.getColumnIndex("death_by_animals"));
                    model.injuredByAnimals = c.getString(c.getColumnIndex("injured_by_animals"));
                    model.houseDestroyedByAnimals = c.getString(c.getColumnIndex("house_destroyed_by_animals"));
                    model.grainsDestroyedByAnimals = c.getString(c.getColumnIndex("grains_destroyed_by_animals"));
                    model.livestockDestroyedByAnimals = c.getString(c.getColumnIndex("livestock_destroyed_by_animals"));
                    model.otherDestructionByAnimals = c.getString(c.getColumnIndex("other_destruction_by_animals"));
                    model.deathByHail = c.getString(c.getColumnIndex("death_by_hail"));
                    model.injuredByHail = c.getString(c.getColumnIndex("injured_by_hail"));
                    model.houseDestroyedByHail = c.getString(c.getColumnIndex("house_destroyed_by_hail"));
                    model.grainsDestroyedByHail = c.getString(c.getColumnIndex("grains_destroyed_by_hail"));
                    model.livestockDestroyedByHail = c.getString(c.getColumnIndex("livestock_destroyed_by_hail"));
                    model.otherDestructionByHail = c.getString(c.getColumnIndex("other_destruction_by_hail"));
                    model.deathByEarthquake = c.getString(c.getColumnIndex("death_by_earthquake"));
                    model.injuredByEarthquake = c.getString(c.getColumnIndex("injured_by_earthquake"));
                    model.houseDestroyedByEarthquake = c.getString(c.getColumnIndex("house_destroyed_by_earthquake"));
                    model.livestockDestroyedByEarthquake = c.getString(c.getColumnIndex("livestock_destroyed_by_earthquake"));
                    model.propertyDestroyedByEarthquake = c.getString(c.getColumnIndex("property_destroyed_by_earthquake"));
                    model.otherDestructionByEarthquake = c.getString(c.getColumnIndex("other_destruction_by_earthquake"));
                    model.deathByWind = c.getString(c.getColumnIndex("death_by_wind"));
                    model.injuredByWind = c.getString(c.getColumnIndex("injured_by_wind"));
                    model.houseDestroyedByWind = c.getString(c.getColumnIndex("house_destroyed_by_wind"));
                    model.grainsDestroyedByWind = c.getString(c.getColumnIndex("grains_destroyed_by_wind"));
                    model.livestockDestroyedByWind = c.getString(c.getColumnIndex("livestock_destroyed_by_wind"));
                    model.otherDestructionByWind = c.getString(c.getColumnIndex("other_destruction_by_wind"));
                    model.starvationDueToDrought = c.getString(c.getColumnIndex("starvation_due_to_drought"));
                    model.grainsDestroyedByDrought = c.getString(c.getColumnIndex("grains_destroyed_by_drought"));
                    model.livestockDestroyedByDrought = c.getString(c.getColumnIndex("livestock_destroyed_by_drought"));
                    model.otherDestructionByDrought = c.getString(c.getColumnIndex("other_destruction_by_drought"));
                    model.deathByFire = c.getString(c.getColumnIndex("death_by_fire"));
                    model.injuredByFire = c.getString(c.getColumnIndex("injured_by_fire"));
                    model.houseDestroyedByFire = c.getString(c.getColumnIndex("house_destroyed_by_fire"));
                    model.grainsDestroyedByFire = c.getString(c.getColumnIndex("grains_destroyed_by_fire"));
                    model.livestockDestroyedByFire = c.getString(c.getColumnIndex("livestock_destroyed_by_fire"));
                    model.propertyDestroyedByFire = c.getString(c.getColumnIndex("property_destroyed_by_fire"));
                    model.otherDestructionByFire = c.getString(c.getColumnIndex("other_destruction_by_fire"));
                    model.deathByEpidemic = c.getString(c.getColumnIndex("death_by_epidemic"));
                    model.sickDueToEpidemic = c.getString(c.getColumnIndex("sick_due_to_epidemic"));
                    model.livestockDestroyedByEpidemic = c.getString(c.getColumnIndex("livestock_destroyed_by_epidemic"));
                    model.otherDestructionByEpidemic = c.getString(c.getColumnIndex("other_destruction_by_epidemic"));
                    model.deathByOther = c.getString(c.getColumnIndex("death_by_other"));
                    model.sickDueToOther = c.getString(c.getColumnIndex("sick_due_to_other"));
                    model.propertyDestroyedByOther = c.getString(c.getColumnIndex("property_destroyed_by_other"));
                    model.propertyInsuranceStatus = c.getString(c.getColumnIndex("property_insurance_status"));
                    model.propertyInsurance = c.getString(c.getColumnIndex("property_insurance"));
                    model.preparednessForFlood = c.getString(c.getColumnIndex("preparedness_for_flood"));
                    model.preparednessForAnimals = c.getString(c.getColumnIndex("preparedness_for_animals"));
                    model.preparednessForHail = c.getString(c.getColumnIndex("preparedness_for_hail"));
                    model.preparednessForEarthquake = c.getString(c.getColumnIndex("preparedness_for_earthquake"));
                    model.preparednessForWind = c.getString(c.getColumnIndex("preparedness_for_wind"));
                    model.preparednessForDrought = c.getString(c.getColumnIndex("preparedness_for_drought"));
                    model.preparednessForFire = c.getString(c.getColumnIndex("preparedness_for_fire"));
                    model.preparednessForEpidemic = c.getString(c.getColumnIndex("preparedness_for_epidemic"));
                    model.famConflictStatus = c.getString(c.getColumnIndex("fam_conflict_status"));
                    model.fcDeath = c.getString(c.getColumnIndex("fc_death"));
                    model.fcInjured = c.getString(c.getColumnIndex("fc_injured"));
                    model.fcDisappeared = c.getString(c.getColumnIndex("fc_disappeared"));
                    model.fcPropertyDestroyed = c.getString(c.getColumnIndex("fc_property_destroyed"));
                    model.fcIssue = c.getString(c.getColumnIndex("fc_issue"));
                    model.fcDisplaced = c.getString(c.getColumnIndex("fc_displaced"));
                    model.fcSexualAbuse = c.getString(c.getColumnIndex("fc_sexual_abuse"));

                    arraylistColumns.add(model);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return arraylistColumns;
    }

    //family source details getter
    public ArrayList<FamilySourceModel> getFamilySourceDetails(String house_no) {
        // Gives one FamilySourceModel per matching row. Every housing, appliance and vehicle
        // answer, counts included, is copied as text.
        ArrayList<FamilySourceModel> arraylistColumns = new ArrayList<>();
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_FAMILY_SOURCE_DETAIL + " WHERE house_no=?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(house_no)});

        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {

                    FamilySourceModel model = new FamilySourceModel();

                    model.uuid = c.getString(c.getColumnIndex("uuid"));
                    model.houseNo = c.getString(c.getColumnIndex("house_no"));
                    model.famHouseStatus = c.getString(c.getColumnIndex("fam_house_status"));
                    model.fhInsidePalika = c.getString(c.getColumnIndex("fh_inside_palika"));
                    model.fhInsideDistrict = c.getString(c.getColumnIndex("fh_inside_district"));
                    model.fhInsideCapital = c.getString(c.getColumnIndex("fh_inside_capital"));
                    model.fhOther = c.getString(c.getColumnIndex("fh_other"));
                    model.fhPalikaOwner = c.getString(c.getColumnIndex("fh_palika_owner"));
                    model.fhDistrictOwner = c.getString(c.getColumnIndex("fh_district_owner"));
                    model.fhCapitalOwner = c.getString(c.getColumnIndex("fh_capital_owner"));
                    model.fhOtherOwner = c.getString(c.getColumnIndex("fh_other_owner"));
                    model.fhMain = c.getString(c.getColumnIndex("fh_main"));
                    model.fhMaterial = c.getString(c.getColumnIndex("fh_material"));
                    model.fhRoof = c.getString(c.getColumnIndex("fh_roof"));
                    model.fhStorey = c.getString(c.getColumnIndex("fh_storey"));
                    model.fhLightSource = c.getString(c.getColumnIndex("fh_light_source"));
                    model.fhFuel = c.getString(c.getColumnIndex("fh_fuel"));
                    model.fhWoodSource = c.getString(c.getColumnIndex("fh_wood_source"));
                    model.separateKitchen = c.getString(c.getColumnIndex("separate_kitchen"));
                    model.mainStove = c.getString(c.getColumnIndex("main_stove"));
                    model.houseNoBeforeEarthquake = c.getString(c.getColumnIndex("house_no_before_earthquake"));
                    model.noOfHouseWithCompensation = c.getString(c.getColumnIndex("no_of_house_with_compensation"));
                    model.houseCompensated = c.getString(c.getColumnIndex("house_compensated"));
                    model.washingMachineNo = c.getString(c.getColumnIndex("washing_machine_no"));
                    model.freezeNo = c.getString(c.getColumnIndex("freeze_no"));
                    model.solarNo = c.getString(c.getColumnIndex("solar_no"));
                    model.vacuumNo = c.getString(c.getColumnIndex("vacuum_no"));
                    model.otherAppliance = c.getString(c.getColumnIndex("other_appliance"));
                    model.radioNo = c.getString(c.getColumnIndex("radio_no"));
                    model.tvNo = c.getString(c.getColumnIndex("tv_no"));
                    model.noOfPhone = c.getString(c.getColumnIndex("no_of_phone"));
                    model.noOfMobile = c.getString(c.getColumnIndex("no_of_mobile"));
                    model.compNo = c.getString(c.getColumnIndex("comp_no"));
                    model.internetService = c.getString(c.getColumnIndex("internet_service"));
                    model.otherEquipment = c.getString(c.getColumnIndex("other_equipment"));
                    model.cycleNo = c.getString(c.getColumnIndex("cycle_no"));
                    model.bikeNo = c.getString(c.getColumnIndex("bike_no"));
                    model.lightVehicleNo = c.getString(c.getColumnIndex("light_vehicle_no"));
                    model.publicTransportationNo = c.getString(c.getColumnIndex("public_transportation_no"));
                    model.publicVehicleNo = c.getString(c.getColumnIndex("public_vehicle_no"));

                    arraylistColumns.add(model);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return arraylistColumns;
    }

    //water sanitation details table getter
    public ArrayList<WaterSanitationModel> getWaterSanitationDetails(String house_no) {
        // Gives one WaterSanitationModel per row with this house_no, and an empty list when none
        // matches.
        ArrayList<WaterSanitationModel> arraylistColumns = new ArrayList<>();
        ContentValues values = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_WATER_SANITATION_DETAIL + " WHERE house_no=?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(house_no)});

        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {

                    WaterSanitationModel model = new WaterSanitationModel();

                    model.uuid = c.getString(c.getColumnIndex("uuid"));
                    model.houseNo = c.getString(c.getColumnIndex("house_no"));
                    model.healthProblemInLast3 = c.getString(c.getColumnIndex("health_problem_in_last_3"));
                    model.hpInitialDestination = c.getString(c.getColumnIndex("hp_initial_destination"));
                    model.vaccineBelow2yr = c.getString(c.getColumnIndex("vaccine_below_2yr"));
                    model.pregnancyStatusIn2 = c.getString(c.getColumnIndex("pregnancy_status_in_2"));
                    model.pregnantCheckupStatus = c.getString(c.getColumnIndex("pregnant_checkup_status"));
                    model.pregnantCheckupReason = c.getString(c.getColumnIndex("pregnant_checkup_reason"));
                    model.pregnantCheckupTimes = c.getString(c.getColumnIndex("pregnant_checkup_times"));
                    model.birthingPlace = c.getString(c.getColumnIndex("birthing_place"));
                    model.mainWaterSource = c.getString(c.getColumnIndex("main_water_source"));
                    model.timeForWaterTransportation = c.getString(c.getColumnIndex("time_for_water_transportation"));
                    model.waterPurified = c.getString(c.getColumnIndex("water_purified"));
                    model.waterPurifierUsed = c.getString(c.getColumnIndex("water_purifier_used"));
                    model.toiletCondition = c.getString(c.getColumnIndex("toilet_condition"));
                    model.sanitationStatus = c.getString(c.getColumnIndex("sanitation_status"));
                    model.wasteManaged = c.getString(c.getColumnIndex("waste_managed"));

                    arraylistColumns.add(model);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return arraylistColumns;
    }

    //function to copy the db file
    public boolean exportDB(String uuid) {

        // Copies the raw database file byte for byte into external storage. This method never
        // opens the database itself, so the copy is the file as the last closed connection left
        // it.
        File sd = Environment.getExternalStorageDirectory();
        FileChannel source;
        FileChannel destination;
        String backupDBPath = uuid + ".db";

        // The backup goes to <external storage>/DRPC_Survey_2/<uuid>/<uuid>.db. The result of
        // mkdirs is not checked. If the folder cannot be created, the FileOutputStream below
        // throws and the catch prints the trace and returns false.
        File folder = new File(sd + "/DRPC_Survey_2/" + uuid);

        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The live file of KEY_DATABASE_NAME, wherever the context keeps its databases.
        File currentDB = context.getDatabasePath(KEY_DATABASE_NAME);
        File backupDB = new File(sd + "/DRPC_Survey_2/" + uuid + "/", backupDBPath);
        try {
            // If the database file has never been created, FileInputStream throws
            // FileNotFoundException, which is an IOException, and the method returns false.
            source = new FileInputStream(currentDB).getChannel();
            // FileOutputStream truncates an existing file, so exporting the same uuid twice
            // replaces the earlier copy.
            destination = new FileOutputStream(backupDB).getChannel();
            // transferFrom writes starting at position 0 of the destination and asks for the whole
            // source size. The fresh input channel starts at position 0, so the copy begins at the
            // first byte.
            destination.transferFrom(source, 0, source.size());
            source.close();
            destination.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    //delete the rows whose column matches the given value
    public boolean deleteMemberId(String tableName, String column, String value) {
        // Works on any table and column given. Example: the member table, column house_no and
        // value 5 removes every member row of household 5.
        boolean result = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // column is placed into the SQL text; value is bound.
            // The method returns true only when at least one row was deleted. An exception is
            // printed and the method returns false.
            if (db.delete(tableName, column + "=?", new String[]{value}) > 0) {
                result = true;
            }

            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //numeric part after "_" of the highest member_id
    public int fetchLastId(String tableName) {
        // An empty table returns 0: moveToFirst fails, so lastId keeps this starting value.
        int lastId = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        // member_id is text, so ORDER BY sorts on the number after its "_": of "X_9" and "X_10",
        // "X_10" sorts higher, so 10 is returned.
        String selectQuery = "SELECT member_id from " + tableName + " order by CAST(substr(member_id, instr(member_id, '_') + 1) AS INTEGER)" +
                " DESC limit 1";
        // When member_id has no underscore, instr returns 0 and substr starts at the first
        // character, so the whole id is cast. Text that does not begin with digits casts to 0 and
        // sorts lowest.
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // split takes the text between the first and second underscore, so the top
                // member_id must have an underscore followed by digits: for X_10 that gives 10. An
                // id with no underscore has no element at index 1, and text that is not digits
                // makes parseInt throw. Neither exception is caught here.
                String idVal = cursor.getString(0).split("_")[1];
                lastId = Integer.parseInt(idVal);
            }
            cursor.close();
        }

        db.close();
        return lastId;
    }
}
