/*
 * Keeps a local SQLite store of reference lists: mostly two-column (id, type) lookup tables, plus
 * province, district, municipality and sabik_vdc tables with their own columns. These tables are
 * filled in bulk and read back as model lists or single values. SQLiteOpenHelper runs onCreate
 * when the file is new and onUpgrade when the stored version is below KEY_DATABASE_VERSION. Both
 * use CREATE TABLE IF NOT EXISTS, so running creation again only adds tables that are missing. A
 * refresh is emptyTable or an emptyX method, then insertServerData or insertData in one
 * transaction, then getTableData, a location getter or getRespectiveValue. Every read, emptyX and
 * single insert closes the shared database before returning, while the batch inserts leave it
 * open.
 */
package np.com.softwel.hhsurvey_2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * One helper per instance for the file hhs2_internal.db. SQLiteOpenHelper caches one
 * SQLiteDatabase per instance, so a close() in one method makes the next getWritableDatabase call
 * reopen the file.
 */
public class InternalDatabase extends SQLiteOpenHelper {

    /**
     * File name under the app's database directory; changing it starts a new, empty store and
     * nothing here removes the old file.
     */
    private static final String KEY_DATABASE_NAME = "hhs2_internal.db";
    /**
     * Schema version written into the file. On open, a new file runs onCreate and a file with a
     * lower version runs onUpgrade. For example, a file at version 3 opened with 5 runs the case 3
     * branch. Raising this number is what makes existing installs go through onUpgrade.
     */
    private static final int KEY_DATABASE_VERSION = 5;

    /**
     * Table names shared by the DDL in onCreate and onUpgrade and by the generic insert, empty and
     * read methods; the string value, not the constant name, is the table on disk.
     */
    public static final String TABLE_PROVINCE = "province";
    public static final String TABLE_DISTRICTS = "districts";
    public static final String TABLE_MUNICIPALITY = "municipality";
    public static final String TABLE_SABIK_VDC = "sabik_vdc";
    public static final String TABLE_TIME_TO_ROAD = "time_to_road";
    public static final String TABLE_ETHNIC_GROUP = "ethnicity_groups";
    public static final String TABLE_INFORMER_RELATION_WITH_HEAD = "informer_relation";
    public static final String TABLE_ETHNICITY = "ethnicity";
    public static final String TABLE_RELIGION = "religion";
    public static final String TABLE_MOTHER_TONGUE = "mother_tongue";
    public static final String TABLE_GENDER_TYPE = "gender_type";
    public static final String TABLE_RELATIONSHIP_TYPE = "relationship_type";
    public static final String TABLE_EDUCATION_TYPE = "education_type";
    public static final String TABLE_OCCUPATION_TYPE = "occupation_type";
    public static final String TABLE_OCCUPATION_LOCATION_TYPE = "occupation_location_type";
    public static final String TABLE_SKILLS = "skills";
    public static final String TABLE_DISABLE_TYPE = "disable_type";
    public static final String TABLE_DISABLE_CARD_TYPE = "disable_card_type";
    public static final String TABLE_DISEASES_TYPE = "diseases_type";
    public static final String TABLE_YES_NO = "yes_no";
    public static final String TABLE_ID_TYPE = "id_type";
    public static final String TABLE_SOCIAL_SECURITY_ID_TYPE = "social_security_id_type";
    public static final String TABLE_LOCATION = "location";
    public static final String TABLE_HOUSE_MATERIALS = "house_materials";
    public static final String TABLE_HOUSE_CEILING = "house_celing";
    public static final String TABLE_HOUSE_STORIED = "house_storied";
    public static final String TABLE_ELECTRICITY_SOURCE = "electricity_source";
    public static final String TABLE_FIRE_FUEL = "fire_fuel";
    public static final String TABLE_FIREWOOD_SOURCE = "firewood_source";
    public static final String TABLE_LUT_STOVE = "lut_stove";

    public static final String TABLE_HEALTH_CHECKUP_PLACE = "health_checkup_place";
    public static final String TABLE_NO_VACINATION_REASON = "no_vacination_reason";
    public static final String TABLE_PREGNANCY_TEST_NO = "pregnancy_test_no";
    public static final String TABLE_PREGNANCY_TEST_YES = "pregnancy_test_yes";
    public static final String TABLE_WATER_SOURCE = "water_source";
    public static final String TABLE_TO_WATER_SOURCE = "to_water_source";
    public static final String TABLE_TOILET_TYPE = "toilet_type";
    public static final String TABLE_TOILET_SANITATION = "toilet_sanitation";
    public static final String TABLE_MAIN_OCCUPATION_TYPE = "main_occupation_type";
    public static final String TABLE_WORK_COUNTRIES = "work_countries";
    public static final String TABLE_KRISHI_TECH = "krishi_tech";
    public static final String TABLE_MANURE_TYPE = "manure_type";
    public static final String TABLE_INVESTMENT_SECTOR = "investment_sector";
    public static final String TABLE_FOOD_CAN_LAST = "food_can_last";
    public static final String TABLE_LOAN_FROM = "loan_from";
    public static final String TABLE_LOAN_FOR = "loan_for";
    public static final String TABLE_INSURANCE_FOR = "insurance_for";
    public static final String TABLE_INSTITUTE_TYPE = "institute_type";
    public static final String TABLE_DECISION = "decision";
    public static final String TABLE_FAMILY_PLANNING = "family_planning";
    public static final String TABLE_TRAININGS = "trainings";
    public static final String TABLE_POLITICAL_INVOLVEMENT = "political_involvement";
    public static final String TABLE_SCHOOL_TYPE = "school_type";
    public static final String TABLE_SCHOOL_LEVEL = "school_level";
    public static final String TABLE_MARITAL_STATUS = "marital_status";
    public static final String TABLE_MULTI_MARRIAGE_REASON = "multi_marriage_reason";
    public static final String TABLE_AGAIN_MARRIAGE_REASON = "again_marriage_reason";
    public static final String TABLE_BAD_HABBIT = "bad_habbit";
    /**
     * Constant names and table strings cross here: TABLE_MIGRATION_AREA_TYPE names
     * migration_location and TABLE_MIGRATION_FROM names migration_location_type, so refer to these
     * tables through the constants.
     */
    public static final String TABLE_MIGRATION_AREA_TYPE = "migration_location";
    public static final String TABLE_MIGRATION_FROM = "migration_location_type";

    public static final String TABLE_VACCINE_STATUS = "vactination_status";
    public static final String TABLE_CHILD_BIRTH_PLACE = "child_birth_place";
    public static final String TABLE_WATER_PURIFIED_METHOD = "water_purification";

    public static final String TABLE_WASTE_MANAGED_METHOD = "waste_management";
    public static final String TABLE_PROPERTY_LOCATION = "property_location";
    public static final String TABLE_PESTICIDE_TYPE = "pesticide_type";
    public static final String TABLE_DISASTER_SAFETY_MEASURES = "disaster_safety_measures";
    public static final String TABLE_MIGRATION_CAUSE = "migration_reasons";
    public static final String TABLE_HOUSE_OWNER_TYPE = "house_owner_type";
    public static final String TABLE_SAVING_SECTOR = "saving_sector";
    public static final String TABLE_REMITTANCE_USAGE = "remittance_usage";
    public static final String TABLE_REASON_FOR_NO_SCHOOL = "reason_for_no_school";

    /**
     * source_type is the only lookup table with a third column, main_type, which getSourceType
     * filters on; the main_type table itself is a plain id/type list.
     */
    public static final String TABLE_SOURCE_TYPE = "source_type";
    public static final String TABLE_MAIN_TYPE = "main_type";

    private Context context;

    /**
     * Constructing the helper neither opens nor creates the file; that happens on the first
     * getWritableDatabase call, which is also when onCreate or onUpgrade runs.
     */
    public InternalDatabase(Context context) {
        super(context, KEY_DATABASE_NAME, null, KEY_DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Builds every table with CREATE TABLE IF NOT EXISTS, so the case 5 upgrade branch can reuse
     * it after its drops, and running it on an existing file only adds missing tables. No table
     * has a primary key or unique constraint, so inserting the same id twice stores two rows.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        // All statements share one try. If one throws, the exception is printed and every table
        // after it in this list is skipped. SQLiteOpenHelper still writes the new version once
        // this returns.
        try {
            // The four location tables have their own columns instead of (id, type), so they are
            // read by getProvince, the district and municipality getters and getSabikVdc.
            // getTableData would throw on them because it reads a type column they lack.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PROVINCE + " (id VARCHAR, province_name VARCHAR (128), province_code VARCHAR);");
            // Districts point to provinces through province_code, and municipalities point through
            // both province_code and district_code; getDistricts and getMunicipality filter on
            // exactly these columns.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DISTRICTS + " (id VARCHAR, district_code VARCHAR (128), district_name_nep VARCHAR, province_code VARCHAR);");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MUNICIPALITY + " (id VARCHAR, mun_name_nep VARCHAR (128), mun_code VARCHAR, province_code VARCHAR,district_code VARCHAR);");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SABIK_VDC + " (id VARCHAR, vdc_name VARCHAR (128), ward_no VARCHAR);");

            // Every column is VARCHAR, which gives SQLite TEXT affinity. Numeric ids are stored as
            // text, so ORDER BY id compares them as strings: ids 1, 2 and 10 come back as 1, 10,
            // 2.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ETHNIC_GROUP + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ETHNICITY + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RELIGION + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MOTHER_TONGUE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_GENDER_TYPE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RELATIONSHIP_TYPE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_EDUCATION_TYPE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_OCCUPATION_TYPE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_OCCUPATION_LOCATION_TYPE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SKILLS + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DISABLE_TYPE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DISABLE_CARD_TYPE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DISEASES_TYPE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_YES_NO + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ID_TYPE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SOCIAL_SECURITY_ID_TYPE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LOCATION + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HOUSE_MATERIALS + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HOUSE_CEILING + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HOUSE_STORIED + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ELECTRICITY_SOURCE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FIRE_FUEL + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FIREWOOD_SOURCE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LUT_STOVE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TIME_TO_ROAD + " (id VARCHAR, type VARCHAR (128));");

            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HEALTH_CHECKUP_PLACE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NO_VACINATION_REASON + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PREGNANCY_TEST_NO + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PREGNANCY_TEST_YES + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_WATER_SOURCE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TO_WATER_SOURCE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TOILET_TYPE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TOILET_SANITATION + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_REASON_FOR_NO_SCHOOL + " (id VARCHAR, type VARCHAR (128));");

            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MAIN_OCCUPATION_TYPE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_WORK_COUNTRIES + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_KRISHI_TECH + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MANURE_TYPE + " (id VARCHAR, type VARCHAR (128));");

            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_INVESTMENT_SECTOR + " (id VARCHAR, type VARCHAR (128));");

            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FOOD_CAN_LAST + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LOAN_FROM + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LOAN_FOR + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_INSURANCE_FOR + " (id VARCHAR, type VARCHAR (128));");

            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_INSTITUTE_TYPE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DECISION + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FAMILY_PLANNING + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TRAININGS + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_POLITICAL_INVOLVEMENT + " (id VARCHAR, type VARCHAR (128));");

            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SCHOOL_TYPE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SCHOOL_LEVEL + " (id VARCHAR, type VARCHAR (128));");

            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MARITAL_STATUS + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MULTI_MARRIAGE_REASON + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_AGAIN_MARRIAGE_REASON + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_BAD_HABBIT + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MIGRATION_AREA_TYPE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MIGRATION_FROM + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VACCINE_STATUS + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHILD_BIRTH_PLACE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_WATER_PURIFIED_METHOD + " (id VARCHAR, type VARCHAR (128));");

            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_WASTE_MANAGED_METHOD + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PROPERTY_LOCATION + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PESTICIDE_TYPE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DISASTER_SAFETY_MEASURES + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MIGRATION_CAUSE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HOUSE_OWNER_TYPE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SAVING_SECTOR + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_REMITTANCE_USAGE + " (id VARCHAR, type VARCHAR (128));");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_INFORMER_RELATION_WITH_HEAD + " (id VARCHAR, type VARCHAR (128));");
            // main_type here holds the value getSourceType matches; the ALTER in onUpgrade case 4
            // adds this same column to files created before it existed.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SOURCE_TYPE + " (id VARCHAR, type VARCHAR (128), main_type VARCHAR);");
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MAIN_TYPE + " (id VARCHAR, type VARCHAR (128));");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Branches on the version stored in the file. During this callback that version still equals
     * oldVersion, because SQLiteOpenHelper writes newVersion only after onUpgrade returns. Each
     * case ends in break, so a file runs exactly one branch, and that branch alone must bring it
     * to the current schema. A version with no case changes nothing but is still stamped with the
     * new number. The call runs inside a transaction, so an exception rolls the branch back and
     * the open fails.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (database.getVersion()) {
            // A version 1 file lacks sabik_vdc, informer_relation, source_type and main_type, so
            // all four are created; rows already in the other tables are kept.
            case 1:
                database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SABIK_VDC + " (id VARCHAR, vdc_name VARCHAR (128), ward_no VARCHAR);");
                database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_INFORMER_RELATION_WITH_HEAD + " (id VARCHAR, type VARCHAR (128));");
                database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SOURCE_TYPE + " (id VARCHAR, type VARCHAR (128), main_type VARCHAR);");
                database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MAIN_TYPE + " (id VARCHAR, type VARCHAR (128));");
                break;
            // A version 2 file already has sabik_vdc, so only informer_relation, source_type and
            // main_type are added.
            case 2:
                database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_INFORMER_RELATION_WITH_HEAD + " (id VARCHAR, type VARCHAR (128));");
                database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SOURCE_TYPE + " (id VARCHAR, type VARCHAR (128), main_type VARCHAR);");
                database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MAIN_TYPE + " (id VARCHAR, type VARCHAR (128));");
                break;
            // From version 3, source_type is created with its main_type column already present,
            // together with the main_type table.
            case 3:
                database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SOURCE_TYPE + " (id VARCHAR, type VARCHAR (128), main_type VARCHAR);");
                database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MAIN_TYPE + " (id VARCHAR, type VARCHAR (128));");
                break;
            // A version 4 file has source_type without main_type, so the column is added in place
            // and the existing rows keep their data with main_type NULL. Those rows stay invisible
            // to getSourceType until they are reloaded. If the column already exists, the ALTER
            // throws and the upgrade rolls back.
            case 4:
                database.execSQL("ALTER TABLE " + TABLE_SOURCE_TYPE + " ADD COLUMN main_type VARCHAR;");
                database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MAIN_TYPE + " (id VARCHAR, type VARCHAR (128));");
                break;
            // Drops each table listed here, skipping absent ones through IF EXISTS, then calls
            // onCreate to rebuild them empty. All lookup data has to be loaded again afterwards.
            case 5:
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_PROVINCE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_DISTRICTS);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_MUNICIPALITY);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_SABIK_VDC);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_ETHNIC_GROUP);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_INFORMER_RELATION_WITH_HEAD);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_ETHNICITY);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_RELIGION);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_MOTHER_TONGUE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_GENDER_TYPE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_RELATIONSHIP_TYPE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_EDUCATION_TYPE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_OCCUPATION_TYPE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_OCCUPATION_LOCATION_TYPE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_SKILLS);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_DISABLE_TYPE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_DISABLE_CARD_TYPE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_DISEASES_TYPE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_YES_NO);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_ID_TYPE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_SOCIAL_SECURITY_ID_TYPE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCATION);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_HOUSE_MATERIALS);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_HOUSE_CEILING);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_HOUSE_STORIED);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_ELECTRICITY_SOURCE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_FIRE_FUEL);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_FIREWOOD_SOURCE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_LUT_STOVE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_TIME_TO_ROAD);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_HEALTH_CHECKUP_PLACE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_NO_VACINATION_REASON);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_PREGNANCY_TEST_NO);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_PREGNANCY_TEST_YES);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_WATER_SOURCE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_TO_WATER_SOURCE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_TOILET_TYPE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_TOILET_SANITATION);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_REASON_FOR_NO_SCHOOL);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_MAIN_OCCUPATION_TYPE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_WORK_COUNTRIES);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_KRISHI_TECH);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_MANURE_TYPE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_INVESTMENT_SECTOR);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_FOOD_CAN_LAST);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_LOAN_FROM);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_LOAN_FOR);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_INSURANCE_FOR);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_INSTITUTE_TYPE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_DECISION);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_FAMILY_PLANNING);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_TRAININGS);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_POLITICAL_INVOLVEMENT);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_SCHOOL_TYPE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_SCHOOL_LEVEL);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_MARITAL_STATUS);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_MULTI_MARRIAGE_REASON);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_AGAIN_MARRIAGE_REASON);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_BAD_HABBIT);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_MIGRATION_AREA_TYPE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_MIGRATION_FROM);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_VACCINE_STATUS);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_CHILD_BIRTH_PLACE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_WATER_PURIFIED_METHOD);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_WASTE_MANAGED_METHOD);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_PROPERTY_LOCATION);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_PESTICIDE_TYPE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_DISASTER_SAFETY_MEASURES);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_MIGRATION_CAUSE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_HOUSE_OWNER_TYPE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_SAVING_SECTOR);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_REMITTANCE_USAGE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_SOURCE_TYPE);
                database.execSQL("DROP TABLE IF EXISTS " + TABLE_MAIN_TYPE);
                onCreate(database);
                break;
        }
    }

    /**
     * Inserts one row into tableName and reports success. SQLiteDatabase.insert returns the new
     * rowid, which starts at 1, or -1 on error. A stored row therefore gives true, and a failed
     * insert is logged by insert and returned as false rather than thrown.
     */
    public boolean insertDataInTable(ContentValues contentValues,String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        long inserted = db.insert(tableName, null, contentValues);
        // Closing here means the next method call reopens the file through getWritableDatabase.
        db.close();
        return inserted > 0;
    }

    /**
     * Bulk-loads ethnicity rows through one prepared InsertHelper statement, binding each entry's
     * id and type as strings. An entry without id or type makes cv.get return null and toString
     * throw. The finally block then ends the transaction without setTransactionSuccessful, so
     * every row inserted earlier in the call is rolled back and the exception reaches the caller.
     */
    public void insertEthnicity(ContentValues[] contentValues){
        SQLiteDatabase db = this.getWritableDatabase();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, TABLE_ETHNICITY);
        try {
            // One transaction for the whole array gives a single commit instead of one per row and
            // makes the load all-or-nothing.
            db.beginTransaction();

            for (ContentValues cv : contentValues) {
                // prepareForInsert clears the previous row's bindings, so a column not bound for
                // this row is stored as NULL rather than repeating the last value.
                ih.prepareForInsert();
                // toString stores numeric ids as their decimal text, matching the VARCHAR columns.
                ih.bind(ih.getColumnIndex("id"), cv.get("id").toString());
                ih.bind(ih.getColumnIndex("type"), cv.get("type").toString());
                ih.execute();
            }
            // Reached only after every row has executed; without it endTransaction rolls back
            // everything.
            db.setTransactionSuccessful();
        } finally {
            // Runs on success and failure alike, committing or rolling back; ih.close then
            // releases the prepared statement. The database itself is left open.
            db.endTransaction();
            ih.close();
        }
    }

    /**
     * Same flow as insertEthnicity, writing into mother_tongue.
     */
    public void insertMotherTongue(ContentValues[] contentValues){
        SQLiteDatabase db = this.getWritableDatabase();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, TABLE_MOTHER_TONGUE);
        try {
            db.beginTransaction();

            for (ContentValues cv : contentValues) {
                ih.prepareForInsert();
                ih.bind(ih.getColumnIndex("id"), cv.get("id").toString());
                ih.bind(ih.getColumnIndex("type"), cv.get("type").toString());
                ih.execute();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            ih.close();
        }
    }

    /**
     * Generic form of the per-table loaders: any table with id and type columns can be filled from
     * the array. Rows are appended, not replaced, so loading again without emptyTable doubles
     * every entry. For source_type only id and type are written, leaving main_type NULL;
     * insertData with main_type in its column list fills that column.
     */
    public void insertServerData(ContentValues[] contentValues,String tableName){
        SQLiteDatabase db = this.getWritableDatabase();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, tableName);
        try {
            db.beginTransaction();

            for (ContentValues cv : contentValues) {
                ih.prepareForInsert();
                ih.bind(ih.getColumnIndex("id"), cv.get("id").toString());
                ih.bind(ih.getColumnIndex("type"), cv.get("type").toString());
                ih.execute();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            ih.close();
        }
    }

    /**
     * Same flow as insertEthnicity, writing into religion.
     */
    public void insertReligion(ContentValues[] contentValues){
        SQLiteDatabase db = this.getWritableDatabase();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, TABLE_RELIGION);
        try {
            db.beginTransaction();

            for (ContentValues cv : contentValues) {
                ih.prepareForInsert();
                ih.bind(ih.getColumnIndex("id"), cv.get("id").toString());
                ih.bind(ih.getColumnIndex("type"), cv.get("type").toString());
                ih.execute();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            ih.close();
        }
    }

    /**
     * Widest loader: binds every name in columnNames from every entry, so it can fill the location
     * tables and source_type. Each entry must hold a value for each listed column, or toString
     * throws and the whole batch rolls back, while unlisted columns stay NULL. Example:
     * columnNames {id, vdc_name, ward_no} with TABLE_SABIK_VDC writes one sabik_vdc row per entry.
     */
    public void insertData(ContentValues[] contentValues,String tableName,String[] columnNames){
        SQLiteDatabase db = this.getWritableDatabase();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, tableName);
        try {
            db.beginTransaction();

            for (ContentValues cv : contentValues) {
                ih.prepareForInsert();
                // Values are bound as text whatever type they had in the ContentValues.
                for (String column: columnNames) {
                    ih.bind(ih.getColumnIndex(column), cv.get(column).toString());
                }
                ih.execute();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            ih.close();
        }
    }

    /**
     * Deletes all rows but keeps the table and its columns. tableName becomes part of the SQL
     * text, so it must name an existing table. On any error the exception is only printed and the
     * method returns normally, so the caller cannot tell whether rows were removed, and the close
     * is skipped.
     */
    public void emptyTable(String tableName) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + tableName);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed-table versions of emptyTable with the same error handling; each clears only the table
     * named in its statement.
     */
    public void emptyEthnicity() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_ETHNICITY);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void emptyReligion() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_RELIGION);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void emptyMotherTongue() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_MOTHER_TONGUE);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void emptyGenderType() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_GENDER_TYPE);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void emptyRelationshipType() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_RELATIONSHIP_TYPE);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void emptyEducationType() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_EDUCATION_TYPE);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void emptyOccupationType() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_OCCUPATION_TYPE);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void emptyOccupationLocationType() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_OCCUPATION_LOCATION_TYPE);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void emptySkills() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_SKILLS);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void emptyDisableType() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_DISABLE_TYPE);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Clears diseases_type, the table behind TABLE_DISEASES_TYPE.
     */
    public void emptyDseaseType() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_DISEASES_TYPE);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void emptyYesNo() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_YES_NO);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void emptyIdType() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_ID_TYPE);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads every row of an id/type table into ServerDetailModel objects, in ascending id order
     * compared as text. An empty table gives an empty list, not null, and a NULL column arrives as
     * a null field. The table needs a type column: on the location tables getColumnIndex returns
     * -1 and getString throws.
     */
    public ArrayList<ServerDetailModel> getTableData(String tableName){
        ArrayList<ServerDetailModel> detailModels=new ArrayList<>();
        // Reads also go through getWritableDatabase, which returns the same connection the writes
        // use and creates or upgrades the file on first use.
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor =db.rawQuery("SELECT * FROM "+tableName+" ORDER BY id ASC",null);
        // On an empty cursor moveToFirst would already return false, so this count check only
        // skips the loop a step earlier.
        if(cursor.getCount()!=0) {
            if (cursor.moveToFirst()) {
                do {
                    ServerDetailModel detailModel=new ServerDetailModel();
                    detailModel.id=cursor.getString(cursor.getColumnIndex("id"));
                    detailModel.type=cursor.getString(cursor.getColumnIndex("type"));
                    detailModels.add(detailModel);
                } while (cursor.moveToNext());
            }
        }
        // The cursor is closed before the database so no open cursor is left on a closed
        // connection.
        cursor.close();
        db.close();
        return detailModels;
    }

    /**
     * Same as getTableData, but sort_order is appended straight after ORDER BY id, so it is meant
     * to be ASC or DESC. DESC on ids 1, 2 and 10 gives 2, 10, 1, because the ids compare as text.
     * Any other text is parsed as part of the SQL.
     */
    public ArrayList<ServerDetailModel> getTableDataSorted(String tableName, String sort_order){
        ArrayList<ServerDetailModel> detailModels=new ArrayList<>();
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor =db.rawQuery("SELECT * FROM "+tableName+" ORDER BY id "+sort_order,null);
        if(cursor.getCount()!=0) {
            if (cursor.moveToFirst()) {
                do {
                    ServerDetailModel detailModel=new ServerDetailModel();
                    detailModel.id=cursor.getString(cursor.getColumnIndex("id"));
                    detailModel.type=cursor.getString(cursor.getColumnIndex("type"));
                    detailModels.add(detailModel);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return detailModels;
    }

    /**
     * Lists all provinces ordered by province_code as text, copying id, province_name and
     * province_code onto each ProvinceModel.
     */
    public ArrayList<ProvinceModel> getProvince(){
        ArrayList<ProvinceModel> provinceModels = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_PROVINCE+" ORDER BY province_code ASC",null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ProvinceModel provinceModel = new ProvinceModel();
                    provinceModel.id = (cursor.getString(cursor.getColumnIndex("id")));
                    provinceModel.provinceName = (cursor.getString(cursor.getColumnIndex("province_name")));
                    provinceModel.provinceCode = (cursor.getString(cursor.getColumnIndex("province_code")));
                    provinceModels.add(provinceModel);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return provinceModels;
    }
    /**
     * Every district regardless of province, ordered by district_code as text; getDistricts runs
     * the same mapping restricted to one province.
     */
    public ArrayList<DistrictModel> getAllDistricts(){
        ArrayList<DistrictModel> districtModels = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_DISTRICTS+" ORDER BY district_code ASC",null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    DistrictModel districtModel = new DistrictModel();
                    districtModel.id = (cursor.getString(cursor.getColumnIndex("id")));
                    districtModel.districtCode = (cursor.getString(cursor.getColumnIndex("district_code")));
                    districtModel.districtNameNep = (cursor.getString(cursor.getColumnIndex("district_name_nep")));
                    districtModel.provinceCode = (cursor.getString(cursor.getColumnIndex("province_code")));
                    districtModels.add(districtModel);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return districtModels;
    }
    /**
     * Returns districts whose province_code equals the argument exactly, passed as a bound
     * parameter. String.valueOf turns a null code into the text null, so a null argument matches
     * only rows holding that literal text instead of failing on a null bind.
     */
    public ArrayList<DistrictModel> getDistricts(String provinceCode){
        ArrayList<DistrictModel> districtModels = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_DISTRICTS+" WHERE province_code=? ORDER BY district_code ASC",new String[]{String.valueOf(provinceCode)});
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    DistrictModel districtModel = new DistrictModel();
                    districtModel.id = (cursor.getString(cursor.getColumnIndex("id")));
                    districtModel.districtCode = (cursor.getString(cursor.getColumnIndex("district_code")));
                    districtModel.districtNameNep = (cursor.getString(cursor.getColumnIndex("district_name_nep")));
                    districtModel.provinceCode = (cursor.getString(cursor.getColumnIndex("province_code")));
                    districtModels.add(districtModel);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return districtModels;
    }
    /**
     * All municipalities ordered by mun_code text, each carrying its province and district codes
     * so they can be grouped without further queries.
     */
    public ArrayList<MunicipalityModel> getAllMunicipality(){
        ArrayList<MunicipalityModel> municipalityModels = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_MUNICIPALITY+" ORDER BY mun_code ASC",null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    MunicipalityModel municipalityModel = new MunicipalityModel();
                    municipalityModel.id = (cursor.getString(cursor.getColumnIndex("id")));
                    municipalityModel.munNameNep = (cursor.getString(cursor.getColumnIndex("mun_name_nep")));
                    municipalityModel.munCode = (cursor.getString(cursor.getColumnIndex("mun_code")));
                    municipalityModel.provinceCode = (cursor.getString(cursor.getColumnIndex("province_code")));
                    municipalityModel.districtCode = (cursor.getString(cursor.getColumnIndex("district_code")));
                    municipalityModels.add(municipalityModel);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return municipalityModels;
    }
    /**
     * Both codes must match, so a district code paired with a different province's code returns an
     * empty list; null arguments become the text null as in getDistricts.
     */
    public ArrayList<MunicipalityModel> getMunicipality(String provinceCode, String districtCode){
        ArrayList<MunicipalityModel> municipalityModels = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_MUNICIPALITY+" WHERE province_code=? AND district_code=? ORDER BY mun_code ASC",new String[]{String.valueOf(provinceCode), String.valueOf(districtCode)});
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    MunicipalityModel municipalityModel = new MunicipalityModel();
                    municipalityModel.id = (cursor.getString(cursor.getColumnIndex("id")));
                    municipalityModel.munNameNep = (cursor.getString(cursor.getColumnIndex("mun_name_nep")));
                    municipalityModel.munCode = (cursor.getString(cursor.getColumnIndex("mun_code")));
                    municipalityModel.provinceCode = (cursor.getString(cursor.getColumnIndex("province_code")));
                    municipalityModel.districtCode = (cursor.getString(cursor.getColumnIndex("district_code")));
                    municipalityModels.add(municipalityModel);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return municipalityModels;
    }
    /**
     * Returns only the type strings of source_type rows whose main_type equals the argument, in
     * text order of id. Rows whose main_type is NULL never match, since comparing NULL with = is
     * never true in SQL.
     */
    public ArrayList<String> getSourceType(String main_type){
        ArrayList<String> source_type = new ArrayList<>();
        SQLiteDatabase db= this.getWritableDatabase();
        Cursor cursor =db.rawQuery("SELECT * FROM "+InternalDatabase.TABLE_SOURCE_TYPE+" WHERE main_type=? ORDER BY id ASC",new String[]{String.valueOf(main_type)});
        if(cursor.getCount()!=0) {
            if (cursor.moveToFirst()) {
                do {
                    source_type.add(cursor.getString(cursor.getColumnIndex("type")));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return source_type;
    }

    /**
     * Lists sabik_vdc rows as SabikVdcModel with vdc_name and ward_no, ordered by id as text.
     */
    public ArrayList<SabikVdcModel> getSabikVdc(){
        ArrayList<SabikVdcModel> sabikVdcModels = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_SABIK_VDC+" ORDER BY id ASC",null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    SabikVdcModel sabikVdcModel = new SabikVdcModel();
                    sabikVdcModel.id = (cursor.getString(cursor.getColumnIndex("id")));
                    sabikVdcModel.vdcName = (cursor.getString(cursor.getColumnIndex("vdc_name")));
                    sabikVdcModel.wardNo = (cursor.getString(cursor.getColumnIndex("ward_no")));
                    sabikVdcModels.add(sabikVdcModel);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return sabikVdcModels;
    }

    /**
     * Looks up one column by another: reads whatValue from rows where enteredKey equals
     * enteredValue. With tableName districts, whatValue district_name_nep and enteredKey
     * district_code, it returns the name stored for that code. The result starts as "0", so no
     * matching row gives "0", while a match whose column is NULL gives null.
     */
    public String getRespectiveValue(String tableName,String whatValue,String enteredKey,String enteredValue){
        String respectiveValue="0";
        SQLiteDatabase db= this.getWritableDatabase();
        // tableName and enteredKey become SQL text and must be real table and column names; only
        // enteredValue is bound as a parameter.
        Cursor cursor =db.rawQuery("SELECT * FROM "+tableName+" WHERE "+enteredKey+"=?",new String[]{String.valueOf(enteredValue)});
        if(cursor.getCount()!=0) {
            if (cursor.moveToFirst()) {
                // Each matching row overwrites the result, so with duplicate keys the last row in
                // cursor order wins. There is no ORDER BY, so SQLite decides that order and
                // duplicates give no fixed answer.
                do {
                    // If whatValue is not a column of the table, getColumnIndex returns -1 and
                    // getString throws before the cursor and database are closed.
                    respectiveValue=cursor.getString(cursor.getColumnIndex(whatValue));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return respectiveValue;
    }


}
