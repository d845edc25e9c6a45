/*
 * Robolectric tests of the household introduction form, driven as a user would drive it. The form
 * is opened with the intent that Home's New questionnaire card sends. Every spinner and text field
 * is filled in cascade order, a GPS fix and a camera photo are simulated, and then the save menu
 * item is pressed. Each test checks the activity started next, the export written under the
 * DRPC_Survey_2 folder on external storage, and the rows left in ExternalDatabase. The lookup
 * tables seeded in setUp and the default preferences are shared by every activity built here.
 */
package np.com.softwel.hhsurvey_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FamilyIntroductionTest {

    private Application app;
    /**
     * Root folder for saved reports. Each successful save makes a subfolder named after the
     * or_house_no extra, holding <name>.db and <name>_photo.jpg.
     */
    private final File survey = new File(Environment.getExternalStorageDirectory(), "DRPC_Survey_2");

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Fills the lookup tables from the server data file so the form's spinners have entries to
        // select.
        Lookups.seed(app);
        // A synced flag and a stored login go into the default preferences before any activity is
        // built, so Home and the form start as after a login and a sync.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("flag_synced", 1)
                .putString("username", "u@example.org").putString("password", "p").commit();
    }

    /**
     * Runs the work posted to the main looper. Spinner selection listeners run from posted work,
     * so each selection needs this before the next step reads the refilled list.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent Home's New questionnaire card sends. */
    private Intent newQuestionnaireIntent() {
        // Going through Home gives the form the same extras it gets in the app, instead of a
        // hand-built intent.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.cv_new_questionnaire).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Selects a position and then idles, so a cascading listener refills the next spinner before
     * that spinner is selected.
     */
    private static void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Fills every field as a user would: the location cascade, lookups, texts, GPS and both photos. */
    private FamilyIntroduction fill(String houseNo) {
        // Built with Home's intent; the idle lets the first lists load before any selection is
        // made.
        FamilyIntroduction form = Robolectric.buildActivity(FamilyIntroduction.class, newQuestionnaireIntent()).setup().get();
        idle();
        // The location spinners must be set top-down in this order, because each list is filled
        // from the choice above it; a position chosen before its list is filled would select
        // nothing.
        select(form, R.id.sp_province, 1);      // कोशी प्रदेश, code 1
        select(form, R.id.sp_district, 1);      // झापा, 101
        select(form, R.id.sp_municipality, 2);  // दमक नगरपालिका, 10102
        select(form, R.id.sp_sabik_vdc, 1);     // धुलाबारी
        select(form, R.id.sp_sabik_ward_no, 2); // ward 2
        for (int id : new int[]{R.id.sp_head_gender, R.id.sp_informer_gender, R.id.sp_informer_relation,
                R.id.sp_ethnic_group, R.id.sp_religion, R.id.sp_mother_tongue})
            select(form, id, 1); // lists run by id DESC (as text): the highest id first
        select(form, R.id.sp_ethnicity, 2);     // लोपोन्मुख जाति, id 23
        // These typed values reappear in the export. The total of 3 is also the member count that
        // MainActivity later seeds as rows.
        type(form, R.id.et_ward_no, "5");
        type(form, R.id.et_community_name, "टोल");
        type(form, R.id.et_community_code, "C1");
        type(form, R.id.et_house_no, houseNo);
        type(form, R.id.et_total_members, "3");
        type(form, R.id.et_visit_date, "01/02/2024");
        type(form, R.id.et_waypoint, "W7");
        type(form, R.id.et_fam_head_name, "राम");
        type(form, R.id.et_head_mobile_no, "9800000000");
        type(form, R.id.et_informer_name, "सीता");
        type(form, R.id.et_informer_age, "40");
        type(form, R.id.et_surname, "थापा");

        // Permission is granted and the fix simulated before btn_gps is pressed, so the form reads
        // this latitude and altitude; they show up as 26.6 and 120.5 in the exported row.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.6);
        fix.setLongitude(87.9);
        fix.setAltitude(120.5);
        shadowOf(lm).simulateLocation(fix);
        form.findViewById(R.id.btn_gps).performClick();

        // The camera result is delivered by hand: a 64 by 48 bitmap under the data extra, which
        // the save writes out as <or_house_no>_photo.jpg.
        form.findViewById(R.id.btn_photo).performClick();
        shadowOf(form).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        // Taking the camera intent off the started-activity queue here means a test's next
        // getNextStartedActivity after save returns what the save itself started.
        shadowOf(form).getNextStartedActivity(); // the camera
        idle();
        return form;
    }

    /**
     * Presses the save menu item, then idles so any work the save posts finishes before the
     * assertions run.
     */
    private static void save(Activity form) {
        shadowOf(form).clickMenuItem(R.id.action_save);
        idle();
    }

    /**
     * Opens an exported database read-only and fails unless tbl_family_introduction has exactly
     * one row. It returns the requested columns as strings in their listed order, with a SQL NULL
     * coming back as null.
     */
    private static String[] folderRow(File db, String columns) {
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = sql.rawQuery("SELECT " + columns + " FROM tbl_family_introduction", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        String[] row = new String[c.getColumnCount()];
        for (int i = 0; i < row.length; i++) row[i] = c.getString(i);
        c.close();
        sql.close();
        return row;
    }

    @Test
    public void newQuestionnaireEmptiesTheOldHouseholdExportsItsFolderAndOpensMainActivity() {
        // A member row of another house is planted first, to show that a new questionnaire empties
        // the member table.
        ExternalDatabase db = new ExternalDatabase(app);
        ContentValues old = new ContentValues();
        old.put("house_no", "9999");
        old.put("member_id", "9999_1");
        db.insertDataInTable(old, ExternalDatabase.TABLE_MEMBER_DETAIL);

        FamilyIntroduction form = fill("1234");
        save(form);

        // The save must start MainActivity and finish the form. The or_house_no extra is the house
        // number, an underscore and 14 digits, and it names the export folder.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String or = next.getStringExtra("or_house_no");
        assertTrue(or, or.matches("1234_\\d{14}"));
        assertEquals("1234", next.getStringExtra("house_no"));
        assertEquals("3", next.getStringExtra("total_members"));
        assertTrue(form.isFinishing());

        // The export is <or_house_no>/<or_house_no>.db, with the photo file beside it.
        File exported = new File(survey, or + "/" + or + ".db");
        assertTrue(exported.exists());
        assertTrue(new File(survey, or + "/" + or + "_photo.jpg").exists());
        String[] row = folderRow(exported, "uuid, house_no, province_code, district_code, municipality_code, "
                + "sabik_vdc, sabik_ward_no, head_gender, ethnicity, latitude, elevation, photo, house_photo");
        // The exported uuid equals the extra passed on, and is 36 characters long, the length of a
        // hyphenated UUID string.
        assertEquals(next.getStringExtra("uuid"), row[0]);
        assertEquals(36, row[0].length());
        // Traced from fill: house 1234, province 1, district 101, municipality 10102, the sabik
        // VDC name, ward 2, head_gender 3 from position 1 of the gender list, ethnicity 23,
        // latitude 26.6, elevation 120.5, the photo name, and an empty house_photo, which leaves
        // the trailing space.
        assertEquals("1234 1 101 10102 धुलाबारी 2 3 23 26.6 120.5 " + or + "_photo.jpg ",
                String.join(" ", java.util.Arrays.copyOfRange(row, 1, row.length)));
        // The planted row of house 9999 is gone, so the member table was emptied.
        assertEquals(0, db.getRowCount(ExternalDatabase.TABLE_MEMBER_DETAIL));
    }

    @Test
    public void aHouseNoOfTheWrongLengthIsRefusedAndNothingIsSaved() {
        // A three-digit house number is refused while 1234 passes, so the check is on the number's
        // length.
        FamilyIntroduction form = fill("123");
        save(form);

        assertNotNull(((EditText) form.findViewById(R.id.et_house_no)).getError());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
        assertEquals(0, new ExternalDatabase(app).getRowCount(ExternalDatabase.TABLE_FAMILY_INTRODUCTION));
        // Nothing reaches storage: the survey folder is either absent or empty.
        assertFalse(survey.exists() && survey.list().length > 0);
    }

    @Test
    public void noMembersIsRefusedAndNothingIsSaved() {
        FamilyIntroduction form = fill("1234");
        // Set after fill, overwriting the 3 that fill typed.
        type(form, R.id.et_total_members, "0");
        save(form);

        assertNotNull(((EditText) form.findViewById(R.id.et_total_members)).getError());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(0, new ExternalDatabase(app).getRowCount(ExternalDatabase.TABLE_FAMILY_INTRODUCTION));
    }

    @Test
    public void aSaveWhoseExportCannotBeWrittenIsNotSaved() throws Exception {
        FamilyIntroduction form = fill("1234");
        // The parent is made first so createNewFile can succeed; a plain file then sits where the
        // survey folder has to be created.
        survey.getParentFile().mkdirs();
        assertTrue(survey.createNewFile()); // a file where the reports' folder belongs: no export can be written
        save(form);

        // A failed export means no save at all: a toast is shown, no activity is started, and the
        // form stays open.
        assertEquals("Not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    @Test
    public void homesEditCardLoadsTheSavedReportAndSavesBackToItsFolder() {
        FamilyIntroduction form = fill("4321");
        save(form);
        Intent main = shadowOf(form).getNextStartedActivity();
        // This value names the report folder that Home's Edit card lists.
        String or = main.getStringExtra("or_house_no");
        // The live database now holds something else: Edit must bring the report's file back.
        new ExternalDatabase(app).emptyTable(ExternalDatabase.TABLE_FAMILY_INTRODUCTION);

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The Edit card opens a dialog listing report folders; clicking its first row and then the
        // positive button starts the form in edit mode.
        home.findViewById(R.id.cv_edit).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.findViewById(R.id.tab_report_listview);
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent edit = shadowOf(home).getNextStartedActivity();
        // The house_no extra carries the folder name rather than the typed number, and edit is set
        // to 1.
        assertEquals(or, edit.getStringExtra("house_no"));
        assertEquals(1, edit.getIntExtra("edit", 0));

        FamilyIntroduction again = Robolectric.buildActivity(FamilyIntroduction.class, edit).setup().get();
        idle();
        // Every value here must come from the exported file, since the live table was emptied. The
        // house number is shown but can no longer be edited.
        assertEquals("4321", text(again, R.id.et_house_no));
        assertFalse(again.findViewById(R.id.et_house_no).isEnabled());
        assertEquals("झापा", ((Spinner) again.findViewById(R.id.sp_district)).getSelectedItem());
        assertEquals("दमक नगरपालिका", ((Spinner) again.findViewById(R.id.sp_municipality)).getSelectedItem());
        assertEquals("2", ((Spinner) again.findViewById(R.id.sp_sabik_ward_no)).getSelectedItem());
        assertEquals("लोपोन्मुख जाति", ((Spinner) again.findViewById(R.id.sp_ethnicity)).getSelectedItem());
        assertEquals("120.5", text(again, R.id.tv_elevation));

        type(again, R.id.et_community_name, "नयाँ टोल");
        save(again);

        // The edited save keeps the same or_house_no and uuid and writes into the same folder. The
        // survey folder still holds a single entry, and its row has the new community name.
        Intent back = shadowOf(again).getNextStartedActivity();
        assertEquals(or, back.getStringExtra("or_house_no"));
        assertEquals(main.getStringExtra("uuid"), back.getStringExtra("uuid"));
        assertEquals(1, survey.list().length);
        String[] stored = folderRow(new File(survey, or + "/" + or + ".db"), "community_name, uuid, photo, municipality_code");
        assertEquals("नयाँ टोल " + main.getStringExtra("uuid") + " " + or + "_photo.jpg 10102", String.join(" ", stored));
    }

    @Test
    public void mainActivitySeedsTheHouseholdAndOpensHomeOnlyWhenEverySectionIsComplete() {
        FamilyIntroduction form = fill("1234");
        save(form);
        Intent main = shadowOf(form).getNextStartedActivity();
        ExternalDatabase db = new ExternalDatabase(app);

        MainActivity hub = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Building MainActivity creates one member row per total_members, numbered 1234_1 to
        // 1234_3. It also creates one row in each of the five other section tables, keyed by
        // house_no and uuid.
        assertEquals(3, db.getRowCountFromValue(ExternalDatabase.TABLE_MEMBER_DETAIL, "house_no", "1234"));
        assertEquals(1, db.getRowCountFromValue(ExternalDatabase.TABLE_MEMBER_DETAIL, "member_id", "1234_3"));
        String[] sections = {ExternalDatabase.TABLE_CHILD_LABOUR, ExternalDatabase.TABLE_FAMILY_SOURCE_DETAIL,
                ExternalDatabase.TABLE_WATER_SANITATION_DETAIL, ExternalDatabase.TABLE_ECONOMIC_DETAIL,
                ExternalDatabase.TABLE_SAFETY_DETAIL};
        for (String table : sections)
            assertEquals(table, 1, db.getRowCountFromTwoValues(table, "house_no", "1234", "uuid", main.getStringExtra("uuid")));

        // The section forms' saves, all but the safety one.
        String[][] keys = {{"tbl_member_detail", "name"}, {"tbl_child_labour_detail", "migration_within_10"},
                {"tbl_family_source_detail", "fam_house_status"}, {"tbl_water_sanitation_detail", "main_water_source"},
                {"tbl_economic_detail", "fam_main_occupation"}, {"tbl_safety_detail", "property_insurance_status"}};
        // Each update writes the column that its table's form saves, for house 1234.
        for (int i = 0; i < 5; i++) {
            ContentValues values = new ContentValues();
            values.put(keys[i][1], "1");
            db.updateTableData(values, "1234", keys[i][0]);
        }
        // Rebuilt after the updates; the member card is green and the safety card is some other
        // color.
        hub = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        int green = app.getResources().getColor(R.color.green);
        assertEquals(green, ((android.support.v7.widget.CardView) hub.findViewById(R.id.cv_member_details)).getCardBackgroundColor().getDefaultColor());
        assertFalse(green == ((android.support.v7.widget.CardView) hub.findViewById(R.id.cv_safety_details)).getCardBackgroundColor().getDefaultColor());
        // Going Home is refused while a section still lacks its key: no activity starts, and a
        // dialog asks for every form to be filled first.
        shadowOf(hub).clickMenuItem(R.id.action_home);
        idle();
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertEquals("कृपया पहिला सबै फारमहरु भर्नुहोस्", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        ContentValues safety = new ContentValues();
        safety.put(keys[5][1], "1");
        db.updateTableData(safety, "1234", keys[5][0]);
        // The same hub, built before this update, now opens Home, so completeness is read from the
        // database at the moment the item is clicked.
        shadowOf(hub).clickMenuItem(R.id.action_home);
        assertEquals(Home.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        MainActivity other = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Return reopens the family form in edit mode on the report folder named by or_house_no.
        shadowOf(other).clickMenuItem(R.id.action_return);
        Intent back = shadowOf(other).getNextStartedActivity();
        assertEquals(FamilyIntroduction.class.getName(), back.getComponent().getClassName());
        assertEquals(main.getStringExtra("or_house_no"), back.getStringExtra("house_no"));
        assertEquals(1, back.getIntExtra("edit", 0));
    }
}
