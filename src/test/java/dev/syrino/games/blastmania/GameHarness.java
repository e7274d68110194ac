package dev.syrino.games.blastmania;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import dev.syrino.games.blastmania.handlers.PlayServices;
import dev.syrino.games.blastmania.handlers.PlayServicesStandIn;
import dev.syrino.games.blastmania.views.GameFieldControler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Runs the real BlastMania on libGDX's headless backend the way a launcher would: a 540x960
 * screen at density 1, frames of 1/60 s, and taps delivered to the game's own input processor.
 */
public class GameHarness {
    public static final int WIDTH = 540;
    public static final int HEIGHT = 960;

    private static boolean booted;

    /** Starts the headless backend once, with the GPU, screen and input stand-ins. */
    public static void boot() {
        if (booted)
            return;
        booted = true;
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
        boot();
        Gdx.app.getPreferences("prefs").clear();
        GameFieldControler.stage = 1;
        GameFieldControler.score = 0;
        GameFieldControler.target = 1000;
        GameFieldControler.retainedScore = 0;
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

    /** Taps the middle of a board cell; row 0 is the bottom row. */
    public void tapCell(int row, int column) {
        int tile = WIDTH / 10;
        tap(column * tile + tile / 2, HEIGHT - row * tile - tile / 2);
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
        return find(stage().getRoot(), text);
    }

    private static Actor find(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible())
                continue;
            CharSequence shown = actor instanceof TextButton ? ((TextButton) actor).getText()
                    : actor instanceof Label ? ((Label) actor).getText() : null;
            if (shown != null && text.contentEquals(shown.toString()))
                return actor;
            Actor inner = actor instanceof Group ? find((Group) actor, text) : null;
            if (inner != null)
                return inner;
        }
        return null;
    }

    public void tap(String text) {
        Actor actor = actor(text);
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(centre.x, HEIGHT - centre.y);
    }

    /**
     * Deals boards from rows of tile kinds, top row first, over and over, through MathUtils.random
     * as Field draws them; other draws get 0. kinds holds the last number of kinds asked for.
     */
    public static class Dealer extends Random {
        private final String order;
        private int next;
        public int kinds;

        public Dealer(String... rowsTopFirst) {
            StringBuilder bottomFirst = new StringBuilder();
            for (int i = rowsTopFirst.length - 1; i >= 0; i--)
                bottomFirst.append(rowsTopFirst[i]);
            order = bottomFirst.toString();
            MathUtils.random = this;
        }

        @Override
        public int nextInt(int bound) {
            if (bound > 6)
                return 0;
            kinds = bound;
            return order.charAt(next++ % order.length()) - '0';
        }
    }

    /** The desktop's services, recording each call the game makes. */
    public static class Calls extends PlayServicesStandIn {
        public final List<String> made = new ArrayList<String>();

        @Override
        public void submitScore(int score) {
            made.add("submit " + score);
        }

        @Override
        public void showScore() {
            made.add("showScore");
        }

        @Override
        public void rateGame() {
            made.add("rateGame");
        }

        @Override
        public void showBannerAds(boolean show) {
            made.add("banner " + show);
        }

        @Override
        public void showInterstitialAds(Runnable onClosed) {
            made.add("interstitial");
            super.showInterstitialAds(onClosed);
        }
    }
}
