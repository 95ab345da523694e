/*
 * Holds one shared ResourceManager that owns the engine, activity, camera and vertex buffer
 * manager, plus every texture atlas, texture region, music and sound the game uses. prepareManager
 * must run first, because each load method reads activity for its texture manager and engine for
 * the audio managers. Each load method builds an atlas, cuts a region from an asset image at the
 * atlas's top-left corner, then loads the atlas. The matching unload method unloads and nulls
 * those atlases, and for the game scene it also releases the audio. So a scene's load must come
 * before its unload, and a second unload without a reload throws NullPointerException.
 */
package com.evdanex.birdairdefense.manager;

import com.evdanex.birdairdefense.GameActivity;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Scenes read the public region and audio fields directly; the private atlases are kept only so
 * the unload methods can reach them later.
 */
public class ResourceManager {
    //a singleton instance
    private static final ResourceManager INSTANCE = new ResourceManager();

    //all field use in the game
    public Engine engine;
    /**
     * Supplies the texture manager and asset access for every atlas and audio file; it stays null
     * until prepareManager runs.
     */
    public GameActivity activity;
    public Camera camera;
    /**
     * Only stored here, for scenes to pass on when they build sprites.
     */
    public VertexBufferObjectManager vbom;

    //texure for splash scene
    private BitmapTextureAtlas splashBgTexture;
    /**
     * Covers the splash image inside the 800x480 atlas; it is usable only between
     * loadSplashSceneResource and unloadSplashSceneResource.
     */
    public TextureRegion splashBgRegion;

    //texture for game scene
    private BitmapTextureAtlas buttonStartGameTexture;
    /**
     * A tiled region splits one sheet into equal cells by column and row count, and each cell is a
     * separate frame index.
     */
    public TiledTextureRegion buttonStartGameRegion;

    private BitmapTextureAtlas numberTexture;
    /**
     * Ten cells in one row; if the image fills the 160x32 atlas, each frame is 16x32.
     */
    public TiledTextureRegion numberRegion;

    private BitmapTextureAtlas menuTexture;
    public TiledTextureRegion menuRegion;

    private BitmapTextureAtlas pauseButtonTexture;
    public TiledTextureRegion pauseButtonRegion;

    private BitmapTextureAtlas firewallPlaneTexture;
    public TextureRegion firewallPlaneRegion;

    private BitmapTextureAtlas gradientWeaponBtnTexture;
    public TextureRegion gradientWeaponBtnRegion;

    private BitmapTextureAtlas weaponBtnTexture;
    public TiledTextureRegion weaponBtnRegion;

    private BitmapTextureAtlas healthToolTexture;
    public TextureRegion healthToolRegion;

    private BitmapTextureAtlas parachuteTexture;
    public TextureRegion parachuteRegion;

    private BitmapTextureAtlas shootTexture;
    public TextureRegion shootRegion;

    public TextureRegion mOnScreenControlBaseTextureRegion;
    private BitmapTextureAtlas mOnScreenControlBaseTexture;
    public TextureRegion mOnScreenControlKnobTextureRegion;
    private BitmapTextureAtlas mOnScreenControlKnobTexture;

    private BitmapTextureAtlas levelValueTexture;
    public TextureRegion levelValueRegion;

    private BitmapTextureAtlas healthValueTexture;
    public TextureRegion healthValueRegion;

    private BitmapTextureAtlas healthBarTexture;
    public TextureRegion healthBarRegion;

    private BitmapTextureAtlas rectHealthTexture;
    public TextureRegion rectHealthRegion;

    private BitmapTextureAtlas fireBurnTexture;
    public TiledTextureRegion fireBurnRegion;

    private BitmapTextureAtlas fireBrokenTexture;
    public TiledTextureRegion fireBrokenRegion;

    private BitmapTextureAtlas rocketFireTexture;
    public TiledTextureRegion rocketFireRegion;

    private BitmapTextureAtlas rocketTexture;
    public TextureRegion rocketRegion;

    private BitmapTextureAtlas planeBulletTexture;
    public TextureRegion planeBulletRegion;

    private BitmapTextureAtlas cloudTexture;
    public TextureRegion cloudRegion;

    private BitmapTextureAtlas fireShootTexture;
    public TiledTextureRegion fireShootRegion;

    private BitmapTextureAtlas tankBulletTexture;
    public TextureRegion tankBulletRegion;

    private BitmapTextureAtlas bossPlaneTexture;
    public TiledTextureRegion bossPlaneRegion;

    private BitmapTextureAtlas bossPlaneWheelTexture;
    public TiledTextureRegion bossPlaneWheelRegion;

    private BitmapTextureAtlas bossPilotTexture;
    public TiledTextureRegion bossPilotRegion;

    private BitmapTextureAtlas tankTexture;
    public TiledTextureRegion tankRegion;

    private BitmapTextureAtlas wheelTankTexture;
    public TiledTextureRegion wheelTankRegion;

    private BitmapTextureAtlas playerPlaneTexture;
    public TiledTextureRegion playerPlaneRegion;

    private BitmapTextureAtlas playerPlaneWheelTexture;
    public TextureRegion playerPlaneWheelRegion;

    private BitmapTextureAtlas bgTexture;
    public TiledTextureRegion bgRegion;

    private BitmapTextureAtlas mountainTexture;
    public TextureRegion mountainRegion;

    private BitmapTextureAtlas grassTexture;
    public TextureRegion grassRegion;

    //all audio in the game
    public Music planeFly;
    /**
     * Created in loadAudio and released in unloadGameSceneResource, so it is null before the game
     * scene loads, after it unloads, or if creating it throws.
     */
    public Music tankRun;

    /**
     * All four effects are created in the same try block as tankRun, so a failure there leaves the
     * later ones unset.
     */
    public Sound rocketFiring;
    public Sound bumm;
    public Sound getBlood;
    public Sound fireShot;

    /**
     * prepare class for use
     */
    public static void prepareManager(Engine engine, GameActivity activity,
                                      Camera camera, VertexBufferObjectManager vbom) {
        // Each call overwrites all four references, so calling it again redirects every later load
        // to the new engine and activity.
        getInstance().engine = engine;
        getInstance().activity = activity;
        getInstance().camera = camera;
        getInstance().vbom = vbom;
    }

    /**
     * get instance of this class
     */
    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * load resources for splash scene
     */
    public void loadSplashSceneResource() {
        // The atlas must be at least as large as the image placed in it; BILINEAR smooths the
        // texture when it is drawn scaled.
        splashBgTexture = new BitmapTextureAtlas(activity.getTextureManager(), 800, 480,
                TextureOptions.BILINEAR);
        // createFromAsset adds the image at offset 0,0 of the atlas and returns a region the size
        // of that image.
        splashBgRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashBgTexture, activity,
                "gfx/splashBg.png", 0, 0);
        // Called after the region is created, so the image is already part of the atlas when the
        // atlas is handed to the texture manager; the region cannot be drawn before this.
        splashBgTexture.load();
    }

    /**
     * load resources for game scene
     */
    public void loadGameSceneResource() {
        // Every block below repeats the same three steps as the splash load: create the atlas, cut
        // the region at 0,0, then load. The atlas size bounds the asset, so a larger image needs a
        // larger atlas here.
        buttonStartGameTexture = new BitmapTextureAtlas(activity.getTextureManager(), 410, 615,
                TextureOptions.BILINEAR);
        // Two columns and three rows; if the image fills the 410x615 atlas, each of the six frames
        // is 205x205.
        buttonStartGameRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buttonStartGameTexture,
                activity, "gfx/control/button2.png", 0, 0, 2, 3);
        buttonStartGameTexture.load();

        numberTexture = new BitmapTextureAtlas(activity.getTextureManager(), 160, 32,
                TextureOptions.BILINEAR);
        numberRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(numberTexture,
                activity, "gfx/tools/number.png", 0, 0, 10, 1);
        numberTexture.load();

        menuTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 192,
                TextureOptions.BILINEAR);
        // Two columns and three rows in a 256x192 atlas give six frames of 128x64 when the image
        // fills it.
        menuRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTexture,
                activity, "gfx/control/menuGame.png", 0, 0, 2, 3);
        menuTexture.load();

        pauseButtonTexture = new BitmapTextureAtlas(activity.getTextureManager(), 236, 236,
                TextureOptions.BILINEAR);
        // Two by two gives four frames; for an image filling 236x236, each one is 118x118.
        pauseButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pauseButtonTexture,
                activity, "gfx/control/pauseBtn.png", 0, 0, 2, 2);
        pauseButtonTexture.load();

        firewallPlaneTexture = new BitmapTextureAtlas(activity.getTextureManager(), 112, 112,
                TextureOptions.BILINEAR);
        firewallPlaneRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(firewallPlaneTexture,
                activity, "gfx/game/firewall_plane.png", 0, 0);
        firewallPlaneTexture.load();

        gradientWeaponBtnTexture = new BitmapTextureAtlas(activity.getTextureManager(), 84, 84,
                TextureOptions.BILINEAR);
        gradientWeaponBtnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gradientWeaponBtnTexture,
                activity, "gfx/control/gradientWeaponBtn.png", 0, 0);
        gradientWeaponBtnTexture.load();

        weaponBtnTexture = new BitmapTextureAtlas(activity.getTextureManager(), 384, 512,
                TextureOptions.BILINEAR);
        // Three columns by four rows gives twelve frames, each 128x128 when the image fills the
        // 384x512 atlas.
        weaponBtnRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(weaponBtnTexture,
                activity, "gfx/control/weaponBtn.png", 0, 0, 3, 4);
        weaponBtnTexture.load();

        healthToolTexture = new BitmapTextureAtlas(activity.getTextureManager(), 64, 40,
                TextureOptions.BILINEAR);
        healthToolRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(healthToolTexture,
                activity, "gfx/tools/tool_health.png", 0, 0);
        healthToolTexture.load();

        parachuteTexture = new BitmapTextureAtlas(activity.getTextureManager(), 64, 64,
                TextureOptions.BILINEAR);
        parachuteRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(parachuteTexture,
                activity, "gfx/tools/parachute.png", 0, 0);
        parachuteTexture.load();

        shootTexture = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128,
                TextureOptions.BILINEAR);
        shootRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(shootTexture, activity,
                "gfx/control/shootBtn.png", 0, 0);
        shootTexture.load();

        mOnScreenControlBaseTexture = new BitmapTextureAtlas(activity.getTextureManager(), 288, 288,
                TextureOptions.BILINEAR);
        mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mOnScreenControlBaseTexture,
                activity, "gfx/control/control_base.png", 0, 0);
        mOnScreenControlBaseTexture.load();

        mOnScreenControlKnobTexture = new BitmapTextureAtlas(activity.getTextureManager(), 104, 104,
                TextureOptions.BILINEAR);
        mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mOnScreenControlKnobTexture,
                activity, "gfx/control/control_knob.png", 0, 0);
        mOnScreenControlKnobTexture.load();

        levelValueTexture = new BitmapTextureAtlas(activity.getTextureManager(), 160, 24,
                TextureOptions.BILINEAR);
        levelValueRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelValueTexture,
                activity, "gfx/tools/level_value.png", 0, 0);
        levelValueTexture.load();

        healthValueTexture = new BitmapTextureAtlas(activity.getTextureManager(), 128, 32,
                TextureOptions.BILINEAR);
        healthValueRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(healthValueTexture,
                activity, "gfx/tools/heath_value.png", 0, 0);
        healthValueTexture.load();

        healthBarTexture = new BitmapTextureAtlas(activity.getTextureManager(), 288, 173,
                TextureOptions.BILINEAR);
        healthBarRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(healthBarTexture,
                activity, "gfx/tools/heath_bar.png", 0, 0);
        healthBarTexture.load();

        rectHealthTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 32,
                TextureOptions.BILINEAR);
        rectHealthRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(rectHealthTexture,
                activity, "gfx/game/rectHeap.png", 0, 0);
        rectHealthTexture.load();

        fireBurnTexture = new BitmapTextureAtlas(activity.getTextureManager(), 512, 512,
                TextureOptions.BILINEAR);
        // Eight by four gives 32 animation frames, each 64x128 for an image filling the 512x512
        // atlas.
        fireBurnRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(fireBurnTexture,
                activity, "gfx/game/fire3.png", 0, 0, 8, 4);
        fireBurnTexture.load();

        fireBrokenTexture = new BitmapTextureAtlas(activity.getTextureManager(), 480, 384,
                TextureOptions.BILINEAR);
        // Five by four gives 20 frames, each 96x96 when the image fills 480x384.
        fireBrokenRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(fireBrokenTexture,
                activity, "gfx/game/fire2.png", 0, 0, 5, 4);
        fireBrokenTexture.load();

        rocketFireTexture = new BitmapTextureAtlas(activity.getTextureManager(), 64, 60,
                TextureOptions.BILINEAR);
        // One column and two rows, so the two frames are stacked vertically, each 64x30 for an
        // image filling 64x60.
        rocketFireRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(rocketFireTexture,
                activity, "gfx/game/rocket_fire.png", 0, 0, 1, 2);
        rocketFireTexture.load();

        rocketTexture = new BitmapTextureAtlas(activity.getTextureManager(), 70, 32,
                TextureOptions.BILINEAR);
        rocketRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(rocketTexture,
                activity, "gfx/game/rocket.png", 0, 0);
        rocketTexture.load();

        planeBulletTexture = new BitmapTextureAtlas(activity.getTextureManager(), 32, 15,
                TextureOptions.BILINEAR);
        planeBulletRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(planeBulletTexture,
                activity, "gfx/game/bulletPlane.png", 0, 0);
        planeBulletTexture.load();

        cloudTexture = new BitmapTextureAtlas(activity.getTextureManager(), 96, 48,
                TextureOptions.BILINEAR);
        cloudRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cloudTexture,
                activity, "gfx/game/cloud.png", 0, 0);
        cloudTexture.load();

        fireShootTexture = new BitmapTextureAtlas(activity.getTextureManager(), 100, 50,
                TextureOptions.BILINEAR);
        // Two frames side by side, each 50x50 when the image fills the 100x50 atlas.
        fireShootRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(fireShootTexture,
                activity, "gfx/game/fire_shoot.png", 0, 0, 2, 1);
        fireShootTexture.load();

        tankBulletTexture = new BitmapTextureAtlas(activity.getTextureManager(), 184, 48,
                TextureOptions.BILINEAR);
        tankBulletRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tankBulletTexture,
                activity, "gfx/game/tankBullet.png", 0, 0);
        tankBulletTexture.load();

        bossPlaneTexture = new BitmapTextureAtlas(activity.getTextureManager(), 696, 159,
                TextureOptions.BILINEAR);
        // Three frames in one row, each 232x159 when the image fills 696x159.
        bossPlaneRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossPlaneTexture,
                activity, "gfx/game/bossPlane.png", 0, 0, 3, 1);
        bossPlaneTexture.load();

        bossPlaneWheelTexture = new BitmapTextureAtlas(activity.getTextureManager(), 28, 49,
                TextureOptions.BILINEAR);
        // Two frames side by side, each 14x49 for an image filling the 28x49 atlas.
        bossPlaneWheelRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossPlaneWheelTexture,
                activity, "gfx/game/bWheel.png", 0, 0, 2, 1);
        bossPlaneWheelTexture.load();

        bossPilotTexture = new BitmapTextureAtlas(activity.getTextureManager(), 224, 58,
                TextureOptions.BILINEAR);
        bossPilotRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bossPilotTexture,
                activity, "gfx/game/bossPilot.png", 0, 0, 3, 1);
        bossPilotTexture.load();

        tankTexture = new BitmapTextureAtlas(activity.getTextureManager(), 796, 714,
                TextureOptions.BILINEAR);
        // Two columns and three rows give six frames of 398x238 when the image fills 796x714.
        tankRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(tankTexture,
                activity, "gfx/game/tank.png", 0, 0, 2, 3);
        tankTexture.load();

        wheelTankTexture = new BitmapTextureAtlas(activity.getTextureManager(), 108, 36,
                TextureOptions.BILINEAR);
        // Three frames in one row, each 36x36 for an image filling 108x36.
        wheelTankRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(wheelTankTexture,
                activity, "gfx/game/banhxe.png", 0, 0, 3, 1);
        wheelTankTexture.load();

        playerPlaneTexture = new BitmapTextureAtlas(activity.getTextureManager(), 504, 152,
                TextureOptions.BILINEAR);
        // Two frames side by side, each 252x152 when the image fills 504x152.
        playerPlaneRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(playerPlaneTexture,
                activity, "gfx/game/playerPlane.png", 0, 0, 2, 1);
        playerPlaneTexture.load();

        playerPlaneWheelTexture = new BitmapTextureAtlas(activity.getTextureManager(), 64, 64,
                TextureOptions.BILINEAR);
        playerPlaneWheelRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(playerPlaneWheelTexture,
                activity, "gfx/game/pWheel.png", 0, 0);
        playerPlaneWheelTexture.load();

        bgTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1600, 960,
                TextureOptions.BILINEAR);
        // Two by two cells of a 1600x960 atlas give four frames of 800x480 each when the image
        // fills it.
        bgRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bgTexture,
                activity, "gfx/bg.png", 0, 0, 2, 2);
        bgTexture.load();

        mountainTexture = new BitmapTextureAtlas(activity.getTextureManager(), 800, 480,
                TextureOptions.BILINEAR);
        mountainRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mountainTexture,
                activity, "gfx/game/mountain.png", 0, 0);
        mountainTexture.load();

        grassTexture = new BitmapTextureAtlas(activity.getTextureManager(), 800, 134,
                TextureOptions.BILINEAR);
        grassRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(grassTexture,
                activity, "gfx/game/grassGround.png", 0, 0);
        grassTexture.load();

        // Audio is created here too, so the game scene's music and sounds exist only after this
        // call; loadAudio reads engine, which prepareManager must have set.
        loadAudio();
    }

    /**
     * unload resource for splash scene
     */
    public void unloadSplashSceneResource() {
        //unload the texture and drop the reference so the GC can reclaim the memory
        splashBgTexture.unload();
        // After this, splashBgRegion still refers to the unloaded atlas, so nothing should draw it
        // until loadSplashSceneResource runs again.
        splashBgTexture = null;
    }

    /**
     * unload resource for game scene
     */
    public void unloadGameSceneResource() {
        // Each atlas is unloaded and then nulled, so calling this again without reloading throws
        // NullPointerException here. The public regions are not cleared and must not be drawn once
        // their atlases are unloaded.
        buttonStartGameTexture.unload();
        buttonStartGameTexture = null;

        bgTexture.unload();
        bgTexture = null;

        mountainTexture.unload();
        mountainTexture = null;

        grassTexture.unload();
        grassTexture = null;

        playerPlaneTexture.unload();
        playerPlaneTexture = null;

        playerPlaneWheelTexture.unload();
        playerPlaneWheelTexture = null;

        bossPlaneTexture.unload();
        bossPlaneTexture = null;

        bossPlaneWheelTexture.unload();
        bossPlaneWheelTexture = null;

        bossPilotTexture.unload();
        bossPilotTexture = null;

        planeBulletTexture.unload();
        planeBulletTexture = null;

        tankTexture.unload();
        tankTexture = null;

        wheelTankTexture.unload();
        wheelTankTexture = null;

        tankBulletTexture.unload();
        tankBulletTexture = null;

        fireShootTexture.unload();
        fireShootTexture = null;

        cloudTexture.unload();
        cloudTexture = null;

        rocketTexture.unload();
        rocketTexture = null;

        rocketFireTexture.unload();
        rocketFireTexture = null;

        fireBrokenTexture.unload();
        fireBrokenTexture = null;

        fireBurnTexture.unload();
        fireBurnTexture = null;

        rectHealthTexture.unload();
        rectHealthTexture = null;

        healthBarTexture.unload();
        healthBarTexture = null;

        healthValueTexture.unload();
        healthValueTexture = null;

        levelValueTexture.unload();
        levelValueTexture = null;

        mOnScreenControlBaseTexture.unload();
        mOnScreenControlBaseTexture = null;

        mOnScreenControlKnobTexture.unload();
        mOnScreenControlKnobTexture = null;

        shootTexture.unload();
        shootTexture = null;

        parachuteTexture.unload();
        parachuteTexture = null;

        healthToolTexture.unload();
        healthToolTexture = null;

        weaponBtnTexture.unload();
        weaponBtnTexture = null;

        gradientWeaponBtnTexture.unload();
        gradientWeaponBtnTexture = null;

        firewallPlaneTexture.unload();
        firewallPlaneTexture = null;

        pauseButtonTexture.unload();
        pauseButtonTexture = null;

        menuTexture.unload();
        menuTexture = null;

        numberTexture.unload();
        numberTexture = null;

        // The Sound and Music objects are released as well as the textures, so they must be
        // recreated by loadGameSceneResource before being played again.
        tankRun.release();
        tankRun = null;

        rocketFiring.release();
        rocketFiring = null;

        bumm.release();
        bumm = null;

        getBlood.release();
        getBlood = null;

        fireShot.release();
        fireShot = null;
    }

    /**
     * load all audio in the game
     */
    private void loadAudio() {
        // If any create call throws, the remaining assignments in this block are skipped and those
        // fields stay as they were, while the error is only printed.
        try {
            tankRun = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity,
                    "mfx/tank_run.ogg");

            rocketFiring = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity,
                    "mfx/rocketShot.ogg");

            bumm = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity,
                    "mfx/boom.ogg");

            getBlood = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity,
                    "mfx/get_blood.ogg");

            fireShot = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity,
                    "mfx/fireShot.ogg");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
