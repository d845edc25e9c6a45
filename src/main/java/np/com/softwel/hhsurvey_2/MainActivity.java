/*
 * Serves as the hub screen for one household survey. It reads the household identifiers from the
 * launching intent and makes sure placeholder rows exist for that house in the member table and in
 * five section tables. It turns each section card green once that section's table holds values,
 * and each card opens its section screen with the same extras. The Home menu item is blocked until
 * every section passes those same checks. Return reopens the family introduction in edit mode, and
 * back must be pressed twice to send the app to the background.
 */
package np.com.softwel.hhsurvey_2;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {

    /**
     * Created in init(), so every database use in onCreate must come after the init() call.
     */
    ExternalDatabase database;

    CardView memberDetailsCard, childLabourCard, familySourceCard, waterSanitationCard, economicCard, safetyCard;
    /**
     * Household identifiers are copied from the launching intent and forwarded unchanged to every
     * screen opened from here; totalMembers arrives as a string and is parsed wherever it is
     * compared.
     */
    String houseNo = "", orHouseNo = "", uuid = "", totalMembers = "";
    /**
     * Read before the placeholder member rows are inserted, and passed on plus one as the
     * "member_count" extra.
     */
    int memberCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Intent intent = getIntent();
        orHouseNo = intent.getStringExtra("or_house_no");
        houseNo = intent.getStringExtra("house_no");
        uuid = intent.getStringExtra("uuid");
        totalMembers = intent.getStringExtra("total_members");

        // Must run before anything else below: it creates the database helper and binds the cards,
        // and it also parses totalMembers, so a null or non-numeric extra fails here with
        // NumberFormatException.
        init();

        // Get total members of respective household and total cursor count from member table
        memberCount = database.getRowCount("tbl_member_detail");//Total member count from member table

        int totalMemInFamily = Integer.valueOf(totalMembers);//total member in family introduction

        // If member count in family introduction page and table is different then insert data in table
        if (database.getRowCountFromValue("tbl_member_detail", "house_no", houseNo) != totalMemInFamily) {
            // Member ids are built as houseNo_index, e.g. house "12" with 3 members gives "12_1",
            // "12_2" and "12_3"; each is inserted only if that exact id is not already stored, so
            // reopening the screen never duplicates members.
            for (int i = 1; i <= totalMemInFamily; i++) {
                ContentValues values = new ContentValues();

                values.put("uuid", uuid);
                values.put("house_no", houseNo);
                values.put("member_id", houseNo + "_" + i);

                if (database.getRowCountFromValue("tbl_member_detail", "member_id", houseNo + "_" + i) == 0)
                    database.insertDataInTable(values, "tbl_member_detail");

            }
        }
        // Insert initial data in child labour table
        if (database.getRowCountFromValue("tbl_child_labour_detail", "house_no", houseNo) == 0) {
            ContentValues values = new ContentValues();
            values.put("uuid", uuid);
            values.put("house_no", houseNo);
            database.insertDataInTable(values, "tbl_child_labour_detail");
        }

        // Insert initial data in family source table
        if (database.getRowCountFromValue("tbl_family_source_detail", "house_no", houseNo) == 0) {
            ContentValues values = new ContentValues();
            values.put("uuid", uuid);
            values.put("house_no", houseNo);
            database.insertDataInTable(values, "tbl_family_source_detail");
        }

        // Insert initial data in water sanitation table
        if (database.getRowCountFromValue("tbl_water_sanitation_detail", "house_no", houseNo) == 0) {
            ContentValues values = new ContentValues();
            values.put("uuid", uuid);
            values.put("house_no", houseNo);
            database.insertDataInTable(values, "tbl_water_sanitation_detail");
        }

        // Insert initial data in economic table
        if (database.getRowCountFromValue("tbl_economic_detail", "house_no", houseNo) == 0) {
            ContentValues values = new ContentValues();
            values.put("uuid", uuid);
            values.put("house_no", houseNo);
            database.insertDataInTable(values, "tbl_economic_detail");
        }

        // Insert initial data in safety table
        if (database.getRowCountFromValue("tbl_safety_detail", "house_no", houseNo) == 0) {
            ContentValues values = new ContentValues();
            values.put("uuid", uuid);
            values.put("house_no", houseNo);
            database.insertDataInTable(values, "tbl_safety_detail");
        }


        // Every card forwards the same household extras and then calls finish(), so this screen
        // leaves the back stack and coming back to it needs a new launch carrying these extras.
        memberDetailsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MemberDetails.class);
                intent.putExtra("or_house_no", orHouseNo);
                intent.putExtra("house_no", houseNo);
                intent.putExtra("uuid", uuid);
                intent.putExtra("total_members", totalMembers);
                // The value passed is the member-table count read before the seed rows were
                // inserted, plus one, as a string.
                intent.putExtra("member_count", String.valueOf(memberCount + 1));
                startActivity(intent);
                finish();
            }
        });

        childLabourCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ChildLabourDetails.class);
                intent.putExtra("or_house_no", orHouseNo);
                intent.putExtra("house_no", houseNo);
                intent.putExtra("uuid", uuid);
                intent.putExtra("total_members", totalMembers);
                startActivity(intent);
                finish();
            }
        });

        familySourceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, FamilySourceDetails.class);
                intent.putExtra("or_house_no", orHouseNo);
                intent.putExtra("house_no", houseNo);
                intent.putExtra("uuid", uuid);
                intent.putExtra("total_members", totalMembers);
                startActivity(intent);
                finish();
            }
        });

        waterSanitationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, WaterSanitationDetails.class);
                intent.putExtra("or_house_no", orHouseNo);
                intent.putExtra("house_no", houseNo);
                intent.putExtra("uuid", uuid);
                intent.putExtra("total_members", totalMembers);
                startActivity(intent);
                finish();
            }
        });

        economicCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, EconomicDetails.class);
                intent.putExtra("or_house_no", orHouseNo);
                intent.putExtra("house_no", houseNo);
                intent.putExtra("uuid", uuid);
                intent.putExtra("total_members", totalMembers);
                startActivity(intent);
                finish();
            }
        });

        safetyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SafetyDetails.class);
                intent.putExtra("or_house_no", orHouseNo);
                intent.putExtra("house_no", houseNo);
                intent.putExtra("uuid", uuid);
                intent.putExtra("total_members", totalMembers);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Binds the views and colours each card from the count getTableValueCount returns for one
     * chosen column per table; none of these calls takes the house number.
     */
    public void init() {
        database = new ExternalDatabase(getApplicationContext());

        memberDetailsCard = findViewById(R.id.cv_member_details);
        childLabourCard = findViewById(R.id.cv_child_labour_details);
        familySourceCard = findViewById(R.id.cv_family_source_details);
        waterSanitationCard = findViewById(R.id.cv_water_details);
        economicCard = findViewById(R.id.cv_economic_details);
        safetyCard = findViewById(R.id.cv_safety_details);

        int memberValCount = database.getTableValueCount("tbl_member_detail", "name");
        int childValCount = database.getTableValueCount("tbl_child_labour_detail", "migration_within_10");
        int familyValCount = database.getTableValueCount("tbl_family_source_detail", "fam_house_status");
        int waterValCount = database.getTableValueCount("tbl_water_sanitation_detail", "main_water_source");
        int econValCount = database.getTableValueCount("tbl_economic_detail", "fam_main_occupation");
        int safetyValCount = database.getTableValueCount("tbl_safety_detail", "property_insurance_status");


        // If saved value count is equal to total member then change member details card color to green
        if (memberValCount == Integer.valueOf(totalMembers))
            memberDetailsCard.setCardBackgroundColor(getResources().getColor(R.color.green));

        // Every other section turns green as soon as its column count is above zero.
        if (childValCount > 0)
            childLabourCard.setCardBackgroundColor(getResources().getColor(R.color.green));
        if (familyValCount > 0)
            familySourceCard.setCardBackgroundColor(getResources().getColor(R.color.green));
        if (waterValCount > 0)
            waterSanitationCard.setCardBackgroundColor(getResources().getColor(R.color.green));
        if (econValCount > 0)
            economicCard.setCardBackgroundColor(getResources().getColor(R.color.green));
        if (safetyValCount > 0)
            safetyCard.setCardBackgroundColor(getResources().getColor(R.color.green));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Re-reads the same six counts as init() and applies the same thresholds, so Home is
        // allowed exactly when all six cards would be green.
        if (id == R.id.action_home) {// Check all entry and if empty stop data saving

            int memberValCount = database.getTableValueCount("tbl_member_detail", "name");
            int childValCount = database.getTableValueCount("tbl_child_labour_detail", "migration_within_10");
            int familyValCount = database.getTableValueCount("tbl_family_source_detail", "fam_house_status");
            int waterValCount = database.getTableValueCount("tbl_water_sanitation_detail", "main_water_source");
            int econValCount = database.getTableValueCount("tbl_economic_detail", "fam_main_occupation");
            int safetyValCount = database.getTableValueCount("tbl_safety_detail", "property_insurance_status");


            if (memberValCount == Integer.valueOf(totalMembers) && childValCount != 0 && familyValCount != 0 &&
                    waterValCount != 0 && econValCount != 0 && safetyValCount != 0) {
                Intent intent = new Intent(MainActivity.this, Home.class);
                startActivity(intent);
                finish();
            } else {
                // Shows a Nepali prompt in a dialog and stays on this screen.
                alertMessage("कृपया पहिला सबै फारमहरु भर्नुहोस्");
            }
            return true;

        } else if (id == R.id.action_return) {

            // Sends the original house number under the "house_no" key together with edit = 1, and
            // closes this screen.
            Intent intent = new Intent(this, FamilyIntroduction.class);
            intent.putExtra("house_no", orHouseNo);
            intent.putExtra("edit", 1);
            startActivity(intent);
            finish();

        }

        // The Return branch falls through to here, so its result is whatever the superclass
        // returns.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a one-button dialog with the given message; OK only dismisses it.
     */
    private void alertMessage(String msg) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(msg);
        alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertBuilder.show();
    }

    /**
     * Holds 0 until the first back press arms it; the armed state has no time limit, so any later
     * back press counts as the second one.
     */
    int backPressCount = 0;

    @Override
    public void onBackPressed() {

        // The first press only shows a Nepali toast; the second moves the whole task to the
        // background without finishing this activity and resets the counter.
        if (backPressCount == 0) {
            Toast.makeText(this, "पुनः थिच्नुहोस बाहिर जान", Toast.LENGTH_LONG).show();
            backPressCount = 1;
        } else if (backPressCount == 1) {
            moveTaskToBack(true);
            backPressCount = 0;
        }
    }
}
