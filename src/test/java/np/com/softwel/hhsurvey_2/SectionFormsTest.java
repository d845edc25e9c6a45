/*
 * Runs three survey forms end to end under Robolectric. Each test seeds an introduction row,
 * launches MainActivity with the house's extras, clicks a section card, and starts the form from
 * the exact intent MainActivity sent. Answers go in through spinner and text helpers that idle the
 * main looper, so listeners that unlock, lock or clear dependent fields have run before the next
 * assertion. Saving uses the form's own options menu, and saveAndReturn compares the app-database
 * row with the exported copy and checks the recoloured card. The refusal tests check toasts, field
 * errors, empty columns and that no export file appears.
 */
package np.com.softwel.hhsurvey_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** Child labour, family source and water/sanitation forms, each opened from MainActivity's card. */
@RunWith(RobolectricTestRunner.class)
public class SectionFormsTest {
    /**
     * OR goes out as the "or_house_no" extra and also names the export folder and file. HOUSE is
     * the only key row() filters on, so every lookup depends on the form writing house_no equal to
     * it. UUID is what saveAndReturn expects in every saved row.
     */
    static final String OR = "1234_20240101120000", HOUSE = "1234", UUID = "u-1234";
    Context app;

    /**
     * Runs before every test, so each test starts from one introduction row for HOUSE; its
     * total_members of "2" matches the extra that main() sends.
     */
    @Before
    public void seed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContentValues intro = new ContentValues();
        intro.put("uuid", UUID);
        intro.put("house_no", HOUSE);
        intro.put("total_members", "2");
        // The row carries the same uuid that each saved section row must later hold.
        new ExternalDatabase(app).insertDataInTable(intro, "tbl_family_introduction");
        Lookups.seed(app);
    }

    /**
     * Runs everything queued on the main looper, so work posted by a selection or text change has
     * finished before the caller asserts on enabled state or errors.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    MainActivity main() {
        // setup() takes the activity through create, start and resume, so its cards exist and can
        // be clicked.
        Intent i = new Intent(app, MainActivity.class).putExtra("or_house_no", OR).putExtra("house_no", HOUSE)
                .putExtra("uuid", UUID).putExtra("total_members", "2");
        return Robolectric.buildActivity(MainActivity.class, i).setup().get();
    }

    /** Clicks the card on MainActivity and starts the form with the intent MainActivity sent. */
    <T extends Activity> T open(int card, Class<T> form) {
        MainActivity main = main();
        main.findViewById(card).performClick();
        // Robolectric records the started intent instead of launching it, so the test can check
        // the target class first and then build the form itself.
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(form.getName(), sent.getComponent().getClassName());
        // Building from the recorded intent gives the form exactly the extras MainActivity
        // forwarded, not ones made up by the test.
        T a = Robolectric.buildActivity(form, sent).setup().get();
        idle();
        return a;
    }

    static void pick(Activity a, int id, String text) {
        Spinner s = a.findViewById(id);
        // The loop does not break, so if a label appears twice the last match wins; with no match
        // the selection stays put and the next line fails, showing the expected and actual labels.
        for (int i = 0; i < s.getCount(); i++)
            if (s.getItemAtPosition(i).toString().equals(text)) s.setSelection(i);
        assertEquals(text, s.getSelectedItem().toString());
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }

    /** Picks the item from the form's own inflated menu. */
    static void menu(Activity a, int id) {
        // The popup is never shown; it only supplies an empty Menu for the form to inflate its
        // items into, so the anchor view does not matter.
        PopupMenu popup = new PopupMenu(a, a.getWindow().getDecorView());
        a.onCreateOptionsMenu(popup.getMenu());
        MenuItem item = popup.getMenu().findItem(id);
        // Calling the handler directly runs the same branch as a tap. If the id is not in the
        // inflated menu, findItem returns null and that null is what the handler receives.
        a.onOptionsItemSelected(item);
        idle();
    }

    File exported() {
        // For the fixed OR this resolves to
        // DRPC_Survey_2/1234_20240101120000/1234_20240101120000.db under external storage.
        return new File(Environment.getExternalStorageDirectory(), "DRPC_Survey_2/" + OR + "/" + OR + ".db");
    }

    static ContentValues row(File db, String table) {
        // Opened read-only, so a check can never change what it reads.
        SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The table name is concatenated, while the house number is bound as an argument.
        Cursor c = d.rawQuery("SELECT * FROM " + table + " WHERE house_no=?", new String[]{HOUSE});
        ContentValues v = new ContentValues();
        // Only the first matching row is copied. With no match the ContentValues stays empty, so
        // getAsString returns null, which the refusal test relies on. Non-blob columns are read as
        // strings, which is why codes are compared as "1", "2" and so on.
        if (c.moveToFirst()) DatabaseUtils.cursorRowToContentValues(c, v);
        c.close();
        d.close();
        return v;
    }

    /** Saves, checks the live row against the export, returns, and checks the card on MainActivity. */
    ContentValues saveAndReturn(Activity form, String table, int card) {
        menu(form, R.id.action_save);
        // A refused save shows a different toast, so this line is where a failed validation
        // surfaces in the happy-path tests.
        assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
        ContentValues live = row(app.getDatabasePath("hhs2_external.db"), table);
        assertEquals(UUID, live.getAsString("uuid"));
        // ContentValues equality covers every column, so the exported database must match the live
        // row exactly, not just the fields the test entered.
        assertEquals(live, row(exported(), table));

        menu(form, R.id.action_return);
        // Returning asks for confirmation first; only the positive button finishes the form and
        // starts MainActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // A fresh MainActivity is built from the form's return intent, so the card colour reflects
        // what it reads on creation after the save.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals(app.getResources().getColor(R.color.green),
                ((CardView) main.findViewById(card)).getCardBackgroundColor().getDefaultColor());
        // The live row is handed back so each test can check the stored codes for its own answers.
        return live;
    }

    @Test
    public void childLabourSavesExportsAndTurnsItsCardGreen() {
        ChildLabourDetails f = open(R.id.cv_child_labour_details, ChildLabourDetails.class);
        // The male count stays locked until child-labour status is answered with "छ".
        assertFalse(f.findViewById(R.id.et_cl_male).isEnabled());
        pick(f, R.id.sp_child_labour_status, "छ");
        assertTrue(f.findViewById(R.id.et_cl_male).isEnabled());
        type(f, R.id.et_cl_male, "1");
        type(f, R.id.et_cl_female, "0");
        pick(f, R.id.sp_child_labour_done_status, "छैन");
        pick(f, R.id.sp_bad_habbit_status, "छैन");
        assertFalse(f.findViewById(R.id.sp_bad_habbit).isEnabled());
        pick(f, R.id.sp_migrated, "छ");
        pick(f, R.id.sp_where, "विदेश");
        pick(f, R.id.sp_where_from, "गाउँ");
        pick(f, R.id.sp_migrate_reason, "रोजगारी");
        pick(f, R.id.sp_decision, "दुवै मिलेर");

        ContentValues row = saveAndReturn(f, "tbl_child_labour_detail", R.id.cv_child_labour_details);
        assertEquals("1", row.getAsString("child_labour_status"));
        assertEquals("1", row.getAsString("cl_male_no"));
        assertEquals("2", row.getAsString("bad_habbit_status"));
        assertEquals("1", row.getAsString("migration_within_10"));
        assertEquals("3", row.getAsString("migration_area_type"));
        assertEquals("3", row.getAsString("fam_decision"));
    }

    @Test
    public void familySourceSavesExportsAndTurnsItsCardGreen() {
        FamilySourceDetails f = open(R.id.cv_family_source_details, FamilySourceDetails.class);
        pick(f, R.id.sp_property_status, "छ");
        assertFalse(f.findViewById(R.id.sp_palika_owner).isEnabled());
        type(f, R.id.et_num_palika_houses, "2");
        assertTrue(f.findViewById(R.id.sp_palika_owner).isEnabled());
        type(f, R.id.et_num_jilla_houses, "0");
        type(f, R.id.et_num_rajdhani_houses, "0");
        type(f, R.id.et_num_other_houses, "0");
        pick(f, R.id.sp_palika_owner, "महिला");
        pick(f, R.id.sp_cooking_fuel, "एल.पी. ग्याँस");
        assertFalse(f.findViewById(R.id.sp_wood_source).isEnabled());
        pick(f, R.id.sp_house_compensated, "पाएको");
        type(f, R.id.et_tv, "1");

        ContentValues row = saveAndReturn(f, "tbl_family_source_detail", R.id.cv_family_source_details);
        assertEquals("1", row.getAsString("fam_house_status"));
        assertEquals("2", row.getAsString("fh_inside_palika"));
        assertEquals("2", row.getAsString("fh_palika_owner"));
        assertEquals("2", row.getAsString("fh_fuel"));
        // Unlike the coded columns, house_compensated keeps the label text itself.
        assertEquals("पाएको", row.getAsString("house_compensated"));
        assertEquals("1", row.getAsString("tv_no"));

        // Reopened, the form shows the saved answers again.
        FamilySourceDetails again = open(R.id.cv_family_source_details, FamilySourceDetails.class);
        // This compares without toString, so it relies on the adapter items being Strings.
        assertEquals("महिला", ((Spinner) again.findViewById(R.id.sp_palika_owner)).getSelectedItem());
        assertEquals("पाएको", ((Spinner) again.findViewById(R.id.sp_house_compensated)).getSelectedItem().toString());
        assertEquals("2", ((EditText) again.findViewById(R.id.et_num_palika_houses)).getText().toString());
    }

    @Test
    public void waterSanitationSavesExportsAndTurnsItsCardGreen() {
        WaterSanitationDetails f = open(R.id.cv_water_details, WaterSanitationDetails.class);
        assertFalse(f.findViewById(R.id.sp_health_destination).isEnabled());
        pick(f, R.id.sp_sick_status, "छ");
        pick(f, R.id.sp_health_destination, "अस्पताल");
        pick(f, R.id.sp_preg_status, "छ");
        pick(f, R.id.sp_preg_checkup, "छैन");
        // Answering "छैन" to the checkup leaves the yes-reason spinner locked and uses the
        // no-reason one instead.
        assertFalse(f.findViewById(R.id.sp_preg_y_reason).isEnabled());
        pick(f, R.id.sp_preg_n_reason, "टाढा भएर");
        pick(f, R.id.sp_give_birth, "घर");
        pick(f, R.id.sp_water_source, "धारा");
        pick(f, R.id.sp_water_purified, "शुद्धिकरण गरेर");
        assertTrue(f.findViewById(R.id.sp_water_purified_method).isEnabled());
        pick(f, R.id.sp_water_purified_method, "फिल्टर");

        ContentValues row = saveAndReturn(f, "tbl_water_sanitation_detail", R.id.cv_water_details);
        assertEquals("1", row.getAsString("health_problem_in_last_3"));
        assertEquals("2", row.getAsString("hp_initial_destination"));
        assertEquals("2", row.getAsString("pregnant_checkup_status"));
        assertEquals("1", row.getAsString("pregnant_checkup_reason"));
        assertEquals("1", row.getAsString("main_water_source"));
        assertEquals("शुद्धिकरण गरेर", row.getAsString("water_purified"));
        assertEquals("2", row.getAsString("water_purifier_used"));
    }

    /** Child labour's counts that are locked and cleared carry no "आवश्यक" mark. */
    @Test
    public void lockedChildLabourCountsAreNotMarked() {
        ChildLabourDetails c = open(R.id.cv_child_labour_details, ChildLabourDetails.class);
        pick(c, R.id.sp_child_labour_status, "छ");
        type(c, R.id.et_cl_male, "1");
        // Switching back to "छैन" must lock and clear the counts, including the one already typed,
        // and leave no error on any of the four.
        pick(c, R.id.sp_child_labour_status, "छैन");
        for (int id : new int[]{R.id.et_cl_male, R.id.et_cl_female, R.id.et_cl_done_male, R.id.et_cl_done_female})
            assertNull(((EditText) c.findViewById(id)).getError());
    }

    /** The bad-habit list is open only for "छ"; leaving "छ" locks it and drops the ticks. */
    @Test
    public void badHabitsOpenOnlyForYes() {
        ChildLabourDetails c = open(R.id.cv_child_labour_details, ChildLabourDetails.class);
        MultiSpinner habits = c.findViewById(R.id.sp_bad_habbit);
        assertFalse(habits.isEnabled());
        pick(c, R.id.sp_bad_habbit_status, "छ");
        habits.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Items are matched by label in the dialog's list, so the index the test clicks follows
        // the adapter's order.
        for (int i = 0; i < dialog.getListView().getCount(); i++)
            if (dialog.getListView().getItemAtPosition(i).equals("जुवा")) shadowOf(dialog.getListView()).performItemClick(i);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("जुवा"), habits.getSelectedStrings());
        // Picking a label other than "छ" must both lock the list and drop the tick made above.
        pick(c, R.id.sp_bad_habbit_status, "छान्नुहोस्");
        assertFalse(habits.isEnabled());
        assertTrue(habits.getSelectedStrings().isEmpty());
    }

    /** Family source's "छैन" for houses takes the counts' marks from a refused save away with their text. */
    @Test
    public void noHousesClearsTheCountsMarks() {
        FamilySourceDetails f = open(R.id.cv_family_source_details, FamilySourceDetails.class);
        pick(f, R.id.sp_property_status, "छ");
        // A save with the counts still empty is refused and marks the first count "आवश्यक", which
        // the next step must then remove.
        menu(f, R.id.action_save);
        assertEquals("आवश्यक", ((EditText) f.findViewById(R.id.et_num_palika_houses)).getError().toString());
        pick(f, R.id.sp_property_status, "छैन");
        for (int id : new int[]{R.id.et_num_palika_houses, R.id.et_num_jilla_houses, R.id.et_num_rajdhani_houses, R.id.et_num_other_houses})
            assertNull(((EditText) f.findViewById(id)).getError());
    }

    /** Saving is refused, with the form's message, while a switched-on field is left empty. */
    @Test
    public void anEmptyDependentFieldIsRefused() {
        ChildLabourDetails c = open(R.id.cv_child_labour_details, ChildLabourDetails.class);
        pick(c, R.id.sp_child_labour_status, "छ");
        EditText male = c.findViewById(R.id.et_cl_male);
        type(c, R.id.et_cl_male, "1");
        // Typing and then clearing the count triggers the live check, which marks the field before
        // any save is tried.
        type(c, R.id.et_cl_male, "");
        assertEquals("आवश्यक", male.getError().toString()); // the live check on the count
        type(c, R.id.et_cl_female, "1");
        pick(c, R.id.sp_child_labour_done_status, "छैन");
        pick(c, R.id.sp_migrated, "छैन");
        pick(c, R.id.sp_decision, "पुरुष");
        menu(c, R.id.action_save);
        assertEquals("कृपया बालश्रमको संख्या लेख्नु होला ", ShadowToast.getTextOfLatestToast());
        // Returning without a successful save shows a message instead of the confirmation that
        // leads back to MainActivity.
        menu(c, R.id.action_return);
        assertEquals("कृपया पहिला फारम भरेर सेव(SAVE) गर्नुहोस् ।",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Several forms are opened in one test; each refusal is checked by its own latest toast.
        FamilySourceDetails f = open(R.id.cv_family_source_details, FamilySourceDetails.class);
        pick(f, R.id.sp_property_status, "छैन");
        pick(f, R.id.sp_cooking_fuel, "दाउरा");
        assertTrue(f.findViewById(R.id.sp_wood_source).isEnabled());
        menu(f, R.id.action_save);
        assertEquals("कृपया दौराको श्रोतहरु छान्नुहोस् ", ShadowToast.getTextOfLatestToast());

        WaterSanitationDetails w = open(R.id.cv_water_details, WaterSanitationDetails.class);
        pick(w, R.id.sp_water_source, "कुवा");
        pick(w, R.id.sp_water_purified, "शुद्धिकरण गरेर");
        menu(w, R.id.action_save);
        assertEquals("कृपया पानी शुद्धिकरण गरिने तरिका छान्नुहोस्", ShadowToast.getTextOfLatestToast());

        File live = app.getDatabasePath("hhs2_external.db");
        assertNull(row(live, "tbl_child_labour_detail").getAsString("child_labour_status"));
        assertNull(row(live, "tbl_family_source_detail").getAsString("fam_house_status"));
        assertNull(row(live, "tbl_water_sanitation_detail").getAsString("main_water_source"));
        assertFalse(exported().exists());
    }

    /** Ticked bad habits are stored as their ids and come back as labels when the form reopens. */
    @Test
    public void badHabitsSaveIdsAndRestoreLabels() {
        ChildLabourDetails c = open(R.id.cv_child_labour_details, ChildLabourDetails.class);
        pick(c, R.id.sp_child_labour_status, "छैन");
        pick(c, R.id.sp_child_labour_done_status, "छैन");
        pick(c, R.id.sp_bad_habbit_status, "छ");
        pick(c, R.id.sp_migrated, "छैन");
        pick(c, R.id.sp_decision, "महिला");
        menu(c, R.id.action_save);
        // Status "छ" with nothing ticked is refused with the habits message, and the form stays
        // open for the ticks below.
        assertEquals("कृपया कुन कुन कुलतमा परेको छ छान्नुहोस्", ShadowToast.getTextOfLatestToast());

        MultiSpinner habits = c.findViewById(R.id.sp_bad_habbit);
        habits.performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getCount(); i++)
            if (!list.getItemAtPosition(i).equals("मद्यपान")) shadowOf(list).performItemClick(i);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        menu(c, R.id.action_save);
        assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
        // The ids are joined with a comma and no space.
        assertEquals("3,1", row(app.getDatabasePath("hhs2_external.db"), "tbl_child_labour_detail").getAsString("bad_habbit"));

        ChildLabourDetails again = open(R.id.cv_child_labour_details, ChildLabourDetails.class);
        MultiSpinner restored = again.findViewById(R.id.sp_bad_habbit);
        assertEquals(Arrays.asList("जुवा", "धुम्रपान"), restored.getSelectedStrings());
        // getSelectedItem joins the restored labels with a bare comma, in the same order as
        // getSelectedStrings.
        assertEquals("जुवा,धुम्रपान", restored.getSelectedItem());
    }
}
