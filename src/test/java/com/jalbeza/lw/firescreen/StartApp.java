/*
 * Runs the app in Robolectric as if it were launched from the home screen. It reads the launcher
 * intent from the package manager, builds that activity, and advances the main looper by three
 * seconds. It then builds whichever activity the first one started, and prints its class, its
 * title and every visible button found by walking the view tree. Nothing is asserted: it fails
 * only when a step throws, for example when no activity was started within those three seconds.
 */
package com.jalbeza.lw.firescreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the launcher would, lets the splash screen's 3 s pass, and prints the screen
 * that opens with its title and buttons. Surefire does not run it by default: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        System.out.println("Started: " + splash.getClass().getSimpleName());

        // Runs every main-looper task that falls due in the next three seconds, and the splash
        // screen starts the next screen within that time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // Robolectric records started intents instead of launching them, so the next screen has to
        // be built by hand from the recorded intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        System.out.println("Screen shown: " + screen.getClass().getSimpleName() + ", titled " + screen.getTitle());
        printButtons(screen.getWindow().getDecorView());
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // asSubclass throws if the named class is not an Activity, and getComponent is null for an
        // implicit intent, so only explicit intents work here.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static void printButtons(View view) {
        // Only visible buttons are printed, but the walk still descends into every group, hidden
        // ones included.
        if (view instanceof Button && view.getVisibility() == View.VISIBLE)
            System.out.println("  Button: " + ((Button) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printButtons(((ViewGroup) view).getChildAt(i));
    }
}
