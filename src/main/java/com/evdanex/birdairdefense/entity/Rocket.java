/*
 * Pooled rocket that moves by a fixed step each frame, either on a horizontal step (shoot) or
 * toward a target point (customShoot), and ends on leaving the screen or on hitting a tank or a
 * boss pilot. While COLLIDES is false, onManagedUpdate checks bounds and collisions, and a hit
 * starts an explosion whose end calls selfDestroy. selfDestroy clears the flight state on the
 * update thread, removes the rocket from Constant.rocketList and recycles it into
 * Constant.mPlayer.pool, so rockets must come from that pool.
 */
package com.evdanex.birdairdefense.entity;

import com.evdanex.birdairdefense.manager.ResourceManager;
import com.evdanex.birdairdefense.manager.SoundManager;
import com.evdanex.birdairdefense.util.Constant;
import com.evdanex.birdairdefense.util.Util;

import java.util.Arrays;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Rocket extends Sprite {
	private ResourceManager rs = ResourceManager.getInstance();
	private Rocket instance = this;
	/**
	 * Latches on the first exit or hit so that only one destruction path runs; selfDestroy clears
	 * it for reuse.
	 */
	private boolean COLLIDES = false;
	private float xCenter, yCenter, xGo, yGo;
	private float interval = 7.5f;
	private boolean customShootMove = false;
	/**
	 * The launch position for customShoot; the rotation comes from the vector between this point
	 * and the current position.
	 */
	private float oldX = 0, oldY = 0;
	private float deltaX = 0, deltaY = 0;
	private float degree = 0;

	private Engine mEngine;

	private AnimatedSprite fireSpr; // quick fire sprite, used when shooting
	private AnimatedSprite fireBurn;

	public Rocket(float pX, float pY, float pWidth, float pHeight,
			TextureRegion pTextureRegion, VertexBufferObjectManager vbo,
			Engine engine) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, vbo);

		mEngine = engine;
		// The flame is twice as wide as the rocket is high, and is created once and reused through
		// every pool cycle.
		fireSpr = new AnimatedSprite(0, 0, 2 * getHeight(), getHeight(),
				rs.rocketFireRegion, this.getVertexBufferObjectManager());

	}

	public void selfDestroy() {
		mEngine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {

				if (fireBurn != null) {
					fireBurn.clearEntityModifiers();
					fireBurn.clearUpdateHandlers();
					// Undoes the 48×48 size that addFireEffect(2) applies before the sprite is
					// detached.
					fireBurn.setWidth(96);
					fireBurn.setHeight(96);
					fireBurn.detachSelf();
				}
				customShootMove = false;
				xCenter = 0;
				yCenter = 0;
				xGo = 0;
				yGo = 0;
				fireSpr.stopAnimation();
				COLLIDES = false;
				Constant.rocketList.remove(instance);
				Constant.mPlayer.pool.recyclePoolItem(instance);
				Constant.mPlayer.pool.shufflePoolItems();
			}
		});

	}

	// --------quick fire----------------
	private void addFireShoot() {
		// Placed just left of the rocket, overlapping it by 1 px, and loops two 10 ms frames.
		fireSpr.setPosition(-fireSpr.getWidth() + 1, 0);
		attachChild(fireSpr);
		fireSpr.animate(new long[] { 10, 10 }, 0, 1, true);
	}

	// ---------------------------------

	public void shoot(float angle) {
		addFireShoot();
		xCenter = getX() + getWidth() / 2f;
		yCenter = getY() + getHeight() / 2f;
		float angleToCorner = (float) Util.getAngle(xCenter, yCenter,
				Constant.SW + getWidth(), getY());
		// Only a horizontal step is set, and customShootMove stays false.
		xGo = (float) (Math.sin(Math.toRadians(angleToCorner)) * interval);
		yGo = 0;

	}

	public void customShoot(float pX, float pY) {
		addFireShoot();
		xCenter = getX() + getWidth() / 2f;
		yCenter = getY() + getHeight() / 2f;
		float angleToTarget = (float) Util.getAngle(xCenter, yCenter, pX, pY);
		xGo = (float) (Math.sin(Math.toRadians(angleToTarget)) * interval);
		// The sign of yGo comes from comparing the target with the rocket's top edge, not from the
		// angle, so the rocket climbs whenever the target is at or above that edge.
		if (pY <= getY()) {
			yGo = -Math.abs((float) (Math.cos(Math.toRadians(angleToTarget)) * interval));
		} else {
			yGo = Math.abs((float) (Math.cos(Math.toRadians(angleToTarget)) * interval));
		}
		oldX = getX();
		oldY = getY();
		customShootMove = true;

	}

	private void move(boolean flagCustomShoot) {
		setPosition(getX() + xGo, getY() + yGo);
		if (flagCustomShoot) {
			// point the rocket along its flight path
			deltaX = getX() - oldX;
			deltaY = getY() - oldY;
			// Because the step is constant, the displacement since launch points along the flight
			// path. With xGo 5 and yGo -5, atan2(-5, 5) gives -45°.
			degree = (float) Math.atan2(deltaY, deltaX);
			setRotation(MathUtils.radToDeg(degree));

		}
	}

	public void attachTo(IEntity entity) {
		entity.attachChild(instance);
	}

	/**
	 * Hides the rocket and reuses one explosion sprite per rocket. Type 1 (tank) centres it on the
	 * rocket's x, type 2 (boss) halves it to 48 at the rocket's x, and type 3 (ground) centres it
	 * on both axes. The 17 frames at 55 ms last about 0.94 s, and then selfDestroy runs.
	 */
	private void addFireEffect(int type) {
		setVisible(false);
		if (fireBurn == null) {
			fireBurn = new AnimatedSprite(0, 0, rs.fireBrokenRegion,
					this.getVertexBufferObjectManager());
		}
		if (type == 1) {
			fireBurn.setPosition(getX() - fireBurn.getWidth() / 2,
					getY() - 20);
		}
		if (type == 2) {
			fireBurn.setWidth(48);
			fireBurn.setHeight(48);
			fireBurn.setPosition(getX(), getY() - 20);
		}
		if (type == 3) {
			fireBurn.setPosition(getX() - fireBurn.getWidth() / 2,
					getY() - fireBurn.getHeight() / 2 - 20);
		}
		getParent().attachChild(fireBurn);
		fireBurn.setZIndex(24);
		getParent().sortChildren();
		long[] speed = new long[17];
		Arrays.fill(speed, 55);
		fireBurn.animate(speed, 0, 16, false,
				new AnimatedSprite.IAnimationListener() {

					@Override
					public void onAnimationStarted(
							AnimatedSprite pAnimatedSprite,
							int pInitialLoopCount) {

					}

					@Override
					public void onAnimationLoopFinished(
							AnimatedSprite pAnimatedSprite,
							int pRemainingLoopCount, int pInitialLoopCount) {

					}

					@Override
					public void onAnimationFrameChanged(
							AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
							int pNewFrameIndex) {

					}

					@Override
					public void onAnimationFinished(AnimatedSprite sprite) {
						selfDestroy();
					}
				});
		
		SoundManager.playSound(rs.bumm, true, false);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (!COLLIDES) {
			// Leaving the left, right or top edge recycles the rocket without an explosion.
			// Reaching the bottom plays the ground explosion, and the COLLIDES check stops both
			// from firing in the same frame.
			if (getX() >= Constant.SW || getX() <= 0 || getY() <= 0) {

				COLLIDES = true;
				selfDestroy();
			}
			if (!COLLIDES && getY() >= Constant.SH) {
				COLLIDES = true;

				addFireEffect(3);
			}
			for (Tank t : Constant.tankList) {
				if (!COLLIDES && t.HEALTH > 0) {
					// A tank is hit only if the rocket is at or past the tank's top-left corner
					// and touches either of its two rectangles; the loop stops after the first
					// hit.
					if (getX() >= t.getX()
							&& getY() >= t.getY()
							&& (instance.collidesWith(t.rectVer) || instance
									.collidesWith(t.rectHoz))) {

						COLLIDES = true;
						t.collidesVsRocket();
						addFireEffect(1);
						break;
					}
				}
			}
			for (BossPlane b : Constant.bossPlaneList) {
				if (!COLLIDES && b.HEALTH > 0) {
					// The pilot's position is relative to the boss, so the boss position is added
					// before the corner test.
					if (getX() >= b.getX() + b.pilotSpr.getX()
							&& getY() >= b.getY() + b.pilotSpr.getY()
							&& instance.collidesWith(b.pilotSpr)) {
						COLLIDES = true;
						addFireEffect(2);
						b.collidesVsRocket();

						break;
					}
				}
			}

		}

		// Movement continues after a hit, so the hidden rocket keeps travelling until selfDestroy
		// runs.
		move(customShootMove);

		super.onManagedUpdate(pSecondsElapsed);
	}
}
