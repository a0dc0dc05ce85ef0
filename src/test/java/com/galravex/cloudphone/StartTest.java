/*
 * Drives the launcher through Start.launch after resetting OaidHelper, checks the window's status
 * bar and the OAID label, then checks that two back-to-back clicks give one toast and that a later
 * click with id P7 gives the ready message.
 */
package com.galravex.cloudphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galravex.lib.oaid.OaidHelperTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheOaidDebouncesClicksAndToastsTheOutcome() throws Exception {
        OaidHelperTest.resetOaid();
        Activity activity = Start.launch("5e1f0c2d-8a3b-4c6d-9e7f-0a1b2c3d4e5f");
        // A transparent status bar with the light-status-bar flag, which asks for dark status
        // icons.
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
                activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        assertEquals("OAID: 5e1f0c2d-8a3b-4c6d-9e7f-0a1b2c3d4e5f", ((TextView) activity.findViewById(R.id.oaid)).getText().toString());

        View button = activity.findViewById(R.id.apply);
        button.performClick();
        // Same clock time as the first click, inside the debounce interval, so no second request
        // may go out.
        button.performClick();
        Start.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Gives a second request, had one gone out, time to post its toast before the count is
        // checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("\u8be5\u4e91\u673a\u4e0d\u5b58\u5728\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\uff01", ShadowToast.getTextOfLatestToast());

        // Moves the clock a second on so the next click passes the debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) activity.findViewById(R.id.phone_id)).setText("P7");
        button.performClick();
        Start.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Cloud phone P7 is ready", ShadowToast.getTextOfLatestToast());
    }
}
