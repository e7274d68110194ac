package dev.syrino.games.blastmania.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import dev.syrino.games.blastmania.BlastMania;
import dev.syrino.games.blastmania.handlers.PlayServices;
import dev.syrino.games.blastmania.huds.MenuHud;

// main menu with play, leaderboard and exit buttons and a sound toggle.
public class MenuScreen extends IScreenWP implements IScreen, InputProcessor {
    private final BlastMania game;
    private final Stage uiStage;
    private final PlayServices handler;
    private int screenWidth;
    private int screenHeight;
    private float timer = 0;
    private AssetManager assetManager;
    private MenuHud hud;
    private TextButton playButton;
    private TextButton exitButton;
    private TextButton leaderBoardButton;
    private Texture muteTexture;
    private Texture loudTexture;
    private final SpriteBatch batch;

    public MenuScreen(BlastMania game, SpriteBatch batch, Stage stage, PlayServices playServices) {
        this.game = game;
        this.batch = batch;
        uiStage = stage;
        handler = playServices;
    }

    // builds the menu hud and hooks up the button listeners.
    @Override
    public void load(final AssetManager assetManager) {
        // prompts the user to rate the game
        handler.rateGame();
        // the banner ad is hidden on this screen.
        handler.showBannerAds(false);
        this.assetManager = assetManager;
        hud = new MenuHud(this.assetManager);
        // The icons are fetched once here, so textures/mute.png and textures/loud.png must already
        // be loaded in assetManager. SplashScreen queues both.
        muteTexture = this.assetManager.get("textures/mute.png", Texture.class);
        loudTexture = this.assetManager.get("textures/loud.png", Texture.class);
        // starting the game.
        playButton = hud.playButton;
        playButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // PLAY_SOUND is the sound-on flag. A missing key reads as false, so sound stays off
                // until the user turns it on.
                if (preferences.getBoolean(PLAY_SOUND)) { // click sound only when sound is enabled.
                    assetManager.get("sound/nock51.wav", Sound.class).play(0.5f);
                }
                game.setGameScreen();
                // Returning false means this listener gets no touchUp or drag events for this
                // touch. The screen switch happens on touch down.
                return false;
            }
        });
        // exiting the game.
        exitButton = hud.exitButton;
        exitButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (preferences.getBoolean(PLAY_SOUND)) { // click sound only when sound is enabled.
                    assetManager.get("sound/nock51.wav", Sound.class).play(0.5f);
                }
                Gdx.app.exit();
                return false;
            }
        });
        // showing the leaderboard.
        leaderBoardButton = hud.leaderBoardButton;
        leaderBoardButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                handler.showScore();
                return false;
            }
        });
    }

    // slides the menu buttons into place one after another.
    @Override
    public void update(float dt) {
        // The timer only grows here, so each later button starts sliding once its delay has
        // passed. Play starts at once, leaderboard after 0.25 s and exit after 0.5 s.
        timer += dt;
        // The 20-unit gap between buttons scales with density, so density 2 gives a 40 pixel gap.
        float den = Gdx.graphics.getDensity();
        // Positions come from screenWidth and screenHeight, which stay 0 until resize has been
        // called.
        playButton.addAction(Actions.sequence(Actions.alpha(1f), Actions.show(), Actions.moveTo(screenWidth / 2 - playButton.getWidth() / 2, screenHeight / 2, 0.2f)));
        if (timer > 0.25f)
            leaderBoardButton.addAction(Actions.sequence(Actions.alpha(1f), Actions.show(), Actions.moveTo(screenWidth / 2 - leaderBoardButton.getWidth() / 2, playButton.getY() - leaderBoardButton.getHeight() - 20 * den, 0.2f)));
        if (timer > 0.5f)
            exitButton.addAction(Actions.sequence(Actions.alpha(1f), Actions.show(), Actions.moveTo(screenWidth / 2 - exitButton.getWidth() / 2, leaderBoardButton.getY() - exitButton.getHeight() - 20 * den, 0.2f)));

        // Adding an actor that already has a parent removes it from that parent first. Re-adding
        // the buttons every frame never duplicates them.
        uiStage.addActor(hud.playButton);
        uiStage.addActor(hud.exitButton);
        uiStage.addActor(hud.leaderBoardButton);
        //catching back button to close the game.
        if (Gdx.input.isKeyJustPressed(Keys.BACK)) Gdx.app.exit();
    }

    @Override
    public void draw() {
        float density = Gdx.graphics.getDensity();
        //drawing background graphics scaled to screen.
        batch.draw(assetManager.get("textures/menu.jpg", Texture.class), 0, 0, screenWidth, screenHeight);
        //drawing mute or unmute icon image for audio controll.
        if (preferences.getBoolean(PLAY_SOUND))
            batch.draw(loudTexture, screenWidth / 2 - 64 * density / 2, 50, 64 * density, 64 * density);
        // Both checks read the same key, so exactly one icon is drawn unless the flag changes
        // between the two reads.
        if (!preferences.getBoolean(PLAY_SOUND))
            batch.draw(muteTexture, screenWidth / 2 - 64 * density / 2, 50, 64 * density, 64 * density);
    }

    @Override
    public void render(float dt) {
        // Update runs before draw so actions and stage membership are current for this frame.
        update(dt);
        draw();
    }

    @Override
    public void resize(int width, int height) {
        // Both button layout and the sound icon hit area read these values.
        screenWidth = width;
        screenHeight = height;
    }

    @Override
    public InputProcessor getInputProcessor() {
        return this;
    }

    //below methods are key inputs.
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

    // below methods are touch inputs.

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Input Y counts from the top and drawing counts from the bottom, so Y is flipped. With
        // height 800, a touch at screenY 720 becomes 80. At density 1 the rectangle spans y 50 to
        // 114, so that touch toggles sound.
        if (soundIconBoundary().contains(screenX, screenHeight - screenY)) saveSetting();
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
    public void dispose() {

    }

    /**
     * The hud is disposed on hide and rebuilt in load, so load must run again before this screen
     * is shown.
     */
    @Override
    public void hide() {
        // dispose the assets.
        hud.dispose();
    }

    // recreating a new button responsive area for touch detection.
    private Rectangle soundIconBoundary() {
        Rectangle boundary = new Rectangle();
        // This must match the icon drawn in draw(). With width 480 and density 1 it covers x 208
        // to 272 and y 50 to 114.
        boundary.set(screenWidth / 2 - Gdx.graphics.getDensity() * 64 / 2, 50, Gdx.graphics.getDensity() * 64, Gdx.graphics.getDensity() * 64);
        return boundary;
    }

    // saving the user's setting about whether sound is on or not.
    private void saveSetting() {
        // flush persists the toggle at once, so the game screen reads the new value.
        preferences.putBoolean(PLAY_SOUND, !preferences.getBoolean(PLAY_SOUND));
        preferences.flush();
    }
}
