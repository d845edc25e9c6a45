/*
 * An Android screen for one household's health, water and sanitation answers, shown as drop-down
 * lists whose options come from lookup tables in InternalDatabase. onCreate reads the household
 * keys from the launching Intent, binds the views in init, fills each list with loadServerData,
 * registers selection listeners and then restores the saved row with setItemValues. The listeners
 * keep two shared fields per question, the shown text and its lookup id, and enable or reset
 * dependent lists. The save menu action runs check_validation and then save_details, which writes
 * those ids to ExternalDatabase and exports it.
 */
package np.com.softwel.hhsurvey_2;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class WaterSanitationDetails extends AppCompatActivity {
    /**
     * Fifteen drop-downs, one per question; each is bound in init, so any use before init() in
     * onCreate would hit null.
     */
    Spinner sickStatusSpinner, healthDestinationSpinner, vaccinationStatusSpinner, pregnancyStatusSpinner, pregnantCheckupSpinner,
             pregnancyTestNoSpinner, pregnancyTestYesSpinner, birthPlaceSpinner, waterSourceSpinner, waterTimeSpinner,
            waterPurifiedSpinner, waterPurifierMethodSpinner, toiletTypeSpinner, sanitationStatusSpinner,wasteManagedSpinner;
    /**
     * Paired state written by the selection listeners: each "Value" is the trimmed text of the
     * chosen item and each "Id" is the lookup id found for that text. save_details reads only the
     * Id fields, plus the purification list's text directly, so the ids must be current when
     * saving. waterPurifiedValue has no Id partner.
     */
    String sickStatusValue, healthDestinationValue, vaccinationStatusValue, pregnancyStatusValue, pregnantCheckupValue,
            pregnancyTestNoValue, pregnancyTestYesValue, birthPlaceValue, waterSourceValue, waterTimeValue, waterPurifiedValue,
            waterPurifierMethodValue, toiletTypeValue, sanitationStatusValue, wasteManagedValue,
            sickStatusId, healthDestinationId, vaccinationStatusId, pregnancyStatusId, pregnantCheckupId,
            pregnancyTestNoId, pregnancyTestYesId, birthPlaceId, waterSourceId, waterTimeId,
            waterPurifierMethodId, toiletTypeId, sanitationStatusId,wasteManagedId;

    /**
     * Both handles are created in init with the application context; internalDatabase serves the
     * option lists and text/id lookups, externalDatabase holds the household record being edited.
     */
    InternalDatabase internalDatabase;
    ExternalDatabase externalDatabase;
    /**
     * Kept final so the anonymous listeners and dialogs below can use it for Toasts.
     */
    final Context context = this;
    /**
     * 0 means the next back press only warns; 1 means the next back press sends the task to the
     * background.
     */
    int backPressCount = 0;
    /**
     * Household keys taken from the Intent extras in onCreate and handed back unchanged when
     * returning to MainActivity; houseNo selects the row to read and update, originalHouseNo names
     * the export.
     */
    String uuid ="", houseNo = "", originalHouseNo = "",totalMembers="";

    /**
     * Backing lists for the adapters; loadServerData refills them in place and returns the same
     * object, so each field and its spinner's adapter share one list.
     */
    ArrayList<String> sickStatusOptions = new ArrayList<>(), healthDestinationOptions = new ArrayList<>(),
            vaccinationStatusOptions = new ArrayList<>(), pregnancyStatusOptions = new ArrayList<>(),
            pregnantCheckupOptions = new ArrayList<>(), pregnancyTestNoOptions = new ArrayList<>(),
            pregnancyTestYesOptions = new ArrayList<>(), birthPlaceOptions = new ArrayList<>(),
            waterSourceOptions = new ArrayList<>(), waterTimeOptions = new ArrayList<>(), waterPurifierMethodOptions = new ArrayList<>(),
            toiletTypeOptions = new ArrayList<>(), sanitationStatusOptions = new ArrayList<>(),wasteManagedOptions = new ArrayList<>();

    /**
     * Order matters: views must be bound before lists are filled, and listeners must be registered
     * before setItemValues selects saved answers, so those selections reach the listeners and fill
     * the Value and Id fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_sanitation_details);

        // Any missing extra arrives as null and replaces the empty-string default of the matching
        // field.
        Intent intent = getIntent();
        originalHouseNo = intent.getStringExtra("or_house_no");
        houseNo = intent.getStringExtra("house_no");
        uuid = intent.getStringExtra("uuid");
        totalMembers = intent.getStringExtra("total_members");

        // Creates the database handles that loadServerData and every listener use.
        init();
        // Several questions share the "yes_no" table, so those lists hold the same options but are
        // separate list objects.
        sickStatusOptions = loadServerData(sickStatusOptions, "yes_no", sickStatusSpinner);
        pregnancyStatusOptions = loadServerData(pregnancyStatusOptions, "yes_no", pregnancyStatusSpinner);
        healthDestinationOptions = loadServerData(healthDestinationOptions, "health_checkup_place", healthDestinationSpinner);
        vaccinationStatusOptions = loadServerData(vaccinationStatusOptions, "vactination_status", vaccinationStatusSpinner);
        pregnantCheckupOptions = loadServerData(pregnantCheckupOptions, "yes_no", pregnantCheckupSpinner);
        pregnancyTestNoOptions = loadServerData(pregnancyTestNoOptions, "pregnancy_test_no", pregnancyTestNoSpinner);
        pregnancyTestYesOptions = loadServerData(pregnancyTestYesOptions, "pregnancy_test_yes", pregnancyTestYesSpinner);
        birthPlaceOptions = loadServerData(birthPlaceOptions, "child_birth_place", birthPlaceSpinner);
        waterSourceOptions = loadServerData(waterSourceOptions, "water_source", waterSourceSpinner);
        waterTimeOptions = loadServerData(waterTimeOptions, "to_water_source", waterTimeSpinner);
        waterPurifierMethodOptions = loadServerData(waterPurifierMethodOptions, "water_purification", waterPurifierMethodSpinner);
        toiletTypeOptions = loadServerData(toiletTypeOptions, "toilet_type", toiletTypeSpinner);
        sanitationStatusOptions = loadServerData(sanitationStatusOptions, "toilet_sanitation", sanitationStatusSpinner);
        wasteManagedOptions = loadServerData(wasteManagedOptions, "waste_management", wasteManagedSpinner);

        // Dependent question: the health-destination list is enabled only while the chosen text
        // equals "छ"; any other choice disables it, clears its error marker and puts it back on
        // the first entry.
        sickStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected item is looked up again by text, so two options with the same text
                // in one table would map to one id.
                sickStatusValue = sickStatusSpinner.getSelectedItem().toString().trim();
                sickStatusId = internalDatabase.getRespectiveValue("yes_no", "id","type", sickStatusValue);
                // Exact string comparison; if the lookup table spells the option differently, the
                // dependent list stays disabled.
                if (sickStatusValue.equals("छ")){
                    healthDestinationSpinner.setEnabled(true);
                }
                else {
                    // The error is cleared before the reset because check_validation marks the
                    // selected view with setError(""); setSelection(0) then fires this spinner's
                    // own listener, which refreshes healthDestinationValue and
                    // healthDestinationId.
                    healthDestinationSpinner.setEnabled(false);
                    ((TextView)healthDestinationSpinner.getSelectedView()).setError(null);
                    healthDestinationSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Plain question: only records the chosen text and its id from "vactination_status"; the
        // listeners that follow do the same for their own tables and enable nothing.
        vaccinationStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                vaccinationStatusValue = vaccinationStatusSpinner.getSelectedItem().toString().trim();
                vaccinationStatusId = internalDatabase.getRespectiveValue("vactination_status", "id","type", vaccinationStatusValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        healthDestinationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                healthDestinationValue = healthDestinationSpinner.getSelectedItem().toString().trim();
                healthDestinationId = internalDatabase.getRespectiveValue("health_checkup_place", "id","type", healthDestinationValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        pregnancyTestNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                pregnancyTestNoValue = pregnancyTestNoSpinner.getSelectedItem().toString().trim();
                pregnancyTestNoId = internalDatabase.getRespectiveValue("pregnancy_test_no", "id","type", pregnancyTestNoValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        pregnancyTestYesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                pregnancyTestYesValue = pregnancyTestYesSpinner.getSelectedItem().toString().trim();
                pregnancyTestYesId = internalDatabase.getRespectiveValue("pregnancy_test_yes", "id","type", pregnancyTestYesValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        birthPlaceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                birthPlaceValue = birthPlaceSpinner.getSelectedItem().toString().trim();
                birthPlaceId = internalDatabase.getRespectiveValue("child_birth_place", "id","type", birthPlaceValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern: the id for the chosen water source is stored for save_details.
        waterSourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                waterSourceValue = waterSourceSpinner.getSelectedItem().toString().trim();
                waterSourceId = internalDatabase.getRespectiveValue("water_source", "id","type", waterSourceValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        waterTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                waterTimeValue = waterTimeSpinner.getSelectedItem().toString().trim();
                waterTimeId = internalDatabase.getRespectiveValue("to_water_source", "id","type", waterTimeValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        waterPurifierMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                waterPurifierMethodValue = waterPurifierMethodSpinner.getSelectedItem().toString().trim();
                waterPurifierMethodId = internalDatabase.getRespectiveValue("water_purification", "id","type", waterPurifierMethodValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        toiletTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                toiletTypeValue = toiletTypeSpinner.getSelectedItem().toString().trim();
                toiletTypeId = internalDatabase.getRespectiveValue("toilet_type", "id","type", toiletTypeValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sanitationStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                sanitationStatusValue = sanitationStatusSpinner.getSelectedItem().toString().trim();
                sanitationStatusId = internalDatabase.getRespectiveValue("toilet_sanitation", "id","type", sanitationStatusValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        wasteManagedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                wasteManagedValue = wasteManagedSpinner.getSelectedItem().toString().trim();
                wasteManagedId = internalDatabase.getRespectiveValue("waste_management", "id","type", wasteManagedValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Controls two lists at once: "छ" enables the check-up and birth-place lists; any other
        // choice resets both to the first entry, disables them and clears their error markers.
        pregnancyStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                pregnancyStatusValue = pregnancyStatusSpinner.getSelectedItem().toString().trim();
                pregnancyStatusId = internalDatabase.getRespectiveValue("yes_no", "id","type", pregnancyStatusValue);
                // Enabling does not change the current selection, so a restored answer stays as it
                // was.
                if (pregnancyStatusValue.equals("छ")){
                    pregnantCheckupSpinner.setEnabled(true);
                    birthPlaceSpinner.setEnabled(true);
                }
                else {
                    // Resetting the check-up list also fires its own listener, which in turn
                    // resets and disables both test-reason lists.
                    pregnantCheckupSpinner.setSelection(0);
                    pregnantCheckupSpinner.setEnabled(false);
                    ((TextView)pregnantCheckupSpinner.getSelectedView()).setError(null);
                    birthPlaceSpinner.setSelection(0);
                    birthPlaceSpinner.setEnabled(false);
                    ((TextView)birthPlaceSpinner.getSelectedView()).setError(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Three-way branch on the check-up answer: "छ" enables only the "yes" follow-up list,
        // "छैन" enables only the "no" follow-up list, and anything else, including the first
        // entry, disables and resets both.
        pregnantCheckupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                pregnantCheckupValue = pregnantCheckupSpinner.getSelectedItem().toString().trim();
                pregnantCheckupId = internalDatabase.getRespectiveValue("yes_no", "id","type", pregnantCheckupValue);
                // Example: picking "छ" keeps pregnancyTestYesSpinner usable and forces
                // pregnancyTestNoSpinner back to position 0, so its listener sets
                // pregnancyTestNoId to the lookup of the first entry.
                if (pregnantCheckupValue.equals("छ")){
                    pregnancyTestYesSpinner.setEnabled(true);
                    pregnancyTestNoSpinner.setSelection(0);
                    pregnancyTestNoSpinner.setEnabled(false);
                    ((TextView)pregnancyTestNoSpinner.getSelectedView()).setError(null);
                }
                else if(pregnantCheckupValue.equals("छैन")){
                    // Mirror of the branch above with the roles of the two follow-up lists
                    // swapped.
                    pregnancyTestYesSpinner.setEnabled(false);
                    ((TextView)pregnancyTestYesSpinner.getSelectedView()).setError(null);
                    pregnancyTestYesSpinner.setSelection(0);
                    pregnancyTestNoSpinner.setEnabled(true);
                }
                else {
                    // Reached for the first entry or any other text; both follow-up lists end at
                    // position 0 and disabled.
                    pregnancyTestYesSpinner.setSelection(0);
                    pregnancyTestYesSpinner.setEnabled(false);
                    ((TextView)pregnancyTestYesSpinner.getSelectedView()).setError(null);
                    pregnancyTestNoSpinner.setSelection(0);
                    pregnancyTestNoSpinner.setEnabled(false);
                    ((TextView)pregnancyTestNoSpinner.getSelectedView()).setError(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Only this list has no lookup id; its text is saved as-is in save_details, and restored
        // by matching that text in setItemValues.
        waterPurifiedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                waterPurifiedValue = waterPurifiedSpinner.getSelectedItem().toString().trim();
                // The purification-method list is enabled only for this exact text; other choices
                // reset it to the first entry and disable it.
                if (waterPurifiedValue.equals("शुद्धिकरण गरेर")){
                    waterPurifierMethodSpinner.setEnabled(true);
                }
                else {
                    // Disabling before resetting does not stop setSelection(0) from firing the
                    // method list's listener, so waterPurifierMethodId is refreshed as well.
                    waterPurifierMethodSpinner.setEnabled(false);
                    waterPurifierMethodSpinner.setSelection(0);
                    ((TextView)waterPurifierMethodSpinner.getSelectedView()).setError(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Runs last so the restored selections pass through the listeners registered above.
        setItemValues(houseNo);

    }

    /**
     * Must run before loadServerData or any listener, since both use internalDatabase and the
     * spinner fields.
     */
    public void init(){
        // Application context rather than the activity, so the helpers do not hold on to this
        // screen.
        internalDatabase = new InternalDatabase(getApplicationContext());
        externalDatabase = new ExternalDatabase(getApplicationContext());

        // Each cast assumes the layout declares these ids as Spinner views; a missing id would
        // give null here.
        sickStatusSpinner = (Spinner) findViewById(R.id.sp_sick_status);
        healthDestinationSpinner = (Spinner) findViewById(R.id.sp_health_destination);
        vaccinationStatusSpinner = (Spinner) findViewById(R.id.sp_khop_status);
        pregnancyStatusSpinner = (Spinner) findViewById(R.id.sp_preg_status);
        pregnantCheckupSpinner = (Spinner) findViewById(R.id.sp_preg_checkup);
        pregnancyTestNoSpinner = (Spinner) findViewById(R.id.sp_preg_n_reason);
        pregnancyTestYesSpinner = (Spinner) findViewById(R.id.sp_preg_y_reason);
        birthPlaceSpinner = (Spinner) findViewById(R.id.sp_give_birth);
        waterSourceSpinner = (Spinner) findViewById(R.id.sp_water_source);
        waterTimeSpinner = (Spinner) findViewById(R.id.sp_water_time);
        waterPurifiedSpinner = (Spinner) findViewById(R.id.sp_water_purified);
        waterPurifierMethodSpinner = (Spinner) findViewById(R.id.sp_water_purified_method);
        toiletTypeSpinner = (Spinner) findViewById(R.id.sp_toilet_condition);
        sanitationStatusSpinner = (Spinner) findViewById(R.id.sp_sanitation_status);
        wasteManagedSpinner = (Spinner) findViewById(R.id.sp_waste_managed);

    }

    /**
     * Fills the given list from a lookup table: when the table returns rows, the list is cleared,
     * the "छान्नुहोस्" entry goes first and each row's type text follows in the order returned.
     * Example: a table with rows A, B, C gives [छान्नुहोस्, A, B, C], so spinner position 2 shows
     * B. An adapter is attached only when the list is non-empty.
     */
    public ArrayList<String> loadServerData (ArrayList<String> list, String table, Spinner spinner){

        ArrayList<ServerDetailModel> response = internalDatabase.getTableData(table);

        // With no rows the list is left as passed in; on first load that is empty, so no adapter
        // is set and the spinner stays empty.
        if(response.size() > 0)
        {
            list.clear();
            // The leading entry keeps position 0 free; the listeners reset dependent lists to it
            // and check_validation compares against it.
            list.add("छान्नुहोस्");

            for(int i = 0; i< response.size(); i++)
            {
                list.add(response.get(i).getType());
            }

        }

        // Guards against attaching an adapter over an empty list.
        if (list.size()!=0) {
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }
        // Returns the same object it was given, so the caller's field stays the adapter's backing
        // list.
        return list;
    }
    /**
     * Like loadServerData but for a MultiSpinner: no leading entry is added, and the list is
     * passed to setItems even when empty.
     */
    public ArrayList<String> loadMultipleSpinner(ArrayList<String> list, String table, MultiSpinner spinner){

        ArrayList<ServerDetailModel> response = internalDatabase.getTableData(table);

        if(response.size() > 0)
        {
            list.clear();
            for(int i = 0; i< response.size(); i++)
            {
                list.add(response.get(i).getType());
            }
        }

        // Called whether or not the table had rows, so an empty table still passes the unchanged
        // list.
        spinner.setItems(list);
        return list;
    }

    /**
     * Checks the answers before a save and shows a Toast per failed rule. The result starts from
     * the water-source check and later checks can only lower it, except the health-destination
     * check, which returns false at once and skips every check after it. Failing lists get
     * setError(""), which the listeners clear when they reset those lists.
     */
    public boolean check_validation(){
        boolean valid = true;
        // The water-source rule is the only one whose outcome can set valid back to true.
        if(!(Validation.checkValidSelectedItem(waterSourceSpinner, "छान्नुहोस्"))){
            ((TextView) waterSourceSpinner.getSelectedView()).setError("");
            valid = false;
            Toast.makeText(context, "कृपया परिवारको खानेपानीको प्रमुख स्रोत छान्नुहोस्", Toast.LENGTH_SHORT).show();
        }
        else {
            // Redundant with the initial value but keeps the first rule as the starting point for
            // the rest.
            valid = true;
        }
        // Each dependent rule tests the parent list with the parent's triggering text first and
        // only then tests the child against the leading entry.
        if(!(Validation.checkValidSelectedItem(sickStatusSpinner, "छ"))) {
            if (!(Validation.checkValidSelectedItem(healthDestinationSpinner, "छान्नुहोस्"))){
                ((TextView) healthDestinationSpinner.getSelectedView()).setError("");
                Toast.makeText(context, "कृपया विरामी हुँदा उपचारको लागि शुरुमा कहाँ लानुभयो छान्नुहोस्", Toast.LENGTH_SHORT).show();
                // Early return: no further rules run and no further Toasts appear for this
                // attempt.
                return false;
            }
        }

        // Tied to the "छैन" branch of the check-up listener, which is the one that enables
        // pregnancyTestNoSpinner.
        if(!(Validation.checkValidSelectedItem(pregnantCheckupSpinner, "छैन"))){
            if (!(Validation.checkValidSelectedItem(pregnancyTestNoSpinner, "छान्नुहोस्"))){
                ((TextView) pregnancyTestNoSpinner.getSelectedView()).setError("");
                valid = false;
                Toast.makeText(context, "कृपया किन परीक्षण गराउनु भएको  छैन छान्नुहोस्", Toast.LENGTH_SHORT).show();
            }

        }
        // Tied to the pregnancy-status listener: both the check-up and birth-place lists are
        // tested, so either can lower the result and two Toasts may show.
        if(!(Validation.checkValidSelectedItem(pregnancyStatusSpinner, "छ"))){
            if(!(Validation.checkValidSelectedItem(pregnantCheckupSpinner, "छान्नुहोस्"))){
                ((TextView) pregnantCheckupSpinner.getSelectedView()).setError("");
                valid = false;
                Toast.makeText(context, "कृपया गर्भवतीको स्वास्थ्य परीक्षण गराउनु भएको छ/छैन छान्नुहोस्", Toast.LENGTH_SHORT).show();
            }
            if (!(Validation.checkValidSelectedItem(birthPlaceSpinner, "छान्नुहोस्"))){
                ((TextView) birthPlaceSpinner.getSelectedView()).setError("");
                valid = false;
                Toast.makeText(context, "कृपया गर्भवती महिलाले बच्चा कहाँ जन्माउने गरेका ठाउँ छान्नुहोस्", Toast.LENGTH_SHORT).show();
            }
        }
        // Tied to the "छ" branch of the check-up listener, which enables pregnancyTestYesSpinner.
        if(!(Validation.checkValidSelectedItem(pregnantCheckupSpinner, "छ"))){
            if (!(Validation.checkValidSelectedItem(pregnancyTestYesSpinner, "छान्नुहोस्"))){
                ((TextView) pregnancyTestYesSpinner.getSelectedView()).setError("");
                valid = false;
                Toast.makeText(context, "कृपया कति पटक परीक्षण गराउनु भएको छ  छान्नुहोस्", Toast.LENGTH_SHORT).show();
            }
        }
        // Tied to the purification listener's enabling text.
        if(!(Validation.checkValidSelectedItem(waterPurifiedSpinner, "शुद्धिकरण गरेर"))){
            if(!(Validation.checkValidSelectedItem(waterPurifierMethodSpinner, "छान्नुहोस्"))){
                ((TextView) waterPurifierMethodSpinner.getSelectedView()).setError("");
                valid = false;
                Toast.makeText(context, "कृपया पानी शुद्धिकरण गरिने तरिका छान्नुहोस्", Toast.LENGTH_SHORT).show();
            }
        }
        // True only if no rule lowered the flag after the water-source check.
        return valid;
    }

    /**
     * Restores saved answers for one house: reads its rows from ExternalDatabase and uses only the
     * first, so the list must hold at least one row or get(0) throws IndexOutOfBoundsException.
     * Each stored id is turned into text through internalDatabase and then selected by text.
     */
    public void setItemValues(String houseNo){
        // The parameter shadows the houseNo field; onCreate passes the field's value.
        ArrayList<WaterSanitationModel> waterSanitationDetailArrayList = externalDatabase.getWaterSanitationDetails(houseNo);
        // Arguments are "type","id" here but "id","type" in the listeners, and the result is
        // matched against the spinner's displayed items; the local variables shadow the fields of
        // the same names, so the fields are filled only later by the listeners.
        String sickStatusValue = internalDatabase.getRespectiveValue("yes_no","type", "id",waterSanitationDetailArrayList.get(0).getHealth_problem_in_last_3());
        setSpinnerValue(sickStatusValue, sickStatusSpinner);
        String healthDestinationValue = internalDatabase.getRespectiveValue("health_checkup_place","type","id", waterSanitationDetailArrayList.get(0).getHp_initial_destination());
        setSpinnerValue(healthDestinationValue,healthDestinationSpinner);

        String vaccinationStatusValue = internalDatabase.getRespectiveValue("vactination_status","type", "id", waterSanitationDetailArrayList.get(0).getVaccine_below_2yr());
        setSpinnerValue(vaccinationStatusValue,vaccinationStatusSpinner);

        String pregnancyStatusValue = internalDatabase.getRespectiveValue("yes_no","type", "id", waterSanitationDetailArrayList.get(0).getPregnancy_status_in_2());
        setSpinnerValue(pregnancyStatusValue,pregnancyStatusSpinner);

        String pregnantCheckupValue = internalDatabase.getRespectiveValue("yes_no","type", "id", waterSanitationDetailArrayList.get(0).getPregnant_checkup_status());
        setSpinnerValue(pregnantCheckupValue,pregnantCheckupSpinner);

        String pregnancyTestNoValue = internalDatabase.getRespectiveValue("pregnancy_test_no","type", "id", waterSanitationDetailArrayList.get(0).getPregnant_checkup_reason());
        setSpinnerValue(pregnancyTestNoValue,pregnancyTestNoSpinner);

        String pregnancyTestYesValue = internalDatabase.getRespectiveValue("pregnancy_test_yes","type", "id", waterSanitationDetailArrayList.get(0).getPregnant_checkup_times());
        setSpinnerValue(pregnancyTestYesValue,pregnancyTestYesSpinner);

        String birthPlaceValue = internalDatabase.getRespectiveValue("child_birth_place","type", "id", waterSanitationDetailArrayList.get(0).getBirthing_place());
        setSpinnerValue(birthPlaceValue,birthPlaceSpinner);

        String waterSourceValue = internalDatabase.getRespectiveValue("water_source","type", "id", waterSanitationDetailArrayList.get(0).getMain_water_source());
        setSpinnerValue(waterSourceValue,waterSourceSpinner);

        String waterTimeValue = internalDatabase.getRespectiveValue("to_water_source","type", "id", waterSanitationDetailArrayList.get(0).getTime_for_water_transportation());
        setSpinnerValue(waterTimeValue,waterTimeSpinner);

        // Stored as text, so it is matched directly without a lookup.
        setSpinnerValue(waterSanitationDetailArrayList.get(0).getWater_purified(), waterPurifiedSpinner);

        String waterPurifierMethodValue = internalDatabase.getRespectiveValue("water_purification","type", "id", waterSanitationDetailArrayList.get(0).getWater_purifier_used());
        setSpinnerValue(waterPurifierMethodValue,waterPurifierMethodSpinner);

        String toiletTypeValue = internalDatabase.getRespectiveValue("toilet_type","type", "id", waterSanitationDetailArrayList.get(0).getToilet_condition());
        setSpinnerValue(toiletTypeValue,toiletTypeSpinner);

        String sanitationStatusValue = internalDatabase.getRespectiveValue("toilet_sanitation","type", "id", waterSanitationDetailArrayList.get(0).getSanitation_status());
        setSpinnerValue(sanitationStatusValue,sanitationStatusSpinner);

        String wasteManagedValue = internalDatabase.getRespectiveValue("waste_management","type", "id", waterSanitationDetailArrayList.get(0).getWaste_managed());
        setSpinnerValue(wasteManagedValue,wasteManagedSpinner);
    }

    /**
     * Linear search for the first item whose equals matches value, then selects it. Example: items
     * [छान्नुहोस्, A, B] and value "B" select position 2. If nothing matches, including a null
     * value, the selection is left unchanged, which is position 0 on a fresh list.
     */
    public void setSpinnerValue(String value, Spinner spinner){
        for(int i = 0; i< spinner.getCount(); i++){
            // Item equals value, not the reverse, so a null value is compared without throwing.
            if(spinner.getItemAtPosition(i).equals(value)){
                spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Copies the listener-maintained ids into a model and then into ContentValues whose keys are
     * the column names of "tbl_water_sanitation_detail". Fields never set by a listener go in as
     * null.
     */
    public void save_details(){
        WaterSanitationModel waterSanitationModel = new WaterSanitationModel();

        waterSanitationModel.setUuid(uuid);
        waterSanitationModel.setHouse_no(houseNo);
        waterSanitationModel.setHealth_problem_in_last_3(sickStatusId);
        waterSanitationModel.setHp_initial_destination(healthDestinationId);
        waterSanitationModel.setVaccine_below_2yr(vaccinationStatusId);
        waterSanitationModel.setPregnancy_status_in_2(pregnancyStatusId);
        waterSanitationModel.setPregnant_checkup_status(pregnantCheckupId);
        waterSanitationModel.setPregnant_checkup_reason(pregnancyTestNoId);
        waterSanitationModel.setPregnant_checkup_times(pregnancyTestYesId);
        waterSanitationModel.setBirthing_place(birthPlaceId);
        waterSanitationModel.setMain_water_source(waterSourceId);
        waterSanitationModel.setTime_for_water_transportation(waterTimeId);
        // Read straight from the spinner because this question has no id field.
        waterSanitationModel.setWater_purified(waterPurifiedSpinner.getSelectedItem().toString().trim());
        waterSanitationModel.setWater_purifier_used(waterPurifierMethodId);
        waterSanitationModel.setToilet_condition(toiletTypeId);
        waterSanitationModel.setSanitation_status(sanitationStatusId);
        waterSanitationModel.setWaste_managed(wasteManagedId);

        // Keys must match the table's columns exactly; the values come back out of the model
        // unchanged.
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", waterSanitationModel.getUuid());
        contentValues.put("house_no", waterSanitationModel.getHouse_no());
        contentValues.put("health_problem_in_last_3", waterSanitationModel.getHealth_problem_in_last_3());
        contentValues.put("hp_initial_destination", waterSanitationModel.getHp_initial_destination());
        contentValues.put("vaccine_below_2yr", waterSanitationModel.getVaccine_below_2yr());
        contentValues.put("pregnancy_status_in_2", waterSanitationModel.getPregnancy_status_in_2());
        contentValues.put("pregnant_checkup_status", waterSanitationModel.getPregnant_checkup_status());
        contentValues.put("pregnant_checkup_reason", waterSanitationModel.getPregnant_checkup_reason());
        contentValues.put("pregnant_checkup_times", waterSanitationModel.getPregnant_checkup_times());
        contentValues.put("birthing_place", waterSanitationModel.getBirthing_place());
        contentValues.put("main_water_source", waterSanitationModel.getMain_water_source());
        contentValues.put("time_for_water_transportation", waterSanitationModel.getTime_for_water_transportation());
        contentValues.put("water_purified", waterSanitationModel.getWater_purified());
        contentValues.put("water_purifier_used", waterSanitationModel.getWater_purifier_used());
        contentValues.put("toilet_condition", waterSanitationModel.getToilet_condition());
        contentValues.put("sanitation_status", waterSanitationModel.getSanitation_status());
        contentValues.put("waste_managed", waterSanitationModel.getWaste_managed());

        // The row is chosen by house number; the uuid is written as a column value, not used to
        // find the row.
        boolean result = externalDatabase.updateTableData(contentValues, waterSanitationModel.getHouse_no(), "tbl_water_sanitation_detail");
        // && short-circuits: the export runs only after a successful update, and the success Toast
        // needs both to return true.
        if(result && externalDatabase.exportDB(originalHouseNo)){
            Toast.makeText(context,"Successfully saved", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(context, "Not saved", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_water_sanitation_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the two menu actions; returning true marks the item as handled, other items go to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Leaving is allowed only when the value count for "main_water_source" is exactly 1;
            // any other count, 0 or more than 1, shows a dialog asking to fill the form and save
            // first.
            case R.id.action_return:

                int saveCount=0;
                // The initial 0 is always overwritten by this call.
                saveCount = externalDatabase.getTableValueCount("tbl_water_sanitation_detail", "main_water_source");
                if(saveCount!=1)
                {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setMessage("कृपया पहिला फारम भरेर सेव(SAVE) गर्नुहोस् ।");
                    alertDialogBuilder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
                else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setMessage("के तपाईं फारम मेनुमा जान चाहानुहुन्छ?\n" +
                            "नोट: कृपया कुनै पनि परिवर्तन भएमा सेव(SAVE) गर्नुहोस्।");
                    alertDialogBuilder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // Passes the same four extras this screen received, so
                                    // MainActivity gets the household keys back; finish() then
                                    // removes this screen from the back stack.
                                    Intent intent = new Intent(WaterSanitationDetails.this, MainActivity.class);
                                    intent.putExtra("house_no", houseNo);
                                    intent.putExtra("or_house_no", originalHouseNo);
                                    intent.putExtra("uuid", uuid);
                                    intent.putExtra("total_members", totalMembers);
                                    WaterSanitationDetails.this.startActivity(intent);
                                    WaterSanitationDetails.this.finish();
                                }
                            });
                    alertDialogBuilder.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }

                return true;

            // Saves only when validation passes; either way the action counts as handled.
            case R.id.action_save:
                if (check_validation()) {
                    save_details();
                }
                return true;

        }

        return super.onOptionsItemSelected(item);
    }


    private void exportDB(String houseNumber) {
        File sd = Environment.getExternalStorageDirectory();
        File data = Environment.getDataDirectory();
        File folderName = new File(sd + "/DRPC_Survey/"+ houseNumber);
        if (!folderName.exists()) {
            folderName.mkdirs();
        }

        String currentDBPath = "/data/" + "np.com.softwel.hhsurvey" + "/databases/" + "hhs_external.db";
        String backupDBPath = houseNumber + ".db";
        File currentDB = new File(data, currentDBPath);
        File backupDB = new File(sd + "/DRPC_Survey/" + houseNumber + "/", backupDBPath);
        try {
            FileChannel source = new FileInputStream(currentDB).getChannel();
            FileChannel destination = new FileOutputStream(backupDB).getChannel();
            destination.transferFrom(source, 0, source.size());
            source.close();
            destination.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Two-press exit: the first press shows a warning Toast and arms the counter; the second calls
     * moveTaskToBack(true) instead of finishing, so the activity and its selections stay alive,
     * and resets the counter. The counter is not reset by anything else, so the second press may
     * come at any later time.
     */
    @Override
    public void onBackPressed()
    {
        if(backPressCount==0)
        {
            Toast.makeText(this, "पुनः थिच्नुहोस बाहिर जान", Toast.LENGTH_LONG).show();
            backPressCount=1;
        }
        else if(backPressCount==1)
        {
            moveTaskToBack(true);
            backPressCount=0;
        }
    }
}
