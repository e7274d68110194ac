/*
 * Plays whole games through GameHarness: each test fixes the boards with Dealer, records platform
 * calls in Calls, taps cells or buttons by their text and renders frames so animations and screen
 * changes run their course. Results are read from the static fields of GameFieldControler and from
 * the prefs preferences. Each new GameHarness resets both, so the harnesses a test builds one
 * after another each start from stage 1, score 0 and target 1000.
 */
package dev.syrino.games.blastmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;

import org.junit.Test;

import dev.syrino.games.blastmania.GameHarness.Calls;
import dev.syrino.games.blastmania.GameHarness.Dealer;
import dev.syrino.games.blastmania.views.EndScreen;
import dev.syrino.games.blastmania.views.GameFieldControler;
import dev.syrino.games.blastmania.views.GameScreen;
import dev.syrino.games.blastmania.views.MenuScreen;

/** Menu, levels, pause and game over, played through the game on the headless backend. */
public class GameplayTest {
    /** Two kinds in a checkerboard, so no group is left anywhere. */
    static final String[] CHECKERS = {"2121212121", "1212121212", "2121212121", "1212121212",
            "2121212121", "1212121212", "2121212121", "1212121212", "2121212121", "1212121212"};
    /**
     * Checkerboard with a pair of 0s in the bottom-left corner, a 3 on top of them and two more 3s
     * beside them: clearing the pair drops the 3 into a group of three.
     */
    static final String[] PAIR = {"2121212121", "1212121212", "2121212121", "1212121212",
            "2121212121", "1212121212", "2121212121", "3212121212", "0121212121", "0332121212"};
    /** One group of 97 with three lone tiles of other kinds in the top row. */
    private static final String[] ALMOST_ONE_KIND = {"1000020003", "0000000000", "0000000000",
            "0000000000", "0000000000", "0000000000", "0000000000", "0000000000", "0000000000",
            "0000000000"};

    /**
     * Recorded calls gather across every harness a test builds, since JUnit gives each test a new
     * instance but one test may call play more than once.
     */
    private final Calls calls = new Calls();

    /**
     * Dealer is installed before the harness exists, so the game's boards come from it. Stage is
     * set only after the splash because the GameHarness constructor resets it to 1; Play Game then
     * starts the level at the chosen stage, and 120 frames pass before the caller taps.
     */
    private GameHarness play(int stage, String... board) {
        new Dealer(board);
        GameHarness harness = new GameHarness(calls).toMenu();
        GameFieldControler.stage = stage;
        harness.tap("Play Game");
        harness.frames(120);
        return harness;
    }

    @Test
    public void mainMenu() {
        GameHarness harness = new GameHarness(calls).toMenu();
        // Reaching the menu asks for the rate prompt, and the menu's last platform call hides the
        // banner.
        assertTrue(calls.made.contains("rateGame"));
        assertEquals("banner false", calls.made.get(calls.made.size() - 1));
        harness.tap("Leader Board");
        assertTrue(calls.made.contains("showScore"));
        // (270, 878) is a screen point with y measured from the top, near the bottom centre; the
        // control there flips the Pla preference, so a second tap sets it back to false.
        harness.tap(270, 878);
        assertTrue(Gdx.app.getPreferences("prefs").getBoolean("Pla"));
        harness.tap(270, 878);
        assertFalse(Gdx.app.getPreferences("prefs").getBoolean("Pla"));
        harness.tap("Play Game");
        assertTrue(harness.game.getScreen() instanceof GameScreen);
        assertTrue(calls.made.contains("banner true"));
    }

    @Test
    public void playALevel() {
        GameHarness harness = play(1, PAIR);
        // Cell (5, 5) holds a 1 whose four neighbours are all 2s, so the tap clears nothing and
        // scores nothing.
        harness.tapCell(5, 5);
        assertEquals(0, GameFieldControler.score);
        // The 0 pair in the bottom-left corner clears at 10 points a tile.
        harness.tapCell(0, 0);
        assertEquals(10 * 2, GameFieldControler.score);
        // Once the pair is gone, the 3 above it falls to row 0 beside the two 3s there, making a
        // group of three that scores 15 a tile: 20 + 45 = 65.
        harness.frames(120);
        harness.tapCell(0, 0);
        assertEquals(10 * 2 + 15 * 3, GameFieldControler.score);
    }

    @Test
    public void levelEndDealsTheNextLevelOrEndsTheGame() {
        GameHarness harness = play(1, ALMOST_ONE_KIND);
        // Row 0, column 5 is part of the single group of 97 0s.
        harness.tapCell(0, 5);
        harness.frames(300);
        // 97 tiles at 40 each, then the three leftovers are swept: bonus 1000 - 3 x 200.
        assertEquals(97 * 40 + 400, GameFieldControler.score);
        // The 4280 points pass level 1's target of 1000, so the stage advances and the target
        // grows by 1500 to 2500; the same total becomes retainedScore, the saved high score and
        // the submitted score.
        assertEquals(2, GameFieldControler.stage);
        assertEquals(1000 + 1500, GameFieldControler.target);
        assertEquals(4280, GameFieldControler.retainedScore);
        assertEquals(4280, Gdx.app.getPreferences("prefs").getInteger("high"));
        assertTrue(calls.made.contains("submit 4280"));
        assertNotNull(harness.actor("LEVEL COMPLETED"));
        harness.frames(300);
        // Dealer cycles through the same order, so level 2 gets the same board and the tap adds
        // another 97 x 40 to the kept 4280.
        harness.tapCell(0, 5);
        assertEquals(4280 + 97 * 40, GameFieldControler.score);

        harness = play(15, ALMOST_ONE_KIND);
        // By the time level 15 is playing, an interstitial ad has been requested.
        assertTrue(calls.made.contains("interstitial"));
        harness.tapCell(0, 5);
        harness.frames(600);
        assertEquals(16, GameFieldControler.stage);
        // Completing level 15 deals the level-16 board with six kinds of tile.
        assertEquals(6, ((Dealer) MathUtils.random).kinds);

        harness = play(1, ALMOST_ONE_KIND);
        // Raised only after the level has started, so the 4280 from clearing the board falls short
        // and the level ends in a game over.
        GameFieldControler.target = 100000;
        harness.tapCell(0, 5);
        harness.frames(300);
        assertTrue(harness.game.getScreen() instanceof EndScreen);
    }

    @Test
    public void pause() {
        GameHarness harness = play(1, PAIR);
        harness.tap("||");
        harness.frames(2);
        // While paused, a tap on the pair changes nothing; after X closes the pause panel, the
        // same tap scores 20.
        harness.tapCell(0, 0);
        assertEquals(0, GameFieldControler.score);
        harness.tap("X");
        harness.frames(2);
        harness.tapCell(0, 0);
        assertEquals(20, GameFieldControler.score);

        // Stage is raised first, so the check after Restart Game shows it going back to stage 1
        // with a score of 0.
        GameFieldControler.stage = 4;
        harness.tap("||");
        harness.frames(2);
        harness.tap("Restart Game");
        assertEquals(1, GameFieldControler.stage);
        assertEquals(0, GameFieldControler.score);

        harness.frames(120);
        harness.tap("||");
        harness.frames(2);
        harness.tap("Main Menu");
        harness.frames(1);
        assertTrue(harness.game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void restartLevelAfterRestartGameKeepsNoOldScore() {
        GameHarness harness = play(1, ALMOST_ONE_KIND);
        harness.tapCell(0, 5);
        harness.frames(600);
        assertEquals(4280, GameFieldControler.retainedScore);
        harness.tap("||");
        harness.frames(2);
        harness.tap("Restart Game");
        harness.frames(120);
        harness.tap("||");
        harness.frames(2);
        harness.tap("Restart Level");
        // Restart Level sets the score to retainedScore, as gameOver shows, so 0 here means
        // Restart Game cleared the 4280 kept from level 1.
        assertEquals(1, GameFieldControler.stage);
        assertEquals(0, GameFieldControler.score);
    }

    @Test
    public void gameOver() {
        GameHarness harness = play(1, CHECKERS);
        harness.frames(120);
        // The checkerboard has no group of two, so the level ends on the end screen without a tap
        // and an interstitial is requested.
        assertTrue(harness.game.getScreen() instanceof EndScreen);
        assertTrue(calls.made.contains("interstitial"));
        harness.frames(60);
        // Set while the end screen shows, so the restart can be seen to start from retainedScore
        // rather than from 0.
        GameFieldControler.retainedScore = 500;
        harness.tap("Restart Level");
        assertTrue(harness.game.getScreen() instanceof GameScreen);
        assertEquals(500, GameFieldControler.score);

        harness.frames(240);
        // Play Again goes back to stage 1 and a score of 0 whatever stage was reached, here set to
        // 3.
        GameFieldControler.stage = 3;
        harness.tap("Play Again");
        assertTrue(harness.game.getScreen() instanceof GameScreen);
        assertEquals(1, GameFieldControler.stage);
        assertEquals(0, GameFieldControler.score);
    }
}
