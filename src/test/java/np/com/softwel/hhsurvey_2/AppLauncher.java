package np.com.softwel.hhsurvey_2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import stubserver.SurveyServer;

/**
 * The app's start under Robolectric, its host here: does the host's part and no more. It answers
 * the permission request as a user allowing all, gives the device a named Wi-Fi connection,
 * starts SplashScreen, lets its timer run and prints what the screen that opens shows. The
 * stand-in survey server is started first. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) throws Exception {
        SurveyServer.start();
        System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // A device names its networks; Robolectric's default ones have no type name.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        shadowOf(splash.getApplication()).grantPermissions(asked);
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen
        splash.onRequestPermissionsResult(PermissionUtils.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS, asked, granted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("SplashScreen opened no screen");
        }
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity opened = Robolectric.buildActivity(screen, next).setup().get();
        System.out.println("Screen: " + screen.getSimpleName() + " (" + opened.getTitle() + ")");
        print(opened.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
