package dev.syrino.games.blastmania;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import dev.syrino.games.blastmania.handlers.PlayServices;

/**
 * Runs the real BlastMania on libGDX's headless backend the way a launcher would: a 540x960
 * screen at density 1, frames of 1/60 s, and taps delivered to the game's own input processor.
 */
public class GameHarness {
    public static final int WIDTH = 540;
    public static final int HEIGHT = 960;

    static {
        HeadlessApplicationConfiguration cfg = new HeadlessApplicationConfiguration();
        cfg.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {
        }, cfg);
        Gdx.gl = Gdx.gl20 = GL20StandIn.create();
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return WIDTH;
            }

            @Override
            public int getHeight() {
                return HEIGHT;
            }

            @Override
            public float getDeltaTime() {
                return 1 / 60f;
            }

            @Override
            public float getDensity() {
                return 1f;
            }
        };
        Gdx.input = new MockInput() {
            private InputProcessor processor;

            @Override
            public void setInputProcessor(InputProcessor processor) {
                this.processor = processor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }
        };
    }

    public final BlastMania game;

    public GameHarness(PlayServices services) {
        Gdx.app.getPreferences("prefs").clear();
        game = new BlastMania(services);
        game.create();
        game.resize(WIDTH, HEIGHT);
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++)
            game.render();
    }

    /** Renders until the splash has handed over to the menu. */
    public GameHarness toMenu() {
        frames(170);
        return this;
    }

    public void tap(float screenX, float screenY) {
        Gdx.input.getInputProcessor().touchDown((int) screenX, (int) screenY, 0, 0);
        Gdx.input.getInputProcessor().touchUp((int) screenX, (int) screenY, 0, 0);
    }

    /** The stage that BlastMania joins behind the screen's processor. */
    public Stage stage() {
        return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(1);
    }

    /** The visible actor on the stage that shows this text, or null. */
    public Actor actor(String text) {
        for (Actor actor : stage().getActors()) {
            CharSequence shown = actor instanceof TextButton ? ((TextButton) actor).getText()
                    : actor instanceof Label ? ((Label) actor).getText() : null;
            if (shown != null && text.contentEquals(shown.toString()) && actor.isVisible())
                return actor;
        }
        return null;
    }

    public void tap(String text) {
        Actor actor = actor(text);
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(centre.x, HEIGHT - centre.y);
    }
}
