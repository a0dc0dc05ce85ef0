/*
 * A main and a Robolectric test share launch and await, which StartTest uses too. Every wait idles
 * the main looper, so the runOnUiThread posts from MainActivity's OAID callback and worker thread
 * reach the views.
 */
package com.galravex.cloudphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cloudphone.stub.CloudPhoneServer;
import cloudphone.stub.VivoIdProvider;

import com.zallevan.client.request.cpc.HttpConfig;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start (a main, not a test): the app in Robolectric with the stand-in server and phone; prints
 * the screen, types the phone id given (none: empty), presses the button and prints the toast.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // The start test takes no arguments, so the first program argument travels in the
        // "start.phone" property; with none the field is typed empty.
        System.setProperty("start.phone", args.length > 0 ? args[0] : "");
        // Request.method runs only the start method, still under the class's
        // RobolectricTestRunner; the exit code is 0 on success and 1 otherwise.
        Result result = new JUnitCore().run(Request.method(Start.class, "start"));
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch("0f2a9c4e-5b1d-4e7a-9c3f-8d6b2a1e4f70");
        print(activity.getWindow().getDecorView());
        ((EditText) activity.findViewById(R.id.phone_id)).setText(System.getProperty("start.phone"));
        activity.findViewById(R.id.apply).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Starts the stand-in server and device, then the manifest's launcher activity; waits for its OAID. */
    static Activity launch(String oaid) throws Exception {
        // Robolectric has created the application and run CloudPhoneApp.onCreate before the test
        // runs, so HttpConfig.getDomain below already holds the app's domain.
        Context context = RuntimeEnvironment.getApplication();
        CloudPhoneServer.start(HttpConfig.getDomain());
        // Installed before the activity starts, since the activity asks for the OAID while it is
        // being created.
        VivoIdProvider.install(oaid);
        // The launcher intent names the manifest's launcher activity; its class is loaded by name,
        // and setup() takes it through create, start and resume.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        TextView shown = activity.findViewById(R.id.oaid);
        // Waits until the OAID callback has filled the label.
        await(() -> shown.getText().length() > 0);
        // clicks closer than the debounce interval to the start of the clock count as repeated
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 s; on timeout it returns quietly and leaves the
        // outcome to the caller.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(View view) {
        // EditText extends TextView, so the phone id field prints too; an unset hint prints as
        // "null".
        if (view instanceof TextView) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText() + " / " + ((TextView) view).getHint());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
