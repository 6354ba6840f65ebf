/*
 * Robolectric tests for MainActivity's screen. They check three buttons in a ComposeView under the
 * action bar, the owner tags on the decor view, and edge-to-edge scrims and bar icons in day and
 * night mode. They also check that the start buttons ask for permissions before starting
 * SurveillanceForegroundService with a mode extra, and that the stop button stops it. Each test
 * builds its own activity with setup(), and AppTestBase clears the statics that App fills.
 */
package com.zenmero.sentinellens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;

import com.zenmero.sentinellens.services.SurveillanceForegroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ComposeView;
import unnamed.EdgeToEdge;
import unnamed.EdgeToEdgeMarkerView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {
    /**
     * Both light-appearance flags together; the tests AND the current appearance with this mask,
     * so other appearance bits do not affect the checks.
     */
    private static final int LIGHT_BARS = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;

    /**
     * Counts only direct children of the decor view that are edge-to-edge marker views, so a
     * second setup pass that added another marker would show up as 2.
     */
    private static int markers(MainActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int count = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            count += decor.getChildAt(i) instanceof EdgeToEdgeMarkerView ? 1 : 0;
        }
        return count;
    }

    /**
     * Assumes the activity puts its ComposeView as the first child of the android.R.id.content
     * frame; every button lookup below goes through this.
     */
    private static ComposeView content(MainActivity activity) {
        return (ComposeView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void opensWithTheButtonsOwnerTagsAndOneMarker() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ComposeView host = content(activity);
        assertEquals("Start BLACKLIST", ((Button) host.getChildAt(0)).getText().toString());
        assertEquals("Start WHITELIST", ((Button) host.getChildAt(1)).getText().toString());
        assertEquals(activity.getString(R.string.stop_surveillance), ((Button) host.getChildAt(2)).getText().toString());
        int[] first = new int[2];
        host.getChildAt(0).getLocationInWindow(first);
        // The action bar must have a real height, or the next check would pass even if the buttons
        // sat at the top of the window.
        assertTrue(activity.getActionBar().getHeight() > 0);
        // The first button's window y must be at least the action bar height, which shows the
        // content is inset below the bar rather than drawn under it.
        assertTrue(first[1] >= activity.getActionBar().getHeight());
        View decor = activity.getWindow().getDecorView();
        // The three view-tree owner tags must all point at the activity itself, as Compose content
        // looks up its lifecycle, view model store and saved state through them.
        assertSame(activity, decor.getTag(R.id.view_tree_lifecycle_owner));
        assertSame(activity, decor.getTag(R.id.view_tree_view_model_store_owner));
        assertSame(activity, decor.getTag(R.id.view_tree_saved_state_registry_owner));
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);

        // Running onCreate a second time on the same activity must reuse the existing host: still
        // one marker, the same ComposeView, and still exactly three buttons.
        activity.onCreate(null);
        assertEquals(1, markers(activity));
        assertSame(host, content(activity));
        assertEquals(3, host.getChildCount());
    }

    @Test
    public void dayModeGivesLightScrimAndDarkIcons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A status bar color of 0 is fully transparent, so the content shows through behind it.
        assertEquals(0, activity.getWindow().getStatusBarColor());
        assertEquals(EdgeToEdge.defaultLightScrim, activity.getWindow().getNavigationBarColor());
        assertEquals(LIGHT_BARS, activity.getWindow().getInsetsController().getSystemBarsAppearance() & LIGHT_BARS);
    }

    @Test
    public void nightModeGivesDarkScrimAndLightIcons() {
        // The "+night" qualifier must be set before the activity is built so that its first
        // configuration is already in night mode.
        RuntimeEnvironment.setQualifiers("+night");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(EdgeToEdge.defaultDarkScrim, activity.getWindow().getNavigationBarColor());
        assertEquals(0, activity.getWindow().getInsetsController().getSystemBarsAppearance() & LIGHT_BARS);
    }

    @Test
    public void startButtonStartsTheServiceInItsModeOnceGranted() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button blacklist = (Button) content(activity).getChildAt(0);
        // Without the permissions, the first click only requests all three and starts no service.
        blacklist.performClick();
        assertArrayEquals(new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.POST_NOTIFICATIONS"}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(shadowOf(activity).getNextStartedService());

        // Once the permissions are granted, the same click starts the service, and the mode extra
        // matches the button's label, "BLACKLIST".
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.POST_NOTIFICATIONS");
        blacklist.performClick();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(SurveillanceForegroundService.class.getName(), started.getComponent().getClassName());
        assertEquals("BLACKLIST", started.getStringExtra("mode"));
    }

    @Test
    public void stopButtonStopsTheService() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The third child is the stop button; clicking it records a stop of the service component,
        // with no start needed first.
        content(activity).getChildAt(2).performClick();
        Intent stopped = shadowOf(activity).getNextStoppedService();
        assertEquals(SurveillanceForegroundService.class.getName(), stopped.getComponent().getClassName());
    }
}
