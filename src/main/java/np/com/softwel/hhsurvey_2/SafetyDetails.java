/*
 * Collects one household's disaster, theft, insurance, preparedness and family-conflict answers on
 * a survey screen. It saves them into the external survey database. onCreate wires up the views,
 * fills each single-choice spinner and multi-select list from lookup tables in the internal
 * database, installs selection listeners, and then restores the values already stored for the
 * house number passed in the Intent. Yes/no answers are kept as lookup ids: the listeners turn
 * displayed text into ids, and setItemValues turns stored ids back into text. The save menu action
 * runs check_validation and then save_details, which updates the house's row and exports the
 * database file. The return action leaves only when exactly one saved row is found.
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Activity for the safety section of the household survey. All view references and lookup state
 * are fields, because the listeners, the save path and the restore path all share them.
 */
public class SafetyDetails extends AppCompatActivity {

    /**
     * Multi-select lists. Their chosen display strings are turned into comma-style id strings by
     * getItemsIdAsString when saving, and back into selections by getStringFromId when restoring.
     */
    MultiSpinner
            propertyInsuranceMultiSpinner,
            floodPreparednessMultiSpinner,
            animalPreparednessMultiSpinner,
            hailPreparednessMultiSpinner,
            earthquakePreparednessMultiSpinner,
            windPreparednessMultiSpinner,
            droughtPreparednessMultiSpinner,
            firePreparednessMultiSpinner,
            epidemicPreparednessMultiSpinner;

    /**
     * The internal database serves the lookup tables (yes_no, insurance_for,
     * disaster_safety_measures). The external database holds the survey row for this house and is
     * the file that gets exported.
     */
    InternalDatabase internalDatabase;
    ExternalDatabase externalDatabase;

    /**
     * Single-choice spinners. Only the insurance-status, conflict-issue and conflict-abused
     * spinners are filled here, from the yes_no table. The victim and displaced spinners are read
     * and restored by their displayed text.
     */
    Spinner propertyInsuranceStatusSpinner,
            conflictVictimSpinner,
            conflictDisplacedSpinner,
            conflictIssueSpinner,
            conflictAbusedSpinner;

    /**
     * Written only by the spinner listeners. selectedConflictIssue, selectedConflictAbused and
     * propertyInsuranceStatusId end up holding yes_no ids. selectedConflictVictim and
     * selectedConflictDisplaced hold the displayed text as-is. Any of them stays null if its
     * listener has not fired before saving.
     */
    String selectedPropertyInsuranceStatus, selectedConflictVictim, selectedConflictDisplaced, selectedConflictIssue, selectedConflictAbused, propertyInsuranceStatusId;
    /**
     * Two-press exit state for onBackPressed: 0 means the next press only warns, and 1 means the
     * next press sends the task to the background.
     */
    int backPressCount = 0;

    /**
     * Copied from the launching Intent. houseNo keys the database row. originalHouseNo names the
     * exported file and folder. All four are passed back unchanged when returning to MainActivity.
     */
    String uuid = "", houseNo = "", originalHouseNo = "", totalMembers = "";

    /**
     * Backing lists for the adapters and multi-spinners. The load methods clear and refill these
     * same list objects, so each field keeps pointing at the list its view displays.
     */
    ArrayList<String> propertyInsuranceStatusOptions = new ArrayList<>();
    ArrayList<String> displacedOptions = new ArrayList<>();
    ArrayList<String> propertyInsuranceOptions = new ArrayList<>();
    ArrayList<String> floodPreparednessOptions = new ArrayList<>();
    ArrayList<String> animalPreparednessOptions = new ArrayList<>();
    ArrayList<String> hailPreparednessOptions = new ArrayList<>();
    ArrayList<String> earthquakePreparednessOptions = new ArrayList<>();
    ArrayList<String> windPreparednessOptions = new ArrayList<>();
    ArrayList<String> droughtPreparednessOptions = new ArrayList<>();
    ArrayList<String> firePreparednessOptions = new ArrayList<>();
    ArrayList<String> epidemicPreparednessOptions = new ArrayList<>();
    ArrayList<String> conflictIssueOptions = new ArrayList<>();
    ArrayList<String> conflictAbusedOptions = new ArrayList<>();

    /**
     * Free-text count and description fields, one per hazard and loss type. Their trimmed text is
     * saved as-is into the matching table column, with no numeric parsing.
     */
    EditText floodDeathInput,
            floodInjuredInput,
            floodHouseInput,
            floodLandInput,
            floodGrainInput,
            floodLivestockInput,
            floodPropertyInput,
            floodOtherInput,
            animalDeathInput,
            animalInjuredInput,
            animalHouseInput,
            animalGrainInput,
            animalLivestockInput,
            animalOtherInput,
            hailDeathInput,
            hailInjuredInput,
            hailHouseInput,
            hailGrainInput,
            hailLivestockInput,
            hailOtherInput,
            earthquakeDeathInput,
            earthquakeInjuredInput,
            earthquakeHouseInput,
            earthquakePropertyInput,
            earthquakeLivestockInput,
            earthquakeOtherInput,
            windDeathInput,
            windInjuredInput,
            windHouseInput,
            windGrainInput,
            windLivestockInput,
            windOtherInput,
            droughtStarvedInput,
            droughtGrainInput,
            droughtLivestockInput,
            droughtOtherInput,
            fireDeathInput,
            fireInjuredInput,
            fireHouseInput,
            fireGrainInput,
            fireLivestockInput,
            firePropertyInput,
            fireOtherInput,
            stealDeathInput,
            stealInjuredInput,
            stealGrainInput,
            stealLivestockInput,
            stealPropertyInput,
            stealGadiInput,
            stealOtherInput,
            epidemicDeathInput,
            epidemicSickInput,
            epidemicLivestockInput,
            epidemicOtherInput,
            otherDeathInput,
            otherSickInput,
            otherPropertyInput,
            conflictDeathInput,
            conflictInjuredInput,
            conflictDisappearedInput,
            conflictPropertyInput;

    /**
     * Captured once so that anonymous listeners and dialogs can refer to the activity without
     * writing SafetyDetails.this.
     */
    final Context activityContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before init, because init looks up every view by id in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_details);

        // getStringExtra returns null for any extra the caller did not supply, so these fields can
        // be null despite their "" initial values.
        Intent i = getIntent();
        originalHouseNo = i.getStringExtra("or_house_no");
        houseNo = i.getStringExtra("house_no");
        uuid = i.getStringExtra("uuid");
        totalMembers = i.getStringExtra("total_members");


        // init has to run before the loads below, because it creates internalDatabase and assigns
        // the spinner fields those loads write into.
        init();

        // The insurance-status, issue and abused spinners get a placeholder entry at index 0
        // followed by the yes_no rows. The multi-select lists get their table rows with no
        // placeholder. Insurance has its own table, and every preparedness list shares
        // disaster_safety_measures.
        propertyInsuranceStatusOptions = loadServerData(propertyInsuranceStatusOptions, "yes_no", propertyInsuranceStatusSpinner);
        propertyInsuranceOptions = loadMultipleSpinner(propertyInsuranceOptions, "insurance_for", propertyInsuranceMultiSpinner);
        floodPreparednessOptions = loadMultipleSpinner(floodPreparednessOptions, "disaster_safety_measures", floodPreparednessMultiSpinner);
        animalPreparednessOptions = loadMultipleSpinner(animalPreparednessOptions, "disaster_safety_measures", animalPreparednessMultiSpinner);
        hailPreparednessOptions = loadMultipleSpinner(hailPreparednessOptions, "disaster_safety_measures", hailPreparednessMultiSpinner);
        earthquakePreparednessOptions = loadMultipleSpinner(earthquakePreparednessOptions, "disaster_safety_measures", earthquakePreparednessMultiSpinner);
        windPreparednessOptions = loadMultipleSpinner(windPreparednessOptions, "disaster_safety_measures", windPreparednessMultiSpinner);
        droughtPreparednessOptions = loadMultipleSpinner(droughtPreparednessOptions, "disaster_safety_measures", droughtPreparednessMultiSpinner);
        firePreparednessOptions = loadMultipleSpinner(firePreparednessOptions, "disaster_safety_measures", firePreparednessMultiSpinner);
        epidemicPreparednessOptions = loadMultipleSpinner(epidemicPreparednessOptions, "disaster_safety_measures", epidemicPreparednessMultiSpinner);
        conflictIssueOptions = loadServerData(conflictIssueOptions, "yes_no", conflictIssueSpinner);
        conflictAbusedOptions = loadServerData(conflictAbusedOptions, "yes_no", conflictAbusedSpinner);

        // Android also calls onItemSelected for the initial selection and for the setSelection
        // calls made by setItemValues. As a result, propertyInsuranceStatusId is filled after a
        // restore even if the user never touches this spinner.
        propertyInsuranceStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Looks up the id column of yes_no where the type column equals the shown text.
                // When the placeholder is shown, the result depends on what getRespectiveValue
                // returns for text that is not in the table.
                selectedPropertyInsuranceStatus = propertyInsuranceStatusSpinner.getSelectedItem().toString().trim();
                propertyInsuranceStatusId = internalDatabase.getRespectiveValue("yes_no", "id", "type", selectedPropertyInsuranceStatus);
                // Only the option "छ" lets the user pick who the insurance covers. Any other
                // choice disables the list and reloads its options through loadMultipleSpinner.
                if (selectedPropertyInsuranceStatus.equals("छ")) {
                    propertyInsuranceMultiSpinner.setEnabled(true);
                } else {
                    propertyInsuranceMultiSpinner.setEnabled(false);
                    loadMultipleSpinner(propertyInsuranceOptions, "insurance_for", propertyInsuranceMultiSpinner);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        conflictIssueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The text is replaced in place by its yes_no id, so from here on the field holds
                // an id rather than a label, and save_details stores that id directly.
                selectedConflictIssue = conflictIssueSpinner.getSelectedItem().toString().trim();
                selectedConflictIssue = internalDatabase.getRespectiveValue("yes_no", "id", "type", selectedConflictIssue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        conflictAbusedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Same text-to-id conversion as the issue spinner. The stored id is later
                // converted back to text by setItemValues before it is matched against the spinner
                // items.
                selectedConflictAbused = conflictAbusedSpinner.getSelectedItem().toString().trim();
                selectedConflictAbused = internalDatabase.getRespectiveValue("yes_no", "id", "type", selectedConflictAbused);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        conflictVictimSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The option "हो" unlocks the follow-up conflict questions. Any other value
                // disables them and resets each one, so stale answers are not saved for a
                // household that is not a conflict victim.
                selectedConflictVictim = conflictVictimSpinner.getSelectedItem().toString().trim();
                if (selectedConflictVictim.equals("हो")) {
                    conflictAbusedSpinner.setEnabled(true);
                    conflictDeathInput.setEnabled(true);
                    conflictDisappearedInput.setEnabled(true);
                    conflictDisplacedSpinner.setEnabled(true);
                    conflictInjuredInput.setEnabled(true);
                    conflictIssueSpinner.setEnabled(true);
                    conflictPropertyInput.setEnabled(true);
                } else {
                    conflictAbusedSpinner.setEnabled(false);
                    // Index 0 is the placeholder that loadServerData puts first for the abused and
                    // issue spinners. For the displaced spinner it is simply its first item.
                    conflictAbusedSpinner.setSelection(0);
                    conflictDeathInput.setEnabled(false);
                    // Clearing the text matters because save_details reads these fields regardless
                    // of whether they are enabled.
                    conflictDeathInput.setText("");
                    conflictDisappearedInput.setEnabled(false);
                    conflictDisappearedInput.setText("");
                    conflictDisplacedSpinner.setEnabled(false);
                    conflictDisplacedSpinner.setSelection(0);
                    conflictInjuredInput.setEnabled(false);
                    conflictInjuredInput.setText("");
                    conflictIssueSpinner.setEnabled(false);
                    conflictIssueSpinner.setSelection(0);
                    conflictPropertyInput.setEnabled(false);
                    conflictPropertyInput.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        conflictDisplacedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Stored as the displayed text with no id lookup. setItemValues restores it by
                // matching that text against the spinner items.
                selectedConflictDisplaced = conflictDisplacedSpinner.getSelectedItem().toString().trim();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        // Runs last so that every adapter and multi-spinner item list already exists when stored
        // values are matched against them, and so that the listeners react to the restored
        // selections.
        setItemValues(houseNo);

    }

    /**
     * Copies every input into a SafetyModel, then into ContentValues keyed by column name, and
     * updates the tbl_safety_detail row for houseNo. The database is exported only if that update
     * reports success. Text fields are trimmed, and an empty field is saved as an empty string
     * rather than null.
     */
    public void save_details() {

        // The model is used only as an intermediate holder here. The columns below are taken from
        // its fields.
        SafetyModel safetyModel = new SafetyModel();
        safetyModel.uuid = uuid;
        safetyModel.houseNo = houseNo;
        safetyModel.deathByFlood = floodDeathInput.getText().toString().trim();
        safetyModel.injuredByFlood = floodInjuredInput.getText().toString().trim();
        safetyModel.houseDestroyedByFlood = floodHouseInput.getText().toString().trim();
        safetyModel.landDestroyedByFlood = floodLandInput.getText().toString().trim();
        safetyModel.grainsDestroyedByFlood = floodGrainInput.getText().toString().trim();
        safetyModel.livestockDestroyedByFlood = floodLivestockInput.getText().toString().trim();
        safetyModel.propertyDestroyedByFlood = floodPropertyInput.getText().toString().trim();
        safetyModel.otherDestructionByFlood = floodOtherInput.getText().toString().trim();

        safetyModel.deathBySteal = stealDeathInput.getText().toString().trim();
        safetyModel.injuredBySteal = stealInjuredInput.getText().toString().trim();
        safetyModel.grainsDestroyedBySteal = stealGrainInput.getText().toString().trim();
        safetyModel.livestockDestroyedBySteal = stealLivestockInput.getText().toString().trim();
        safetyModel.propertyDestroyedBySteal = stealPropertyInput.getText().toString().trim();
        safetyModel.gadiBySteal = stealGadiInput.getText().toString().trim();
        safetyModel.otherDestructionBySteal = stealOtherInput.getText().toString().trim();

        safetyModel.deathByAnimals = animalDeathInput.getText().toString().trim();
        safetyModel.injuredByAnimals = animalInjuredInput.getText().toString().trim();
        safetyModel.houseDestroyedByAnimals = animalHouseInput.getText().toString().trim();
        safetyModel.grainsDestroyedByAnimals = animalGrainInput.getText().toString().trim();
        safetyModel.livestockDestroyedByAnimals = animalLivestockInput.getText().toString().trim();
        safetyModel.otherDestructionByAnimals = animalOtherInput.getText().toString().trim();

        safetyModel.deathByHail = hailDeathInput.getText().toString().trim();
        safetyModel.injuredByHail = hailInjuredInput.getText().toString().trim();
        safetyModel.houseDestroyedByHail = hailHouseInput.getText().toString().trim();
        safetyModel.grainsDestroyedByHail = hailGrainInput.getText().toString().trim();
        safetyModel.livestockDestroyedByHail = hailLivestockInput.getText().toString().trim();
        safetyModel.otherDestructionByHail = hailOtherInput.getText().toString().trim();

        safetyModel.deathByEarthquake = earthquakeDeathInput.getText().toString().trim();
        safetyModel.injuredByEarthquake = earthquakeInjuredInput.getText().toString().trim();
        safetyModel.houseDestroyedByEarthquake = earthquakeHouseInput.getText().toString().trim();
        safetyModel.livestockDestroyedByEarthquake = earthquakeLivestockInput.getText().toString().trim();
        safetyModel.propertyDestroyedByEarthquake = earthquakePropertyInput.getText().toString().trim();
        safetyModel.otherDestructionByEarthquake = earthquakeOtherInput.getText().toString().trim();

        safetyModel.deathByWind = windDeathInput.getText().toString().trim();
        safetyModel.injuredByWind = windInjuredInput.getText().toString().trim();
        safetyModel.houseDestroyedByWind = windHouseInput.getText().toString().trim();
        safetyModel.grainsDestroyedByWind = windGrainInput.getText().toString().trim();
        safetyModel.livestockDestroyedByWind = windLivestockInput.getText().toString().trim();
        safetyModel.otherDestructionByWind = windOtherInput.getText().toString().trim();

        safetyModel.starvationDueToDrought = droughtStarvedInput.getText().toString().trim();
        safetyModel.grainsDestroyedByDrought = droughtGrainInput.getText().toString().trim();
        safetyModel.livestockDestroyedByDrought = droughtLivestockInput.getText().toString().trim();
        safetyModel.otherDestructionByDrought = droughtOtherInput.getText().toString().trim();

        safetyModel.deathByFire = fireDeathInput.getText().toString().trim();
        safetyModel.injuredByFire = fireInjuredInput.getText().toString().trim();
        safetyModel.houseDestroyedByFire = fireHouseInput.getText().toString().trim();
        safetyModel.grainsDestroyedByFire = fireGrainInput.getText().toString().trim();
        safetyModel.livestockDestroyedByFire = fireLivestockInput.getText().toString().trim();
        safetyModel.propertyDestroyedByFire = firePropertyInput.getText().toString().trim();
        safetyModel.otherDestructionByFire = fireOtherInput.getText().toString().trim();

        safetyModel.deathByEpidemic = epidemicDeathInput.getText().toString().trim();
        safetyModel.sickDueToEpidemic = epidemicSickInput.getText().toString().trim();
        safetyModel.livestockDestroyedByEpidemic = epidemicLivestockInput.getText().toString().trim();
        safetyModel.otherDestructionByEpidemic = epidemicOtherInput.getText().toString().trim();

        safetyModel.deathByOther = otherDeathInput.getText().toString().trim();
        safetyModel.sickDueToOther = otherSickInput.getText().toString().trim();
        safetyModel.propertyDestroyedByOther = otherPropertyInput.getText().toString().trim();

        // Set by the insurance-status listener. It is null if that listener never ran.
        safetyModel.propertyInsuranceStatus = propertyInsuranceStatusId;
        // getSelectedItemsAsString gives the chosen display labels, and getItemsIdAsString maps
        // them to ids through the named lookup table. The preparedness lines below all use
        // disaster_safety_measures for that mapping.
        safetyModel.propertyInsurance = propertyInsuranceMultiSpinner.getItemsIdAsString(getApplicationContext(), "insurance_for", propertyInsuranceMultiSpinner.getSelectedItemsAsString());
        safetyModel.preparednessForFlood = floodPreparednessMultiSpinner.getItemsIdAsString(getApplicationContext(), "disaster_safety_measures", floodPreparednessMultiSpinner.getSelectedItemsAsString());
        safetyModel.preparednessForAnimals = animalPreparednessMultiSpinner.getItemsIdAsString(getApplicationContext(), "disaster_safety_measures", animalPreparednessMultiSpinner.getSelectedItemsAsString());
        safetyModel.preparednessForHail = hailPreparednessMultiSpinner.getItemsIdAsString(getApplicationContext(), "disaster_safety_measures", hailPreparednessMultiSpinner.getSelectedItemsAsString());
        safetyModel.preparednessForEarthquake = earthquakePreparednessMultiSpinner.getItemsIdAsString(getApplicationContext(), "disaster_safety_measures", earthquakePreparednessMultiSpinner.getSelectedItemsAsString());
        safetyModel.preparednessForWind = windPreparednessMultiSpinner.getItemsIdAsString(getApplicationContext(), "disaster_safety_measures", windPreparednessMultiSpinner.getSelectedItemsAsString());
        safetyModel.preparednessForDrought = droughtPreparednessMultiSpinner.getItemsIdAsString(getApplicationContext(), "disaster_safety_measures", droughtPreparednessMultiSpinner.getSelectedItemsAsString());
        safetyModel.preparednessForFire = firePreparednessMultiSpinner.getItemsIdAsString(getApplicationContext(), "disaster_safety_measures", firePreparednessMultiSpinner.getSelectedItemsAsString());
        safetyModel.preparednessForEpidemic = epidemicPreparednessMultiSpinner.getItemsIdAsString(getApplicationContext(), "disaster_safety_measures", epidemicPreparednessMultiSpinner.getSelectedItemsAsString());

        // Victim and displaced status are saved as displayed text, while issue and sexual abuse
        // are saved as yes_no ids, because their listeners already converted them. Restoring has
        // to treat the two groups differently.
        safetyModel.famConflictStatus = selectedConflictVictim;
        safetyModel.fcDeath = conflictDeathInput.getText().toString().trim();
        safetyModel.fcInjured = conflictInjuredInput.getText().toString().trim();
        safetyModel.fcDisappeared = conflictDisappearedInput.getText().toString().trim();
        safetyModel.fcPropertyDestroyed = conflictPropertyInput.getText().toString().trim();
        safetyModel.fcIssue = selectedConflictIssue;
        safetyModel.fcDisplaced = selectedConflictDisplaced;
        safetyModel.fcSexualAbuse = selectedConflictAbused;


        // The keys must match the column names of tbl_safety_detail exactly. A misspelled key
        // would make the update fail or write to the wrong column.
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", safetyModel.uuid);
        contentValues.put("house_no", safetyModel.houseNo);
        contentValues.put("death_by_flood", safetyModel.deathByFlood);
        contentValues.put("injured_by_flood", safetyModel.injuredByFlood);
        contentValues.put("house_destroyed_by_flood", safetyModel.houseDestroyedByFlood);
        contentValues.put("land_destroyed_by_flood", safetyModel.landDestroyedByFlood);
        contentValues.put("grains_destroyed_by_flood", safetyModel.grainsDestroyedByFlood);
        contentValues.put("livestock_destroyed_by_flood", safetyModel.livestockDestroyedByFlood);
        contentValues.put("property_destroyed_by_flood", safetyModel.propertyDestroyedByFlood);
        contentValues.put("other_destruction_by_flood", safetyModel.otherDestructionByFlood);

        contentValues.put("death_by_steal", safetyModel.deathBySteal);
        contentValues.put("injured_by_steal", safetyModel.injuredBySteal);
        contentValues.put("grains_destroyed_by_steal", safetyModel.grainsDestroyedBySteal);
        contentValues.put("livestock_destroyed_by_steal", safetyModel.livestockDestroyedBySteal);
        contentValues.put("property_destroyed_by_steal", safetyModel.propertyDestroyedBySteal);
        contentValues.put("gadi_by_steal", safetyModel.gadiBySteal);
        contentValues.put("other_destruction_by_steal", safetyModel.otherDestructionBySteal);

        contentValues.put("death_by_animals", safetyModel.deathByAnimals);
        contentValues.put("injured_by_animals", safetyModel.injuredByAnimals);
        contentValues.put("house_destroyed_by_animals", safetyModel.houseDestroyedByAnimals);
        contentValues.put("grains_destroyed_by_animals", safetyModel.grainsDestroyedByAnimals);
        contentValues.put("livestock_destroyed_by_animals", safetyModel.livestockDestroyedByAnimals);
        contentValues.put("other_destruction_by_animals", safetyModel.otherDestructionByAnimals);

        contentValues.put("death_by_hail", safetyModel.deathByHail);
        contentValues.put("injured_by_hail", safetyModel.injuredByHail);
        contentValues.put("house_destroyed_by_hail", safetyModel.houseDestroyedByHail);
        contentValues.put("grains_destroyed_by_hail", safetyModel.grainsDestroyedByHail);
        contentValues.put("livestock_destroyed_by_hail", safetyModel.livestockDestroyedByHail);
        contentValues.put("other_destruction_by_hail", safetyModel.otherDestructionByHail);

        contentValues.put("death_by_earthquake", safetyModel.deathByEarthquake);
        contentValues.put("injured_by_earthquake", safetyModel.injuredByEarthquake);
        contentValues.put("house_destroyed_by_earthquake", safetyModel.houseDestroyedByEarthquake);
        contentValues.put("livestock_destroyed_by_earthquake", safetyModel.livestockDestroyedByEarthquake);
        contentValues.put("property_destroyed_by_earthquake", safetyModel.propertyDestroyedByEarthquake);
        contentValues.put("other_destruction_by_earthquake", safetyModel.otherDestructionByEarthquake);

        contentValues.put("death_by_wind", safetyModel.deathByWind);
        contentValues.put("injured_by_wind", safetyModel.injuredByWind);
        contentValues.put("house_destroyed_by_wind", safetyModel.houseDestroyedByWind);
        contentValues.put("grains_destroyed_by_wind", safetyModel.grainsDestroyedByWind);
        contentValues.put("livestock_destroyed_by_wind", safetyModel.livestockDestroyedByWind);
        contentValues.put("other_destruction_by_wind", safetyModel.otherDestructionByWind);

        contentValues.put("starvation_due_to_drought", safetyModel.starvationDueToDrought);
        contentValues.put("grains_destroyed_by_drought", safetyModel.grainsDestroyedByDrought);
        contentValues.put("livestock_destroyed_by_drought", safetyModel.livestockDestroyedByDrought);
        contentValues.put("other_destruction_by_drought", safetyModel.otherDestructionByDrought);

        contentValues.put("death_by_fire", safetyModel.deathByFire);
        contentValues.put("injured_by_fire", safetyModel.injuredByFire);
        contentValues.put("house_destroyed_by_fire", safetyModel.houseDestroyedByFire);
        contentValues.put("grains_destroyed_by_fire", safetyModel.grainsDestroyedByFire);
        contentValues.put("livestock_destroyed_by_fire", safetyModel.livestockDestroyedByFire);
        contentValues.put("property_destroyed_by_fire", safetyModel.propertyDestroyedByFire);
        contentValues.put("other_destruction_by_fire", safetyModel.otherDestructionByFire);

        contentValues.put("death_by_epidemic", safetyModel.deathByEpidemic);
        contentValues.put("sick_due_to_epidemic", safetyModel.sickDueToEpidemic);
        contentValues.put("livestock_destroyed_by_epidemic", safetyModel.livestockDestroyedByEpidemic);
        contentValues.put("other_destruction_by_epidemic", safetyModel.otherDestructionByEpidemic);

        contentValues.put("death_by_other", safetyModel.deathByOther);
        contentValues.put("sick_due_to_other", safetyModel.sickDueToOther);
        contentValues.put("property_destroyed_by_other", safetyModel.propertyDestroyedByOther);

        contentValues.put("property_insurance_status", safetyModel.propertyInsuranceStatus);
        contentValues.put("property_insurance", safetyModel.propertyInsurance);
        contentValues.put("preparedness_for_flood", safetyModel.preparednessForFlood);
        contentValues.put("preparedness_for_animals", safetyModel.preparednessForAnimals);
        contentValues.put("preparedness_for_hail", safetyModel.preparednessForHail);
        contentValues.put("preparedness_for_earthquake", safetyModel.preparednessForEarthquake);
        contentValues.put("preparedness_for_wind", safetyModel.preparednessForWind);
        contentValues.put("preparedness_for_drought", safetyModel.preparednessForDrought);
        contentValues.put("preparedness_for_fire", safetyModel.preparednessForFire);
        contentValues.put("preparedness_for_epidemic", safetyModel.preparednessForEpidemic);

        contentValues.put("fam_conflict_status", safetyModel.famConflictStatus);
        contentValues.put("fc_death", safetyModel.fcDeath);
        contentValues.put("fc_injured", safetyModel.fcInjured);
        contentValues.put("fc_disappeared", safetyModel.fcDisappeared);
        contentValues.put("fc_property_destroyed", safetyModel.fcPropertyDestroyed);
        contentValues.put("fc_issue", safetyModel.fcIssue);
        contentValues.put("fc_displaced", safetyModel.fcDisplaced);
        contentValues.put("fc_sexual_abuse", safetyModel.fcSexualAbuse);

        // Updates the existing row identified by houseNo and does not insert one. The boolean
        // result is the only signal of success.
        boolean isSaved = externalDatabase.updateTableData(contentValues, safetyModel.houseNo, "tbl_safety_detail");
        // Because of short-circuit evaluation, exportDB runs only after a successful update. A
        // failure in either step shows the same "Not saved" message.
        if (isSaved && externalDatabase.exportDB(originalHouseNo)) {
            Toast.makeText(activityContext, "Successfully saved", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activityContext, "Not saved", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_safety_details, menu);
        // Returning the superclass result lets the inflated save and return items show in the
        // action bar.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the two custom actions itself. Any other item, such as the home button, goes to
        // the superclass.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_save:
                // Nothing is written when validation fails. check_validation has already shown its
                // own messages, and the event still counts as handled.
                if (check_validation()) {
                    save_details();
                }
                return true;
            case R.id.action_return:
                // Counts values in the property_insurance_status column of tbl_safety_detail.
                // Leaving is allowed only when the count is exactly 1. A count of 0, 2 or more all
                // show the "save first" dialog.
                int savedCount = externalDatabase.getTableValueCount("tbl_safety_detail", "property_insurance_status");
                if (savedCount != 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("कृपया पहिला फारम भरेर सेव(SAVE) गर्नुहोस् ।");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("के तपाईं फारम मेनुमा जान चाहानुहुन्छ?\nनोट: कृपया कुनै पनि परिवर्तन भएमा सेव(SAVE) गर्नुहोस्।");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // MainActivity receives the same four identifiers this screen was
                            // opened with. Calling finish removes this screen, so the back button
                            // does not return to it.
                            Intent i = new Intent(SafetyDetails.this, MainActivity.class);
                            i.putExtra("house_no", houseNo);
                            i.putExtra("or_house_no", originalHouseNo);
                            i.putExtra("uuid", uuid);
                            i.putExtra("total_members", totalMembers);
                            startActivity(i);
                            finish();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up every view once and creates both database helpers. The layout ids must exist in
     * activity_safety_details, or the casts and later calls fail with null references.
     */
    public void init() {
        // The application context is used so that the helpers do not hold on to this activity.
        internalDatabase = new InternalDatabase(getApplicationContext());
        externalDatabase = new ExternalDatabase(getApplicationContext());

        floodDeathInput = (EditText) findViewById(R.id.et_flood_death);
        floodInjuredInput = (EditText) findViewById(R.id.et_flood_injured);
        floodHouseInput = (EditText) findViewById(R.id.et_flood_house);
        floodLandInput = (EditText) findViewById(R.id.et_flood_land);
        floodGrainInput = (EditText) findViewById(R.id.et_flood_grain);
        floodLivestockInput = (EditText) findViewById(R.id.et_flood_livestock);
        floodPropertyInput = (EditText) findViewById(R.id.et_flood_property);
        floodOtherInput = (EditText) findViewById(R.id.et_flood_other);
        stealDeathInput = (EditText) findViewById(R.id.et_steal_death);
        stealInjuredInput = (EditText) findViewById(R.id.et_steal_injured);
        stealGrainInput = (EditText) findViewById(R.id.et_steal_grain);
        stealLivestockInput = (EditText) findViewById(R.id.et_steal_livestock);
        stealPropertyInput = (EditText) findViewById(R.id.et_steal_property);
        stealGadiInput = (EditText) findViewById(R.id.et_steal_gadi);
        stealOtherInput = (EditText) findViewById(R.id.et_steal_other);
        animalDeathInput = (EditText) findViewById(R.id.et_animal_death);
        animalInjuredInput = (EditText) findViewById(R.id.et_animal_injured);
        animalHouseInput = (EditText) findViewById(R.id.et_animal_house);
        animalGrainInput = (EditText) findViewById(R.id.et_animal_grain);
        animalLivestockInput = (EditText) findViewById(R.id.et_animal_livestock);
        animalOtherInput = (EditText) findViewById(R.id.et_animal_other);
        hailDeathInput = (EditText) findViewById(R.id.et_hail_death);
        hailInjuredInput = (EditText) findViewById(R.id.et_hail_injured);
        hailHouseInput = (EditText) findViewById(R.id.et_hail_house);
        hailGrainInput = (EditText) findViewById(R.id.et_hail_grain);
        hailLivestockInput = (EditText) findViewById(R.id.et_hail_livestock);
        hailOtherInput = (EditText) findViewById(R.id.et_hail_other);
        earthquakeDeathInput = (EditText) findViewById(R.id.et_eq_death);
        earthquakeInjuredInput = (EditText) findViewById(R.id.et_eq_injured);
        earthquakeHouseInput = (EditText) findViewById(R.id.et_eq_house);
        earthquakePropertyInput = (EditText) findViewById(R.id.et_eq_property);
        earthquakeLivestockInput = (EditText) findViewById(R.id.et_eq_livestock);
        earthquakeOtherInput = (EditText) findViewById(R.id.et_eq_other);
        windDeathInput = (EditText) findViewById(R.id.et_wind_death);
        windInjuredInput = (EditText) findViewById(R.id.et_wind_injured);
        windHouseInput = (EditText) findViewById(R.id.et_wind_house);
        windGrainInput = (EditText) findViewById(R.id.et_wind_grain);
        windLivestockInput = (EditText) findViewById(R.id.et_wind_livestock);
        windOtherInput = (EditText) findViewById(R.id.et_wind_other);
        droughtStarvedInput = (EditText) findViewById(R.id.et_drought_starved);
        droughtGrainInput = (EditText) findViewById(R.id.et_drought_grain);
        droughtLivestockInput = (EditText) findViewById(R.id.et_drought_livestock);
        droughtOtherInput = (EditText) findViewById(R.id.et_drought_other);
        droughtStarvedInput = (EditText) findViewById(R.id.et_drought_starved);
        fireDeathInput = (EditText) findViewById(R.id.et_fire_death);
        fireInjuredInput = (EditText) findViewById(R.id.et_fire_injured);
        fireHouseInput = (EditText) findViewById(R.id.et_fire_house);
        fireGrainInput = (EditText) findViewById(R.id.et_fire_grain);
        fireLivestockInput = (EditText) findViewById(R.id.et_fire_livestock);
        firePropertyInput = (EditText) findViewById(R.id.et_fire_property);
        fireOtherInput = (EditText) findViewById(R.id.et_fire_other);
        epidemicDeathInput = (EditText) findViewById(R.id.et_epidemic_death);
        epidemicSickInput = (EditText) findViewById(R.id.et_epidemic_sick);
        epidemicLivestockInput = (EditText) findViewById(R.id.et_epidemic_livestock);
        epidemicOtherInput = (EditText) findViewById(R.id.et_epidemic_other);
        otherDeathInput = (EditText) findViewById(R.id.et_other_death);
        otherSickInput = (EditText) findViewById(R.id.et_other_sick);
        otherPropertyInput = (EditText) findViewById(R.id.et_other_property);

        conflictDeathInput = (EditText) findViewById(R.id.et_conflict_death);
        conflictInjuredInput = (EditText) findViewById(R.id.et_conflict_injured);
        conflictDisappearedInput = (EditText) findViewById(R.id.et_conflict_disappeared);
        conflictPropertyInput = (EditText) findViewById(R.id.et_conflict_property);
        conflictIssueSpinner = (Spinner) findViewById(R.id.sp_conflict_issue);
        conflictDisplacedSpinner = (Spinner) findViewById(R.id.sp_conflict_displaced);
        conflictAbusedSpinner = (Spinner) findViewById(R.id.sp_conflict_abused);
        propertyInsuranceStatusSpinner = (Spinner) findViewById(R.id.sp_property_insurance_status);
        conflictVictimSpinner = (Spinner) findViewById(R.id.sp_conflict_victim);

        propertyInsuranceMultiSpinner = (MultiSpinner) findViewById(R.id.sp_property_insurance);
        floodPreparednessMultiSpinner = (MultiSpinner) findViewById(R.id.sp_preparedness_for_flood);
        animalPreparednessMultiSpinner = (MultiSpinner) findViewById(R.id.sp_preparedness_for_animal);
        hailPreparednessMultiSpinner = (MultiSpinner) findViewById(R.id.sp_preparedness_for_hail);
        earthquakePreparednessMultiSpinner = (MultiSpinner) findViewById(R.id.sp_preparedness_for_earthquake);
        windPreparednessMultiSpinner = (MultiSpinner) findViewById(R.id.sp_preparedness_for_wind);
        droughtPreparednessMultiSpinner = (MultiSpinner) findViewById(R.id.sp_preparedness_for_drought);
        firePreparednessMultiSpinner = (MultiSpinner) findViewById(R.id.sp_preparedness_for_fire);
        epidemicPreparednessMultiSpinner = (MultiSpinner) findViewById(R.id.sp_preparedness_for_epidemic);
    }

    /**
     * Reads every row of tableName. If there is at least one row, it rebuilds options as a
     * placeholder followed by each row's type. For example, two yes_no rows give three items, with
     * the placeholder at index 0. With no rows the list is left as passed in, which on the first
     * call is empty, so no adapter is set. It returns the same list object it received.
     */
    public ArrayList<String> loadServerData(ArrayList<String> options, String tableName, Spinner spinner) {
        ArrayList<ServerDetailModel> serverDetailModels = internalDatabase.getTableData(tableName);
        if (serverDetailModels.size() > 0) {
            // The list is cleared before refilling so that a second load does not append
            // duplicates after the first.
            options.clear();
            options.add("छान्नुहोस्");
            for (int i = 0; i < serverDetailModels.size(); i++) {
                options.add(serverDetailModels.get(i).getType());
            }
        }
        // Skipping the adapter for an empty list leaves the spinner with no items. Its
        // getSelectedItem is then null, and listeners that call toString on it would fail.
        if (options.size() != 0) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, options);
            dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
        }
        return options;
    }

    /**
     * Same refresh rule as loadServerData, but with no placeholder, because an empty selection
     * already means nothing chosen. setItems runs even when the list stays empty.
     */
    public ArrayList<String> loadMultipleSpinner(ArrayList<String> options, String tableName, MultiSpinner multiSpinner) {
        ArrayList<ServerDetailModel> serverDetailModels = internalDatabase.getTableData(tableName);
        if (serverDetailModels.size() > 0) {
            options.clear();
            for (int i = 0; i < serverDetailModels.size(); i++) {
                options.add(serverDetailModels.get(i).getType());
            }
        }
        multiSpinner.setItems(options);
        return options;
    }

    /**
     * Restores a saved form. It reads the rows for houseNo and uses only the first one, so at
     * least one row must exist, or get(0) throws. Text fields are copied straight in. Spinners are
     * matched by text. Multi-selects are rebuilt from stored ids, or reloaded with no selection
     * when the stored value is null.
     */
    public void setItemValues(String houseNo) {
        ArrayList<SafetyModel> safetyModels = externalDatabase.getSafetyDetails(houseNo);

        setEditextValue(safetyModels.get(0).getDeath_by_flood(), floodDeathInput);
        setEditextValue(safetyModels.get(0).getDeath_by_animals(), animalDeathInput);
        setEditextValue(safetyModels.get(0).getDeath_by_wind(), windDeathInput);
        setEditextValue(safetyModels.get(0).getDeath_by_other(), otherDeathInput);
        setEditextValue(safetyModels.get(0).getDeath_by_hail(), hailDeathInput);
        setEditextValue(safetyModels.get(0).getDeath_by_fire(), fireDeathInput);
        setEditextValue(safetyModels.get(0).getDeath_by_epidemic(), epidemicDeathInput);
        setEditextValue(safetyModels.get(0).getDeath_by_earthquake(), earthquakeDeathInput);
        setEditextValue(safetyModels.get(0).getDeath_by_steal(), stealDeathInput);
        setEditextValue(safetyModels.get(0).getInjured_by_steal(), stealInjuredInput);
        setEditextValue(safetyModels.get(0).getGrains_destroyed_by_steal(), stealGrainInput);
        setEditextValue(safetyModels.get(0).getLivestock_destroyed_by_steal(), stealLivestockInput);
        setEditextValue(safetyModels.get(0).getProperty_destroyed_by_steal(), stealPropertyInput);
        setEditextValue(safetyModels.get(0).getGadi_by_steal(), stealGadiInput);
        setEditextValue(safetyModels.get(0).getOther_destruction_by_steal(), stealOtherInput);
        setEditextValue(safetyModels.get(0).getInjured_by_flood(), floodInjuredInput);
        setEditextValue(safetyModels.get(0).getHouse_destroyed_by_flood(), floodHouseInput);
        setEditextValue(safetyModels.get(0).getLand_destroyed_by_flood(), floodLandInput);
        setEditextValue(safetyModels.get(0).getGrains_destroyed_by_flood(), floodGrainInput);
        setEditextValue(safetyModels.get(0).getLivestock_destroyed_by_flood(), floodLivestockInput);
        setEditextValue(safetyModels.get(0).getProperty_destroyed_by_flood(), floodPropertyInput);
        setEditextValue(safetyModels.get(0).getOther_destruction_by_flood(), floodOtherInput);
        setEditextValue(safetyModels.get(0).getInjured_by_animals(), animalInjuredInput);
        setEditextValue(safetyModels.get(0).getHouse_destroyed_by_animals(), animalHouseInput);
        setEditextValue(safetyModels.get(0).getGrains_destroyed_by_animals(), animalGrainInput);
        setEditextValue(safetyModels.get(0).getLivestock_destroyed_by_animals(), animalLivestockInput);
        setEditextValue(safetyModels.get(0).getOther_destruction_by_animals(), animalOtherInput);
        setEditextValue(safetyModels.get(0).getInjured_by_hail(), hailInjuredInput);
        setEditextValue(safetyModels.get(0).getHouse_destroyed_by_hail(), hailHouseInput);
        setEditextValue(safetyModels.get(0).getGrains_destroyed_by_hail(), hailGrainInput);
        setEditextValue(safetyModels.get(0).getLivestock_destroyed_by_hail(), hailLivestockInput);
        setEditextValue(safetyModels.get(0).getOther_destruction_by_hail(), hailOtherInput);
        setEditextValue(safetyModels.get(0).getInjured_by_earthquake(), earthquakeInjuredInput);
        setEditextValue(safetyModels.get(0).getHouse_destroyed_by_earthquake(), earthquakeHouseInput);
        setEditextValue(safetyModels.get(0).getLivestock_destroyed_by_earthquake(), earthquakeLivestockInput);
        setEditextValue(safetyModels.get(0).getProperty_destroyed_by_earthquake(), earthquakePropertyInput);
        setEditextValue(safetyModels.get(0).getOther_destruction_by_earthquake(), earthquakeOtherInput);
        setEditextValue(safetyModels.get(0).getInjured_by_wind(), windInjuredInput);
        setEditextValue(safetyModels.get(0).getHouse_destroyed_by_wind(), windHouseInput);
        setEditextValue(safetyModels.get(0).getGrains_destroyed_by_wind(), windGrainInput);
        setEditextValue(safetyModels.get(0).getLivestock_destroyed_by_wind(), windLivestockInput);
        setEditextValue(safetyModels.get(0).getOther_destruction_by_wind(), windOtherInput);
        setEditextValue(safetyModels.get(0).getStarvation_due_to_drought(), droughtStarvedInput);
        setEditextValue(safetyModels.get(0).getGrains_destroyed_by_drought(), droughtGrainInput);
        setEditextValue(safetyModels.get(0).getLivestock_destroyed_by_drought(), droughtLivestockInput);
        setEditextValue(safetyModels.get(0).getOther_destruction_by_drought(), droughtOtherInput);
        setEditextValue(safetyModels.get(0).getInjured_by_fire(), fireInjuredInput);
        setEditextValue(safetyModels.get(0).getHouse_destroyed_by_fire(), fireHouseInput);
        setEditextValue(safetyModels.get(0).getGrains_destroyed_by_fire(), fireGrainInput);
        setEditextValue(safetyModels.get(0).getLivestock_destroyed_by_fire(), fireLivestockInput);
        setEditextValue(safetyModels.get(0).getProperty_destroyed_by_fire(), firePropertyInput);
        setEditextValue(safetyModels.get(0).getOther_destruction_by_fire(), fireOtherInput);
        setEditextValue(safetyModels.get(0).getSick_due_to_epidemic(), epidemicSickInput);
        setEditextValue(safetyModels.get(0).getLivestock_destroyed_by_epidemic(), epidemicLivestockInput);
        setEditextValue(safetyModels.get(0).getOther_destruction_by_epidemic(), epidemicOtherInput);
        setEditextValue(safetyModels.get(0).getSick_due_to_other(), otherSickInput);
        setEditextValue(safetyModels.get(0).getProperty_destroyed_by_other(), otherPropertyInput);
        setEditextValue(safetyModels.get(0).getFc_death(), conflictDeathInput);
        setEditextValue(safetyModels.get(0).getFc_injured(), conflictInjuredInput);
        setEditextValue(safetyModels.get(0).getFc_disappeared(), conflictDisappearedInput);
        setEditextValue(safetyModels.get(0).getFc_property_destroyed(), conflictPropertyInput);

        // This reverses the listener's lookup: it takes the type column of yes_no where id equals
        // the stored value. The resulting text is what setSpinnerValue searches for among the
        // spinner items.
        setSpinnerValue(internalDatabase.getRespectiveValue("yes_no", "type", "id", safetyModels.get(0).getProperty_insurance_status()), propertyInsuranceStatusSpinner);
        setSpinnerValue(internalDatabase.getRespectiveValue("yes_no", "type", "id", safetyModels.get(0).getFc_issue()), conflictIssueSpinner);
        setSpinnerValue(internalDatabase.getRespectiveValue("yes_no", "type", "id", safetyModels.get(0).getFc_sexual_abuse()), conflictAbusedSpinner);
        // These two columns hold displayed text, as saved by save_details, so they are matched
        // directly with no id lookup.
        setSpinnerValue(safetyModels.get(0).getFam_conflict_status(), conflictVictimSpinner);
        setSpinnerValue(safetyModels.get(0).getFc_displaced(), conflictDisplacedSpinner);

        // A null column means nothing was stored. Reloading the option list keeps the
        // multi-spinner usable without a preselection.
        if (safetyModels.get(0).getPreparedness_for_animals() != null) {
            setMultiSpinnerValue(safetyModels.get(0).getPreparedness_for_animals(), animalPreparednessMultiSpinner, "disaster_safety_measures");
        } else {
            loadMultipleSpinner(animalPreparednessOptions, "disaster_safety_measures", animalPreparednessMultiSpinner);
        }
        if (safetyModels.get(0).getPreparedness_for_hail() != null) {
            setMultiSpinnerValue(safetyModels.get(0).getPreparedness_for_hail(), hailPreparednessMultiSpinner, "disaster_safety_measures");
        } else {
            loadMultipleSpinner(hailPreparednessOptions, "disaster_safety_measures", hailPreparednessMultiSpinner);
        }

        if (safetyModels.get(0).getPreparedness_for_earthquake() != null) {
            setMultiSpinnerValue(safetyModels.get(0).getPreparedness_for_earthquake(), earthquakePreparednessMultiSpinner, "disaster_safety_measures");
        } else {
            loadMultipleSpinner(earthquakePreparednessOptions, "disaster_safety_measures", earthquakePreparednessMultiSpinner);
        }
        if (safetyModels.get(0).getPreparedness_for_wind() != null) {
            setMultiSpinnerValue(safetyModels.get(0).getPreparedness_for_wind(), windPreparednessMultiSpinner, "disaster_safety_measures");
        } else {
            loadMultipleSpinner(windPreparednessOptions, "disaster_safety_measures", windPreparednessMultiSpinner);
        }
        if (safetyModels.get(0).getPreparedness_for_drought() != null) {
            setMultiSpinnerValue(safetyModels.get(0).getPreparedness_for_drought(), droughtPreparednessMultiSpinner, "disaster_safety_measures");
        } else {
            loadMultipleSpinner(droughtPreparednessOptions, "disaster_safety_measures", droughtPreparednessMultiSpinner);
        }
        if (safetyModels.get(0).getPreparedness_for_fire() != null) {
            setMultiSpinnerValue(safetyModels.get(0).getPreparedness_for_fire(), firePreparednessMultiSpinner, "disaster_safety_measures");
        } else {
            loadMultipleSpinner(firePreparednessOptions, "disaster_safety_measures", firePreparednessMultiSpinner);
        }
        if (safetyModels.get(0).getPreparedness_for_epidemic() != null) {
            setMultiSpinnerValue(safetyModels.get(0).getPreparedness_for_epidemic(), epidemicPreparednessMultiSpinner, "disaster_safety_measures");
        } else {
            loadMultipleSpinner(epidemicPreparednessOptions, "disaster_safety_measures", epidemicPreparednessMultiSpinner);
        }
        if (safetyModels.get(0).getPreparedness_for_flood() != null) {
            setMultiSpinnerValue(safetyModels.get(0).getPreparedness_for_flood(), floodPreparednessMultiSpinner, "disaster_safety_measures");
        } else {
            loadMultipleSpinner(floodPreparednessOptions, "disaster_safety_measures", floodPreparednessMultiSpinner);
        }

        if (safetyModels.get(0).getProperty_insurance() != null) {
            setMultiSpinnerValue(safetyModels.get(0).getProperty_insurance(), propertyInsuranceMultiSpinner, "insurance_for");
        } else {
            loadMultipleSpinner(propertyInsuranceOptions, "insurance_for", propertyInsuranceMultiSpinner);
        }
    }

    /**
     * setText with null shows an empty field, so columns missing in the database simply appear
     * blank.
     */
    public void setEditextValue(String value, EditText editText) {
        editText.setText(value);
    }

    /**
     * Linear scan over the adapter items. It selects the first item equal to value and stops
     * there. If nothing matches, including when value is null, the current selection is left
     * unchanged, which is index 0 for freshly loaded spinners.
     */
    public void setSpinnerValue(String value, Spinner spinner) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(value)) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * getStringFromId converts the stored id string into the selection format expected by
     * MultiSpinner.setSelection, using the given lookup table.
     */
    public void setMultiSpinnerValue(String stringValue, MultiSpinner spinner, String tabelName) {
        spinner.setSelection(spinner.getStringFromId(activityContext, tabelName, stringValue));
    }

    // Copies the external survey database to DRPC_Survey/<house no>/<house no>.db on external storage.
    private void exportDB(String orHouseNo) {
        // Source and destination are built from the external storage root and the data directory.
        // The target folder DRPC_Survey/<orHouseNo> is created with any missing parents before the
        // copy.
        File sd = Environment.getExternalStorageDirectory();
        File data = Environment.getDataDirectory();
        File storageLocation = new File(sd + "/DRPC_Survey/" + orHouseNo);
        if (!storageLocation.exists()) {
            storageLocation.mkdirs();
        }

        // An absolute path under the app data area, resolved relative to
        // Environment.getDataDirectory by the File constructor below.
        final String inFileName = "/data/np.com.softwel.hhsurvey/databases/hhs_external.db";

        File dbFile = new File(data, inFileName);

        // The file is named after the original house number, so each export for the same house
        // overwrites the previous copy.
        final String outFileName = orHouseNo + ".db";

        File destination = new File(sd + "/DRPC_Survey/" + orHouseNo + "/", outFileName);

        FileChannel src = null;
        try {
            src = new FileInputStream(dbFile).getChannel();
            FileChannel dst = new FileOutputStream(destination).getChannel();
            // Copies src.size() bytes starting at position 0, which duplicates the whole database
            // file in one transfer.
            dst.transferFrom(src, 0, src.size());
            src.close();
            dst.close();
        } catch (IOException e) {
            // An IOException is only printed. The method returns normally, so callers receive no
            // failure signal.
            e.printStackTrace();
        }
    }

    /**
     * Runs every check instead of stopping at the first failure, so the user can see several
     * messages. It returns false if any check failed.
     */
    public boolean check_validation() {
        boolean valid = true;

        // Fails when the status spinner is still on its placeholder entry. setError on the
        // selected item's TextView marks the spinner visually.
        if (!Validation.checkValidSelectedItem(propertyInsuranceStatusSpinner, "छान्नुहोस्")) {
            TextView errorText = (TextView) propertyInsuranceStatusSpinner.getSelectedView();
            errorText.setError("");
            Toast.makeText(activityContext, "कृपया सम्पत्ति वीमा गरेको छकि छैन छान्नुहोस्", Toast.LENGTH_SHORT).show();
            valid = false;
        }

        // When Validation.checkValidSelectedItem returns false for the option "छ", this check also
        // requires at least one entry in the insurance multi-select. An empty selection string
        // counts as none.
        if (!Validation.checkValidSelectedItem(propertyInsuranceStatusSpinner, "छ")) {
            if ((propertyInsuranceMultiSpinner.getSelectedItemsAsString().trim().equals(""))) {
                Toast.makeText(activityContext, "कृपया क-कसको सम्पत्ति वीमा गर्नुभएको छ छान्नुहोस्", Toast.LENGTH_SHORT).show();
                valid = false;

            }
        }

        return valid;
    }

    @Override
    public void onBackPressed() {
        // The first press only shows a toast and arms the counter. The second press moves the
        // whole task to the background instead of finishing the activity, so the form stays in
        // memory. The counter then goes back to 0, and the next press warns again.
        if (backPressCount == 0) {
            Toast.makeText(SafetyDetails.this, "पुनः थिच्नुहोस बाहिर जान", Toast.LENGTH_LONG).show();
            backPressCount = 1;
        } else if (backPressCount == 1) {
            moveTaskToBack(true);
            backPressCount = 0;
        }
    }

}
