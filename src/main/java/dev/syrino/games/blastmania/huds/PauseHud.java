/*
 * Builds the pause overlay from one generator that produces three fonts at 17, 35 and 25 density
 * units. Four buttons are stacked in a centered Table that fills its parent and starts hidden, so
 * the owner can show or hide the whole menu through that one table. The resume "X", the "Sound"
 * label and the "||" pause label are built here but not placed in the table, so the owning screen
 * must position and add them itself. dispose releases the generator and all three fonts.
 */
package dev.syrino.games.blastmania.huds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Disposable;

public class PauseHud implements Disposable {

    private final FreeTypeFontGenerator generator;
    /**
     * font styles the button text, labelFont the resume label, and iconFont the sound and pause
     * labels.
     */
    private final BitmapFont font, labelFont, iconFont;
    public final Table table;
    public final Label resumeLabel;
    public final TextButton restartLevelButton,exitButton,restartButton,menuButton;
    public final Label soundLabel, pauseButton;
    public PauseHud(AssetManager assetManager) {
        Skin skin = assetManager.get("skin/glassy-ui.json", Skin.class);
        generator = new FreeTypeFontGenerator(Gdx.files.internal("font/Nexa Bold.otf"));

        FreeTypeFontGenerator.FreeTypeFontParameter fontParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParams.size = (int) (17 * Gdx.graphics.getDensity());
        fontParams.color = Color.YELLOW;
        fontParams.borderWidth = 1;
        fontParams.borderColor = Color.GREEN;

        FreeTypeFontGenerator.FreeTypeFontParameter fontParams2 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParams2.size = (int) (35 * Gdx.graphics.getDensity());
        fontParams2.color = Color.RED;
        fontParams2.borderWidth = 2;
        fontParams2.borderColor = Color.BLUE;

        FreeTypeFontGenerator.FreeTypeFontParameter fontParams3 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParams3.size = (int) (25 * Gdx.graphics.getDensity());
        fontParams3.color = Color.WHITE;
        fontParams3.borderWidth = 2;
        fontParams3.borderColor = Color.BLUE;

        font = generator.generateFont(fontParams);
        labelFont = generator.generateFont(fontParams2);
        iconFont = generator.generateFont(fontParams3);

        Label.LabelStyle butStyle = new Label.LabelStyle(font, null);

        table = new Table();
        table.center();
        table.setFillParent(true);
        // Hiding the table also hides every button added to it below.
        table.setVisible(false);

        // This uses the largest font, 35 units, or 70 pixels at density 2.
        resumeLabel = new Label("X", new Label.LabelStyle(labelFont,null));

        restartLevelButton = new TextButton("Restart Level", skin);
        // Unlike the other screens, these buttons get no width or visibility of their own; the
        // table cells set their width and the table controls their visibility.
        restartLevelButton.getLabel().setStyle(butStyle);

        exitButton = new TextButton("Exit Game", skin);
        exitButton.getLabel().setStyle(butStyle);

        restartButton = new TextButton("Restart Game", skin);
        restartButton.getLabel().setStyle(butStyle);

        menuButton = new TextButton("Main Menu", skin);
        menuButton.getLabel().setStyle(butStyle);

        // Its style passes Color.CLEAR as the font color, while every other label here passes
        // null.
        soundLabel = new Label("Sound",new Label.LabelStyle(iconFont,Color.CLEAR));

        float density = Gdx.graphics.getDensity();

        pauseButton = new Label("||", new Label.LabelStyle(iconFont,null));

        // Each row() starts a new row, so the buttons stack vertically. The first one has no top
        // padding, so the stack starts flush. expandX widens each cell to the full table width
        // while the button stays 150 units wide; at density 2 the buttons are 300 px wide with 40
        // px gaps between them.
        table.add(restartLevelButton).expandX().width(150 * density).row();
        table.add(restartButton).expandX().padTop(20 * density).width(150 * density).row();
        table.add(menuButton).expandX().padTop(20 * density).width(150 * density).row();
        // Nothing follows this cell, so no row() is needed.
        table.add(exitButton).expandX().padTop(20 * density).width(150 * density);
    }

    @Override
    public void dispose() {
        generator.dispose();
        font.dispose();
        labelFont.dispose();
        iconFont.dispose();
    }
}
