/*
 * Checks eight runtime permissions against an Activity, collects the missing ones and asks for
 * them in one combined request. When some of them have no rationale due, it first shows a blocking
 * dialog that names them. The outcome goes into the static all_permission_allowed flag, which the
 * receiving Activity's onRequestPermissionsResult later overwrites. hasSelfPermission calls
 * addPermission once per permission to fill two lists together, then calls Alert when labels were
 * collected. The same class also shrinks photos so neither side passes 1024 pixels: scalePhoto
 * hands its ratios through getScaledBitmap to one of two scaling helpers. It writes them out as
 * JPEG files.
 */
package np.com.softwel.hhsurvey_2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback{

    //Required Permissions
    static String[] requiredPermissions =  {
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
    };

    /**
     * Shared with SplashScreen and set true only when a check finds nothing missing or a result
     * grants every checked permission; being static, it keeps its value across instances for the
     * life of the process.
     */
    public static boolean all_permission_allowed;

    /**
     * Request code for the single combined request; the Activity that receives the results
     * compares against this constant, so both sides must use it.
     */
    public static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    public PermissionUtils(){}

    /**
     * Requires context to be an Activity, since the rationale check and both request paths cast
     * it. Returns before the user answers, so when the dialog is shown the request only starts
     * once OK is pressed, and a caller reading all_permission_allowed right after sees false.
     */
    public void hasSelfPermission(final Context context) {
        // permissionsNeeded holds readable labels for the dialog, permissionsList the permission
        // strings to request; a permission can sit in the second list without a label when a
        // rationale is due for it.
        List<String> permissionsNeeded = new ArrayList<>();
        List<String> permissionsList = new ArrayList<>();
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_NETWORK_STATE, context)) {
            permissionsNeeded.add("Network State");
        }
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_WIFI_STATE, context)) {
            permissionsNeeded.add("Wifi");
        }
        if (!addPermission(permissionsList, Manifest.permission.INTERNET, context)) {
            permissionsNeeded.add("Internet");
        }

        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE, context)) {
            permissionsNeeded.add("Write External Storage");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE, context)) {
                permissionsNeeded.add("Read External Storage");
            }
        }

        if (!addPermission(permissionsList, Manifest.permission.CAMERA, context)) {
            permissionsNeeded.add("Camera");
        }

        if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION, context)) {
            permissionsNeeded.add("Access Fine Location");
        }

        if (!addPermission(permissionsList, Manifest.permission.ACCESS_COARSE_LOCATION, context)) {
            permissionsNeeded.add("Access Coarse Location");
        }

        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // Labels are joined in check order, so if Wifi and Camera both came back false the
                // message reads "You need to grant access to Wifi, Camera".
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);

                // The dialog cannot be cancelled, so OK is the only way on; its listener dismisses
                // the dialog and sends the request, whose results reach the Activity's
                // onRequestPermissionsResult.
                Alert("Permission Request!", message, context,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ActivityCompat.requestPermissions((Activity) context, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                            }
                        });
                all_permission_allowed = false;
                return;
            } else {
                // Reached when every missing permission had a rationale due, so no label was
                // collected; the request goes out at once and all_permission_allowed keeps
                // whatever value it already held.
                ActivityCompat.requestPermissions((Activity)context,
                        permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        } else {
            all_permission_allowed = true;
        }
    }

    /**
     * Adds permission to the list when it is not granted. Returns true when it is granted or a
     * rationale should be shown, and false when it is missing with no rationale due, as before the
     * first request or after the user chose not to be asked again.
     */
    private boolean addPermission(List<String> permissionsList, String permission, Context context) {
        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!ActivityCompat.
                    shouldShowRequestPermissionRationale((Activity) context, permission))
                return false;
        }
        return true;
    }

    /**
     * setCancelable(false) keeps Back and outside taps from closing the dialog, so okListener on
     * the single OK button is the only exit.
     */
    public void Alert(String title, String message, Context context, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder  builder = new AlertDialog.Builder (context);
        builder.setTitle(title);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("OK", okListener);
        builder.show();
    }

    /**
     * Caps both sides at 1024 pixels; a bitmap within both caps comes back as the same object,
     * unscaled. Both ratios are computed in double up front so either helper can derive one side
     * from the other.
     */
    public static Bitmap scalePhoto(Bitmap bitmap)
    {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        final double widthToHeightRatio = (width * 1.0) / (height * 1.0);
        final double heightToWidthRatio = (height * 1.0) / (width * 1.0);

        int maxHeight = 1024;
        int maxWidth = 1024;

        return getScaledBitmap(bitmap, width, height, widthToHeightRatio, heightToWidthRatio, maxHeight, maxWidth);
    }

    /**
     * Writes a photo as a .jpg into a report's or resource's folder, where the upload's zip takes
     * it. A failed write is printed and leaves the save as it is.
     */
    public static void savePhoto(Bitmap bitmap, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 90 on the 0 to 100 JPEG scale; FileOutputStream truncates an existing file,
            // so a photo already at that path is replaced.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales only when a side exceeds its cap. A wider-than-tall bitmap goes to
     * scaleDeminsFromWidth, and a square or taller one to scaleDeminsFromHeight. The size is
     * logged before and after under the tag Response.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int width, int height, double widthToHeightRatio, double heightToWidthRatio, int maxHeight, int maxWidth) {

        if ((width > maxWidth) || (height > maxHeight))
        {
            Log.v("Response",
                    MessageFormat.format("RESIZING bitmap FROM {0}x{1} ",
                            width,
                            height));
            if (width > height)
            {
                bitmap = scaleDeminsFromWidth(bitmap, maxWidth, height, heightToWidthRatio);

            }
            else
            {
                bitmap = scaleDeminsFromHeight(bitmap, maxHeight, height, widthToHeightRatio);
            }

            Log.v("Response",
                    MessageFormat.format("RESIZED bitmap TO {0}x{1} ",
                            bitmap.getWidth(),
                            bitmap.getHeight()));
        }

        return bitmap;
    }

    /**
     * New height is the smaller of maxHeight and 55% of height, and width follows from the ratio.
     * Example: 1500x2000 gives min(1024, 1100) = 1024 high and 1024 * 0.75 = 768 wide; 1100x1100
     * gives 605x605.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight, int height, double widthToHeightRatio)
    {
        int newHeight = (int) Math.min(maxHeight, height * .55);
        double newWidth = newHeight * widthToHeightRatio;
        return Bitmap.createScaledBitmap(bitmap, (int) newWidth, newHeight, true);
    }

    /**
     * New width is the smaller of maxWidth and 75% of height, and height follows from the ratio.
     * Example: 2000x1500 gives min(1024, 1125) = 1024 wide and 768 high; 1200x1100 gives 825 wide
     * and 825 * 1100 / 1200 = 756 high after truncation.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth, int height, double heightToWidthRatio)
    {
        int newWidth = (int) Math.min(maxWidth, height * .75);
        double newHeight = newWidth * heightToWidthRatio;

        return Bitmap.createScaledBitmap(bitmap, newWidth, (int) newHeight ,true);
    }
}
