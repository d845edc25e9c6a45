/*
 * Shows the splash layout, runs the permission check, and starts Home only once every checked
 * permission is granted. If the check finds nothing missing, onCreate schedules the move at once.
 * Otherwise the answer arrives later in onRequestPermissionsResult, which either schedules the
 * same move or finishes the activity. Both paths read and write the static
 * PermissionUtils.all_permission_allowed flag.
 */
package np.com.softwel.hhsurvey_2;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class SplashScreen extends AppCompatActivity {
    /**
     * Delay in milliseconds before Home is started.
     */
    private static final long SPLASH_DISPLAY_LENGTH = 2000;

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    private static final String CRS_PREF = "cr_pref";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // ask for permission
        PermissionUtils permissionUtils = new PermissionUtils();
        // Passing this satisfies the Activity casts inside the check and routes the permission
        // results back to onRequestPermissionsResult in this class.
        permissionUtils.hasSelfPermission(this);

        // True here only when nothing was missing; while the dialog or request is still pending,
        // the flag does not yet reflect this run's answer, and navigation is left to the callback.
        if (PermissionUtils.all_permission_allowed) {
            navigateToMainActivity();
            Toast.makeText(this, "All permissions granted successfully.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "All permissions has not been granted.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handler() binds to the looper of the calling thread, the main thread for both callers here,
     * so the runnable runs on the UI thread after the delay. Finishing after startActivity drops
     * the splash from the back stack, so Back from Home does not return to it.
     */
    public void navigateToMainActivity() {
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                preferences = getSharedPreferences(CRS_PREF, MODE_PRIVATE);
                preferencesEditor = preferences.edit();
                preferencesEditor.apply();

                /* Start the Home activity and close the splash screen. */
                Intent splashIntent = new Intent(SplashScreen.this,Home.class);
                SplashScreen.this.startActivity(splashIntent);
                SplashScreen.this.finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // Only missing permissions were requested, so ones granted earlier are absent from
                // the results; prefilling them as granted lets them pass the checks below. An
                // empty result is a cancelled request and goes the refused way.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with all requested permissions as granted
                perms.put(Manifest.permission.ACCESS_NETWORK_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_WIFI_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.INTERNET, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                }
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

                // Overwrites the prefilled entries with the real answers, pairing permissions and
                // grantResults index by index. Example: a request for CAMERA and
                // ACCESS_FINE_LOCATION answered GRANTED, DENIED leaves ACCESS_FINE_LOCATION
                // denied, so the check below fails and the activity finishes.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Every key looked up here was prefilled, so get never returns null and the
                // Integer unboxes without error for the == comparisons.
                if (grantResults.length > 0 && perms.get(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

                        && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        ) {
                    // READ_EXTERNAL_STORAGE is tested only on API 16 and up, the same versions on
                    // which it was prefilled and requested.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            PermissionUtils.all_permission_allowed = true;
                            navigateToMainActivity();
                            Toast.makeText(SplashScreen.this, "All permission accepted", Toast.LENGTH_SHORT).show();
                        } else {
                            PermissionUtils.all_permission_allowed = false;
                            // A refusal closes the splash without reaching Home; the check runs
                            // again only when the activity is next created.
                            finish();
                            Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        PermissionUtils.all_permission_allowed = true;
                        navigateToMainActivity();
                        Toast.makeText(SplashScreen.this, "All permission accepted", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any checked permission denied, or an empty result, ends the same way as the
                    // refusal above.
                    PermissionUtils.all_permission_allowed = false;
                    finish();
                    Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
                }
                break;

            // Other request codes go to the superclass handler unchanged.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
