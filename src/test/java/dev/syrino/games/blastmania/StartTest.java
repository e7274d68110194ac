/*
 * Renders the real game from its first frame: the splash still shows after 110 frames and has
 * given way to the menu by 160, with Play Game, Leader Board and Exit Game visible there.
 */
package dev.syrino.games.blastmania;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dev.syrino.games.blastmania.handlers.PlayServicesStandIn;
import dev.syrino.games.blastmania.views.MenuScreen;
import dev.syrino.games.blastmania.views.SplashScreen;

public class StartTest {
    @Test
    public void splashLoadsEverythingThenOpensTheMenu() {
        GameHarness harness = new GameHarness(new PlayServicesStandIn());
        harness.frames(110);
        assertTrue(harness.game.getScreen() instanceof SplashScreen);
        harness.frames(50);
        assertTrue(harness.game.getScreen() instanceof MenuScreen);
        assertNotNull(harness.actor("Play Game"));
        assertNotNull(harness.actor("Leader Board"));
        assertNotNull(harness.actor("Exit Game"));
    }
}
