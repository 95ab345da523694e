/*
 * An enemy tank sprite backed by a dynamic Box2D body: it drives left, fires pooled bullets on
 * random timers, loses health to bullets and rockets, burns when its health reaches 0, and goes
 * back to a pool once it leaves the left edge of the screen. The expected call order is the
 * constructor, then addBody (body, wheels, health bar), then handlerShoot (sound, shooting cycle),
 * then move. stateHandler decides every 3 s whether shootTimerHandler runs, and shootTimerHandler
 * schedules each single shot. HEALTH, SHOOT_ENABLE and the current tile index are shared by these
 * timers, the collision methods and burned, and selfDestroy resets them for reuse.
 */
package com.evdanex.birdairdefense.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.evdanex.birdairdefense.manager.ResourceManager;
import com.evdanex.birdairdefense.util.Constant;
import com.evdanex.birdairdefense.util.Util;

import java.io.IOException;
import java.util.Arrays;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.RotationAtModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

public class Tank extends AnimatedSprite {
	public static enum TANK_TYPE {
		GRAY, BLUE, UNKNOW
	}

	public Body body;
	public float HEALTH = 100;

	/**
	 * Used inside the anonymous callbacks, where `this` would refer to the callback rather than
	 * the tank.
	 */
	private Tank instance = this;

	private float HEALTH_BAR_SIZE = 30;

	public TANK_TYPE tType = TANK_TYPE.GRAY;

	private ResourceManager res = ResourceManager.getInstance();

	private boolean SHOOT_ENABLE = false;

	/**
	 * Its interval is drawn once per tank, between 2 and 3 s. On each tick it shows the shooting
	 * tile (0 gray, 2 blue) and schedules one shot after a further 0.5 to 1.5 s. The reset makes
	 * it repeat.
	 */
	private TimerHandler shootTimerHandler = new TimerHandler(MathUtils.random(2f, 3f), new ITimerCallback() {

		@Override
		public void onTimePassed(TimerHandler timerHandler) {
			/* draw tank gun */
			if (tType == TANK_TYPE.GRAY)
				setCurrentTileIndex(0);
			else
				setCurrentTileIndex(2);
			SHOOT_ENABLE = true;
			fireShootSpr.setVisible(false);
			registerUpdateHandler(new TimerHandler(MathUtils.random(0.5f, 1.5f), new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler timer) {
					// Checked again at fire time because stateHandler may have turned shooting
					// off, or the tank may have died, during the delay.
					if (SHOOT_ENABLE && HEALTH > 0)
						shoot();
					// The inner timer is one-shot: it removes itself whether or not it fired.
					instance.unregisterUpdateHandler(timer);
				}
			}));
			timerHandler.reset();
		}
	});

	/* control shoot or not */
	private TimerHandler stateHandler = new TimerHandler(3f, new ITimerCallback() {

		@Override
		public void onTimePassed(TimerHandler timerHandler) {
			// random(0, 1) gives 0 or 1, so each 3 s check is a coin flip. Each branch only acts
			// when the state changes, so shootTimerHandler is never registered twice. The off
			// branch shows the idle tile (1 gray, 3 blue).
			if (MathUtils.random(0, 1) == 1) {
				if (!SHOOT_ENABLE) {
					SHOOT_ENABLE = true;
					if (tType == TANK_TYPE.GRAY)
						setCurrentTileIndex(0);
					else
						setCurrentTileIndex(2);
					registerUpdateHandler(shootTimerHandler);
				}
			} else {
				if (SHOOT_ENABLE) {
					SHOOT_ENABLE = false;
					if (tType == TANK_TYPE.GRAY)
						setCurrentTileIndex(1);
					else
						setCurrentTileIndex(3);
					unregisterUpdateHandler(shootTimerHandler);
				}
			}
			timerHandler.reset();
		}
	});

	private Engine mEngine;
	private FixtureDef mDef;

	public Tank(float pX, float pY, float pWidth, float pHeight,
			TiledTextureRegion region, VertexBufferObjectManager vbom,
			TANK_TYPE type, FixtureDef fixDef, Engine engine) {
		super(pX, pY, pWidth, pHeight, region, vbom);
		mEngine = engine;
		this.mDef = fixDef;
		this.tType = type;

		// Tiles 1 and 3 are the idle poses. selfDestroy restores the same tile when the tank is
		// recycled.
		if (type == TANK_TYPE.GRAY)
			setCurrentTileIndex(1);
		else
			setCurrentTileIndex(3);

		// Built once and reused: shoot attaches it for every shot, and destroyFireAfterShoot
		// detaches it again.
		fireShootSpr = new AnimatedSprite(0, -12, 36, 22, res.fireShootRegion,
				vbom);
		fireBurn = new AnimatedSprite(0, 0, 60, 180, res.fireBurnRegion, vbom);

		// Transparent, so they draw nothing. They are public and are attached to the tank in
		// addBody.
		rectVer = new Rectangle(45, getHeight() / 2 + 10, getWidth() / 2 + 35,
				getHeight() / 2 - 10, vbom);
		rectVer.setColor(Color.TRANSPARENT);

		rectHoz = new Rectangle(65, 20, 60, 35, vbom);
		rectHoz.setColor(Color.TRANSPARENT);

		healthBar = new Sprite(85, 10, 32, 4, res.rectHealthRegion, vbom);
		// The fill is inset 1 px inside the 32x4 frame, and its 30 px width tracks
		// HEALTH_BAR_SIZE.
		rectHealth = new Rectangle(86, 11, HEALTH_BAR_SIZE, 2, vbom);
		rectHealth.setColor(Color.GREEN);
	}

	private Sound tankFiring;

	/**
	 * The sound is created only on the first call, so a recycled tank keeps the same instance.
	 * Shooting starts only here, and the first decision comes 3 s later.
	 */
	public void handlerShoot() {
		if (tankFiring == null) {
			try {
				tankFiring = SoundFactory.createSoundFromAsset(
						mEngine.getSoundManager(), res.activity,
						"mfx/tank_firing.ogg");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		registerUpdateHandler(stateHandler);
	}

	private AnimatedSprite fireShootSpr;
	private AnimatedSprite fireBurn;

	private void shoot() {
		fireShootSpr.setFlippedHorizontal(true);
		attachChild(fireShootSpr);
		fireShootSpr.setPosition(0, -25);
		fireShootSpr.setRotationCenter(0, 0);
		fireShootSpr.setRotation(35);
		// Plays frame 1 then frame 0 at 15 ms each, without looping. The sprite is visible only
		// while this animation runs.
		fireShootSpr.animate(new long[] { 15, 15 }, new int[] { 1, 0 }, false,
				new IAnimationListener() {

					@Override
					public void onAnimationStarted(AnimatedSprite spr,
							int initialLoopCount) {
						fireShootSpr.setVisible(true);
					}

					@Override
					public void onAnimationLoopFinished(AnimatedSprite spr,
							int remainingLoopCount, int initialLoopCount) {
					}

					@Override
					public void onAnimationFrameChanged(AnimatedSprite spr,
							int oldFrameIndex, int newFrameIndex) {
					}

					@Override
					public void onAnimationFinished(AnimatedSprite spr) {
						fireShootSpr.setVisible(false);
						destroyFireAfterShoot();
					}
				});

		/* handle missle */
		final BulletTank b = Constant.poolBulletTank.obtainPoolItem();
		getParent().attachChild(b);
		b.setPosition(getX(), getY() - 12);
		Constant.bulletTankList.add(b);
		b.shoot(-60);

		// A released sound is resumed and any other sound is played.
		if (tankFiring.isReleased())
			tankFiring.resume();
		else
			tankFiring.play();
		tankFiring.setLooping(false);
	}

	private void destroyFireAfterShoot() {
		// Deferred to the update thread because this runs from inside an animation callback during
		// the update.
		mEngine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				fireShootSpr.setRotation(0);
				Util.cleanEntity(fireShootSpr);
			}
		});
	}

	/* velocity permit setLinearVelocity the body */
	public void move(float x) {
		// The sign is flipped, so a positive x moves the tank left. The death call move(0.35f)
		// leaves a slow leftward drift.
		body.setLinearVelocity(-x, 0);
	}

	private AnimatedSprite wheel_1, wheel_2, wheel_3, wheel_4, wheel_5;
	private AnimatedSprite[] wheelArr;
	private RotationAtModifier[] rotate;
	private PhysicsConnector connector;

	private void wheelRotate() {
		for (int i = 0; i < wheelArr.length; i++) {
			final AnimatedSprite w = wheelArr[i];
			// Each wheel turns a further -360 degrees over 2.5 s, about its own rotation center,
			// starting from its current angle. The listener resets the modifier when it finishes.
			rotate[i] = new RotationAtModifier(2.5f, w.getRotation(),
					w.getRotation() - 360, w.getRotationCenterX(),
					w.getRotationCenterY(),
					new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(
								IModifier<IEntity> modifier, IEntity item) {
						}

						@SuppressWarnings("unchecked")
						@Override
						public void onModifierFinished(
								IModifier<IEntity> modifier, IEntity item) {
							modifier.reset();
						}
					});
			rotate[i].setAutoUnregisterWhenFinished(true);
			w.registerEntityModifier(rotate[i]);
		}
	}

	public void addBody() {
		// The box comes from the sprite's bounds. The connector copies position but not rotation
		// (true, false), so the sprite stays level.
		body = PhysicsFactory.createBoxBody(Constant.mPhysicsWorld, this,
				BodyDef.BodyType.DynamicBody, mDef);
		connector = new PhysicsConnector(this, body, true, false);
		Constant.mPhysicsWorld.registerPhysicsConnector(connector);
		addWheel();
		attachChild(healthBar);
		attachChild(rectHealth);
		attachChild(rectVer);
		attachChild(rectHoz);
	}

	/**
	 * Wheels are created only while null, so a recycled tank reuses its sprites. The arrays are
	 * rebuilt on every call because selfDestroy nulls them. Each y is the tank height minus the
	 * wheel size minus an offset: for a 60 px tall tank, wheel_1 sits at 60 - 18 - 4.75 = 37.25.
	 */
	private void addWheel() {
		rotate = new RotationAtModifier[5];
		wheelArr = new AnimatedSprite[5];
		if (wheel_4 == null) {
			wheel_4 = new AnimatedSprite(0, 0, 14, 14, res.wheelTankRegion,
					this.getVertexBufferObjectManager());
			if (tType == TANK_TYPE.GRAY)
				wheel_4.setCurrentTileIndex(2);
			else
				wheel_4.setCurrentTileIndex(1);
			wheel_4.setPosition(50.2f, this.getHeight() - wheel_4.getHeight()
					- 10.5f);
		}
		this.attachChild(wheel_4);

		if (wheel_1 == null) {
			wheel_1 = new AnimatedSprite(0, 0, 18, 18, res.wheelTankRegion,
					this.getVertexBufferObjectManager());
			wheel_1.setPosition(66, this.getHeight() - wheel_1.getHeight()
					- 4.75f);
			if (tType == TANK_TYPE.BLUE)
				wheel_1.setCurrentTileIndex(1);
		}
		this.attachChild(wheel_1);

		if (wheel_2 == null) {
			wheel_2 = new AnimatedSprite(0, 0, 18, 18, res.wheelTankRegion,
					this.getVertexBufferObjectManager());
			wheel_2.setPosition(90, this.getHeight() - wheel_2.getHeight()
					- 4.75f);
			if (tType == TANK_TYPE.BLUE)
				wheel_2.setCurrentTileIndex(1);
		}
		this.attachChild(wheel_2);

		if (wheel_3 == null) {
			wheel_3 = new AnimatedSprite(0, 0, 18, 18, res.wheelTankRegion,
					this.getVertexBufferObjectManager());
			wheel_3.setPosition(114.5f, this.getHeight() - wheel_3.getHeight()
					- 4.75f);
			if (tType == TANK_TYPE.BLUE)
				wheel_3.setCurrentTileIndex(1);
		}
		this.attachChild(wheel_3);

		if (wheel_5 == null) {
			wheel_5 = new AnimatedSprite(0, 0, 16, 16, res.wheelTankRegion,
					this.getVertexBufferObjectManager());
			wheel_5.setPosition(137, this.getHeight() - wheel_5.getHeight()
					- 6);
			if (tType == TANK_TYPE.GRAY)
				wheel_5.setCurrentTileIndex(2);
			else
				wheel_5.setCurrentTileIndex(1);
		}
		this.attachChild(wheel_5);

		wheelArr[0] = wheel_1;
		wheelArr[1] = wheel_2;
		wheelArr[2] = wheel_3;
		wheelArr[3] = wheel_4;
		wheelArr[4] = wheel_5;

		wheelRotate();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// The tank counts as gone once its right edge passes 0. For example, x = -200 with a width
		// of 180 gives -20.
		if (this.getX() + this.getWidth() < 0)
			selfDestroy();
		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Each bullet does 5 damage and shrinks the bar by 1.5 px. After 20 hits, HEALTH reaches 0 and
	 * the bar reaches 0 from its 30 px width. The HEALTH > 0 guard makes burned() run only once.
	 */
	public void collidesVsBullet() {
		if (HEALTH > 0) {
			HEALTH_BAR_SIZE -= 1.5f;
			HEALTH -= 5;
			if (HEALTH <= 0) {
				HEALTH_BAR_SIZE = 0;
				HEALTH = 0;
				move(0.35f);
				burned();
			}
			rectHealth.setWidth(HEALTH_BAR_SIZE);
		}
	}

	/**
	 * Double the bullet values: 10 damage and 3 px per hit, so a full-health tank survives 9
	 * rockets and burns on the 10th.
	 */
	public void collidesVsRocket() {
		if (HEALTH > 0) {
			HEALTH_BAR_SIZE -= 3f;
			HEALTH -= 10;
			if (HEALTH <= 0) {
				HEALTH_BAR_SIZE = 0;
				HEALTH = 0;
				move(0.35f);
				burned();
			}
			rectHealth.setWidth(HEALTH_BAR_SIZE);
		}
	}

	/**
	 * Clamps TANK_LIVE at 0, stops both shooting timers, shows the wreck tile (5 gray, 4 blue) and
	 * stops the wheel modifiers.
	 */
	private void burned() {
		Constant.TANK_LIVE--;
		if (Constant.TANK_LIVE <= 0)
			Constant.TANK_LIVE = 0;
		/* animation time. */
		this.unregisterUpdateHandler(shootTimerHandler);
		this.unregisterUpdateHandler(stateHandler);
		if (tType == TANK_TYPE.GRAY)
			setCurrentTileIndex(5);
		else
			setCurrentTileIndex(4);

		for (int i = 0; i < wheelArr.length; i++)
			wheelArr[i].clearEntityModifiers();

		attachChild(fireBurn);
		fireBurn.setPosition(MathUtils.random(40, 80), -70);
		// 32 frames at 25 ms each give a 0.8 s loop of flames, repeated endlessly at a random x
		// between 40 and 80.
		long[] speed = new long[32];
		Arrays.fill(speed, 25);
		fireBurn.animate(speed, 0, 31, true);

		// Updates the on-screen kill counter after each tank burns.
		Constant.TANK_KILLED++;
		Util.processImageText(Constant.TANK_KILLED, Constant.numberTankSpr);
	}

	public Rectangle rectVer, rectHoz;
	private Sprite healthBar;
	private Rectangle rectHealth;

	/* when objects out off screen, call this method. */
	private void selfDestroy() {
		// This runs on the update thread because it destroys the physics body. It restores the
		// state set at construction (HEALTH 100, a 30 px bar, gun stowed) before the tank goes back
		// to the pool.
		mEngine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				HEALTH_BAR_SIZE = 30;
				rectHealth.setWidth(HEALTH_BAR_SIZE);
				HEALTH = 100;
				SHOOT_ENABLE = false;
				tankFiring.stop();
				if (tType == TANK_TYPE.GRAY)
					setCurrentTileIndex(1);
				else
					setCurrentTileIndex(3);
				destroyPhysic();
				// Nulled so the next addBody builds fresh arrays for the reused wheels.
				wheelArr = null;
				rotate = null;
				Constant.tankList.remove(instance);
				Constant.poolTank.recyclePoolItem(instance);
				Constant.poolTank.shufflePoolItems();
			}
		});
	}

	private void destroyPhysic() {
		// The connector is unregistered before the body is destroyed, so the sprite is no longer
		// synced to a freed body.
		Constant.mPhysicsWorld.unregisterPhysicsConnector(connector);
		connector = null;
		if (body != null) {
			Constant.mPhysicsWorld.destroyBody(body);
			body = null;
		}
	}

}
