/*
 * Runs the game-over screen. load requests an interstitial ad, builds an EndScreenHud and adds
 * sound and navigation listeners to its four buttons. resize parks the label at the top and the
 * buttons beyond the side edges, and each render runs update, which adds moveTo actions that slide
 * them into a centered column, the last two after a delay. The buttons set the static score,
 * stage, target and retainedScore of GameFieldControler before switching screens or exiting. load
 * must run before resize or update, as both use the hud widgets.
 */
package dev.syrino.games.blastmania.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import dev.syrino.games.blastmania.BlastMania;
import dev.syrino.games.blastmania.controllers.StartCondition;
import dev.syrino.games.blastmania.handlers.PlayServices;
import dev.syrino.games.blastmania.huds.EndScreenHud;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.show;

public class EndScreen extends IScreenWP implements IScreen, InputProcessor {

      private Label gameOverLabel;
    private TextButton exitButton;
    private TextButton retryButton;
    private TextButton menuButton;
    private TextButton restartLevelButton;
    private EndScreenHud hud;

      /**
       * Sums dt from each update and is never reset in this class; the menu button starts moving
       * once it passes 0.25 s and the exit button once it passes 0.5 s.
       */
      private float timer = 0;

    private final BlastMania game;
    private final Stage uiStage;
    private final PlayServices handler;

    /**
     * Set only in resize and read by update for centering, so both are 0 until the first resize.
     */
    private int screenWidth;
    private int screenHeight;

    public EndScreen(BlastMania game,Stage stage,PlayServices handler){
        this.game = game;
        this.uiStage = stage;
        this.handler = handler;

    }

    @Override
    public void load(final AssetManager assetManager) {

        // The callback has an empty body, so nothing else in load waits on the ad.
        handler.showInterstitialAds(new Runnable() {
            @Override
            public void run() {

            }
        });
        // The fields below only alias this hud's widgets, so the listeners are attached to the
        // hud's own objects.
        hud = new EndScreenHud(assetManager);


        restartLevelButton = hud.restartLevelButton;
        restartLevelButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The click sound plays only when the PLAY_SOUND preference is true; the other
                // buttons use the same check.
                if (Gdx.app.getPreferences(PREF).getBoolean(PLAY_SOUND)) {
                    assetManager.get("sound/nock51.wav", Sound.class).play(0.5f);
                }

                // Takes the score back to retainedScore and leaves stage and target unchanged,
                // unlike the other three buttons.
                GameFieldControler.score = GameFieldControler.retainedScore;
                StartCondition.startedOver = true;
                game.setGameScreen();
                // Returning false from touchDown asks scene2d for no touchUp or touchDragged for
                // this press; the action has already run on touch down.
                return false;
            }

        });


        retryButton = hud.retryButton;
        retryButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Retry, exit and menu all reset progress to stage 1, score 0, target 1000 and retained
                // score 0.
                GameFieldControler.score = 0;
                GameFieldControler.stage = 1;
                GameFieldControler.target = 1000;
                GameFieldControler.retainedScore = 0;

                if (Gdx.app.getPreferences(PREF).getBoolean(PLAY_SOUND)) {
                    assetManager.get("sound/nock51.wav", Sound.class).play(0.5f);
                }
                game.setGameScreen();
                return false;
            }
        });


        exitButton = hud.exitButton;
        exitButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                GameFieldControler.score = 0;
                GameFieldControler.stage = 1;
                GameFieldControler.target = 1000;
                GameFieldControler.retainedScore = 0;

                if (Gdx.app.getPreferences(PREF).getBoolean(PLAY_SOUND)) {
                    assetManager.get("sound/nock51.wav", Sound.class).play(0.5f);
                }
                // Asks the application to close once the static progress has been reset.
                Gdx.app.exit();
                return false;
            }
        });


        menuButton = hud.menuButton;
        menuButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                GameFieldControler.score = 0;
                GameFieldControler.stage = 1;
                GameFieldControler.target = 1000;
                GameFieldControler.retainedScore = 0;
                if (Gdx.app.getPreferences(PREF).getBoolean(PLAY_SOUND)) {
                    assetManager.get("sound/nock51.wav", Sound.class).play(0.5f);
                }
                game.setMenuScreen();
                return false;
            }
        });

        gameOverLabel = hud.gameOverLabel;

    }

    @Override
    public void update(float dt) {

        timer+=dt;

        // The back key opens the menu without the reset that the menu button performs, so
        // GameFieldControler's static values stay as they were.
        if(Gdx.input.isKeyJustPressed(Input.Keys.BACK)){
            game.setMenuScreen();
        }

        // Density scales the gaps: at density 2 the 20 * den spacing is 40 pixels and the label's
        // 100 * den offset is 200.
        float den = Gdx.graphics.getDensity();


        // This runs on every frame, so each actor gets a new alpha, show and moveTo sequence on
        // each update; targets come from the other widgets' current positions.
        gameOverLabel.addAction(sequence(alpha(1f),Actions.show(),moveTo(screenWidth/2 - gameOverLabel.getWidth()/2,retryButton.getY()+retryButton.getHeight()+ 100*den,0.3f)));
        // With height 800, density 1 and 100-pixel buttons: restart aims at y 400, retry at 400 -
        // 100 - 20 = 280, menu at 160, exit at 40 and the label at 280 + 100 + 100 = 480, each x
        // centered by subtracting half its width.
        restartLevelButton.addAction(sequence(alpha(1f),Actions.show(),moveTo(screenWidth/2 - restartLevelButton.getWidth()/2,screenHeight/2,0.20f)));
        retryButton.addAction(sequence(alpha(1f),Actions.show(),moveTo(screenWidth/2 - retryButton.getWidth()/2,restartLevelButton.getY()-retryButton.getHeight()-20*den,0.20f)));

        // menu and exit buttons slide in after short delays
        if(timer>0.25f) {
            menuButton.addAction(sequence(alpha(1f),Actions.show(),moveTo(screenWidth / 2 - menuButton.getWidth() / 2, retryButton.getY()-exitButton.getHeight() - 20*den, 0.20f)));
        }
        if(timer>0.5f) {
            exitButton.addAction(sequence(alpha(1f),Actions.show(),moveTo(screenWidth / 2 - exitButton.getWidth() / 2, menuButton.getY() - menuButton.getHeight() - 20*den, 0.20f)));

        }



        // Group.addActor detaches an actor from its parent first, so re-adding on every frame
        // keeps one copy of each on the stage, drawn in this order.
        uiStage.addActor(gameOverLabel);
        uiStage.addActor(restartLevelButton);
        uiStage.addActor(retryButton);
        uiStage.addActor(menuButton);
        uiStage.addActor(exitButton);
    }

    /**
     * Left empty; all that this screen shows is its actors on uiStage.
     */
    @Override
    public void draw() {
    }

    @Override
    public void render(float dt) {
        update(dt);
        draw();
    }

    /**
     * Puts each widget at its start point: restart and menu just past the left edge, retry and
     * exit at the right edge, the label at the top, with the buttons already stacked on the y
     * values update uses, so they mainly slide sideways.
     */
    @Override
    public void resize(int width,int height) {
        screenWidth = width;
        screenHeight = height;

        float den = Gdx.graphics.getDensity();

        restartLevelButton.setPosition(-restartLevelButton.getWidth(),screenHeight/2);
        retryButton.setPosition(width,restartLevelButton.getY() - retryButton.getHeight() - 20*den);
        gameOverLabel.setPosition(width/2-gameOverLabel.getWidth()/2,height);
        menuButton.setPosition(-menuButton.getWidth(),retryButton.getY()-menuButton.getHeight()-20*den);
        exitButton.setPosition(width,menuButton.getY()-exitButton.getHeight()-20*den);

    }

    /**
     * Each callback below returns false, so this processor handles no event; the buttons respond
     * only through their scene2d listeners.
     */
    @Override
    public InputProcessor getInputProcessor() {
        return this;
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

    /**
     * Disposes the hud created in load; the widget fields still refer to its objects afterwards.
     */
    @Override
    public void hide() {
        hud.dispose();
    }
}
