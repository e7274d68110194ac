/*
 * Slides a fixed group of tiles left by moveLength over about 0.067 s, then tells its handler it
 * is done. Because totalDur × fullDur ≈ 1, the whole slide equals moveLength.
 */
package dev.syrino.games.blastmania.animations;

import dev.syrino.games.blastmania.model.Tile;

import java.util.Set;

public class MovingAnimation implements IAnimation {
    private static final float fullDur  = 15f;
    private static final float totalDur = 0.0666666f;
    private final Tile[] tilesArray;
    private final float moveLength;
    private final IAnimationHandler handler;
    private float currentDur;

    public MovingAnimation(IAnimationHandler handler, Set<Tile> tiles, float moveLength) {
        this.handler = handler;
        this.moveLength = moveLength;

        tilesArray = tiles.toArray(new Tile[tiles.size()]);
        currentDur = 0;
    }

    @Override
    public void update(float dt) {
        // For example, with dt 0.05 and then 0.05, the first step moves 0.75 × moveLength; the
        // second is limited to 0.0167 s and moves the remaining 0.25.
        float currentdt = Math.min(totalDur - currentDur, dt);

        float dtLength = moveLength * currentdt * fullDur;
        for (Tile tile : tilesArray) {
            tile.posX -= dtLength;
        }

        currentDur += dt;
        if (currentDur >= totalDur)
            handler.onAnimationComplete(this);
    }
}
