/*
 * Tests the economic and safety forms of one household as opened from MainActivity's cards. Before
 * each test the lookups are seeded and a family introduction row (uuid u-7, house 101) is
 * inserted; main() builds MainActivity from that row's extras and open() clicks a card and builds
 * the form from the intent MainActivity sent. Menu items are reached by inflating the form's own
 * menu into a RoboMenu and handing the item to onOptionsItemSelected. Saved values are read back
 * by house_no 101 from hhs2_external.db in the app's database path and from the export
 * DRPC_Survey_2/H101/H101.db. The return flow is checked by the card colour on a freshly built
 * MainActivity.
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
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The economic and safety sections, opened from MainActivity's cards as a household's enumerator would. */
@RunWith(RobolectricTestRunner.class)
public class EconomicSafetyDetailsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void household() throws Exception {
        // Runs before the introduction row is written, so the forms' spinners are filled from the
        // seeded lookups when they open.
        Lookups.seed(context);
        ContentValues intro = new ContentValues();
        intro.put("uuid", "u-7");
        intro.put("house_no", "101");
        intro.put("total_members", "2");
        // The inserted row gives house_no 101, which stored() later uses as its key.
        new ExternalDatabase(context).insertDataInTable(intro, "tbl_family_introduction");
    }

    /** MainActivity as the family introduction opens it (it seeds the section rows). */
    private MainActivity main() {
        // or_house_no "H101" is the name the export folder and file take, while house_no "101" is
        // the key the rows are stored under.
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra("or_house_no", "H101").putExtra("house_no", "101")
                .putExtra("uuid", "u-7").putExtra("total_members", "2");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Clicks the card and starts the form with the intent MainActivity sent. */
    private <T extends Activity> T open(Class<T> form, int card) {
        // Each call builds a new MainActivity, so opening a form a second time reloads whatever is
        // stored now; the first open in the saved-ids tests makes sure the section row for house
        // 101 exists before updateTableData writes into it.
        MainActivity main = main();
        main.findViewById(card).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(form.getName(), sent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(form, sent).setup().get();
        // Idling after setup lets listeners run that the form triggers while it fills its own
        // fields.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void choose(Activity form, int spinnerId, String label) {
        Spinner spinner = form.findViewById(spinnerId);
        // Matches each item with equals; a label that is not in the list leaves the selection
        // unchanged without failing, and if a label appears twice the last match wins.
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).equals(label)) spinner.setSelection(i);
        idle();
    }

    private static String chosen(Activity form, int spinnerId) {
        return ((Spinner) form.findViewById(spinnerId)).getSelectedItem().toString();
    }

    /** Ticks items in the multi-select's dialog and presses its Ok. */
    private static void tick(Activity form, int multiId, int... positions) {
        form.findViewById(multiId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Positions are zero-based while the stored ids start at 1: ticking 0 and 2 is saved as
        // "1,3".
        for (int p : positions) dialog.getListView().performItemClick(null, p, p);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String ticked(Activity form, int multiId) {
        // Gives the ticked labels joined by commas in list order, which is how saved ids are
        // checked to come back as labels.
        return ((MultiSpinner) form.findViewById(multiId)).getSelectedItemsAsString();
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static String text(Activity form, int id) {
        return ((EditText) form.findViewById(id)).getText().toString();
    }

    /** Picks the item from the menu the form inflates. */
    private static void menu(Activity form, int id) {
        // The form inflates its own menu into the RoboMenu, so findItem finds the real save and
        // return items without a toolbar.
        Menu menu = new RoboMenu(form);
        form.onCreateOptionsMenu(menu);
        form.onOptionsItemSelected(menu.findItem(id));
        idle();
    }

    private static String stored(File file, String table, String column) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The table and column are joined into the SQL text, so only the test's constant names may
        // be passed; a missing row fails moveToFirst, and a NULL column is returned as null.
        Cursor c = db.rawQuery("SELECT " + column + " FROM " + table + " WHERE house_no=?", new String[]{"101"});
        assertTrue(c.moveToFirst());
        String value = c.getString(0);
        c.close();
        db.close();
        return value;
    }

    private String stored(String table, String column) {
        // The working database the forms write to, as opposed to the exported copy.
        return stored(context.getDatabasePath("hhs2_external.db"), table, column);
    }

    private static File export() {
        return new File(Environment.getExternalStorageDirectory(), "DRPC_Survey_2/H101/H101.db");
    }

    private void returnShowsTheCardGreen(Activity form, int card) {
        // Return asks for confirmation first; the positive button is what sends the user back to
        // MainActivity.
        menu(form, R.id.action_return);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("H101", back.getStringExtra("or_house_no"));
        assertTrue(form.isFinishing());
        // A new MainActivity is built from the returned intent, so the green colour is decided
        // while it is created, from what was saved.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        int color = ((CardView) main.findViewById(card)).getCardBackgroundColor().getDefaultColor();
        assertEquals(context.getResources().getColor(R.color.green), color);
    }

    private void returnIsRefusedUntilSaved(Activity form) {
        menu(form, R.id.action_return);
        assertEquals("कृपया पहिला फारम भरेर सेव(SAVE) गर्नुहोस् ।",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(export().exists());
    }

    /** An economic form of a household with land, filled as far as the checks need. */
    private EconomicDetails landOwner() {
        EconomicDetails form = open(EconomicDetails.class, R.id.cv_economic_details);
        choose(form, R.id.sp_fam_occupation, "कृषि");
        choose(form, R.id.sp_property_status, "जग्गा भएको");
        type(form, R.id.et_land_male, "3");
        type(form, R.id.et_land_female, "2");
        type(form, R.id.et_land_field, "5");
        type(form, R.id.et_area_self_earned, "5");
        choose(form, R.id.sp_other_land, "छैन");
        choose(form, R.id.sp_self_farming, "छैन");
        choose(form, R.id.sp_loan, "छैन");
        return form;
    }

    @Test
    public void economicSavedFromMainActivityIsExportedAndItsCardTurnsGreen() {
        EconomicDetails form = landOwner();
        assertTrue(form.findViewById(R.id.et_land_male2).isEnabled());
        // Ticks the first and third locations, stored as "1,3".
        tick(form, R.id.sp_property_location, 0, 2);
        type(form, R.id.et_dhaan, "400");
        choose(form, R.id.sp_other_crop_unit, "क्विन्टल");
        choose(form, R.id.sp_self_sustain, "६ महिना");

        menu(form, R.id.action_save);

        assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
        String table = "tbl_economic_detail";
        // Occupation is stored as its id, while property_status keeps its text; the ropani/aana
        // areas are stored as "ropani/aana", with an empty aana field as 0 (male 3 becomes "3/0"
        // and an untouched forest area "0/0").
        assertEquals("1", stored(table, "fam_main_occupation"));
        assertEquals("जग्गा भएको", stored(table, "property_status"));
        assertEquals("1,3", stored(table, "property_location"));
        assertEquals("3/0", stored(table, "male_property_area"));
        assertEquals("0/0", stored(table, "forest_land"));
        assertEquals("400", stored(table, "dhan_profit"));
        assertEquals("क्विन्टल", stored(table, "other_agri_unit"));
        assertEquals("2", stored(table, "months_self_sustainable"));
        assertEquals("1", stored(export(), table, "fam_main_occupation"));
        returnShowsTheCardGreen(form, R.id.cv_economic_details);
    }

    @Test
    public void economicDependentAnswersLeftEmptyOrUnequalAreRefused() {
        EconomicDetails form = landOwner();
        // Refusals come one at a time: first the missing land location, then an area sum that
        // doesn't match (self-earned 4 against 5), then a loan answered yes with no lender chosen.
        menu(form, R.id.action_save);
        assertEquals("कृपया कहाँ कहाँ जग्गा छ छान्नुहोस्", ShadowToast.getTextOfLatestToast());

        tick(form, R.id.sp_property_location, 1);
        type(form, R.id.et_area_self_earned, "4");
        menu(form, R.id.action_save);
        assertEquals("रोपनीको क्षत्रफल गलत छ", ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_area_self_earned, "5");
        choose(form, R.id.sp_loan, "छ");
        // Answering yes to the loan enables the lender list, which then has to be filled before
        // saving.
        assertTrue(form.findViewById(R.id.sp_loan_from).isEnabled());
        menu(form, R.id.action_save);
        assertEquals("कताबाट ऋण/सापटी लिएको छ छान्नुहोस्", ShadowToast.getTextOfLatestToast());

        // After three refusals the working row exists but its occupation column is still NULL.
        assertNull(stored("tbl_economic_detail", "fam_main_occupation"));
        returnIsRefusedUntilSaved(form);
    }

    @Test
    public void economicAanaAreCarriedIntoRopaniBeforeTheTotalsAreCompared() {
        EconomicDetails form = landOwner();
        tick(form, R.id.sp_property_location, 0);
        // With 16 aana to a ropani, male 1/8 plus female 0/8 gives 1 ropani 16 aana, carried into
        // 2 ropani, which matches the field and self-earned areas of 2, so the save is accepted.
        type(form, R.id.et_land_male, "1");
        type(form, R.id.et_land_male2, "8");
        type(form, R.id.et_land_female, "0");
        type(form, R.id.et_land_female2, "8");
        type(form, R.id.et_land_field, "2");
        type(form, R.id.et_area_self_earned, "2");
        menu(form, R.id.action_save);
        assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
        // The male area is stored as entered, with its aana not carried.
        assertEquals("1/8", stored("tbl_economic_detail", "male_property_area"));
    }

    @Test
    public void economicSavedIdsAreShownAsLabelsAndSavedBackUnchanged() {
        open(EconomicDetails.class, R.id.cv_economic_details);
        // Written straight into the stored row with ids and ropani/aana values, as a form saved
        // earlier would leave it.
        ContentValues row = new ContentValues();
        row.put("fam_main_occupation", "2");
        row.put("property_status", "जग्गा भएको");
        row.put("property_location", "2,3");
        row.put("male_property_area", "4/7");
        row.put("field_land", "4/7");
        row.put("self_earned_area", "4/7");
        row.put("other_land_status", "2");
        row.put("self_farming_status", "1");
        row.put("self_farming_procedure", "1,2");
        row.put("manure_used", "3");
        row.put("pesticides_used", "1");
        row.put("other_agri_unit", "मुरी");
        row.put("loan_status", "2");
        new ExternalDatabase(context).updateTableData(row, "101", "tbl_economic_detail");

        EconomicDetails form = open(EconomicDetails.class, R.id.cv_economic_details);
        assertEquals("व्यापार", chosen(form, R.id.sp_fam_occupation));
        assertEquals("मुरी", chosen(form, R.id.sp_other_crop_unit));
        assertEquals("दुवै", chosen(form, R.id.sp_manure));
        assertEquals("यही जिल्ला,अन्य जिल्ला", ticked(form, R.id.sp_property_location));
        assertEquals("उन्नत बीउ,सिँचाइ", ticked(form, R.id.sp_self_farming_procedure));
        // "4/7" is split: 4 goes to the ropani field and 7 to the aana field.
        assertEquals("7", text(form, R.id.et_land_male2));
        assertTrue(form.findViewById(R.id.et_land_male).isEnabled());

        // Saving again must turn the shown labels back into the same ids and areas, so the row
        // comes out as it went in.
        menu(form, R.id.action_save);
        assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
        String table = "tbl_economic_detail";
        assertEquals("2", stored(table, "fam_main_occupation"));
        assertEquals("2,3", stored(table, "property_location"));
        assertEquals("1,2", stored(table, "self_farming_procedure"));
        assertEquals("3", stored(table, "manure_used"));
        assertEquals("4/7", stored(table, "male_property_area"));
    }

    @Test
    public void safetySavedFromMainActivityIsExportedAndItsCardTurnsGreen() {
        SafetyDetails form = open(SafetyDetails.class, R.id.cv_safety_details);
        // The conflict death field stays disabled until the family is marked as a conflict victim.
        assertFalse(form.findViewById(R.id.et_conflict_death).isEnabled());
        type(form, R.id.et_flood_death, "2");
        tick(form, R.id.sp_preparedness_for_flood, 0);
        choose(form, R.id.sp_property_insurance_status, "छ");
        tick(form, R.id.sp_property_insurance, 0, 2);
        choose(form, R.id.sp_conflict_victim, "हो");
        assertTrue(form.findViewById(R.id.et_conflict_death).isEnabled());
        type(form, R.id.et_conflict_death, "1");
        choose(form, R.id.sp_conflict_issue, "छैन");
        choose(form, R.id.sp_conflict_displaced, "हो");

        menu(form, R.id.action_save);

        assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
        String table = "tbl_safety_detail";
        // Insurance and conflict-issue answers are stored as ids ("1", "2"), while the
        // conflict-victim and displaced answers keep their text.
        assertEquals("2", stored(table, "death_by_flood"));
        assertEquals("1", stored(table, "preparedness_for_flood"));
        assertEquals("1", stored(table, "property_insurance_status"));
        assertEquals("1,3", stored(table, "property_insurance"));
        assertEquals("हो", stored(table, "fam_conflict_status"));
        assertEquals("1", stored(table, "fc_death"));
        assertEquals("2", stored(table, "fc_issue"));
        assertEquals("हो", stored(table, "fc_displaced"));
        assertEquals("1", stored(export(), table, "property_insurance_status"));
        returnShowsTheCardGreen(form, R.id.cv_safety_details);
    }

    @Test
    public void safetyInsuranceLeftUnansweredIsRefused() {
        SafetyDetails form = open(SafetyDetails.class, R.id.cv_safety_details);
        // Refusals come in order: first the insurance status, then, once it is answered yes, whose
        // property is insured.
        menu(form, R.id.action_save);
        assertEquals("कृपया सम्पत्ति वीमा गरेको छकि छैन छान्नुहोस्", ShadowToast.getTextOfLatestToast());

        choose(form, R.id.sp_property_insurance_status, "छ");
        menu(form, R.id.action_save);
        assertEquals("कृपया क-कसको सम्पत्ति वीमा गर्नुभएको छ छान्नुहोस्", ShadowToast.getTextOfLatestToast());

        // Nothing was saved, so the insurance column stays NULL in the working row.
        assertNull(stored("tbl_safety_detail", "property_insurance_status"));
        returnIsRefusedUntilSaved(form);
    }

    @Test
    public void safetySavedIdsAreShownAsLabelsAndConflictOffClearsItsAnswers() {
        open(SafetyDetails.class, R.id.cv_safety_details);
        ContentValues row = new ContentValues();
        row.put("property_insurance_status", "1");
        row.put("property_insurance", "2,3");
        row.put("preparedness_for_fire", "1,2");
        row.put("fam_conflict_status", "हो");
        row.put("fc_death", "3");
        row.put("fc_issue", "1");
        row.put("fc_displaced", "हो");
        new ExternalDatabase(context).updateTableData(row, "101", "tbl_safety_detail");

        SafetyDetails form = open(SafetyDetails.class, R.id.cv_safety_details);
        assertEquals("छ", chosen(form, R.id.sp_property_insurance_status));
        assertEquals("पशु,घर", ticked(form, R.id.sp_property_insurance));
        assertEquals("तालिम,आपतकालीन झोला", ticked(form, R.id.sp_preparedness_for_fire));
        assertEquals("छ", chosen(form, R.id.sp_conflict_issue));
        assertEquals("हो", chosen(form, R.id.sp_conflict_displaced));
        assertEquals("3", text(form, R.id.et_conflict_death));

        // Turning the conflict answer off disables the death field and puts the displaced list
        // back on its first entry.
        choose(form, R.id.sp_conflict_victim, "होइन");
        assertFalse(form.findViewById(R.id.et_conflict_death).isEnabled());
        assertEquals("छान्नुहोस्", chosen(form, R.id.sp_conflict_displaced));

        menu(form, R.id.action_save);
        String table = "tbl_safety_detail";
        assertEquals("2,3", stored(table, "property_insurance"));
        assertEquals("1,2", stored(table, "preparedness_for_fire"));
        assertEquals("होइन", stored(table, "fam_conflict_status"));
        // After that save the death count is stored empty and fc_displaced holds the text of the
        // list's first entry.
        assertEquals("", stored(table, "fc_death"));
        assertEquals("छान्नुहोस्", stored(table, "fc_displaced"));
    }
}
