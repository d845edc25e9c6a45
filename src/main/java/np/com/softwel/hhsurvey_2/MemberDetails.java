/*
 * Runs the per-household form for entering and editing each member's details, using two database
 * helpers. The internal one supplies the option tables and their id and text pairs. The external
 * one holds member rows in tbl_member_detail and the household row in tbl_family_introduction.
 * onCreate reads the house and member-count extras, builds every option spinner through
 * loadSpinners, and lists the household's member ids; choosing a member id loads that row through
 * setItemValues, whose setText and setSelection calls fire the listeners that switch dependent
 * fields on or off. Those listeners keep each choice as its text and its looked-up code in fields,
 * which save_details writes once check_validation passes, while disabledRadioIndexes carries the
 * social-security radio rules until the ID-type listener applies them.
 */
package np.com.softwel.hhsurvey_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity that shows one household member at a time. The member id spinner picks whose row is
 * shown, and the menu saves the shown member or returns to the main form. Almost every widget is a
 * field, because listeners attached in loadSpinners read and change other widgets and shared code
 * fields.
 */
public class MemberDetails extends AppCompatActivity {

    /**
     * Created in init, so init must run before any load, listener or save method. The internal
     * database answers the text and id lookups behind every spinner. The external database holds
     * the member and household rows that are read, inserted, updated, deleted and exported.
     */
    InternalDatabase internalDatabase;
    ExternalDatabase externalDatabase;

    /**
     * Read only once, in onCreate, for the "uploaded" flag that decides whether members can still
     * be added or deleted.
     */
    SharedPreferences preferences;

    /**
     * Kept as a final field so the anonymous listeners and dialog callbacks can pass it to
     * Toast.makeText without naming the outer activity.
     */
    final Context context = this;

    EditText nameEdit, ageEdit, otherOccupationEdit, otherSkillsEdit, otherCountryEdit, regIdNoEdit, regIssueDateEdit, regDistrictEdit, marriageYearEdit, otherMarriageCasteEdit;
    Spinner genderSpinner, relationWithHeadSpinner, educationSpinner, schoolTypeSpinner, discontinuedReasonSpinner, occupationSpinner, occupationAreaSpinner, foreignCountrySpinner, healthConditionSpinner, differentCapacitySpinner, disabilityIdSpinner, lifeInsuranceSpinner, idTypeSpinner, maritalStatusSpinner, intercasteStatusSpinner, intercasteEthnicitySpinner, familyPlanningSpinner, lostStatusSpinner, memberIdSpinner, bankAccSpinner, politicalInvolvementSpinner;
    MultiSpinner skillsSpinner, lifelongDiseaseSpinner, regIdTypeSpinner, orgInvolvedSpinner, trainingsSpinner, savingSectorSpinner;
    RadioGroup socialSecurityGroup;
    RadioButton oldRadio, widowRadio, singleWomenRadio, disabilityRadio, nutritionRadio, endangeredRadio;

    /**
     * totalMembers and memberCount arrive as intent extras and stay strings; totalMembers is
     * parsed with Integer.parseInt when members are added or deleted and with Integer.valueOf on
     * return, so it must hold digits. originalHouseNo is the key handed to exportDB after a save
     * or delete. ethnicGroup and ethnicityCode come from the household row and drive two of the
     * radio rules.
     */
    String totalMembers = "", memberCount = "", originalHouseNo = "", lostStatusValue, ethnicGroup, ethnicityCode;
    EditText[] textInputs;
    /**
     * Unlike the code fields below, these four codes start as null. They only get a value once
     * their spinner's listener runs, or once the health listener forces the two disability codes
     * to "0".
     */
    String houseNo = "", uuid = "", lifeInsuranceCode, bankAccCode, differentCapacityCode, disabilityCardCode;

    /**
     * Set by a touch on the registered-ID spinner; only that spinner's own Ok in MultiSpinner acts
     * on it and clears it.
     */
    public static boolean IsRegIdChosen = false;
    /**
     * Counts back presses: 0 means the next press only shows a hint, 1 means the next press sends
     * the task to the background.
     */
    int backPressCount = 0;
    /**
     * Child positions of socialSecurityGroup, stored as strings such as "2", whose radio must stay
     * disabled for the member on screen. Each eligibility rule adds or removes its own radio's
     * position. The ID-type listener then enables every other radio when the group is turned on.
     * setItemValues empties the list whenever a member is loaded.
     */
    ArrayList<String> disabledRadioIndexes = new ArrayList<>();

    View dummyView;

    /**
     * Starts as house number plus "_" plus the member count from the intent. It is replaced by the
     * spinner's text each time a member id is selected.
     */
    String currentMemberId = "";

    /**
     * Trimmed display text of each spinner's current choice, written by the listeners. ageValue
     * instead mirrors the age box on every keystroke, and the gender listener reads it to apply
     * the single-women rule.
     */
    String ageValue = "", genderValue = "", relationValue = "", educationValue = "", schoolTypeValue = "", discontinuedReasonValue = "", occupationValue = "";
    String maritalStatusValue = "", intercasteStatusValue = "", occupationAreaValue = "", foreignCountryValue = "";
    String bankAccValue = "";
    String healthConditionValue = "", differentCapacityValue = "", disabilityCardValue = "";
    String lifeInsuranceValue = "";
    String idTypeValue = "";
    String intercasteEthnicityValue = "";
    String familyPlanningValue = "";
    String politicalInvolvementValue = "";

    /**
     * Id-column codes for the current choices, each looked up from the chosen text. When a
     * follow-up question is switched off, some listeners set its code straight to "0".
     * save_details copies these fields as they stand.
     */
    String genderCode = "", relationCode = "", educationCode = "", schoolTypeCode = "", discontinuedReasonCode = "", maritalStatusCode = "", occupationCode = "", occupationAreaCode = "", occupationCountryCode = "";
    String intercasteStatusCode = "", idCardCode = "", intercasteEthnicityCode = "", familyPlanningCode = "", lostStatusCode = "", politicalInvolvementCode = "";
    String socialSecurityCode = "";

    /**
     * 1 hides the add and delete buttons; any other stored value, including the default 0, shows
     * them.
     */
    int uploadedFlag = 0;
    FloatingActionButton addMemberButton;
    FloatingActionButton deleteMemberButton;

    /**
     * Member ids of this house, refilled by loadMembers and used as the member spinner's adapter
     * data.
     */
    ArrayList<String> memberNames = new ArrayList<>();
    /**
     * Each list is handed to a load method, which fills it in place and returns it; the field is
     * reassigned from the result. The same list object becomes the spinner's adapter data, so it
     * must not be cleared elsewhere while its spinner is on screen.
     */
    ArrayList<String> genderOptions = new ArrayList<>();
    ArrayList<String> relationOptions = new ArrayList<>();
    ArrayList<String> educationOptions = new ArrayList<>();
    ArrayList<String> schoolTypeOptions = new ArrayList<>();
    ArrayList<String> discontinuedReasonOptions = new ArrayList<>();
    ArrayList<String> occupationOptions = new ArrayList<>();
    ArrayList<String> occupationAreaOptions = new ArrayList<>();
    ArrayList<String> foreignCountryOptions = new ArrayList<>();
    ArrayList<String> skillsOptions = new ArrayList<>();
    ArrayList<String> differentCapacityOptions = new ArrayList<>();
    ArrayList<String> disabilityCardOptions = new ArrayList<>();
    ArrayList<String> lifelongDiseaseOptions = new ArrayList<>();
    ArrayList<String> lifeInsuranceOptions = new ArrayList<>();
    ArrayList<String> regIdTypeOptions = new ArrayList<>();
    ArrayList<String> idTypeOptions = new ArrayList<>();
    ArrayList<String> socialSecurityOptions = new ArrayList<>();
    ArrayList<String> bankAccOptions = new ArrayList<>();
    ArrayList<String> maritalStatusOptions = new ArrayList<>();
    ArrayList<String> intercasteStatusOptions = new ArrayList<>();
    ArrayList<String> intercasteEthnicityOptions = new ArrayList<>();
    ArrayList<String> familyPlanningOptions = new ArrayList<>();
    ArrayList<String> lostStatusOptions = new ArrayList<>();
    ArrayList<String> orgInvolvedOptions = new ArrayList<>();
    ArrayList<String> trainingsOptions = new ArrayList<>();
    ArrayList<String> politicalInvolvementOptions = new ArrayList<>();
    ArrayList<String> savingSectorOptions = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_details);
        // Keeps the soft keyboard closed when the form opens, even though the first field is a
        // text box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Binds every view and creates both databases; every line below depends on them.
        init();

        Intent intent = getIntent();
        houseNo = intent.getStringExtra("house_no");
        originalHouseNo = intent.getStringExtra("or_house_no");
        uuid = intent.getStringExtra("uuid");
        totalMembers = intent.getStringExtra("total_members");
        memberCount = intent.getStringExtra("member_count");
        // Default member id until the member spinner's first selection replaces it with that
        // entry's text.
        currentMemberId = houseNo + "_" + memberCount;
        // Household answers read once. The member listener compares ethnicityCode with "23", and
        // the age watcher compares ethnicGroup with "4".
        ethnicGroup = externalDatabase.getColumnValue("tbl_family_introduction", "ethnic_group");
        ethnicityCode = externalDatabase.getColumnValue("tbl_family_introduction", "ethnicity");

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        uploadedFlag = preferences.getInt("uploaded", 0);

        // Member ids go into the spinner before the option spinners are built. Both are in place
        // before the member listener is attached below, so the first member load finds adapters to
        // select in.
        loadMembers();
        loadSpinners();

        // Loads the chosen member's row into the form and then applies the endangered-radio rule,
        // which depends only on the household's ethnicity code.
        memberIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentMemberId = memberIdSpinner.getSelectedItem().toString().trim();
                // setItemValues empties disabledRadioIndexes before anything else, so this rule
                // and the ones fired by the loaded values rebuild the list for this member.
                setItemValues(currentMemberId);

                // Ethnicity code "23" makes the endangered radio allowed. If the group is already
                // on, the radio is enabled at once; otherwise only its position leaves the list,
                // so the ID-type listener enables it when the group is turned on.
                if (ethnicityCode.equals("23")) {
                    if (socialSecurityGroup.isEnabled()) {
                        endangeredRadio.setEnabled(true);
                        String indexToDel = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(endangeredRadio.getId())));
                        if (disabledRadioIndexes.contains(indexToDel)) {
                            disabledRadioIndexes.remove(indexToDel);
                        }
                    } else {
                        String indexToDel = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(endangeredRadio.getId())));
                        if (disabledRadioIndexes.contains(indexToDel)) {
                            disabledRadioIndexes.remove(indexToDel);
                        }
                    }
                } else {
                    // Any other ethnicity keeps the radio out: its position goes into the list,
                    // and the radio is disabled and unchecked if it was the checked one.
                    String indexToDel = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(endangeredRadio.getId())));
                    if (!disabledRadioIndexes.contains(indexToDel)) {
                        disabledRadioIndexes.add(indexToDel);
                    }
                    endangeredRadio.setEnabled(false);
                    if (endangeredRadio.isChecked()) {
                        socialSecurityGroup.clearCheck();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Adds an empty member row after confirmation, then lists and selects it.
        addMemberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new id is one more than what fetchLastId returns for the member table, taken
                // when the button is pressed. For example, a last id of 7 gives member_id
                // houseNo_8.
                final int memberId = externalDatabase.fetchLastId("tbl_member_detail") + 1;
                AlertDialog.Builder adb=new AlertDialog.Builder(MemberDetails.this);
                adb.setMessage("Are you sure you want to add new member? It cannot be undone later once added.\nके तपाईं नयाँ सदस्य थप्न चाहनुहुन्छ?\nनोट: एक चोटी थप्नुभैसकेपछि हतौना मिल्दैन");
                adb.setPositiveButton("Add Member", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The total is raised before any write so the household update can carry
                        // it. Each failure path below sets it back to finalMembers - 1. Example:
                        // "3" becomes "4", and a failed insert returns it to "3".
                        int members = Integer.parseInt(totalMembers);
                        members++;
                        final int finalMembers = members;
                        totalMembers = String.valueOf(members);

                        // The new row holds only uuid, house_no and member_id. Its name stays
                        // empty, so selecting it sends setItemValues down its new-member path,
                        // which resets the spinners.
                        ContentValues cv = new ContentValues();
                        cv.put("uuid", uuid);
                        cv.put("house_no", houseNo);
                        cv.put("member_id", houseNo + "_" + memberId);

                        // Inserts only when no row has this member_id yet; an existing row leaves
                        // both tables unchanged.
                        if (externalDatabase.getRowCountFromValue("tbl_member_detail", "member_id", houseNo + "_" + memberId) == 0) {
                            if (externalDatabase.insertDataInTable(cv, "tbl_member_detail")) {
                                ContentValues cv1 = new ContentValues();
                                cv1.put("uuid", uuid);
                                cv1.put("total_members", totalMembers);

                                // Writes the new total to the household row keyed by uuid. Only
                                // then does the list refresh, so the list and the stored total
                                // move together.
                                if (externalDatabase.updateTableData(cv1, "uuid", uuid, "tbl_family_introduction")) {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            loadMembers();
                                            // Selects position finalMembers - 1. With 4 members
                                            // that is index 3, the fourth entry, which is the new
                                            // member when the list holds one row per member in
                                            // that order.
                                            memberIdSpinner.setSelection(finalMembers - 1);
                                        }
                                    });
                                } else {
                                    totalMembers = String.valueOf(finalMembers - 1);
                                }
                            } else {
                                totalMembers = String.valueOf(finalMembers - 1);
                            }
                        } else {
                            totalMembers = String.valueOf(finalMembers - 1);
                        }
                    }
                });
                adb.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                adb.show();
            }
        });

        deleteMemberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses to delete while the total is the string "1", so a household always keeps
                // at least one member.
                if (totalMembers.equals("1")) {
                    final AlertDialog.Builder adb1 = new AlertDialog.Builder(MemberDetails.this);
                    adb1.setMessage("कम्तिमा एउटा सदस्य हुनै पर्छ । सदस्य मेटाउन मिल्दैन ।");
                    adb1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    adb1.show();
                } else {
                    // The member to delete is fixed when the button is pressed. The dialog
                    // callback uses this final copy, whatever the spinner shows later.
                    final String memberId = memberIdSpinner.getSelectedItem().toString().trim();
                    AlertDialog.Builder adb = new AlertDialog.Builder(MemberDetails.this);
                    adb.setMessage("Are you sure you want to delete " + memberId + "? It cannot be undone later once deleted.\nके तपाईं " + memberId + " सदस्य मेटाउन चाहनुहुन्छ?\nनोट: एक चोटी मेटाउनुभैसकेपछि उल्टाउन सकिँदैन");
                    adb.setPositiveButton("Delete Member", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The total is lowered before the delete so the household update can
                            // carry it. The branches below add one back when the delete or the
                            // update fails.
                            int members = Integer.parseInt(totalMembers);
                            members--;
                            totalMembers = String.valueOf(members);

                            // The delete runs only when exactly one row has this member_id.
                            if (externalDatabase.getRowCountFromValue("tbl_member_detail", "member_id", memberId) == 1) {
                                if (externalDatabase.deleteMemberId("tbl_member_detail", "member_id", memberId)) {
                                    ContentValues cv1 = new ContentValues();
                                    cv1.put("uuid", uuid);
                                    cv1.put("total_members", totalMembers);

                                    if (externalDatabase.updateTableData(cv1, "uuid", uuid, "tbl_family_introduction")) {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                // After a delete the list is rebuilt and the first
                                                // member selected. The database is then exported
                                                // under originalHouseNo, and the toast reports
                                                // whether that export succeeded; the row is already
                                                // gone either way.
                                                loadMembers();
                                                memberIdSpinner.setSelection(0);
                                                Toast.makeText(context, externalDatabase.exportDB(originalHouseNo) ? "Deleted Successfully" : "Not saved", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        totalMembers = String.valueOf(members + 1);
                                    }
                                } else {
                                    totalMembers = String.valueOf(members + 1);
                                    Toast.makeText(context, "Could not delete.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });

                    adb.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    adb.show();
                }
            }
        });

        // Once the survey is marked uploaded, the member count can no longer change from this
        // screen.
        if (uploadedFlag == 1) {
            addMemberButton.setVisibility(View.GONE);
            deleteMemberButton.setVisibility(View.GONE);
        } else {
            addMemberButton.setVisibility(View.VISIBLE);
            deleteMemberButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every view, creates both databases and fixes the starting enabled state. The school
     * type, intercaste ethnicity and other-caste fields start disabled, and only the age, marital
     * and intercaste listeners turn them on.
     */
    public void init() {
        internalDatabase = new InternalDatabase(getApplicationContext());
        externalDatabase = new ExternalDatabase(getApplicationContext());

        dummyView = findViewById(R.id.dummy);

        memberIdSpinner = findViewById(R.id.sp_member_id);
        nameEdit = findViewById(R.id.et_mem_name);
        ageEdit = findViewById(R.id.et_mem_age);
        discontinuedReasonSpinner = findViewById(R.id.sp_discontinued_reason);
        otherSkillsEdit = findViewById(R.id.et_other_skills);
        otherCountryEdit = findViewById(R.id.et_other_country);
        regIdNoEdit = findViewById(R.id.et_reg_id_no);
        regIssueDateEdit = findViewById(R.id.et_reg_issue_date);
        regDistrictEdit = findViewById(R.id.et_reg_district);
        marriageYearEdit = findViewById(R.id.et_marriage_year);
        otherMarriageCasteEdit = findViewById(R.id.et_other_marriage_caste);
        otherMarriageCasteEdit.setEnabled(false);
        otherOccupationEdit = findViewById(R.id.et_other_occupation);
        genderSpinner = findViewById(R.id.sp_mem_gender);
        educationSpinner = findViewById(R.id.sp_education);
        relationWithHeadSpinner = findViewById(R.id.sp_relation_with_head);
        schoolTypeSpinner = findViewById(R.id.sp_school_type);
        schoolTypeSpinner.setEnabled(false);
        occupationSpinner = findViewById(R.id.sp_occupation);
        foreignCountrySpinner = findViewById(R.id.sp_foreign_country);
        occupationAreaSpinner = findViewById(R.id.sp_occupation_area);
        healthConditionSpinner = findViewById(R.id.sp_health_condition);
        differentCapacitySpinner = findViewById(R.id.sp_different_capacity);
        disabilityIdSpinner = findViewById(R.id.sp_disability_id);
        lifeInsuranceSpinner = findViewById(R.id.sp_life_insurance);
        idTypeSpinner = findViewById(R.id.sp_id_type);
        bankAccSpinner = findViewById(R.id.sp_bank_acc);
        maritalStatusSpinner = findViewById(R.id.sp_marital_status);
        intercasteStatusSpinner = findViewById(R.id.sp_intercaste_status);
        intercasteEthnicitySpinner = findViewById(R.id.sp_intercaste_ethnicity);
        intercasteEthnicitySpinner.setEnabled(false);
        familyPlanningSpinner = findViewById(R.id.sp_family_planning);
        politicalInvolvementSpinner = findViewById(R.id.sp_political_involvement);
        lostStatusSpinner = findViewById(R.id.sp_lost_status);

//        Multi-select
        savingSectorSpinner = findViewById(R.id.sp_saving_sector);
        skillsSpinner = findViewById(R.id.sp_skills);
        lifelongDiseaseSpinner = findViewById(R.id.sp_lifelong_disease);
        regIdTypeSpinner = findViewById(R.id.sp_reg_id_type);
        orgInvolvedSpinner = findViewById(R.id.sp_org_involved);
        trainingsSpinner = findViewById(R.id.sp_trainings);

        // Passed to hideSoftKeyboard from every spinner listener.
        textInputs = new EditText[]{nameEdit, ageEdit, otherSkillsEdit, otherCountryEdit, regIdNoEdit, regIssueDateEdit, regDistrictEdit, marriageYearEdit, otherMarriageCasteEdit, otherOccupationEdit};

        addMemberButton = findViewById(R.id.fab_add_member);
        deleteMemberButton = findViewById(R.id.fab_del_member);

        // The six radios get their labels from the social_security_id_type table in
        // loadSocialSecurityId. The checked-change listener maps a label back to its code.
        socialSecurityGroup = findViewById(R.id.rg_social_security_id);
        oldRadio = findViewById(R.id.rb_old);
        widowRadio = findViewById(R.id.rb_widow);
        singleWomenRadio = findViewById(R.id.rb_single_women);
        disabilityRadio = findViewById(R.id.rb_disability);
        nutritionRadio = findViewById(R.id.rb_nutrition);
        endangeredRadio = findViewById(R.id.rb_endangered);
    }

    /**
     * Lists the member_id values of rows whose house_no equals this house. The adapter is replaced
     * only when at least one id comes back, so an empty result leaves the previous list on screen.
     */
    public void loadMembers() {
        memberNames = externalDatabase.getTableDataUsingWhere("tbl_member_detail", "member_id", "house_no", houseNo);
        if (memberNames.size() != 0) {
            ArrayAdapter<String> memberIdAdapter = new ArrayAdapter<String>(MemberDetails.this, android.R.layout.simple_spinner_item, memberNames);
            memberIdAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            memberIdSpinner.setAdapter(memberIdAdapter);
        }
    }

    /**
     * Builds every option spinner from its internal table and attaches all field listeners. It
     * runs from onCreate and again from setItemValues for a member with no name. Each run replaces
     * the adapters, which puts spinners back on their first entry, and replaces the listeners.
     * Four spinners share the yes_no table. The ID-type spinner and the registered-ID multi-select
     * both read id_type.
     */
    public void loadSpinners() {
        genderOptions = loadServerData(genderOptions, "gender_type", genderSpinner);
        relationOptions = loadServerData(relationOptions, "relationship_type", relationWithHeadSpinner);
        educationOptions = loadEducation(educationOptions, "education_type", educationSpinner);
        schoolTypeOptions = loadServerData(schoolTypeOptions, "school_type", schoolTypeSpinner);
        discontinuedReasonOptions = loadServerData(discontinuedReasonOptions, "reason_for_no_school", discontinuedReasonSpinner);
        occupationOptions = loadServerData(occupationOptions, "occupation_type", occupationSpinner);
        occupationAreaOptions = loadServerData(occupationAreaOptions, "occupation_location_type", occupationAreaSpinner);
        foreignCountryOptions = loadServerData(foreignCountryOptions, "work_countries", foreignCountrySpinner);
        differentCapacityOptions = loadServerData(differentCapacityOptions, "disable_type", differentCapacitySpinner);
        disabilityCardOptions = loadServerData(disabilityCardOptions, "disable_card_type", disabilityIdSpinner);
        lifeInsuranceOptions = loadServerData(lifeInsuranceOptions, "yes_no", lifeInsuranceSpinner);
        idTypeOptions = loadServerData(idTypeOptions, "id_type", idTypeSpinner);
        // Fills no spinner; it labels the six social-security radios from the table, in ascending
        // order.
        socialSecurityOptions = loadSocialSecurityId(socialSecurityOptions, "social_security_id_type");
        bankAccOptions = loadServerData(bankAccOptions, "yes_no", bankAccSpinner);
        maritalStatusOptions = loadServerData(maritalStatusOptions, "marital_status", maritalStatusSpinner);
        intercasteStatusOptions = loadServerData(intercasteStatusOptions, "yes_no", intercasteStatusSpinner);
        intercasteEthnicityOptions = loadServerData(intercasteEthnicityOptions, "ethnicity", intercasteEthnicitySpinner);
        familyPlanningOptions = loadServerData(familyPlanningOptions, "family_planning", familyPlanningSpinner);
        politicalInvolvementOptions = loadServerData(politicalInvolvementOptions, "political_involvement", politicalInvolvementSpinner);
        lostStatusOptions = loadServerData(lostStatusOptions, "yes_no", lostStatusSpinner);

        // Multi-selects get their rows in descending order with no placeholder entry, because an
        // empty selection already means nothing is chosen.
        skillsOptions = loadMultipleSpinner(skillsOptions, "skills", skillsSpinner);
        regIdTypeOptions = loadMultipleSpinner(regIdTypeOptions, "id_type", regIdTypeSpinner);
        lifelongDiseaseOptions = loadMultipleSpinner(lifelongDiseaseOptions, "diseases_type", lifelongDiseaseSpinner);
        orgInvolvedOptions = loadMultipleSpinner(orgInvolvedOptions, "institute_type", orgInvolvedSpinner);
        trainingsOptions = loadMultipleSpinner(trainingsOptions, "trainings", trainingsSpinner);
        savingSectorOptions = loadMultipleSpinner(savingSectorOptions, "saving_sector", savingSectorSpinner);

        // Occupation decides which follow-up questions apply: the free-text other occupation, the
        // occupation area, and the working country.
        occupationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                occupationValue = occupationSpinner.getSelectedItem().toString().trim();
                // getRespectiveValue(table, "id", "type", text) gives the id column of the row
                // whose type matches the text. setItemValues calls it with the two columns swapped
                // to go from a stored code back to text.
                occupationCode = internalDatabase.getRespectiveValue("occupation_type", "id", "type", occupationValue);
                // Only the entry "अन्य (अन्य पेशा)" allows a typed occupation; any other choice
                // disables the box and empties it.
                if (occupationValue.equals("अन्य (अन्य पेशा)")) {
                    otherOccupationEdit.setEnabled(true);
                } else {
                    otherOccupationEdit.setEnabled(false);
                    otherOccupationEdit.setError(null);
                    otherOccupationEdit.setText("");
                }
                // "नभएको" and "बेरोजगार" turn off both area and country. "वैदेशिक रोजगारी" and
                // "अध्ययन (विदेश)" turn on country and turn off area. The placeholder turns off
                // both, and every other entry turns on area only. Each turned-off spinner returns
                // to entry 0.
                switch (occupationValue) {
                    case "नभएको":
                        otherOccupationEdit.setEnabled(false);
                        otherOccupationEdit.setError(null);
                        otherOccupationEdit.setText("");

                        occupationAreaSpinner.setEnabled(false);
                        // getSelectedView is null before the spinner has drawn its selection, so
                        // the red error mark is cleared only when a view exists.
                        if (occupationAreaSpinner.getSelectedView() != null) {
                            ((TextView) occupationAreaSpinner.getSelectedView()).setError(null);
                        }
                        occupationAreaSpinner.setSelection(0);
                        // The area code is set to "0" directly rather than through the lookup, so
                        // a disabled area is saved as "0".
                        occupationAreaCode = "0";

                        foreignCountrySpinner.setEnabled(false);
                        foreignCountrySpinner.setSelection(0);
                        occupationCountryCode = "0";
                        if (foreignCountrySpinner.getSelectedView() != null) {
                            ((TextView) foreignCountrySpinner.getSelectedView()).setError(null);
                        }
                        break;
                    // Foreign work keeps the country question open and the area question closed.
                    case "वैदेशिक रोजगारी":
                        foreignCountrySpinner.setEnabled(true);

                        occupationAreaSpinner.setEnabled(false);
                        if (occupationAreaSpinner.getSelectedView() != null) {
                            ((TextView) occupationAreaSpinner.getSelectedView()).setError(null);
                        }
                        occupationAreaSpinner.setSelection(0);
                        occupationAreaCode = "0";
                        break;
                    case "बेरोजगार":
                        occupationAreaSpinner.setEnabled(false);
                        if (occupationAreaSpinner.getSelectedView() != null) {
                            ((TextView) occupationAreaSpinner.getSelectedView()).setError(null);
                        }
                        occupationAreaSpinner.setSelection(0);
                        occupationAreaCode = "0";

                        foreignCountrySpinner.setEnabled(false);
                        foreignCountrySpinner.setSelection(0);
                        if (foreignCountrySpinner.getSelectedView() != null) {
                            ((TextView) foreignCountrySpinner.getSelectedView()).setError(null);
                        }
                        break;
                    // Study abroad is handled like foreign work: country open, area closed and
                    // coded "0".
                    case "अध्ययन (विदेश)":
                        foreignCountrySpinner.setEnabled(true);

                        occupationAreaSpinner.setEnabled(false);
                        if (occupationAreaSpinner.getSelectedView() != null) {
                            ((TextView) occupationAreaSpinner.getSelectedView()).setError(null);
                        }
                        occupationAreaSpinner.setSelection(0);
                        occupationAreaCode = "0";
                        break;
                    // With no occupation chosen, neither follow-up applies and both go back to the
                    // placeholder.
                    case "छान्नुहोस्":
                        occupationAreaSpinner.setEnabled(false);

                        occupationAreaSpinner.setSelection(0);

                        foreignCountrySpinner.setEnabled(false);
                        foreignCountrySpinner.setSelection(0);

                        occupationAreaCode = "0";
                        if (occupationAreaSpinner.getSelectedView() != null) {
                            ((TextView) occupationAreaSpinner.getSelectedView()).setError(null);
                        }
                        if (foreignCountrySpinner.getSelectedView() != null) {
                            ((TextView) foreignCountrySpinner.getSelectedView()).setError(null);
                        }
                        break;
                    // Any other occupation is work at home, so the area applies and the country is
                    // reset and coded "0".
                    default:
                        occupationAreaSpinner.setEnabled(true);

                        foreignCountrySpinner.setEnabled(false);
                        foreignCountrySpinner.setSelection(0);

                        occupationCountryCode = "0";
                        if (occupationAreaSpinner.getSelectedView() != null) {
                            ((TextView) occupationAreaSpinner.getSelectedView()).setError(null);
                        }
                        if (foreignCountrySpinner.getSelectedView() != null) {
                            ((TextView) foreignCountrySpinner.getSelectedView()).setError(null);
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Besides storing the gender code, applies the single-women radio rule, which needs both
        // gender and age.
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                genderValue = genderSpinner.getSelectedItem().toString().trim();
                genderCode = internalDatabase.getRespectiveValue("gender_type", "id", "type", genderValue);
                // Nothing is decided until an age has been typed. The rule then allows the radio
                // only for "महिला" above 60: a woman aged 65 qualifies, one aged 60 does not.
                if (!ageValue.equals("")) {
                    int age = Integer.valueOf(ageValue);
                    if (genderValue.equals("महिला") && age > 60) {
                        // Same pattern as the other radio rules: enable now if the group is on,
                        // otherwise just drop the position from the list so the ID-type listener
                        // enables it later.
                        if (socialSecurityGroup.isEnabled()) {
                            singleWomenRadio.setEnabled(true);
                            String indexToDel = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(singleWomenRadio.getId())));
                            if (disabledRadioIndexes.contains(indexToDel)) {
                                disabledRadioIndexes.remove(indexToDel);
                            }
                        } else {
                            String indexToDel = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(singleWomenRadio.getId())));
                            if (disabledRadioIndexes.contains(indexToDel)) {
                                disabledRadioIndexes.remove(indexToDel);
                            }
                        }
                    } else {
                        // Every other case adds the position, disables the radio and clears the
                        // group if this radio was checked.
                        String indexToDel = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(singleWomenRadio.getId())));
                        if (!disabledRadioIndexes.contains(indexToDel)) {
                            disabledRadioIndexes.add(indexToDel);
                        }
                        singleWomenRadio.setEnabled(false);
                        if (singleWomenRadio.isChecked()) {
                            socialSecurityGroup.clearCheck();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        relationWithHeadSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                // Text and code are kept as a pair; the other plain listeners on relation,
                // education, area, card, insurance, bank, family planning, lost status and
                // political involvement do the same.
                relationValue = relationWithHeadSpinner.getSelectedItem().toString().trim();
                relationCode = internalDatabase.getRespectiveValue("relationship_type", "id", "type", relationValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        educationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                educationValue = educationSpinner.getSelectedItem().toString().trim();
                educationCode = internalDatabase.getRespectiveValue("education_type", "id", "type", educationValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        occupationAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                occupationAreaValue = occupationAreaSpinner.getSelectedItem().toString().trim();
                occupationAreaCode = internalDatabase.getRespectiveValue("occupation_location_type", "id", "type", occupationAreaValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        foreignCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                // Only the entry "अन्य (अन्य देश)" opens the typed-country box; any other country
                // closes and empties it.
                foreignCountryValue = foreignCountrySpinner.getSelectedItem().toString().trim();
                occupationCountryCode = internalDatabase.getRespectiveValue("work_countries", "id", "type", foreignCountryValue);
                if (foreignCountryValue.equals("अन्य (अन्य देश)")) {
                    otherCountryEdit.setEnabled(true);
                } else {
                    otherCountryEdit.setEnabled(false);
                    otherCountryEdit.setError(null);
                    otherCountryEdit.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Health condition is kept as text, with no code lookup; save_details writes the shown
        // text and setItemValues selects by that text.
        healthConditionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                healthConditionValue = healthConditionSpinner.getSelectedItem().toString().trim();

                // "अपांगता भएको" opens the disability type and card questions and closes the
                // disease list, reloading its items.
                if (healthConditionValue.equals("अपांगता भएको")) {
                    differentCapacitySpinner.setEnabled(true);
                    disabilityIdSpinner.setEnabled(true);
                    lifelongDiseaseSpinner.setEnabled(false);
                    loadMultipleSpinner(lifelongDiseaseOptions, "diseases_type", lifelongDiseaseSpinner);
                } else if (healthConditionValue.equals("दीर्घरोगी")) {
                    lifelongDiseaseSpinner.setEnabled(true);

                    differentCapacitySpinner.setEnabled(false);
                    disabilityIdSpinner.setEnabled(false);
                    differentCapacitySpinner.setSelection(0);
                    disabilityIdSpinner.setSelection(0);
                    if (differentCapacitySpinner.getSelectedView() != null) {
                        ((TextView) differentCapacitySpinner.getSelectedView()).setError(null);
                    }
                    if (disabilityIdSpinner.getSelectedView() != null) {
                        ((TextView) disabilityIdSpinner.getSelectedView()).setError(null);
                    }
                    differentCapacityCode = "0";
                    disabilityCardCode = "0";
                } else {
                    differentCapacitySpinner.setEnabled(false);
                    disabilityIdSpinner.setEnabled(false);
                    lifelongDiseaseSpinner.setEnabled(false);

                    differentCapacitySpinner.setSelection(0);
                    disabilityIdSpinner.setSelection(0);
                    if (differentCapacitySpinner.getSelectedView() != null) {
                        ((TextView) differentCapacitySpinner.getSelectedView()).setError(null);
                    }
                    if (disabilityIdSpinner.getSelectedView() != null) {
                        ((TextView) disabilityIdSpinner.getSelectedView()).setError(null);
                    }
                    differentCapacityCode = "0";
                    disabilityCardCode = "0";
                    loadMultipleSpinner(lifelongDiseaseOptions, "diseases_type", lifelongDiseaseSpinner);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        differentCapacitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                differentCapacityValue = differentCapacitySpinner.getSelectedItem().toString().trim();
                differentCapacityCode = internalDatabase.getRespectiveValue("disable_type", "id", "type", differentCapacityValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Disability card codes "1" and "2" allow the disability radio; any other code, the
        // placeholder's lookup included, keeps it disabled and listed.
        disabilityIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                disabilityCardValue = disabilityIdSpinner.getSelectedItem().toString().trim();
                disabilityCardCode = internalDatabase.getRespectiveValue("disable_card_type", "id", "type", disabilityCardValue);
                if (disabilityCardCode.equals("1") || disabilityCardCode.equals("2")) {
                    // If the group is on, the radio is enabled at once; otherwise only its
                    // position is dropped, for the ID-type listener to act on.
                    if (socialSecurityGroup.isEnabled()) {
                        disabilityRadio.setEnabled(true);
                        String indexToDel = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(disabilityRadio.getId())));
                        if (disabledRadioIndexes.contains(indexToDel)) {
                            disabledRadioIndexes.remove(indexToDel);
                        }
                    } else {
                        String indexToDel = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(disabilityRadio.getId())));
                        if (disabledRadioIndexes.contains(indexToDel)) {
                            disabledRadioIndexes.remove(indexToDel);
                        }
                    }
                } else {
                    disabilityRadio.setEnabled(false);
                    if (disabilityRadio.isChecked()) {
                        socialSecurityGroup.clearCheck();
                    }

                    String indexToDel = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(disabilityRadio.getId())));
                    if (!disabledRadioIndexes.contains(indexToDel)) {
                        disabledRadioIndexes.add(indexToDel);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Marks that the user touched the registered-ID multi-select, for MultiSpinner to act on.
        // Returning false lets the spinner handle the touch as usual.
        regIdTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IsRegIdChosen = true;
                return false;
            }
        });
        // Ties the chosen ID card to the set of registered IDs. Number, issue date and district
        // apply only when the chosen card is among the registered ones. The social-security radios
        // apply only for the social-security card.
        idTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                idTypeValue = idTypeSpinner.getSelectedItem().toString().trim();
                idCardCode = internalDatabase.getRespectiveValue("id_type", "id", "type", idTypeValue);

                // The multi-select gives its choices as one comma-joined string, so it is split
                // back into a list to test membership. Example: "A,B" gives [A, B].
                List<String> idStringArray = new ArrayList<>(Arrays.asList(regIdTypeSpinner.getSelectedItemsAsString().trim().split(",")));
                // A registered, real choice opens the three detail boxes.
                if (idStringArray.contains(idTypeValue) && !idTypeValue.equals("छान्नुहोस्")) {
                    regIdNoEdit.setEnabled(true);
                    regIssueDateEdit.setEnabled(true);
                    regDistrictEdit.setEnabled(true);
                    socialSecurityGroup.setEnabled(true);
                } else {
                    regIdNoEdit.setEnabled(false);
                    regIdNoEdit.setError(null);
                    regIdNoEdit.setText("");
                    regIssueDateEdit.setEnabled(false);
                    regIssueDateEdit.setError(null);
                    regIssueDateEdit.setText("");
                    regDistrictEdit.setEnabled(false);
                    regDistrictEdit.setError(null);
                    regDistrictEdit.setText("");

                    socialSecurityGroup.setEnabled(false);
                    for (int i = 0; i < socialSecurityGroup.getChildCount(); i++) {
                        ((RadioButton) socialSecurityGroup.getChildAt(i)).setEnabled(false);
                    }
                    socialSecurityGroup.clearCheck();

                    // A real card that is not among the registered IDs is rejected: a toast asks
                    // to add it, and the spinner goes back to the placeholder. That selection runs
                    // this listener again, with the placeholder.
                    if (!idTypeValue.equals("छान्नुहोस्") && !regIdTypeSpinner.getSelectedStrings().contains(idTypeValue)) {
                        Toast.makeText(context, "कृपया दर्ता भएका परिचयपत्रको सूचीमा \"" + idTypeValue + "\"लाई समावेश गर्नुहोस्", Toast.LENGTH_SHORT).show();
                        idTypeSpinner.setSelection(0);
                    }
                }
                // This block decides the group's final state. For any card other than the
                // social-security card it turns the group off again, even after the branch above
                // turned it on. So the group ends up enabled only for a registered social-security
                // card.
                if (idTypeValue.equals("सामाजिक सुरक्षा परिचयपत्र") && idStringArray.contains(idTypeValue)) {
                    socialSecurityGroup.setEnabled(true);
                    // Radios whose positions are listed stay disabled; the rest are enabled. The
                    // widow radio is never added to the list by this class, so it is enabled
                    // whenever the group is.
                    for (int i = 0; i < socialSecurityGroup.getChildCount(); i++) {
                        if (disabledRadioIndexes.contains(String.valueOf(i))) {
                            ((RadioButton) socialSecurityGroup.getChildAt(i)).setEnabled(false);
                        } else {
                            ((RadioButton) socialSecurityGroup.getChildAt(i)).setEnabled(true);
                        }
                    }
                } else {
                    socialSecurityGroup.setEnabled(false);
                    for (int i = 0; i < socialSecurityGroup.getChildCount(); i++) {
                        ((RadioButton) socialSecurityGroup.getChildAt(i)).setEnabled(false);
                    }
                    socialSecurityGroup.clearCheck();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Turns the checked radio's label into its social_security_id_type code. A cleared group
        // reports -1, which matches no case and leaves socialSecurityCode as it was.
        socialSecurityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_old:
                        socialSecurityCode = internalDatabase.getRespectiveValue("social_security_id_type", "id", "type", oldRadio.getText().toString().trim());
                        break;
                    case R.id.rb_widow:
                        socialSecurityCode = internalDatabase.getRespectiveValue("social_security_id_type", "id", "type", widowRadio.getText().toString().trim());
                        break;
                    case R.id.rb_single_women:
                        socialSecurityCode = internalDatabase.getRespectiveValue("social_security_id_type", "id", "type", singleWomenRadio.getText().toString().trim());
                        break;
                    case R.id.rb_disability:
                        socialSecurityCode = internalDatabase.getRespectiveValue("social_security_id_type", "id", "type", disabilityRadio.getText().toString().trim());
                        break;
                    case R.id.rb_nutrition:
                        socialSecurityCode = internalDatabase.getRespectiveValue("social_security_id_type", "id", "type", nutritionRadio.getText().toString().trim());
                        break;
                    case R.id.rb_endangered:
                        socialSecurityCode = internalDatabase.getRespectiveValue("social_security_id_type", "id", "type", endangeredRadio.getText().toString().trim());
                        break;
                }
            }
        });

        schoolTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                schoolTypeValue = schoolTypeSpinner.getSelectedItem().toString().trim();
                schoolTypeCode = internalDatabase.getRespectiveValue("school_type", "id", "type", schoolTypeValue);
                // Only "जान छोडेको" opens the reason question. Any other school type resets it to
                // the placeholder, with code "0" and an empty value.
                if (schoolTypeValue.equals("जान छोडेको")) {
                    discontinuedReasonSpinner.setEnabled(true);
                } else {
                    discontinuedReasonSpinner.setEnabled(false);
                    discontinuedReasonSpinner.setSelection(0);
                    discontinuedReasonCode = "0";
                    discontinuedReasonValue = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        discontinuedReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                discontinuedReasonValue = discontinuedReasonSpinner.getSelectedItem().toString().trim();
                discontinuedReasonCode = internalDatabase.getRespectiveValue("reason_for_no_school", "id", "type", discontinuedReasonValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        maritalStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                maritalStatusValue = maritalStatusSpinner.getSelectedItem().toString().trim();
                maritalStatusCode = internalDatabase.getRespectiveValue("marital_status", "id", "type", maritalStatusValue);

                // "अविवाहित" and the placeholder close every marriage follow-up: the year,
                // intercaste status and ethnicity, the other caste, and family planning, each
                // reset.
                if (maritalStatusValue.equals("अविवाहित") || maritalStatusValue.equals("छान्नुहोस्")) {
                    marriageYearEdit.setEnabled(false);
                    marriageYearEdit.setError(null);
                    marriageYearEdit.setText("");

                    intercasteStatusSpinner.setEnabled(false);
                    if (intercasteStatusSpinner.getSelectedView() != null) {
                        ((TextView) intercasteStatusSpinner.getSelectedView()).setError(null);
                    }
                    intercasteStatusSpinner.setSelection(0);

                    intercasteEthnicitySpinner.setEnabled(false);
                    if (intercasteEthnicitySpinner.getSelectedView() != null) {
                        ((TextView) intercasteEthnicitySpinner.getSelectedView()).setError(null);
                    }
                    intercasteEthnicitySpinner.setSelection(0);
                    otherMarriageCasteEdit.setEnabled(false);
                    otherMarriageCasteEdit.setError(null);
                    otherMarriageCasteEdit.setText("");

                    familyPlanningSpinner.setEnabled(false);
                    if (familyPlanningSpinner.getSelectedView() != null) {
                        ((TextView) familyPlanningSpinner.getSelectedView()).setError(null);
                    }
                    familyPlanningSpinner.setSelection(0);
                } else {
                    // Any other status opens the year, intercaste status and family planning.
                    // Intercaste ethnicity is left for the intercaste listener to decide.
                    marriageYearEdit.setEnabled(true);
                    intercasteStatusSpinner.setEnabled(true);
                    familyPlanningSpinner.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        intercasteStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                intercasteStatusValue = intercasteStatusSpinner.getSelectedItem().toString().trim();
                intercasteStatusCode = internalDatabase.getRespectiveValue("yes_no", "id", "type", intercasteStatusValue);

                // "छैन" and the placeholder close the ethnicity question; any other answer opens
                // it.
                if (intercasteStatusValue.equals("छैन") || intercasteStatusValue.equals("छान्नुहोस्")) {
                    intercasteEthnicitySpinner.setEnabled(false);
                    if (intercasteEthnicitySpinner.getSelectedView() != null) {
                        ((TextView) intercasteEthnicitySpinner.getSelectedView()).setError(null);
                    }
                    intercasteEthnicitySpinner.setSelection(0);
                } else {
                    intercasteEthnicitySpinner.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        intercasteEthnicitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                intercasteEthnicityValue = intercasteEthnicitySpinner.getSelectedItem().toString().trim();
                intercasteEthnicityCode = internalDatabase.getRespectiveValue("ethnicity", "id", "type", intercasteEthnicityValue);

                // Only "अन्य" opens the typed-caste box; any other ethnicity closes and empties
                // it.
                if (intercasteEthnicityValue.equals("अन्य")) {
                    otherMarriageCasteEdit.setEnabled(true);
                } else {
                    otherMarriageCasteEdit.setEnabled(false);
                    otherMarriageCasteEdit.setError(null);
                    otherMarriageCasteEdit.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Runs on every edit of the age box, including the setText in setItemValues, and switches
        // age-gated questions on or off. An empty box falls to the last branch, which closes all
        // of them.
        ageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Integer.valueOf below expects the trimmed text to be digits.
                ageValue = ageEdit.getText().toString().trim();
                if (!ageValue.equals("")) {
                    int age = Integer.valueOf(ageValue);
                    // Age 5 takes the first branch, so "age <= 5" in the second branch only
                    // applies below 5. From 19 on the age is above school age.
                    if (age >= 5 && age < 19) {
                        schoolTypeSpinner.setEnabled(true);
                    } else if (age <= 5 || age >= 19) {
                        schoolTypeSpinner.setEnabled(false);
                        if (schoolTypeSpinner.getSelectedView() != null) {
                            ((TextView) schoolTypeSpinner.getSelectedView()).setError(null);
                        }
                        schoolTypeSpinner.setSelection(0);
                    }

                    // From 10 on, organisation involvement is open. Above 10, skills and marital
                    // status also open; exactly 10 keeps them closed and reset. Trainings need 14
                    // and political involvement needs 22 or more. Example, age 12: school,
                    // organisation, skills and marital open; trainings and political closed.
                    if (age >= 10) {
                        orgInvolvedSpinner.setEnabled(true);
                        if (age > 10) {
                            skillsSpinner.setEnabled(true);
                            otherSkillsEdit.setEnabled(true);
                            maritalStatusSpinner.setEnabled(true);
                        } else {
                            // An age of exactly 10 closes marital status and skills, resets the
                            // marital code to "0" and reloads the skills list.
                            maritalStatusSpinner.setEnabled(false);
                            skillsSpinner.setEnabled(false);
                            otherSkillsEdit.setEnabled(false);
                            otherSkillsEdit.setText("");
                            maritalStatusSpinner.setSelection(0);
                            maritalStatusCode = "0";

                            loadMultipleSpinner(skillsOptions, "skills", skillsSpinner);
                        }
                        if (age >= 14) {
                            trainingsSpinner.setEnabled(true);
                        } else {
                            trainingsSpinner.setEnabled(false);
                            loadMultipleSpinner(trainingsOptions, "trainings", trainingsSpinner);
                        }

                        if (age > 21) {
                            politicalInvolvementSpinner.setEnabled(true);
                        } else {
                            politicalInvolvementSpinner.setEnabled(false);
                            politicalInvolvementSpinner.setSelection(0);
                            politicalInvolvementCode = "0";
                        }
                    } else {
                        skillsSpinner.setEnabled(false);
                        otherSkillsEdit.setEnabled(false);
                        otherSkillsEdit.setText("");
                        politicalInvolvementSpinner.setEnabled(false);
                        trainingsSpinner.setEnabled(false);
                        maritalStatusSpinner.setEnabled(false);
                        orgInvolvedSpinner.setEnabled(false);

                        maritalStatusSpinner.setSelection(0);
                        maritalStatusCode = "0";

                        loadMultipleSpinner(orgInvolvedOptions, "institute_type", orgInvolvedSpinner);
                        loadMultipleSpinner(trainingsOptions, "trainings", trainingsSpinner);

                        politicalInvolvementSpinner.setSelection(0);
                        politicalInvolvementCode = "0";
                        loadMultipleSpinner(skillsOptions, "skills", skillsSpinner);
                    }

                    // Occupation is asked only above 14; at 14 or below both occupation spinners
                    // are closed and set back to their placeholder.
                    if (age <= 14) {
                        occupationSpinner.setEnabled(false);
                        occupationAreaSpinner.setEnabled(false);
                        occupationSpinner.setSelection(0);
                        occupationAreaSpinner.setSelection(0);

                        if (occupationSpinner.getSelectedView() != null) {
                            ((TextView) occupationSpinner.getSelectedView()).setError(null);
                        }
                        if (occupationAreaSpinner.getSelectedView() != null) {
                            ((TextView) occupationAreaSpinner.getSelectedView()).setError(null);
                        }
                    } else {
                        occupationSpinner.setEnabled(true);
                    }

                    // From age 5 the education entry "पढ्ने उमेर नभएको" no longer fits, so a
                    // selected one is replaced by the placeholder. The education adapter also
                    // greys it out.
                    if (age >= 5 && educationSpinner.getSelectedItem().equals("पढ्ने उमेर नभएको")) {
                        educationSpinner.setSelection(0);
                    }
                    // The nutrition radio is allowed only for ages up to 5 in a household whose
                    // ethnic group is "4".
                    if (age <= 5 && ethnicGroup.equals("4")) {
                        if (socialSecurityGroup.isEnabled()) {
                            nutritionRadio.setEnabled(true);
                            String indexToDel = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(nutritionRadio.getId())));
                            if (disabledRadioIndexes.contains(indexToDel)) {
                                disabledRadioIndexes.remove(indexToDel);
                            }
                        } else {
                            String indexToDel = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(nutritionRadio.getId())));
                            if (disabledRadioIndexes.contains(indexToDel)) {
                                disabledRadioIndexes.remove(indexToDel);
                            }
                        }
                    } else {
                        String indexToDel = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(nutritionRadio.getId())));
                        if (!disabledRadioIndexes.contains(indexToDel)) {
                            disabledRadioIndexes.add(indexToDel);
                        }
                        nutritionRadio.setEnabled(false);
                        if (nutritionRadio.isChecked()) {
                            socialSecurityGroup.clearCheck();
                        }
                    }

                    // Above 60 the old-age radio is allowed, and so is the single-women radio when
                    // gender is "महिला". Example: a woman aged 61 gets both, a man aged 61 only
                    // the old-age radio.
                    if (age > 60) {
                        if (socialSecurityGroup.isEnabled()) {
                            oldRadio.setEnabled(true);
                            String indexToDel = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(oldRadio.getId())));
                            if (disabledRadioIndexes.contains(indexToDel)) {
                                disabledRadioIndexes.remove(indexToDel);
                            }

                            if (genderSpinner.getSelectedItem().toString().trim().equals("महिला")) {
                                singleWomenRadio.setEnabled(true);
                                String singleWomenIndex = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(singleWomenRadio.getId())));
                                if (disabledRadioIndexes.contains(singleWomenIndex)) {
                                    disabledRadioIndexes.remove(singleWomenIndex);
                                }
                            } else {
                                String singleWomenIndex = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(singleWomenRadio.getId())));
                                if (!disabledRadioIndexes.contains(singleWomenIndex)) {
                                    disabledRadioIndexes.add(singleWomenIndex);
                                }
                                singleWomenRadio.setEnabled(false);
                                if (singleWomenRadio.isChecked()) {
                                    socialSecurityGroup.clearCheck();
                                }
                            }
                        } else {
                            String indexToDel = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(oldRadio.getId())));
                            if (disabledRadioIndexes.contains(indexToDel)) {
                                disabledRadioIndexes.remove(indexToDel);
                            }
                            String singleWomenIndex = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(singleWomenRadio.getId())));
                            if (genderSpinner.getSelectedItem().toString().trim().equals("महिला") && disabledRadioIndexes.contains(singleWomenIndex)) {
                                disabledRadioIndexes.remove(singleWomenIndex);
                            }
                        }
                    } else {
                        oldRadio.setEnabled(false);
                        if (oldRadio.isChecked()) {
                            socialSecurityGroup.clearCheck();
                        }

                        String indexToDel = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(oldRadio.getId())));
                        if (!disabledRadioIndexes.contains(indexToDel)) {
                            disabledRadioIndexes.add(indexToDel);
                        }

                        String singleWomenIndex = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(singleWomenRadio.getId())));
                        if (!disabledRadioIndexes.contains(singleWomenIndex)) {
                            disabledRadioIndexes.add(singleWomenIndex);
                        }
                        singleWomenRadio.setEnabled(false);
                        if (singleWomenRadio.isChecked()) {
                            socialSecurityGroup.clearCheck();
                        }
                    }
                } else {
                    schoolTypeSpinner.setEnabled(false);
                    occupationSpinner.setEnabled(false);
                    occupationAreaSpinner.setEnabled(false);
                    maritalStatusSpinner.setEnabled(false);
                    orgInvolvedSpinner.setEnabled(false);
                    trainingsSpinner.setEnabled(false);
                    politicalInvolvementSpinner.setEnabled(false);
                    skillsSpinner.setEnabled(false);
                    otherSkillsEdit.setEnabled(false);
                    otherSkillsEdit.setText("");

                    occupationSpinner.setSelection(0);
                    occupationAreaSpinner.setSelection(0);
                    maritalStatusSpinner.setSelection(0);
                    maritalStatusCode = "0";
                    politicalInvolvementSpinner.setSelection(0);
                    politicalInvolvementCode = "0";
                    loadMultipleSpinner(skillsOptions, "skills", skillsSpinner);
                    loadMultipleSpinner(trainingsOptions, "trainings", trainingsSpinner);
                    loadMultipleSpinner(orgInvolvedOptions, "institute_type", orgInvolvedSpinner);

                    if (schoolTypeSpinner.getSelectedView() != null) {
                        ((TextView) schoolTypeSpinner.getSelectedView()).setError(null);
                    }
                    if (occupationSpinner.getSelectedView() != null) {
                        ((TextView) occupationSpinner.getSelectedView()).setError(null);
                    }
                    if (occupationAreaSpinner.getSelectedView() != null) {
                        ((TextView) occupationAreaSpinner.getSelectedView()).setError(null);
                    }

                    oldRadio.setEnabled(false);
                    if (oldRadio.isChecked()) {
                        socialSecurityGroup.clearCheck();
                    }

                    String indexToDel = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(oldRadio.getId())));
                    if (!disabledRadioIndexes.contains(indexToDel)) {
                        disabledRadioIndexes.add(indexToDel);
                    }

                    String singleWomenIndex = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(singleWomenRadio.getId())));
                    if (!disabledRadioIndexes.contains(singleWomenIndex)) {
                        disabledRadioIndexes.add(singleWomenIndex);
                    }
                    singleWomenRadio.setEnabled(false);
                    if (singleWomenRadio.isChecked()) {
                        socialSecurityGroup.clearCheck();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Insurance, bank account and lost status all use the yes_no table, so equal texts give
        // equal codes.
        lifeInsuranceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                lifeInsuranceValue = lifeInsuranceSpinner.getSelectedItem().toString().trim();
                lifeInsuranceCode = internalDatabase.getRespectiveValue("yes_no", "id", "type", lifeInsuranceValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bankAccSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                bankAccValue = bankAccSpinner.getSelectedItem().toString().trim();
                bankAccCode = internalDatabase.getRespectiveValue("yes_no", "id", "type", bankAccValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        familyPlanningSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                familyPlanningValue = familyPlanningSpinner.getSelectedItem().toString().trim();
                familyPlanningCode = internalDatabase.getRespectiveValue("family_planning", "id", "type", familyPlanningValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        lostStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                lostStatusValue = lostStatusSpinner.getSelectedItem().toString().trim();
                lostStatusCode = internalDatabase.getRespectiveValue("yes_no", "id", "type", lostStatusValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        politicalInvolvementSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard(MemberDetails.this, textInputs);
                politicalInvolvementValue = politicalInvolvementSpinner.getSelectedItem().toString().trim();
                politicalInvolvementCode = internalDatabase.getRespectiveValue("political_involvement", "id", "type", politicalInvolvementValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * A tap outside the focused text box clears its focus. The event is still passed on, so the
     * tapped view receives it as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw coordinates are used because getGlobalVisibleRect fills the rectangle in
                // screen coordinates.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hides the keyboard through the focused view's window token. It does nothing when there is no
     * activity or no focused view, since there is then no token.
     */
    public static void hideSoftKeyboard(Activity activity, EditText[] inputs) {
        if (activity == null) {
            return;
        }
        if (activity.getCurrentFocus() == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Builds a single-choice spinner from a lookup table in descending order, with "छान्नुहोस्" at
     * position 0 as the placeholder. The validators and setSpinnerValue rely on that position.
     * When the table has no rows, the list keeps its earlier contents.
     */
    public ArrayList<String> loadServerData(ArrayList<String> currentOptions, final String table, final Spinner spinner) {
        ArrayList<ServerDetailModel> options = internalDatabase.getTableDataSorted(table, "DESC");
        if (options.size() > 0) {
            currentOptions.clear();
            currentOptions.add("छान्नुहोस्");
            for (int i = 0; i < options.size(); i++) {
                String type = options.get(i).getType();
                if (spinner.getId() == idTypeSpinner.getId() && type.equals("कुनै नभएको")) {
                    // "none" is not offered as an ID type choice
                } else {
                    currentOptions.add(type);
                }
            }
        }

        // The adapter is set only when there is something to show; with an empty table and an
        // empty list, the spinner keeps whatever adapter it had.
        if (currentOptions.size() != 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(MemberDetails.this, android.R.layout.simple_spinner_item, currentOptions);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }

        return currentOptions;
    }

    /**
     * Same building steps as loadServerData, with no ID-type filter, but the adapter blocks one
     * entry depending on the age typed.
     */
    public ArrayList<String> loadEducation(ArrayList<String> currentOptions, final String table, final Spinner spinner) {
        ArrayList<ServerDetailModel> options = internalDatabase.getTableDataSorted(table, "DESC");
        if (options.size() > 0) {
            currentOptions.clear();
            currentOptions.add("छान्नुहोस्");
            for (int i = 0; i < options.size(); i++) {
                String type = options.get(i).getType();
                currentOptions.add(type);
            }
        }

        if (currentOptions.size() != 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(MemberDetails.this, android.R.layout.simple_spinner_item, currentOptions) {
                @Override
                public boolean isEnabled(int position) {
                    // The entry "पढ्ने उमेर नभएको" cannot be picked once the age is 5 or more; an
                    // empty age counts as 0. Example: age 7 blocks it, age 3 allows it.
                    return disableSpinnerItem(ageEdit, spinner, 1, position, "", 5, "पढ्ने उमेर नभएको") && super.isEnabled(position);
                }

                @Override
                public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    // Colours the same entry grey in the drop-down when it is blocked and black
                    // otherwise, so the list shows what isEnabled refuses.
                    View mView = super.getDropDownView(position, convertView, parent);
                    TextView mTextView = (TextView) mView;
                    String age = ageEdit.getText().toString().trim();
                    int ageInt = 0;
                    if (!age.isEmpty()) {
                        ageInt = Integer.parseInt(age);
                    }
                    if (spinner.getItemAtPosition(position).equals("पढ्ने उमेर नभएको") && ageInt >= 5) {
                        mTextView.setTextColor(Color.GRAY);
                    } else {
                        mTextView.setTextColor(Color.BLACK);
                    }
                    return mView;
                }
            };
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }

        return currentOptions;
    }

    /**
     * Labels the social-security radios from their table in ascending order; no spinner is
     * involved, so there is no placeholder.
     */
    public ArrayList<String> loadSocialSecurityId(ArrayList<String> currentOptions, final String table) {
        ArrayList<ServerDetailModel> options = internalDatabase.getTableDataSorted(table, "ASC");
        if (options.size() > 0) {
            currentOptions.clear();
            for (int i = 0; i < options.size(); i++) {
                String type = options.get(i).getType();
                currentOptions.add(type);
            }
        }

        if (currentOptions.size() != 0) {
            oldRadio = findViewById(R.id.rb_old);
            widowRadio = findViewById(R.id.rb_widow);
            singleWomenRadio = findViewById(R.id.rb_single_women);
            disabilityRadio = findViewById(R.id.rb_disability);
            nutritionRadio = findViewById(R.id.rb_nutrition);
            endangeredRadio = findViewById(R.id.rb_endangered);

            // Labels follow row order: row 0 goes to the old-age radio, row 1 to widow, and so on
            // up to row 5 on endangered. The checked-change listener and setRadioButton match on
            // these labels.
            oldRadio.setText(options.get(0).getType());
            widowRadio.setText(options.get(1).getType());
            singleWomenRadio.setText(options.get(2).getType());
            disabilityRadio.setText(options.get(3).getType());
            nutritionRadio.setText(options.get(4).getType());
            endangeredRadio.setText(options.get(5).getType());
        }

        return currentOptions;
    }

    /**
     * Rebuilds a multi-select's items from its table in descending order. The listeners call it
     * again to reset a multi-select when they close its question.
     */
    public ArrayList<String> loadMultipleSpinner(ArrayList<String> options, String table, MultiSpinner spinner) {
        options.clear();
        ArrayList<ServerDetailModel> rows = internalDatabase.getTableDataSorted(table, "DESC");
        if (rows.size() > 0) {
            options.clear();
            for (int i = 0; i < rows.size(); i++) {
                String type = rows.get(i).getType();
                options.add(type);
            }
        }
        spinner.setItems(options);

        return options;
    }

    /**
     * Fills the form from the stored row of one member id. The order matters: the age text goes in
     * first and runs the age watcher. Later setSelection calls then run the matching spinner
     * listeners, which open or close follow-ups and recompute codes. A setSelection to the
     * position already shown does not call the listener again.
     */
    public void setItemValues(String id) {
        disabledRadioIndexes.clear();
        // A row with no name is treated as a fresh member. Health goes back to its first entry and
        // every spinner is rebuilt, so nothing from the previous member stays selected.
        ArrayList<String> memberIns_check = externalDatabase.getTableDataUsingWhere("tbl_member_detail", "name", "member_id", id);
        String memberIns_check_value = memberIns_check.get(0);
        if (memberIns_check_value == null || memberIns_check_value.equals("")) {
            healthConditionSpinner.setSelection(0);
            loadSpinners();
        }

        ArrayList<MemberDetailModel> memberInfo = externalDatabase.getMemberDetails(id);

        // Name and surname are shown joined by one space when a surname is stored; a null or empty
        // surname shows the name alone.
        String surname = memberInfo.get(0).getSurname();
        if (surname != null) {
            if (!surname.equals("")) {
                setEditextValue(memberInfo.get(0).getName() + " " + surname, nameEdit);
            } else {
                setEditextValue(memberInfo.get(0).getName(), nameEdit);
            }
        } else {
            setEditextValue(memberInfo.get(0).getName(), nameEdit);
        }
        // Setting the age fires the age watcher before any spinner is set. ageValue is therefore
        // current when the gender listener applies the single-women rule.
        setEditextValue(memberInfo.get(0).getAge(), ageEdit);
        setEditextValue(memberInfo.get(0).getOther_occupation(), otherOccupationEdit);
        setEditextValue(memberInfo.get(0).getOther_skills(), otherSkillsEdit);
        setEditextValue(memberInfo.get(0).getReg_id_no(), regIdNoEdit);
        setEditextValue(memberInfo.get(0).getReg_issue_date(), regIssueDateEdit);
        setEditextValue(memberInfo.get(0).getReg_district(), regDistrictEdit);
        setEditextValue(memberInfo.get(0).getMarriage_year(), marriageYearEdit);
        setEditextValue(memberInfo.get(0).getOther_intercaste_ethnicity(), otherMarriageCasteEdit);

        // Stored codes are turned back into option text with the lookup columns swapped ("type" by
        // "id"). setSpinnerValue then selects that text, or the placeholder when nothing matches.
        setSpinnerValue(internalDatabase.getRespectiveValue("gender_type", "type", "id", memberInfo.get(0).getGender()), genderSpinner);
        setSpinnerValue(internalDatabase.getRespectiveValue("relationship_type", "type", "id", memberInfo.get(0).getRelation_with_head()), relationWithHeadSpinner);
        setSpinnerValue(internalDatabase.getRespectiveValue("education_type", "type", "id", memberInfo.get(0).getEducation()), educationSpinner);
        setSpinnerValue(internalDatabase.getRespectiveValue("school_type", "type", "id", memberInfo.get(0).getSchool_type()), schoolTypeSpinner);
        setSpinnerValue(internalDatabase.getRespectiveValue("reason_for_no_school", "type", "id", memberInfo.get(0).getDiscontinued_reason()), discontinuedReasonSpinner);

        setSpinnerValue(internalDatabase.getRespectiveValue("occupation_type", "type", "id", memberInfo.get(0).getOccupation()), occupationSpinner);
        setSpinnerValue(internalDatabase.getRespectiveValue("occupation_location_type", "type", "id", memberInfo.get(0).getOccupation_area()), occupationAreaSpinner);
        setSpinnerValue(internalDatabase.getRespectiveValue("work_countries", "type", "id", memberInfo.get(0).getOcc_country()), foreignCountrySpinner);
        setEditextValue(memberInfo.get(0).getOther_occ_country(), otherCountryEdit);

        setSpinnerValue(internalDatabase.getRespectiveValue("yes_no", "type", "id", memberInfo.get(0).getBank_acc()), bankAccSpinner);
        setSpinnerValue(internalDatabase.getRespectiveValue("disable_type", "type", "id", memberInfo.get(0).getDifferent_capacity()), differentCapacitySpinner);
        setSpinnerValue(internalDatabase.getRespectiveValue("disable_card_type", "type", "id", memberInfo.get(0).getDisability_id()), disabilityIdSpinner);

        setSpinnerValue(internalDatabase.getRespectiveValue("yes_no", "type", "id", memberInfo.get(0).getLife_insurance()), lifeInsuranceSpinner);

        setSpinnerValue(internalDatabase.getRespectiveValue("marital_status", "type", "id", memberInfo.get(0).getMarital_status()), maritalStatusSpinner);
        setSpinnerValue(internalDatabase.getRespectiveValue("yes_no", "type", "id", memberInfo.get(0).getIntercaste_status()), intercasteStatusSpinner);
        setSpinnerValue(internalDatabase.getRespectiveValue("ethnicity", "type", "id", memberInfo.get(0).getIntercaste_ethnicity()), intercasteEthnicitySpinner);

        setSpinnerValue(internalDatabase.getRespectiveValue("political_involvement", "type", "id", memberInfo.get(0).getPolitical_involvement()), politicalInvolvementSpinner);
        setSpinnerValue(internalDatabase.getRespectiveValue("family_planning", "type", "id", memberInfo.get(0).getFamily_planning()), familyPlanningSpinner);
        setSpinnerValue(internalDatabase.getRespectiveValue("yes_no", "type", "id", memberInfo.get(0).getLost_status()), lostStatusSpinner);

        // Health condition is stored as its text, so it is selected without a lookup.
        setSpinnerValue(memberInfo.get(0).getHealth_condition(), healthConditionSpinner);

        if (memberInfo.get(0).getSkills() != null) {
            setMultiSpinnerValue(memberInfo.get(0).getSkills(), skillsSpinner, "skills");
        } else {
            loadMultipleSpinner(skillsOptions, "skills", skillsSpinner);
        }

        // A null list means nothing was stored, and the multi-select is reloaded instead.
        if (memberInfo.get(0).getRegistered_identification_type() != null) {
            setMultiSpinnerValue(memberInfo.get(0).getRegistered_identification_type(), regIdTypeSpinner, "id_type");
            // When the stored registered-ID string is exactly "9", the ID-card question is closed
            // and reset. Any other stored string opens it.
            if (memberInfo.get(0).getRegistered_identification_type().equals("9")) {
                idTypeSpinner.setEnabled(false);
                idTypeSpinner.setSelection(0);
            } else {
                idTypeSpinner.setEnabled(true);
            }
        } else {
            loadMultipleSpinner(regIdTypeOptions, "id_type", regIdTypeSpinner);
        }

        if (memberInfo.get(0).getLifelong_disease() != null) {
            setMultiSpinnerValue(memberInfo.get(0).getLifelong_disease(), lifelongDiseaseSpinner, "diseases_type");
        } else {
            loadMultipleSpinner(lifelongDiseaseOptions, "diseases_type", lifelongDiseaseSpinner);
        }
        // The ID card is set after the registered-ID multi-select has been filled. Its listener
        // therefore checks the chosen card against this member's registered list.
        setSpinnerValue(internalDatabase.getRespectiveValue("id_type", "type", "id", memberInfo.get(0).getId_card()), idTypeSpinner);

        if (memberInfo.get(0).getOrg_involvement() != null) {
            setMultiSpinnerValue(memberInfo.get(0).getOrg_involvement(), orgInvolvedSpinner, "institute_type");
        } else {
            loadMultipleSpinner(orgInvolvedOptions, "institute_type", orgInvolvedSpinner);
        }

        if (memberInfo.get(0).getTrainings() != null) {
            setMultiSpinnerValue(memberInfo.get(0).getTrainings(), trainingsSpinner, "trainings");
        } else {
            loadMultipleSpinner(trainingsOptions, "trainings", trainingsSpinner);
        }

        if (memberInfo.get(0).getSaving_sector() != null) {
            setMultiSpinnerValue(memberInfo.get(0).getSaving_sector(), savingSectorSpinner, "saving_sector");
        } else {
            loadMultipleSpinner(savingSectorOptions, "saving_sector", savingSectorSpinner);
        }

        // As in the card listener, a stored disability id other than "1" or "2" keeps the
        // disability radio disabled for this member, whether or not the group is enabled now.
        if (memberInfo.get(0).getDisability_id() != null) {
            if (!memberInfo.get(0).getDisability_id().equals("1") && !memberInfo.get(0).getDisability_id().equals("2")) {
                if (socialSecurityGroup.isEnabled()) {
                    disabilityRadio.setEnabled(false);
                    String indexToDel = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(disabilityRadio.getId())));
                    if (!disabledRadioIndexes.contains(indexToDel)) {
                        disabledRadioIndexes.add(indexToDel);
                    }
                } else {
                    String indexToDel = String.valueOf(socialSecurityGroup.indexOfChild(findViewById(disabilityRadio.getId())));
                    if (!disabledRadioIndexes.contains(indexToDel)) {
                        disabledRadioIndexes.add(indexToDel);
                    }
                }
            }
        }
        // A stored social-security code is turned back into a radio label, and the radio with that
        // label is checked.
        if (memberInfo.get(0).getSocial_security_id() != null) {
            setRadioButton(internalDatabase.getRespectiveValue("social_security_id_type", "type", "id", memberInfo.get(0).getSocial_security_id()), socialSecurityGroup);
        }
    }

    /**
     * Plain setText; on the age box this also runs the age watcher.
     */
    public void setEditextValue(String value, EditText editText) {
        editText.setText(value);
    }

    /**
     * Selects the first entry equal to value. With no match, or a null value, the placeholder
     * (entry 0) is selected, so no earlier member's answer stays.
     */
    public void setSpinnerValue(String value, Spinner spinner) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(value)) {
                spinner.setSelection(i);
                return;
            }
        }
        spinner.setSelection(0);
    }

    /**
     * The value "0" clears the group; any other value checks the first radio whose trimmed label
     * equals it. A value that matches no label leaves the group as it was.
     */
    public void setRadioButton(String value, RadioGroup radioGroup) {
        if (!value.equals("0")) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                String type = ((RadioButton) radioGroup.getChildAt(i)).getText().toString().trim();
                if (type.equals(value.trim())) {
                    ((RadioButton) socialSecurityGroup.getChildAt(i)).setChecked(true);
                    break;
                }
            }
        } else {
            socialSecurityGroup.clearCheck();
        }
    }

    /**
     * Stored multi-select values are id strings. getStringFromId turns them into display strings
     * for the given table, and those are selected. save_details goes the other way with
     * getItemsIdAsString.
     */
    public void setMultiSpinnerValue(String value, MultiSpinner multiSpinner, String table) {
        List<String> valueType = multiSpinner.getStringFromId(MemberDetails.this, table, value);
        multiSpinner.setSelection(valueType);
    }

    /**
     * Decides whether a drop-down entry may be picked by comparing the number or text in a box
     * with a limit. Type 1 blocks the entry when the number is at least number, and type 2 when it
     * is above it. Any other type blocks it when the text equals option. Example, number 5: age 5
     * blocks under type 1 but not type 2, and age 6 blocks under both.
     */
    public boolean disableSpinnerItem(EditText editText, Spinner spinner, int type, int position, String option, int number, String value) {
        String text = editText.getText().toString().trim();

        if (type == 1) {
            int edittextValue = 0;
            // An empty box counts as 0, so the numeric rules never block an entry before a number
            // is typed.
            if (!text.equals("")) {
                edittextValue = Integer.parseInt(text);
            }
            if (edittextValue >= number && spinner.getItemAtPosition(position).equals(value.trim())) {
                return false;
            }
        } else if (type == 2) {
            int edittextValue = 0;
            if (!text.equals("")) {
                edittextValue = Integer.parseInt(text);
            }
            if (edittextValue > number && spinner.getItemAtPosition(position).equals(value.trim())) {
                return false;
            }
        } else {
            if (!text.equals("") && text.equals(option)) {
                if (spinner.getItemAtPosition(position).equals(value)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Checks fields in form order and stops at the first failure with a toast, so the user sees
     * one problem at a time. A failing spinner also gets an empty error mark on its shown item.
     * Name, gender, age, relation and education are always required. After those, a field is
     * checked only while it is enabled, so answers the listeners switched off never block a save.
     */
    public boolean check_validation() {
        if (!Validation.hasText(nameEdit)) {
            Toast.makeText(context, getResources().getString(R.string.string_name) + " लेख्नुहोस्", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!Validation.checkValidSelectedItem(genderSpinner, "छान्नुहोस्")) {
            ((TextView) genderSpinner.getSelectedView()).setError("");
            Toast.makeText(context, "लिङ्ग छान्नुहोस्", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!Validation.hasText(ageEdit)) {
            Toast.makeText(context, getResources().getString(R.string.string_age) + " लेख्नुहोस्", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!Validation.checkValidSelectedItem(relationWithHeadSpinner, "छान्नुहोस्")) {
            ((TextView) relationWithHeadSpinner.getSelectedView()).setError("");
            Toast.makeText(context, getResources().getString(R.string.string_relation_with_head) + " छान्नुहोस्", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!Validation.checkValidSelectedItem(educationSpinner, "छान्नुहोस्")) {
            ((TextView) educationSpinner.getSelectedView()).setError("");
            Toast.makeText(context, getResources().getString(R.string.string_education) + " छान्नुहोस्", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (schoolTypeSpinner.isEnabled() && !Validation.checkValidSelectedItem(schoolTypeSpinner, "छान्नुहोस्")) {
                ((TextView) schoolTypeSpinner.getSelectedView()).setError("");
                Toast.makeText(context, getResources().getString(R.string.string_school_type) + " छान्नुहोस्", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (discontinuedReasonSpinner.isEnabled() && !Validation.checkValidSelectedItem(discontinuedReasonSpinner, "छान्नुहोस्")) {
                ((TextView) discontinuedReasonSpinner.getSelectedView()).setError("");
                Toast.makeText(context, getResources().getString(R.string.string_reason_for_discontinuing_school) + " छान्नुहोस्", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (occupationSpinner.isEnabled()) {
                if (!Validation.checkValidSelectedItem(occupationSpinner, "छान्नुहोस्")) {
                    ((TextView) occupationSpinner.getSelectedView()).setError("");
                    Toast.makeText(context, getResources().getString(R.string.string_occupation) + " छान्नुहोस्", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    if (!Validation.checkValidSelectedItem(occupationSpinner, "अन्य (अन्य पेशा)") && !Validation.hasText(otherOccupationEdit)) {
                        Toast.makeText(context, getResources().getString(R.string.string_other_occupation) + " लेख्नुहोस्", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }

            if (occupationAreaSpinner.isEnabled() && !Validation.checkValidSelectedItem(occupationAreaSpinner, "छान्नुहोस्")) {
                ((TextView) occupationAreaSpinner.getSelectedView()).setError("");
                Toast.makeText(context, getResources().getString(R.string.string_occupation_area) + " छान्नुहोस्", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (foreignCountrySpinner.isEnabled() && !Validation.checkValidSelectedItem(foreignCountrySpinner, "छान्नुहोस्")) {
                ((TextView) foreignCountrySpinner.getSelectedView()).setError("");
                Toast.makeText(context, getResources().getString(R.string.string_working_country) + " छान्नुहोस्", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (otherCountryEdit.isEnabled() && !Validation.hasText(otherCountryEdit)) {
                Toast.makeText(context, getResources().getString(R.string.string_other_country) + " लेख्नुहोस्", Toast.LENGTH_SHORT).show();
                return false;
            }

            // The typed skills box is required only when no skill is chosen in the multi-select
            // and the box is open. Choosing any skill clears its error instead.
            if (skillsSpinner.getSelectedItemsAsString().isEmpty()) {
                if (otherSkillsEdit.isEnabled() && !Validation.hasText(otherSkillsEdit)) {
                    Toast.makeText(context, getResources().getString(R.string.string_skills), Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                otherSkillsEdit.setError(null);
            }

            // An open disability-type question makes the card question required too, because the
            // health listener opens and closes both together.
            if (differentCapacitySpinner.isEnabled()) {
                if (!Validation.checkValidSelectedItem(differentCapacitySpinner, "छान्नुहोस्")) {
                    ((TextView) differentCapacitySpinner.getSelectedView()).setError("");
                    Toast.makeText(context, getResources().getString(R.string.string_disability) + " छान्नुहोस्", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (!Validation.checkValidSelectedItem(disabilityIdSpinner, "छान्नुहोस्")) {
                    ((TextView) disabilityIdSpinner.getSelectedView()).setError("");
                    Toast.makeText(context, getResources().getString(R.string.string_disability_id_question) + " छान्नुहोस्", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            if (lifelongDiseaseSpinner.isEnabled() && lifelongDiseaseSpinner.getSelectedItemsAsString().trim().equals("")) {
                Toast.makeText(context, getResources().getString(R.string.string_lifelong_disease) + " छान्नुहोस्", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (regIdTypeSpinner.isEnabled() && regIdTypeSpinner.getSelectedItemsAsString().trim().equals("")) {
                Toast.makeText(context, "कृपया कुन कुन परिचयपत्र दर्ता छन् छान्नुहोस्", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (regIdNoEdit.isEnabled() && !Validation.hasText(regIdNoEdit)) {
                Toast.makeText(context, getResources().getString(R.string.string_reg_id_no) + " लेख्नुहोस्", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (regIssueDateEdit.isEnabled() && !Validation.hasText(regIssueDateEdit)) {
                Toast.makeText(context, getResources().getString(R.string.string_reg_issue_date) + " लेख्नुहोस्", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Repeats the ID-type listener's rule: a chosen card must also be among the registered
            // IDs.
            if (!idTypeValue.equals("छान्नुहोस्") && !regIdTypeSpinner.getSelectedStrings().contains(idTypeValue)) {
                Toast.makeText(context, "कृपया दर्ता भएका परिचयपत्रको सूचीमा \"" + idTypeValue + "\"लाई समावेश गर्नुहोस्", Toast.LENGTH_SHORT).show();
                ((TextView) idTypeSpinner.getSelectedView()).setError("");
                return false;
            }
            // For the social-security card one radio must be checked; -1 means none is.
            if (idTypeValue.equals("सामाजिक सुरक्षा परिचयपत्र") && socialSecurityGroup.getCheckedRadioButtonId() == -1) {
                Toast.makeText(context, getResources().getString(R.string.string_social_security_id) + " छान्नुहोस्", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (regDistrictEdit.isEnabled() && !Validation.hasText(regDistrictEdit)) {
                Toast.makeText(context, getResources().getString(R.string.string_reg_district) + " लेख्नुहोस्", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (maritalStatusSpinner.isEnabled() && !Validation.checkValidSelectedItem(maritalStatusSpinner, "छान्नुहोस्")) {
                ((TextView) maritalStatusSpinner.getSelectedView()).setError("");
                Toast.makeText(context, getResources().getString(R.string.string_marital_status) + " छान्नुहोस्", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (marriageYearEdit.isEnabled() && !Validation.hasText(marriageYearEdit)) {
                Toast.makeText(context, getResources().getString(R.string.string_marriage_year) + " लेख्नुहोस्", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (intercasteEthnicitySpinner.isEnabled() && !Validation.checkValidSelectedItem(intercasteEthnicitySpinner, "छान्नुहोस्")) {
                ((TextView) intercasteEthnicitySpinner.getSelectedView()).setError("");
                Toast.makeText(context, getResources().getString(R.string.string_intercaste_marriage_caste) + " छान्नुहोस्", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (otherMarriageCasteEdit.isEnabled() && !Validation.hasText(otherMarriageCasteEdit)) {
                Toast.makeText(context, getResources().getString(R.string.string_other_intercaste_marriage_caste) + " लेख्नुहोस्", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Collects the shown member's answers and writes them over that member's row, keyed by the
     * member id the spinner shows. Single choices come from the code fields the listeners keep.
     * Text boxes are read and trimmed here. Multi-selects are turned into id strings per table.
     */
    public void save_details() {
        MemberDetailModel memberDetailModel = new MemberDetailModel();

        memberDetailModel.uuid = uuid;
        memberDetailModel.houseNo = houseNo;
        memberDetailModel.memberId = memberIdSpinner.getSelectedItem().toString().trim();
        memberDetailModel.name = nameEdit.getText().toString().trim();
        memberDetailModel.gender = genderCode;
        memberDetailModel.age = ageEdit.getText().toString().trim();
        memberDetailModel.relationWithHead = relationCode;
        memberDetailModel.education = educationCode;
        memberDetailModel.schoolType = schoolTypeCode;
        memberDetailModel.discontinuedReason = discontinuedReasonCode;
        memberDetailModel.occupation = occupationCode;
        memberDetailModel.otherOccupation = otherOccupationEdit.getText().toString().trim();
        memberDetailModel.occupationArea = occupationAreaCode;
        memberDetailModel.occCountry = occupationCountryCode;
        memberDetailModel.otherOccCountry = otherCountryEdit.getText().toString().trim();
        // The chosen display strings are passed back with their table so the spinner can give the
        // matching ids.
        memberDetailModel.skills = skillsSpinner.getItemsIdAsString(getApplicationContext(), "skills", skillsSpinner.getSelectedItemsAsString());
        memberDetailModel.otherSkills = otherSkillsEdit.getText().toString().trim();
        memberDetailModel.bankAcc = bankAccCode;
        // Saved as the shown text, matching how setItemValues selects it.
        memberDetailModel.healthCondition = healthConditionSpinner.getSelectedItem().toString().trim();
        memberDetailModel.differentCapacity = differentCapacityCode;
        memberDetailModel.disabilityId = disabilityCardCode;
        memberDetailModel.lifelongDisease = lifelongDiseaseSpinner.getItemsIdAsString(getApplicationContext(), "diseases_type", lifelongDiseaseSpinner.getSelectedItemsAsString());
        memberDetailModel.lifeInsurance = lifeInsuranceCode;
        memberDetailModel.registeredIdentificationType = regIdTypeSpinner.getItemsIdAsString(getApplicationContext(), "id_type", regIdTypeSpinner.getSelectedItemsAsString());
        memberDetailModel.idCard = idCardCode;

        // The social-security code is kept only when the ID-card code is "1"; every other card
        // saves "0", whatever radio was last checked.
        if (idCardCode.equals("1")) {
            memberDetailModel.socialSecurityId = socialSecurityCode;
        } else {
            memberDetailModel.socialSecurityId = "0";
        }
        memberDetailModel.regIdNo = regIdNoEdit.getText().toString().trim();
        memberDetailModel.regIssueDate = regIssueDateEdit.getText().toString().trim();
        memberDetailModel.regDistrict = regDistrictEdit.getText().toString().trim();
        memberDetailModel.maritalStatus = maritalStatusCode;
        memberDetailModel.marriageYear = marriageYearEdit.getText().toString().trim();
        memberDetailModel.intercasteStatus = intercasteStatusCode;
        memberDetailModel.intercasteEthnicity = intercasteEthnicityCode;
        memberDetailModel.otherIntercasteEthnicity = otherMarriageCasteEdit.getText().toString().trim();
        memberDetailModel.familyPlanning = familyPlanningCode;
        memberDetailModel.lostStatus = lostStatusCode;
        memberDetailModel.orgInvolvement = orgInvolvedSpinner.getItemsIdAsString(getApplicationContext(), "institute_type", orgInvolvedSpinner.getSelectedItemsAsString());
        memberDetailModel.trainings = trainingsSpinner.getItemsIdAsString(getApplicationContext(), "trainings", trainingsSpinner.getSelectedItemsAsString());
        memberDetailModel.politicalInvolvement = politicalInvolvementCode;
        memberDetailModel.savingSector = savingSectorSpinner.getItemsIdAsString(getApplicationContext(), "saving_sector", savingSectorSpinner.getSelectedItemsAsString());

        // Keys are tbl_member_detail column names; the model only carries the values across.
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", memberDetailModel.name);
        contentValues.put("surname", memberDetailModel.surname);
        contentValues.put("gender", memberDetailModel.gender);
        contentValues.put("age", memberDetailModel.age);
        contentValues.put("relation_with_head", memberDetailModel.relationWithHead);
        contentValues.put("education", memberDetailModel.education);
        contentValues.put("school_type", memberDetailModel.schoolType);
        contentValues.put("discontinued_reason", memberDetailModel.discontinuedReason);
        contentValues.put("occupation", memberDetailModel.occupation);
        contentValues.put("other_occupation", memberDetailModel.otherOccupation);
        contentValues.put("occupation_area", memberDetailModel.occupationArea);
        contentValues.put("occ_country", memberDetailModel.occCountry);
        contentValues.put("other_occ_country", memberDetailModel.otherOccCountry);
        contentValues.put("skills", memberDetailModel.skills);
        contentValues.put("other_skills", memberDetailModel.otherSkills);
        contentValues.put("bank_acc", memberDetailModel.bankAcc);
        contentValues.put("health_condition", memberDetailModel.healthCondition);
        contentValues.put("different_capacity", memberDetailModel.differentCapacity);
        contentValues.put("disability_id", memberDetailModel.disabilityId);
        contentValues.put("lifelong_disease_condition", memberDetailModel.lifelongDiseaseCondition);
        contentValues.put("lifelong_disease", memberDetailModel.lifelongDisease);
        contentValues.put("life_insurance", memberDetailModel.lifeInsurance);
        contentValues.put("registered_identification_type", memberDetailModel.registeredIdentificationType);
        contentValues.put("id_card", memberDetailModel.idCard);
        contentValues.put("social_security_id", memberDetailModel.socialSecurityId);
        contentValues.put("reg_id_no", memberDetailModel.regIdNo);
        contentValues.put("reg_issue_date", memberDetailModel.regIssueDate);
        contentValues.put("social_security_id", memberDetailModel.socialSecurityId);
        contentValues.put("reg_district", memberDetailModel.regDistrict);
        contentValues.put("marital_status", memberDetailModel.maritalStatus);
        contentValues.put("marriage_year", memberDetailModel.marriageYear);
        contentValues.put("intercaste_status", memberDetailModel.intercasteStatus);
        contentValues.put("intercaste_ethnicity", memberDetailModel.intercasteEthnicity);
        contentValues.put("other_intercaste_ethnicity", memberDetailModel.otherIntercasteEthnicity);
        contentValues.put("family_planning", memberDetailModel.familyPlanning);
        contentValues.put("lost_status", memberDetailModel.lostStatus);
        contentValues.put("org_involvement", memberDetailModel.orgInvolvement);
        contentValues.put("trainings", memberDetailModel.trainings);
        contentValues.put("political_involvement", memberDetailModel.politicalInvolvement);
        contentValues.put("saving_sector", memberDetailModel.savingSector);

        // Updates by member_id only. A row that is missing, or an export that fails, is reported as
        // "Not saved".
        if (externalDatabase.updateTableData(contentValues, "member_id", memberDetailModel.memberId, "tbl_member_detail") && externalDatabase.exportDB(originalHouseNo)) {
            Toast.makeText(context, "Successfully saved", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Not saved", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_child_labour_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Return checks the member count first; Save validates and then writes.
        switch (item.getItemId()) {
            case R.id.action_return:
                int dbItems = externalDatabase.getTableValueCount("tbl_member_detail", "name");
                // The count that getTableValueCount gives for the name column must equal the
                // household total before leaving. Otherwise a dialog asks for every member's form
                // to be filled and saved first.
                if (dbItems == Integer.valueOf(totalMembers)) {
                    final AlertDialog.Builder adb = new AlertDialog.Builder(MemberDetails.this);
                    adb.setMessage("के तपाईं फारम मेनुमा जान चाहानुहुन्छ?\nनोट: कृपया कुनै पनि परिवर्तन भएमा सेव(SAVE) गर्नुहोस्।");
                    adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Passes the house keys and the current total, which add and delete
                            // may have changed, back to the main form, and closes this screen.
                            Intent intent = new Intent(MemberDetails.this, MainActivity.class);
                            intent.putExtra("or_house_no", originalHouseNo);
                            intent.putExtra("house_no", houseNo);
                            intent.putExtra("uuid", uuid);
                            intent.putExtra("total_members", totalMembers);
                            startActivity(intent);
                            finish();
                        }
                    });
                    adb.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    adb.show();
                } else {
                    final AlertDialog.Builder adb = new AlertDialog.Builder(MemberDetails.this);
                    adb.setMessage("कृपया पहिला सबै सदस्यको फारम भरेर सेव(SAVE) गर्नुहोस् ।");
                    adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    adb.show();
                }
                break;
            case R.id.action_save:
                // Nothing is written while any check fails.
                if (check_validation()) {
                    save_details();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void exportDB(String folderName) {
        File sd = Environment.getExternalStorageDirectory();
        File data = Environment.getDataDirectory();
        FileChannel source;
        FileChannel target;
        File currentDB = new File(data, "/data/np.com.softwel.hhsurvey/databases/hhs_external.db");

        File folderStore = new File(sd + "/DRPC_Survey/" + folderName);
        if (!folderStore.exists()) {
            folderStore.mkdirs();
        }

        String fileName = folderName + ".db";
        File backupDB = new File(sd + "/DRPC_Survey/" + folderName + "/", fileName);
        try {
            source = new FileInputStream(currentDB).getChannel();
            target = new FileOutputStream(backupDB).getChannel();
            target.transferFrom(source, 0, source.size());
            source.close();
            target.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first press only shows a hint; the second sends the task to the background and resets
     * the count. The count is not reset anywhere else, so once the hint has shown, any later
     * press, however much later, leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (backPressCount == 0) {
            Toast.makeText(this, "पुनः थिच्नुहोस बाहिर जान", Toast.LENGTH_LONG).show();
            backPressCount = 1;
        } else if (backPressCount == 1) {
            moveTaskToBack(true);
            backPressCount = 0;
        }
    }
}
