/*
 * An enemy boss plane, reused through Constant.poolBossPlane. It moves each frame by a fixed step
 * or along a random Bezier path, fires pooled bullets on a 2.5-second timer, and loses health to
 * rockets and bullets. addOptions attaches the pilot sprite, wheel and health bar; addBody links a
 * Box2D body; setupMove or pathMove starts the motion. At zero health, brokenBurn adds flames and
 * goDownAfterBurn makes it fall. Below the screen, broken plays an explosion whose end calls
 * selfDestroy, which resets the state and returns the plane to the pool, as leaving past the left
 * edge does.
 */
package com.evdanex.birdairdefense.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.evdanex.birdairdefense.helper.CubicBezierCurveWithRotationModifier;
import com.evdanex.birdairdefense.manager.ResourceManager;
import com.evdanex.birdairdefense.util.Constant;
import com.evdanex.birdairdefense.util.Util;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;

public class BossPlane extends AnimatedSprite {

	private ResourceManager rs = ResourceManager.getInstance();
	private Body body;
	private PhysicsConnector connector;
	/**
	 * The per-frame step multiplier. setupMove picks it from Constant.TMP_FLY_LENGTH,
	 * goDownAfterBurn adds 1, and selfDestroy puts it back to 3.
	 */
	private float interval = 3;
	/**
	 * Lets anonymous callbacks refer to this plane, where this would mean the callback.
	 */
	private BossPlane instance = this;
	/**
	 * While false, onManagedUpdate skips all movement, fall, off-screen and ramming checks.
	 */
	boolean startMove = false;

	/**
	 * HEALTH starts at 100, and HEALTH_BAR_SIZE is the bar width in pixels. The 4:1 ratio holds:
	 * -20 HEALTH means -5 px, -10 means -2.5 px.
	 */
	private float HEALTH_BAR_SIZE = 25;
	public float HEALTH = 100;

	public AnimatedSprite pilotSpr;

	private Sprite healthBar;
	private Rectangle rectHealth;

	private float deltaX = 0, deltaY = 0;
	private float degree = 0;

	/**
	 * Set once falling starts; it switches onManagedUpdate to tilting and ground checks and turns
	 * off ramming.
	 */
	private boolean BURNED = false;
	/**
	 * The position at the start of the fall, used as the origin for the falling heading.
	 */
	private float oldX = 0, oldY = 0;

	private AnimatedSprite fire1, fire2, fire3;
	private ArrayList<AnimatedSprite> fireArr;

	private AnimatedSprite wheelSpr;

	private float xCenter;
	private float yCenter;
	/**
	 * Pixel offsets that move() adds to the position on each frame.
	 */
	private float xGo, yGo;

	private Engine mEngine;

	private AnimatedSprite fireShootSpr;

	public BossPlane(float pX, float pY, float w, float h,
			TiledTextureRegion pTextureRegion,
			VertexBufferObjectManager vbom, Engine engine) {
		super(pX, pY, w, h, pTextureRegion, vbom);

		mEngine = engine;

		// AndEngine's MathUtils.random(int,int) includes both ends, so tile 0, 1 or 2 is chosen.
		setCurrentTileIndex(MathUtils.random(0, 2));

		fireShootSpr = new AnimatedSprite(0, 0, 12,
				7.5f, rs.fireShootRegion, vbom);
		fireShootSpr.setFlippedHorizontal(true);

		pilotSpr = new AnimatedSprite(0, 0, 90,
				60, rs.bossPlaneRegion,
				getVertexBufferObjectManager());

		wheelSpr = new AnimatedSprite(0, 0,
				2 * rs.bossPlaneWheelRegion.getWidth() / 4,
				2 * rs.bossPlaneWheelRegion.getHeight() / 4,
				rs.bossPlaneWheelRegion, getVertexBufferObjectManager());

		// Placed in pilotSpr coordinates, since addOptions attaches it to pilotSpr.
		healthBar = new Sprite(40, 2, 27, 4, rs.rectHealthRegion, vbom);

		// One pixel inside healthBar (40,2 vs 41,3), so the full 25 px fill sits within its 27 px
		// frame.
		rectHealth = new Rectangle(41, 3, HEALTH_BAR_SIZE, 2, vbom);
		rectHealth.setColor(Color.GREEN);

		fire1 = new AnimatedSprite(0, 0, 10, 30,
				rs.fireBurnRegion, vbom);
		fire2 = new AnimatedSprite(0, 0, 10, 30,
				rs.fireBurnRegion, vbom);
		fire3 = new AnimatedSprite(0, 0, 10, 30,
				rs.fireBurnRegion, vbom);

		fireArr = new ArrayList<AnimatedSprite>();

		fireArr.add(fire1);
		fireArr.add(fire2);
		fireArr.add(fire3);

	}

	public void addBody() {
		body = PhysicsFactory.createBoxBody(Constant.mPhysicsWorld, this,
				BodyDef.BodyType.DynamicBody, Constant.FIXTURE_BOSS_PLANE);
		// With both flags true, the connector copies the body's position and rotation onto this
		// sprite on every physics step.
		connector = new PhysicsConnector(this, body, true, true);
		Constant.mPhysicsWorld.registerPhysicsConnector(connector);
	}

	private void brokenBurn() {
		pilotSpr.attachChild(fire1);

		fire1.setPosition(6, 2);

		pilotSpr.attachChild(fire2);
		fire2.setPosition(25, -12);

		pilotSpr.attachChild(fire3);
		fire3.setPosition(50, 5);

		for (int i = 0; i < fireArr.size(); i++) {
			// 32 frames of 25 ms each, looping, make a 0.8-second flame cycle.
			long[] speed = new long[32];
			Arrays.fill(speed, 25);
			fireArr.get(i).animate(speed, 0, 31, true);
		}

		// The flames stay on pilotSpr until selfDestroy calls detachChildren.
		goDownAfterBurn();

	}

	public void addOptions() {
		pilotSpr.setPosition(-42, -12);

		attachChild(pilotSpr);

		pilotSpr.setCurrentTileIndex(MathUtils.random(0, 2));

		wheelSpr.setPosition(5, 11);

		pilotSpr.attachChild(wheelSpr);
		// The wheel swaps between tiles 0 and 1 every 5 ms.
		wheelSpr.animate(new long[] { 5, 5 }, 0, 1, true);

		pilotSpr.attachChild(healthBar);
		pilotSpr.attachChild(rectHealth);
	}

	boolean autoFly = false;

	private void move() {
		// When a Bezier modifier is driving the plane, manual steps are skipped so the two don't
		// fight.
		if (!autoFly) {
			setPosition(getX() + xGo, getY() + yGo);
		}
	}

	public void setupMove(float pX, float pY) {
		// The heading is measured from the plane's centre to the target. Only xGo is set here; yGo
		// keeps its earlier value, 0 after a reset.
		xCenter = getX() + getWidth() / 2;
		yCenter = getY() + getHeight() / 2;

		float f = (float) Util.getAngle(xCenter, yCenter, pX, pY);

		// The tiers are checked in rising order, so the last one that passes wins. For example,
		// 230 passes >50 through >200 and gets 4.2–4.4. Above 350, the shared counter goes back to
		// 0 and the interval to 3.
		if (Constant.TMP_FLY_LENGTH > 50) {
			interval = MathUtils.random(3.5f, 3.7f);
		}

		if (Constant.TMP_FLY_LENGTH > 100) {
			interval = MathUtils.random(3.7f, 3.9f);
		}

		if (Constant.TMP_FLY_LENGTH > 150) {
			interval = MathUtils.random(3.9f, 4.1f);
		}

		if (Constant.TMP_FLY_LENGTH > 200) {
			interval = MathUtils.random(4.2f, 4.4f);
		}

		if (Constant.TMP_FLY_LENGTH > 250) {
			interval = MathUtils.random(4.5f, 4.7f);
		}

		if (Constant.TMP_FLY_LENGTH > 300) {
			interval = 4.8f;
		}

		if (Constant.TMP_FLY_LENGTH > 350) {
			Constant.TMP_FLY_LENGTH = 0;
			interval = 3;
		}

		// A counter in (200,250] or (300,350] takes the random-flight branch instead. For example,
		// 230 calls fly(), and 180 gets a straight step plus the shooting timer.
		if (Constant.TMP_FLY_LENGTH > 200 && Constant.TMP_FLY_LENGTH <= 250
				|| Constant.TMP_FLY_LENGTH > 300
				&& Constant.TMP_FLY_LENGTH <= 350) {
			fly();
		} else {
			xGo = (float) (Math.sin(Math.toRadians(f)) * interval);
			startMove = true;
			registerUpdateHandler(shootHandler);
		}

	}

	public void fly() {
		// While the counter stays in a fly range, drawing 1 re-enters setupMove, which calls fly
		// again. This repeats until 2 is drawn and pathMove runs.
		int rd = MathUtils.random(1, 2);
		if (rd == 1)
			setupMove(getX(), getY());
		else
			pathMove();
	}

	public void pathMove() {
		autoFly = true;
		startMove = true;
		int rd = MathUtils.random(1, 5);
		// Each case starts the curve at the current position, followed by fixed values. The
		// default is never reached, because random(1, 5) gives only 1 to 5.
		CubicBezierCurveWithRotationModifier move = null;
		switch (rd) {
		case 1:
			move = new CubicBezierCurveWithRotationModifier(
					90, 3, getX(), getY(), 100, 100, 400, 400, -100, 50);
			break;
		case 2:
			move = new CubicBezierCurveWithRotationModifier(
					90, 2.5f, getX(), getY(), 200, 150, 400, 180, -100, 350);
			break;
		case 3:
			move = new CubicBezierCurveWithRotationModifier(
					90, 2, getX(), getY(), 150, 50, 500, 200, -100, 400);
			break;
		case 4:
			move = new CubicBezierCurveWithRotationModifier(
					90, 3.5f, getX(), getY(), 50, 400, 300, 250, -100, 150);
			break;
		case 5:
			move = new CubicBezierCurveWithRotationModifier(
					90, 2.25f, getX(), getY(), 100, 50, 500, 250, -100, 350);
			break;

		default:
			break;
		}
		// This path does not register shootHandler.
		registerEntityModifier(move);
	}

	private void selfDestroy() {

		// Deferred to the engine's update thread, so detaching and pool changes happen there
		// rather than inside the animation or update call that triggered them.
		mEngine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {

				if (fireBrokenSpr != null) {
					fireBrokenSpr.detachSelf();
					fireBrokenSpr = null;
				}

				xGo = 0;
				yGo = 0;

				oldX = 0;
				oldY = 0;

				BURNED = false;
				HEALTH = 100;
				HEALTH_BAR_SIZE = 25;
				rectHealth.setWidth(HEALTH_BAR_SIZE);
				// Removes the flames, wheel, health bar and shot flash; addOptions attaches them
				// again when the plane is reused.
				pilotSpr.detachChildren();
				startMove = false;
				autoFly = false;

				interval = 3;
				// The plane leaves the active list before it goes back to the pool, so it is no
				// longer treated as active while pooled.
				Constant.bossPlaneList.remove(instance);
				Constant.poolBossPlane.recyclePoolItem(instance);
				Constant.poolBossPlane.shufflePoolItems();

			}
		});
	}

	private void attachFireShoot(boolean isLeft) {

		// Only one flash is shown at a time; a shot fired during a flash still launches its
		// bullet, but without a new flash.
		if (!fireShootSpr.hasParent()) {

			pilotSpr.attachChild(fireShootSpr);

			if (isLeft) {
				fireShootSpr.setPosition(0, 5);
			} else {
				fireShootSpr.setPosition(40, 43.5f);
			}

			// Frames 1 then 0, 25 ms each, played once; when the animation finishes, the flash is
			// detached.
			fireShootSpr.animate(new long[] { 25, 25 }, new int[] { 1, 0 },
					false, new IAnimationListener() {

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
								AnimatedSprite pAnimatedSprite,
								int pOldFrameIndex, int pNewFrameIndex) {
						}

						@Override
						public void onAnimationFinished(
								AnimatedSprite pAnimatedSprite) {
							detachFireShoot();
						}
					});

		}

	}

	private void detachFireShoot() {

		mEngine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {

				stopAnimation();
				// Detaching on the update thread frees the flash, so attachFireShoot can add it
				// again.
				fireShootSpr.detachSelf();

			}
		});

	}

	private void shoot(boolean isLeft) {
		attachFireShoot(isLeft);

		BulletBossPlane b = Constant.poolBulletBoss.obtainPoolItem();
		// The bullet is attached to the plane's parent so it moves on its own in scene
		// coordinates. Its start point adds the pilotSpr offset: left fires from pilot (0,8) near
		// the flash at (0,5), right from (50,48) near (40,43.5).
		getParent().attachChild(b);

		if (isLeft) {
			b.setPosition(getX() + pilotSpr.getX(), getY() + pilotSpr.getY()
					+ 8);
		} else {
			b.setPosition(getX() + pilotSpr.getX() + 50, getY() + pilotSpr.getY()
					+ 48);
		}

		Constant.bulletBossPlaneList.add(b);
		b.shoot();
	}

	/**
	 * Fires every 2.5 seconds on a random side, holding fire while the plane touches the player;
	 * reset() restarts the timer so it repeats.
	 */
	private TimerHandler shootHandler = new TimerHandler(2.5f,
			new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {

					if (!instance.collidesWith(Constant.mPlayer)) {

						if (MathUtils.random(0, 1) == 1) {
							shoot(true);
						} else {
							shoot(false);
						}
					}

					pTimerHandler.reset();

				}
			});

	/**
	 * Tints the pilot red, then sets alpha to 0.8 or 1 by coin flip, returning true only for the
	 * dimmed case.
	 */
	private boolean randomBlink() {
		boolean z = true;
		pilotSpr.setColor(Color.RED);

		if (MathUtils.random(0, 1) == 1) {
			pilotSpr.setAlpha(0.8f);
		} else {
			pilotSpr.setAlpha(1f);
			z = false;
		}
		return z;
	}

	private void goDownAfterBurn() {
		// Stops the Bezier path and the shooting timer before falling, and lets move() take over.
		clearEntityModifiers();
		clearUpdateHandlers();
		autoFly = false;
		// Aims 300 px left of the plane and down at y 400. The absolute cosine keeps yGo at zero
		// or above, so the step never moves upward, and the extra 1 on interval makes the fall
		// faster than cruising.
		float x = getX() - 300, y = 400;

		interval += 1;

		oldX = getX();
		oldY = getY();

		xCenter = getX() + getWidth() / 2;
		yCenter = getY() + getHeight() / 2;

		float f = (float) Util.getAngle(xCenter, yCenter, x, y);

		xGo = (float) (Math.sin(Math.toRadians(f)) * interval);
		yGo = Math.abs((float) (Math.cos(Math.toRadians(f)) * interval));

		BURNED = true;

		// The kill is counted once, because BURNED and HEALTH 0 stop later calls.
		Constant.PLANE_KILLED++;
		Util.processImageText(Constant.PLANE_KILLED, Constant.numberPlaneSpr);
	}

	private AnimatedSprite fireBrokenSpr;

	private void broken() {
		// The plane is hidden and the explosion is placed where it was. 17 frames of 55 ms (about
		// 0.94 s) run once, then selfDestroy returns the plane to the pool.
		setVisible(false);

		fireBrokenSpr = new AnimatedSprite(0, 0, rs.fireBrokenRegion,
				getVertexBufferObjectManager());

		getParent().attachChild(fireBrokenSpr);

		fireBrokenSpr.setPosition(pilotSpr.getX() + getX(), getY() - 50);

		// The z-index only takes effect after the parent re-sorts its children.
		fireBrokenSpr.setZIndex(24);
		getParent().sortChildren();

		long[] speed = new long[17];
		Arrays.fill(speed, 55);
		fireBrokenSpr.animate(speed, 0, 16, false, new IAnimationListener() {

			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) {
			}

			@Override
			public void onAnimationLoopFinished(
					AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
					int pInitialLoopCount) {
			}

			@Override
			public void onAnimationFrameChanged(
					AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
					int pNewFrameIndex) {
			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				selfDestroy();
			}
		});

	}

	public void collidesVsRocket() {
		// The guard stops a plane that is already down from losing more health or running
		// brokenBurn a second time.
		if (HEALTH <= 0 || HEALTH_BAR_SIZE <= 0) {
			return;
		}

		// Five rockets take it from 100 to 0; mixed hits add up too, for example three rockets
		// (60) and four bullets (40).
		HEALTH -= 20;
		HEALTH_BAR_SIZE -= 5;

		// With the 4:1 ratio, both values reach 0 on the same hit; clamping them keeps the bar
		// from getting a negative width.
		if (HEALTH <= 0 || HEALTH_BAR_SIZE <= 0) {
			HEALTH = 0;
			HEALTH_BAR_SIZE = 0;
			brokenBurn();
		}

		rectHealth.setWidth(HEALTH_BAR_SIZE);

	}

	public void collidesVsBullet() {
		if (HEALTH <= 0 || HEALTH_BAR_SIZE <= 0) {
			return;
		}

		// Ten bullets take it from 100 to 0 while the bar goes from 25 to 0.
		HEALTH -= 10;
		HEALTH_BAR_SIZE -= 2.5f;

		if (HEALTH <= 0 || HEALTH_BAR_SIZE <= 0) {
			HEALTH = 0;
			HEALTH_BAR_SIZE = 0;
			brokenBurn();
		}

		rectHealth.setWidth(HEALTH_BAR_SIZE);

	}

	

	private void resetColor() {
		pilotSpr.setColor(1, 1, 1, 1);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {

		if (startMove) {

			move();

			if (BURNED) {

				// The heading comes from the total movement since the fall began; adding 180
				// degrees flips it to match the sprite's facing.
				deltaX = getX() - oldX;
				deltaY = getY() - oldY;

				degree = (float) Math.atan2(deltaY, deltaX);
				setRotation(180 + MathUtils.radToDeg(degree));

				if (getY() >= Constant.SH) {
					startMove = false;
					broken();
				}
			}

			// Uses pilotSpr's width, because the visible plane is the pilot sprite offset at
			// (-42,-12).
			if (getX() + pilotSpr.getWidth() < 0) {
				startMove = false;
				selfDestroy();
			}

			// Ramming zeroes health and starts the fall without flames. Later hits are stopped by
			// the HEALTH guard, and the player is told of the crash.
			if (!BURNED && collidesWith(Constant.mPlayer)) {
				HEALTH = 0;
				rectHealth.setWidth(0);
				goDownAfterBurn();
				Constant.mPlayer.collidesVsBossPlane();
			}

		}
		// The base update keeps the animation, modifiers and the shooting timer running.
		super.onManagedUpdate(pSecondsElapsed);
	}

}
