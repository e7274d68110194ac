/*
 * Contract for a controller that loads assets from a shared AssetManager, adapts to a new size,
 * advances by dt and draws into a batch.
 */
package dev.syrino.games.blastmania.controllers;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface IGameController {
    void load(AssetManager assetManager);
    void resize(int width, int height);
    void update(float dt);
    void draw(SpriteBatch batch);
}
