/*
 * Health pickup that falls under a swinging parachute. addOptions attaches the parachute and
 * starts an endless back-and-forth rotation, setupMove sets a slow fall speed, and each frame
 * moves it down until it touches the player or passes the bottom of the screen. Either ending
 * queues selfDestroy, which recycles it into Constant.poolTools, but only touching the player
 * plays a sound and calls addMoreHealth.
 */
package com.evdanex.birdairdefense.entity;

import com.evdanex.birdairdefense.manager.ResourceManager;
import com.evdanex.birdairdefense.manager.SoundManager;
import com.evdanex.birdairdefense.util.Constant;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.RotationAtModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

public class HelpTools extends Sprite {
    private ResourceManager rs = ResourceManager.getInstance();
    private Sprite parachuteSpr;
    private float yGo;
    private HelpTools instance = this;

    private boolean COLLIDES = false;
    private Engine mEngine;

    /**
     * Random per instance, 0.1 to 0.2 pixels per frame, and set once at construction, so a
     * recycled tool keeps the same speed.
     */
    private float interval = MathUtils.random(0.1f, 0.2f);
    private boolean startMove = false;

    public HelpTools(float pX, float pY, float pWidth, float pHeight,
                     TextureRegion pTiledTextureRegion,
                     VertexBufferObjectManager vbom, Engine engine) {
        super(pX, pY, pWidth, pHeight, pTiledTextureRegion, vbom);
        this.mEngine = engine;

        // The parachute is created once here but only attached in addOptions.
        parachuteSpr = new Sprite(0, 0, 60, 40, rs.parachuteRegion, vbom);
    }


    private void rotate() {
        rotateForward(instance);
    }

    /**
     * The forward and backward modifiers start each other when they finish, so the tool keeps
     * swinging 60° one way and then back, 1.25 s per leg; each leg starts from the rotation at
     * that moment.
     */
    private void rotateForward(IEntity entity) {

        RotationAtModifier r = new RotationAtModifier(1.25f, getRotation(),
                getRotation() + 60, getRotationCenterX(), getRotationCenterY(),
                new IEntityModifier.IEntityModifierListener() {

                    @Override
                    public void onModifierStarted(
                            IModifier<IEntity> pModifier,
                            IEntity pItem) {

                    }

                    @Override
                    public void onModifierFinished(
                            IModifier<IEntity> pModifier,
                            IEntity pItem) {

                        rotateBackward(pItem);

                    }

                });
        registerEntityModifier(r);
        r.setAutoUnregisterWhenFinished(true);
    }


    private void rotateBackward(IEntity entity) {

        RotationAtModifier r = new RotationAtModifier(1.25f, getRotation(),
                getRotation() - 60, getRotationCenterX(), getRotationCenterY(),
                new IEntityModifier.IEntityModifierListener() {

                    @Override
                    public void onModifierStarted(
                            IModifier<IEntity> pModifier,
                            IEntity pItem) {

                    }

                    @Override
                    public void onModifierFinished(
                            IModifier<IEntity> pModifier,
                            IEntity pItem) {

                        rotateForward(pItem);

                    }

                });
        registerEntityModifier(r);
        r.setAutoUnregisterWhenFinished(true);
    }

    public void addOptions() {
        attachChild(parachuteSpr);
        parachuteSpr.setPosition(-15, -38);
        // Starting at -30° makes the 60° swing run between -30° and +30°.
        setRotation(-30);

        rotate();
    }

    private void selfDestroy() {

        mEngine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {

                // Both flags are reset so a tool taken from the pool again starts still and can
                // collide again.
                startMove = false;
                COLLIDES = false;
                Constant.poolTools.recyclePoolItem(instance);
                Constant.poolTools.shufflePoolItems();
            }
        });
    }

    private void move() {
        setY(getY() + yGo);
    }

    public void setupMove() {
        // cos(0) is 1, so yGo equals interval; for example, 0.15 moves it down 0.15 pixels each
        // frame.
        yGo = Math.abs((float) (Math.cos(Math.toRadians(0)) * interval));
        startMove = true;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // Once COLLIDES is set nothing moves or is checked, and the tool stays still until the
        // deferred recycle runs.
        if (COLLIDES == false) {
            if (startMove) {
                move();
            }

            // selfDestroy only queues the recycle, so the player check below still sees this tool
            // in place.
            if (instance.collidesWith(Constant.mPlayer) || getY() >= Constant.SH) {
                COLLIDES = true;
                selfDestroy();
                // Only a tool that reaches the player heals; one that drops past the bottom is lost.
                if (instance.collidesWith(Constant.mPlayer)) {
                    SoundManager.playSound(rs.getBlood, true, false);

                    Constant.mPlayer.addMoreHealth();
                }
            }
        }
        super.onManagedUpdate(pSecondsElapsed);
    }
}
