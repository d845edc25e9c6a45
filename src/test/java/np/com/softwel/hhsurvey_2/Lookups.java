/*
 * Reads the JSON data file. For each key except status, it empties the InternalDatabase table of
 * that name and inserts one row per JSON object, with every value put as a string. After seed,
 * each table holds exactly the file's rows, whatever it held before.
 */
package np.com.softwel.hhsurvey_2;

import android.content.ContentValues;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

/**
 * Test helper: fills every InternalDatabase lookup table from the stand-in server's data file
 * (stubs/server/server_details.json), as Home's sync would, for tests of the forms that read them.
 */
final class Lookups {
    private Lookups() {
    }

    /**
     * Throws if the file cannot be read or parsed, which fails the calling setUp.
     */
    static void seed(Context context) throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs/server/server_details.json")), StandardCharsets.UTF_8));
        InternalDatabase db = new InternalDatabase(context);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.equals("status")) continue;
            // Two keys differ from their table names and are mapped to them here.
            String table = key.equals("gender_tyoe") ? "gender_type" : key.equals("institue_type") ? "institute_type" : key;
            JSONArray rows = json.getJSONArray(key);
            db.emptyTable(table);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                ContentValues values = new ContentValues();
                for (Iterator<String> columns = row.keys(); columns.hasNext(); ) {
                    String column = columns.next();
                    values.put(column, row.getString(column));
                }
                db.insertDataInTable(values, table);
            }
        }
    }
}
