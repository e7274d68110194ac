/*
 * Builds the launcher under Robolectric, sends back as a down and then an up event, first to the
 * activity and then to the game's view, and checks that the view consumes both and that the
 * activity is not finishing.
 */
package dev.syrino.games.blastmania;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Back on Android goes to the game, which pauses, opens the menu or quits by itself. */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
    @Test
    public void backReachesTheGameAndKeepsTheLauncherOpen() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        View gameView = ((AndroidGraphics) launcher.getGraphics()).getView();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent back = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            launcher.dispatchKeyEvent(back);
            // True means the game's view consumed the event instead of passing it on.
            assertTrue(gameView.dispatchKeyEvent(back));
        }
        assertFalse(launcher.isFinishing());
    }
}
