/*
 * Queues and loads the textures, sounds, skin and particle effects that the other screens fetch
 * from the shared AssetManager, while showing a splash picture with a reveal bar. load blocks on
 * finishLoading, so by the time update runs, the asset manager normally reports loading as done
 * and the screen mostly waits out splashDuration before switching to the menu. draw reveals the
 * loaded version of the splash image from left to right. hide unloads the two splash images.
 */
package dev.syrino.games.blastmania.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import dev.syrino.games.blastmania.BlastMania;
import dev.syrino.games.blastmania.handlers.PlayServices;

public class SplashScreen extends ScreenAdapter implements IScreen {
    private final BlastMania game;
    private final PlayServices handler;
    private final SpriteBatch batch;
    /**
     * Minimum time in seconds before the menu is shown.
     */
    private final float splashDuration = 2;
    private Texture background;
    private Texture progressImage;
    private int screenWidth;
    private int screenHeight;
    private float timer = 0;
    private AssetManager assetManager;
    /**
     * The six tile textures, queued by the loop in load.
     */
    private final String[] names = new String[]{ // tile texture file names are stored here
        "textures/tile0.png",
        "textures/tile1.png",
        "textures/tile2.png",
        "textures/tile3.png",
        "textures/tile4.png",
        "textures/tile5.png"
    };

    public SplashScreen(BlastMania game, SpriteBatch batch, PlayServices playServices) {
        this.game = game;
        this.batch = batch;
        handler = playServices;
    }

    @Override
    public void resize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    @Override
    public void load(AssetManager assetManager) {
        handler.showBannerAds(false);
        this.assetManager = assetManager;
        this.assetManager.load("textures/splash.jpg", Texture.class);
        this.assetManager.load("textures/splash-loaded.jpg", Texture.class);
        this.assetManager.load("skin/glassy-ui.json", Skin.class);
        this.assetManager.load("textures/menu.jpg", Texture.class);
        this.assetManager.load("textures/game.jpg", Texture.class);
        this.assetManager.load("textures/tile-bg.png", Texture.class);
        this.assetManager.load("textures/active.png", Texture.class);
        this.assetManager.load("sound/nock52.wav", Sound.class);
        this.assetManager.load("sound/nock51.wav", Sound.class);
        this.assetManager.load("textures/mute.png", Texture.class);
        this.assetManager.load("textures/loud.png", Texture.class);
        ParticleEffectLoader.ParticleEffectParameter particleParams = new ParticleEffectLoader.ParticleEffectParameter();
        particleParams.imagesDir = Gdx.files.internal("particles");
        // Queues particle0 to particle5, telling the loader to read their images from the
        // particles directory.
        for (int i = 0; i < 6; i++) assetManager.load("particles/particle" + i, ParticleEffect.class, particleParams);
        for (String file : names) this.assetManager.load(file, Texture.class);
        // Blocks until every queued asset is loaded, so the get calls below and the other screens'
        // lookups find them.
        this.assetManager.finishLoading();
        background = this.assetManager.get("textures/splash.jpg", Texture.class);
        progressImage = this.assetManager.get("textures/splash-loaded.jpg", Texture.class);
    }

    @Override
    public InputProcessor getInputProcessor() {
        // The splash screen takes no input.
        return null;
    }

    @Override
    public void update(float dt) {
        timer += dt;
        // The load state is checked only once the timer passes splashDuration; the timer is reset
        // either way, so if update returns false the next check comes another two seconds later.
        if (timer > splashDuration) {
            timer = 0;
            if (assetManager.update()) game.setMenuScreen();
        }
    }

    @Override
    public void draw() {
        // The bar shows the smaller of elapsed-time fraction and load progress. At 0.5 seconds
        // with loading finished, min(0.25, 1) = 0.25, so a quarter of the screen is revealed.
        float progress = Math.min(timer / splashDuration, assetManager.getProgress());
        batch.draw(background, 0, 0, screenWidth, screenHeight);
        // The source width is cut by the same fraction, so the left part of the image is shown at
        // its normal scale rather than squeezed.
        batch.draw(progressImage, 0, 0, screenWidth * progress, screenHeight, 0, 0, (int) (progressImage.getWidth() * progress), progressImage.getHeight(), false, false);
    }

    @Override
    public void render(float dt) {
        update(dt);
        draw();
    }

    @Override
    public void hide() {
        // Only the two splash images are released; all other assets stay loaded for later screens.
        assetManager.unload("textures/splash-loaded.jpg");
        assetManager.unload("textures/splash.jpg");
    }
}
