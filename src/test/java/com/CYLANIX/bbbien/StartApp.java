/*
 * Opens the launcher intent's activity, advances the looper by 3 s so the splash's delayed start
 * fires, then opens the activity the splash started and prints its visible view tree. open builds
 * any activity from an intent's class name, and print walks the views depth first, indenting two
 * spaces per level.
 */
package com.CYLANIX.bbbien;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: runs the manifest's launcher activity as a device would, lets the splash time pass
 * and prints the activity that then shows, with the views on screen. Run by the README's start
 * command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The activity the manifest marks as launcher, started the way the home screen would start
        // it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = open(launch);
        System.out.println("Started " + splash.getClass().getName());
        // Advances the looper's clock, so tasks delayed up to 3 s run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Robolectric records started activities instead of launching them, so the splash's intent
        // is taken and built here; if the splash started nothing it is null and open throws.
        Activity shown = open(shadowOf(splash).getNextStartedActivity());
        System.out.println("Showing " + shown.getClass().getName());
        print(shown.getWindow().getDecorView(), "");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException when the component's class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print no # part.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // TextViews, buttons included, print their text; other views print their content
        // description.
        CharSequence word = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        String text = word != null ? " \"" + word + "\"" : "";
        // For example, a Button with id btn_tips and text Tips prints as Button #btn_tips "Tips".
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
