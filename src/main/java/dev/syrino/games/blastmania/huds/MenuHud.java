/*
 * Builds the main-menu buttons: three hidden TextButtons that share the skin's background and one
 * font generated at runtime. The owner reads the public fields, places the buttons on a stage and
 * makes them visible. Each button is 150 density units wide, so density 2 gives 300 pixels.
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

public class MenuHud implements Disposable {

    private final FreeTypeFontGenerator generator;
    private final BitmapFont font;
    public final TextButton playButton,exitButton,leaderBoardButton;
    public MenuHud(AssetManager assetManager) {
        // This needs the skin already loaded in the manager, as on the end screen.
        Skin skin = assetManager.get("skin/glassy-ui.json", Skin.class);
        generator = new FreeTypeFontGenerator(Gdx.files.internal("font/Nexa Bold.otf"));

        FreeTypeFontGenerator.FreeTypeFontParameter fontParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParams.size = (int) (17 * Gdx.graphics.getDensity());
        fontParams.color = Color.YELLOW;
        fontParams.borderWidth = 1;
        fontParams.borderColor = Color.GREEN;

        font = generator.generateFont(fontParams);
        // The three buttons share this style, so changing it changes all of them.
        Label.LabelStyle butStyle = new Label.LabelStyle(font, null);

        playButton = new TextButton("Play Game", skin);
        playButton.setWidth(Gdx.graphics.getDensity() * 150.0f);
        playButton.getLabel().setStyle(butStyle);
        // The buttons stay hidden until the owning screen shows them.
        playButton.setVisible(false);

        exitButton = new TextButton("Exit Game", skin);
        exitButton.setWidth(Gdx.graphics.getDensity() * 150.0f);
        exitButton.getLabel().setStyle(butStyle);
        exitButton.setVisible(false);

        leaderBoardButton = new TextButton("Leader Board", skin);
        leaderBoardButton.setWidth(Gdx.graphics.getDensity() * 150.0f);
        leaderBoardButton.getLabel().setStyle(butStyle);
        leaderBoardButton.setVisible(false);

    }

    @Override
    public void dispose() {
       // Both the font and its generator are released here, so the buttons must no longer be drawn
       // after this call.
       font.dispose();
       generator.dispose();
    }
}
