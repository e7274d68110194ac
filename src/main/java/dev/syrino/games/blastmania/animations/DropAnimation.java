/*
 * Moves a fixed group of tiles down by dropHeight over a short set time, then reports completion
 * to its handler. Each update lowers every tile's posY by the share of dropHeight that matches
 * that frame's time, limited by the time that remains.
 */
package dev.syrino.games.blastmania.animations;

import dev.syrino.games.blastmania.model.Tile;

import java.util.Set;

public class DropAnimation implements IAnimation {
    private final Tile[] tilesArray;
    private final float dropHeight;
    private final IAnimationHandler handler;
    private float currentDur;

    public DropAnimation(IAnimationHandler handler, Set<Tile> tiles, float dropHeight) {
        this.handler = handler;
        this.dropHeight = dropHeight;

        tilesArray = tiles.toArray(new Tile[tiles.size()]);
        currentDur = 0;
    }

    @Override
    public void update(float dt) {
        float totalDur, fullDur;
        // Groups of 81 or more tiles drop in 0.03 s instead of about 0.067 s. In both cases
        // totalDur × fullDur ≈ 1, so the whole drop equals dropHeight.
        if (tilesArray.length >= 81) {
            totalDur = 0.03f;
            fullDur  = 33.33f;
        } else {
            totalDur = 0.06666f;
            fullDur  = 15f;
        }

        float currentdt = Math.min(totalDur - currentDur, dt);
        float dtLength = dropHeight * currentdt * fullDur;
        for (Tile tile : tilesArray) {
            tile.posY -= dtLength;
        }

        currentDur += dt;
        if (currentDur >= totalDur)
            handler.onAnimationComplete(this);
    }
}
