/*
 * Runs the in-game pause overlay: a pause label opens it, the back key toggles it, and while
 * paused a panel of Restart Level, Restart, Menu and Exit buttons plus resume and sound labels is
 * shown. load builds the hud and the pause listener; update reads the sound flag, handles the back
 * key and syncs visibility; draw paints the panel backdrop and positions the two labels. The
 * handlers write the static GameFieldControler fields and raise gameStartedOver or menuRequested,
 * which callers read through the public getters. draw uses the button and label fields, which are
 * first assigned during update, so update has to run first.
 */
package dev.syrino.games.blastmania.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import dev.syrino.games.blastmania.controllers.IGameController;
import dev.syrino.games.blastmania.controllers.StartCondition;
import dev.syrino.games.blastmania.huds.PauseHud;

public class OnScreenPauseControll implements IGameController {
    private final Stage uiStage;
    private PauseHud hud;

    private Preferences preferences;
    /**
     * The single source for what is shown: it drives the visibility of the panel table, the two
     * labels and the pause button.
     */
    private boolean paused;
    /**
     * Raised by the Restart Level and Restart handlers; this class never clears it, so the caller
     * resets it with setGameStartedOver(false).
     */
    private boolean gameStartedOver;
    /**
     * Raised by the Menu handler and never cleared here; only a new instance starts with it false.
     */
    private boolean menuRequested;
    private TextButton restartLevelButton, exitButton, restartButton, menuButton;
    private Label pauseButton;
    private Label resumeLabel;
    private Label soundLabel;
    /**
     * Cached copy of the stored sound flag, reread on every update and flipped by the sound label.
     */
    private boolean playSound;
    private AssetManager assetManager;
    private Texture image;
    /**
     * While true the pause button stays hidden even when the game is not paused.
     */
    private boolean trActive;
    /**
     * Guards the one-time attachment of the panel handlers; load resets it because each load
     * builds a new hud.
     */
    private boolean listenersAdded;

    public OnScreenPauseControll(Stage uiStage) {
        paused = false;
        gameStartedOver = false;
        menuRequested = false;
        this.uiStage = uiStage;
        // PREF is the same store ScoreController reads; PLAY_SOUND holds the sound flag.
        preferences = Gdx.app.getPreferences(IScreenWP.PREF);
    }

    @Override
    public void load(final AssetManager assetManager) {
        hud = new PauseHud(assetManager);
        // A fresh hud has no handlers yet, so the next update must attach them again.
        listenersAdded = false;
        image = assetManager.get("textures/tile-bg.png", Texture.class);
        pauseButton = getHud().pauseButton;
        pauseButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                OnScreenPauseControll.this.setPaused(true);
                return false;
            }
        });
        // Kept for draw, which fetches the loud and mute icons from it each frame.
        this.assetManager = assetManager;
    }

    @Override
    public void resize(int width, int height) {
        // Pins the pause button 20 * density in from the right edge and 100 * density below the
        // top. Width 1080, density 2 and a 100 wide button give x = 1080 - 100 - 40 = 940 and y =
        // height - 200.
        getHud().pauseButton.setPosition(width - pauseButton.getWidth() - 20 * Gdx.graphics.getDensity(), height - 100 * Gdx.graphics.getDensity());
    }

    @Override
    public void update(float dt) {
        // Reread every frame so a change made through the stored preference on another screen
        // shows here.
        playSound = preferences.getBoolean(IScreenWP.PLAY_SOUND);
        // The back key both opens and closes the panel, unlike the pause button, which only opens
        // it.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) togglePaused();
        handleOnGamePaused();
        uiStage.addActor(getHud().pauseButton);
    }

    @Override
    public void draw(SpriteBatch batch) {
        // The backdrop's lower-left corner sits 50 * density left of and below the exit button.
        float imageX = exitButton.getX() - Gdx.graphics.getDensity() * 50;
        float imageY = exitButton.getY() - Gdx.graphics.getDensity() * 50;
        float density = Gdx.graphics.getDensity();
        if (isPaused()) {
            // The panel runs from the exit button's bottom to the Restart Level button's top, plus a
            // 50 * density margin on each side. Density 2, exit at (100, 200) with width 200, and
            // Restart Level's top at 600 give a panel at (0, 100) sized 400 by 600.
            batch.draw(image, imageX, imageY,
                    100 * density + exitButton.getWidth(), 100 * density + (restartLevelButton.getY() + restartLevelButton.getHeight() - exitButton.getY()));
            // The icon is a 60 * density square centred on the exit button horizontally and
            // resting on the backdrop's bottom edge. Density 2, exit x 100 and width 200 give an
            // icon at x 140 that is 120 wide, centred at 200.
            if (playSound)
                batch.draw(assetManager.get("textures/loud.png", Texture.class), exitButton.getX() + exitButton.getWidth() / 2 - 30 * density, imageY, 60 * density, 60 * density);
            else
                batch.draw(assetManager.get("textures/mute.png", Texture.class), exitButton.getX() + exitButton.getWidth() / 2 - 30 * density, imageY, 60 * density, 60 * density);
        }
        // resumeLabel sits in the panel's top-right corner. soundLabel is centred on the icon,
        // whose centre is 30 * density above imageY.
        resumeLabel.setPosition(restartLevelButton.getX() + restartLevelButton.getWidth() + 50 * density - resumeLabel.getWidth(), restartLevelButton.getY() + restartLevelButton.getHeight() + 50 * density - resumeLabel.getHeight());
        soundLabel.setPosition(exitButton.getX() + exitButton.getWidth() / 2 - soundLabel.getWidth() / 2, 30 * density + imageY - soundLabel.getHeight() / 2);
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Used only for the back key.
     */
    private void togglePaused() {
        paused = !paused;
    }

    /**
     * Runs on every update; the table and labels are re-added and their visibility re-applied each
     * frame from paused.
     */
    private void handleOnGamePaused() {
        uiStage.addActor(getHud().table);
        getHud().table.setVisible(paused);
        // Hidden while paused, since the panel replaces it, and also while trActive is set.
        getHud().pauseButton.setVisible(!paused && !isTrActive());
        // the click handlers are attached only once per hud
        if (!listenersAdded) {
            listenersAdded = true;
            setRestartLevelButton(getHud().restartLevelButton);
            getRestartLevelButton().addListener(new InputListener() { // add all the click handlers
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Restart Level restores the retained score and requests a start-over. Stage
                    // and target are kept, unlike Restart Game.
                    GameFieldControler.score = GameFieldControler.retainedScore;
                    // Also raises the shared StartCondition.startedOver flag, which the Restart
                    // button below does not touch.
                    StartCondition.startedOver = true;
                    OnScreenPauseControll.this.setGameStartedOver(true);
                    OnScreenPauseControll.this.setPaused(false);
                    return false;
                }
            });
            setRestartButton(getHud().restartButton);
            getRestartButton().addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Restart, menu and exit all reset to stage 1, score 0, target 1000 and retained
                    // score 0.
                    GameFieldControler.stage = 1;
                    GameFieldControler.score = 0;
                    GameFieldControler.target = 1000;
                    GameFieldControler.retainedScore = 0;
                    OnScreenPauseControll.this.setGameStartedOver(true);
                    OnScreenPauseControll.this.setPaused(false);
                    return false;
                }
            });
            setMenuButton(getHud().menuButton);
            getMenuButton().addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    GameFieldControler.stage = 1;
                    GameFieldControler.score = 0;
                    GameFieldControler.target = 1000;
                    GameFieldControler.retainedScore = 0;
                    // Unlike the restart handlers this one leaves paused as it is and only raises
                    // menuRequested.
                    OnScreenPauseControll.this.setMenuRequested();
                    return false;
                }
            });
            setExitButton(getHud().exitButton);
            getExitButton().addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    GameFieldControler.stage = 1;
                    GameFieldControler.target = 1000;
                    GameFieldControler.score = 0;
                    GameFieldControler.retainedScore = 0;
                    // The fields are reset before exiting, so they hold the starting values if the
                    // process keeps running.
                    Gdx.app.exit();
                    return false;
                }
            });
            soundLabel = getHud().soundLabel;
            soundLabel.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Flips the cached flag and writes it back; flush makes the change persist in
                    // the shared store that the menu screen reads.
                    playSound = !playSound;
                    preferences.putBoolean(IScreenWP.PLAY_SOUND, playSound);
                    preferences.flush();
                    return false;
                }
            });
            resumeLabel = hud.resumeLabel;
            resumeLabel.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Unlike the Restart Level button, this label only unpauses and requests no
                    // start-over.
                    OnScreenPauseControll.this.setPaused(false);
                    return false;
                }
            });
        }
        // Both labels follow paused like the table, but they are separate stage actors, so their
        // visibility is set here too.
        soundLabel.setVisible(paused);
        resumeLabel.setVisible(paused);
        uiStage.addActor(resumeLabel);
        uiStage.addActor(soundLabel);
    }

    public PauseHud getHud() {
        return hud;
    }

    private TextButton getRestartLevelButton() {
        return restartLevelButton;
    }

    private void setRestartLevelButton(TextButton restartLevelButton) {
        this.restartLevelButton = restartLevelButton;
    }

    private TextButton getExitButton() {
        return exitButton;
    }

    private void setExitButton(TextButton exitButton) {
        this.exitButton = exitButton;
    }

    private TextButton getRestartButton() {
        return restartButton;
    }

    private void setRestartButton(TextButton restartButton) {
        this.restartButton = restartButton;
    }

    private TextButton getMenuButton() {
        return menuButton;
    }

    private void setMenuButton(TextButton menuButton) {
        this.menuButton = menuButton;
    }

    /**
     * Read by the caller to decide whether to start the level over.
     */
    public boolean isGameStartedOver() {
        return gameStartedOver;
    }

    public void setGameStartedOver(boolean startedOver) {
        gameStartedOver = startedOver;
    }

    public boolean isMenuRequested() {
        return menuRequested;
    }

    /**
     * One-way: there is no method to clear the request.
     */
    private void setMenuRequested() {
        menuRequested = true;
    }

    /**
     * Frees only the hud; the textures are fetched from the asset manager and are not disposed
     * here.
     */
    public void dispose() {
        getHud().dispose();
    }

    public boolean isTrActive() {
        return trActive;
    }

    /**
     * Lets the caller hide the pause button without pausing.
     */
    public void setTrActive(boolean trActive) {
        this.trActive = trActive;
    }

}
