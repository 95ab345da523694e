/*
 * Tank shell that climbs at a given angle and ends when it leaves the left or top edge or hits the
 * player. A hit damages the player, hides the shell and plays a fire animation at that spot. Only
 * when that animation finishes is selfDestroy queued, which detaches the fire, removes the shell
 * from Constant.bulletTankList and recycles it into Constant.poolBulletTank.
 */
package com.evdanex.birdairdefense.entity;

import com.evdanex.birdairdefense.manager.ResourceManager;
import com.evdanex.birdairdefense.util.Constant;

import java.util.Arrays;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BulletTank extends Sprite {
    private float xGo;
    private float yGo;
    private AnimatedSprite fireBurn;

    private BulletTank instance = this;

    private boolean COLLIDES = false;
    private ResourceManager rs = ResourceManager.getInstance();

    private float interval = 4.5f;
    private Engine mEngine;

    private boolean startMove = false;

    public BulletTank(float pX, float pY, float w, float h,
                      TextureRegion pTextureRegion, VertexBufferObjectManager vbom, Engine engine) {
        super(pX, pY, w, h, pTextureRegion, vbom);
        this.mEngine = engine;
    }

    /**
     * A new 48×48 fire sprite is built on each hit and attached to the shell's parent, so it stays
     * where the hit happened instead of following the hidden shell, which keeps moving.
     */
    private void addFireEffect() {
        //boom effect
        fireBurn = new AnimatedSprite(0, 0, 48, 48, rs.fireBrokenRegion,
                getVertexBufferObjectManager());

        setVisible(false);

        // Centred horizontally on the shell's x and raised 30 pixels above it.
        fireBurn.setPosition(getX() - fireBurn.getWidth() / 2,
                getY() - 30);
        getParent().attachChild(fireBurn);

        long frameDuration[] = new long[16];
        // Sixteen frames (0 to 15) at 50 ms each play once over 0.8 s, with no looping.
        Arrays.fill(frameDuration, 50);

        fireBurn.animate(frameDuration, 0, 15, false, new AnimatedSprite.IAnimationListener() {
            @Override
            public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
                                           int pInitialLoopCount) {

            }

            @Override
            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
                                                int pRemainingLoopCount, int pInitialLoopCount) {

            }

            @Override
            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
                                                int pOldFrameIndex, int pNewFrameIndex) {

            }

            @Override
            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                mEngine.runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        selfDestroy();
                    }
                });

            }
        });
    }

    private void move() {
        this.setPosition(getX() + xGo, getY() + yGo);

        // The rotation is reapplied every frame at a fixed 35° about the top-left corner, whatever
        // the firing angle.
        setRotationCenter(0, 0);
        setRotation(35);
    }

    public void selfDestroy() {
        mEngine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                // fireBurn is only set after a player hit; a shell leaving the screen reaches here
                // with it null.
                if (fireBurn != null) {
                    fireBurn.detachSelf();
                    fireBurn = null;
                }
                COLLIDES = false;

                Constant.bulletTankList.remove(instance);
                Constant.poolBulletTank.recyclePoolItem(instance);
                Constant.poolBulletTank.shufflePoolItems();
            }
        });
    }

    public void shoot(float angle) {
        // For 30°, xGo is 2.25 and yGo about -3.90 per frame; Math.abs forces yGo negative, so the
        // shell always rises whatever the angle.
        xGo = (float) (Math.sin(Math.toRadians(angle)) * interval);
        yGo = -Math.abs((float) (Math.cos(Math.toRadians(angle)) * interval));

        startMove = true;
        setRotationCenter(0, 0);
        setRotation(35);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        if (COLLIDES == false) {
            if (getX() <= 0 || getY() <= 0) {
                COLLIDES = true;
                selfDestroy();
            }

            // A hit does not call selfDestroy here: the shell stays alive, hidden and still
            // moving, until the fire animation ends, while COLLIDES blocks further hits.
            if (!COLLIDES && collidesWith(Constant.mPlayer)) {
                COLLIDES = true;
                addFireEffect();
                Constant.mPlayer.collidesVsTankBullet();
            }
        }

        if (startMove) {
            move();
        }

        super.onManagedUpdate(pSecondsElapsed);
    }
}
