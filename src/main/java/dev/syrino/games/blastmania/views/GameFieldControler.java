/*
 * Runs one level of a tile-clearing board. A tap asks the Field for the group at that cell, scores
 * it and starts a removal animation. Each update then settles the board one phase at a time, drops
 * before moves, and only acts while no animation is running. When nothing can settle and no
 * matches remain, leftover tiles are cleared in a last pass, the bonus is added and the score is
 * checked against the target, which either starts a three-second transition to the next stage or
 * ends the game. Stage, score and target are static, so they outlive this instance and are read by
 * GameScreen.
 */
package dev.syrino.games.blastmania.views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;

import dev.syrino.games.blastmania.BlastMania;
import dev.syrino.games.blastmania.animations.DropAnimation;
import dev.syrino.games.blastmania.animations.IAnimation;
import dev.syrino.games.blastmania.animations.IAnimationHandler;
import dev.syrino.games.blastmania.animations.MovingAnimation;
import dev.syrino.games.blastmania.animations.RemoveAnimation;
import dev.syrino.games.blastmania.controllers.IGameController;
import dev.syrino.games.blastmania.handlers.PlayServices;
import dev.syrino.games.blastmania.huds.TransitionHud;
import dev.syrino.games.blastmania.model.Field;
import dev.syrino.games.blastmania.model.Tile;
import dev.syrino.games.blastmania.model.TileObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameFieldControler implements TileObject, IAnimationHandler, IGameController {

    private final int rows;
    private final int columns;
    private final int size;
    private final int tileSize;
    private final String[] names;
    /**
     * Shared across instances. GameScreen reads it to time interstitial ads, and findKinds maps it
     * to the number of tile kinds.
     */
    public static int stage = 1;
    public static int score = 0;
    /**
     * Cumulative threshold: each win adds findTarget of the new stage, e.g. winning stage 1 raises
     * 1000 to 2500.
     */
    public static int target = 1000;
    /**
     * Full clear gives 1000 below stage 15 and 2000 from then on. A last-pass clear subtracts 200
     * per leftover tile, so it can drop to zero or below, and then it is neither added nor shown.
     */
    public int bonus;
    /**
     * Snapshot of the score at the moment a level is won.
     */
    public static int retainedScore;
    private final BlastMania game;
    private final List<Tile> tiles;
    private final List<IAnimation> animations;
    private final List<ParticleEffect> pes;
    private Field field;
    private int screenHeight;
    private int screenWidth;
    private float scaleX = 1;
    private float scaleY = 1;
    /**
     * Set while drop and move phases run, so the landing sound plays once when each phase
     * finishes.
     */
    private boolean fallen = false;
    private boolean moved = false;
    private AssetManager assetManager;
    /**
     * Counts update frames since the last accepted tap. Taps need more than clickDelayDuration
     * frames, and the hint overlay starts after 500.
     */
    private int clickDelayCounter = 0;
    private final int clickDelayDuration = 10;
    private float timer = 0;
    /**
     * Index into pes of the effect last started, equal to the kind of the removed group.
     */
    private int kind = 0;
    private OnScreenPauseControll pauseControll;
    /**
     * True while leftover tiles are being cleared, so onAnimationComplete reduces the bonus and
     * updateState leaves it alone.
     */
    private boolean isLast = false;
    private float trTimer = 0;
    private int dtCounter = 0;
    private ScoreController controller;
    private Preferences preferences;
    private PlayServices playServices;
    private boolean levelWin = false;

    public TransitionHud trHud;

    /**
     * Board is 10 by 10 cells of 144 units before scaling. The Field is filled for whatever the
     * static stage currently is.
     */
    public GameFieldControler(final BlastMania game, OnScreenPauseControll pauseControll, final Stage uiStage,
                              ScoreController controller, PlayServices playServices) {
        this.rows = 10;
        this.columns = 10;
        this.size = 144;
        this.tileSize = 1;
        this.names = new String[]{"textures/tile0.png",
                "textures/tile1.png", "textures/tile2.png", "textures/tile3.png",
                "textures/tile4.png", "textures/tile5.png"
        };
        pes = new ArrayList<ParticleEffect>();
        animations = new ArrayList<IAnimation>();
        this.game = game;
        this.tiles = new ArrayList<Tile>();
        this.field = new Field(rows, columns, this);
        field.setTiles(findKinds(stage));
        this.pauseControll = pauseControll;
        trHud = new TransitionHud(uiStage);
        this.controller = controller;
        preferences = Gdx.app.getPreferences(IScreenWP.PREF);
        this.playServices = playServices;
    }

    @Override
    public void load(AssetManager assetManager) {
        this.assetManager = assetManager;

        // Load particle effects
        String effectName;
        for (int i = 0; i < 6; i++) {
            effectName = "particles/particle" + i;
            ParticleEffect pe = this.assetManager.get(effectName, ParticleEffect.class);
            pes.add(pe);
            Gdx.app.log("TAG", "The size: " + pes.get(i));
        }
    }

    @Override
    public void update(float dt) {
        // Runs every frame of the win transition: hides the score, puts the pause control in
        // transition mode and keeps the HUD effect showing.
        if (levelWin) {
            dtCounter++;
            controller.setVisible(false);
            trHud.showPE = true;
            pauseControll.setTrActive(true);
            trHud.removeAction = false;
            if (Gdx.app.getPreferences(IScreenWP.PREF).getBoolean(IScreenWP.PLAY_SOUND) &&
                    dtCounter % MathUtils.random(10, 28) == 0) {
                assetManager.get("sound/nock51.wav", Sound.class).play(1f, 0.15f, 0f);
            }
            // After more than three seconds of accumulated dt, the transition ends and the board
            // is refilled for the stage that gameStateControl has already incremented.
            if (trTimer > 3) {
                trHud.removeAction = true;
                dtCounter = 0;
                trHud.showPE = false;
                trTimer = 0;
                levelWin = false;
                isLast = false;
                field.setTiles(findKinds(stage));
                controller.setVisible(true);
                pauseControll.setTrActive(false);
            }
            trHud.updateHud(assetManager, dt, (bonus > 0) ? bonus : 0);
            // The high score is saved only when beaten. The submission below sends the larger of
            // the score and the stored value every transition frame.
            if (score > this.preferences.getInteger(IScreenWP.HIGH_SCORE)) {
                this.preferences.putInteger(IScreenWP.HIGH_SCORE, score);
                this.preferences.flush();
            }
            playServices.submitScore(Math.max(score, this.preferences.getInteger(IScreenWP.HIGH_SCORE)));
            Gdx.app.log("TAM", "Score submited: " + Math.max(score, this.preferences.getInteger(IScreenWP.HIGH_SCORE)));
            trTimer += dt;
        }
        clickDelayCounter++;
        updateState(assetManager);
        trHud.setVisible(levelWin);

        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).update(dt);
        }

        // A restart from the pause control rebuilds the board for the current stage. Stage, score
        // and target keep their values.
        if (pauseControll.isGameStartedOver()) {
            field.clearTiles();
            tiles.clear();
            trHud.showPE = false;
            isLast = false;
            pauseControll.setGameStartedOver(false);
            field.setTiles(findKinds(stage));
        }

        // Advances by the graphics frame delta rather than dt.
        pes.get(kind).update(Gdx.graphics.getDeltaTime());

    }

    @Override
    public void draw(SpriteBatch batch) {
        // Tile positions are in cell units, so screen x is posX * 144 * scaleX. For example, posX
        // 3 with scaleX 0.5 gives 216.
        for (int index = 0; index < tiles.size(); index++) {
            Texture image = assetManager.get(names[tiles.get(index).kind], Texture.class);
            batch.draw(image, scaleX * tiles.get(index).posX * size, scaleY * tiles.get(index).posY * size,
                    size * scaleX * tiles.get(index).size, size * scaleY * tiles.get(index).size);
        }
        // After 500 idle frames, active.png is drawn over tiles flagged 1 while timer is above 1.
        // Resetting at 1.5 makes it blink for about half of every 1.5 seconds.
        if (clickDelayCounter > 500) {
            this.timer += Gdx.graphics.getDeltaTime();
            if (this.timer > 1) {
                if (this.timer > 1.5f) {
                    this.timer = 0;
                }
                for (Tile t : tiles) {
                    if (t.active == 1) {
                        Texture texture = assetManager.get("textures/active.png", Texture.class);
                        batch.draw(texture, scaleX * t.posX * size, scaleY * t.posY * size,
                                size * scaleX * t.size, size * scaleY * t.size);
                    }
                }
            }
        }
        pes.get(kind).draw(batch);
        trHud.draw(batch);
    }

    /**
     * Input y grows downward while the board is drawn y-up, hence screenHeight - y. Example at
     * 720x1600 with scale 0.5: x=200, y=1500 gives row 100/72 = 1 and column 200/72 = 2.
     */
    public void inputProcess(int x, int y) {
        // Every tap clears hint flags and resets the idle count, even a tap that is then ignored.
        for (Tile t : tiles) {
            t.active = -1;
        }

        // Ignored while any animation runs or within 10 frames of the last accepted tap.
        if (animations.size() < 1 && clickDelayCounter > clickDelayDuration) {
            int row = (int) ((screenHeight - y) / (scaleY * size));
            int column = (int) (x / (scaleX * size));
            if (getFieldSize().contains(x, (screenHeight - y))) {
                Set<Tile> tilesToRemove = field.getTilesToRemove(row, column);
                // Single tiles are not removable.
                if (tilesToRemove.size() > 1) {
                    //Handle Animations
                    for (ParticleEffect pe : pes)
                        pe.reset();
                    clickDelayCounter = 0;
                    handleScore(tilesToRemove.size());
                    animations.add(new RemoveAnimation(tilesToRemove, tileSize, this, assetManager));
                    // The kind comes from whichever tile the set yields first.
                    kind = ((Tile) tilesToRemove.toArray()[0]).kind;
                    pes.get(kind).getEmitters().first().setPosition(x, screenHeight - y);
                    pes.get(kind).start();
                }
            }
        }
    }

    @Override
    public void newBlock(Tile tile) {
        tiles.add(tile);
    }

    @Override
    public void resize(int width, int height) {
        screenHeight = height;
        screenWidth = width;
        scaleX = ((1f * screenWidth) / ((1f * rows * size)));
        scaleY = (((1f * screenHeight)) / ((1f * columns * size * screenHeight / screenWidth)));
        trHud.resizeHud(width, height);
    }

    @Override
    public void onAnimationComplete(IAnimation animation) {
        if (animation.getClass() == RemoveAnimation.class) {
            RemoveAnimation removeAnimation = (RemoveAnimation) animation;
            if (isLast) {
                if (stage < 15) {
                    bonus = 1000;
                } else {
                    bonus = 2000;
                }
                bonus = bonus - tiles.size() * 200;
            }
            for (Tile t : removeAnimation.tiles)
                tiles.remove(t);
        }
        // Emptying the list is what lets updateState start the next settle phase.
        animations.remove(animation);
    }

    /**
     * Each call starts at most one phase — drops, then moves, then the final check — and then
     * waits for that animation to finish.
     */
    private void updateState(AssetManager assetManager) {
        if (animations.size() <= 0) {
            Set<Tile> tilesToFall = field.getFallingTiles();
            if (tilesToFall.size() > 0) {
                fallen = true;
                animations.add(new DropAnimation(this, tilesToFall, 1f));
            } else {
                if (fallen) {
                    fallen = false;
                    if (Gdx.app.getPreferences(IScreenWP.PREF).getBoolean(IScreenWP.PLAY_SOUND))
                        assetManager.get("sound/nock51.wav", Sound.class).play(0.5f);
                }
                Set<Tile> tilesToMove = field.findMovingTiles();
                if (tilesToMove.size() > 0) {
                    moved = true;
                    animations.add(new MovingAnimation(this, tilesToMove, 1f));
                } else {
                    if (moved) {
                        moved = false;
                        if (Gdx.app.getPreferences(IScreenWP.PREF).getBoolean(IScreenWP.PLAY_SOUND))
                            assetManager.get("sound/nock51.wav", Sound.class).play(0.5f);
                    }
                    Set<Tile> remainingTiles = new HashSet<Tile>();
                    remainingTiles.addAll(tiles);
                    // A board with no tiles and no last pass earns the full bonus. Remaining tiles
                    // are removed together and the method returns, so scoring waits until they are
                    // gone.
                    if (!field.hasMatches()) {
                        if (tiles.size() == 0 && !isLast) {
                            if (stage < 15) {
                                bonus = 1000;
                            } else {
                                bonus = 2000;
                            }
                        }
                        if (tiles.size() > 0) {
                            isLast = true;
                            animations.add(new RemoveAnimation(remainingTiles, tileSize, this, assetManager));
                            return;
                        }
                    }
                    gameStateControl(Gdx.graphics.getDeltaTime());
                }
            }
        }
    }

    /**
     * Board bounds in y-up pixels from the origin, used to reject taps outside the board.
     */
    private Rectangle getFieldSize() {
        Rectangle boundary = new Rectangle();
        boundary.set(0, 0, rows * size * scaleX, columns * size * scaleY);
        return boundary;
    }

    /**
     * Points equal the multiplier times the group size. The multiplier is 10 for 2 tiles, rising 5
     * per tile to 35 for 7, and 40 for anything else, e.g. 4 tiles give 80 and 10 tiles give 400.
     */
    private void handleScore(int size) {
        int multi = 40;
        switch (size) {
            case 2:
                multi = 10;
                break;
            case 3:
                multi = 15;
                break;
            case 4:
                multi = 20;
                break;
            case 5:
                multi = 25;
                break;
            case 6:
                multi = 30;
                break;
            case 7:
                multi = 35;
                break;
        }
        score += multi * size;
    }

    private void gameStateControl(float dt) {
        // Runs once per settled board. levelWin stops the bonus being added again during the
        // transition.
        if (animations.size() < 1 && !field.hasMatches() && !levelWin) {
            if (bonus > 0)
                score += bonus;
            // Strictly greater: a score equal to the target, e.g. 1000 against 1000, ends the
            // game.
            if (score > target) {
                levelWin = true;
                stage += 1;
                target += findTarget(stage);
                retainedScore = score;
            } else if (!levelWin) {
                game.setEndScreen();
            }
        }
    }

    /**
     * Per-stage target increment by band of stages. Stages outside 1 to 45 get 1800.
     */
    private int findTarget(int stage) {
        int increment = 1800;
        if (stage >= 1 && stage <= 10) {
            increment = 1500;
        } else if (stage > 10 && stage <= 15) {
            increment = 1538;
        } else if (stage > 15 && stage <= 20) {
            increment = 1576;
        } else if (stage > 20 && stage <= 25) {
            increment = 1615;
        } else if (stage > 25 && stage <= 30) {
            increment = 1653;
        } else if (stage > 30 && stage <= 35) {
            increment = 1692;
        } else if (stage > 35 && stage <= 45) {
            increment = 1730;
        }
        return increment;
    }

    /**
     * 5 tile kinds for stages 1 to 15, and 6 otherwise, matching the six texture names.
     */
    private int findKinds(int stage) {
        int kinds = 6;
        if (stage > 0 && stage <= 15) {
            kinds = 5;
        }
        return kinds;
    }

    public void dispose() {
        trHud.dispose();
    }
}
