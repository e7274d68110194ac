package dev.syrino.games.blastmania;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;
import dev.syrino.games.blastmania.GameHarness.Calls;
import dev.syrino.games.blastmania.GameHarness.Dealer;
import dev.syrino.games.blastmania.views.GameFieldControler;

public class ScratchTest {
    @Test
    public void trace() {
        new Dealer("1000020003", "0000000000", "0000000000",
            "0000000000", "0000000000", "0000000000", "0000000000", "0000000000", "0000000000",
            "0000000000");
        GameHarness h = new GameHarness(new Calls()).toMenu();
        h.tap("Play Game");
        h.frames(120);
        h.tapCell(0, 5);
        for (int i = 0; i < 700; i++) {
            h.frames(1);
            Actor s = h.actor("LEVEL: " + GameFieldControler.stage);
            Actor t = h.actor("TARGET: " + GameFieldControler.target);
            Actor c = h.actor("LEVEL COMPLETED");
            if (c != null || s != null) System.out.println(i + " stage " + (s == null ? "-" : s.getX() + "," + s.getY()) + " target " + (t == null ? "-" : t.getX() + "," + t.getY()) + " completed " + (c != null));
            if (i == 400) h.tapCell(0, 5);
        }
    }
}
