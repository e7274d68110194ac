/*
 * Makes a set of tiles vanish one after another and then reports to its handler. The tiles are
 * spread evenly over a duration of 0.1 s per tile, capped at 1 s. Once a tile's turn has passed,
 * its size is set to 0, and a sound plays if the tile still had full size and sound is on in the
 * preferences.
 */
package dev.syrino.games.blastmania.animations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

import dev.syrino.games.blastmania.model.Tile;
import dev.syrino.games.blastmania.views.IScreenWP;

import java.util.Set;

public class RemoveAnimation implements IAnimation {
    public final Set<Tile> tiles;
    private final Tile[] tilesArray;
    private final float tileSize;
    private final IAnimationHandler handler;
    private final AssetManager assetManager;
    private float currentDur;
    private final float totalDur;

    public RemoveAnimation(Set<Tile> tiles, float tileSize, IAnimationHandler handler, AssetManager assetManager) {
        this.handler = handler;
        this.tiles = tiles;
        tilesArray = tiles.toArray(new Tile[tiles.size()]);
        this.tileSize = tileSize;

        currentDur = 0;
        this.assetManager = assetManager;

        // Duration grows with the tile count, capped at one second
        if (tilesArray.length > 10)
            totalDur = 1.0f;
        else
            totalDur = 0.1f * tilesArray.length;
    }

    @Override
    public void update(float dt) {
        currentDur += dt;

        // Done
        if (currentDur >= totalDur) {
            handler.onAnimationComplete(this);
        } else {
            for (int i = 0; i < tilesArray.length; i++) {
                // Tile i vanishes after totalDur/n × i. With 4 tiles, totalDur is 0.4 s and the
                // tiles vanish after 0, 0.1, 0.2 and 0.3 s.
                if (currentDur > (totalDur/tilesArray.length * i)) {
                    // The size == tileSize test plays the sound once per tile, because the tile's
                    // size is 0 on later frames.
                    if (tilesArray[i].size == tileSize && Gdx.app.getPreferences(IScreenWP.PREF).getBoolean(IScreenWP.PLAY_SOUND)) {
                        assetManager.get("sound/nock52.wav", Sound.class).play(0.7f);
                    }
                    tilesArray[i].size = 0;
                }
            }
        }
    }

}
