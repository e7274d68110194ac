/*
 * Game screen that owns three controllers — board, score display and pause control — all built on
 * one UI Stage. It passes resize, load, update, draw and taps to them in list order. Board updates
 * and taps are skipped while paused, a menu request switches screens, and an interstitial ad is
 * requested once whenever the stage is a multiple of 15.
 */
package dev.syrino.games.blastmania.views;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;

import dev.syrino.games.blastmania.BlastMania;
import dev.syrino.games.blastmania.controllers.IGameController;
import dev.syrino.games.blastmania.handlers.PlayServices;

import java.util.ArrayList;
import java.util.List;

public class GameScreen extends IScreenWP implements IScreen, InputProcessor {
    private final BlastMania game;
    private final SpriteBatch batch;
    private final List<IGameController> controlers;
    private AssetManager assetManager;
    private int screenHeight;
    private int screenWidth;
    private boolean adShown = false;
    private final PlayServices handler;
    private final OnScreenPauseControll pauseControll;

    /**
     * The board gets the same score and pause controllers so it can hide them and flag its win
     * transitions.
     */
    public GameScreen(BlastMania game, SpriteBatch batch, Stage uiStage, PlayServices handler) {
        this.game = game;
        this.batch = batch;
        this.handler = handler;
        this.controlers = new ArrayList<IGameController>();
        ScoreController controller = new ScoreController(uiStage);
        this.pauseControll = new OnScreenPauseControll(uiStage);
        // List order sets update and draw order, so the score and pause controls draw over the
        // board.
        controlers.add(new GameFieldControler(this.game, pauseControll, uiStage, controller, handler));
        controlers.add(controller);
        controlers.add(pauseControll);
    }

    @Override
    public void resize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        for (IGameController c : controlers)
            c.resize(width, height);
    }

    @Override
    public void load(AssetManager assetManager) {
        handler.showBannerAds(true);
        this.assetManager = assetManager;
        for (IGameController c : controlers)
            c.load(this.assetManager);
    }

    @Override
    public InputProcessor getInputProcessor() {
        return this;
    }

    @Override
    public void update(float dt) {
        for (IGameController c : controlers) {
            update(dt, c);
        }
    }

    @Override
    public void draw() {
        // The background is stretched to the size from the last resize and drawn before every
        // controller.
        batch.draw(assetManager.get("textures/game.jpg", Texture.class), 0, 0, screenWidth, screenHeight);
        for (IGameController c : controlers) {
            c.draw(batch);
        }
    }

    @Override
    public void render(float dt) {
        update(dt);
        draw();
    }

    /**
     * Runs once per controller per frame. The adShown latch limits ads to one request per
     * qualifying stage: stage 15 shows one, 16 resets the latch, and 30 shows again. The empty
     * callback means nothing happens after the ad.
     */
    private void update(float dt, IGameController controler) {
        if (GameFieldControler.stage % 15 == 0) {
            if (!adShown) {
                adShown = true;
                handler.showInterstitialAds(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        } else {
            adShown = false;
        }
        if (controler instanceof OnScreenPauseControll && ((OnScreenPauseControll) controler).isMenuRequested())
            game.setMenuScreen();
        if (controler instanceof ScoreController || controler instanceof OnScreenPauseControll)
            controler.update(dt);
        // Only the board freezes while paused. The score and pause controllers keep updating so
        // resume and menu still work.
        if (controler instanceof GameFieldControler && !pauseControll.isPaused())
            controler.update(dt);
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Passes raw y-down coordinates to the board and returns false, so the event is not
        // consumed.
        for (IGameController c : controlers) {
            if (c instanceof GameFieldControler && !pauseControll.isPaused())
                ((GameFieldControler) c).inputProcess(screenX, screenY);
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void pause() {
        // Persists preference changes such as the high score when the app pauses.
        preferences.flush();
    }

    @Override
    public void hide() {
        // Releases each controller's resources when the screen is hidden.
        for (IGameController c : controlers) {
            if (c instanceof ScoreController)
                ((ScoreController) c).dispose();
            if (c instanceof OnScreenPauseControll)
                ((OnScreenPauseControll) c).dispose();
            if (c instanceof GameFieldControler)
                ((GameFieldControler) c).dispose();
        }
    }
}
