/*
 * Runs one play session on shared static state. createScene first resets the Constant fields,
 * pools and lists, then builds a new physics world with two ground strips, the HUD counters, the
 * player plane and repeating spawn timers for boss planes, tanks, clouds and health tools. It then
 * shows a start panel with the scene and HUD frozen. The play button swaps in the move pad, shoot
 * and weapon buttons and calls pauseGame, which toggles between GAME_PAUSE and GAME_RUN by
 * flipping setIgnoreUpdate on the scene and the HUD. Each frame onManagedUpdate starts or stops
 * the tank loop sound and builds the game-over panel once gState is GAME_OVER.
 */
package com.evdanex.birdairdefense.scene;

import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.evdanex.birdairdefense.db.MData;
import com.evdanex.birdairdefense.entity.BossPlane;
import com.evdanex.birdairdefense.entity.Cloud;
import com.evdanex.birdairdefense.entity.HelpTools;
import com.evdanex.birdairdefense.entity.PlayerPlane;
import com.evdanex.birdairdefense.entity.Tank;
import com.evdanex.birdairdefense.entity.WeaponButton;
import com.evdanex.birdairdefense.helper.PoolBossPlane;
import com.evdanex.birdairdefense.helper.PoolBulletBoss;
import com.evdanex.birdairdefense.helper.PoolBulletPlayer;
import com.evdanex.birdairdefense.helper.PoolBulletTank;
import com.evdanex.birdairdefense.helper.PoolHelpTools;
import com.evdanex.birdairdefense.helper.PoolTank;
import com.evdanex.birdairdefense.manager.SceneManager;
import com.evdanex.birdairdefense.manager.SoundManager;
import com.evdanex.birdairdefense.util.Constant;
import com.evdanex.birdairdefense.util.Util;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

/**
 * Acts as the scene touch listener, where taps fire rockets while running, and as a menu click
 * listener that handles no items.
 */
public class GameScene extends BaseScene implements
        IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener {

    /**
     * HUD child scene holding the game-over panel; it stays null until the first GAME_OVER frame,
     * and addGameOverScene uses that null check to build the panel once per scene.
     */
    private CameraScene pauseScene;
    /**
     * Kept so the anonymous listeners below can reach the scene, since this inside them refers to
     * the listener object.
     */
    private GameScene instance = this;
    private ParallaxBackground.ParallaxEntity mountainParallaxEntity, skyParallaxEntity;
    /**
     * Invisible static strips: groundGrass at y 490 uses FIXTURE_GRASS, and groundTank at y 460
     * uses FIXTURE_TANK_GROUND; new tanks are placed standing on groundTank.
     */
    private Rectangle groundGrass, groundTank;

    // move
    private DigitalOnScreenControl moveControl;
    /**
     * Plain half-scale sprite of the pad base at the pad's position, hidden during play and shown
     * when the game-over panel replaces the pad.
     */
    private Sprite tmpMoveControl;
    private Sprite healthBarSpr;
    private AnimatedSprite bgSpr, startSceneSpr, pauseBtn;
    private Sprite mountainSpr, shootButtonSpr;
    /**
     * Package-private start-panel buttons; the play handler unregisters them from the HUD through
     * these fields, so addStartGameScene assigns the fields rather than locals.
     */
    AnimatedSprite btnPlay, btnExit, btnShare, btnMore, btnRate;

    private AnimatedSprite soundBtn;
    private AutoParallaxBackground autoParallaxBackground;

    private Cloud cloudSpr;
    private ITexture scoreFontTexture;
    private StrokeFont scoreFont;

    private Text mScoreText, mScoreBestText;
    private Typeface typeFace;
    /**
     * Checked by the move pad listener before it steers the player; being private, it can only be
     * changed in this class.
     */
    private boolean PLAYER_IS_READY = true;

    @Override
    public void onBackKeyPressed() {
    }

    @Override
    public SceneManager.SceneType getSceneType() {
        return SceneManager.SceneType.SCENE_GAME;
    }

    /**
     * Order matters here: _init must run first because it creates the pools, lists, fixture
     * filters and HUD link that later steps read, and createPhysics must come before
     * addRectGround, whose bodies go into Constant.mPhysicsWorld.
     */
    @Override
    public void createScene() {
        _init();
        createPhysics();

        // main add
        addRectGround();
        addOptionsDisplay();
        addPlayerPlane();
        addBossPlane();
        addTank();
        addCloud();
        addHelpTools();
        addSoundButton();
        addPauseButton();
        addStartGameScene();
        // Applies the z-indexes set by the add methods, such as the player's 15, before the first
        // frame is drawn.
        sortChildren();
        // _init has just set GRASS_GROUND_CREATED to false, so this branch runs on every
        // createScene call, replays included.
        if (!Constant.GRASS_GROUND_CREATED) {
            Constant.GRASS_GROUND_CREATED = true;
            Util.createGrassGround(0, vbom, this, engine);
        }
        setOnSceneTouchListener(this);

        // Scene and HUD stay frozen while the start panel shows, so spawn timers, the fly counter
        // and physics do not advance until the play button calls pauseGame; taps still reach the
        // registered touch areas.
        setIgnoreUpdate(true);
        gameHUD.setIgnoreUpdate(true);
    }

    /**
     * Called from onManagedUpdate on every frame while gState is GAME_OVER; the pauseScene null
     * check makes the body run once. It computes and saves the score, builds a panel with the
     * score, best score and five buttons, slides it in from the right and freezes the game when
     * the slide ends.
     */
    private void addGameOverScene() {
        if (pauseScene == null) {
            // Example: FLY_LENGTH 40, TANK_KILLED 3 and PLANE_KILLED 5 give 40 + 15 + 10 = 65.
            Constant.CURRENT_SCORE = Constant.FLY_LENGTH + Constant.TANK_KILLED * 5 + Constant.PLANE_KILLED * 2;
            // save best score
            MData.saveScore(Constant.CURRENT_SCORE);

            // The HUD holds a single child scene, so setting pauseScene below replaces the move
            // pad; this sprite keeps the pad's image on screen.
            tmpMoveControl.setVisible(true);
            pauseScene = new CameraScene(camera);
            pauseScene.setBackgroundEnabled(false);

            // Arguments are modal draw false, modal update true and modal touch true: HUD items
            // still draw beneath the panel, but the HUD's own updates and touch areas below it
            // stop responding.
            gameHUD.setChildScene(pauseScene, false, true, true);

            // Starts at x = Constant.SW, just past the right edge; the MoveXModifier below moves
            // it to x 0.
            final AnimatedSprite bg = new AnimatedSprite(Constant.SW, 0, resourcesManager.bgRegion, vbom);
            pauseScene.attachChild(bg);
            bg.setCurrentTileIndex(1);
            // This font gets its own texture atlas and is separate from scoreFont; the replay
            // handler unloads both.
            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/flappy.ttf");
            ITexture scoreFontTexture = new BitmapTextureAtlas(engine.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
            Font mScoreFont = new StrokeFont(engine.getFontManager(), scoreFontTexture, typeFace, 40, true, Color.WHITE, 2,
                    Color.BLACK);

            mScoreFont.load();
            // The 20-space placeholder sets how many characters the Text can hold, so the later
            // setText calls must stay within 20.
            mScoreText = new Text(0, 180, mScoreFont, "                    ", new TextOptions(HorizontalAlign.CENTER), vbom);
            mScoreText.setText(Constant.CURRENT_SCORE + "");
            // Centers using the width measured after setText; for a panel 800 wide and text 60
            // wide, x is 400 − 30 = 370.
            mScoreText.setX(bg.getWidth() / 2 - mScoreText.getWidth() / 2);

            bg.attachChild(mScoreText);

            mScoreBestText = new Text(0, 270, mScoreFont, "                    ", new TextOptions(HorizontalAlign.CENTER), vbom);
            mScoreBestText.setText(MData.getScore() + "");
            mScoreBestText.setX(bg.getWidth() / 2 - mScoreBestText.getWidth() / 2);
            bg.attachChild(mScoreBestText);

            // These locals hide the start-panel fields of the same names; they are registered on
            // pauseScene, which receives the HUD's touches while it is the modal child.
            AnimatedSprite btnRate = new AnimatedSprite(0, 0, 96, 48, resourcesManager.menuRegion, vbom) {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionDown()) {
                        Util.rate(activity);
                    }
                    return true;
                }
            };
            // btnRate is centered 80 px above the panel's bottom, and every other panel button is
            // placed relative to it: More and Exit to its right, Share and Replay to its left,
            // each 10 px apart.
            btnRate.setPosition(bg.getWidth() / 2 - btnRate.getWidth() / 2, bg.getHeight() - btnRate.getHeight() - 80);
            btnRate.setCurrentTileIndex(2);
            bg.attachChild(btnRate);
            pauseScene.registerTouchArea(btnRate);

            AnimatedSprite btnMore = new AnimatedSprite(0, 0, 96, 48, resourcesManager.menuRegion, vbom) {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionDown()) {
                        Util.gotoMarket(activity);
                    }
                    return true;
                }
            };
            btnMore.setPosition(btnRate.getX() + btnRate.getWidth() + 10, btnRate.getY());
            btnMore.setCurrentTileIndex(3);
            bg.attachChild(btnMore);
            pauseScene.registerTouchArea(btnMore);

            AnimatedSprite btnExit = new AnimatedSprite(0, 0, 96, 48, resourcesManager.menuRegion, vbom) {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionDown()) {
                        showDialog("Confirm exit game", "Do you really want exit game?", true);
                    }
                    return true;
                }
            };

            btnExit.setPosition(btnMore.getX() + btnMore.getWidth() + 10, btnMore.getY());
            btnExit.setCurrentTileIndex(4);
            bg.attachChild(btnExit);
            pauseScene.registerTouchArea(btnExit);

            AnimatedSprite btnShare = new AnimatedSprite(0, 0, 96, 48, resourcesManager.menuRegion, vbom) {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionDown()) {
                        // Each tap picks one of the two share actions at random, with equal odds.
                        if (MathUtils.random(0, 1) == 1)
                            Util.fbShare(activity);
                        else
                            Util.TakeScreenShot(instance, activity);
                    }
                    return true;
                }
            };

            // Uses btnMore's width, but every panel button is 96 wide, so Share ends 10 px left of
            // btnRate.
            btnShare.setPosition(btnRate.getX() - btnMore.getWidth() - 10, btnRate.getY());
            btnShare.setCurrentTileIndex(1);
            bg.attachChild(btnShare);
            pauseScene.registerTouchArea(btnShare);

            AnimatedSprite btnReplay = new AnimatedSprite(0, 0, 96, 48, resourcesManager.menuRegion, vbom) {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionDown()) {
                        // Replay teardown: detach the HUD, queue removal of this scene's children,
                        // unload both fonts and the game resources, then ask SceneManager for a
                        // new GameScene, whose _init resets all shared Constant state.
                        gameHUD.detachChildren();
                        gameHUD.detachSelf();
                        // disposeScene only posts its work to the update thread, so that cleanup
                        // runs after this handler returns.
                        disposeScene();
                        scoreFont.unload();
                        mScoreFont.unload();
                        clearEntityModifiers();
                        clearUpdateHandlers();
                        clearTouchAreas();
                        clearChildScene();

                        resourcesManager.unloadGameSceneResource();
                        SceneManager.getInstance().createGameScene();
                    }
                    return true;
                }
            };
            btnReplay.setPosition(btnShare.getX() - btnShare.getWidth() - 10, btnShare.getY());
            btnReplay.setCurrentTileIndex(0);
            bg.attachChild(btnReplay);
            pauseScene.registerTouchArea(btnReplay);

            // Slides the panel from SW to 0 over one second. The scene keeps updating during the
            // slide and is frozen only in onModifierFinished.
            MoveXModifier mov = new MoveXModifier(1, bg.getX(), 0, new IEntityModifier.IEntityModifierListener() {

                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pEntity) {
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pEntity) {
                    instance.setIgnoreUpdate(true);
                    gameHUD.setIgnoreUpdate(true);
                }
            });
            bg.registerEntityModifier(mov);
            // Drops the modifier once it has finished, so a frozen panel does not keep it
            // registered.
            mov.setAutoUnregisterWhenFinished(true);
        }
    }

    /**
     * Builds the start panel on the HUD with five 60x60 buttons; the startSceneSpr null check
     * stops a second build.
     */
    private void addStartGameScene() {
        if (startSceneSpr == null) {
            startSceneSpr = new AnimatedSprite(0, 0, resourcesManager.bgRegion, vbom);
            gameHUD.attachChild(startSceneSpr);
            startSceneSpr.setCurrentTileIndex(3);

            btnPlay = new AnimatedSprite(0, 0, 60, 60, resourcesManager.buttonStartGameRegion, vbom) {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    // The five start buttons are unregistered before the panel is detached, so
                    // taps no longer land on the removed sprites.
                    if (pSceneTouchEvent.isActionDown()) {
                        gameHUD.unregisterTouchArea(btnRate);
                        gameHUD.unregisterTouchArea(btnShare);
                        gameHUD.unregisterTouchArea(btnPlay);
                        gameHUD.unregisterTouchArea(btnMore);
                        gameHUD.unregisterTouchArea(btnExit);

                        gameHUD.detachChild(startSceneSpr);
                        pauseBtn.setVisible(true);
                        gameHUD.attachChild(pauseBtn);
                        gameHUD.registerTouchArea(pauseBtn);
                        // The move pad and the shoot and weapon buttons exist only from this
                        // point, not while the start panel is shown.
                        addMoveControl();
                        addShootButton();
                        // gState is still GAME_PAUSE from _init here, so this call switches the
                        // game to GAME_RUN and starts updates and the fly counter.
                        pauseGame();
                    }
                    return true;
                }
            };
            // btnPlay is centered 120 px above the panel's bottom; More and Exit chain to its
            // right, and Share and Rate to its left, 10 px apart.
            btnPlay.setPosition(startSceneSpr.getWidth() / 2 - btnPlay.getWidth() / 2, startSceneSpr.getHeight() - btnPlay.getHeight() - 120);
            btnPlay.setCurrentTileIndex(0);
            startSceneSpr.attachChild(btnPlay);
            gameHUD.registerTouchArea(btnPlay);

            btnMore = new AnimatedSprite(0, 0, 60, 60, resourcesManager.buttonStartGameRegion, vbom) {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionDown()) {
                        Util.gotoMarket(activity);
                    }
                    return true;
                }
            };
            btnMore.setPosition(btnPlay.getX() + btnPlay.getWidth() + 10, btnPlay.getY());
            btnMore.setCurrentTileIndex(3);
            startSceneSpr.attachChild(btnMore);
            gameHUD.registerTouchArea(btnMore);

            btnExit = new AnimatedSprite(0, 0, 60, 60, resourcesManager.buttonStartGameRegion, vbom) {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionDown()) {
                        showDialog("Confirm exit game", "Do you really want exit game?", true);
                    }
                    return true;
                }
            };

            btnExit.setPosition(btnMore.getX() + btnMore.getWidth() + 10, btnMore.getY());
            btnExit.setCurrentTileIndex(4);
            startSceneSpr.attachChild(btnExit);
            gameHUD.registerTouchArea(btnExit);

            btnShare = new AnimatedSprite(0, 0, 60, 60, resourcesManager.buttonStartGameRegion, vbom) {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionDown()) {
                        if (MathUtils.random(0, 1) == 1)
                            Util.fbShare(activity);
                        else
                            Util.TakeScreenShot(instance, activity);
                    }
                    return true;
                }
            };

            btnShare.setPosition(btnPlay.getX() - btnMore.getWidth() - 10, btnPlay.getY());
            btnShare.setCurrentTileIndex(2);
            startSceneSpr.attachChild(btnShare);
            gameHUD.registerTouchArea(btnShare);

            btnRate = new AnimatedSprite(0, 0, 60, 60, resourcesManager.buttonStartGameRegion, vbom) {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if (pSceneTouchEvent.isActionDown()) {
                        Util.rate(activity);
                    }
                    return true;
                }
            };
            btnRate.setPosition(btnShare.getX() - btnShare.getWidth() - 10, btnShare.getY());
            btnRate.setCurrentTileIndex(1);
            startSceneSpr.attachChild(btnRate);
            gameHUD.registerTouchArea(btnRate);
        }
    }

    @Override
    public void onReloadResources() {

    }

    /**
     * Constant fields are static and outlive the previous scene, so every counter, flag, list and
     * pool is reset or rebuilt here before any other setup reads them. Also creates the border
     * rectangles, collision filters and parallax background.
     */
    private void _init() {
        Constant.REGISTER_COUNT_FLY = false;
        Constant.FLY_LENGTH = 0;
        Constant.TMP_FLY_LENGTH = 0;
        Constant.HIGH_SCORE = 0;
        Constant.CURRENT_SCORE = 0;
        Constant.TANK_KILLED = 0;
        Constant.PLANE_KILLED = 0;
        Constant.ROCKET_ENABLE = true;
        Constant.MULTI_BULLET_ENABLE = true;
        Constant.FIREWALL_ENABLE = true;
        Constant.SPEED_ENABLE = true;
        Constant.CURRENT_LEVEL = 1;
        Constant.TANK_LIVE = 0;
        Constant.TANK_SOUND_OPEN = false;
        Constant.GRASS_GROUND_CREATED = false;
        Log.d("SVMC", "groundCreate " + Constant.GRASS_GROUND_CREATED);
        // Starting in GAME_PAUSE is what lets the play button's pauseGame call switch the game to
        // GAME_RUN.
        Constant.gState = Constant.GAME_STATE.GAME_PAUSE;
        Constant.grass_ground_py = 0;
        Constant.SOUND_ON = MData.getSoundSetting();

        // display metrics
        Constant.metrics = new DisplayMetrics();
        // Fills Constant.metrics with the current display's size and density for use by other
        // code.
        activity.getWindowManager().getDefaultDisplay().getMetrics(Constant.metrics);

        // Four transparent 15 px strips placed just outside the scene: left and top start at −15,
        // right at x = SW and bottom at y = SH.
        Constant.rectLeftScene = new Rectangle(-15, -15, 15, 510, vbom);
        Constant.rectLeftScene.setColor(Color.TRANSPARENT);
        attachChild(Constant.rectLeftScene);

        Constant.rectTopScene = new Rectangle(-15, -15, 830, 15, vbom);
        Constant.rectTopScene.setColor(Color.TRANSPARENT);
        attachChild(Constant.rectTopScene);

        Constant.rectBottomScene = new Rectangle(-15, Constant.SH, 830, 15, vbom);
        Constant.rectBottomScene.setColor(Color.TRANSPARENT);
        attachChild(Constant.rectBottomScene);

        Constant.rectRightScene = new Rectangle(Constant.SW, -15, 15, 510, vbom);
        Constant.rectRightScene.setColor(Color.TRANSPARENT);
        attachChild(Constant.rectRightScene);

        Constant.bossPlaneList = new ArrayList<>();
        Constant.bulletBossPlaneList = new ArrayList<>();
        // Each pool is pre-filled with 10 items, so early spawns reuse allocated sprites instead
        // of creating them mid-play.
        Constant.poolBulletBoss = new PoolBulletBoss(resourcesManager.planeBulletRegion, vbom, engine);
        Constant.poolBulletBoss.batchAllocatePoolItems(10);

        Constant.tankList = new ArrayList<>();
        Constant.poolTank = new PoolTank(resourcesManager.tankRegion, vbom, engine);
        Constant.poolTank.batchAllocatePoolItems(10);

        Constant.bulletTankList = new ArrayList<>();
        Constant.poolBulletTank = new PoolBulletTank(resourcesManager.tankBulletRegion, vbom, engine);
        Constant.poolBulletTank.batchAllocatePoolItems(10);

        Constant.bulletPlayerPlaneList = new ArrayList<>();
        Constant.poolBulletPlayer = new PoolBulletPlayer(resourcesManager.planeBulletRegion, vbom, engine);
        Constant.poolBulletPlayer.batchAllocatePoolItems(10);

        // Rockets get a list but no pool.
        Constant.rocketList = new ArrayList<>();

        Constant.poolBossPlane = new PoolBossPlane(resourcesManager.bossPilotRegion, vbom, engine);
        Constant.poolBossPlane.batchAllocatePoolItems(10);

        Constant.poolTools = new PoolHelpTools(resourcesManager.healthToolRegion, vbom, engine);
        Constant.poolTools.batchAllocatePoolItems(10);

        // init objects
        Constant.FIXTURE_GRASS.isSensor = false;
        // Grass is category 1 with mask −1, which accepts every category; groupIndex 1 also makes
        // it always collide with other fixtures in positive group 1.
        Constant.FIXTURE_GRASS.filter.categoryBits = 1;
        Constant.FIXTURE_GRASS.filter.groupIndex = 1;
        Constant.FIXTURE_GRASS.filter.maskBits = -1;

        Constant.FIXTURE_TANK.isSensor = false;
        // Box2D needs each fixture's mask to include the other's category, so tank and tank-ground
        // fixtures name each other and tanks stand on the tank strip.
        Constant.FIXTURE_TANK.filter.categoryBits = Constant.TANK_CATEGORY_MASK;
        Constant.FIXTURE_TANK.filter.maskBits = Constant.TANK_GROUND_CATEGORY_MASK;

        Constant.FIXTURE_TANK_GROUND.isSensor = false;
        Constant.FIXTURE_TANK_GROUND.filter.categoryBits = Constant.TANK_GROUND_CATEGORY_MASK;
        Constant.FIXTURE_TANK_GROUND.filter.maskBits = Constant.TANK_CATEGORY_MASK;

        Constant.FIXTURE_BOSS_PLANE.isSensor = false;
        Constant.FIXTURE_BOSS_PLANE.filter.categoryBits = Constant.BOSS_PLANE_CATEGORY_MASK;
        Constant.FIXTURE_BOSS_PLANE.filter.maskBits = Constant.TANK_GROUND_CATEGORY_MASK;

        // The HUD must be set on the camera before the HUD widgets are attached to gameHUD.
        camera.setHUD(gameHUD);

        bgSpr = new AnimatedSprite(0, 0, resourcesManager.bgRegion, vbom);
        // Picks background tile 0 or 2 with equal odds for each new scene.
        if (MathUtils.random(0, 1) == 1)
            bgSpr.setCurrentTileIndex(0);
        else
            bgSpr.setCurrentTileIndex(2);
        mountainSpr = new Sprite(0, 0, resourcesManager.mountainRegion, vbom);

        autoParallaxBackground = new AutoParallaxBackground(0, 0, 0, 5);
        // With factor 0 the sky layer stays still, while the mountain layer at −2 scrolls at twice
        // the change rate of 5 per second set below.
        skyParallaxEntity = new ParallaxBackground.ParallaxEntity(0.0f, bgSpr);
        autoParallaxBackground.attachParallaxEntity(skyParallaxEntity);

        mountainParallaxEntity = new ParallaxBackground.ParallaxEntity(-2.0f, mountainSpr);
        autoParallaxBackground.attachParallaxEntity(mountainParallaxEntity);

        setBackground(autoParallaxBackground);
        autoParallaxBackground.setParallaxChangePerSecond(5.0f);
    }

    /**
     * Attached at once, so it works on the start panel as well. Each tap flips SOUND_ON and saves
     * it; tile 3 means on and tile 2 off, and the same mapping sets the first tile from the saved
     * setting.
     */
    private void addSoundButton() {
        soundBtn = new AnimatedSprite(720, 5, 35, 35, resourcesManager.pauseButtonRegion, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    if (Constant.SOUND_ON) {
                        Constant.SOUND_ON = false;
                        soundBtn.setCurrentTileIndex(2);
                        MData.saveSoundSetting();
                    } else {
                        Constant.SOUND_ON = true;
                        soundBtn.setCurrentTileIndex(3);
                        MData.saveSoundSetting();
                    }
                }

                return true;
            }
        };
        if (Constant.SOUND_ON) {
            soundBtn.setCurrentTileIndex(3);
        } else {
            soundBtn.setCurrentTileIndex(2);
        }

        gameHUD.attachChild(soundBtn);
        gameHUD.registerTouchArea(soundBtn);
    }

    /**
     * Created hidden and not attached; the play handler attaches, shows and registers it.
     * pauseGame shows tile 0 while paused and tile 1 while running.
     */
    private void addPauseButton() {
        pauseBtn = new AnimatedSprite(760, 5, 35f, 35f, resourcesManager.pauseButtonRegion, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    pauseGame();
                }
                return true;
            }
        };

        pauseBtn.setCurrentTileIndex(0);
        pauseBtn.setVisible(false);
    }

    /**
     * The REGISTER_COUNT_FLY flag stops repeated resumes from stacking timers. The single handler
     * fires every 2.5 s, adds 1 to FLY_LENGTH and TMP_FLY_LENGTH and redraws the digit sprites; as
     * a scene update handler it stops counting while updates are ignored. Example: 100 s of
     * running play adds 40.
     */
    private void handlerUpdateFlyLength() {
        if (!Constant.REGISTER_COUNT_FLY) {
            Constant.REGISTER_COUNT_FLY = true;

            this.registerUpdateHandler(new TimerHandler(2.5f, new ITimerCallback() {

                @Override
                public void onTimePassed(TimerHandler pTimerHandler) {
                    Constant.TMP_FLY_LENGTH++;
                    Constant.FLY_LENGTH++;
                    Util.processImageText(Constant.FLY_LENGTH, Constant.flyLengthSpr);
                    // Resetting the timer makes it repeat instead of firing once.
                    pTimerHandler.reset();
                }
            }));
        }
    }

    /**
     * Toggles on gState: GAME_RUN freezes the scene and HUD, and every other state, GAME_OVER
     * included, takes the resume branch.
     */
    private void pauseGame() {
        if (Constant.gState == Constant.GAME_STATE.GAME_RUN) {
            instance.setIgnoreUpdate(true);
            gameHUD.setIgnoreUpdate(true);
            Constant.gState = Constant.GAME_STATE.GAME_PAUSE;
            pauseBtn.setCurrentTileIndex(0);
        } else {
            handlerUpdateFlyLength();
            instance.setIgnoreUpdate(false);
            gameHUD.setIgnoreUpdate(false);
            Constant.gState = Constant.GAME_STATE.GAME_RUN;
            pauseBtn.setCurrentTileIndex(1);
        }
    }

    private void addHelpTools() {
        // MathUtils.random(int, int) is inclusive, so the period is 3, 4 or 5 s, picked once when
        // the handler is registered.
        registerUpdateHandler(new TimerHandler(MathUtils.random(3, 5), new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                int rand = MathUtils.random(1, 10);

                // A 1 in 10 chance per tick, and only while the player's HEALTH is below 80.
                if (rand == 5 && Constant.mPlayer.HEALTH < 80) {
                    HelpTools tool = Constant.poolTools.obtainPoolItem();
                    // Spawns above the top edge at y −100 with x between 300 and 700; z 23 draws
                    // it above tanks, which use 20.
                    tool.setPosition(MathUtils.random(300.0f, 700.0f), -100);
                    attachChild(tool);
                    tool.addOptions();
                    tool.setZIndex(23);
                    tool.setupMove();

                }
                pTimerHandler.reset();
            }
        }));
    }

    /**
     * The pad and its fake copy both sit at (−60, 250); the copy stays hidden until the game-over
     * panel replaces the pad.
     */
    private void addMoveControl() {
        this.tmpMoveControl = new Sprite(-60, 250, resourcesManager.mOnScreenControlBaseTextureRegion, vbom);
        tmpMoveControl.setScale(0.5f);
        gameHUD.attachChild(tmpMoveControl);
        tmpMoveControl.setVisible(false);

        moveControl = new DigitalOnScreenControl(-60, 250, camera, resourcesManager.mOnScreenControlBaseTextureRegion,
                resourcesManager.mOnScreenControlKnobTextureRegion, 0.1f, vbom, new BaseOnScreenControl.IOnScreenControlListener() {
            @Override
            public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
                if (PLAYER_IS_READY) {
                    // A digital control reports −1, 0 or 1 per axis, so only pure horizontal or
                    // vertical input and the 0,0 release match. Diagonals match no branch and
                    // leave the player's current motion as it is; Y −1 is up in screen
                    // coordinates.
                    if (pValueX == 1 && pValueY == 0)
                        Constant.mPlayer.flyToRight();
                    if (pValueX == -1 && pValueY == 0)
                        Constant.mPlayer.flyToLeft();
                    if (pValueY == -1 && pValueX == 0)
                        Constant.mPlayer.flyUp();
                    if (pValueY == 1 && pValueX == 0)
                        Constant.mPlayer.flyDown();
                    if (pValueX == 0 && pValueY == 0)
                        Constant.mPlayer.stopFly();
                }
            }

        });

        // Alpha blending lets the pad base draw translucent over the game.
        moveControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        moveControl.getControlBase().setScale(0.5f);
        moveControl.getControlKnob().setScale(0.25f);
        moveControl.refreshControlKnobPosition();
        // The pad becomes the HUD's child scene; addGameOverScene later replaces it with
        // pauseScene.
        gameHUD.setChildScene(moveControl);
    }

    private void addOptionsDisplay() {
        // add font
        typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/font.ttf");
        // The atlas uses DEFAULT filtering, while the game-over font uses BILINEAR.
        scoreFontTexture = new BitmapTextureAtlas(engine.getTextureManager(), 256, 256, TextureOptions.DEFAULT);

        scoreFont = new StrokeFont(engine.getFontManager(), scoreFontTexture, typeFace, 20, true, Color.WHITE, 2, Color.BLACK);
        scoreFont.load();

        // add health bar
        healthBarSpr = new Sprite(5, 5, 144, 92, resourcesManager.healthBarRegion, vbom);
        // The frame at z 10 draws over the bar fill at z 9 once sortChildren runs below.
        healthBarSpr.setZIndex(10);
        gameHUD.attachChild(healthBarSpr);

        Constant.healthValueSpr = new Sprite(5, 7, 140, 19, resourcesManager.healthValueRegion, vbom);
        Constant.healthValueSpr.setAlpha(0.9f);
        Constant.healthValueSpr.setZIndex(9);
        gameHUD.attachChild(Constant.healthValueSpr);

        gameHUD.sortChildren();

        Constant.numberTankSpr = new AnimatedSprite[] { new AnimatedSprite(0, 0, 8, 16, resourcesManager.numberRegion, vbom),
                new AnimatedSprite(0, 0, 8, 16, resourcesManager.numberRegion, vbom),
                new AnimatedSprite(0, 0, 8, 16, resourcesManager.numberRegion, vbom),
                new AnimatedSprite(0, 0, 8, 16, resourcesManager.numberRegion, vbom), };
        // Each counter is four 8x16 digit sprites from x 35. Only the last starts visible, and it
        // is moved 24 left so it sits at x 35 (35 + 3·8 − 24). This tank row's y is 5 + 92 − 61 =
        // 36.
        for (int i = 0; i < Constant.numberTankSpr.length; i++) {
            AnimatedSprite spr = Constant.numberTankSpr[i];
            spr.setCurrentTileIndex(0);
            spr.setPosition(i * spr.getWidth() + 35, healthBarSpr.getY() + healthBarSpr.getHeight() - 61);
            gameHUD.attachChild(spr);
            if (i < Constant.numberTankSpr.length - 1)
                spr.setVisible(false);
            else
                spr.setX(spr.getX() - 24);
        }

        Constant.numberPlaneSpr = new AnimatedSprite[] { new AnimatedSprite(0, 0, 8, 16, resourcesManager.numberRegion, vbom),
                new AnimatedSprite(0, 0, 8, 16, resourcesManager.numberRegion, vbom),
                new AnimatedSprite(0, 0, 8, 16, resourcesManager.numberRegion, vbom),
                new AnimatedSprite(0, 0, 8, 16, resourcesManager.numberRegion, vbom), };
        for (int i = 0; i < Constant.numberPlaneSpr.length; i++) {
            AnimatedSprite spr = Constant.numberPlaneSpr[i];
            spr.setCurrentTileIndex(0);
            // Rows are 16 high with a 6 px gap, so the plane row sits at y 58 and the fly-length
            // row below at 80.
            spr.setPosition(i * spr.getWidth() + 35,
                    Constant.numberTankSpr[0].getY() + Constant.numberTankSpr[0].getHeight() + 6);
            gameHUD.attachChild(spr);
            if (i < Constant.numberPlaneSpr.length - 1)
                spr.setVisible(false);
            else
                spr.setX(spr.getX() - 24);
        }

        Constant.flyLengthSpr = new AnimatedSprite[] { new AnimatedSprite(0, 0, 8, 16, resourcesManager.numberRegion, vbom),
                new AnimatedSprite(0, 0, 8, 16, resourcesManager.numberRegion, vbom),
                new AnimatedSprite(0, 0, 8, 16, resourcesManager.numberRegion, vbom),
                new AnimatedSprite(0, 0, 8, 16, resourcesManager.numberRegion, vbom), };
        for (int i = 0; i < Constant.flyLengthSpr.length; i++) {
            AnimatedSprite spr = Constant.flyLengthSpr[i];
            spr.setCurrentTileIndex(0);
            spr.setPosition(i * spr.getWidth() + 35,
                    Constant.numberPlaneSpr[0].getY() + Constant.numberPlaneSpr[0].getHeight() + 6);
            gameHUD.attachChild(spr);
            if (i < Constant.flyLengthSpr.length - 1)
                spr.setVisible(false);
            else
                spr.setX(spr.getX() - 24);
        }
    }

    private void addShootButton() {

        // Shots fire only on touch down and only while gState is GAME_RUN; other touches are
        // consumed without action.
        this.shootButtonSpr = new Sprite(660, 340, 124, 124, resourcesManager.shootRegion, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (Constant.gState == Constant.GAME_STATE.GAME_RUN) {
                    if (pSceneTouchEvent.isActionDown()) {
                        Constant.mPlayer.shot();
                    }
                }
                return true;
            }
        };
        gameHUD.attachChild(shootButtonSpr);
        gameHUD.registerTouchArea(shootButtonSpr);

        // weapons button
        addSpeedIcon();
        addFirewallIcon();
        addRocketIcon();
        addBulletIcon();
    }

    private void addSpeedIcon() {
        // Each icon is placed relative to the one before: speed at (602, 408), firewall at (602,
        // 338), rocket at (652, 283) and bullet at (724, 278).
        Constant.iconToolSpeed = new WeaponButton(shootButtonSpr.getX() - 58, 408, 58, 58, resourcesManager.weaponBtnRegion, vbom);
        // Each weapon uses a tile pair, enabled then disabled: speed 0/1, firewall 2/3, rocket
        // 4/5, bullet 6/7. _init sets every flag true, so all four start enabled.
        if (Constant.SPEED_ENABLE)
            Constant.iconToolSpeed.setCurrentTileIndex(0);
        else
            Constant.iconToolSpeed.setCurrentTileIndex(1);
        Constant.iconToolSpeed.wType = WeaponButton.W_TYPE.SPEED;
        Constant.iconToolSpeed.setRing();
        gameHUD.attachChild(Constant.iconToolSpeed);
        gameHUD.registerTouchArea(Constant.iconToolSpeed);
    }

    private void addFirewallIcon() {
        Constant.iconToolFireWall = new WeaponButton(Constant.iconToolSpeed.getX(), Constant.iconToolSpeed.getY() - 70, 58, 58,
                resourcesManager.weaponBtnRegion, vbom);
        if (Constant.FIREWALL_ENABLE)
            Constant.iconToolFireWall.setCurrentTileIndex(2);
        else
            Constant.iconToolFireWall.setCurrentTileIndex(3);
        Constant.iconToolFireWall.wType = WeaponButton.W_TYPE.FIREWALL;
        Constant.iconToolFireWall.setRing();
        gameHUD.attachChild(Constant.iconToolFireWall);
        gameHUD.registerTouchArea(Constant.iconToolFireWall);
    }

    private void addRocketIcon() {
        Constant.iconToolRocket = new WeaponButton(Constant.iconToolFireWall.getX() + 50, Constant.iconToolFireWall.getY() - 55, 58, 58,
                resourcesManager.weaponBtnRegion, vbom);
        if (Constant.ROCKET_ENABLE)
            Constant.iconToolRocket.setCurrentTileIndex(4);
        else
            Constant.iconToolRocket.setCurrentTileIndex(5);
        Constant.iconToolRocket.wType = WeaponButton.W_TYPE.ROCKET;
        Constant.iconToolRocket.setRing();
        gameHUD.attachChild(Constant.iconToolRocket);
        gameHUD.registerTouchArea(Constant.iconToolRocket);
    }

    private void addBulletIcon() {
        Constant.iconToolBullet = new WeaponButton(Constant.iconToolRocket.getX() + 72, Constant.iconToolRocket.getY() - 5, 58,
                58, resourcesManager.weaponBtnRegion, vbom);
        if (Constant.MULTI_BULLET_ENABLE)
            Constant.iconToolBullet.setCurrentTileIndex(6);
        else
            Constant.iconToolBullet.setCurrentTileIndex(7);
        Constant.iconToolBullet.wType = WeaponButton.W_TYPE.BULLET;
        Constant.iconToolBullet.setRing();
        gameHUD.attachChild(Constant.iconToolBullet);
        gameHUD.registerTouchArea(Constant.iconToolBullet);
    }

    private void createPhysics() {
        // The world lives in a static field, so the previous scene's world is disposed and cleared
        // before a new one is made.
        if (Constant.mPhysicsWorld != null) {
            unregisterUpdateHandler(Constant.mPhysicsWorld);
            Constant.mPhysicsWorld.dispose();
            Constant.mPhysicsWorld = null;
        }

        // Gravity points down the screen (positive y) with 115 world units; the second argument
        // turns body sleeping off.
        Constant.mPhysicsWorld = new PhysicsWorld(new Vector2(0, 115), false);

        // Registered as an update handler, so physics steps only while this scene is not ignoring
        // updates.
        registerUpdateHandler(Constant.mPhysicsWorld);
    }

    private void addBossPlane() {
        // Every 3 s there is a 1-in-2 chance of spawning a boss plane at x 900, past the 800-wide
        // layout set by the border strips, with y between 50 and 400. A z-index of 14 to 16 sits
        // around the player's 15, so some pass behind it and some in front.
        this.registerUpdateHandler(new TimerHandler(3f, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                // add boss plane flying
                int rd = MathUtils.random(0, 1);
                if (rd == 0) {
                    BossPlane b = Constant.poolBossPlane.obtainPoolItem();

                    b.setPosition(900, MathUtils.random(50, 400));
                    b.addOptions();
                    attachChild(b);

                    Constant.bossPlaneList.add(b);
                    b.setZIndex(MathUtils.random(14, 16));
                    b.setupMove(b.getX(), b.getY());
                }
                pTimerHandler.reset();
            }
        }));
    }

    private void addCloud() {
        // The 10..20 s period is picked once. Clouds spawn only while HEALTH is 70 or less, and each
        // one is a new object rather than a pooled one.
        this.registerUpdateHandler(new TimerHandler(MathUtils.random(10.0f, 20.0f), new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if (Constant.mPlayer.HEALTH <= 70) {
                    // Each cloud starts at the right edge x = SW with y between 10 and 250.
                    cloudSpr = new Cloud(Constant.SW, MathUtils.random(10, 250), resourcesManager.cloudRegion, vbom, engine);
                    attachChild(cloudSpr);
                    cloudSpr.setZIndex(MathUtils.random(13, 17));
                    cloudSpr.move();
                }
                pTimerHandler.reset();
            }
        }));
    }

    private void addPlayerPlane() {
        // Placed at (150, 380) at half the region's size. It uses FIXTURE_TANK, so under the
        // filters set in _init it collides with the tank ground strip.
        Constant.mPlayer = new PlayerPlane(150, 380, resourcesManager.playerPlaneRegion.getWidth() / 2, resourcesManager.playerPlaneRegion.getHeight() / 2, resourcesManager.playerPlaneRegion, vbom, Constant.FIXTURE_TANK, engine);

        attachChild(Constant.mPlayer);
        Constant.mPlayer.setZIndex(15);
    }

    private void addTank() {
        // Every 5 s, random(0, 2) == 1 gives a 1-in-3 chance, and only after TMP_FLY_LENGTH passes
        // 20, which takes over 50 s of running play at one tick per 2.5 s.
        this.registerUpdateHandler(new TimerHandler(5f, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                if (MathUtils.random(0, 2) == 1 && Constant.TMP_FLY_LENGTH > 20) {

                    final Tank mTank = Constant.poolTank.obtainPoolItem();
                    // Sets the tank's bottom on top of groundTank at x 820 before addBody, so the
                    // body is created at that spot.
                    mTank.setPosition(820, groundTank.getY() - mTank.getHeight());
                    mTank.addBody();
                    Constant.TANK_LIVE++;
                    attachChild(mTank);
                    mTank.handlerShoot();

                    Constant.tankList.add(mTank);

                    mTank.setZIndex(20);
                    // The whole scene is re-sorted on each spawn so the new tank at z 20 draws in
                    // order.
                    sortChildren();

                    // Each tank gets its own speed value between 0.5 and 1.5.
                    mTank.move(MathUtils.random(0.5f, 1.5f));

                }
                pTimerHandler.reset();
            }
        }));
    }

    private void addRectGround() {
        // Both strips run from x −800 across 2400 px, well past both sides of the scene, so bodies
        // stay over ground off screen too.
        groundGrass = new Rectangle(-800, 490, 2400, 5, resourcesManager.vbom);
        PhysicsFactory.createBoxBody(Constant.mPhysicsWorld, groundGrass, BodyDef.BodyType.StaticBody, Constant.FIXTURE_GRASS);
        groundGrass.setColor(Color.TRANSPARENT);
        attachChild(groundGrass);

        // The grass strip's y (490) is published for other code through Constant.grass_ground_py.
        Constant.grass_ground_py = groundGrass.getY();

        groundTank = new Rectangle(-800, 460, 2400, 2, resourcesManager.vbom);
        PhysicsFactory.createBoxBody(Constant.mPhysicsWorld, groundTank, BodyDef.BodyType.StaticBody, Constant.FIXTURE_TANK_GROUND);
        groundTank.setColor(Color.TRANSPARENT);
        attachChild(groundTank);
    }

    @Override
    public void onPauseGame() {
        // Stops the looping tank sound while the app is paused.
        SoundManager.playMusic(resourcesManager.tankRun, false, false);
        // Cleared so that onManagedUpdate starts the tank loop again once the game runs.
        Constant.TANK_SOUND_OPEN = false;
    }

    /**
     * Re-applies the update flags from gState, so an app that was paused in game or on game over
     * stays frozen after it resumes.
     */
    @Override
    public void onResumeGame() {
        if (Constant.gState == Constant.GAME_STATE.GAME_PAUSE || Constant.gState == Constant.GAME_STATE.GAME_OVER) {
            setIgnoreUpdate(true);
            gameHUD.setIgnoreUpdate(true);
        } else {
            setIgnoreUpdate(false);
            gameHUD.setIgnoreUpdate(false);
        }
    }

    @Override
    public void onDestroyGame() {

    }

    @Override
    public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuX, float pMenuY) {
        return false;
    }

    /**
     * The teardown is posted to the update thread so children are not detached while an update
     * pass walks them. Each child goes through Util.cleanEntity first, then all are detached and
     * touch areas, modifiers and handlers are cleared.
     */
    @Override
    public void disposeScene() {
        engine.runOnUpdateThread(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < getChildCount(); i++) {
                    IEntity entity = getChildByIndex(i);
                    if (entity != null)
                        Util.cleanEntity(entity);
                }

                detachChildren();
                clearTouchAreas();
                clearEntityModifiers();
                clearUpdateHandlers();

                System.gc();
            }
        });
    }

    @Override
    public void onWindowFocusChanged() {

    }

    @Override
    public void onGameCreated() {

    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Only touch-down while running reaches rocketFiring, with scene coordinates; the event is
        // consumed in every case.
        if (Constant.gState == Constant.GAME_STATE.GAME_RUN) {
            switch (pSceneTouchEvent.getAction()) {
                case TouchEvent.ACTION_DOWN:

                    Constant.mPlayer.rocketFiring(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());

                    break;
            }

        }
        return true;
    }

    /**
     * Runs only while this scene is not ignoring updates. TANK_SOUND_OPEN tracks whether the loop
     * is playing, so playMusic is called only when tankList switches between empty and non-empty,
     * not on every frame.
     */
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        if (!Constant.tankList.isEmpty()) {
            if (!Constant.TANK_SOUND_OPEN) {
                Constant.TANK_SOUND_OPEN = true;
                SoundManager.playMusic(resourcesManager.tankRun, true, true);
            }
        } else {
            if (Constant.TANK_SOUND_OPEN) {
                SoundManager.playMusic(resourcesManager.tankRun, false, false);
                Constant.TANK_SOUND_OPEN = false;
            }
        }

        // GAME_OVER is set outside this class while updates are running; addGameOverScene's null
        // check makes the repeated calls harmless.
        if (Constant.gState == Constant.GAME_STATE.GAME_OVER) {
            addGameOverScene();
        }
        // The base update drives the children, timers and physics world, so it must still run
        // after the checks above.
        super.onManagedUpdate(pSecondsElapsed);
    }
}
