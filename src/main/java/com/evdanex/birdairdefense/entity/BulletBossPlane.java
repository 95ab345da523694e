/*
 * Moves a boss bullet straight left by a fixed step each frame; on reaching the left edge or
 * touching the player it damages the player if hit and queues selfDestroy, which removes it from
 * Constant.bulletBossPlaneList and recycles it into Constant.poolBulletBoss for reuse.
 */
package com.evdanex.birdairdefense.entity;

import com.evdanex.birdairdefense.util.Constant;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BulletBossPlane extends Sprite {
    private BulletBossPlane instance = this;

    /**
     * Set as soon as an exit or hit is handled, so the player is damaged at most once before the
     * deferred recycle runs; the recycle resets it so a reused bullet can hit again.
     */
    private boolean COLLIDES = false;

    private float xGo = 0;
    private float yGo = 0;

    private float interval = 6.5f;

    private Engine mEngine;
    private boolean startMove = false;

    public BulletBossPlane(float pX, float pY, float w, float h,
                           TextureRegion pTextureRegion,
                           VertexBufferObjectManager vbom, Engine engine) {
        super(pX, pY, w, h, pTextureRegion, vbom);
        this.mEngine = engine;
    }

    private void move() {
        this.setPosition(getX() + xGo, getY() + yGo);
    }

    public void selfDestroy() {
        mEngine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                COLLIDES = false;

                Constant.bulletBossPlaneList.remove(instance);
                Constant.poolBulletBoss.recyclePoolItem(instance);
                Constant.poolBulletBoss.shufflePoolItems();
            }
        });
    }

    public void shoot() {
        // sin(90°) is 1, so xGo is -6.5 pixels per frame to the left, with yGo left at 0.
        xGo = (float) -(Math.sin(Math.toRadians(90)) * interval);
        startMove = true;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        if (COLLIDES == false) {
            if (getX() <= 0) {
                COLLIDES = true;
                selfDestroy();
            }

            if (!COLLIDES && instance.collidesWith(Constant.mPlayer)) {
                COLLIDES = true;
                Constant.mPlayer.collidesVsBossBullet();
                selfDestroy();
            }
        }

        // Movement is a fixed step per frame, not scaled by pSecondsElapsed.
        if (startMove) {
            move();
        }

        super.onManagedUpdate(pSecondsElapsed);
    }
}
