/*
 * Edits the economic section of one surveyed household: land, farming, crops, livestock, produce,
 * income, expenses, remittance, investment and loans. onCreate reads the household keys from the
 * Intent, binds the views, fills the choice lists from internal lookup tables, and attaches
 * listeners that enable or blank dependent inputs and cache each choice as text and id. It then
 * loads the stored record into the form. The save menu item fills blank land inputs with 0, runs
 * check_validation then check_total, and only then lets save_details update the
 * tbl_economic_detail row for the house number and export the database. Land areas are kept as
 * "ropani/aana" strings with aana under 16.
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

/**
 * One survey screen whose whole form state lives in its fields. The selection listeners write the
 * cached choice strings and ids, and the validation and save methods read them, so nothing is
 * passed between those methods as arguments.
 */
public class EconomicDetails extends AppCompatActivity {
    /**
     * Land inputs come in pairs: the plain field holds whole ropani and the field ending in 2
     * holds the aana part, which must stay below 16. save_details joins each pair as "ropani/aana"
     * and setItemValues splits it back. The remaining fields hold single counts, amounts, profits
     * or names, each saved as trimmed text with no numeric check.
     */
    EditText landMale, landMale2, landFemale, landFemale2, landField, landField2, landGarden, landGarden2,
            landDense, landDense2, landSlope, landSlope2, landForest, landForest2, areaSelfEarned, areaSelfEarned2,
            areaContract, areaContract2, areaRented, areaRented2, areaDense, areaDense2, areaSlope, areaSlope2, areaForest, areaForest2,
            otherLandEarned, otherLandEarned2, otherLandRented, otherLandRented2, irrigationLand,
            dhanProfit, makaiProfit, kodoProfit, gahunProfit, pigeonNo,
            otherBirdName, otherBirdNo, fishPondNo, beekeepingNo,
            milkAmount, gheeAmount, otherDairyAmount, meatAmount, manureAmount,
            urineAmount, woolAmount, eggAmount, fishAmount, honeyAmount, otherAmount,
            agricultureIncome, businessIncome, jobIncome, allowanceIncome, foreignEmploymentIncome, laborIncome,
            rentIncome, investmentIncome, otherIncome, foodExpense, phapharProfit, jauProfit,
            otherCropProfit, oilseedProfit, pulsecropProfit, freshVegProfit, potatoProfit, spicecropProfit,
            fruitProfit, kandamulProfit, otherAgriName, otherAgriProfit, localCowNo, hybridCowNo, localBuffaloNo, hybridBuffaloNo,
            localGoatNo, hybridGoatNo, localSheepNo, hybridSheepNo, localPigNo, hybridPigNo, otherAnimalName, otherAnimalNo, localHenNo, hybridHenNo;

    /**
     * Single-choice lists. Those filled by loadServerData show the placeholder "छान्नुहोस्" at
     * index 0, followed by the table's type texts, and validation treats the placeholder as no
     * answer. propertyStatusSpinner and otherAgriUnitSpinner get no adapter from this class, and
     * their selected text is saved as it is rather than as an id.
     */
    Spinner familyOccupationSpinner, propertyStatusSpinner, otherLandSpinner, selfFarmingSpinner, manureSpinner,
            pesticideSpinner, otherAgriUnitSpinner, selfSustainSpinner, loanSpinner, loanPurposeSpinner;
    /**
     * Multi-select lists. Their selected texts are turned into ids by getItemsIdAsString at save
     * time, and turned back by getStringFromId when the record is loaded.
     */
    MultiSpinner propertyLocationSpinner, selfFarmingProcedureSpinner, remittanceUsageSpinner, famInvestmentSpinner, loanFromSpinner;
    /**
     * Choice cache written only by the selection listeners. Each plain name holds the selected
     * text, and each name ending in Id holds the id looked up for that text in the matching
     * internal table. check_validation compares the texts and save_details stores the ids, so both
     * expect each listener to have fired at least once. propertyStatus is the one choice saved as
     * text.
     */
    String propertyStatus, otherLandStatus, familyOccupation, selfFarmingStatus, manureType, pesticideType,
            selfSustainMonths, loanStatus, loanPurpose, mainOccupationId, otherLandStatusId, selfFarmingStatusId,
            manureId, pesticideId, monthsSelfSustainId, loanStatusId, loanPurposeId;

    EditText clothingExpense, educationExpense, healthExpense, festivalExpense,
            householdExpense, agriculturalExpense, installmentPaymentExpense, otherExpense;

    /**
     * Source of the lookup tables behind the choice lists and of every text-to-id conversion.
     */
    InternalDatabase internalDb;
    /**
     * Holds the household record that setItemValues reads and save_details writes, and performs
     * the export after a successful save.
     */
    ExternalDatabase externalDb;
    /**
     * Activity reference used for toasts and the multi-select id conversions; it is final so the
     * anonymous listeners and dialogs can capture it.
     */
    final Context context = this;
    /**
     * 0 means the next back press only warns; 1 means the next press sends the task to the
     * background. See onBackPressed.
     */
    int backPressCount = 0;

    /**
     * Household keys taken from the launching Intent. houseNo selects the record to load and
     * update, orHouseNo names the export, and all four are handed back to MainActivity on return.
     */
    String uuid = "", houseNo = "", orHouseNo = "", totalMembers = "";
    /**
     * Backing lists for the choice spinners. Each loader clears and refills the list passed to it
     * and returns that same object, so the assignments in onCreate keep each field pointing at its
     * filled list.
     */
    ArrayList<String> mainOccupationTypes = new ArrayList<>();
    ArrayList<String> propertyLocationItems = new ArrayList<>();
    ArrayList<String> otherLandOptions = new ArrayList<>();
    ArrayList<String> selfFarmingOptions = new ArrayList<>();
    ArrayList<String> krishiTechItems = new ArrayList<>();
    ArrayList<String> manureTypes = new ArrayList<>();
    ArrayList<String> pesticideTypes = new ArrayList<>();
    ArrayList<String> unusedOptions = new ArrayList<>();
    ArrayList<String> selfSustainOptions = new ArrayList<>();
    ArrayList<String> loanOptions = new ArrayList<>();
    ArrayList<String> loanFromItems = new ArrayList<>();
    ArrayList<String> loanForOptions = new ArrayList<>();
    ArrayList<String> remittanceUsageItems = new ArrayList<>();
    ArrayList<String> investmentSectorItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before init, because init's findViewById lookups need the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_economic_details);

        // Any extra missing from the Intent leaves its field null instead of the empty string it
        // started with.
        Intent i = getIntent();
        orHouseNo = i.getStringExtra("or_house_no");
        houseNo = i.getStringExtra("house_no");
        uuid = i.getStringExtra("uuid");
        totalMembers = i.getStringExtra("total_members");


        // Must come before the loaders and listeners below, which use internalDb and the spinner
        // fields that init assigns.
        init();

        // Each table's type texts become the items after the placeholder. If a table has no rows,
        // the list is left as it was.
        mainOccupationTypes = loadServerData(mainOccupationTypes, "main_occupation_type", familyOccupationSpinner);
        manureTypes = loadServerData(manureTypes, "manure_type", manureSpinner);
        pesticideTypes = loadServerData(pesticideTypes, "pesticide_type", pesticideSpinner);
        selfSustainOptions = loadServerData(selfSustainOptions, "food_can_last", selfSustainSpinner);
        loanForOptions = loadServerData(loanForOptions, "loan_for", loanPurposeSpinner);
        // The three yes/no spinners read the same table but get separate lists, because every
        // loader call clears the list it is given. One shared list would be reset for all three.
        otherLandOptions = loadServerData(otherLandOptions, "yes_no", otherLandSpinner);
        selfFarmingOptions = loadServerData(selfFarmingOptions, "yes_no", selfFarmingSpinner);
        loanOptions = loadServerData(loanOptions, "yes_no", loanSpinner);

        // No placeholder is added here; an empty multi-select counts as no answer.
        propertyLocationItems = loadMultipleSpinner(propertyLocationItems, "property_location", propertyLocationSpinner);
        krishiTechItems = loadMultipleSpinner(krishiTechItems, "krishi_tech", selfFarmingProcedureSpinner);
        remittanceUsageItems = loadMultipleSpinner(remittanceUsageItems, "remittance_usage", remittanceUsageSpinner);
        investmentSectorItems = loadMultipleSpinner(investmentSectorItems, "investment_sector", famInvestmentSpinner);
        loanFromItems = loadMultipleSpinner(loanFromItems, "loan_from", loanFromSpinner);

        // Land-ownership gate: only the "जग्गा भएको" choice leaves the land pairs and the location
        // list usable, and check_validation and check_total test the same text.
        propertyStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                propertyStatus = propertyStatusSpinner.getSelectedItem().toString().trim();
                // Compares the trimmed display text, so any other wording of the ownership choice
                // leaves every land input disabled.
                if (propertyStatus.equals("जग्गा भएको")) {
                    // Re-enabling does not restore earlier text; values blanked by a previous
                    // non-owning choice stay blank.
                    propertyLocationSpinner.setEnabled(true);

                    landMale.setEnabled(true);
                    landFemale.setEnabled(true);
                    landField.setEnabled(true);
                    landField.setEnabled(true);
                    landGarden.setEnabled(true);
                    landDense.setEnabled(true);
                    landSlope.setEnabled(true);
                    landForest.setEnabled(true);
                    areaSelfEarned.setEnabled(true);
                    areaContract.setEnabled(true);
                    areaRented.setEnabled(true);
                    areaDense.setEnabled(true);
                    areaSlope.setEnabled(true);
                    areaForest.setEnabled(true);

                    landMale2.setEnabled(true);
                    landFemale2.setEnabled(true);
                    landField2.setEnabled(true);
                    landField2.setEnabled(true);
                    landGarden2.setEnabled(true);
                    landDense2.setEnabled(true);
                    landSlope2.setEnabled(true);
                    landForest2.setEnabled(true);
                    areaSelfEarned2.setEnabled(true);
                    areaContract2.setEnabled(true);
                    areaRented2.setEnabled(true);
                    areaDense2.setEnabled(true);
                    areaSlope2.setEnabled(true);
                    areaForest2.setEnabled(true);

                } else {
                    // The location list is disabled and reloaded from its table, so it starts over
                    // from the table's items.
                    propertyLocationSpinner.setEnabled(false);
                    loadMultipleSpinner(propertyLocationItems, "property_location", propertyLocationSpinner);

                    // Blanked inputs become 0 through addZero on save. check_total skips the land
                    // sums unless land is owned, so these zeros are never compared.
                    landMale.setEnabled(false);
                    landMale.setText("");
                    landFemale.setEnabled(false);
                    landFemale.setText("");
                    landField.setEnabled(false);
                    landField.setText("");
                    landGarden.setEnabled(false);
                    landGarden.setText("");
                    landDense.setEnabled(false);
                    landDense.setText("");
                    landSlope.setEnabled(false);
                    landSlope.setText("");
                    landForest.setEnabled(false);
                    landForest.setText("");
                    areaSelfEarned.setEnabled(false);
                    areaSelfEarned.setText("");
                    areaContract.setEnabled(false);
                    areaContract.setText("");
                    areaRented.setEnabled(false);
                    areaRented.setText("");
                    areaDense.setEnabled(false);
                    areaDense.setText("");
                    areaSlope.setEnabled(false);
                    areaSlope.setText("");
                    areaForest.setEnabled(false);
                    areaForest.setText("");

                    landMale2.setEnabled(false);
                    landMale2.setText("");
                    landFemale2.setEnabled(false);
                    landFemale2.setText("");
                    landField2.setEnabled(false);
                    landField2.setText("");
                    landGarden2.setEnabled(false);
                    landGarden2.setText("");
                    landDense2.setEnabled(false);
                    landDense2.setText("");
                    landSlope2.setEnabled(false);
                    landSlope2.setText("");
                    landForest2.setEnabled(false);
                    landForest2.setText("");
                    areaSelfEarned2.setEnabled(false);
                    areaSelfEarned2.setText("");
                    areaContract2.setEnabled(false);
                    areaContract2.setText("");
                    areaRented2.setEnabled(false);
                    areaRented2.setText("");
                    areaDense2.setEnabled(false);
                    areaDense2.setText("");
                    areaSlope2.setEnabled(false);
                    areaSlope2.setText("");
                    areaForest2.setEnabled(false);
                    areaForest2.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Gate for the four other-land inputs. The yes_no id for the chosen text is looked up on
        // every selection, including selections made by setItemValues, so save_details always
        // stores the current answer.
        otherLandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                otherLandStatus = otherLandSpinner.getSelectedItem().toString().trim();
                otherLandStatusId = internalDb.getRespectiveValue("yes_no", "id", "type", otherLandStatus);
                // "छ" is the yes text compared here and in check_validation. Any other text,
                // including the placeholder, disables and clears the four inputs.
                if (otherLandStatus.equals("छ")) {
                    otherLandEarned.setEnabled(true);
                    otherLandEarned2.setEnabled(true);
                    otherLandRented.setEnabled(true);
                    otherLandRented2.setEnabled(true);
                } else {
                    // Cleared inputs are saved as "0/0" once addZero has filled them.
                    otherLandEarned.setEnabled(false);
                    otherLandEarned.setText("");
                    otherLandEarned2.setEnabled(false);
                    otherLandEarned2.setText("");
                    otherLandRented.setEnabled(false);
                    otherLandRented.setText("");
                    otherLandRented2.setEnabled(false);
                    otherLandRented2.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Gate for the technique list, manure, pesticide and irrigated-land inputs.
        // check_validation only demands those answers while this text is "छ".
        selfFarmingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selfFarmingStatus = selfFarmingSpinner.getSelectedItem().toString().trim();
                selfFarmingStatusId = internalDb.getRespectiveValue("yes_no", "id", "type", selfFarmingStatus);
                if (selfFarmingStatus.equals("छ")) {
                    selfFarmingProcedureSpinner.setEnabled(true);
                    manureSpinner.setEnabled(true);
                    pesticideSpinner.setEnabled(true);
                    irrigationLand.setEnabled(true);
                } else {
                    selfFarmingProcedureSpinner.setEnabled(false);
                    loadMultipleSpinner(krishiTechItems, "krishi_tech", selfFarmingProcedureSpinner);

                    manureSpinner.setEnabled(false);
                    ((TextView) manureSpinner.getSelectedView()).setError(null);
                    // Returning to the placeholder lets the manure listener reset manureType to
                    // the placeholder text and look up manureId for it.
                    manureSpinner.setSelection(0);

                    pesticideSpinner.setEnabled(false);
                    ((TextView) pesticideSpinner.getSelectedView()).setError(null);
                    pesticideSpinner.setSelection(0);

                    // Irrigated land is cleared along with being disabled, so a closed gate saves
                    // an empty value here rather than a stale one.
                    irrigationLand.setEnabled(false);
                    irrigationLand.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Gate for the loan-source list and loan purpose. The loan id is cached for save_details
        // on every selection.
        loanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loanStatus = loanSpinner.getSelectedItem().toString().trim();
                loanStatusId = internalDb.getRespectiveValue("yes_no", "id", "type", loanStatus);
                if (loanStatus.equals("छ")) {
                    loanFromSpinner.setEnabled(true);
                    loanPurposeSpinner.setEnabled(true);
                } else {
                    loanFromSpinner.setEnabled(false);
                    loadMultipleSpinner(loanFromItems, "loan_from", loanFromSpinner);

                    loanPurposeSpinner.setEnabled(false);
                    ((TextView) loanPurposeSpinner.getSelectedView()).setError(null);
                    // Back to the placeholder, so the purpose listener recomputes loanPurpose and
                    // loanPurposeId from it.
                    loanPurposeSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only caches text and id. The placeholder is rejected later by check_validation, not
        // here.
        familyOccupationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                familyOccupation = familyOccupationSpinner.getSelectedItem().toString().trim();
                mainOccupationId = internalDb.getRespectiveValue("main_occupation_type", "id", "type", familyOccupation);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // manureType feeds check_validation's placeholder test, and manureId is what gets saved.
        manureSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                manureType = manureSpinner.getSelectedItem().toString().trim();
                manureId = internalDb.getRespectiveValue("manure_type", "id", "type", manureType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Same pattern as manure: the text is validated and the id from pesticide_type is saved.
        pesticideSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                pesticideType = pesticideSpinner.getSelectedItem().toString().trim();
                pesticideId = internalDb.getRespectiveValue("pesticide_type", "id", "type", pesticideType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Months of self-sufficiency are stored only as the id from food_can_last; no validation
        // reads the text.
        selfSustainSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selfSustainMonths = selfSustainSpinner.getSelectedItem().toString().trim();
                monthsSelfSustainId = internalDb.getRespectiveValue("food_can_last", "id", "type", selfSustainMonths);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // loanPurpose is checked against the placeholder only while the loan gate is open, and
        // loanPurposeId is saved.
        loanPurposeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loanPurpose = loanPurposeSpinner.getSelectedItem().toString().trim();
                loanPurposeId = internalDb.getRespectiveValue("loan_for", "id", "type", loanPurpose);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // These watchers only mark aana values of 16 or more as the user types. Blocking the save
        // happens in check_validation.
        textWatchers();

        // Runs last for two reasons. The lists must already hold their items for setSpinnerValue
        // to find a match, and the listeners attached above must be in place to react to the
        // restored selections.
        setItemValues(houseNo);
    }

    //Initialization
    public void init() {
        // Both helpers get the application context, so they do not hold this activity through it.
        internalDb = new InternalDatabase(getApplicationContext());
        externalDb = new ExternalDatabase(getApplicationContext());
        // Each cast must match the view's type in activity_economic_details; a mismatch throws
        // ClassCastException here.
        landMale = (EditText) findViewById(R.id.et_land_male);
        landMale2 = (EditText) findViewById(R.id.et_land_male2);
        landFemale = (EditText) findViewById(R.id.et_land_female);
        landFemale2 = (EditText) findViewById(R.id.et_land_female2);
        landField = (EditText) findViewById(R.id.et_land_field);
        landField2 = (EditText) findViewById(R.id.et_land_field2);
        landGarden = (EditText) findViewById(R.id.et_land_garden);
        landGarden2 = (EditText) findViewById(R.id.et_land_garden2);
        landDense = (EditText) findViewById(R.id.et_land_dense);
        landDense2 = (EditText) findViewById(R.id.et_land_dense2);
        landSlope = (EditText) findViewById(R.id.et_land_slope);
        landSlope2 = (EditText) findViewById(R.id.et_land_slope2);
        landForest = (EditText) findViewById(R.id.et_land_forest);
        landForest2 = (EditText) findViewById(R.id.et_land_forest2);

        areaSelfEarned = (EditText) findViewById(R.id.et_area_self_earned);
        areaSelfEarned2 = (EditText) findViewById(R.id.et_area_self_earned2);
        areaContract = (EditText) findViewById(R.id.et_area_contract);
        areaContract2 = (EditText) findViewById(R.id.et_area_contract2);
        areaRented = (EditText) findViewById(R.id.et_area_rented);
        areaRented2 = (EditText) findViewById(R.id.et_area_rented2);
        areaDense = (EditText) findViewById(R.id.et_area_dense);
        areaDense2 = (EditText) findViewById(R.id.et_area_dense2);
        areaSlope = (EditText) findViewById(R.id.et_area_slope);
        areaSlope2 = (EditText) findViewById(R.id.et_area_slope2);
        areaForest = (EditText) findViewById(R.id.et_area_forest);
        areaForest2 = (EditText) findViewById(R.id.et_area_forest2);

        otherLandEarned = (EditText) findViewById(R.id.et_other_land_earned);
        otherLandEarned2 = (EditText) findViewById(R.id.et_other_land_earned2);
        otherLandRented = (EditText) findViewById(R.id.et_other_land_rented);
        otherLandRented2 = (EditText) findViewById(R.id.et_other_land_rented2);

        irrigationLand = (EditText) findViewById(R.id.et_irrigation_land);

        dhanProfit = (EditText) findViewById(R.id.et_dhaan);
        makaiProfit = (EditText) findViewById(R.id.et_makai);
        kodoProfit = (EditText) findViewById(R.id.et_kodo);
        gahunProfit = (EditText) findViewById(R.id.et_gahun);
        phapharProfit = (EditText) findViewById(R.id.et_phaphar);
        jauProfit = (EditText) findViewById(R.id.et_jau);
        otherCropProfit = (EditText) findViewById(R.id.et_other);

        oilseedProfit = (EditText) findViewById(R.id.et_telhan);
        pulsecropProfit = (EditText) findViewById(R.id.et_dalhan);
        freshVegProfit = (EditText) findViewById(R.id.et_fresh_veg);
        potatoProfit = (EditText) findViewById(R.id.et_potato);
        spicecropProfit = (EditText) findViewById(R.id.et_masalabali);
        fruitProfit = (EditText) findViewById(R.id.et_fruit);
        kandamulProfit = (EditText) findViewById(R.id.et_kandamul);

        otherAgriName = (EditText) findViewById(R.id.et_other_crop_name);
        otherAgriProfit = (EditText) findViewById(R.id.et_other_crop);

        localCowNo = (EditText) findViewById(R.id.et_cow_local);
        hybridCowNo = (EditText) findViewById(R.id.et_cow_hybrid);
        localBuffaloNo = (EditText) findViewById(R.id.et_buffalo_local);
        hybridBuffaloNo = (EditText) findViewById(R.id.et_buffalo_hybrid);
        localGoatNo = (EditText) findViewById(R.id.et_goat_local);
        hybridGoatNo = (EditText) findViewById(R.id.et_goat_hybrid);
        localSheepNo = (EditText) findViewById(R.id.et_sheep_local);
        hybridSheepNo = (EditText) findViewById(R.id.et_sheep_hybrid);
        localPigNo = (EditText) findViewById(R.id.et_pig_local);
        hybridPigNo = (EditText) findViewById(R.id.et_pig_hybrid);
        otherAnimalName = (EditText) findViewById(R.id.et_other_animal_name);
        otherAnimalNo = (EditText) findViewById(R.id.et_other_animal);


        localHenNo = (EditText) findViewById(R.id.et_hen_local);
        hybridHenNo = (EditText) findViewById(R.id.et_hen_hybrid);
        pigeonNo = (EditText) findViewById(R.id.et_pigeon_no);

        otherBirdName = (EditText) findViewById(R.id.et_other_bird_name);
        otherBirdNo = (EditText) findViewById(R.id.et_other_bird);
        fishPondNo = (EditText) findViewById(R.id.et_fish);
        beekeepingNo = (EditText) findViewById(R.id.et_bee);

        milkAmount = (EditText) findViewById(R.id.et_milk_amount);
        gheeAmount = (EditText) findViewById(R.id.et_ghee_amount);
        otherDairyAmount = (EditText) findViewById(R.id.et_other_milk_product_amount);

        meatAmount = (EditText) findViewById(R.id.et_meat_amount);
        manureAmount = (EditText) findViewById(R.id.et_manure_amount);
        urineAmount = (EditText) findViewById(R.id.et_urine_amount);
        woolAmount = (EditText) findViewById(R.id.et_wool_amount);
        eggAmount = (EditText) findViewById(R.id.et_egg_amount);
        fishAmount = (EditText) findViewById(R.id.et_fish_amount);
        honeyAmount = (EditText) findViewById(R.id.et_honey_amount);
        otherAmount = (EditText) findViewById(R.id.et_other_amount);

        agricultureIncome = (EditText) findViewById(R.id.et_agriculture_income);
        businessIncome = (EditText) findViewById(R.id.et_business_income);
        jobIncome = (EditText) findViewById(R.id.et_job_income);
        allowanceIncome = (EditText) findViewById(R.id.et_allowance_income);
        foreignEmploymentIncome = (EditText) findViewById(R.id.et_foreign_employment_income);
        laborIncome = (EditText) findViewById(R.id.et_labor_income);
        rentIncome = (EditText) findViewById(R.id.et_rent_income);
        investmentIncome = (EditText) findViewById(R.id.et_investment_income);
        otherIncome = (EditText) findViewById(R.id.et_other_income);

        foodExpense = (EditText) findViewById(R.id.et_food_expense);
        clothingExpense = (EditText) findViewById(R.id.et_clothing_expense);
        educationExpense = (EditText) findViewById(R.id.et_education_expense);
        healthExpense = (EditText) findViewById(R.id.et_health_expense);
        festivalExpense = (EditText) findViewById(R.id.et_festival_expense);
        householdExpense = (EditText) findViewById(R.id.et_household_expense);
        agriculturalExpense = (EditText) findViewById(R.id.et_agricultural_expense);
        installmentPaymentExpense = (EditText) findViewById(R.id.et_installment_payment_expense);
        otherExpense = (EditText) findViewById(R.id.et_other_expense);

        familyOccupationSpinner = (Spinner) findViewById(R.id.sp_fam_occupation);
        propertyStatusSpinner = (Spinner) findViewById(R.id.sp_property_status);
        otherLandSpinner = (Spinner) findViewById(R.id.sp_other_land);
        selfFarmingSpinner = (Spinner) findViewById(R.id.sp_self_farming);
        manureSpinner = (Spinner) findViewById(R.id.sp_manure);
        pesticideSpinner = (Spinner) findViewById(R.id.sp_pesticide);
        otherAgriUnitSpinner = (Spinner) findViewById(R.id.sp_other_crop_unit);
        selfSustainSpinner = (Spinner) findViewById(R.id.sp_self_sustain);
        loanSpinner = (Spinner) findViewById(R.id.sp_loan);
        loanPurposeSpinner = (Spinner) findViewById(R.id.sp_loan_purpose);

        // These five ids must be MultiSpinner views in the layout for the casts to succeed.
        propertyLocationSpinner = (MultiSpinner) findViewById(R.id.sp_property_location);
        selfFarmingProcedureSpinner = (MultiSpinner) findViewById(R.id.sp_self_farming_procedure);
        remittanceUsageSpinner = (MultiSpinner) findViewById(R.id.sp_remittance_usage);
        famInvestmentSpinner = (MultiSpinner) findViewById(R.id.sp_fam_investment);
        loanFromSpinner = (MultiSpinner) findViewById(R.id.sp_loan_from);
    }

    //Aana fields must stay below 16
    public void textWatchers() {
        // The same fifteen aana inputs are filled by addZero and checked by isAanaBelow16 in
        // check_validation. A new land pair has to be added to all three lists.
        addTextWatchers(landMale2);
        addTextWatchers(landFemale2);
        addTextWatchers(landField2);
        addTextWatchers(landGarden2);
        addTextWatchers(landDense2);
        addTextWatchers(landSlope2);
        addTextWatchers(landForest2);
        addTextWatchers(areaSelfEarned2);
        addTextWatchers(areaContract2);
        addTextWatchers(areaRented2);
        addTextWatchers(areaDense2);
        addTextWatchers(areaSlope2);
        addTextWatchers(areaForest2);
        addTextWatchers(otherLandEarned2);
        addTextWatchers(otherLandRented2);
    }

    /**
     * Attaches a watcher that marks the given field whenever its whole text is 16 or more. It
     * reads the field itself rather than the change arguments, so each edit rechecks the full
     * value.
     */
    public void addTextWatchers(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String aanaText = editText.getText().toString().trim();
                if (aanaText != null && !aanaText.equals("")) {
                    // Integer.valueOf needs digits only; any other text, or a number beyond int
                    // range, throws NumberFormatException.
                    int aana = Integer.valueOf(aanaText);
                    // Example: "15" stays unmarked, while "16" or "20" gets the error mark. The
                    // typed value itself is kept either way.
                    if (aana >= 16) {
                        editText.setError("आना १६ भन्दा कम हुनुपर्छ");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //To set 0 value
    public void addZero(EditText v) {
        // Blank text, after trimming, becomes "0". This lets check_total parse every land input
        // and lets check_validation's other-land test compare against "0".
        if (v.getText().toString().trim().equals(""))
            v.setText("0");
    }

    //To check that an aana value is below 16
    public boolean isAanaBelow16(EditText aanaField) {
        // Empty text passes as true. A value of 16 or more marks the field and returns false
        // without changing its text.
        boolean flag = true;
        String aanaText = aanaField.getText().toString().trim();
        if (aanaText != null && !aanaText.equals("")) {
            int aana = Integer.valueOf(aanaText);
            if (aana >= 16) {
                aanaField.setError("आना १६ भन्दा कम हुनुपर्छ");
                flag = false;
            }
        }
        return flag;
    }

    //To load spinner
    public ArrayList<String> loadServerData(ArrayList<String> items, String tableName, Spinner spinner) {
        // Starts the list with the placeholder, then adds each row's type in row order. Example: a
        // table with two rows gives three items, placeholder first.
        ArrayList<ServerDetailModel> serverDataModels = internalDb.getTableData(tableName);
        // With no rows, the list passed in is returned unchanged, possibly holding items from an
        // earlier call.
        if (serverDataModels.size() > 0) {
            items.clear();
            items.add("छान्नुहोस्");
            for (int i = 0; i < serverDataModels.size(); i++) {
                items.add(serverDataModels.get(i).getType());
            }
        }

        // An empty list gives the spinner no adapter at all, so it shows nothing to choose.
        if (items.size() != 0) {
            // A new adapter is built on every call, and setting it moves the selection back to the
            // first item.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EconomicDetails.this, android.R.layout.simple_spinner_item, items);
            dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
        }
        return items;
    }

    //To load multiple spinner
    public ArrayList<String> loadMultipleSpinner(ArrayList<String> items, String tableName, MultiSpinner multipleSpinner) {
        // Reads the same kind of table as loadServerData but adds no placeholder. setItems is
        // called even when the list is empty.
        ArrayList<ServerDetailModel> serverDataModels = internalDb.getTableData(tableName);
        if (serverDataModels.size() > 0) {
            items.clear();
            for (int i = 0; i < serverDataModels.size(); i++) {
                items.add(serverDataModels.get(i).getType());
            }
        }
        multipleSpinner.setItems(items);
        return items;
    }

    //Load data from database
    public void setItemValues(String houseNo) {
        // Expects at least one row for houseNo, since get(0) throws IndexOutOfBoundsException on
        // an empty result. Only the first row is used.
        ArrayList<EconomicModel> economicModels = externalDb.getEconomicDetails(houseNo);
        // Splits "ropani/aana": "3/5" puts 3 in landMale and 5 in landMale2. String.split drops
        // trailing empty parts, so "3/" yields a single element and separated[1] throws.
        // save_details writes a non-empty aana after addZero.
        if (economicModels.get(0).getMale_property_area() != null) {
            String[] separated = economicModels.get(0).getMale_property_area().split("/");
            if (separated != null) {
                if (separated[0] != null)
                    setEditextValue(separated[0], landMale);
                if (separated[1] != null)
                    setEditextValue(separated[1], landMale2);
            }
        }
        if (economicModels.get(0).getFemale_property_area() != null) {
            String[] separated = economicModels.get(0).getFemale_property_area().split("/");
            if (separated != null) {
                if (separated[0] != null)
                    setEditextValue(separated[0], landFemale);
                if (separated[1] != null)
                    setEditextValue(separated[1], landFemale2);
            }
        }
        if (economicModels.get(0).getField_land() != null) {
            String[] separated = economicModels.get(0).getField_land().split("/");
            if (separated != null) {
                if (separated[0] != null)
                    setEditextValue(separated[0], landField);
                if (separated[1] != null)
                    setEditextValue(separated[1], landField2);
            }
        }
        if (economicModels.get(0).getGardening_land() != null) {
            String[] separated = economicModels.get(0).getGardening_land().split("/");
            if (separated != null) {
                if (separated[0] != null)
                    setEditextValue(separated[0], landGarden);
                if (separated[1] != null)
                    setEditextValue(separated[1], landGarden2);
            }
        }
        if (economicModels.get(0).getDense_land() != null) {
            String[] separated = economicModels.get(0).getDense_land().split("/");
            if (separated != null) {
                if (separated[0] != null)
                    setEditextValue(separated[0], landDense);
                if (separated[1] != null)
                    setEditextValue(separated[1], landDense2);
            }
        }
        if (economicModels.get(0).getSlope_land() != null) {
            String[] separated = economicModels.get(0).getSlope_land().split("/");
            if (separated != null) {
                if (separated[0] != null)
                    setEditextValue(separated[0], landSlope);
                if (separated[1] != null)
                    setEditextValue(separated[1], landSlope2);
            }
        }
        if (economicModels.get(0).getForest_land() != null) {
            String[] separated = economicModels.get(0).getForest_land().split("/");
            if (separated != null) {
                if (separated[0] != null)
                    setEditextValue(separated[0], landForest);
                if (separated[1] != null)
                    setEditextValue(separated[1], landForest2);
            }
        }
        // The six area pairs from here on are the ones check_total adds into its second comparison
        // sum.
        if (economicModels.get(0).getSelf_earned_area() != null) {
            String[] separated = economicModels.get(0).getSelf_earned_area().split("/");
            if (separated != null) {
                if (separated[0] != null)
                    setEditextValue(separated[0], areaSelfEarned);
                if (separated[1] != null)
                    setEditextValue(separated[1], areaSelfEarned2);
            }
        }
        if (economicModels.get(0).getContract_area() != null) {
            String[] separated = economicModels.get(0).getContract_area().split("/");
            if (separated != null) {
                if (separated[0] != null)
                    setEditextValue(separated[0], areaContract);
                if (separated[1] != null)
                    setEditextValue(separated[1], areaContract2);
            }
        }
        if (economicModels.get(0).getRented_area() != null) {
            String[] separated = economicModels.get(0).getRented_area().split("/");
            if (separated != null) {
                if (separated[0] != null)
                    setEditextValue(separated[0], areaRented);
                if (separated[1] != null)
                    setEditextValue(separated[1], areaRented2);
            }
        }
        if (economicModels.get(0).getDense_area() != null) {
            String[] separated = economicModels.get(0).getDense_area().split("/");
            if (separated != null) {
                if (separated[0] != null)
                    setEditextValue(separated[0], areaDense);
                if (separated[1] != null)
                    setEditextValue(separated[1], areaDense2);
            }
        }
        if (economicModels.get(0).getSlope_barrier_area() != null) {
            String[] separated = economicModels.get(0).getSlope_barrier_area().split("/");
            if (separated != null) {
                if (separated[0] != null)
                    setEditextValue(separated[0], areaSlope);
                if (separated[1] != null)
                    setEditextValue(separated[1], areaSlope2);
            }
        }
        if (economicModels.get(0).getPrivate_forest_area() != null) {
            String[] separated = economicModels.get(0).getPrivate_forest_area().split("/");
            if (separated != null) {
                if (separated[0] != null)
                    setEditextValue(separated[0], areaForest);
                if (separated[1] != null)
                    setEditextValue(separated[1], areaForest2);
            }
        }
        // The other-land pairs are restored the same way but take no part in check_total.
        if (economicModels.get(0).getOther_land_earned() != null) {
            String[] separated = economicModels.get(0).getOther_land_earned().split("/");
            if (separated != null) {
                if (separated[0] != null)
                    setEditextValue(separated[0], otherLandEarned);
                if (separated[1] != null)
                    setEditextValue(separated[1], otherLandEarned2);
            }
        }
        if (economicModels.get(0).getOther_land_rented() != null) {
            String[] separated = economicModels.get(0).getOther_land_rented().split("/");
            if (separated != null) {
                if (separated[0] != null)
                    setEditextValue(separated[0], otherLandRented);
                if (separated[1] != null)
                    setEditextValue(separated[1], otherLandRented2);
            }
        }

        // Plain values are copied straight in; a null from a getter shows as an empty field.
        setEditextValue(economicModels.get(0).getIrrigation_land(), irrigationLand);
        setEditextValue(economicModels.get(0).getDhan_profit(), dhanProfit);
        setEditextValue(economicModels.get(0).getMakai_profit(), makaiProfit);
        setEditextValue(economicModels.get(0).getKodo_profit(), kodoProfit);
        setEditextValue(economicModels.get(0).getGahun_profit(), gahunProfit);
        setEditextValue(economicModels.get(0).getPhaphar_profit(), phapharProfit);
        setEditextValue(economicModels.get(0).getJau_profit(), jauProfit);
        setEditextValue(economicModels.get(0).getOther_crop_profit(), otherCropProfit);
        setEditextValue(economicModels.get(0).getOilseed_profit(), oilseedProfit);
        setEditextValue(economicModels.get(0).getPulsecrop_profit(), pulsecropProfit);
        setEditextValue(economicModels.get(0).getFresh_veg_profit(), freshVegProfit);
        setEditextValue(economicModels.get(0).getAlu_profit(), potatoProfit);
        setEditextValue(economicModels.get(0).getSpicecrop_profit(), spicecropProfit);
        setEditextValue(economicModels.get(0).getFruit_profit(), fruitProfit);
        setEditextValue(economicModels.get(0).getKandamul_profit(), kandamulProfit);
        setEditextValue(economicModels.get(0).getOther_agri_name(), otherAgriName);
        setEditextValue(economicModels.get(0).getOther_agri_profit(), otherAgriProfit);
        setEditextValue(economicModels.get(0).getLocal_cow_no(), localCowNo);
        setEditextValue(economicModels.get(0).getHybrid_cow_no(), hybridCowNo);
        setEditextValue(economicModels.get(0).getLocal_buffalo_no(), localBuffaloNo);
        setEditextValue(economicModels.get(0).getHybrid_buffalo_no(), hybridBuffaloNo);
        setEditextValue(economicModels.get(0).getLocal_goat_no(), localGoatNo);
        setEditextValue(economicModels.get(0).getHybrid_goat_no(), hybridGoatNo);
        setEditextValue(economicModels.get(0).getLocal_sheep_no(), localSheepNo);
        setEditextValue(economicModels.get(0).getHybrid_sheep_no(), hybridSheepNo);
        setEditextValue(economicModels.get(0).getLocal_pig_no(), localPigNo);
        setEditextValue(economicModels.get(0).getHybrid_pig_no(), hybridPigNo);
        setEditextValue(economicModels.get(0).getOther_animal(), otherAnimalName);
        setEditextValue(economicModels.get(0).getOther_animal_no(), otherAnimalNo);
        setEditextValue(economicModels.get(0).getLocal_hen_no(), localHenNo);
        setEditextValue(economicModels.get(0).getHybrid_hen_no(), hybridHenNo);
        setEditextValue(economicModels.get(0).getPigeon_no(), pigeonNo);
        setEditextValue(economicModels.get(0).getOther_bird(), otherBirdName);
        setEditextValue(economicModels.get(0).getOther_bird_no(), otherBirdNo);
        setEditextValue(economicModels.get(0).getFish_pond_no(), fishPondNo);
        setEditextValue(economicModels.get(0).getBeekeeping_no(), beekeepingNo);
        setEditextValue(economicModels.get(0).getMilk_amt(), milkAmount);
        setEditextValue(economicModels.get(0).getGhee_amt(), gheeAmount);
        setEditextValue(economicModels.get(0).getOther_dairy_amt(), otherDairyAmount);
        setEditextValue(economicModels.get(0).getMeat_amt(), meatAmount);
        setEditextValue(economicModels.get(0).getManure_amt(), manureAmount);
        setEditextValue(economicModels.get(0).getUrine_amt(), urineAmount);
        setEditextValue(economicModels.get(0).getWool_amt(), woolAmount);
        setEditextValue(economicModels.get(0).getEgg_amt(), eggAmount);
        setEditextValue(economicModels.get(0).getFish_amt(), fishAmount);
        setEditextValue(economicModels.get(0).getHoney_amt(), honeyAmount);
        setEditextValue(economicModels.get(0).getOther_amt(), otherAmount);
        setEditextValue(economicModels.get(0).getAgriculture_income(), agricultureIncome);
        setEditextValue(economicModels.get(0).getBusiness_income(), businessIncome);
        setEditextValue(economicModels.get(0).getAllowance_income(), allowanceIncome);
        setEditextValue(economicModels.get(0).getJob_income(), jobIncome);
        setEditextValue(economicModels.get(0).getForeign_employment_income(), foreignEmploymentIncome);
        setEditextValue(economicModels.get(0).getLabor_income(), laborIncome);
        setEditextValue(economicModels.get(0).getRent_income(), rentIncome);
        setEditextValue(economicModels.get(0).getInvestment_income(), investmentIncome);
        setEditextValue(economicModels.get(0).getOther_income(), otherIncome);
        setEditextValue(economicModels.get(0).getFood_expense(), foodExpense);
        setEditextValue(economicModels.get(0).getClothing_expense(), clothingExpense);
        setEditextValue(economicModels.get(0).getEducation_expense(), educationExpense);
        setEditextValue(economicModels.get(0).getHealth_expense(), healthExpense);
        setEditextValue(economicModels.get(0).getFestival_expense(), festivalExpense);
        setEditextValue(economicModels.get(0).getHousehold_expense(), householdExpense);
        setEditextValue(economicModels.get(0).getAgricultural_expense(), agriculturalExpense);
        setEditextValue(economicModels.get(0).getInstallment_payment_expense(), installmentPaymentExpense);
        setEditextValue(economicModels.get(0).getOther_expense(), otherExpense);

        // Stored ids are turned back into display text by passing the columns in the reverse order
        // to the listeners' lookups. The text is then matched against the spinner's items.
        setSpinnerValue(internalDb.getRespectiveValue("main_occupation_type", "type", "id", economicModels.get(0).getFam_main_occupation()), familyOccupationSpinner);
        // Property status is stored as text, so it is matched as it is, with no lookup.
        setSpinnerValue(economicModels.get(0).getProperty_status(), propertyStatusSpinner);
        setSpinnerValue(internalDb.getRespectiveValue("yes_no", "type", "id", economicModels.get(0).getOther_land_status()), otherLandSpinner);
        setSpinnerValue(internalDb.getRespectiveValue("yes_no", "type", "id", economicModels.get(0).getSelf_farming_status()), selfFarmingSpinner);
        setSpinnerValue(economicModels.get(0).getOther_agri_unit(), otherAgriUnitSpinner);
        setSpinnerValue(internalDb.getRespectiveValue("food_can_last", "type", "id", economicModels.get(0).getMonths_self_sustainable()), selfSustainSpinner);
        setSpinnerValue(internalDb.getRespectiveValue("yes_no", "type", "id", economicModels.get(0).getLoan_status()), loanSpinner);
        setSpinnerValue(internalDb.getRespectiveValue("loan_for", "type", "id", economicModels.get(0).getLoan_purpose()), loanPurposeSpinner);
        setSpinnerValue(internalDb.getRespectiveValue("manure_type", "type", "id", economicModels.get(0).getManure_used()), manureSpinner);
        setSpinnerValue(internalDb.getRespectiveValue("pesticide_type", "type", "id", economicModels.get(0).getPesticides_used()), pesticideSpinner);

        // A stored id list is turned into the matching selection. With no stored ids, the list is
        // loaded afresh from its table instead.
        if (economicModels.get(0).getLoan_from() != null) {
            setMultiSpinnerValue(economicModels.get(0).getLoan_from(), loanFromSpinner, "loan_from");
        } else {
            loadMultipleSpinner(loanFromItems, "loan_from", loanFromSpinner);
        }
        if (economicModels.get(0).getRemittance_usage() != null) {
            setMultiSpinnerValue(economicModels.get(0).getRemittance_usage(), remittanceUsageSpinner, "remittance_usage");
        } else {
            loadMultipleSpinner(remittanceUsageItems, "remittance_usage", remittanceUsageSpinner);
        }
        if (economicModels.get(0).getFam_investment() != null) {
            setMultiSpinnerValue(economicModels.get(0).getFam_investment(), famInvestmentSpinner, "investment_sector");
        } else {
            loadMultipleSpinner(investmentSectorItems, "investment_sector", famInvestmentSpinner);
        }
        if (economicModels.get(0).getSelf_farming_procedure() != null) {
            setMultiSpinnerValue(economicModels.get(0).getSelf_farming_procedure(), selfFarmingProcedureSpinner, "krishi_tech");
        } else {
            loadMultipleSpinner(krishiTechItems, "krishi_tech", selfFarmingProcedureSpinner);
        }
        if (economicModels.get(0).getProperty_location() != null) {
            setMultiSpinnerValue(economicModels.get(0).getProperty_location(), propertyLocationSpinner, "property_location");
        } else {
            loadMultipleSpinner(propertyLocationItems, "property_location", propertyLocationSpinner);
        }

    }

    /**
     * TextView.setText treats null as empty text, which is why the getter results above need no
     * null check.
     */
    public void setEditextValue(String value, EditText editText) {
        editText.setText(value);
    }

    /**
     * Searches the items in order and selects the first one whose text equals value. With no
     * match, including a null value, the selection stays as it was, which after loading is the
     * item at index 0. Example: "B" among [placeholder, A, B] selects index 2.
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
     * The stored comma-free id list is converted to item text through the named table, then handed
     * to the MultiSpinner as its selection.
     */
    public void setMultiSpinnerValue(String ids, MultiSpinner multiSpinner, String tableName) {
        multiSpinner.setSelection(multiSpinner.getStringFromId(context, tableName, ids));

    }

    //For validation
    public boolean check_validation() {
        // Checks run in a fixed order, and most stop at the first failure with a single toast. The
        // aana checks are the exception: all of them run, so every bad aana field is marked before
        // the remaining checks.
        boolean flag = true;
        // The placeholder still selected means no main occupation was chosen.
        if (!Validation.checkValidSelectedItem(familyOccupationSpinner, "छान्नुहोस्")) {
            flag = false;
            TextView errorText = (TextView) familyOccupationSpinner.getSelectedView();
            // An empty error string shows the error icon on the selected row without text; the
            // toast carries the message.
            errorText.setError("");
            Toast.makeText(context, "कृपया परिवार को मुख्य पेशा छान्नुहोस्", Toast.LENGTH_SHORT).show();
            return flag;
        }

        // Owning land requires at least one location. propertyStatus is set only by the property
        // listener.
        if (propertyStatus.equals("जग्गा भएको") && propertyLocationSpinner.getSelectedItemsAsString().trim().equals("")) {
            flag = false;
            Toast.makeText(context, "कृपया कहाँ कहाँ जग्गा छ छान्नुहोस्", Toast.LENGTH_SHORT).show();
            return flag;
        }

        // Relies on addZero having run, since blank text would not equal "0". All four parts being
        // "0" means a yes answer with no area given. A single non-zero part, such as rented "0/4",
        // passes.
        if (otherLandStatus.equals("छ")) {
            if (otherLandEarned.getText().toString().trim().equals("0") && otherLandEarned2.getText().toString().trim().equals("0") &&
                    otherLandRented.getText().toString().trim().equals("0") && otherLandRented2.getText().toString().trim().equals("0")) {
                flag = false;
                Toast.makeText(context, "अरुको जग्गा कमाएको वा भाडामा लिएको(रोपनी/आना) लेख्नुहोस्", Toast.LENGTH_SHORT).show();
                return flag;
            }
        }

        //For validations
        boolean value = isAanaBelow16(landMale2);
        // The call sits before && value so it runs for every field even after an earlier failure.
        // With the operands swapped, short-circuiting would stop marking the later fields.
        value = isAanaBelow16(landFemale2) && value;
        value = isAanaBelow16(landField2) && value;
        value = isAanaBelow16(landGarden2) && value;
        value = isAanaBelow16(landDense2) && value;
        value = isAanaBelow16(landSlope2) && value;
        value = isAanaBelow16(landForest2) && value;
        value = isAanaBelow16(areaSelfEarned2) && value;
        value = isAanaBelow16(areaContract2) && value;
        value = isAanaBelow16(areaRented2) && value;
        value = isAanaBelow16(areaDense2) && value;
        value = isAanaBelow16(areaSlope2) && value;
        value = isAanaBelow16(areaForest2) && value;
        value = isAanaBelow16(otherLandEarned2) && value;
        value = isAanaBelow16(otherLandRented2) && value;

        // Also reached when an aana check has failed; these checks may then return false with
        // their own toast.
        if (selfFarmingStatus.equals("छ")) {
            if (selfFarmingProcedureSpinner.getSelectedItemsAsString().trim().equals("")) {
                value = false;
                Toast.makeText(this, "कस्ता प्रविधि तथा औजारहरु प्रयोग गरिएको छ छान्नुहोस्", Toast.LENGTH_SHORT).show();
                return value;
            }
            // The placeholder in manureType means no manure type was chosen. The listener sets
            // that text again whenever the gate closes.
            if (manureType.equals("छान्नुहोस्")) {
                value = false;
                TextView errorText = (TextView) manureSpinner.getSelectedView();
                errorText.setError("");
                Toast.makeText(this, "कस्तो मल प्रयोग गर्नुभएको छ छान्नुहोस्", Toast.LENGTH_SHORT).show();
                return value;
            }
            if (pesticideType.equals("छान्नुहोस्")) {
                value = false;
                TextView errorText = (TextView) pesticideSpinner.getSelectedView();
                errorText.setError("");
                Toast.makeText(this, "कस्तो कीटनाशक औषधिहरु प्रयोग गर्नुभएको छ छान्नुहोस्", Toast.LENGTH_SHORT).show();
                return value;
            }
        }
        // With a loan, both at least one source and a purpose are required.
        if (loanStatus.equals("छ")) {
            if (loanFromSpinner.getSelectedItemsAsString().trim().equals("")) {
                value = false;
                Toast.makeText(this, "कताबाट ऋण/सापटी लिएको छ छान्नुहोस्", Toast.LENGTH_SHORT).show();
                return value;
            }
            if (loanPurpose.equals("छान्नुहोस्")) {
                value = false;
                TextView errorText = (TextView) loanPurposeSpinner.getSelectedView();
                errorText.setError("");
                Toast.makeText(this, "ऋण कुन उद्देश्यका लागि लिनु भएको छान्नुहोस्", Toast.LENGTH_SHORT).show();
                return value;
            }
        }

        // A false result here can only come from the aana checks, which have already marked their
        // fields and shown no toast.
        return value;
    }

    //For land check
    public boolean check_total() {
        // Only checked when land is owned. Every land input must parse as an int; addZero ensures
        // this for blanks, and Integer.parseInt throws on any other non-digit text.
        boolean flag = true;
        if (propertyStatus.equals("जग्गा भएको")) {
            // Male plus female ownership must equal the sum by land type (rp) and the sum by use
            // (rozgar). 16 aana make 1 ropani, so each aana sum is carried into its ropani sum
            // before the whole units, then the aana left over, are compared. Example: male 1/8 +
            // female 0/8 = 2/0 passes against field 2/0 and self-earned 2/0.
            int lm = Integer.parseInt(landMale.getText().toString()) + Integer.parseInt(landFemale.getText().toString());
            // Sums the aana of both owners; the carry into whole ropani happens after all three
            // sums are built.
            int lm2 = Integer.parseInt(landMale2.getText().toString()) + Integer.parseInt(landFemale2.getText().toString());
            int rp = Integer.parseInt(landField.getText().toString()) + Integer.parseInt(landGarden.getText().toString()) + Integer.parseInt(landDense.getText().toString())
                    + Integer.parseInt(landSlope.getText().toString()) + Integer.parseInt(landForest.getText().toString());
            int rp2 = Integer.parseInt(landField2.getText().toString()) + Integer.parseInt(landGarden2.getText().toString()) + Integer.parseInt(landDense2.getText().toString())
                    + Integer.parseInt(landSlope2.getText().toString()) + Integer.parseInt(landForest2.getText().toString());
            // The use-by-area sum covers six pairs, one more than the land-type sum, and all three
            // totals must match.
            int rozgar = Integer.parseInt(areaSelfEarned.getText().toString()) + Integer.parseInt(areaContract.getText().toString()) + Integer.parseInt(areaRented.getText().toString())
                    + Integer.parseInt(areaDense.getText().toString()) + Integer.parseInt(areaSlope.getText().toString()) + Integer.parseInt(areaForest.getText().toString());
            int rozgar2 = Integer.parseInt(areaSelfEarned2.getText().toString()) + Integer.parseInt(areaContract2.getText().toString()) + Integer.parseInt(areaRented2.getText().toString())
                    + Integer.parseInt(areaDense2.getText().toString()) + Integer.parseInt(areaSlope2.getText().toString()) + Integer.parseInt(areaForest2.getText().toString());
            // Example: aana 10 + 9 = 19, so 19 / 16 adds 1 ropani and 19 % 16 leaves 3 aana.
            lm += lm2 / 16;
            lm2 %= 16;
            rp += rp2 / 16;
            rp2 %= 16;
            rozgar += rozgar2 / 16;
            rozgar2 %= 16;

            // When every sum is zero, nothing was entered and the zero-area toast is shown
            // instead.
            if (lm != 0 || rp != 0 || rozgar != 0 || lm2 != 0 || rp2 != 0 || rozgar2 != 0) {
                // Whole ropani are compared first, so a ropani mismatch hides any aana mismatch.
                // Example: owners 3/4, types 3/5, uses 3/4 give ropani 3, 3, 3 but aana 4, 5, 4,
                // so the aana toast appears.
                if (!(lm == rp && rp == rozgar)) {
                    flag = false;
                    Toast.makeText(context, "रोपनीको क्षत्रफल गलत छ", Toast.LENGTH_SHORT).show();
                } else if (!(lm2 == rp2 && rp2 == rozgar2)) {
                    flag = false;
                    Toast.makeText(context, "आनाको क्षत्र\u095eल गलत छ", Toast.LENGTH_SHORT).show();
                }
            } else {
                flag = false;
                Toast.makeText(context, "रोपनी र आनाको क्षत्रफल शून्य (0) छ", Toast.LENGTH_LONG).show();
            }
        }
        return flag;
    }

    //To save values to database
    public void save_details() {
        // Builds an EconomicModel from the form and the cached ids, copies it field by field into
        // ContentValues keyed by column name, then updates the household's row.
        EconomicModel economicModel = new EconomicModel();
        economicModel.uuid = uuid;
        economicModel.houseNo = houseNo;
        economicModel.famMainOccupation = mainOccupationId;
        economicModel.propertyStatus = propertyStatus;
        // Selected location texts are converted to their ids from property_location before saving.
        economicModel.propertyLocation = propertyLocationSpinner.getItemsIdAsString(getApplicationContext(), "property_location", propertyLocationSpinner.getSelectedItemsAsString());
        // Example: landMale "2" and landMale2 "7" give "2/7", the form setItemValues splits back
        // into the pair.
        economicModel.malePropertyArea = landMale.getText().toString().trim() + "/" + landMale2.getText().toString().trim();
        economicModel.femalePropertyArea = landFemale.getText().toString().trim() + "/" + landFemale2.getText().toString().trim();
        economicModel.fieldLand = landField.getText().toString().trim() + "/" + landField2.getText().toString().trim();
        economicModel.gardeningLand = landGarden.getText().toString().trim() + "/" + landGarden2.getText().toString().trim();
        economicModel.denseLand = landDense.getText().toString().trim() + "/" + landDense2.getText().toString().trim();
        economicModel.slopeLand = landSlope.getText().toString().trim() + "/" + landSlope2.getText().toString().trim();
        economicModel.forestLand = landForest.getText().toString().trim() + "/" + landForest2.getText().toString().trim();
        economicModel.selfEarnedArea = areaSelfEarned.getText().toString().trim() + "/" + areaSelfEarned2.getText().toString().trim();
        economicModel.contractArea = areaContract.getText().toString().trim() + "/" + areaContract2.getText().toString().trim();
        economicModel.rentedArea = areaRented.getText().toString().trim() + "/" + areaRented2.getText().toString().trim();
        economicModel.denseArea = areaDense.getText().toString().trim() + "/" + areaDense2.getText().toString().trim();
        economicModel.slopeBarrierArea = areaSlope.getText().toString().trim() + "/" + areaSlope2.getText().toString().trim();
        economicModel.privateForestArea = areaForest.getText().toString().trim() + "/" + areaForest2.getText().toString().trim();
        // Yes/no answers are saved as the ids cached by the listeners, not as text.
        economicModel.otherLandStatus = otherLandStatusId;
        economicModel.otherLandEarned = otherLandEarned.getText().toString().trim() + "/" + otherLandEarned2.getText().toString().trim();
        economicModel.otherLandRented = otherLandRented.getText().toString().trim() + "/" + otherLandRented2.getText().toString().trim();
        economicModel.selfFarmingStatus = selfFarmingStatusId;
        economicModel.selfFarmingProcedure = selfFarmingProcedureSpinner.getItemsIdAsString(getApplicationContext(), "krishi_tech", selfFarmingProcedureSpinner.getSelectedItemsAsString());
        economicModel.manureUsed = manureId;
        economicModel.pesticidesUsed = pesticideId;
        economicModel.irrigationLand = irrigationLand.getText().toString().trim();
        economicModel.dhanProfit = dhanProfit.getText().toString().trim();
        economicModel.makaiProfit = makaiProfit.getText().toString().trim();
        economicModel.kodoProfit = kodoProfit.getText().toString().trim();
        economicModel.gahunProfit = gahunProfit.getText().toString().trim();
        economicModel.phapharProfit = phapharProfit.getText().toString().trim();
        economicModel.jauProfit = jauProfit.getText().toString().trim();
        economicModel.otherCropProfit = otherCropProfit.getText().toString().trim();
        economicModel.oilseedProfit = oilseedProfit.getText().toString().trim();
        economicModel.pulsecropProfit = pulsecropProfit.getText().toString().trim();
        economicModel.freshVegProfit = freshVegProfit.getText().toString().trim();
        economicModel.aluProfit = potatoProfit.getText().toString().trim();
        economicModel.spicecropProfit = spicecropProfit.getText().toString().trim();
        economicModel.fruitProfit = fruitProfit.getText().toString().trim();
        economicModel.kandamulProfit = kandamulProfit.getText().toString().trim();
        economicModel.otherAgriName = otherAgriName.getText().toString().trim();
        economicModel.otherAgriProfit = otherAgriProfit.getText().toString().trim();
        // The unit is saved as its selected text; getSelectedItem would return null if this
        // spinner had no items.
        economicModel.otherAgriUnit = otherAgriUnitSpinner.getSelectedItem().toString().trim();
        economicModel.localCowNo = localCowNo.getText().toString().trim();
        economicModel.hybridCowNo = hybridCowNo.getText().toString().trim();
        economicModel.localBuffaloNo = localBuffaloNo.getText().toString().trim();
        economicModel.hybridBuffaloNo = hybridBuffaloNo.getText().toString().trim();
        economicModel.localGoatNo = localGoatNo.getText().toString().trim();
        economicModel.hybridGoatNo = hybridGoatNo.getText().toString().trim();
        economicModel.localSheepNo = localSheepNo.getText().toString().trim();
        economicModel.hybridSheepNo = hybridSheepNo.getText().toString().trim();
        economicModel.localPigNo = localPigNo.getText().toString().trim();
        economicModel.hybridPigNo = hybridPigNo.getText().toString().trim();
        economicModel.otherAnimal = otherAnimalName.getText().toString().trim();
        economicModel.otherAnimalNo = otherAnimalNo.getText().toString().trim();
        economicModel.localHenNo = localHenNo.getText().toString().trim();
        economicModel.hybridHenNo = hybridHenNo.getText().toString().trim();
        economicModel.pigeonNo = pigeonNo.getText().toString().trim();
        economicModel.fishPondNo = fishPondNo.getText().toString().trim();
        economicModel.beekeepingNo = beekeepingNo.getText().toString().trim();
        economicModel.otherBird = otherBirdName.getText().toString().trim();
        economicModel.otherBirdNo = otherBirdNo.getText().toString().trim();
        economicModel.milkAmt = milkAmount.getText().toString().trim();
        economicModel.gheeAmt = gheeAmount.getText().toString().trim();
        economicModel.otherDairyAmt = otherDairyAmount.getText().toString().trim();
        economicModel.meatAmt = meatAmount.getText().toString().trim();
        economicModel.manureAmt = manureAmount.getText().toString().trim();
        economicModel.urineAmt = urineAmount.getText().toString().trim();
        economicModel.woolAmt = woolAmount.getText().toString().trim();
        economicModel.eggAmt = eggAmount.getText().toString().trim();
        economicModel.fishAmt = fishAmount.getText().toString().trim();
        economicModel.honeyAmt = honeyAmount.getText().toString().trim();
        economicModel.otherAmt = otherAmount.getText().toString().trim();
        economicModel.agricultureIncome = agricultureIncome.getText().toString().trim();
        economicModel.businessIncome = businessIncome.getText().toString().trim();
        economicModel.jobIncome = jobIncome.getText().toString().trim();
        economicModel.allowanceIncome = allowanceIncome.getText().toString().trim();
        economicModel.foreignEmploymentIncome = foreignEmploymentIncome.getText().toString().trim();
        economicModel.laborIncome = laborIncome.getText().toString().trim();
        economicModel.rentIncome = rentIncome.getText().toString().trim();
        economicModel.investmentIncome = investmentIncome.getText().toString().trim();
        economicModel.otherIncome = otherIncome.getText().toString().trim();
        economicModel.foodExpense = foodExpense.getText().toString().trim();
        economicModel.clothingExpense = clothingExpense.getText().toString().trim();
        economicModel.educationExpense = educationExpense.getText().toString().trim();
        economicModel.healthExpense = healthExpense.getText().toString().trim();
        economicModel.festivalExpense = festivalExpense.getText().toString().trim();
        economicModel.householdExpense = householdExpense.getText().toString().trim();
        economicModel.agriculturalExpense = agriculturalExpense.getText().toString().trim();
        economicModel.installmentPaymentExpense = installmentPaymentExpense.getText().toString().trim();
        economicModel.otherExpense = otherExpense.getText().toString().trim();

        //For multispinners
        economicModel.remittanceUsage = remittanceUsageSpinner.getItemsIdAsString(getApplicationContext(), "remittance_usage", remittanceUsageSpinner.getSelectedItemsAsString());
        economicModel.famInvestment = famInvestmentSpinner.getItemsIdAsString(getApplicationContext(), "investment_sector", famInvestmentSpinner.getSelectedItemsAsString());

        economicModel.monthsSelfSustainable = monthsSelfSustainId;
        economicModel.loanStatus = loanStatusId;
        economicModel.loanFrom = loanFromSpinner.getItemsIdAsString(getApplicationContext(), "loan_from", loanFromSpinner.getSelectedItemsAsString());
        economicModel.monthsSelfSustainable = monthsSelfSustainId;
        economicModel.loanPurpose = loanPurposeId;

        // Each key names a column of tbl_economic_detail and must match it exactly.
        ContentValues cv = new ContentValues();
        cv.put("uuid", economicModel.uuid);
        cv.put("house_no", economicModel.houseNo);
        cv.put("fam_main_occupation", economicModel.famMainOccupation);
        cv.put("property_status", economicModel.propertyStatus);
        cv.put("property_location", economicModel.propertyLocation);
        cv.put("male_property_area", economicModel.malePropertyArea);
        cv.put("female_property_area", economicModel.femalePropertyArea);
        cv.put("field_land", economicModel.fieldLand);
        cv.put("gardening_land", economicModel.gardeningLand);
        cv.put("dense_land", economicModel.denseLand);
        cv.put("slope_land", economicModel.slopeLand);
        cv.put("forest_land", economicModel.forestLand);
        cv.put("self_earned_area", economicModel.selfEarnedArea);
        cv.put("contract_area", economicModel.contractArea);
        cv.put("rented_area", economicModel.rentedArea);
        cv.put("dense_area", economicModel.denseArea);
        cv.put("slope_barrier_area", economicModel.slopeBarrierArea);
        cv.put("private_forest_area", economicModel.privateForestArea);
        cv.put("other_land_status", economicModel.otherLandStatus);
        cv.put("other_land_earned", economicModel.otherLandEarned);
        cv.put("other_land_rented", economicModel.otherLandRented);
        cv.put("self_farming_status", economicModel.selfFarmingStatus);
        cv.put("self_farming_procedure", economicModel.selfFarmingProcedure);
        cv.put("manure_used", economicModel.manureUsed);
        cv.put("pesticides_used", economicModel.pesticidesUsed);
        cv.put("irrigation_land", economicModel.irrigationLand);
        cv.put("dhan_profit", economicModel.dhanProfit);
        cv.put("makai_profit", economicModel.makaiProfit);
        cv.put("kodo_profit", economicModel.kodoProfit);
        cv.put("gahun_profit", economicModel.gahunProfit);
        cv.put("phaphar_profit", economicModel.phapharProfit);
        cv.put("jau_profit", economicModel.jauProfit);
        cv.put("other_crop_profit", economicModel.otherCropProfit);
        cv.put("oilseed_profit", economicModel.oilseedProfit);
        cv.put("pulsecrop_profit", economicModel.pulsecropProfit);
        cv.put("fresh_veg_profit", economicModel.freshVegProfit);
        cv.put("alu_profit", economicModel.aluProfit);
        cv.put("spicecrop_profit", economicModel.spicecropProfit);
        cv.put("fruit_profit", economicModel.fruitProfit);
        cv.put("kandamul_profit", economicModel.kandamulProfit);
        cv.put("other_agri_name", economicModel.otherAgriName);
        cv.put("other_agri_profit", economicModel.otherAgriProfit);
        cv.put("other_agri_unit", economicModel.otherAgriUnit);
        cv.put("local_cow_no", economicModel.localCowNo);
        cv.put("hybrid_cow_no", economicModel.hybridCowNo);
        cv.put("local_buffalo_no", economicModel.localBuffaloNo);
        cv.put("hybrid_buffalo_no", economicModel.hybridBuffaloNo);
        cv.put("local_goat_no", economicModel.localGoatNo);
        cv.put("hybrid_goat_no", economicModel.hybridGoatNo);
        cv.put("local_sheep_no", economicModel.localSheepNo);
        cv.put("hybrid_sheep_no", economicModel.hybridSheepNo);
        cv.put("local_pig_no", economicModel.localPigNo);
        cv.put("hybrid_pig_no", economicModel.hybridPigNo);
        cv.put("other_animal", economicModel.otherAnimal);
        cv.put("other_animal_no", economicModel.otherAnimalNo);
        cv.put("local_hen_no", economicModel.localHenNo);
        cv.put("hybrid_hen_no", economicModel.hybridHenNo);
        cv.put("pigeon_no", economicModel.pigeonNo);
        cv.put("fish_pond_no", economicModel.fishPondNo);
        cv.put("beekeeping_no", economicModel.beekeepingNo);
        cv.put("other_bird", economicModel.otherBird);
        cv.put("other_bird_no", economicModel.otherBirdNo);
        cv.put("milk_amt", economicModel.milkAmt);
        cv.put("ghee_amt", economicModel.gheeAmt);
        cv.put("other_dairy_amt", economicModel.otherDairyAmt);
        cv.put("meat_amt", economicModel.meatAmt);
        cv.put("manure_amt", economicModel.manureAmt);
        cv.put("urine_amt", economicModel.urineAmt);
        cv.put("wool_amt", economicModel.woolAmt);
        cv.put("egg_amt", economicModel.eggAmt);
        cv.put("fish_amt", economicModel.fishAmt);
        cv.put("honey_amt", economicModel.honeyAmt);
        cv.put("other_amt", economicModel.otherAmt);
        cv.put("agriculture_income", economicModel.agricultureIncome);
        cv.put("business_income", economicModel.businessIncome);
        cv.put("job_income", economicModel.jobIncome);
        cv.put("allowance_income", economicModel.allowanceIncome);
        cv.put("foreign_employment_income", economicModel.foreignEmploymentIncome);
        cv.put("labor_income", economicModel.laborIncome);
        cv.put("rent_income", economicModel.rentIncome);
        cv.put("investment_income", economicModel.investmentIncome);
        cv.put("other_income", economicModel.otherIncome);

        cv.put("food_expense", economicModel.foodExpense);
        cv.put("clothing_expense", economicModel.clothingExpense);
        cv.put("education_expense", economicModel.educationExpense);
        cv.put("health_expense", economicModel.healthExpense);
        cv.put("festival_expense", economicModel.festivalExpense);
        cv.put("household_expense", economicModel.householdExpense);
        cv.put("agricultural_expense", economicModel.agriculturalExpense);
        cv.put("installment_payment_expense", economicModel.installmentPaymentExpense);
        cv.put("other_expense", economicModel.otherExpense);
        cv.put("remittance_usage", economicModel.remittanceUsage);
        cv.put("fam_investment", economicModel.famInvestment);

        cv.put("months_self_sustainable", economicModel.monthsSelfSustainable);
        cv.put("loan_status", economicModel.loanStatus);
        cv.put("loan_from", economicModel.loanFrom);
        cv.put("loan_purpose", economicModel.loanPurpose);

        // houseNo selects the row to update. Because && short-circuits, exportDB runs only after a
        // successful update, and the success toast needs both.
        boolean saved = externalDb.updateTableData(cv, economicModel.houseNo, "tbl_economic_detail");
        // The export is named by orHouseNo rather than houseNo.
        if (saved && externalDb.exportDB(orHouseNo)) {
            Toast.makeText(context, "Successfully saved", Toast.LENGTH_LONG).show();
        } else
            Toast.makeText(context, "Not saved", Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds the return and save actions from menu_economy_details to the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_economy_details, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_return:
                // Going back to the form menu is allowed only when this count equals 1; otherwise
                // a dialog asks the user to save first.
                if (externalDb.getTableValueCount("tbl_economic_detail", "fam_main_occupation") != 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("कृपया पहिला फारम भरेर सेव(SAVE) गर्नुहोस् ।");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("के तपाईं फारम मेनुमा जान चाहानुहुन्छ?\nनोट: कृपया कुनै पनि परिवर्तन भएमा सेव(SAVE) गर्नुहोस्।");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Hands the four household keys back so MainActivity opens the same
                            // household. finish removes this screen from the back stack.
                            Intent formMenuActivity = new Intent(EconomicDetails.this, MainActivity.class);
                            formMenuActivity.putExtra("house_no", houseNo);
                            formMenuActivity.putExtra("or_house_no", orHouseNo);
                            formMenuActivity.putExtra("uuid", uuid);
                            formMenuActivity.putExtra("total_members", totalMembers);
                            startActivity(formMenuActivity);
                            finish();
                        }
                    });
                    // Cancel only closes the dialog, leaving the form and its unsaved edits as
                    // they are.
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                return true;

            case R.id.action_save:
                // Blank land inputs become "0" before validation, since check_total parses every
                // one and check_validation's other-land test compares with "0". The zeros stay in
                // the fields even if validation then fails.
                addZero(landMale2);
                addZero(landFemale2);
                addZero(landField2);
                addZero(landGarden2);
                addZero(landDense2);
                addZero(landSlope2);
                addZero(landForest2);
                addZero(areaSelfEarned2);
                addZero(areaContract2);
                addZero(areaRented2);
                addZero(areaDense2);
                addZero(areaSlope2);
                addZero(areaForest2);
                addZero(otherLandEarned2);
                addZero(otherLandRented2);

                addZero(landMale);
                addZero(landFemale);
                addZero(landField);
                addZero(landGarden);
                addZero(landDense);
                addZero(landSlope);
                addZero(landForest);
                addZero(areaSelfEarned);
                addZero(areaContract);
                addZero(areaRented);
                addZero(areaDense);
                addZero(areaSlope);
                addZero(areaForest);
                addZero(otherLandEarned);
                addZero(otherLandRented);

                // check_total runs only after check_validation passes, so at most one set of
                // messages appears. save_details requires both to pass.
                if (check_validation() && check_total())
                    save_details();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //Export database
    private void exportDB(String id) {
        // Copies the database file from the app data directory to DRPC_Survey/<id>/<id>.db on
        // external storage.
        File sd = Environment.getExternalStorageDirectory();
        File data = Environment.getDataDirectory();
        FileChannel source = null;
        FileChannel destination = null;
        String currentDBPath = "/data/np.com.softwel.hhsurvey/databases/hhs_external.db";
        File folder = new File(Environment.getExternalStorageDirectory() + "/DRPC_Survey/" + id);
        // mkdirs also creates DRPC_Survey when it is absent.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String backupDBPath = id + ".db";
        File currentDB = new File(data, currentDBPath);
        File backupDB = new File(sd, "/DRPC_Survey/" + id + "/" + backupDBPath);
        try {
            source = new FileInputStream(currentDB).getChannel();
            destination = new FileOutputStream(backupDB).getChannel();
            // transferFrom copies source.size() bytes starting at position 0. An IOException
            // anywhere is only printed, and the method returns normally.
            destination.transferFrom(source, 0, source.size());
            source.close();
            destination.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only warns and arms the counter. The second moves the task to the
        // background without finishing the activity, and disarms the counter. The armed state has
        // no time limit.
        if (backPressCount == 0) {
            Toast.makeText(this, "पुनः थिच्नुहोस बाहिर जान", Toast.LENGTH_LONG).show();
            backPressCount = 1;
        } else if (backPressCount == 1) {
            moveTaskToBack(true);
            backPressCount = 0;
        }
    }
}
