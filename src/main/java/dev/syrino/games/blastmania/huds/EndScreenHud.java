/*
 * Builds the end-of-game widgets: four hidden buttons and a "GAME OVER" label, all styled with
 * fonts generated at runtime from one generator. The buttons take their background from the shared
 * skin and their text font from a generated style. The fields are public so the owning screen can
 * add the widgets to a stage, show them and attach listeners. dispose releases the generator and
 * both fonts, which the widgets still reference, so it belongs after they stop being drawn.
 */
package dev.syrino.games.blastmania.huds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Disposable;

public class EndScreenHud implements Disposable {

    private final FreeTypeFontGenerator generator;
    private final BitmapFont font;
    public final TextButton retryButton, exitButton, menuButton,restartLevelButton;
    private final BitmapFont gameOverFont;
    public final Label gameOverLabel;
    public EndScreenHud(AssetManager assetManager) {
        // The skin must already be loaded by this AssetManager; get() throws if it is not.
        Skin skin = assetManager.get("skin/glassy-ui.json", Skin.class);
        generator = new FreeTypeFontGenerator(Gdx.files.internal("font/Nexa Bold.otf"));

        FreeTypeFontGenerator.FreeTypeFontParameter fontParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // The pixel size scales with screen density and the cast truncates, so density 1.5 gives
        // 25.5 and then 25.
        fontParams.size = (int) (17 * Gdx.graphics.getDensity());
        fontParams.color = Color.YELLOW;
        fontParams.borderWidth = 1;
        fontParams.borderColor = Color.GREEN;

        font = generator.generateFont(fontParams);
        // One style is shared by all four buttons and replaces the skin's label style; with no
        // font color set, the yellow and green baked into the glyphs shows.
        Label.LabelStyle butStyle = new Label.LabelStyle(font, null);

        retryButton = new TextButton("Play Again", skin);
        retryButton.setWidth(Gdx.graphics.getDensity() * 150.0f);
        retryButton.getLabel().setStyle(butStyle);
        // Every button starts hidden so the owner decides when the end screen appears.
        retryButton.setVisible(false);

        exitButton = new TextButton("Exit Game", skin);
        exitButton.setWidth(Gdx.graphics.getDensity() * 150.0f);
        exitButton.getLabel().setStyle(butStyle);
        exitButton.setVisible(false);

        menuButton = new TextButton("Main Menu", skin);
        menuButton.setWidth(Gdx.graphics.getDensity() * 150.0f);
        menuButton.getLabel().setStyle(butStyle);
        menuButton.setVisible(false);

        restartLevelButton = new TextButton("Restart Level", skin);
        restartLevelButton.setWidth(Gdx.graphics.getDensity() * 150.0f);
        restartLevelButton.getLabel().setStyle(butStyle);
        restartLevelButton.setVisible(false);


        //Information to label
        FreeTypeFontGenerator.FreeTypeFontParameter fontParams3 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParams3.size = (int) (35 * Gdx.graphics.getDensity());
        fontParams3.color = Color.RED;
        fontParams3.borderWidth = 2;
        fontParams3.borderColor = Color.BLUE;
        fontParams3.shadowColor = Color.CYAN;
        fontParams3.shadowOffsetX = 2;
        fontParams3.shadowOffsetY = 1;

        gameOverFont = generator.generateFont(fontParams3);

        gameOverLabel = new Label("GAME OVER", new Label.LabelStyle(gameOverFont, null));
        // x centers the label, so a 1080-wide screen and a 300-wide label give 540 - 150 = 390; y
        // equals the screen height, so the label's bottom edge sits on the top edge and it starts
        // just above the visible area.
        gameOverLabel.setPosition(Gdx.graphics.getWidth() / 2 -gameOverLabel.getWidth() /2, Gdx.graphics.getHeight());
    }

    @Override
    public void dispose() {
        generator.dispose();
        font.dispose();
        gameOverFont.dispose();
    }
}
