/*
 * Robolectric tests of the household member screen, reached as in the app. A family row is
 * inserted, then MainActivity is built with the extras the family form passes, and its member card
 * starts MemberDetails. Helpers pick spinner entries by label, tick multi-choice dialogs and press
 * save through onOptionsItemSelected. Tests then read tbl_member_detail straight from the live
 * database file or from its export. They cover saving and reloading members, adding and deleting
 * rows, fields opened or closed by age, gender, occupation and ID choices, and the checks that
 * refuse a save with a toast.
 */
package np.com.softwel.hhsurvey_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MemberDetailsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void seed() throws Exception {
        // The lookups fill the spinners. The family row is for house 101 with uuid u-101 and two
        // members, and its ethnicity 23 matters to the radios checked in
        // theSocialSecurityCardNeedsAnAllowedRadioAndSavesItsId.
        Lookups.seed(app);
        ContentValues family = new ContentValues();
        family.put("uuid", "u-101");
        family.put("house_no", "101");
        family.put("total_members", "2");
        family.put("ethnic_group", "4");
        family.put("ethnicity", "23");
        new ExternalDatabase(app).insertDataInTable(family, "tbl_family_introduction");
    }

    /** Opens MainActivity as the family form does, clicks the member card and starts the screen it asked for. */
    private MemberDetails open(int uploaded) {
        // uploaded is stored before the activities are built; a value of 1 hides the add and
        // delete buttons.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("uploaded", uploaded).commit();
        Intent toMain = new Intent(app, MainActivity.class).putExtra("or_house_no", "101")
                .putExtra("house_no", "101").putExtra("uuid", "u-101").putExtra("total_members", "2");
        // Building MainActivity leaves a tbl_member_detail row for each member, 101_1 and 101_2.
        // That is why reading an unsaved member gives null rather than no row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        main.findViewById(R.id.cv_member_details).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(MemberDetails.class.getName(), sent.getComponent().getClassName());
        MemberDetails screen = Robolectric.buildActivity(MemberDetails.class, sent).setup().get();
        idle();
        return screen;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks by visible label and throws an AssertionError if the label is not offered, so a
     * changed lookup list fails instead of selecting the wrong entry.
     */
    private static void pick(MemberDetails screen, int id, String label) {
        Spinner spinner = screen.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(label)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(label + " not offered");
    }

    private static void type(MemberDetails screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        idle();
    }

    /** Touches the multi-choice, ticks the labels in its dialog and presses Ok. */
    private static void tick(MemberDetails screen, int id, String... labels) {
        MultiSpinner spinner = screen.findViewById(id);
        // A touch down comes before the click, as with a finger.
        // onlyTheRegisteredIdListsOwnOkLocksTheIdType sends a down without a click to check that
        // case.
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        spinner.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        // Each label toggles every item that matches it; a label with no match is skipped
        // silently, unlike pick.
        for (String label : labels) {
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i).equals(label)) list.performItemClick(null, i, i);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static void save(MemberDetails screen) {
        // Calls the menu handler directly with a RoboMenuItem instead of going through an options
        // menu.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
    }

    /** Every answer an adult farmer needs before the screen saves. */
    private static void fillAdult(MemberDetails screen, String name, String registeredId) {
        type(screen, R.id.et_mem_name, name);
        pick(screen, R.id.sp_mem_gender, "पुरुष");
        type(screen, R.id.et_mem_age, "30");
        pick(screen, R.id.sp_relation_with_head, "घरमूली");
        pick(screen, R.id.sp_education, "आधारभूत");
        pick(screen, R.id.sp_occupation, "कृषि");
        pick(screen, R.id.sp_occupation_area, "जिल्ला भित्र");
        tick(screen, R.id.sp_skills, "सिलाई", "प्लम्बिङ");
        tick(screen, R.id.sp_reg_id_type, registeredId);
        pick(screen, R.id.sp_marital_status, "अविवाहित");
    }

    private String column(String memberId, String column) {
        // Reads the live database; the overload below also reads exported files.
        return column(app.getDatabasePath("hhs2_external.db"), memberId, column);
    }

    private static String column(File file, String memberId, String column) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT " + column + " FROM tbl_member_detail WHERE member_id=?", new String[]{memberId});
        // Gives "no row" when member_id has no row, so a deleted member can be told apart from a
        // row whose column is null.
        String value = c.moveToFirst() ? c.getString(0) : "no row";
        c.close();
        db.close();
        return value;
    }

    private String totalMembers() {
        return new ExternalDatabase(app).getColumnValue("tbl_family_introduction", "total_members");
    }

    private static File export() {
        // The export of house 101 lies in the folder named by the or_house_no extra, 101.
        return new File(Environment.getExternalStorageDirectory(), "DRPC_Survey_2/101/101.db");
    }

    @Test
    public void savingAMemberWritesTheRowAndExportsTheFile() {
        MemberDetails screen = open(0);
        // The first member is selected when the screen opens.
        assertEquals("101_1", ((Spinner) screen.findViewById(R.id.sp_member_id)).getSelectedItem());
        fillAdult(screen, "राम", "कुनै नभएको");
        // "none registered" locks the ID card type on its placeholder.
        assertFalse(screen.idTypeSpinner.isEnabled());
        save(screen);

        assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
        assertEquals("राम", column("101_1", "name"));
        // The screen saves lookup ids rather than labels; ticking two skills stores both ids
        // joined by a comma, here 2,1.
        assertEquals("1", column("101_1", "gender"));
        assertEquals("30", column("101_1", "age"));
        assertEquals("1", column("101_1", "occupation"));
        assertEquals("2", column("101_1", "occupation_area"));
        assertEquals("2,1", column("101_1", "skills"));
        assertEquals("9", column("101_1", "registered_identification_type"));
        // The second member's row exists but was not touched by the first member's save.
        assertNull(column("101_2", "name"));
        // Each save also refreshes the export.
        assertEquals("राम", column(export(), "101_1", "name"));
    }

    @Test
    public void choosingAMemberShowsTheirSavedAnswers() {
        MemberDetails screen = open(0);
        fillAdult(screen, "राम", "कुनै नभएको");
        save(screen);

        // Switching to an unsaved member clears the fields instead of keeping the previous
        // member's answers.
        pick(screen, R.id.sp_member_id, "101_2");
        assertEquals("", screen.nameEdit.getText().toString());
        assertEquals("", screen.skillsSpinner.getSelectedItem());

        pick(screen, R.id.sp_member_id, "101_1");
        assertEquals("राम", screen.nameEdit.getText().toString());
        assertEquals("30", screen.ageEdit.getText().toString());
        assertEquals("पुरुष", screen.genderSpinner.getSelectedItem());
        assertEquals("जिल्ला भित्र", screen.occupationAreaSpinner.getSelectedItem());
        // Saved as ids "2,1", shown again as their labels.
        assertEquals("प्लम्बिङ,सिलाई", screen.skillsSpinner.getSelectedItem());
        assertEquals("कुनै नभएको", screen.regIdTypeSpinner.getSelectedItem());
        assertFalse(screen.idTypeSpinner.isEnabled());
    }

    @Test
    public void addingAMemberAddsTheNextRowAndDeletingRemovesIt() {
        MemberDetails screen = open(0);
        // Add asks first. Confirming inserts the next member_id with the family uuid, raises
        // total_members and selects the new member.
        screen.findViewById(R.id.fab_add_member).performClick();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("u-101", column("101_3", "uuid"));
        assertEquals("3", totalMembers());
        assertEquals("101_3", screen.memberIdSpinner.getSelectedItem());

        // A confirmed delete removes the selected 101_3 row and lowers the count back to 2.
        screen.findViewById(R.id.fab_del_member).performClick();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("no row", column("101_3", "uuid"));
        assertEquals("2", totalMembers());
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(2, screen.memberIdSpinner.getCount());
    }

    @Test
    public void addingGoesPastTenMembersAndARefusedAddKeepsTheCount() {
        MemberDetails screen = open(0);
        // Nine adds take the count from 2 to 11, so two-digit ids such as 101_11 are made.
        for (int n = 3; n <= 11; n++) {
            screen.findViewById(R.id.fab_add_member).performClick();
            idle();
            answer(DialogInterface.BUTTON_POSITIVE);
        }
        assertEquals("u-101", column("101_11", "uuid"));
        assertEquals("11", totalMembers());

        // Add pressed twice before confirming: both dialogs offer 101_12, so the second confirm is refused.
        screen.findViewById(R.id.fab_add_member).performClick();
        AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(R.id.fab_add_member).performClick();
        // answer presses the latest, second dialog, which adds 101_12. The first dialog's confirm
        // then changes nothing, so the count stays at 12.
        answer(DialogInterface.BUTTON_POSITIVE);
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("12", totalMembers());
        // One delete brings the count back to 11, so the refused add left no extra row.
        screen.findViewById(R.id.fab_del_member).performClick();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("11", totalMembers());
    }

    @Test
    public void switchingMembersShowsOnlyTheChosenMembersAnswers() {
        MemberDetails screen = open(0);
        for (String name : new String[]{"राम", "सीता"}) {
            pick(screen, R.id.sp_member_id, name.equals("राम") ? "101_1" : "101_2");
            fillAdult(screen, name, "कुनै नभएको");
            // Both members get foreign employment and a country; only the first also answers the
            // bank account.
            pick(screen, R.id.sp_occupation, "वैदेशिक रोजगारी");
            pick(screen, R.id.sp_foreign_country, "कतार");
            if (name.equals("राम")) pick(screen, R.id.sp_bank_acc, "छ");
            save(screen);
        }
        // Passing through the first member and back shows the second member's own bank answer,
        // still on the placeholder, and occupation area stays closed for foreign employment.
        pick(screen, R.id.sp_member_id, "101_1");
        pick(screen, R.id.sp_member_id, "101_2");
        assertEquals("छान्नुहोस्", screen.bankAccSpinner.getSelectedItem());
        assertFalse(screen.occupationAreaSpinner.isEnabled());
        save(screen);
        assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
        // The placeholder saves as 0, while the first member keeps 1.
        assertEquals("0", column("101_2", "bank_acc"));
        assertEquals("1", column("101_1", "bank_acc"));
    }

    @Test
    public void anAgeChangeClosesAndEmptiesTheFieldsItNoLongerAllows() {
        MemberDetails screen = open(0);
        // At age 12, school type and other skills can be given.
        type(screen, R.id.et_mem_age, "12");
        pick(screen, R.id.sp_school_type, "सामुदायिक");
        type(screen, R.id.et_other_skills, "बुनाइ");
        // Lowering the age to 10 empties other skills. Raising it to 19 closes school type and
        // resets it to the placeholder.
        type(screen, R.id.et_mem_age, "10");
        assertEquals("", screen.otherSkillsEdit.getText().toString());
        type(screen, R.id.et_mem_age, "19");
        assertFalse(screen.schoolTypeSpinner.isEnabled());
        assertEquals("छान्नुहोस्", screen.schoolTypeSpinner.getSelectedItem());
    }

    @Test
    public void singleWomenOpensForAWomanTypedOverSixty() {
        MemberDetails screen = open(0);
        pick(screen, R.id.sp_mem_gender, "महिला");
        // The age passes through 6 before reaching 65, as digits arrive one at a time; the radios
        // must open once the final age is over sixty.
        type(screen, R.id.et_mem_age, "6");
        type(screen, R.id.et_mem_age, "65");
        tick(screen, R.id.sp_reg_id_type, "सामाजिक सुरक्षा परिचयपत्र");
        pick(screen, R.id.sp_id_type, "सामाजिक सुरक्षा परिचयपत्र");
        assertTrue(screen.singleWomenRadio.isEnabled());
        assertTrue(screen.oldRadio.isEnabled());
    }

    @Test
    public void onlyTheRegisteredIdListsOwnOkLocksTheIdType() {
        MemberDetails screen = open(0);
        type(screen, R.id.et_mem_age, "30");
        tick(screen, R.id.sp_reg_id_type, "नागरिकता");
        pick(screen, R.id.sp_id_type, "नागरिकता");
        // a finger that scrolls the form from the registered-ID list, without a tap
        screen.regIdTypeSpinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        screen.regIdTypeSpinner.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // Ticking none in the skills list, after the registered-ID list was only touched, must
        // neither lock the ID type nor change its choice.
        tick(screen, R.id.sp_skills, "कुनै नभएको");
        assertTrue(screen.idTypeSpinner.isEnabled());
        assertEquals("नागरिकता", screen.idTypeSpinner.getSelectedItem());
    }

    @Test
    public void aRestoredCardWithoutDisabilityKeepsTheDisabilityRadioClosed() {
        open(0);
        // open runs first so that the member rows exist for the updates below.
        ContentValues member = new ContentValues();
        member.put("name", "राम");
        member.put("age", "30");
        member.put("health_condition", "अपांगता भएको");
        member.put("disability_id", "3"); // परिचयपत्र नभएको
        member.put("registered_identification_type", "1,2");
        member.put("id_card", "2");
        ExternalDatabase db = new ExternalDatabase(app);
        db.updateTableData(member, "member_id", "101_1", "tbl_member_detail");
        // The same values are reused for the second member, with only id_card changed.
        member.put("id_card", "1");
        db.updateTableData(member, "member_id", "101_2", "tbl_member_detail");

        // Same card, so only the ID type listener runs on the switch, opening the group.
        MemberDetails screen = open(0);
        pick(screen, R.id.sp_member_id, "101_2");
        // After the switch, the social security group is open for the new ID card, but the
        // disability radio stays closed for this disability_id.
        assertTrue(screen.socialSecurityGroup.isEnabled());
        assertFalse(screen.disabilityRadio.isEnabled());
    }

    @Test
    public void aMemberWithoutANameIsRefused() {
        MemberDetails screen = open(0);
        pick(screen, R.id.sp_mem_gender, "पुरुष");
        save(screen);
        // The name is checked first; the row keeps a null gender and no export is written.
        assertEquals("नाम लेख्नुहोस्", ShadowToast.getTextOfLatestToast());
        assertNull(column("101_1", "gender"));
        assertFalse(export().exists());
    }

    @Test
    public void returnsToMainActivityOnlyOnceEveryMemberIsSaved() {
        MemberDetails screen = open(0);
        fillAdult(screen, "राम", "कुनै नभएको");
        save(screen);
        // Return asks for confirmation; while the second member is unsaved, confirming starts
        // nothing.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_return));
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(screen).getNextStartedActivity());

        pick(screen, R.id.sp_member_id, "101_2");
        fillAdult(screen, "सीता", "कुनै नभएको");
        save(screen);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_return));
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Once both members are saved, confirming returns to MainActivity with the house and
        // member count and finishes the screen.
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("2", back.getStringExtra("total_members"));
        assertEquals("101", back.getStringExtra("house_no"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void uploadedReportHidesTheMemberButtons() {
        MemberDetails screen = open(1);
        assertEquals(View.GONE, screen.findViewById(R.id.fab_add_member).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fab_del_member).getVisibility());
    }

    @Test
    public void aFieldSwitchedOnByAChoiceIsRequired() {
        MemberDetails screen = open(0);
        fillAdult(screen, "राम", "कुनै नभएको");
        // Each save is refused at the first missing field it meets, in this order: the lifelong
        // disease for a chronic patient, the text for another occupation, the country for foreign
        // employment, and then the text for another country.
        pick(screen, R.id.sp_health_condition, "दीर्घरोगी");
        save(screen);
        assertEquals("दीर्घरोग छान्नुहोस्", ShadowToast.getTextOfLatestToast());

        tick(screen, R.id.sp_lifelong_disease, "मधुमेह");
        pick(screen, R.id.sp_occupation, "अन्य (अन्य पेशा)");
        save(screen);
        assertEquals("अन्य पेशा लेख्नुहोस्", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.sp_occupation, "वैदेशिक रोजगारी");
        save(screen);
        assertEquals("काम/अध्ययन गर्ने देश छान्नुहोस्", ShadowToast.getTextOfLatestToast());

        pick(screen, R.id.sp_foreign_country, "अन्य (अन्य देश)");
        save(screen);
        assertEquals("अन्य देश लेख्नुहोस्", ShadowToast.getTextOfLatestToast());
        // None of the refused saves wrote the row.
        assertNull(column("101_1", "name"));

        type(screen, R.id.et_other_country, "जापान");
        save(screen);
        // The health condition is stored as its label, the disease as an id and the typed country
        // as text. Occupation area, closed by foreign employment, is stored as 0.
        assertEquals("दीर्घरोगी", column("101_1", "health_condition"));
        assertEquals("1", column("101_1", "lifelong_disease"));
        assertEquals("जापान", column("101_1", "other_occ_country"));
        assertEquals("0", column("101_1", "occupation_area"));
    }

    @Test
    public void theSocialSecurityCardNeedsAnAllowedRadioAndSavesItsId() {
        MemberDetails screen = open(0);
        fillAdult(screen, "राम", "सामाजिक सुरक्षा परिचयपत्र");
        pick(screen, R.id.sp_id_type, "सामाजिक सुरक्षा परिचयपत्र");
        type(screen, R.id.et_reg_id_no, "12-34");
        type(screen, R.id.et_reg_issue_date, "2075-01-01");
        type(screen, R.id.et_reg_district, "झापा");
        save(screen);
        // All the ID details are given, yet the save still needs one of the allowed radios to be
        // chosen.
        assertEquals("सामाजिक सुरक्षा परिचयपत्रको प्रकार छान्नुहोस्", ShadowToast.getTextOfLatestToast());
        // A 30-year-old man of ethnicity "23": old age and nutrition are closed, endangered is open.
        assertFalse(screen.oldRadio.isEnabled());
        assertFalse(screen.nutritionRadio.isEnabled());
        assertTrue(screen.endangeredRadio.isEnabled());

        // Clicking the widow radio lets the save through, and id_card and social_security_id are
        // stored as ids.
        screen.widowRadio.performClick();
        save(screen);
        assertEquals("1", column("101_1", "id_card"));
        assertEquals("2", column("101_1", "social_security_id"));
        assertEquals("12-34", column("101_1", "reg_id_no"));
    }
}
