/*
 * Drives the Android launcher's rate prompt under Robolectric: each test seeds the launch count
 * and last prompt time in the game_rater shared preferences, asks for the prompt from another
 * thread, and reads back the dialog and the preferences. Together the tests pin down when the
 * prompt appears, what each of its three buttons does, and how launches and last_prompt change on
 * each call.
 */
package dev.syrino.games.blastmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rate prompt as the Android launcher shows it when the game calls rateGame. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    private AndroidLauncher launcher;
    private SharedPreferences prefs;

    @Before
    public void startLauncher() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        prefs = launcher.getSharedPreferences("game_rater", Context.MODE_PRIVATE);
    }

    /** Seeds the launch count and last prompt time, then calls rateGame from the GL thread. */
    private AlertDialog rateGame(int launches, long lastPrompt) throws InterruptedException {
        prefs.edit().putInt("launches", launches).putLong("last_prompt", lastPrompt).commit();
        // A separate thread plays the game's GL thread; the launcher posts the dialog to the main
        // thread, so it appears only once the main looper is idled.
        Thread glThread = new Thread(() -> launcher.services.rateGame());
        glThread.start();
        glThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // ShadowAlertDialog still returns the last dialog after it is dismissed, so only a showing
        // one counts as a prompt from this call.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateOpensTheStoreAndNeverAsksAgain() throws InterruptedException {
        // A seeded count of 3 and a last prompt long past meet both conditions for showing.
        AlertDialog dialog = rateGame(3, 1);
        assertNotNull(dialog);
        assertEquals("Rate BlastMania", shadowOf(dialog).getTitle().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=dev.syrino.games.blastmania", store.getDataString());
        assertNull(rateGame(10, 1));
    }

    @Test
    public void rateWithNoStoreAppClosesThePromptInsteadOfCrashing() throws InterruptedException {
        // With activity checks on, starting an intent that no app can handle throws, as on a
        // device without a store app; the click must still close the dialog.
        shadowOf(launcher.getApplication()).checkActivities(true);
        click(rateGame(3, 1), DialogInterface.BUTTON_POSITIVE);
        assertNull(rateGame(10, 1));
    }

    @Test
    public void noThanksNeverAsksAgain() throws InterruptedException {
        click(rateGame(3, 1), DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNull(rateGame(10, 1));
    }

    @Test
    public void laterDismissesAndKeepsCounting() throws InterruptedException {
        click(rateGame(3, 1), DialogInterface.BUTTON_NEUTRAL);
        // Later sets the launch count back to 0 and leaves prompting on; the next call adds one
        // launch without showing, and a seeded count of 3 prompts again.
        assertEquals(0, prefs.getInt("launches", -1));
        assertNull(rateGame(0, prefs.getLong("last_prompt", 0)));
        assertEquals(1, prefs.getInt("launches", -1));
        assertNotNull(rateGame(3, 1));
    }

    @Test
    public void tooFewLaunchesOrTooSoonShowsNothing() throws InterruptedException {
        // A seeded count of 2 stays below the threshold that 3 meets; the call adds one launch,
        // leaving 3.
        assertNull(rateGame(2, 1));
        assertEquals(3, prefs.getInt("launches", -1));
        // No prompt time stored yet: this launch starts the three-day wait.
        assertNull(rateGame(5, 0));
        assertTrue(prefs.getLong("last_prompt", 0) > 1);
    }
}
