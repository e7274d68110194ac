/*
 * Shows the level, target, high score and score at the top of the screen as a scene2d table,
 * rewriting each label every update from the static GameFieldControler fields and the stored high
 * score. load must run before update, since it creates the font, the labels and the table. dispose
 * frees the font generator and the font that load made. setVisible takes effect on the next
 * update, which applies the flag to the table.
 */
package dev.syrino.games.blastmania.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import dev.syrino.games.blastmania.controllers.IGameController;

public class ScoreController implements IGameController {
    private final Stage uiStage;
    private final Preferences preferences;
    private Label scoreLabel;
    private Label highScoreLabel;
    private Label targetLabel;
    private Label stageLabel;
    private Table scoreBoard;
    private BitmapFont font;
    /**
     * Created in load and released in dispose, so dispose must not run before load.
     */
    public FreeTypeFontGenerator generator;
    private boolean visible;

    public ScoreController(Stage uiStage) {
        this.visible = true;
        this.uiStage = uiStage;
        preferences = Gdx.app.getPreferences(IScreenWP.PREF);
    }

    // builds the score board with a font scaled to the screen density.
    @Override
    public void load(AssetManager assetManager) {
        generator = new FreeTypeFontGenerator(Gdx.files.internal("font/Nexa Light.otf"));
        FreeTypeFontGenerator.FreeTypeFontParameter fontParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Scales the font with screen density, truncated by the cast: density 2.5 gives 16 * 2.5 =
        // 40, density 1.33 gives 21.28, so 21.
        fontParams.size = (int) (16 * Gdx.graphics.getDensity());
        fontParams.color = Color.WHITE;
        font = generator.generateFont(fontParams);
        Label.LabelStyle style = new Label.LabelStyle(font, null);
        stageLabel = new Label("LEVEL: " + GameFieldControler.stage, style);
        targetLabel = new Label("TARGET: " + GameFieldControler.target, style);
        // A missing high score reads as 0.
        highScoreLabel = new Label("H SCORE: " + preferences.getInteger(IScreenWP.HIGH_SCORE), style);
        scoreLabel = new Label("SCORE: " + GameFieldControler.score, style);
        // The skin comes from the shared asset manager, so it must already be loaded there.
        scoreBoard = new Table(assetManager.get("skin/glassy-ui.json", Skin.class));
        scoreBoard.top().padTop(Gdx.graphics.getDensity() * 20);
        scoreBoard.setFillParent(true);
        // Two rows: level and high score on top, then target and score with 20 * density extra gap
        // above them.
        scoreBoard.add(stageLabel).expandX();
        scoreBoard.add(highScoreLabel).expandX().row();
        scoreBoard.add(targetLabel).expandX().padTop(Gdx.graphics.getDensity() * 20);
        scoreBoard.add(scoreLabel).expandX().padTop(Gdx.graphics.getDensity() * 20);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void update(float dt) {
        // Re-added on every update before the texts are refreshed.
        uiStage.addActor(scoreBoard);
        highScoreLabel.setText("H SCORE: " + preferences.getInteger(IScreenWP.HIGH_SCORE));
        targetLabel.setText("TARGET: " + GameFieldControler.target);
        stageLabel.setText("LEVEL: " + GameFieldControler.stage);
        scoreLabel.setText("SCORE: " + GameFieldControler.score);
        scoreBoard.setVisible(isVisible());
    }

    @Override
    public void draw(SpriteBatch batch) {

    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void dispose() {
        generator.dispose();
        font.dispose();
    }
}
