/*
 * Turns an EditText into a date field. The constructor makes this object the box's click listener,
 * and a click hides a showing soft keyboard and opens a DatePickerDialog at the stored date. The
 * picked date is written back as dd/MM/yyyy. The Calendar field carries that date between clicks,
 * starting from the current time when the object is built.
 */
package np.com.softwel.hhsurvey_2;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("ValidFragment")
public class EditTextDatePicker extends Fragment implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
    EditText editText;
    Calendar calendar = Calendar.getInstance();
    /**
     * context is not used; setOnClickListener replaces any listener the EditText already had.
     */
    public EditTextDatePicker(Context context, EditText editText){
        this.editText = editText;
        this.editText.setOnClickListener(this);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(editText.getContext().INPUT_METHOD_SERVICE);
        if(imm.isAcceptingText()){
            // Checked first because toggleSoftInput flips visibility and would otherwise show a
            // hidden keyboard.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        // Results go to dateSetListener below, not to this class's empty onDateSet.
        new DatePickerDialog(editText.getContext(), dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            // monthOfYear is zero-based like Calendar.MONTH, so it is stored as is; the third
            // month arrives as 2 and prints as 03.
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        editText.setText(sdf.format(calendar.getTime()));
    }
}
