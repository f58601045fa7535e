/*
 * Robolectric tests for the Settings screen opened from the reader's menu. editSettings answers
 * the reader's request for a result by building Settings from that request's intent. It changes
 * the encoding, font colour, bold and size controls, leaves either by save or by Back, and hands
 * the result code back to the reader. One test checks that saving stores all four values and that
 * the reader redraws its page at the new size, colour and weight. The other checks that Back
 * stores nothing and leaves the page untouched.
 */
package com.allen.txtzzdld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Opens Settings from the reader's menu, moves every control and leaves it by save or by Back. */
    static void editSettings(ViewFileAct_Float reader, boolean save) {
        shadowOf(reader).clickMenuItem(R.id.settings);
        // The reader starts Settings for a result, and the recorded request supplies both the
        // intent Settings is built from and the key its answer is returned under.
        IntentForResult request = shadowOf(reader).getNextStartedActivityForResult();
        Settings settings = Robolectric.buildActivity(Settings.class, request.intent).setup().get();
        ((Spinner) settings.findViewById(R.id.setting_spinner_text_code)).setSelection(2);
        ((Spinner) settings.findViewById(R.id.setting_spinner_font_color)).setSelection(3);
        // Idling the main looper lets any posted callbacks from the two spinner selections run
        // before the next controls are touched.
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.setting_bold).performClick();
        ((SeekBar) settings.findViewById(R.id.setting_seekbar_font_size)).setProgress(24);
        // A seek bar at 24 must already show as the label "24" and as a 24 px sample, before the
        // screen is left.
        assertEquals("24", ((TextView) settings.findViewById(R.id.setting_show_text_size)).getText().toString());
        assertEquals(24f, ((TextView) settings.findViewById(R.id.setting_sample_text)).getTextSize(), 0);
        if (save)
            settings.findViewById(R.id.save_settings).performClick();
        else
            settings.onBackPressed();
        // Both ways out must finish the screen, so the same result hand-off below serves both
        // tests.
        assertTrue(settings.isFinishing());
        // The data intent is null, so the reader gets only the result code and must read any new
        // values from the stored preferences.
        shadowOf(reader).receiveResult(request.intent, shadowOf(settings).getResultCode(), null);
        // Runs any work the reader posts while handling the result, before the tests inspect its
        // page.
        ShadowLooper.idleMainLooper();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveStoresTheSettingsAndTheReaderLaysOutItsPageAgain() throws Exception {
        ViewFileAct_Float reader = ViewFileActFloatTest.open();
        editSettings(reader, true);
        SharedPreferences saved = ViewFileActFloatTest.settings();
        // The default of -1 makes an absent key fail, because every expected value is 0 or more.
        assertEquals(2, saved.getInt(constantStr.Setting_TextCode, -1));
        assertEquals(3, saved.getInt(constantStr.Setting_Text_Color, -1));
        assertEquals(1, saved.getInt(constantStr.Setting_Bold, -1));
        assertEquals(24, saved.getInt(constantStr.Setting_TextSize, -1));
        TextView text = reader.findViewById(R.id.view_contents);
        assertEquals(24f, text.getTextSize(), 0);
        // Font colour position 3 is shown as red.
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertTrue(text.getPaint().isFakeBoldText());
        // 320x470 px at 24 px a character: 13 a row, 19 rows
        String page = ViewFileActFloatTest.page(reader);
        // With 16 px text the first page is longer than 247 characters, so this upper bound shows
        // the page was laid out again at 24 px.
        assertTrue(page.length() > 100 && page.length() <= 13 * 19);
        // Encoding position 2 decodes the book as UTF-8.
        assertTrue(ViewFileActFloatTest.book("UTF-8").startsWith(page));
    }

    @Test
    public void leavingWithoutSaveStoresNothingAndKeepsThePage() throws Exception {
        ViewFileAct_Float reader = ViewFileActFloatTest.open();
        String page = ViewFileActFloatTest.page(reader);
        editSettings(reader, false);
        // Back must leave the settings preferences with no keys at all, not just unchanged values.
        assertTrue(ViewFileActFloatTest.settings().getAll().isEmpty());
        assertEquals(page, ViewFileActFloatTest.page(reader));
        // 16 px is the reader's default size, so nothing from the edit reached the reader.
        assertEquals(16f, ((TextView) reader.findViewById(R.id.view_contents)).getTextSize(), 0);
    }
}
