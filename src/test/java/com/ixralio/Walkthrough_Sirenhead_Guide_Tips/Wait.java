/*
 * until drives Robolectric's main looper in a loop, because work posted there from network threads
 * runs only when the test idles it. It polls every 20 ms and gives up after 10 seconds with an
 * AssertionError. host attaches a fragment to a bare activity with commitNow, so the fragment's
 * views exist when host returns. snackbar waits for the Material Snackbar's text view to appear.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

// Shared by the tests: waits for the app's threads, hosts a fragment, reads the Snackbar.
public class Wait {

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before the check lets the condition see everything posted so far; checking
            // the time last means a condition met right at the deadline still passes.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // Android creates the manifest's providers at start; Robolectric does not
    public static void picasso() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ixralio.Walkthrough_Sirenhead_Guide_Tips.com.squareup.picasso");
    }

    public static AppCompatActivity host(Fragment fragment) {
        picasso();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    public static TextView snackbar(Activity activity) {
        until(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return activity.findViewById(com.google.android.material.R.id.snackbar_text);
    }
}
