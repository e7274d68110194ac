/*
 * Runs the game's life cycle as a libGDX Game. create builds one shared sprite batch, a
 * screen-sized UI stage and an asset manager, then starts on a splash screen. The menu, game and
 * end screens are switched through loadScreen, which loads the new screen's assets, sizes it,
 * makes it current and routes input to it and then the stage. Each frame, render clears the
 * screen, lets the current screen draw inside one batch pass, and then draws the stage on top.
 * create must run before any set...Screen call, because those calls pass on the batch and stage
 * that it makes.
 */
package dev.syrino.games.blastmania;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import dev.syrino.games.blastmania.handlers.PlayServices;
import dev.syrino.games.blastmania.views.EndScreen;
import dev.syrino.games.blastmania.views.GameScreen;
import dev.syrino.games.blastmania.views.IScreen;
import dev.syrino.games.blastmania.views.MenuScreen;
import dev.syrino.games.blastmania.views.SplashScreen;

import java.util.ArrayList;
import java.util.List;

public class BlastMania extends Game {
    private final PlayServices playservices;
    private SpriteBatch batch;
    private Stage uiStage;
    private Viewport viewport;
    private AssetManager assetManager;
    private int screenWidth;
    private int screenHeight;
    /**
     * Screens that dispose() will free. After each switch it holds the newly current screen,
     * because loadScreen removes the screen being left.
     */
    private final List<IScreen> screens = new ArrayList<IScreen>();

    public BlastMania(PlayServices handler) {
        this.playservices = handler;
    }

    public void setMenuScreen() {
        loadScreen(new MenuScreen(this, batch, uiStage, playservices));
    }
    public void setGameScreen() {
        loadScreen(new GameScreen(this, batch, uiStage, playservices));
    }
    public void setEndScreen() {
        loadScreen(new EndScreen(this, uiStage, playservices));
    }

    /**
     * The screen passed in is kept in screens so dispose() can free it at exit, and the screen
     * left is dropped from it. Only a splash screen is disposed when left; the others free their
     * resources when hidden.
     */
    private void loadScreen(IScreen screen) {
        // Read before setScreen, so the screen being left can still be removed and, if it is a
        // splash, disposed afterwards.
        IScreen currentScreen = (IScreen) getScreen();

        if (!screens.contains(screen)) {
            screens.add(screen);
        }
        // Assets are loaded and the stored size from the last resize is applied before the screen
        // becomes current.
        screen.load(assetManager);
        screen.resize(screenWidth, screenHeight);
        setScreen(screen);
        
        // Input reaches the screen first and then the UI stage. A screen with no processor leaves
        // the previous processor in place.
        if (screen.getInputProcessor() != null) {
            Gdx.input.setInputProcessor(new InputMultiplexer(screen.getInputProcessor(), uiStage));
        }

        screens.remove(currentScreen);
        if (currentScreen instanceof SplashScreen)
            currentScreen.dispose();
    }

    @Override
    public void create() {
        batch = new SpriteBatch();
        viewport = new ScreenViewport();
        uiStage = new Stage(viewport);
        assetManager = new AssetManager();

        // Sets screenWidth, screenHeight and the viewport before any screen is built.
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        SplashScreen splashScreen = new SplashScreen(this, batch, playservices);
        screens.add(splashScreen);
        splashScreen.load(assetManager);
        // The splash is made current directly, so no input processor is set for it.
        setScreen(splashScreen);
    }

    @Override
    public void resize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        // Passing true centres the camera, so the stage and the batch use pixel coordinates with
        // the origin at the bottom-left.
        viewport.update(width, height, true);
        super.resize(width, height);
    }

    @Override
    public void render() {
        // The batch shares the stage's camera, so screens draw in the same coordinates as the UI.
        batch.setProjectionMatrix(viewport.getCamera().combined);
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Actors are removed every frame, so only actors added during the screen's render below
        // are drawn this frame.
        uiStage.clear();
        // The current screen renders inside this begun batch, so it must not call begin or end on
        // the batch itself.
        batch.begin();
        super.render();
        batch.end();
        uiStage.act(Gdx.graphics.getDeltaTime());
        uiStage.draw();
    }

    @Override
    public void dispose() {
        batch.dispose();
        uiStage.dispose();
        assetManager.dispose();
        for (IScreen screen : screens) {
            if (screen != null)
                screen.dispose();
        }
        super.dispose();
    }
}
