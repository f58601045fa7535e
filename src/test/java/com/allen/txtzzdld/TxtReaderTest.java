/*
 * Robolectric tests of the app's start screen, txtReader. launch resolves the start activity from
 * the package manager's launch intent, so the tests follow the manifest rather than a hard-coded
 * class; ViewFileActFloatTest reuses it. The tests check three things: starting the app copies the
 * bundled zzdld.txt asset byte for byte to constantStr.filepath and shows book1 in bold; the Back
 * key stores the book's path and name and finishes; and getDisplayMetrics reports the screen size.
 */
package com.allen.txtzzdld;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.Button;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class TxtReaderTest {

    /** Brings up the activity that the manifest names as the launcher. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName turns the intent's component name into a class for buildActivity, and
        // asSubclass throws if that class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startCopiesTheBookAndShowsItsButtonInBold() throws Exception {
        // Deleting any earlier copy means the byte comparison below can only pass if launching
        // writes the file again.
        new File(constantStr.filepath).delete();
        Activity main = launch();
        assertTrue(main instanceof txtReader);
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/zzdld.txt")),
                Files.readAllBytes(Paths.get(constantStr.filepath)));
        assertTrue(((Button) main.findViewById(R.id.book1)).getPaint().isFakeBoldText());
    }

    @Test
    public void backKeyStoresTheBookAndFinishes() throws Exception {
        Activity main = launch();
        // Only a key-down event is sent, so storing and finishing must already happen when the key
        // goes down.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        SharedPreferences settings = main.getSharedPreferences(constantStr.Settings, Context.MODE_PRIVATE);
        assertEquals(constantStr.filepath, settings.getString(constantStr.Book1, null));
        assertEquals("zzdld", settings.getString(constantStr.Book1Name, null));
        assertTrue(main.isFinishing());
    }

    @Test
    public void displayMetricsReportsTheScreenSize() throws Exception {
        String report = txtReader.getDisplayMetrics(launch());
        // The report is passed as the failure message, and 320 x 470 px is Robolectric's default
        // screen.
        assertTrue(report, report.contains("width of the display in pixels: 320\n"));
        assertTrue(report, report.contains("height of the display in pixels: 470\n"));
    }
}
