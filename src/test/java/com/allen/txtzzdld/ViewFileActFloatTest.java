/*
 * Robolectric tests of ViewFileAct_Float, the reader that shows one page of the book at a time.
 * The helpers build the reader from the intent the start screen fires when book1 is tapped. Others
 * read the page text, the saved page offset and the settings preferences, send swipes as touch
 * events, and measure where a page-turn animation starts; SettingsTest reuses them. The tests
 * cover the first page and its defaults, a missing file, the stored encoding, turning pages both
 * ways, resuming, the end-of-book toast, and the background and flip-style dialogs.
 */
package com.allen.txtzzdld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewFileActFloatTest {

    /** Starts the app and taps book1: the intent that it starts the reader with. */
    static Intent tapBook1() throws Exception {
        txtReader main = (txtReader) TxtReaderTest.launch();
        main.findViewById(R.id.book1).performClick();
        // This returns only the intent the tap started; show turns it into a running reader.
        return shadowOf(main).getNextStartedActivity();
    }

    static ViewFileAct_Float show(Intent started) {
        ViewFileAct_Float reader = Robolectric.buildActivity(ViewFileAct_Float.class, started).setup().get();
        // Lets anything the reader posted during start-up run before a test reads its page.
        ShadowLooper.idleMainLooper();
        return reader;
    }

    static ViewFileAct_Float open() throws Exception {
        return show(tapBook1());
    }

    static String book(String encoding) throws Exception {
        // Decoding the copied file with a chosen charset lets tests compare the shown page with
        // the book under the encoding they expect.
        return new String(Files.readAllBytes(Paths.get(constantStr.filepath)), Charset.forName(encoding));
    }

    static String page(ViewFileAct_Float reader) {
        return ((TextView) reader.findViewById(R.id.view_contents)).getText().toString();
    }

    static long savedOffset(ViewFileAct_Float reader) {
        // The offset is stored under Book1 in the BooksPageNum preferences and counts characters
        // of decoded text, as the first-page length checks show; -1 means nothing was stored.
        return reader.getSharedPreferences(constantStr.BooksPageNum, Context.MODE_PRIVATE).getLong(constantStr.Book1, -1);
    }

    /** A swipe across the screen from fromX to toX, dispatched as touches. */
    static void fling(ViewFileAct_Float reader, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // All three touches share y = 200 and span 20 ms. For example fling(reader, 300, 20) moves
        // through x = 160 to 20, a right-to-left swipe that the tests treat as next page, while 20
        // to 300 goes back.
        reader.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        reader.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        reader.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(constantStr.Settings, Context.MODE_PRIVATE);
    }

    /** Where an animation starts on the x axis, in px, for a view 100 px wide. */
    static float startX(Animation animation) {
        Transformation t = new Transformation();
        // A 100 px view and parent make self-relative and parent-relative translations come out in
        // pixels; a slide of one full width starts at 100.
        animation.initialize(100, 100, 100, 100);
        animation.setStartTime(0);
        // Asking for time 0, equal to the start time, gives the animation's first frame.
        animation.getTransformation(0, t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        // MTRANS_X picks the x translation out of the 3 x 3 matrix values.
        return values[Matrix.MTRANS_X];
    }

    @Test
    public void openShowsTheFirstPageOfTheBookWithTheDefaults() throws Exception {
        ViewFileAct_Float reader = open();
        TextView text = reader.findViewById(R.id.view_contents);
        String page = page(reader);
        assertTrue(page.length() > 100);
        // With no stored encoding the book is decoded as GBK.
        assertTrue(book("GBK").startsWith(page));
        assertEquals(16f, text.getTextSize(), 0);
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        // bg1 is the background used when none is stored.
        assertEquals(R.drawable.bg1, shadowOf(reader.findViewById(R.id.main).getBackground()).getCreatedFromResId());
    }

    @Test
    public void missingBookLeavesTheReaderOpenOnAnEmptyPage() throws Exception {
        Intent started = tapBook1();
        // The copy exists when book1 is tapped but is gone before the reader is built, so only the
        // reader sees a missing file.
        new File(constantStr.filepath).delete();
        ViewFileAct_Float reader = show(started);
        assertEquals("", page(reader));
        // A missing file must not close the reader.
        assertFalse(reader.isFinishing());
    }

    @Test
    public void savedEncodingDecidesHowTheBookIsDecoded() throws Exception {
        // Encoding position 1 decodes as the UNICODE charset; committing before open makes the
        // reader see it at start-up.
        settings().edit().putInt(constantStr.Setting_TextCode, 1).commit();
        assertTrue(book("UNICODE").startsWith(page(open())));
    }

    @Test
    public void flingsTurnPagesAndSaveTheOffset() throws Exception {
        ViewFileAct_Float reader = open();
        String first = page(reader);
        fling(reader, 300, 20);
        // After one forward swipe the offset equals the first page's length, so pages are measured
        // in decoded characters.
        assertEquals(first.length(), savedOffset(reader));
        // The second page must continue exactly where the first ends, with no gap or overlap.
        assertTrue(book("GBK").startsWith(first + page(reader)));
        // The default flip style fades the page in.
        assertTrue(reader.findViewById(R.id.view_contents).getAnimation() instanceof AlphaAnimation);
        fling(reader, 20, 300);
        assertEquals(first, page(reader));
        assertEquals(0, savedOffset(reader));
        // A second back swipe at offset 0 keeps the first page and the 0 offset.
        fling(reader, 20, 300);
        assertEquals(first, page(reader));
        assertEquals(0, savedOffset(reader));
    }

    @Test
    public void previousPageEndsWhereTheShownPageBegins() throws Exception {
        ViewFileAct_Float reader = open();
        fling(reader, 300, 20);
        fling(reader, 300, 20);
        // After two forward swipes this is the sum of the first two pages' lengths.
        long third = savedOffset(reader);
        fling(reader, 20, 300);
        String page = page(reader);
        // The previous page is laid out backwards so that it ends where the shown page begins,
        // which need not match the second page as first shown.
        assertTrue(book("GBK").substring(0, (int) third).endsWith(page));
        // The stored offset moves to where that backward page starts.
        assertEquals(third - page.length(), savedOffset(reader));
    }

    @Test
    public void reopenedReaderResumesAtTheSavedOffset() throws Exception {
        ViewFileAct_Float reader = open();
        fling(reader, 300, 20);
        // A reader opened again through book1 starts at the stored offset rather than at 0.
        assertEquals(page(reader), page(open()));
    }

    @Test
    public void pastTheEndOfTheBookAToastShows() throws Exception {
        ViewFileAct_Float reader = open();
        int length = book("GBK").length();
        // The loop ends at the first toast, and 60 swipes is only a cap so a missing toast fails
        // instead of looping forever.
        for (int i = 0; i < 60 && ShadowToast.shownToastCount() == 0; i++) {
            fling(reader, 300, 20);
            assertTrue(savedOffset(reader) <= length);
        }
        assertEquals(reader.getString(R.string.end_of_book), ShadowToast.getTextOfLatestToast());
        // The last page ends exactly at the book's end: its offset plus its length equals the book
        // length.
        assertEquals(length, savedOffset(reader) + page(reader).length());
        assertTrue(page(reader).length() > 0 && book("GBK").endsWith(page(reader)));
    }

    @Test
    public void backgroundDialogSetsAndSavesTheBackground() throws Exception {
        ViewFileAct_Float reader = open();
        shadowOf(reader).clickMenuItem(R.id.bgstyle);
        // Dialog item 2 selects bg3, and its index 2 is what gets stored.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(R.drawable.bg3, shadowOf(reader.findViewById(R.id.main).getBackground()).getCreatedFromResId());
        assertEquals(2, settings().getInt(constantStr.Setting_Bg_Color, -1));
    }

    @Test
    public void flipStyleDialogSavesTheStyleAndFlipsSlide() throws Exception {
        ViewFileAct_Float reader = open();
        shadowOf(reader).clickMenuItem(R.id.flipstyle);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, settings().getInt(constantStr.FlipStyle, -1));
        View text = reader.findViewById(R.id.view_contents);
        fling(reader, 300, 20);
        // Style 1 slides: a forward turn starts one view width to the right (+100 px) and a
        // backward turn one width to the left (-100 px).
        assertEquals(100f, startX(text.getAnimation()), 0);
        fling(reader, 20, 300);
        assertEquals(-100f, startX(text.getAnimation()), 0);
    }

    @Test
    public void thirdFlipStyleTurnsThePageWithoutAnimation() throws Exception {
        ViewFileAct_Float reader = open();
        shadowOf(reader).clickMenuItem(R.id.flipstyle);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        String first = page(reader);
        fling(reader, 300, 20);
        assertEquals(first.length(), savedOffset(reader));
        // Style 2 still turns the page and stores the offset but leaves the text view with no
        // animation.
        assertNull(reader.findViewById(R.id.view_contents).getAnimation());
    }
}
