/*
 * Builds MainActivity with the same launcher intent the tests use and drains the main looper so
 * posted work lands. It then prints each text view's resource name with its quoted text, and
 * whether the tools row and the ad are shown. It asserts nothing and only reports the screen.
 */
package com.melvalin.transenla;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity as Android's launcher does and prints what the screen shows.
 * Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
    @Test
    public void start()
    {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Without this, the ad and tools would print their state from before billing answers.
        shadowOf(Looper.getMainLooper()).idle();

        for (int id : new int[] { R.id.tvFrom, R.id.tvTo, R.id.editInput, R.id.editResult, R.id.btLang1, R.id.btLang2 }) {
            TextView view = activity.findViewById(id);
            System.out.println(activity.getResources().getResourceEntryName(id) + ": \"" + view.getText() + "\"");
        }
        for (int id : new int[] { R.id.tools, R.id.adView }) {
            // Any state other than VISIBLE, GONE or INVISIBLE alike, prints as hidden.
            boolean shown = activity.findViewById(id).getVisibility() == View.VISIBLE;
            System.out.println(activity.getResources().getResourceEntryName(id) + ": " + (shown ? "visible" : "hidden"));
        }
    }
}
