package np.com.softwel.hhsurvey_2;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.regex.Pattern;

/**
 * Static checks on form widgets. Each returns true when the input is acceptable, and most clear or
 * set the widget's error text as a side effect.
 */
public class Validation {

    private static final String REQUIRED_MSG = "आवश्यक";

    // Regular Expression
    // you can change the expression based on your need
    private static final String NAME_REGEX = "^[a-zA-Z ]+$";
    private static final String NAME_MSG = "Alphabets Only";

    public static boolean isName(EditText editText, boolean required) {
        return isValid(editText, NAME_REGEX, NAME_MSG, required);
    }

    // return true if the input field is valid, based on the parameter passed
    public static boolean isValid(EditText editText, String regex, String errMsg, boolean required) {

        // Text is trimmed first, so leading or trailing spaces never fail the pattern, and
        // spaces-only input counts as blank.
        String text = editText.getText().toString().trim();
        // clearing the error, if it was previously set by some other values
        editText.setError(null);


        // text required and editText is blank, so return false
        if ( required && !hasText(editText)) return false;

        // pattern doesn't match so returning false
        if (required && !Pattern.matches(regex, text)) {
            editText.setError(errMsg);
            return false;
        }

        // When required is false the pattern is never checked, so any text passes, including text
        // that does not match.
        return true;
    }

    // check the input field has any text or not
    // return true if it contains text otherwise false
    public static boolean hasText(EditText editText) {

        // Whitespace-only input is treated as empty and gets the required message.
        String text = editText.getText().toString().trim();
        editText.setError(null);

        // length 0 means there is no text
        if (text.length() == 0) {
            editText.setError(REQUIRED_MSG);
            return false;
        }

        return true;
    }
    /**
     * Returns false only for exactly "0" after trimming, so "00" and blank text pass. It clears
     * any error but never sets one.
     */
    public static boolean hasTextZero(EditText editText) {
        String text = editText.getText().toString().trim();
        editText.setError(null);

        if (text.equals("0"))
            return false;

        return true;
    }

    /**
     * Integer.parseInt throws NumberFormatException on blank or non-numeric text, so run hasText
     * first. errMsg is the error message shown when the number is zero.
     */
    public static boolean hasZeroValue(EditText editText, String errMsg) {
        String text = editText.getText().toString().trim();
        editText.setError(null);
        int amount = Integer.parseInt(text);
        if (amount == 0) {
            editText.setError(errMsg);
            return false;
        }

        return true;
    }
    public static boolean hasTextLength(EditText editText) {
        String text = editText.getText().toString().trim();
        editText.setError(null);
        // This counts characters, not digits, so any four-character text passes.
        if (text.length() != 4) {
            editText.setError("घर नं ४ अंककको हुनुपर्छ");
            return false;
        }
        return true;
    }

    public static boolean hasTextRoadCode(EditText editText) {
        String text = editText.getText().toString().trim();
        editText.setError(null);

        boolean flag = false;
        if (text.length() == 0 ) {
            editText.setError(REQUIRED_MSG);
            flag = false;
        }
        else if (text.length() >= 7 && text.length() <= 7){
            // Only a trimmed length of exactly 7 passes. Other lengths get the same message as
            // blank input.
            flag = true;
        }else{
            editText.setError(REQUIRED_MSG);
            flag = false;
        }
        return flag;
    }

    public static boolean isChecked(CheckBox checkBox) {

        if (checkBox.isChecked()) checkBox.setError(null);

        if (!checkBox.isChecked()) {
            checkBox.setError(REQUIRED_MSG);
            return false;
        }
        return true;
    }

    /**
     * Returns true when the selection differs from the given position, for example position 0 when
     * a hint row sits there.
     */
    public static boolean getSelectedItemPosition(Spinner spinner, int position){
        if(spinner.getSelectedItemPosition()!= position){
            return true;
        }else{
            return false;
        }
    }

    public static boolean checkValidSelectedItem(Spinner spinner, String hint){
        if(!spinner.getSelectedItem().toString().trim().equals(hint)){
            return true;
        }else{
            return false;
        }
    }

    public static boolean getCheckedRadioButtonId(RadioGroup rg) {
        // RadioGroup reports -1 when no button is checked.
        if(rg.getCheckedRadioButtonId() != -1) {
            return true;
        }else{
            return false;
        }
    }


}
