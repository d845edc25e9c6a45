/*
 * Checks how SplashScreen reacts to the answer to its permission request under Robolectric. Each
 * test goes through answer, which taps OK on the splash's dialog, drains the permission screen
 * intent and feeds a chosen result back. The test then advances the main looper's clock and checks
 * which activity, if any, was started and whether the splash is finishing. Only a full grant is
 * expected to reach Home, and only once 2000 ms have passed.
 */
package np.com.softwel.hhsurvey_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /** Starts the splash, taps OK on its permission dialog and answers the request it makes (cancelled: empty). */
    private SplashScreen answer(boolean refuseCamera, boolean cancelled) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled request is modelled as empty permission and result arrays, so the loop below
        // runs zero times.
        String[] asked = cancelled ? new String[0] : shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Taking this intent off the queue means later getNextStartedActivity calls see only what
        // SplashScreen starts after the answer.
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            // Only CAMERA is denied, so the case tested is a single refusal among granted
            // permissions.
            boolean refused = refuseCamera && asked[i].equals(android.Manifest.permission.CAMERA);
            results[i] = refused ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        splash.onRequestPermissionsResult(124, asked, results);
        return splash;
    }

    @Test
    public void allowedPermissionsOpenHomeAfterTheDelay() {
        SplashScreen splash = answer(false, false);
        // Idling 1999 ms and then 1 ms more pins the start of Home to exactly the 2000 ms mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRefusedPermissionFinishesWithoutHome() {
        SplashScreen splash = answer(true, false);
        // Three seconds is past the 2000 ms delay, so a Home start left on the timer would already
        // have appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aCancelledRequestFinishesWithoutHome() {
        SplashScreen splash = answer(false, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
