/*
 * Drives CommunityResourceActivity the way a user reaches it. Each test stores login preferences,
 * seeds lookups, grants location and camera, opens Home, clicks Home's new-resource card and
 * builds the screen from the intent Home sent. Helpers pick spinner entries by their text, type
 * into fields, answer the date picker and feed a simulated GPS fix, and saving goes through the
 * save menu item. Results are read from the database exported under
 * DRPC_Survey_2/COMMUNITY_RESOURCE on external storage, one folder per saved resource, and from
 * Home's upload list. The main looper is idled after each step so posted listener and dialog work
 * runs before the next step or assertion.
 */
package np.com.softwel.hhsurvey_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CommunityResourceActivityTest {
    private Home home;

    @Before
    public void logInSyncAndOpenHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so Home sees the username, password and flag_synced=1 as
        // soon as setup() creates it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("username", "u@example.org")
                .putString("password", "pw").putInt("flag_synced", 1).commit();
        // Seeds the lookup data before any screen is built; every label later passed to choose
        // must be among the spinner's items, or choose fails.
        Lookups.seed(app);
        // granted at the splash screen before Home opens
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // setup() takes Home through create, start and resume, so its cards are laid out and
        // clickable when a test opens the resource screen.
        home = Robolectric.buildActivity(Home.class).setup().get();
    }

    /** Clicks Home's New resource card and opens the screen with the intent Home sent. */
    private CommunityResourceActivity openFromHome() {
        home.findViewById(R.id.cv_new_resource).performClick();
        Intent sent = shadowOf(home).getNextStartedActivity();
        // Fails early if the card starts some other screen; building from the sent intent keeps
        // whatever extras Home put on it.
        assertEquals(CommunityResourceActivity.class.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(CommunityResourceActivity.class, sent).setup().get();
    }

    private static void idle() {
        // Runs every task already queued on the main looper without moving the clock, which is
        // enough for selection listeners and dialog callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String[] items(Activity a, int spinnerId) {
        Spinner spinner = a.findViewById(spinnerId);
        // Items are read in position order through getItemAtPosition, so index 0 is the list's
        // first entry.
        String[] items = new String[spinner.getCount()];
        for (int i = 0; i < items.length; i++) items[i] = spinner.getItemAtPosition(i).toString();
        return items;
    }

    private static void choose(Activity a, int spinnerId, String text) {
        Spinner spinner = a.findViewById(spinnerId);
        // indexOf returns -1 for a missing label and 0 for the first entry, and the assertion
        // (with the label as its message) fails on both, so the first entry can never be chosen
        // here.
        int position = Arrays.asList(items(a, spinnerId)).indexOf(text);
        assertTrue(text, position > 0);
        spinner.setSelection(position);
        // Idling lets the selection listener run, so a list that depends on this one is filled
        // before the next choose looks into it.
        idle();
    }

    private static void type(Activity a, int editTextId, String text) {
        ((EditText) a.findViewById(editTextId)).setText(text);
    }

    /** Fills every field as a user would, the source name last (null leaves it empty). */
    private static void fill(CommunityResourceActivity a, String sourceName) {
        // Order matters: province, district and municipality are chosen top down, since each list
        // is filled from the choice above it.
        choose(a, R.id.sp_province, "कोशी प्रदेश");
        choose(a, R.id.sp_district, "झापा");
        choose(a, R.id.sp_municipality, "दमक नगरपालिका");
        choose(a, R.id.sp_sabik_vdc, "धुलाबारी");
        choose(a, R.id.sp_sabik_ward, "2");
        type(a, R.id.et_ward_no, "5");
        choose(a, R.id.sp_main_type, "पानीको स्रोत");
        choose(a, R.id.sp_source_type, "कुवा");

        a.findViewById(R.id.et_visit_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (2024, 2, 5) is 5 March 2024, which the first test
        // expects back as visit_date "05/03/2024".
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The GPS button is clicked before the fix is simulated, so the screen is already
        // listening when the location arrives; 26.65, 87.7 and 120.5 reappear as latitude,
        // longitude and elevation.
        a.findViewById(R.id.btn_gps).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.65);
        fix.setLongitude(87.7);
        fix.setAltitude(120.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();

        // Typed last so the other fields are already set; with null the field stays empty, which
        // is the refusal case.
        if (sourceName != null) type(a, R.id.et_source_name, sourceName);
    }

    private static File resourceRoot() {
        return new File(Environment.getExternalStorageDirectory(), "DRPC_Survey_2/COMMUNITY_RESOURCE");
    }

    /** The rows of tbl_resources in the database exported as COMMUNITY_RESOURCE/<name>/<name>.db. */
    private static List<ContentValues> exportedRows(String name) {
        // Opened read-only and closed with its cursor before returning, so the file is not held
        // open between tests or between the two folders read in one test.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(new File(resourceRoot(), name), name + ".db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT * FROM tbl_resources", null);
        List<ContentValues> rows = new ArrayList<>();
        while (c.moveToNext()) {
            ContentValues row = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(c, row);
            rows.add(row);
        }
        c.close();
        db.close();
        return rows;
    }

    @Test
    public void aResourceSavedFromHomeIsExportedWithItsPhotoAndListedWithItsDate() throws Exception {
        CommunityResourceActivity a = openFromHome();
        fill(a, "मूल_धारा");
        a.findViewById(R.id.btn_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Answers the camera request with a 2000x1500 bitmap in the "data" extra, the form in
        // which the screen takes the picture.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888)));
        // Truncated to the whole second because the upload list shows times to the second: a save
        // at 12:00:00.750 is shown as 12:00:00, which is still at or after a before of
        // 12:00:00.000.
        long before = System.currentTimeMillis() / 1000 * 1000;

        shadowOf(a).clickMenuItem(R.id.action_save);
        idle();

        assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        String[] folders = resourceRoot().list();
        assertEquals(1, folders.length);
        String name = folders[0];
        // The folder name is the source name without its underscore, then an underscore and 14
        // digits: "मूल_धारा" gives "मूलधारा_" followed by the digits.
        assertTrue(name, name.matches("मूलधारा_\\d{14}"));
        List<ContentValues> rows = exportedRows(name);
        assertEquals(1, rows.size());
        ContentValues row = rows.get(0);
        // Province, district, municipality and both types are stored as codes, while the former
        // VDC, its ward and the source name are stored as the text shown.
        String[][] expected = {{"uuid", name}, {"db_name", name + ".db"}, {"province_code", "1"},
                {"district_code", "101"}, {"municipality_code", "10102"}, {"sabik_vdc", "धुलाबारी"},
                {"sabik_ward", "2"}, {"ward_no", "5"}, {"main_type", "1"}, {"source_type", "2"},
                {"source_name", "मूल_धारा"}, {"visit_date", "05/03/2024"}, {"photo", name + ".jpg"}};
        for (String[] column : expected) assertEquals(column[0], column[1], row.getAsString(column[0]));
        assertEquals(26.65, row.getAsDouble("latitude"), 1e-9);
        assertEquals(87.7, row.getAsDouble("longitude"), 1e-9);
        assertEquals(120.5, row.getAsDouble("elevation"), 1e-9);
        assertTrue(new File(new File(resourceRoot(), name), name + ".jpg").length() > 0);

        // Home's upload card lists saved resources not yet uploaded; the row shows the name
        // without the digit suffix and the time it was saved.
        home.findViewById(R.id.cv_res_upload).performClick();
        idle();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        ListView notUploaded = list.findViewById(R.id.tab_report_listview);
        assertEquals(1, notUploaded.getAdapter().getCount());
        View listRow = notUploaded.getAdapter().getView(0, null, notUploaded);
        assertEquals("मूलधारा", ((TextView) listRow.findViewById(R.id.report_name)).getText().toString());
        String shown = ((TextView) listRow.findViewById(R.id.etr_date)).getText().toString();
        Date when = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).parse(shown);
        assertTrue(shown, when.getTime() >= before && when.getTime() <= System.currentTimeMillis());
    }

    @Test
    public void aMissingSourceNameIsRefusedAndNothingIsExported() {
        CommunityResourceActivity a = openFromHome();
        fill(a, null);

        shadowOf(a).clickMenuItem(R.id.action_save);
        idle();

        // Refusal shows on the name field itself; the screen stays open and not even the
        // COMMUNITY_RESOURCE folder is created.
        assertEquals("आवश्यक", ((EditText) a.findViewById(R.id.et_source_name)).getError().toString());
        assertFalse(a.isFinishing());
        assertFalse(resourceRoot().exists());
    }

    @Test
    public void aSlashInTheSourceNameIsLeftOutOfTheFolderName() {
        CommunityResourceActivity a = openFromHome();
        fill(a, "धारा/कुवा");
        shadowOf(a).clickMenuItem(R.id.action_save);
        idle();

        String[] folders = resourceRoot().list();
        assertEquals(1, folders.length);
        // In a folder name a slash would be a path separator, so it is dropped there, while the
        // stored source_name keeps it.
        assertTrue(folders[0], folders[0].matches("धाराकुवा_\\d{14}"));
        assertEquals("धारा/कुवा", exportedRows(folders[0]).get(0).getAsString("source_name"));
    }

    @Test
    public void eachExportHoldsOnlyItsOwnResource() {
        // Two resources are saved from two screens; each export must hold exactly one row, whose
        // uuid is its own folder name.
        CommunityResourceActivity first = openFromHome();
        fill(first, "पहिलो");
        shadowOf(first).clickMenuItem(R.id.action_save);
        CommunityResourceActivity second = openFromHome();
        fill(second, "दोस्रो");
        shadowOf(second).clickMenuItem(R.id.action_save);

        for (String name : resourceRoot().list()) {
            List<ContentValues> rows = exportedRows(name);
            assertEquals(name, 1, rows.size());
            assertEquals(name, rows.get(0).getAsString("uuid"));
            // no picture taken: no photo named
            assertEquals("", rows.get(0).getAsString("photo"));
        }
        assertEquals(2, resourceRoot().list().length);
    }

    @Test
    public void eachListFollowsTheChoiceAboveIt() {
        CommunityResourceActivity a = openFromHome();
        // Before a main type is chosen the source-type list holds only its first entry; each main
        // type then supplies its own source types.
        assertEquals(Arrays.asList("छान्नुहोस्"), Arrays.asList(items(a, R.id.sp_source_type)));
        choose(a, R.id.sp_main_type, "स्वास्थ्य संस्था");
        assertEquals(Arrays.asList("छान्नुहोस्", "स्वास्थ्य चौकी"), Arrays.asList(items(a, R.id.sp_source_type)));
        choose(a, R.id.sp_main_type, "पानीको स्रोत");
        assertEquals(Arrays.asList("छान्नुहोस्", "धारा", "कुवा"), Arrays.asList(items(a, R.id.sp_source_type)));

        choose(a, R.id.sp_province, "बागमती प्रदेश");
        assertEquals(Arrays.asList("छान्नुहोस्", "काठमाडौं"), Arrays.asList(items(a, R.id.sp_district)));
        choose(a, R.id.sp_district, "काठमाडौं");
        assertEquals(Arrays.asList("छान्नुहोस्", "काठमाडौं महानगरपालिका"), Arrays.asList(items(a, R.id.sp_municipality)));
        // a new province clears the district and so the municipality list
        choose(a, R.id.sp_province, "कोशी प्रदेश");
        assertEquals(Arrays.asList("छान्नुहोस्", "झापा", "इलाम"), Arrays.asList(items(a, R.id.sp_district)));
        assertEquals(Arrays.asList("छान्नुहोस्"), Arrays.asList(items(a, R.id.sp_municipality)));

        // one entry per former VDC, and only its own wards
        assertEquals(Arrays.asList("छान्नुहोस्", "धुलाबारी", "काँकडभिट्टा"), Arrays.asList(items(a, R.id.sp_sabik_vdc)));
        choose(a, R.id.sp_sabik_vdc, "काँकडभिट्टा");
        assertEquals(Arrays.asList("छान्नुहोस्", "1"), Arrays.asList(items(a, R.id.sp_sabik_ward)));
    }
}
