/*
 * Base screen holding the preference file name and keys — a sound on/off flag and an integer high
 * score — plus one preferences handle for subclasses.
 */
package dev.syrino.games.blastmania.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.ScreenAdapter;

public class IScreenWP extends ScreenAdapter {
    public static final String PREF = "prefs";
    public static final String PLAY_SOUND = "Pla";
    public static final String HIGH_SCORE = "high";
    final Preferences preferences = Gdx.app.getPreferences(PREF);
}
