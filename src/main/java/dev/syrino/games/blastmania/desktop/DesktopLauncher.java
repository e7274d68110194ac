/*
 * Opens the game in a 540 by 960 desktop window, the screen size GameHarness also gives the tests,
 * with PlayServicesStandIn as the game's platform services.
 */
package dev.syrino.games.blastmania.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import dev.syrino.games.blastmania.BlastMania;
import dev.syrino.games.blastmania.handlers.PlayServicesStandIn;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("BlastMania");
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(new BlastMania(new PlayServicesStandIn()), config);
    }
}
