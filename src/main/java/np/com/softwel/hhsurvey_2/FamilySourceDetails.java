/*
 * Collects a household's answers about houses, building, fuel, appliances and vehicles on one
 * form, restores answers already stored for the house number, and writes them back on save.
 * onCreate reads the survey identifiers from the launching intent, binds views in init, fills each
 * lookup spinner from an internal table through loadServerData, attaches selection listeners and
 * count watchers, then restores stored values through setItemValues. Each spinner listener keeps a
 * displayed-text field and its lookup id in step, and save_details stores the ids together with
 * the raw text of the count fields. The options menu either validates and saves or returns to
 * MainActivity, and a second back press sends the task to the background.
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
import android.text.Editable;
import android.text.TextWatcher;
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

public class FamilySourceDetails extends AppCompatActivity {

    /**
     * Free-text count and description fields. Their trimmed text is saved as-is and restored
     * through setEditextValue, and this class never parses it as a number.
     */
    EditText vacuumNo, otherAppliances, radioNo, tvNo, phoneNo, mobileNo,
            computerNo, internetService, otherEquipment, cycleNo, bikeNo,
            lightVehicleNo, publicTransportationNo, publicVehicleNo;

    /**
     * Spinners whose entries come from lookup tables, except houseCompensated, which gets no
     * adapter here and is saved and restored by its displayed text alone.
     */
    Spinner propertyStatus, palikaOwner, jillaOwner, rajdhaniOwner,
            otherOwner, currentHouse, buildingMaterial, roof,
            storey, lightSource, cookingFuel, woodSource,
            separateKitchen, mainChulho, houseCompensated;

    /**
     * Paired state for the lookup spinners: each Value field holds the trimmed text last selected,
     * and each Id field holds the id looked up for that text. The listeners in onCreate refresh
     * both on every selection. save_details reads only the Id fields, so an Id stays null until
     * its spinner's listener has fired at least once.
     */
    String locationId, materialId, roofId, storeyId,
            lightSourceId, fuelId, woodSourceId, separateKitchenId, mainChulhoId,
            propertyStatusValue, palikaOwnerValue, jillaOwnerValue, rajdhaniOwnerValue, otherOwnerValue, locationValue,
            materialValue, roofValue, storeyValue, lightSourceValue, fuelValue,
            woodSourceValue, separateKitchenValue, mainChulhoValue,
            propertyStatusId, palikaOwnerId, jillaOwnerId, rajdhaniOwnerId, otherOwnerId;

    /**
     * Both helpers are built in init, which must run before loadServerData or any listener, since
     * every lookup, restore and save goes through them.
     */
    InternalDatabase internalDatabase;
    ExternalDatabase externalDatabase;

    EditText palikaHouses, jillaHouses, rajdhaniHouses, otherHouses, houseNoBeforeEq, houseNoWithCompensation,
            washingMachine, fridge, solar;

    /**
     * Alias for the activity, used as the Context for the toasts shown by saving and validation.
     */
    final Context context = this;

    /**
     * Counts back presses for onBackPressed. Only the second press sets it back to 0.
     */
    int backPressCount = 0;

    /**
     * Identifiers received from the launching intent. houseNo selects the stored row to read and
     * update, originalHouseNo is passed to the export that follows a save, and all four go back to
     * MainActivity on return.
     */
    String surveyUuid = "";
    String houseNo = "";
    String originalHouseNo = "";
    String totalMembers = "";

    /**
     * Option lists for the lookup spinners. onCreate replaces each one with the list
     * loadServerData returns, which is the same object it was given, now holding the placeholder
     * followed by the table's types.
     */
    ArrayList<String> propertyStatusOptions = new ArrayList<>();
    ArrayList<String> palikaOwnerOptions = new ArrayList<>();
    ArrayList<String> jillaOwnerOptions = new ArrayList<>();
    ArrayList<String> rajdhaniOwnerOptions = new ArrayList<>();
    ArrayList<String> otherOwnerOptions = new ArrayList<>();
    ArrayList<String> locationOptions = new ArrayList<>();
    ArrayList<String> materialOptions = new ArrayList<>();
    ArrayList<String> roofOptions = new ArrayList<>();
    ArrayList<String> storeyOptions = new ArrayList<>();
    ArrayList<String> lightSourceOptions = new ArrayList<>();
    ArrayList<String> fuelOptions = new ArrayList<>();
    ArrayList<String> woodSourceOptions = new ArrayList<>();
    ArrayList<String> separateKitchenOptions = new ArrayList<>();
    ArrayList<String> stoveOptions = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_source_details);

        // getStringExtra returns null for a missing key, so these fields can become null despite
        // their empty initial values.
        Intent intent = getIntent();
        originalHouseNo = intent.getStringExtra("or_house_no");
        houseNo = intent.getStringExtra("house_no");
        surveyUuid = intent.getStringExtra("uuid");
        totalMembers = intent.getStringExtra("total_members");

        // init must come before the loadServerData calls, which need internalDatabase and the
        // spinner references it sets.
        init();


        // Each call rebuilds the given list and attaches a new adapter, so index 0 of every one of
        // these spinners is the placeholder. Both yes_no spinners get their own list from the same
        // table, so their entries match but their selections are independent.
        propertyStatusOptions = loadServerData(propertyStatusOptions, "yes_no", propertyStatus);
        separateKitchenOptions = loadServerData(separateKitchenOptions, "yes_no", separateKitchen);
        palikaOwnerOptions = loadServerData(palikaOwnerOptions, "house_owner_type", palikaOwner);
        jillaOwnerOptions = loadServerData(jillaOwnerOptions, "house_owner_type", jillaOwner);
        rajdhaniOwnerOptions = loadServerData(rajdhaniOwnerOptions, "house_owner_type", rajdhaniOwner);
        otherOwnerOptions = loadServerData(otherOwnerOptions, "house_owner_type", otherOwner);
        locationOptions = loadServerData(locationOptions, "location", currentHouse);
        materialOptions = loadServerData(materialOptions, "house_materials", buildingMaterial);
        roofOptions = loadServerData(roofOptions, "house_celing", roof);
        storeyOptions = loadServerData(storeyOptions, "house_storied", storey);
        lightSourceOptions = loadServerData(lightSourceOptions, "electricity_source", lightSource);
        fuelOptions = loadServerData(fuelOptions, "fire_fuel", cookingFuel);
        woodSourceOptions = loadServerData(woodSourceOptions, "firewood_source", woodSource);
        stoveOptions = loadServerData(stoveOptions, "lut_stove", mainChulho);


        // Registered after the adapters are attached. A spinner with entries also delivers an
        // onItemSelected once it is laid out, so the Value and Id fields are filled even if the
        // user never touches it.
        cookingFuel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                fuelValue = cookingFuel.getSelectedItem().toString().trim();

                // getRespectiveValue is called here with id before type, mapping the shown text to
                // its id. setItemValues calls it with the two swapped to turn a stored id back
                // into text.
                fuelId = internalDatabase.getRespectiveValue("fire_fuel", "id", "type", fuelValue);
                // wood source is only asked for when firewood is the fuel
                if(fuelValue.equals("दाउरा")){
                    woodSource.setEnabled(true);
                }else {
                    woodSource.setEnabled(false);
                    // Resetting to index 0 shows the placeholder again. woodSource's own listener
                    // then replaces woodSourceValue and woodSourceId with the lookup for the
                    // placeholder text, so a wood source picked for an earlier fuel is not kept.
                    woodSource.setSelection(0);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        propertyStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                propertyStatusValue = propertyStatus.getSelectedItem().toString().trim();
                // Besides enabling fields, this listener stores the id that save_details writes to
                // fam_house_status.
                propertyStatusId = internalDatabase.getRespectiveValue("yes_no", "id", "type", propertyStatusValue);

                // Any text other than "छ", the placeholder included, takes the else branch, so the
                // count fields are open only while that one option is selected.
                if(propertyStatusValue.equals("छ")){
                    palikaHouses.setEnabled(true);
                    jillaHouses.setEnabled(true);
                    rajdhaniHouses.setEnabled(true);
                    otherHouses.setEnabled(true);
                } else{
                    palikaHouses.setEnabled(false);
                    jillaHouses.setEnabled(false);
                    rajdhaniHouses.setEnabled(false);
                    otherHouses.setEnabled(false);

                    // Clearing the counts also fires their TextWatchers, which disable the owner
                    // spinners as well; their error marks go with the text.
                    palikaHouses.setText("");
                    palikaHouses.setError(null);
                    jillaHouses.setText("");
                    jillaHouses.setError(null);
                    rajdhaniHouses.setText("");
                    rajdhaniHouses.setError(null);
                    otherHouses.setText("");
                    otherHouses.setError(null);

                    palikaOwner.setEnabled(false);
                    jillaOwner.setEnabled(false);
                    rajdhaniOwner.setEnabled(false);
                    otherOwner.setEnabled(false);

                    // Index 0 is the placeholder from loadServerData. Each owner listener then
                    // stores the lookup for it, so owner ids picked before the status changed are
                    // dropped.
                    palikaOwner.setSelection(0);
                    jillaOwner.setSelection(0);
                    rajdhaniOwner.setSelection(0);
                    otherOwner.setSelection(0);

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Records the kitchen answer only; unlike the fuel and status listeners, it enables or
        // clears no other field.
        separateKitchen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                separateKitchenValue = separateKitchen.getSelectedItem().toString().trim();
                separateKitchenId = internalDatabase.getRespectiveValue("yes_no", "id", "type", separateKitchenValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The four owner listeners differ only in their spinner and fields. All four map through
        // house_owner_type, and the matching count watcher in text_wactchers enables or disables
        // each spinner.
        palikaOwner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                palikaOwnerValue = palikaOwner.getSelectedItem().toString().trim();
                palikaOwnerId = internalDatabase.getRespectiveValue("house_owner_type", "id", "type", palikaOwnerValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        jillaOwner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                jillaOwnerValue = jillaOwner.getSelectedItem().toString().trim();
                jillaOwnerId = internalDatabase.getRespectiveValue("house_owner_type", "id", "type", jillaOwnerValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        rajdhaniOwner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                rajdhaniOwnerValue = rajdhaniOwner.getSelectedItem().toString().trim();
                rajdhaniOwnerId = internalDatabase.getRespectiveValue("house_owner_type", "id", "type", rajdhaniOwnerValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        otherOwner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                otherOwnerValue = otherOwner.getSelectedItem().toString().trim();
                otherOwnerId = internalDatabase.getRespectiveValue("house_owner_type", "id", "type", otherOwnerValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The location chosen here is saved as locationId in the fh_main column.
        currentHouse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                locationValue = currentHouse.getSelectedItem().toString().trim();
                locationId = internalDatabase.getRespectiveValue("location", "id", "type", locationValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        buildingMaterial.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                materialValue = buildingMaterial.getSelectedItem().toString().trim();
                materialId = internalDatabase.getRespectiveValue("house_materials", "id", "type", materialValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        roof.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                roofValue = roof.getSelectedItem().toString().trim();
                roofId = internalDatabase.getRespectiveValue("house_celing", "id", "type", roofValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        storey.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                storeyValue = storey.getSelectedItem().toString().trim();
                storeyId = internalDatabase.getRespectiveValue("house_storied", "id", "type", storeyValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Like the listeners above, this one reads the trimmed text and looks up its id. The table
        // named here must be the same one passed to loadServerData for this spinner, or the text
        // will not be found.
        lightSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                lightSourceValue = lightSource.getSelectedItem().toString().trim();

                lightSourceId = internalDatabase.getRespectiveValue("electricity_source", "id", "type", lightSourceValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        woodSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                woodSourceValue = woodSource.getSelectedItem().toString().trim();

                woodSourceId = internalDatabase.getRespectiveValue("firewood_source", "id", "type", woodSourceValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mainChulho.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                mainChulhoValue = mainChulho.getSelectedItem().toString().trim();
                mainChulhoId = internalDatabase.getRespectiveValue("lut_stove", "id", "type", mainChulhoValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The watchers must be attached before setItemValues, so that restoring the house counts
        // enables or disables each owner spinner the same way typing would.
        text_wactchers();
        // Restoring comes last, so the listeners and watchers set up above react to the restored
        // values.
        setItemValues(houseNo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_family_source_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_return:
                                // Return is allowed only when getTableValueCount reports exactly 1
                                // for fam_house_status in tbl_family_source_detail. Any other
                                // count, 0 included, shows a notice with a single OK button, and
                                // nothing else happens.
                                if((externalDatabase.getTableValueCount("tbl_family_source_detail", "fam_house_status")) != 1){
                                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                    builder.setMessage("कृपया पहिला फारम भरेर सेव(SAVE) गर्नुहोस् ।");
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                }else {
                                    // OK leaves without calling save_details, so any change not
                                    // saved before is not written.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                    builder.setMessage("के तपाईं फारम मेनुमा जान चाहानुहुन्छ?\nनोट: कृपया कुनै पनि परिवर्तन भएमा सेव(SAVE) गर्नुहोस्।")
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The four identifiers received in onCreate are
                                                    // passed back unchanged under the same keys they
                                                    // were read from. finish removes this form from the
                                                    // back stack.
                                                    Intent intent = new Intent(FamilySourceDetails.this, MainActivity.class);
                                                    intent.putExtra("or_house_no", originalHouseNo);
                                                    intent.putExtra("house_no", houseNo);
                                                    intent.putExtra("uuid", surveyUuid);
                                                    intent.putExtra("total_members", totalMembers);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });

                                    builder.show();

                                }
                // Both handled actions return true to mark the item as consumed; any other item id
                // goes to the superclass.
                return true;

            // Saving happens only when check_validation returns true. On false, the error marks
            // and toasts it set are the only feedback.
            case R.id.action_save:
                if(check_validation())
                {
                    save_details();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Creates both database helpers from the application context and binds every field to its
     * view. Each cast assumes the id names a view of that type in activity_family_source_details.
     */
    public void init(){
        internalDatabase = new InternalDatabase(getApplicationContext());
        externalDatabase = new ExternalDatabase(getApplicationContext());
        palikaHouses = (EditText) findViewById(R.id.et_num_palika_houses);
        jillaHouses = (EditText) findViewById(R.id.et_num_jilla_houses);
        rajdhaniHouses = (EditText) findViewById(R.id.et_num_rajdhani_houses);
        otherHouses = (EditText) findViewById(R.id.et_num_other_houses);
        houseNoBeforeEq = (EditText) findViewById(R.id.et_house_no_before_eq);
        houseNoWithCompensation = (EditText) findViewById(R.id.et_house_no_with_compensation);
        washingMachine = (EditText) findViewById(R.id.et_washing_machine);
        fridge = (EditText) findViewById(R.id.et_fridge);
        solar = (EditText) findViewById(R.id.et_solar);
        vacuumNo = (EditText) findViewById(R.id.et_vacuum);
        otherAppliances = (EditText) findViewById(R.id.et_other_appliances);
        radioNo = (EditText) findViewById(R.id.et_radio);
        tvNo = (EditText) findViewById(R.id.et_tv);
        phoneNo = (EditText) findViewById(R.id.et_phone);
        mobileNo = (EditText) findViewById(R.id.et_mobile);
        computerNo = (EditText) findViewById(R.id.et_computer);
        internetService = (EditText) findViewById(R.id.et_internet);
        otherEquipment = (EditText) findViewById(R.id.et_other_equipment);
        cycleNo = (EditText) findViewById(R.id.et_cycle);
        bikeNo = (EditText) findViewById(R.id.et_bike);
        lightVehicleNo = (EditText) findViewById(R.id.et_light_vehicle);
        publicTransportationNo = (EditText) findViewById(R.id.et_public_transportation);
        publicVehicleNo = (EditText) findViewById(R.id.et_public_vehicle);

        propertyStatus = (Spinner) findViewById(R.id.sp_property_status);
        palikaOwner = (Spinner) findViewById(R.id.sp_palika_owner);
        jillaOwner = (Spinner) findViewById(R.id.sp_jilla_owner);
        rajdhaniOwner = (Spinner) findViewById(R.id.sp_rajdhani_owner);
        otherOwner = (Spinner) findViewById(R.id.sp_other_owner);
        currentHouse = (Spinner) findViewById(R.id.sp_current_house);
        buildingMaterial = (Spinner) findViewById(R.id.sp_building_material);
        roof = (Spinner) findViewById(R.id.sp_roof);
        storey = (Spinner) findViewById(R.id.sp_storey);
        lightSource = (Spinner) findViewById(R.id.sp_light_source);
        cookingFuel = (Spinner) findViewById(R.id.sp_cooking_fuel);
        woodSource = (Spinner) findViewById(R.id.sp_wood_source);
        separateKitchen = (Spinner) findViewById(R.id.sp_separate_kitchen);
        mainChulho = (Spinner) findViewById(R.id.sp_main_chulho);
        // houseCompensated is bound here but not passed to loadServerData, so this class sets none
        // of its entries.
        houseCompensated = (Spinner) findViewById(R.id.sp_house_compensated);
    }

    /**
     * Adds one watcher per house-count field. Each reacts to every text change, including the
     * setText calls from the propertyStatus listener and from setItemValues.
     */
    public void text_wactchers(){
        // an owner can only be chosen when the matching house count is non-zero
        palikaHouses.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The field's whole current text is read, not just the changed range, so the
                // decision depends only on the final value.
                String textAmt = palikaHouses.getText().toString().trim();
                // Example: "3" enables the owner spinner, while "0", "" or only spaces disable it
                // and reset it to the placeholder. "00" is not equal to "0", so it enables the
                // spinner.
                if(textAmt.equals("") || textAmt.equals("0")){
                    palikaOwner.setEnabled(false);
                    palikaOwner.setSelection(0);
                }else {
                    palikaOwner.setEnabled(true);
                }



            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }

        });

        jillaHouses.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String textAmt = jillaHouses.getText().toString().trim();
                if(textAmt.equals("") || textAmt.equals("0")){
                    jillaOwner.setEnabled(false);
                    jillaOwner.setSelection(0);
                }else {
                    jillaOwner.setEnabled(true);
                }



            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }

        });

        rajdhaniHouses.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String textAmt = rajdhaniHouses.getText().toString().trim();
                if(textAmt.equals("") || textAmt.equals("0")){
                    rajdhaniOwner.setEnabled(false);
                    rajdhaniOwner.setSelection(0);
                }else {
                    rajdhaniOwner.setEnabled(true);
                }



            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }

        });

        otherHouses.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String textAmt = otherHouses.getText().toString().trim();
                if(textAmt.equals("") || textAmt.equals("0")){
                    otherOwner.setEnabled(false);
                    otherOwner.setSelection(0);
                }else {
                    otherOwner.setEnabled(true);
                }



            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }

        });


    }

    /**
     * Fills list with the placeholder followed by the type of every row of tableName, in the order
     * getTableDataSorted returns for DESC. It then binds the list to spinner through a new
     * ArrayAdapter and returns the same list.
     */
    public ArrayList<String> loadServerData(ArrayList<String> list, String tableName, Spinner spinner) {
        ArrayList<ServerDetailModel> serverDetails = internalDatabase.getTableDataSorted(tableName, "DESC");

        // Example: three rows A, B and C give छान्नुहोस्, A, B, C. With no rows the list is left
        // as passed, so a fresh empty list stays empty, the spinner gets no adapter below, and its
        // listener never fires.
        if(serverDetails.size() > 0){
            list.clear();
            // The placeholder at index 0 is what the setSelection(0) resets elsewhere return to,
            // and what check_validation compares selections against.
            list.add("छान्नुहोस्");
            for(int i = 0; i < serverDetails.size(); i++){
                list.add(serverDetails.get(i).getType());
            }
        }

        // The adapter wraps this list itself, so the spinner shows the entries as they stand when
        // the adapter draws them.
        if(list.size() != 0){
            // Spinner adapter
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(FamilySourceDetails.this, android.R.layout.simple_spinner_item, list);

            // Drop down layout style
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            spinner.setAdapter(adapter);
        }



        return list;
    }

    /**
     * Gathers every answer into a FamilySourceModel and copies each model field into a
     * ContentValues keyed by column name. It then updates the row for houseNo in
     * tbl_family_source_detail and exports the external database under originalHouseNo.
     */
    public void save_details(){
        FamilySourceModel familySourceModel = new FamilySourceModel();

        // uuid and houseNo come from the launching intent, not from any view.
        familySourceModel.uuid = surveyUuid;
        familySourceModel.houseNo = houseNo;
        // Spinner answers are stored as the ids set by the selection listeners, not as displayed
        // text. ContentValues accepts a null String, so an id whose listener never fired goes into
        // the row as null.
        familySourceModel.famHouseStatus =  propertyStatusId;
        familySourceModel.fhInsidePalika = palikaHouses.getText().toString().trim();
        familySourceModel.fhInsideDistrict = jillaHouses.getText().toString().trim();
        familySourceModel.fhInsideCapital = rajdhaniHouses.getText().toString().trim();
        familySourceModel.fhOther = otherHouses.getText().toString().trim();
        familySourceModel.fhPalikaOwner = palikaOwnerId;
        familySourceModel.fhDistrictOwner = jillaOwnerId;
        familySourceModel.fhCapitalOwner = rajdhaniOwnerId;
        familySourceModel.fhOtherOwner = otherOwnerId;
        familySourceModel.fhMain = locationId;
        familySourceModel.fhMaterial = materialId;
        familySourceModel.fhRoof = roofId;
        familySourceModel.fhStorey = storeyId;
        familySourceModel.fhLightSource = lightSourceId;
        familySourceModel.fhFuel = fuelId;
        familySourceModel.fhWoodSource = woodSourceId;
        familySourceModel.separateKitchen = separateKitchenId;
        familySourceModel.mainStove = mainChulhoId;
        familySourceModel.houseNoBeforeEarthquake = houseNoBeforeEq.getText().toString().trim();
        familySourceModel.noOfHouseWithCompensation = houseNoWithCompensation.getText().toString().trim();
        // houseCompensated is the one spinner saved by its displayed text, and setItemValues
        // restores it by matching that text directly.
        familySourceModel.houseCompensated = houseCompensated.getSelectedItem().toString().trim();
        familySourceModel.washingMachineNo = washingMachine.getText().toString().trim();
        familySourceModel.freezeNo = fridge.getText().toString().trim();
        familySourceModel.solarNo = solar.getText().toString().trim();
        familySourceModel.vacuumNo = vacuumNo.getText().toString().trim();
        familySourceModel.otherAppliance = otherAppliances.getText().toString().trim();
        familySourceModel.radioNo = radioNo.getText().toString().trim();
        familySourceModel.tvNo = tvNo.getText().toString().trim();
        familySourceModel.noOfPhone = phoneNo.getText().toString().trim();
        familySourceModel.noOfMobile = mobileNo.getText().toString().trim();
        familySourceModel.compNo = computerNo.getText().toString().trim();
        familySourceModel.internetService = internetService.getText().toString().trim();
        familySourceModel.otherEquipment = otherEquipment.getText().toString().trim();
        familySourceModel.cycleNo = cycleNo.getText().toString().trim();
        familySourceModel.bikeNo = bikeNo.getText().toString().trim();
        familySourceModel.lightVehicleNo = lightVehicleNo.getText().toString().trim();
        familySourceModel.publicTransportationNo = publicTransportationNo.getText().toString().trim();
        familySourceModel.publicVehicleNo = publicVehicleNo.getText().toString().trim();

        //save data to database
        ContentValues cv = new ContentValues();
        // Keys are column names of tbl_family_source_detail; the model only carries the values
        // between the views and this ContentValues.
        cv.put("uuid", familySourceModel.uuid);
        cv.put("house_no", familySourceModel.houseNo);
        cv.put("fam_house_status", familySourceModel.famHouseStatus);
        cv.put("fh_inside_palika", familySourceModel.fhInsidePalika);
        cv.put("fh_inside_district", familySourceModel.fhInsideDistrict);
        cv.put("fh_inside_capital", familySourceModel.fhInsideCapital);
        cv.put("fh_other", familySourceModel.fhOther);
        cv.put("fh_palika_owner", familySourceModel.fhPalikaOwner);
        cv.put("fh_district_owner", familySourceModel.fhDistrictOwner);
        cv.put("fh_capital_owner", familySourceModel.fhCapitalOwner);
        cv.put("fh_other_owner", familySourceModel.fhOtherOwner);
        cv.put("fh_main", familySourceModel.fhMain);
        cv.put("fh_material", familySourceModel.fhMaterial);
        cv.put("fh_roof", familySourceModel.fhRoof);
        cv.put("fh_storey", familySourceModel.fhStorey);
        cv.put("fh_light_source", familySourceModel.fhLightSource);
        cv.put("fh_fuel", familySourceModel.fhFuel);
        cv.put("fh_wood_source", familySourceModel.fhWoodSource);
        cv.put("separate_kitchen", familySourceModel.separateKitchen);
        cv.put("main_stove", familySourceModel.mainStove);
        cv.put("house_no_before_earthquake", familySourceModel.houseNoBeforeEarthquake);
        cv.put("no_of_house_with_compensation", familySourceModel.noOfHouseWithCompensation);
        cv.put("house_compensated", familySourceModel.houseCompensated);
        cv.put("washing_machine_no", familySourceModel.washingMachineNo);
        cv.put("freeze_no", familySourceModel.freezeNo);
        cv.put("solar_no", familySourceModel.solarNo);
        cv.put("vacuum_no", familySourceModel.vacuumNo);
        cv.put("other_appliance", familySourceModel.otherAppliance);
        cv.put("radio_no", familySourceModel.radioNo);
        cv.put("tv_no", familySourceModel.tvNo);
        cv.put("no_of_phone", familySourceModel.noOfPhone);
        cv.put("no_of_mobile", familySourceModel.noOfMobile);
        cv.put("comp_no", familySourceModel.compNo);
        cv.put("internet_service", familySourceModel.internetService);
        cv.put("other_equipment", familySourceModel.otherEquipment);
        cv.put("cycle_no", familySourceModel.cycleNo);
        cv.put("bike_no", familySourceModel.bikeNo);
        cv.put("light_vehicle_no", familySourceModel.lightVehicleNo);
        cv.put("public_transportation_no", familySourceModel.publicTransportationNo);
        cv.put("public_vehicle_no", familySourceModel.publicVehicleNo);

        boolean saved = externalDatabase.updateTableData(cv, familySourceModel.houseNo, "tbl_family_source_detail");
        // The && short-circuits, so exportDB runs only after a successful update. A failed update
        // and a failed export both show Not saved.
        if(saved && externalDatabase.exportDB(originalHouseNo)){
            Toast.makeText(context, "Successfully saved", Toast.LENGTH_SHORT).show();
        } else{
            Toast.makeText(context, "Not saved", Toast.LENGTH_SHORT).show();
        }

    }

    private void exportDB(String originalHouseNo){

        File sd = Environment.getExternalStorageDirectory();
        File data = Environment.getDataDirectory();

        File dir = new File(sd + "/DRPC_Survey/"+originalHouseNo);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String backupDBPath = originalHouseNo+".db";
        String currentDBPath = "/data/" + "np.com.softwel.hhsurvey" + "/databases/hhs_external.db";

        File currentDB = new File(data, currentDBPath);
        File backupDB = new File(sd+"/DRPC_Survey/"+originalHouseNo+"/", backupDBPath);

        try {
            FileChannel src = new FileInputStream(currentDB).getChannel();
            FileChannel dst = new FileOutputStream(backupDB).getChannel();
            dst.transferFrom(src, 0, src.size());
            src.close();
            dst.close();

        } catch (IOException e) {

            e.printStackTrace();

        }

    }

    /**
     * Checks every rule and keeps going after a failure, so all marks and toasts from one pass
     * appear together. Returns false if any rule failed.
     */
    public boolean check_validation(){
        boolean valid=true;

        //propertyStatus
        if(!Validation.checkValidSelectedItem(propertyStatus, "छान्नुहोस्"))   {
            ((TextView)propertyStatus.getSelectedView()).setError("");
            // setError with an empty message on the selected TextView shows the error icon without
            // text. The cast relies on the simple_spinner_item layout used by loadServerData,
            // whose view is a TextView.
            Toast.makeText(context, "कृपया परिवारको नाममा घरहरु छन् कि छैन छान्नुहोस्", Toast.LENGTH_SHORT).show();
            valid=false;
        }

        // house counts and owners are required when the family owns houses
        if(!Validation.checkValidSelectedItem(propertyStatus, "छ")){
            // Each check inside this block can only clear valid. The owner checks apply only to
            // spinners the count watchers left enabled, and disabled ones have their marks
            // removed, so a mark from an earlier pass does not stay.
            if(!Validation.hasTextZero(palikaHouses) && !Validation.hasTextZero(jillaHouses) && !Validation.hasTextZero(rajdhaniHouses) && !Validation.hasTextZero(otherHouses)) {
                Toast.makeText(context, "कृपया घरहरु कतिवटा छन् र कसको स्वामित्वमा छन् लेख्नु होला ", Toast.LENGTH_SHORT).show();
                valid = false;
            }
            if(!Validation.hasText(palikaHouses)) valid=false;
            if(!Validation.hasText(jillaHouses)) valid=false;
            if(!Validation.hasText(rajdhaniHouses)) valid=false;
            if(!Validation.hasText(otherHouses)) valid=false;


            if(!Validation.hasText(otherHouses)) valid=false;
            // isEnabled reflects the count watcher's last decision, so an owner is checked only
            // when its count text is neither empty nor 0.
            if(palikaOwner.isEnabled()) {
                if (!Validation.checkValidSelectedItem(palikaOwner, "छान्नुहोस्")) {
                    ((TextView) palikaOwner.getSelectedView()).setError("");
                    valid = false;
                }
            }else{
                ((TextView)palikaOwner.getSelectedView()).setError(null);
            }
            if(jillaOwner.isEnabled()) {
                if (!Validation.checkValidSelectedItem(jillaOwner, "छान्नुहोस्")) {
                    ((TextView) jillaOwner.getSelectedView()).setError("");
                    valid = false;
                }
            } else{
                ((TextView)jillaOwner.getSelectedView()).setError(null);
            }
            if(rajdhaniOwner.isEnabled()) {
                if (!Validation.checkValidSelectedItem(rajdhaniOwner, "छान्नुहोस्")) {
                    ((TextView) rajdhaniOwner.getSelectedView()).setError("");
                    valid = false;
                }
            } else {
                ((TextView)rajdhaniOwner.getSelectedView()).setError(null);
            }
            if(otherOwner.isEnabled()) {
                if (!Validation.checkValidSelectedItem(otherOwner, "छान्नुहोस्")) {
                    ((TextView) otherOwner.getSelectedView()).setError("");
                    valid = false;
                }
            } else{
                ((TextView)otherOwner.getSelectedView()).setError(null);
            }

        }

        //wood source
        if(!Validation.checkValidSelectedItem(cookingFuel, "दाउरा") && !Validation.checkValidSelectedItem(woodSource, "छान्नुहोस्"))   {
            ((TextView)woodSource.getSelectedView()).setError("");
            // The else branch clears the wood-source mark on every pass, so the mark goes away
            // once the condition no longer holds.
            Toast.makeText(context, "कृपया दौराको श्रोतहरु छान्नुहोस् ", Toast.LENGTH_SHORT).show();

            valid=false;
        } else {
            ((TextView)woodSource.getSelectedView()).setError(null);
        }


        return valid;
    }

    /**
     * Reads the stored answers for houseNo from the external database and shows the first returned
     * row. The list must hold at least one row, since get(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    public void setItemValues(String houseNo) {
        ArrayList<FamilySourceModel> familySourceModels = externalDatabase.getFamilySourceDetails(houseNo);

        //edittext
        setEditextValue(familySourceModels.get(0).getFh_inside_palika(), palikaHouses);
        // The count fields are restored before any spinner, so their watchers run first. An owner
        // reset to the placeholder by an empty count is then set again from its stored id below.
        setEditextValue(familySourceModels.get(0).getFh_inside_district(), jillaHouses);
        setEditextValue(familySourceModels.get(0).getFh_inside_capital(), rajdhaniHouses);
        setEditextValue(familySourceModels.get(0).getFh_other(), otherHouses);
        setEditextValue(familySourceModels.get(0).getHouse_no_before_earthquake(), houseNoBeforeEq);
        setEditextValue(familySourceModels.get(0).getNo_of_house_with_compensation(), houseNoWithCompensation);
        setEditextValue(familySourceModels.get(0).getWashing_machine_no(), washingMachine);
        setEditextValue(familySourceModels.get(0).getFreeze_no(), fridge);
        setEditextValue(familySourceModels.get(0).getSolar_no(), solar);
        setEditextValue(familySourceModels.get(0).getVacuum_no(), vacuumNo);
        setEditextValue(familySourceModels.get(0).getOther_appliance(), otherAppliances);
        setEditextValue(familySourceModels.get(0).getRadio_no(), radioNo);
        setEditextValue(familySourceModels.get(0).getTv_no(), tvNo);
        setEditextValue(familySourceModels.get(0).getNo_of_phone(), phoneNo);
        setEditextValue(familySourceModels.get(0).getNo_of_mobile(), mobileNo);
        setEditextValue(familySourceModels.get(0).getComp_no(), computerNo);
        setEditextValue(familySourceModels.get(0).getInternet_service(), internetService);
        setEditextValue(familySourceModels.get(0).getOther_equipment(), otherEquipment);
        setEditextValue(familySourceModels.get(0).getCycle_no(), cycleNo);
        setEditextValue(familySourceModels.get(0).getBike_no(), bikeNo);
        setEditextValue(familySourceModels.get(0).getLight_vehicle_no(), lightVehicleNo);
        setEditextValue(familySourceModels.get(0).getPublic_transportation_no(), publicTransportationNo);
        setEditextValue(familySourceModels.get(0).getPublic_vehicle_no(), publicVehicleNo);

        //spinner
        setSpinnerValue(internalDatabase.getRespectiveValue("house_owner_type", "type", "id", familySourceModels.get(0).getFh_palika_owner()), palikaOwner);
        // Stored ids become displayed text through getRespectiveValue, with type and id swapped
        // from the listeners' calls, and that text is matched against the spinner's entries.
        setSpinnerValue(internalDatabase.getRespectiveValue("house_owner_type", "type", "id", familySourceModels.get(0).getFh_district_owner()), jillaOwner);
        setSpinnerValue(internalDatabase.getRespectiveValue("house_owner_type", "type", "id", familySourceModels.get(0).getFh_capital_owner()), rajdhaniOwner);
        setSpinnerValue(internalDatabase.getRespectiveValue("house_owner_type", "type", "id", familySourceModels.get(0).getFh_other_owner()), otherOwner);
        // propertyStatus is restored after the owner spinners. When its listener sees any text
        // other than "छ", it clears the counts and resets the owners that were just restored.
        setSpinnerValue(internalDatabase.getRespectiveValue("yes_no", "type", "id", familySourceModels.get(0).getFam_house_status()), propertyStatus);
        setSpinnerValue(internalDatabase.getRespectiveValue("location", "type", "id", familySourceModels.get(0).getFh_main()), currentHouse);
        setSpinnerValue(internalDatabase.getRespectiveValue("house_materials", "type", "id", familySourceModels.get(0).getFh_material()), buildingMaterial);
        setSpinnerValue(internalDatabase.getRespectiveValue("house_celing", "type", "id", familySourceModels.get(0).getFh_roof()), roof);
        setSpinnerValue(internalDatabase.getRespectiveValue("house_storied", "type", "id", familySourceModels.get(0).getFh_storey()), storey);
        setSpinnerValue(internalDatabase.getRespectiveValue("electricity_source", "type", "id", familySourceModels.get(0).getFh_light_source()), lightSource);
        setSpinnerValue(internalDatabase.getRespectiveValue("fire_fuel", "type", "id", familySourceModels.get(0).getFh_fuel()), cookingFuel);
        setSpinnerValue(internalDatabase.getRespectiveValue("firewood_source", "type", "id", familySourceModels.get(0).getFh_wood_source()), woodSource);
        setSpinnerValue(internalDatabase.getRespectiveValue("yes_no", "type", "id", familySourceModels.get(0).getSeparate_kitchen()), separateKitchen);
        setSpinnerValue(internalDatabase.getRespectiveValue("lut_stove", "type", "id", familySourceModels.get(0).getMain_stove()), mainChulho);
        // houseCompensated holds text, not an id, so it skips the lookup.
        setSpinnerValue(familySourceModels.get(0).getHouse_compensated(), houseCompensated);



    }

    /**
     * setText also triggers any TextWatcher on the field, which is how restoring a count updates
     * its owner spinner. A null value shows as an empty field.
     */
    public void setEditextValue(String value, EditText editText){
        editText.setText(value);
    }

    /**
     * Selects the first entry equal to value by a linear scan. With no match, or a null value, the
     * selection stays where it was. Example: for entries छान्नुहोस्, A, B and value B, position 2
     * is selected; value Z changes nothing.
     */
    public void setSpinnerValue(String value, Spinner spinner){
        for(int i=0;i<spinner.getCount();i++){
            if(spinner.getItemAtPosition(i).equals(value)){
                spinner.setSelection(i);
                break;
            }
        }
    }


    /**
     * Two-step back handling: the first press shows a toast and sets the count to 1. The second
     * press calls moveTaskToBack, which puts the whole task in the background without finishing
     * this activity, and resets the count.
     */
    @Override
    public void onBackPressed() {
        if (backPressCount == 0) {
            Toast.makeText(this, "पुनः थिच्नुहोस बाहिर जान", Toast.LENGTH_LONG).show();
            backPressCount = 1;
        } else if (backPressCount == 1) {
            // Only this branch resets backPressCount, so the second press acts however long after
            // the first it comes.
            moveTaskToBack(true);
            backPressCount = 0;
        }
    }
}
