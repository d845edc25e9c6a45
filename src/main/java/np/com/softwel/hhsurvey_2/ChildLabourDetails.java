/*
 * Lets a surveyor edit one household's answers on child labour, bad habits, migration and family
 * decisions, and stores them in the external survey database. onCreate reads four intent extras
 * and binds views through init(). It then fills every spinner from an internal lookup table and
 * attaches listeners that turn the chosen label into that table's id and enable or clear the
 * dependent fields. Only after that does setItemValues load the saved row and select the matching
 * entries. The save menu action runs check_validation and then save_details, which updates
 * tbl_child_labour_detail and exports the database. The listeners write the *Id fields and
 * save_details reads them, so those strings are the state shared between input and saving.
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

public class ChildLabourDetails extends AppCompatActivity {

    /**
     * Two database helpers created in init(). internalDb holds the lookup tables that map option
     * ids to the labels shown in spinners; externalDb holds the household survey rows that are
     * read and updated.
     */
    InternalDatabase internalDb;
    ExternalDatabase externalDb;
    /**
     * Single-choice spinners, each filled by loadServerData with a placeholder at position 0
     * followed by the labels of one lookup table.
     */
    Spinner childLabourStatusSpinner, childLabourDoneStatusSpinner,
            badHabbitStatusSpinner, migrationAreaSpinner,
            migrationFromSpinner, migratedSpinner,migrateReasonSpinner,decisionSpinner;
    /**
     * Counts for the two child-labour questions. The listeners enable them only while the matching
     * status spinner shows "छ"; otherwise they are disabled and emptied.
     */
    EditText clMaleText, clFemaleText, cldMaleText, cldFemaleText;
    /**
     * Multi-select list of bad-habit labels. Its items come from loadBadHabbit, and its selection
     * is saved as ids through getItemsIdAsString.
     */
    MultiSpinner badHabbitSpinner;

    /**
     * The activity itself, used as the context for toasts and for the MultiSpinner id/label
     * conversion.
     */
    final Context context=this;

    /**
     * Values received from the intent in onCreate. houseNo selects the row to load and update;
     * orHouseNo names the export; all four are passed on unchanged when returning to MainActivity.
     */
    String orHouseNo,houseNo,uuid;
    String totalMembers;

    /**
     * Current label and lookup id for each spinner. The id strings start empty, are rewritten by
     * the item-selected listeners, and are copied into the row by save_details, so a spinner that
     * never reported a selection saves "".
     */
    String childLabourStatus = "", childLabourDoneStatus = "",
            badHabbitStatus = "",badHabbitValueUnused="",
            migrated="",migrationArea="",migrationFrom="",migrationCause="",decision="",
            childLabourStatusId = "", childLabourDoneStatusId = "",
            badHabbitStatusId = "", migrationIdUnused="",
            migratedId = "", migrationAreaId = "", migrationFromId = "",
            migrationCauseId="", decisionId="";

    /**
     * Backing lists for the spinner adapters. loadServerData and loadBadHabbit clear and refill
     * these same lists, so an adapter built on one of them shows whatever was last loaded into it.
     */
    ArrayList<String> childLabourStatusOptions = new ArrayList<>();
    ArrayList<String> childLabourDoneStatusOptions = new ArrayList<>();
    ArrayList<String> migratedOptions = new ArrayList<>();
    ArrayList<String> migrationAreaOptions = new ArrayList<>();
    ArrayList<String> migrationFromOptions = new ArrayList<>();
    ArrayList<String> migrationReasonOptions = new ArrayList<>();
    ArrayList<String> decisionOptions = new ArrayList<>();
    ArrayList<String> badHabbitStatusOptions = new ArrayList<>();
    ArrayList<String> badHabbitOptions = new ArrayList<>();

    /**
     * Counts back presses for the two-press exit in onBackPressed; it only toggles between 0 and
     * 1.
     */
    int backPressCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_labour_details);

        // Any missing extra gives null here. houseNo must name an existing row, because
        // setItemValues reads element 0 of the query result.
        Intent getIntent = getIntent();
        orHouseNo = getIntent.getStringExtra("or_house_no");
        houseNo = getIntent.getStringExtra("house_no");
        uuid    =   getIntent.getStringExtra("uuid");
        totalMembers = getIntent.getStringExtra("total_members");

        // Must run before the loaders below, because they use internalDb and the spinner fields
        // that init assigns.
        init();

        // All four yes/no spinners share the "yes_no" table but get separate lists, so each
        // adapter owns its own entries.
        childLabourStatusOptions = loadServerData(childLabourStatusOptions, "yes_no", childLabourStatusSpinner);
        childLabourDoneStatusOptions = loadServerData(childLabourDoneStatusOptions, "yes_no", childLabourDoneStatusSpinner);
        badHabbitStatusOptions = loadServerData(badHabbitStatusOptions, "yes_no", badHabbitStatusSpinner);
        // The bad-habit list has no placeholder and leaves out the "छैन" entry, unlike the
        // single-choice spinners above.
        badHabbitOptions = loadBadHabbit(badHabbitOptions, "bad_habbit", badHabbitSpinner);
        migratedOptions = loadServerData(migratedOptions, "yes_no", migratedSpinner);
        migrationAreaOptions = loadServerData(migrationAreaOptions, "migration_location", migrationAreaSpinner);
        migrationFromOptions = loadServerData(migrationFromOptions, "migration_location_type", migrationFromSpinner);
        migrationReasonOptions = loadServerData(migrationReasonOptions, "migration_reasons", migrateReasonSpinner);
        decisionOptions = loadServerData(decisionOptions, "decision", decisionSpinner);

        // Listeners are attached before setItemValues restores the saved answers. Restored
        // selections therefore also go through them, which refills the *Id fields and applies the
        // enable/clear rules to the restored values.
        childLabourStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                childLabourStatus = childLabourStatusSpinner.getSelectedItem().toString().trim();
                // Converts the shown label back to its id in the yes_no table, which is the value
                // that gets stored. For the placeholder label the result is whatever
                // getRespectiveValue returns when no row matches.
                childLabourStatusId = internalDb.getRespectiveValue("yes_no", "id", "type", childLabourStatus);
                // Only the exact label "छ" enables the counts; the placeholder and every other
                // option take the else branch.
                if(childLabourStatus.equals("छ")){
                    clMaleText.setEnabled(true);
                    clFemaleText.setEnabled(true);
                }
                else {
                    // Clearing both text and error means a later save stores empty counts and no
                    // stale error mark stays on a disabled field.
                    clMaleText.setEnabled(false);
                    clMaleText.setText("");
                    clMaleText.setError(null);
                    clFemaleText.setEnabled(false);
                    clFemaleText.setText("");
                    clFemaleText.setError(null);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        childLabourDoneStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                childLabourDoneStatus = childLabourDoneStatusSpinner.getSelectedItem().toString().trim();
                childLabourDoneStatusId = internalDb.getRespectiveValue("yes_no", "id", "type", childLabourDoneStatus);
                if(childLabourDoneStatus.equals("छ")){
                    cldMaleText.setEnabled(true);
                    cldFemaleText.setEnabled(true);
                }
                else {
                    cldMaleText.setEnabled(false);
                    cldMaleText.setText("");
                    cldMaleText.setError(null);
                    cldFemaleText.setEnabled(false);
                    cldFemaleText.setText("");
                    cldFemaleText.setError(null);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        badHabbitStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                badHabbitStatus = badHabbitStatusSpinner.getSelectedItem().toString().trim();
                badHabbitStatusId = internalDb.getRespectiveValue("yes_no", "id", "type", badHabbitStatus);
                // As with the other yes/no listeners, only "छ" opens the multi spinner; any other
                // option disables it and rebuilds its item list through loadBadHabbit.
                if(!badHabbitStatus.equals("छ")){
                    badHabbitSpinner.setEnabled(false);
                    loadBadHabbit(badHabbitOptions, "bad_habbit", badHabbitSpinner);
                }else {
                    badHabbitSpinner.setEnabled(true);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Same yes/no gate as above, but it controls the three migration-detail spinners instead
        // of text fields.
        migratedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                migrated = migratedSpinner.getSelectedItem().toString().trim();
                migratedId = internalDb.getRespectiveValue("yes_no", "id", "type", migrated);
                // Any other answer disables the three spinners and resets them to position 0. This
                // also replaces values that setItemValues restored whenever the restored migrated
                // answer is not "छ".
                if(migrated.equals("छ")){
                    migrationAreaSpinner.setEnabled(true);
                    migrationFromSpinner.setEnabled(true);
                    migrateReasonSpinner.setEnabled(true);
                }else {
                    // The selected view is cast to TextView to clear the error mark that
                    // check_validation may have set on it.
                    migrationAreaSpinner.setEnabled(false);
                    ((TextView)migrationAreaSpinner.getSelectedView()).setError(null);
                    migrationAreaSpinner.setSelection(0);
                    migrationFromSpinner.setEnabled(false);
                    ((TextView)migrationFromSpinner.getSelectedView()).setError(null);
                    migrationFromSpinner.setSelection(0);
                    migrateReasonSpinner.setEnabled(false);
                    ((TextView)migrateReasonSpinner.getSelectedView()).setError(null);
                    migrateReasonSpinner.setSelection(0);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The three migration-detail listeners and the decision listener only record the label and
        // look up its id in the table that was used to fill that spinner.
        migrationAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                migrationArea = migrationAreaSpinner.getSelectedItem().toString().trim();
                migrationAreaId = internalDb.getRespectiveValue("migration_location", "id", "type", migrationArea);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        migrationFromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                migrationFrom = migrationFromSpinner.getSelectedItem().toString().trim();
                migrationFromId = internalDb.getRespectiveValue("migration_location_type", "id", "type", migrationFrom);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        migrateReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                migrationCause = migrateReasonSpinner.getSelectedItem().toString().trim();
                migrationCauseId = internalDb.getRespectiveValue("migration_reasons", "id", "type", migrationCause);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        decisionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                decision = decisionSpinner.getSelectedItem().toString().trim();
                decisionId = internalDb.getRespectiveValue("decision", "id", "type", decision);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Runs after the spinner listeners are attached, so restored text also triggers the
        // watchers.
        textchangeListeners();
        // Restoring comes last, once adapters and listeners exist; setSpinnerValue can only match
        // labels that the adapters already hold.
        setItemValues(houseNo);
    }

    /**
     * Adds a watcher to each of the four count fields that calls Validation.hasText after every
     * edit and ignores the result, so the field is re-checked as the user types or as a listener
     * clears it.
     */
    public void textchangeListeners(){

        clFemaleText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Validation.hasText(clFemaleText);
            }
        });
        clMaleText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Validation.hasText(clMaleText);
            }
        });
        cldFemaleText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Validation.hasText(cldFemaleText);
            }
        });
        cldMaleText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Validation.hasText(cldMaleText);
            }
        });



    }

    public void init() {

        // Both helpers use the application context, so they are not tied to this activity's
        // lifetime.
        internalDb = new InternalDatabase(getApplicationContext());
        externalDb = new ExternalDatabase(getApplicationContext());

        clMaleText = (EditText) findViewById(R.id.et_cl_male);
        clFemaleText = (EditText) findViewById(R.id.et_cl_female);
        cldMaleText = (EditText) findViewById(R.id.et_cl_done_male);
        cldFemaleText = (EditText) findViewById(R.id.et_cl_done_female);
        childLabourStatusSpinner = (Spinner) findViewById(R.id.sp_child_labour_status);
        childLabourDoneStatusSpinner = (Spinner) findViewById(R.id.sp_child_labour_done_status);
        badHabbitStatusSpinner = (Spinner) findViewById(R.id.sp_bad_habbit_status);
        // Cast to the app's MultiSpinner type, which offers setItems, setSelection and the
        // id/label conversion used in this class.
        badHabbitSpinner = (MultiSpinner) findViewById(R.id.sp_bad_habbit);
        migratedSpinner = (Spinner) findViewById(R.id.sp_migrated);
        migrationAreaSpinner = (Spinner) findViewById(R.id.sp_where);
        migrationFromSpinner = (Spinner) findViewById(R.id.sp_where_from);
        migrateReasonSpinner = (Spinner) findViewById(R.id.sp_migrate_reason);
        decisionSpinner = (Spinner) findViewById(R.id.sp_decision);

    }

    /**
     * Fills arr_a with a placeholder followed by the "type" labels of tableName (as returned by
     * getTableDataSorted with "DESC") and binds it to spinner. Example: a table with two rows
     * gives three entries, with the placeholder at position 0 and the rows at positions 1 and 2.
     */
    public ArrayList<String> loadServerData(ArrayList<String> arr_a, final String tableName, final Spinner spinner) {
        ArrayList<ServerDetailModel> arr_serverData = internalDb.getTableDataSorted(tableName, "DESC");

        // If the table is empty, arr_a is left as it was passed in and is not cleared.
        if (arr_serverData.size() > 0) {
            arr_a.clear();

            // Position 0 is the entry that check_validation and the migrated listener treat as
            // "nothing chosen".
            arr_a.add("छान्नुहोस्"); // default spinner value
            for (int i = 0; i < arr_serverData.size(); i++) {
                arr_a.add(arr_serverData.get(i).getType());
            }
        }

        // An empty list gets no adapter, so the spinner keeps any adapter it already had.
        if (arr_a.size() != 0) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arr_a);
            dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
        }
        // The same list object that was passed in is returned, so assigning the result back to the
        // field changes nothing in the reference.
        return arr_a;
    }
    public ArrayList<String> loadMultipleSpinner(ArrayList<String> arr_a, final String tableName, final MultiSpinner multiSpinner) {
        arr_a.clear();

        ArrayList<ServerDetailModel> arr_serverData = internalDb.getTableDataSorted(tableName, "DESC");

        if (arr_serverData.size() > 0) {
            arr_a.clear();

            for (int i = 0; i < arr_serverData.size(); i++) {
                arr_a.add(arr_serverData.get(i).getType());
            }
        }

        multiSpinner.setItems(arr_a);
        return arr_a;
    }
    /**
     * Refills arr_a with the labels of tableName except "छैन" and hands them to the multi spinner.
     * Unlike loadServerData, it always clears the list and always calls setItems, even when the
     * table is empty, which leaves the spinner with no items.
     */
    public ArrayList<String> loadBadHabbit(ArrayList<String> arr_a, final String tableName, final MultiSpinner multiSpinner) {
        arr_a.clear();

        ArrayList<ServerDetailModel> arr_serverData = internalDb.getTableDataSorted(tableName, "DESC");

        if (arr_serverData.size() > 0) {
            arr_a.clear();

            for (int i = 0; i < arr_serverData.size(); i++) {
                String value= arr_serverData.get(i).getType();
                // The label "छैन" is left out, so the multi spinner only offers the remaining
                // options and has no placeholder.
                if(!value.equals("छैन")){

                    arr_a.add(value);
                }
            }
        }

        multiSpinner.setItems(arr_a);
        return arr_a;
    }


    /**
     * Loads the stored row for houseNo and shows it. get(0) throws IndexOutOfBoundsException if no
     * row exists, and rows after the first are ignored.
     */
    public void setItemValues(String houseNo) {

        // Count fields are restored as stored text; a null value leaves the field empty.
        ArrayList<ChildLabourModel> external_data = externalDb.getChildLabourDetails(houseNo);
        setEditextValue(external_data.get(0).getCl_male_no(),clMaleText);
        setEditextValue(external_data.get(0).getCl_female_no(),clFemaleText);
        setEditextValue(external_data.get(0).getCld_male_no(),cldMaleText);
        setEditextValue(external_data.get(0).getCld_female_no(),cldFemaleText);

        // Stored values are ids, so each is turned back into its label through the same lookup
        // table used when saving, and then matched against the spinner entries. An id with no
        // matching label leaves the spinner at its placeholder.
        setSpinnerValue(internalDb.getRespectiveValue("yes_no", "type", "id", external_data.get(0).getChild_labour_status()), childLabourStatusSpinner);
        setSpinnerValue(internalDb.getRespectiveValue("yes_no", "type", "id", external_data.get(0).getChild_labour_done_status()), childLabourDoneStatusSpinner);
        setSpinnerValue(internalDb.getRespectiveValue("yes_no", "type", "id", external_data.get(0).getMigration_within_10()), migratedSpinner);
        setSpinnerValue(internalDb.getRespectiveValue("yes_no", "type", "id", external_data.get(0).getBad_habbit_status()), badHabbitStatusSpinner);
        // Bad habits are stored as one string of ids. When present, getStringFromId turns it into
        // labels for selection; when null, the list is only rebuilt with nothing selected.
        if(external_data.get(0).getBad_habbit() != null){

            setMultiSpinnerValue(external_data.get(0).getBad_habbit(), badHabbitSpinner, "bad_habbit");
        }else{
            loadBadHabbit(badHabbitOptions, "bad_habbit", badHabbitSpinner);

        }
        // Because of the migrated listener, these three restored selections stay only if the
        // restored migrated answer is "छ".
        setSpinnerValue(internalDb.getRespectiveValue("migration_location", "type", "id", external_data.get(0).getMigration_area_type()), migrationAreaSpinner);
        setSpinnerValue(internalDb.getRespectiveValue("migration_location_type", "type", "id", external_data.get(0).getMigration_from()), migrationFromSpinner);
        setSpinnerValue(internalDb.getRespectiveValue("migration_reasons", "type", "id", external_data.get(0).getMigration_cause()), migrateReasonSpinner);
        setSpinnerValue(internalDb.getRespectiveValue("decision", "type", "id", external_data.get(0).getFam_decision()), decisionSpinner);
    }

    public void setEditextValue(String setValue, EditText editText) {

        editText.setText(setValue);

    }

    /**
     * Selects the first entry whose label equals setValue; if there are duplicate labels, later
     * ones are never chosen. When nothing matches, including for a null setValue, the current
     * selection is left unchanged.
     */
    public void setSpinnerValue(String setValue, Spinner spinner) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(setValue)) {

                spinner.setSelection(i);
                break;
            }
        }
    }
    /**
     * Converts the stored id string to labels with getStringFromId, using the lookup table named
     * by tableType, and selects them in the multi spinner.
     */
    public void setMultiSpinnerValue(String setValue, MultiSpinner spinner,String tableType) {

        spinner.setSelection(spinner.getStringFromId(context,tableType,setValue));
    }

    private void exportDB(String folderName) {
        File sd = Environment.getExternalStorageDirectory();
        File data = Environment.getDataDirectory();
        FileChannel source = null;
        FileChannel destination = null;
        File folder = new File(sd + "/" + "DRPC_Survey" + "/" + folderName);

        if (!folder.exists()) {
            folder.mkdirs();
        }

        String fileName = folderName + ".db";

        String currentDBPath = "/data/np.com.softwel.hhsurvey/databases/hhs_external.db";

        File currentDB = new File(data, currentDBPath);

        String backupDBPath = sd + "/" + "DRPC_Survey" + "/" + folderName + "/";
        File backupDB = new File(backupDBPath, fileName);
        try {
            source = new FileInputStream(currentDB).getChannel();
            destination = new FileOutputStream(backupDB).getChannel();
            destination.transferFrom(source, 0, source.size());
            source.close();
            destination.close();
        } catch (IOException e) {
            e.printStackTrace();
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
        // Handle item selection
        switch (item.getItemId()) {
            // Save validates first; nothing is written if any check fails. Either way the item is
            // reported as handled.
            case R.id.action_save:
            {
                if (check_validation()) {
                   save_details();

                }

                return true;
            }
            // Leaving for the main form is allowed only when getTableValueCount reports exactly 1
            // for the child_labour_status column of tbl_child_labour_detail. A count of 0 or more
            // than 1 only shows the "save first" message.
            case R.id.action_return: {
                int count = externalDb.getTableValueCount("tbl_child_labour_detail", "child_labour_status");
                if (count == 1) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(ChildLabourDetails.this);
                    builder.setMessage("के तपाईं फारम मेनुमा जान चाहानुहुन्छ?\nनोट: कृपया कुनै पनि परिवर्तन भएमा सेव(SAVE) गर्नुहोस्।");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The same four extras received in onCreate are passed on, and this
                            // activity is finished so that it is not left on the back stack.
                            Intent i = new Intent(ChildLabourDetails.this, MainActivity.class);
                            i.putExtra("or_house_no", orHouseNo);
                            i.putExtra("house_no", houseNo);
                            i.putExtra("uuid",uuid);
                            i.putExtra("total_members", totalMembers);
                            startActivity(i);
                            finish();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChildLabourDetails.this);
                    builder.setMessage("कृपया पहिला फारम भरेर सेव(SAVE) गर्नुहोस् ।");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                return true;

            }

            default:
                // Other menu items go to the default handling.
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Runs every check instead of stopping at the first failure, so several toasts can show in a
     * row. It returns false if any check failed, and spinners that fail get an empty error set on
     * their selected view.
     */
    public boolean check_validation() {
        boolean valid = true;

            // The count fields are required only when Validation.checkValidSelectedItem returns
            // false for "छ"; when it returns true, this block checks nothing.
            if (Validation.checkValidSelectedItem(childLabourStatusSpinner, "छ")) {
            }else{
                if (!Validation.hasText(clMaleText)) {
                    Toast.makeText(context, "कृपया बालश्रमको संख्या लेख्नु होला ", Toast.LENGTH_SHORT).show();
                    valid = false;
                }
                if (!Validation.hasText(clFemaleText)) {
                    Toast.makeText(context, "कृपया बालश्रमको संख्या लेख्नु होला ", Toast.LENGTH_SHORT).show();
                    valid = false;
                }

            }
            // Called with the placeholder label; a false result is treated as an unanswered status
            // spinner.
            if (!Validation.checkValidSelectedItem(childLabourStatusSpinner, "छान्नुहोस्")) {
                ((TextView) childLabourStatusSpinner.getSelectedView()).setError("");

                Toast.makeText(context, "कृपया बालश्रमको अवस्था छान्नुहोस्", Toast.LENGTH_SHORT).show();
                valid = false;
            }

            // Same rule as the first block, applied to the second yes/no question and its two
            // count fields.
            if (Validation.checkValidSelectedItem(childLabourDoneStatusSpinner, "छ")) {
            }else{
                if (!Validation.hasText(cldMaleText)) {
                    Toast.makeText(context, "कृपया बालश्रमको संख्या लेख्नु होला ", Toast.LENGTH_SHORT).show();
                    valid = false;
                }
                if (!Validation.hasText(cldFemaleText)) {
                    Toast.makeText(context, "कृपया बालश्रमको संख्या लेख्नु होला ", Toast.LENGTH_SHORT).show();
                    valid = false;
                }
            }
            if (!Validation.checkValidSelectedItem(childLabourDoneStatusSpinner, "छान्नुहोस्")) {
                ((TextView) childLabourDoneStatusSpinner.getSelectedView()).setError("");
                Toast.makeText(context, "कृपया बालश्रमिक राखेको अवस्था छान्नुहोस्", Toast.LENGTH_SHORT).show();
                valid = false;
            }

            // When checkValidSelectedItem returns false for "छ", at least one bad habit must be
            // selected in the multi spinner.
            if (Validation.checkValidSelectedItem(badHabbitStatusSpinner, "छ")) {

            }
            else if (badHabbitSpinner.getSelectedStrings().size() == 0) {
                Toast.makeText(context, "कृपया कुन कुन कुलतमा परेको छ छान्नुहोस्", Toast.LENGTH_SHORT).show();
                valid = false;
            }
            // The placeholder checks for the migrated and decision spinners run unconditionally.
            // The three detail spinners are checked only inside the branch below.
            if (!Validation.checkValidSelectedItem(migratedSpinner, "छान्नुहोस्")) {
                ((TextView) migratedSpinner.getSelectedView()).setError("");

                Toast.makeText(context, "कृपया बसाइँ सरीको अवस्था छान्नुहोस्", Toast.LENGTH_SHORT).show();
                valid = false;
            }
            // Detail spinners are validated only when checkValidSelectedItem returns false for "छ"
            // on the migrated spinner, which is the same gate used for the other dependent fields.
            if (!Validation.checkValidSelectedItem(migratedSpinner, "छ")) {
                if (!Validation.checkValidSelectedItem(migrationAreaSpinner, "छान्नुहोस्")) {
                    ((TextView) migrationAreaSpinner.getSelectedView()).setError("");

                    Toast.makeText(context, "कृपया बसाइँ  कता सारीएको  छान्नुहोस्", Toast.LENGTH_SHORT).show();
                    valid = false;
                }
                if (!Validation.checkValidSelectedItem(migrationFromSpinner, "छान्नुहोस्")) {
                    ((TextView) migrationFromSpinner.getSelectedView()).setError("");
                    Toast.makeText(context, "कृपया बसाइँ कता बाट सारीएको  छान्नुहोस्", Toast.LENGTH_SHORT).show();
                    valid = false;
                }
                if (!Validation.checkValidSelectedItem(migrateReasonSpinner, "छान्नुहोस्")) {
                    ((TextView) migrateReasonSpinner.getSelectedView()).setError("");
                    Toast.makeText(context, "कृपया बसाइँ  सर्नुको कारण छान्नुहोस्", Toast.LENGTH_SHORT).show();

                    valid = false;
                }
            }

            // Validation for spinner
            if (!Validation.checkValidSelectedItem(decisionSpinner, "छान्नुहोस्")) {
                ((TextView) decisionSpinner.getSelectedView()).setError("");
                Toast.makeText(context, "परिवारमा महत्वपूर्ण विषयमा कसरी निर्णय गरिन्छ छान्नुहोस्", Toast.LENGTH_SHORT).show();
                valid = false;
            }
        // The caller saves only on true.
        return valid;
    }
    /**
     * Builds the row from the current fields and updates the record for houseNo. It writes ids
     * gathered by the spinner listeners, so their values are whatever the listeners last recorded.
     */
    public void save_details() {

        ChildLabourModel childLabourModel = new ChildLabourModel();
        childLabourModel.setHousenumber(houseNo);
        childLabourModel.setUuid(uuid);

        // Count texts are trimmed. Fields that were disabled by their status listener were
        // emptied, so they are saved as "".
        childLabourModel.setChild_labour_status(childLabourStatusId);
        childLabourModel.setCl_male_no(clMaleText.getText().toString().trim());
        childLabourModel.setCl_female_no(clFemaleText.getText().toString().trim());
        childLabourModel.setChild_labour_done_status(childLabourDoneStatusId);
        childLabourModel.setCld_male_no(cldMaleText.getText().toString().trim());
        childLabourModel.setCld_female_no(cldFemaleText.getText().toString().trim());
        childLabourModel.setBad_habbit_status(badHabbitStatusId);
        // Selected bad-habit labels are turned back into an id string using the "bad_habbit"
        // table, the reverse of what setMultiSpinnerValue does when loading.
        childLabourModel.setBad_habbit(badHabbitSpinner.getItemsIdAsString(getApplicationContext(),"bad_habbit",badHabbitSpinner.getSelectedItemsAsString()));
        childLabourModel.setMigration_within_10(migratedId);
        childLabourModel.setMigration_area_type(migrationAreaId);
        childLabourModel.setMigration_from(migrationFromId);
        childLabourModel.setMigration_cause(migrationCauseId);
        childLabourModel.setFam_decision(decisionId);

        // Keys must match the column names of tbl_child_labour_detail, because updateTableData
        // writes these values into that table.
        ContentValues values = new ContentValues();

        values.put("uuid", childLabourModel.getUuid());
        values.put("house_no", childLabourModel.getHousenumber());
        values.put("child_labour_status", childLabourModel.getChild_labour_status());
        values.put("cl_male_no", childLabourModel.getCl_male_no());
        values.put("cl_female_no", childLabourModel.getCl_female_no());
        values.put("child_labour_done_status", childLabourModel.getChild_labour_done_status());
        values.put("cld_male_no", childLabourModel.getCld_male_no());
        values.put("cld_female_no", childLabourModel.getCld_female_no());
        values.put("bad_habbit_status", childLabourModel.getBad_habbit_status());
        values.put("bad_habbit", childLabourModel.getBad_habbit());
        values.put("migration_within_10", childLabourModel.getMigration_within_10());
        values.put("migration_area_type", childLabourModel.getMigration_area_type());
        values.put("migration_from", childLabourModel.getMigration_from());
        values.put("migration_cause", childLabourModel.getMigration_cause());
        values.put("fam_decision", childLabourModel.getFam_decision());

        // Because of the && short circuit, the export under orHouseNo runs only after a successful
        // update. The success toast needs both calls to return true.
        if (externalDb.updateTableData(values, childLabourModel.getHousenumber(), "tbl_child_labour_detail") && externalDb.exportDB(orHouseNo)) {
            Toast.makeText(context, "Successfully saved", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(context, "Not saved", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onBackPressed() {
        // The first press only warns; the second sends the whole task to the background with
        // moveTaskToBack instead of finishing this activity. The counter is never reset by time,
        // so a second press at any later point counts.
        if (backPressCount == 0) {
            Toast.makeText(this, "पुनः थिच्नुहोस बाहिर जान", Toast.LENGTH_LONG).show();
            backPressCount = 1;
        } else if (backPressCount == 1) {
            moveTaskToBack(true);
            backPressCount = 0;
        }
    }

}
