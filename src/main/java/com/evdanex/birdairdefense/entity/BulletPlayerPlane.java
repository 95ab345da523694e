/*
 * Player bullet that flies rightward, either level or tilted up or down, and checks every frame
 * for leaving the screen, hitting a living tank, or hitting a living boss plane's pilot. A hit
 * calls the target's collidesVsBullet, and any ending queues selfDestroy, which removes the bullet
 * from Constant.bulletPlayerPlaneList and recycles it into Constant.poolBulletPlayer. singleShoot
 * or multiShoot must be called before it moves.
 */
package com.evdanex.birdairdefense.entity;

import com.evdanex.birdairdefense.util.Constant;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BulletPlayerPlane extends Sprite {
    private enum DIRECTION {
        NORMAL, UP, DOWN;
    }

    /**
     * Holds the tilt chosen by multiShoot so move keeps reapplying it; selfDestroy resets it to
     * NORMAL so a recycled bullet starts level.
     */
    private DIRECTION direction = DIRECTION.NORMAL;

    private BulletPlayerPlane instance = this;

    private boolean COLLIDES = false;

    private float xGo;
    private float yGo;

    private float interval = 8.5f;

    private Engine mEngine;
    private boolean startMove = false;

    public BulletPlayerPlane(float pX, float pY, float w, float h,
                             TextureRegion pTextureRegion, VertexBufferObjectManager vbom, Engine engine) {
        super(pX, pY, w, h, pTextureRegion, vbom);

        this.mEngine = engine;

        setFlippedHorizontal(true);
    }

    private void move() {
        this.setPosition(getX() + xGo, getY() + yGo);
        if (direction == DIRECTION.UP) {
            setRotationCenter(0, 0);
            setRotation(-10);
        }

        if (direction == DIRECTION.DOWN) {
            setRotationCenter(0, 0);
            setRotation(10);
        }
    }

    public void selfDestroy() {
        mEngine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                COLLIDES = false;
                direction = DIRECTION.NORMAL;

                Constant.bulletPlayerPlaneList.remove(instance);
                Constant.poolBulletPlayer.recyclePoolItem(instance);
                Constant.poolBulletPlayer.shufflePoolItems();
            }
        });
    }

    /***
     * shoot single bullet plane
     */
    public void singleShoot() {
        yGo = 0;
        // sin(90°) is 1, giving a level shot of 8.5 pixels per frame to the right.
        xGo = (float) (Math.sin(Math.toRadians(90)) * interval);
        startMove = true;
    }

    public void multiShoot(float angle, boolean isUp) {
        setRotation(0);
        // The angle is measured from vertical: for 80°, xGo is about 8.37 and the vertical step
        // about 1.48, made negative (up) or positive (down) by isUp, since Math.abs drops the
        // cosine's own sign.
        xGo = (float) (Math.sin(Math.toRadians(angle)) * interval);

        setRotationCenter(0, 0);

        if (isUp) {
            yGo = -Math.abs((float) (Math.cos(Math.toRadians(angle)) * interval));
            direction = DIRECTION.UP;
            setRotation(-10);
        } else {
            yGo = Math.abs((float) (Math.cos(Math.toRadians(angle)) * interval));
            direction = DIRECTION.DOWN;
            setRotation(10);
        }

        startMove = true;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // Leaving the right, top or bottom edge ends the bullet; every check is skipped once
        // COLLIDES is set, until the recycle resets it.
        if (COLLIDES == false) {
            /**collides scene**/
            if (getX() >= Constant.SW || getY() <= 0 || getY() >= Constant.SH) {
                COLLIDES = true;
                selfDestroy();
            }

            /**collides tank**/
            for (Tank t : Constant.tankList) {
                if (t.HEALTH <= 0)
                    continue;

                // The position test only lets through tanks whose origin is at or left of and
                // above the bullet before the collidesWith test on the tank's two rectangles; the
                // break and the COLLIDES check mean one bullet damages at most one target.
                if (!COLLIDES && getX() >= t.getX() && getY() >= t.getY()) {
                    if (instance.collidesWith(t.rectVer) || instance.collidesWith(t.rectHoz)) {
                        COLLIDES = true;

                        selfDestroy();

                        t.collidesVsBullet();
                        break;
                    }
                }
            }

            /**collides boss plane**/
            for (BossPlane b : Constant.bossPlaneList) {
                if (b.HEALTH <= 0)
                    continue;

                // The pilot's position is the boss position plus pilotSpr's offset, and only the
                // pilot sprite counts as a hit.
                if (!COLLIDES && getX() >= b.getX() + b.pilotSpr.getX()
                        && getY() >= b.getY() + b.pilotSpr.getY()) {
                    if (instance.collidesWith(b.pilotSpr)) {
                        COLLIDES = true;
                        selfDestroy();
                        b.collidesVsBullet();
                        break;
                    }
                }
            }
        }

        if (startMove) {
            move();
        }

        super.onManagedUpdate(pSecondsElapsed);
    }
}
