/*
 * Robolectric tests of Home's network jobs, run against the SurveyServer started in setUp. They
 * cover login through the menu dialog, the sync card that refills the lookup tables, and the
 * upload cards that zip a report folder, send it by FTP, call a sync API and rename the folder.
 * Each job runs as an AsyncTask chain, so tests wait with until, which idles the main looper
 * between short sleeps. Shared state is the default preferences, the server's FTP folder and
 * request log, and the report folders that report makes on external storage.
 */
package np.com.softwel.hhsurvey_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import stubserver.SurveyServer;

/** Home's jobs against the stand-in survey server (stubs/server), started here. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String USER = "enumerator@survey.example";
    /**
     * A report name is a house number, an underscore and a 14-digit stamp, the same form as
     * or_house_no.
     */
    private static final String REPORT = "1234_20240101120000";
    /**
     * Folder where the server stores FTP uploads; tests look for <name>.zip here.
     */
    private File ftp;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // start returns the FTP folder. clear runs before every test, and
        // uploadWithNothingPickedWarns relies on that when it expects an empty request log.
        ftp = SurveyServer.start();
        SurveyServer.clear();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // a phone on WIFI; Robolectric's default network infos have no type name, which Home compares
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only WIFI is connected; MOBILE is present but disconnected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.DetailedState.CONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.DetailedState.DISCONNECTED));
    }

    /**
     * Builds a NetworkInfo that is available and reports connected only for CONNECTED. The type
     * name is set by reflection because NetworkInfo has no public setter for it.
     */
    private static NetworkInfo network(int type, String name, NetworkInfo.DetailedState state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(state, type, 0, true, state == NetworkInfo.DetailedState.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the AsyncTask chain run until done holds. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times with 50 ms sleeps, about 15 seconds in all. Each round idles so
        // results posted back to the main thread are delivered, and the final assert fails the
        // test if done never holds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns an empty string when no alert dialog has been shown, so callers can use contains or
     * startsWith without a null check.
     */
    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    private Home loggedIn() {
        // The credentials are stored before Home is built.
        prefs.edit().putString("username", USER).putString("password", "survey123").commit();
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    /**
     * The login menu item shows a support-library AlertDialog, unlike the framework dialogs that
     * the cards open.
     */
    private void login(Home home, String user, String password) {
        shadowOf(home).clickMenuItem(R.id.action_login);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.username)).setText(user);
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Makes <external storage>/<folder><name>/<name>.db with a few bytes in it, and returns the
     * folder that holds the report. For example, report("DRPC_Survey_2/", REPORT) returns the
     * DRPC_Survey_2 folder.
     */
    private static File report(String folder, String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder + name);
        dir.mkdirs();
        Files.write(new File(dir, name + ".db").toPath(), "survey".getBytes(StandardCharsets.UTF_8));
        return dir.getParentFile();
    }

    /** Card → tab dialog → pick the first Not Uploaded row (when pick) → Sync → UPLOAD. */
    private void upload(Home home, int card, boolean pick) {
        home.findViewById(card).performClick();
        idle();
        AlertDialog tabs = ShadowAlertDialog.getLatestAlertDialog();
        if (pick) {
            ListView list = tabs.findViewById(R.id.tab_report_listview);
            list.performItemClick(list.getChildAt(0), 0, 0);
        }
        tabs.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * True only when the file opens as a zip holding an entry named like the file with .db in
     * place of .zip; for example, REPORT.zip must hold REPORT.db. The bytes "old" written by one
     * test do not open as a zip, so they give false.
     */
    private static boolean readableZip(File file) {
        try (ZipFile zip = new ZipFile(file)) {
            return zip.getEntry(file.getName().replace(".zip", ".db")) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void loginStoresTheUserAndTheAreaTheServerGives() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        login(home, USER, "survey123");
        // until waits for the login task to write the username.
        until(() -> prefs.contains("username"));
        assertEquals(USER, prefs.getString("username", ""));
        assertEquals("survey123", prefs.getString("password", ""));
        // Province, district and municipality are stored from the server's reply.
        assertEquals("1", prefs.getString("province", ""));
        assertEquals("101", prefs.getString("district", ""));
        assertEquals("10101", prefs.getString("municipality", ""));
        assertTrue(latestMessage().startsWith("Succesfully logged in"));
        assertTrue(SurveyServer.requests().contains("/service/check_user?")); // the password goes in the body, not the URL
    }

    @Test
    public void aRequestThatFailsReturnsNullNotThePreviousReply() {
        JSONParser parser = new JSONParser();
        // The server's own host answers first, so the null from the unknown host shows that a
        // failed request does not hand back the earlier reply.
        assertNotNull(parser.makeHttpRequest("http://survey.example/service/check_house_no", "GET", new ArrayList<>()));
        assertNull(parser.makeHttpRequest("http://unknown.example/service/check_house_no", "GET", new ArrayList<>()));
    }

    @Test
    public void aRefusedLoginShowsTheServersMessageAndForgetsTheUser() throws Exception {
        // The user starts logged in, so the refused login has to remove what was stored.
        Home home = loggedIn();
        login(home, USER, "wrong");
        until(() -> !prefs.contains("username"));
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("password") || prefs.contains("municipality"));
    }

    @Test
    public void anEmptyFieldIsRefusedWithoutAsking() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // A blank password is refused before any request is made, so the toast can be read without
        // waiting.
        login(home, USER, " ");
        assertEquals("Username or Password is Empty", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("username"));
    }

    @Test
    public void syncRefillsEveryLookupTableAndSetsTheFlag() throws Exception {
        InternalDatabase db = new InternalDatabase(RuntimeEnvironment.getApplication());
        // A stale row in yes_no must be gone after sync, which shows that each table is emptied
        // before it is refilled.
        db.getWritableDatabase().execSQL("INSERT INTO yes_no (id, type) VALUES ('9', 'stale')");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.cv_sync).performClick();
        until(() -> prefs.getInt("flag_synced", 0) == 1);
        assertEquals("Sync Complete....", ShadowToast.getTextOfLatestToast());
        // The expected rows come from stubs/server/server_details.json, the same file Lookups
        // seeds from.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/server_details.json")), StandardCharsets.UTF_8));
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.equals("status")) continue;
            // Two JSON keys differ from their table names, so they are mapped to the table names
            // here.
            String table = key.equals("gender_tyoe") ? "gender_type" : key.equals("institue_type") ? "institute_type" : key;
            JSONArray rows = json.getJSONArray(key);
            List<String> expected = new ArrayList<>(), stored = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                expected.add(rows.getJSONObject(i).toString());
            }
            // Stored rows are rebuilt as JSON using the first JSON row's columns, read as strings.
            // They are then compared in order with the file's rows.
            try (Cursor c = db.getReadableDatabase().rawQuery("SELECT * FROM " + table, null)) {
                while (c.moveToNext()) {
                    JSONObject row = new JSONObject();
                    for (Iterator<String> columns = rows.getJSONObject(0).keys(); columns.hasNext(); ) {
                        String column = columns.next();
                        row.put(column, c.getString(c.getColumnIndexOrThrow(column)));
                    }
                    stored.add(row.toString());
                }
            }
            assertEquals(table, expected, stored);
        }
    }

    @Test
    public void uploadSendsTheZipByFtpSyncsItAndMovesTheReportToUploaded() throws Exception {
        File surveys = report("DRPC_Survey_2/", REPORT);
        Home home = loggedIn();
        upload(home, R.id.cv_upload, true);
        // On success the report folder gains a leading underscore, and its db file is renamed the
        // same way.
        until(() -> new File(surveys, "_" + REPORT).exists());
        assertTrue(readableZip(new File(ftp, REPORT + ".zip")));
        // The sync request names the zip and carries the URL-encoded email.
        assertTrue(SurveyServer.requests().contains("/service/sync_api?file_name=" + REPORT + ".zip&email=enumerator%40survey.example"));
        assertTrue(new File(surveys, "_" + REPORT + "/_" + REPORT + ".db").exists());
        assertEquals("Successfully uploaded", latestMessage());

        home.findViewById(R.id.cv_upload).performClick();
        idle();
        AlertDialog tabs = ShadowAlertDialog.getLatestAlertDialog();
        // Reopening the card lists the report under the uploaded tab and nothing under not
        // uploaded.
        assertEquals(0, ((ListView) tabs.findViewById(R.id.tab_report_listview)).getAdapter().getCount());
        assertEquals(1, ((ListView) tabs.findViewById(R.id.u_tab_report_listview)).getAdapter().getCount());
    }

    @Test
    public void aReportAlreadyOnTheServerAsksBeforeOverridingIt() throws Exception {
        File surveys = report("DRPC_Survey_2/", REPORT);
        // A zip of the same name already on the server makes the upload ask first; nothing is
        // moved until the user confirms.
        Files.write(new File(ftp, REPORT + ".zip").toPath(), "old".getBytes(StandardCharsets.UTF_8));
        Home home = loggedIn();
        upload(home, R.id.cv_upload, true);
        until(() -> latestMessage().contains("override"));
        assertTrue(latestMessage().startsWith("File already exists in the server, do you want to override the file."));
        assertFalse(new File(surveys, "_" + REPORT).exists());

        // Confirming replaces the server's file with a readable zip and renames the folder.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> new File(surveys, "_" + REPORT).exists());
        assertTrue(readableZip(new File(ftp, REPORT + ".zip")));
    }

    @Test
    public void aReportWithoutItsDbIsRefusedBySyncAndStaysNotUploaded() throws Exception {
        File surveys = report("DRPC_Survey_2/", REPORT);
        // Renaming the db leaves a zip without <name>.db, which the server's sync refuses; the
        // folder keeps its name.
        new File(surveys, REPORT + "/" + REPORT + ".db").renameTo(new File(surveys, REPORT + "/notes.txt"));
        Home home = loggedIn();
        upload(home, R.id.cv_upload, true);
        until(() -> ("No readable zip " + REPORT + ".zip on the server").equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(surveys, REPORT).exists());
    }

    @Test
    public void uploadWithNothingPickedWarns() throws Exception {
        report("DRPC_Survey_2/", REPORT);
        Home home = loggedIn();
        // With nothing picked, only the warning shows and no request reaches the server.
        upload(home, R.id.cv_upload, false);
        assertEquals("कुनै रिपोर्ट छानिएको छैन । कृपया एउटा रिपोर्ट छान्नुहोस् गर्नुहोस्।", latestMessage());
        assertTrue(SurveyServer.requests().isEmpty());
    }

    @Test
    public void resourceUploadShowsItsDateAndSyncsWithTheSourceApi() throws Exception {
        String name = "जनता मा.वि._20240101120000"; // a Nepali name reaches the FTP server as it is
        // Resource reports live under COMMUNITY_RESOURCE instead of directly in DRPC_Survey_2.
        File resources = report("DRPC_Survey_2/COMMUNITY_RESOURCE/", name);
        Home home = loggedIn();
        home.findViewById(R.id.cv_res_upload).performClick();
        idle();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tab_report_listview);
        // The row's date is formatted from the 14-digit stamp at the end of the folder name.
        assertEquals("2024/01/01 12:00:00", ((TextView) list.getChildAt(0).findViewById(R.id.etr_date)).getText().toString());
        // Dismissed so that upload finds its own dialog as the latest one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        upload(home, R.id.cv_res_upload, true);
        until(() -> new File(resources, "_" + name).exists());
        assertTrue(readableZip(new File(ftp, name + ".zip")));
        // Resource uploads call sync_source_api, with the Nepali name URL-encoded in the query.
        assertTrue(SurveyServer.requests().contains("/service/sync_source_api?file_name=" + java.net.URLEncoder.encode(name, "UTF-8") + ".zip&email=enumerator%40survey.example"));
    }
}
