/*
 * Screen contract that adds asset loading, separate update and draw steps, and an input processor
 * supplied by the screen.
 */
package dev.syrino.games.blastmania.views;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;

public interface IScreen extends Screen {
    void load(AssetManager assetManager);

    void draw();

    void update(float dt);

    InputProcessor getInputProcessor();
}
