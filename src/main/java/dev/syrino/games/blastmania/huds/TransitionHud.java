/*
 * Runs the between-levels screen: five labels showing the level, target, bonus, score and a "LEVEL
 * COMPLETED" banner, plus optional particle effects. The constructor builds the labels from three
 * fonts. Each updateHud call first restores the label positions from the size stored by resizeHud,
 * then refreshes the text from GameFieldControler's static fields. Using a timer, it schedules
 * slide-in actions for the level and target labels, and it drives the particles while showPE is
 * set. draw renders those particles into the caller's batch. width and height start at 0, so
 * resizeHud must receive the real size before updateHud gives useful positions.
 */
package dev.syrino.games.blastmania.huds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Disposable;

import dev.syrino.games.blastmania.views.GameFieldControler;

import java.util.ArrayList;
import java.util.List;

public class TransitionHud implements Disposable {
    /**
     * These store the last size passed to resizeHud; updateHud reapplies them on every call.
     */
    private int width;
    private int height;
    public boolean showStage, showTarget, removeAction;
    /**
     * In updateHud this flag decides whether the completed, bonus and score labels show,
     * overriding the choice made in the constructor.
     */
    private boolean visible = true;
    public boolean showPE = false;
    /**
     * These are the asset manager's own effect instances, not copies.
     */
    private List<ParticleEffect> pes = new ArrayList<>();
    /**
     * Seconds accumulated from the dt argument; it returns to 0 whenever removeAction is set.
     */
    private float timer = 0.0f;
    private Stage uiStage;
    private FreeTypeFontGenerator generator;
    private BitmapFont font, headerFont, completedFont;
    private Label stageLabel, targetLabel, bonusLabel, scoreLabel, levelCompletedLabel;

    public TransitionHud(Stage stage) {
        uiStage = stage;

        generator = new FreeTypeFontGenerator(Gdx.files.internal("font/dotty.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter fontParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // The three fonts are 45 (font), 50 (completedFont) and 35 (headerFont) density units.
        fontParams.size = (int) (45 * Gdx.graphics.getDensity());
        fontParams.color = Color.YELLOW;
        fontParams.borderWidth = 2;
        fontParams.borderColor = Color.GREEN;
        fontParams.shadowColor = Color.BLACK;

        FreeTypeFontGenerator.FreeTypeFontParameter fontParams2 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParams2.size = (int) (50 * Gdx.graphics.getDensity());
        fontParams2.color = Color.YELLOW;
        fontParams2.borderWidth = 3;
        fontParams2.borderColor = Color.BLUE;
        fontParams2.shadowColor = Color.CYAN;
        fontParams2.shadowOffsetX = 2;
        fontParams2.shadowOffsetY = 1;

        FreeTypeFontGenerator.FreeTypeFontParameter fontParams3 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParams3.size = (int) (35 * Gdx.graphics.getDensity());
        fontParams3.color = Color.WHITE;
        fontParams3.borderWidth = 1;
        fontParams3.borderColor = Color.GREEN;
        fontParams3.shadowColor = Color.BLACK;

        font = generator.generateFont(fontParams);
        headerFont = generator.generateFont(fontParams3);
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, null);
        Label.LabelStyle headerStyle = new Label.LabelStyle(headerFont, null);

        completedFont = generator.generateFont(fontParams2);

        stageLabel = new Label("LEVEL: " + GameFieldControler.stage, labelStyle);
        stageLabel.setVisible(false);

        targetLabel = new Label("TARGET: " + GameFieldControler.target, labelStyle);
        targetLabel.setVisible(false);

        bonusLabel = new Label("BONUS: ", headerStyle);
        // On stage 1 the bonus, score and completed labels start hidden; the first updateHud call
        // replaces this with isVisible().
        bonusLabel.setVisible(GameFieldControler.stage != 1);

        scoreLabel = new Label("SCORE: " + GameFieldControler.score, headerStyle);
        scoreLabel.setVisible(GameFieldControler.stage != 1);

        levelCompletedLabel = new Label("LEVEL COMPLETED", new Label.LabelStyle(completedFont, null));
        levelCompletedLabel.setVisible(GameFieldControler.stage != 1);

    }

    /**
     * Meant to run each frame. bonus is shown on the BONUS label, and every call re-adds all five
     * labels to uiStage.
     */
    public void updateHud(AssetManager assetManager, float dt, int bonus) {
        // This puts stageLabel back at x = width and targetLabel just left of x = 0 each frame,
        // which are the offscreen starting points their moveTo actions slide from.
        resizeHud(width, height);

        if(showPE) {
            // While showPE is set, the list is rebuilt on every call from keys particle0 to
            // particle5, so it never holds more than six effects. The contains check skips an
            // instance that was already added, and every key must be loaded or get() throws.
            pes.clear();
            for (int i = 0; i < 6; i++) {
                if(!pes.contains(assetManager.get("particles/particle" + i, ParticleEffect.class))) {
                    pes.add(assetManager.get("particles/particle" + i, ParticleEffect.class));
                }
            }
        }

        if(showPE && pes.size() > 0) {
            for (ParticleEffect pe : pes) {
                // Only the first emitter is moved, to the screen center: on a 1080x1920 screen
                // that is (540, 960).
                pe.getEmitters().first().setPosition(width / 2, height / 2);
                // The effect advances by the graphics delta rather than the dt argument.
                pe.update(Gdx.graphics.getDeltaTime());
                pe.start();
            }
        }

        float den = Gdx.graphics.getDensity();
        // stageLabel slides over 0.3 s to horizontal center, 10 units above the middle, which is y
        // = 980 at height 1920 and density 2. targetLabel aims 50 units below stageLabel's current
        // y.
        final Action stageAction = Actions.sequence(Actions.alpha(1), Actions.show(), Actions.moveTo(width / 2 - stageLabel.getWidth() / 2, height / 2 + 10 * den, .3f));
        final Action targetAction = Actions.sequence(Actions.alpha(1), Actions.show(), Actions.moveTo(width / 2 - targetLabel.getWidth() / 2, stageLabel.getY() - 50 * den, .3f));


        timer += dt;
        // With dt near 0.0167 (60 fps), the level label's action starts being added from about
        // frame 31 and the target label's from about frame 61.
        if (timer > .5f) {
            stageLabel.addAction(stageAction);
        }
        if (timer > 1.0f) {
            targetLabel.addAction(targetAction);
        }

        // This resets the timer so the slide-ins wait again, and removes the two action instances
        // created on this call.
        if (removeAction) {
            timer = 0.0f;
            stageLabel.removeAction(stageAction);
            targetLabel.removeAction(targetAction);
        }

        for (ParticleEffect p : pes) {
            // A finished effect is reset so it plays again while showPE stays set.
            if (p.isComplete()) {
                p.reset();
            }
        }

        levelCompletedLabel.setVisible(isVisible());
        bonusLabel.setVisible(isVisible());
        scoreLabel.setVisible(isVisible());
        // The text is refreshed every frame, so changes to the static fields show at once.
        stageLabel.setText("LEVEL: " + GameFieldControler.stage);
        targetLabel.setText("TARGET: " + GameFieldControler.target);
        bonusLabel.setText("BONUS: " + bonus);
        scoreLabel.setText("SCORE: " + GameFieldControler.score);

        // The five labels are added in this order each call.
        uiStage.addActor(levelCompletedLabel);
        uiStage.addActor(bonusLabel);
        uiStage.addActor(scoreLabel);
        uiStage.addActor(stageLabel);
        uiStage.addActor(targetLabel);
    }

    /**
     * This draws only while showPE is set and the list holds effects; the caller must have begun
     * the batch.
     */
    public void draw(SpriteBatch batch) {
        if (showPE && pes.size() > 0) {
            for (ParticleEffect pe : pes) {
                pe.draw(batch);
            }
        }
    }

    public void resizeHud(int width, int height) {
        this.width = width;
        this.height = height;

        stageLabel.setPosition(width, height / 2 + Gdx.graphics.getDensity() * 10);
        targetLabel.setPosition(-targetLabel.getWidth() - Gdx.graphics.getDensity() * 10,
                stageLabel.getY() - Gdx.graphics.getDensity() * 50);
        // Offsets are measured down from the top: at density 2 and height 1920, the bonus label
        // sits at 1820, the score at 1720 and the banner at 1520, each centered by its own width.
        levelCompletedLabel.setPosition(width / 2 - levelCompletedLabel.getWidth() / 2, height - 200 * Gdx.graphics.getDensity());
        bonusLabel.setPosition(width / 2 - bonusLabel.getWidth() / 2, height - 50 * Gdx.graphics.getDensity());
        scoreLabel.setPosition(width / 2 - scoreLabel.getWidth() / 2, height - 100 * Gdx.graphics.getDensity());
    }

    @Override
    public void dispose() {
        generator.dispose();
        // The generator and all three fonts are released, so the labels must not be drawn after
        // this.
        headerFont.dispose();
        font.dispose();
        completedFont.dispose();
    }

    /**
     * This is read by updateHud to decide the visibility of the completed, bonus and score labels.
     */
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
