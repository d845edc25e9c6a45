/*
 * Provides a spinner that opens a multi-choice dialog instead of a drop-down and shows the checked
 * items as one comma-joined line. The parallel items and selected arrays hold the state; setItems
 * must be called before any selection or query method, because every one of those methods indexes
 * both arrays. Each change rebuilds the single-entry adapter that supplies the displayed text.
 * Picking an item whose label contains one of several exclusive phrases clears all other checks.
 * On the registered-ID list inside MemberDetails, the Ok button also enables or disables that
 * screen's ID-type spinner.
 */
package np.com.softwel.hhsurvey_2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class MultiSpinner extends AppCompatSpinner implements
        DialogInterface.OnMultiChoiceClickListener {
    /**
     * Item labels and their checked flags share indexes and always have the same length, since
     * both arrays are replaced together in setItems.
     */
    String[] items = null;
    boolean[] selected = null;
    /**
     * Always holds at most one string, the summary shown in the closed spinner; it is installed
     * through super.setAdapter because this class's own setAdapter rejects every call.
     */
    ArrayAdapter<String> adapter;
    /**
     * Assigned only when the dialog opens and read by its Ok handler, which casts it to
     * MemberDetails.
     */
    Context context;

    public MultiSpinner(Context context) {
        super(context);
        adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (selected == null || which >= selected.length) {
            throw new IllegalArgumentException(
                    "Argument 'which' is out of bounds.");
        }
        // Snapshot of the selection before this click is recorded, so the exclusive test looks at
        // what was already checked, using a substring match on the list's text.
        String s = getSelectedStrings().toString().trim();

        // An exclusive "none" style option is selected: keep only the clicked item checked
        if (s.contains("केही नभएको") || s.contains("कुनै नभएको")
                || s.contains("छैन") || s.contains("कतै आबद्ध नभएको")
                || s.contains("नभएको")) {
            // Unchecks every other row in both the dialog list and the array, then keeps only the
            // clicked item. For example, with an exclusive item already checked, tapping item 2
            // leaves item 2 as the sole selection.
            for (int i = 0; i < selected.length; i++) {
                if (i != which) {
                    ((AlertDialog) dialog).getListView().setItemChecked(i,
                            false);// to uncheck the box

                }
                selected[i] = false;
            }
            selected[which] = isChecked;
            ((AlertDialog) dialog).getListView().setItemChecked(which, true);
            adapter.clear();
            adapter.add(buildSelectedItemString());
        } else {

            selected[which] = isChecked;
            adapter.clear();
            adapter.add(buildSelectedItemString());

        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The dialog starts from the current selected array, so it reopens showing what was chosen
        // before.
        builder.setMultiChoiceItems(items, selected, this);
        context = getContext();
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                onDetachedFromWindow();


                // The flag is set by any touch on the registered-ID list, a scroll included, so
                // only that list's own Ok (in MemberDetails) acts on it. It is cleared on both paths.
                if (MemberDetails.IsRegIdChosen && getId() == R.id.sp_reg_id_type) {

                    // Unlike the substring test in onClick, List.contains needs an item exactly
                    // equal to this label; when it is present, the ID-type spinner is disabled and
                    // reset to position 0.
                    if (getSelectedStrings().contains("कुनै नभएको")) {
                        ((MemberDetails) context).idTypeSpinner.setEnabled(false);
                        ((MemberDetails) context).idTypeSpinner.setSelection(0);
                        MemberDetails.IsRegIdChosen = false;
                    } else {
                        ((MemberDetails) context).idTypeSpinner.setEnabled(true);
                        MemberDetails.IsRegIdChosen = false;
                    }

                }

            }
        });
        builder.show();
        return true;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // Callers can't replace the internal summary adapter; any attempt throws.
        throw new RuntimeException(
                "setAdapter is not supported by MultiSelectSpinner.");
    }

    /**
     * Clears the selection and shows the first item as placeholder text; an empty array throws
     * ArrayIndexOutOfBoundsException at items[0].
     */
    public void setItems(String[] items) {
        this.items = items;
        selected = new boolean[this.items.length];
        adapter.clear();
        adapter.add(this.items[0]);
        Arrays.fill(selected, false);
    }

    /**
     * Same reset as the array version, but the closed spinner shows an empty string instead of the
     * first item.
     */
    public void setItems(List<String> items) {
        this.items = items.toArray(new String[items.size()]);
        selected = new boolean[this.items.length];
        adapter.clear();
        adapter.add("");
        Arrays.fill(selected, false);
    }

    /**
     * Adds matches to the existing selection without clearing it and without refreshing the
     * displayed text; labels not found in items are ignored, and a label that occurs twice in
     * items marks both positions.
     */
    public void setSelection(String[] selection) {
        for (String cell : selection) {
            for (int j = 0; j < items.length; ++j) {
                if (items[j].equals(cell)) {
                    selected[j] = true;
                }
            }
        }
    }

    /**
     * Replaces the whole selection with the labels found in items and refreshes the summary;
     * unknown labels are skipped.
     */
    public void setSelection(List<String> selection) {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
        for (String sel : selection) {
            for (int j = 0; j < items.length; ++j) {
                if (items[j].equals(sel)) {
                    selected[j] = true;
                }
            }
        }
        adapter.clear();
        adapter.add(buildSelectedItemString());
    }

    @Override
    public void setSelection(int index) {
        // The selection is cleared before the bounds check, so an out-of-range index leaves
        // nothing selected and then throws.
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
        if (index < 0 || index >= selected.length) {
            throw new IllegalArgumentException("Index " + index
                    + " is out of bounds.");
        }
        else {
            selected[index] = true;
        }
        adapter.clear();
        adapter.add(buildSelectedItemString());
    }

    public void setSelection(int[] selectedIndicies) {
        // Indexes are applied in order after clearing, so those before an invalid one stay
        // selected when the exception is thrown and the summary is not refreshed.
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
        for (int index : selectedIndicies) {
            if (index < 0 || index >= selected.length) {
                throw new IllegalArgumentException("Index " + index
                        + " is out of bounds.");
            } else {
                selected[index] = true;
            }
        }
        adapter.clear();
        adapter.add(buildSelectedItemString());
    }

    /**
     * Returns labels in item order, not click order.
     */
    public List<String> getSelectedStrings() {
        List<String> selection = new LinkedList<String>();
        for (int i = 0; i < items.length; ++i) {
            if (selected[i]) {
                selection.add(items[i]);
            }
        }
        return selection;
    }

    public List<Integer> getSelectedIndicies() {
        List<Integer> selection = new LinkedList<Integer>();
        for (int i = 0; i < items.length; ++i) {
            if (selected[i]) {
                selection.add(i);
            }
        }
        return selection;
    }

    /**
     * Joins the checked labels with commas and no spaces, e.g. items {A, B, C} with flags {true,
     * false, true} gives "A,C"; with nothing checked it returns "".
     */
    private String buildSelectedItemString() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;

        for (int i = 0; i < items.length; ++i) {
            if (selected[i]) {
                if (foundOne) {
                    sb.append(",");
                }
                foundOne = true;

                sb.append(items[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Produces the same string as buildSelectedItemString, for callers outside this class.
     */
    public String getSelectedItemsAsString() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;

        for (int i = 0; i < items.length; ++i) {
            if (selected[i]) {
                if (foundOne) {
                    sb.append(",");
                }
                foundOne = true;

                sb.append(items[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Splits the list on commas, trims each part and asks getRespectiveValue, with "id" and "type"
     * as arguments, for one value per part, joining the results with commas in the same order.
     * String.split drops trailing empty strings, so "," gives length 0 and returns "", while an
     * empty valList gives one empty part and makes one lookup.
     */
    public String getItemsIdAsString(Context context, String tableName, String valList) {
        InternalDatabase database = new InternalDatabase(context);
        String[] valueStr = valList.split(",");
        StringBuilder builder = new StringBuilder();
        if (valueStr.length == 0) {
            return "";
        } else {

            for (int i = 0; i < valueStr.length; i++) {
                String id = database.getRespectiveValue(tableName, "id", "type", valueStr[i].trim());

                if (i != 0) {
                    builder.append(",");
                }
                builder.append(id);
            }
            return builder.toString();
        }
    }

    /**
     * Reverse of getItemsIdAsString: each trimmed id is passed to getRespectiveValue with "type"
     * and "id" swapped, and the results come back as a list in input order.
     */
    public List<String> getStringFromId(Context context, String tableName, String idList) {
        InternalDatabase database = new InternalDatabase(context);
        String[] valueStr = idList.split(",");
        StringBuilder builder = new StringBuilder();
        List<String> nameList = new ArrayList<>();
        if (valueStr.length == 0) {
            return nameList;
        } else {

            for (int i = 0; i < valueStr.length; i++) {
                String name = database.getRespectiveValue(tableName, "type", "id", valueStr[i].trim());
                nameList.add(name);
                if (i != 0) {
                    builder.append(",");
                }
                builder.append(name);
            }
            return nameList;
        }
    }

    public interface CustomStateListener {
        void stateChanged();
    }

    public void setMultiAdapter(Context context, String tableName, String columnName) {
    }
}
