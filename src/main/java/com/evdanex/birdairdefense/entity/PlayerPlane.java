/*
 * Player-controlled plane that moves by a fixed step each frame, takes damage from boss planes,
 * boss bullets and tank bullets, and fires pooled bullets and rockets. The direction methods only
 * pick a direction and compute the xGo/yGo step. onManagedUpdate applies that step each frame
 * unless the direction is STAY, and drives the red blink while BLINK is set. Damage and healing
 * change HEALTH and the width of the shared Constant.healthValueSpr together, attach burn sprites
 * at health thresholds, and set Constant.gState to GAME_OVER once either reaches zero. Shots are
 * attached to getParent(), so the plane must already be in the scene, and fired rockets return to
 * this plane's pool through Rocket.selfDestroy.
 */
package com.evdanex.birdairdefense.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.evdanex.birdairdefense.helper.PoolRocket;
import com.evdanex.birdairdefense.manager.ResourceManager;
import com.evdanex.birdairdefense.manager.SoundManager;
import com.evdanex.birdairdefense.util.Constant;
import com.evdanex.birdairdefense.util.Util;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.RotationAtModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

/**
 * Player sprite. It tracks HEALTH and the on-screen bar, shows damage fires, fires bullets
 * and rockets, and moves by a fixed step each frame in the current direction.
 */
public class PlayerPlane extends AnimatedSprite {
	public enum PLAYER_STATE {
		READY, FLY
	}

	private enum DIRECTION {
		STAY, TO_RIGHT, TO_LEFT, UP, DOWN
	}

	private ResourceManager rs = ResourceManager.getInstance();
	public Body body;
	private PhysicsConnector connector;
	/**
	 * Per-frame step in pixels: 3.5 normally and 5.5 in speed mode. It is read only when a
	 * direction method switches direction, so a mode change affects movement only from the next
	 * direction change.
	 */
	private float interval = 3.5f;
	private float yGo = 0;
	private float xGo = 0;
	/**
	 * Set for one second after a boss-bullet hit; while it is true, every frame tints the plane
	 * red and picks its alpha at random.
	 */
	public boolean BLINK = false;
	// support mode
	private Rocket rocketRight = null;
	private Rocket rocketLeft = null;
	/**
	 * Health from 0 to 100. Every change is mirrored on Constant.healthValueSpr, whose full width
	 * is health_bar_size.
	 */
	public int HEALTH = 100;
	private final int health_bar_size = 140;
	private DIRECTION direction = DIRECTION.STAY;
	/**
	 * Frame durations of 25 ms for the 32 tiles (0 to 31) of the burn animation, filled in the
	 * constructor.
	 */
	private long[] speedFireBurn = new long[32];
	public boolean FIRE_WALL_ENABLE = false;
	public boolean SPEED_ENABLE =false;
	public boolean ROCKET_ENABLE =false;
	public boolean MULTI_SHOT_ENABLE =false;
	// main physics obj
	private FixtureDef mDef;
	private Engine mEngine;
	// static obj
	private Sprite wheelSpr;
	private RotationAtModifier rotate;
	private AnimatedSprite fireShootSpr;
	/**
	 * Created once and reattached as health drops; the hasParent checks stop any of them from
	 * being attached twice.
	 */
	private AnimatedSprite fire1, fire2, fire3, fire4, fire5;
	private ArrayList<AnimatedSprite> fireArr;
	
	public PoolRocket pool;

	public PlayerPlane(float pX, float pY, float width, float height,
			TiledTextureRegion pTextureRegion, VertexBufferObjectManager vbo,FixtureDef def,Engine engine) {
		super(pX, pY, width, height, pTextureRegion, vbo);
		mDef = def;
		mEngine = engine;
		wheelSpr = new Sprite(0, 0, rs.playerPlaneWheelRegion.getWidth() / 2,
				rs.playerPlaneWheelRegion.getHeight() / 2,
				rs.playerPlaneWheelRegion, vbo);
		wheelSpr.setPosition(this.getWidth() - wheelSpr.getWidth() + 8, 24);
		attachChild(wheelSpr);
		// Spins the wheel one full turn backwards in 0.05 s, then starts the turn again; resetting
		// the whole plane here would wipe its fire-wall and hit colours.
		rotate = new RotationAtModifier(0.05f, wheelSpr.getRotation(), wheelSpr
				.getRotation()
				+ -360, wheelSpr.getRotationCenterX(), wheelSpr
				.getRotationCenterY(),
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						pModifier.reset();
					}
				});
		wheelSpr.registerEntityModifier(rotate);

		fireShootSpr = new AnimatedSprite(0, 0, 24, 15, rs.fireShootRegion, vbo);
		// fireBurned here

		fire1 = new AnimatedSprite(0, 0, 15, 45, rs.fireBurnRegion, vbo);
		fire2 = new AnimatedSprite(0, 0, 15, 45, rs.fireBurnRegion, vbo);
		fire3 = new AnimatedSprite(0, 0, 15, 45, rs.fireBurnRegion, vbo);
		fire4 = new AnimatedSprite(0, 0, 15, 45, rs.fireBurnRegion, vbo);
		fire5 = new AnimatedSprite(0, 0, 15, 45, rs.fireBurnRegion, vbo);
		fireArr = new ArrayList<AnimatedSprite>();
		fireArr.add(fire1);
		fireArr.add(fire2);
		fireArr.add(fire3);
		fireArr.add(fire4);
		fireArr.add(fire5);
		Arrays.fill(speedFireBurn, 25);
		// Ten rockets are allocated up front; Rocket.selfDestroy recycles them back into this pool
		// through Constant.mPlayer.
		pool = new PoolRocket(rs.rocketRegion, vbo, engine);
		pool.batchAllocatePoolItems(10);
	}
	
	public void enableRocketMode(){
		ROCKET_ENABLE=true;
	}
	public void disableRocketMode(){
		ROCKET_ENABLE=false;
	}
	public void enableSpeedMode(){
		SPEED_ENABLE=true;
		// Only the interval changes here; a plane already moving keeps its old step until it
		// turns.
		interval=5.5f;
	}
	public void disableSpeedMode(){
		SPEED_ENABLE=false;
		interval=3.5f;
	}
	public void enableMultiShotMode(){
		MULTI_SHOT_ENABLE=true;
	}
	public void disableMultiShotMode(){
		MULTI_SHOT_ENABLE=false;
	}
	public void enableFirewallMode(){
		FIRE_WALL_ENABLE=true;
		// The yellow tint marks the mode in which every collidesVs method skips damage.
		setColor(Color.YELLOW);
	}
	public void disableFirewallMode(){
		FIRE_WALL_ENABLE=false;
		resetColor();
	}
	

	/**
	 * The thresholds add up rather than exclude each other. A plane that drops straight to 40 gets
	 * fire1, fire2 and fire3 in one call and switches to tile 1. fire4 and fire5 are attached as a
	 * pair, and only if neither is attached yet.
	 */
	public void addFireWhenPlaneHurt() {
		if (HEALTH <= 80)
			if (!fire1.hasParent()) {
				attachChild(fire1);
				fire1.setPosition(0, 0);
				fire1.animate(speedFireBurn, 0, 31, true);
			}
		if (HEALTH <= 60)
			if (!fire2.hasParent()) {
				attachChild(fire2);
				fire2.setPosition(20, 20);
				fire2.animate(speedFireBurn, 0, 31, true);
			}
		if (HEALTH <= 40)
			if (!fire3.hasParent()) {
				this.setCurrentTileIndex(1);
				attachChild(fire3);
				fire3.setPosition(55, 10);
				fire3.animate(speedFireBurn, 0, 31, true);
			}
		if (HEALTH <= 20)
			if (!fire4.hasParent() && !fire5.hasParent()) {
				attachChild(fire4);
				fire4.setPosition(82, 0);
				fire4.animate(speedFireBurn, 0, 31, true);
				attachChild(fire5);
				fire5.setPosition(98, 15);
				fire5.animate(speedFireBurn, 0, 31, true);
			}
	}

	/**
	 * Sets red on every call, then flips a coin between alpha 0.8 and 1, so the plane flickers
	 * frame by frame.
	 */
	private boolean randomBlink() {
		boolean blink = false;
		this.setColor(Color.RED);
		if (MathUtils.random(0, 1) == 1) {
			this.setAlpha(0.8f);
			blink = true;
		} else {
			this.setAlpha(1f);
		}
		return blink;
	}

	/**
	 * Does nothing while the fire wall is on or once health is gone. An empty bar also stops
	 * damage even if HEALTH is still positive.
	 */
	public void collidesVsBossPlane() {
		// Each boss-plane hit costs 20 health and 20 × 1.4 = 28 bar pixels. From full (100, 140
		// px), five hits bring both to 0 and end the game.
		if (HEALTH > 0&&!FIRE_WALL_ENABLE) {
			if (Constant.healthValueSpr.getWidth() <= 0) {

				return;
			}
			HEALTH = HEALTH - 20;
			Constant.healthValueSpr.setWidth(Constant.healthValueSpr.getWidth()
					- (((health_bar_size / 100f)) * 20));
			burned();
			// Both values are clamped to 0, and the game ends as soon as either the health or the
			// bar width runs out.
			if (HEALTH <= 0 || Constant.healthValueSpr.getWidth() <= 0) {
				HEALTH = 0;
				Constant.healthValueSpr.setWidth(0);
				Constant.gState = Constant.GAME_STATE.GAME_OVER;
			}
		}
	}

	public void collidesVsBossBullet() {
		if (HEALTH > 0&&!FIRE_WALL_ENABLE) {
			if (Constant.healthValueSpr.getWidth() <= 0) {

				return;
			}
			HEALTH = HEALTH - 5;
			Constant.healthValueSpr.setWidth(Constant.healthValueSpr.getWidth()
					- (((health_bar_size / 100f)) * 5));
			burned();
			if (HEALTH <= 0 || Constant.healthValueSpr.getWidth() <= 0) {
				HEALTH = 0;
				Constant.healthValueSpr.setWidth(0);
				Constant.gState = Constant.GAME_STATE.GAME_OVER;
			}
			// Only a hit outside an active blink starts a timer, so further hits within that
			// second do not extend the blink.
			if (!BLINK) {
				BLINK = true;
				registerUpdateHandler(new TimerHandler(1,
						new ITimerCallback() {

							@Override
							public void onTimePassed(
									final TimerHandler pTimerHandler) {
								// stop blinking after 1 sec
								BLINK = false;
								resetColor();
								// The handler removes itself, so it fires exactly once per blink.
								unregisterUpdateHandler(pTimerHandler);
							}
						}));
			}
		}
	}

	public void collidesVsTankBullet() {
		// Tank bullets cost 10 health and 14 bar pixels, with the same clamping and game-over rule
		// as the other hits.
		if (HEALTH > 0&&!FIRE_WALL_ENABLE) {
			if (Constant.healthValueSpr.getWidth() <= 0) {

				return;
			}
			HEALTH = HEALTH - 10;
			Constant.healthValueSpr.setWidth(Constant.healthValueSpr.getWidth()
					- (((health_bar_size / 100f)) * 10));
			burned();
			if (HEALTH <= 0 || Constant.healthValueSpr.getWidth() <= 0) {
				HEALTH = 0;
				Constant.healthValueSpr.setWidth(0);
				Constant.gState = Constant.GAME_STATE.GAME_OVER;
			}
		}
	}

	private void burned() {
		addFireWhenPlaneHurt();

	}

	/**
	 * The muzzle flash plays two 25 ms frames once and then removes itself. A shot fired while a
	 * flash is still attached does not restart it.
	 */
	private void attachFireShoot() {
		if (!fireShootSpr.hasParent()) {
			attachChild(fireShootSpr);
			fireShootSpr.setPosition(this.getWidth() - 25, 8);
			fireShootSpr.animate(new long[] { 25, 25 }, 0, 1, false,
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
		// Removal is queued on the engine's update thread instead of detaching inside the
		// animation callback.
		mEngine.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				stopAnimation();
				Util.cleanEntity(fireShootSpr);
			}
		});

	}

	// bullet here
	public void singleShoot() {
		attachFireShoot();
		// Pooled bullets may still be attached from a previous use, and attaching an entity that
		// already has a parent fails, so it is detached first.
		BulletPlayerPlane b = Constant.poolBulletPlayer.obtainPoolItem();
		if (b.hasParent()) {
			b.detachSelf();
		}
		// add new bullet
		b.setZIndex(21);
		this.getParent().attachChild(b);
		// The bullet spawns at the nose, 25 px in from the right edge, where the muzzle flash is
		// drawn.
		b.setPosition(this.getX() + this.getWidth() - 25, this.getY() + 14);
		Constant.bulletPlayerPlaneList.add(b);
		b.singleShoot();

	}

	public void shot() {
		
		// The sound plays once per call, whether one bullet or three are fired.
		SoundManager.playSound(rs.fireShot, true, false);
		if(MULTI_SHOT_ENABLE){
			multiShoot();
		}else{
			singleShoot();
		}

	}

	/**
	 * Fires the straight bullet through singleShoot, then two more from the same point set up with
	 * multiShoot(80f, true) and multiShoot(100f, false). The final sortChildren applies z-index 21
	 * to all three.
	 */
	public void multiShoot() {
		singleShoot();

		// add new bullet left
		BulletPlayerPlane bLeft = Constant.poolBulletPlayer.obtainPoolItem();
		if (bLeft.hasParent()) {
			bLeft.detachSelf();
		}
		// add new bullet
		bLeft.setZIndex(21);
		this.getParent().attachChild(bLeft);
		bLeft.setPosition(this.getX() + this.getWidth() - 25,
				this.getY() + 14);
		Constant.bulletPlayerPlaneList.add(bLeft);
		bLeft.multiShoot(80f, true);
		// add new bullet right
		BulletPlayerPlane bRight = Constant.poolBulletPlayer.obtainPoolItem();
		if (bRight.hasParent()) {
			bRight.detachSelf();
		}
		// add new bullet
		bRight.setZIndex(21);
		this.getParent().attachChild(bRight);
		bRight.setPosition(this.getX() + this.getWidth() - 25,
				this.getY() + 14);
		Constant.bulletPlayerPlaneList.add(bRight);
		bRight.multiShoot(100f, false);
		this.getParent().sortChildren();
	}

	public void rocketFiring(float targetX, float targetY) {
		// Does nothing unless rocket mode is on. Otherwise it launches two pooled rockets from
		// different points on the plane, both aimed at the same target, and plays the sound once.
		if(ROCKET_ENABLE){
		rocketRight = null;
		rocketLeft = null;

		rocketRight = pool.obtainPoolItem();
		rocketRight.setZIndex(21);
		this.getParent().attachChild(rocketRight);
		rocketRight.setPosition(
				this.getX() + this.getWidth() - 68,
				this.getY() + this.getHeight() - 36);
		Constant.rocketList.add(rocketRight);
		rocketRight.customShoot(targetX, targetY);

		rocketLeft = pool.obtainPoolItem();
		rocketLeft.setZIndex(21);
		this.getParent().attachChild(rocketLeft);
		rocketLeft.setPosition(this.getX() + this.getWidth() - 10, this.getY()
				+ 17);
		Constant.rocketList.add(rocketLeft);
		rocketLeft.customShoot(targetX, targetY);

		this.getParent().sortChildren();
		SoundManager.playSound(rs.rocketFiring, true, false);
		}
	}

	public void fly(float f) {
		// Sets only the vertical velocity of the physics body; addBody must have run first, or
		// body is null.
		body.setLinearVelocity(0, f);
	}

	public void addBody() {
		body = PhysicsFactory.createBoxBody(Constant.mPhysicsWorld, this,
				BodyDef.BodyType.DynamicBody, mDef);
		// The connector copies the body position onto the sprite but not its rotation.
		connector = new PhysicsConnector(this, body, true, false);
		Constant.mPhysicsWorld.registerPhysicsConnector(connector);
	}

	public void flyToLeft() {
		// Bounds are checked only here, not in move(), so the plane keeps stepping until a
		// direction method is called again. sin(90°) is 1, so the step is -interval, for example
		// -3.5.
		if(getX()<=0){
			direction = DIRECTION.STAY;
			return;
		}
		if (direction != DIRECTION.TO_LEFT) {
			xGo = (float) -(Math.sin(Math.toRadians(90)) * interval);
			yGo = 0;
			direction = DIRECTION.TO_LEFT;
		}

	}

	public void flyToRight() {
		if((getX()+getWidth())>=Constant.SW){
			direction = DIRECTION.STAY;
			return;
		}
		if (direction != DIRECTION.TO_RIGHT) {
			xGo = (float) (Math.sin(Math.toRadians(90)) * interval);
			yGo = 0;
			direction = DIRECTION.TO_RIGHT;
		}
	}

	public void flyUp() {
		if(getY()<=0){
			direction = DIRECTION.STAY;
			return;
		}
		if (direction != DIRECTION.UP) {
			xGo = 0;
			yGo = -Math.abs((float) (Math.cos(Math.toRadians(0)) * interval));
			direction = DIRECTION.UP;
		}
	}

	public void flyDown() {
		// The lower limit keeps the plane at least one plane-height above where its bottom would
		// reach the screen edge.
		if(getY()>=(Constant.SH-getHeight()*2)){
			direction = DIRECTION.STAY;
			return;
		}
		if (direction != DIRECTION.DOWN) {
			xGo = 0;
			// cos(0°) is 1, so yGo is +interval, for example 3.5 or 5.5 in speed mode.
			yGo = Math.abs((float) (Math.cos(Math.toRadians(0)) * interval));
			direction = DIRECTION.DOWN;
		}
	}

	public void stopFly() {
		// xGo and yGo are kept; movement stops only because onManagedUpdate skips move() while the
		// direction is STAY.
		if (direction != DIRECTION.STAY) {
			direction = DIRECTION.STAY;
		}

	}

	private void move() {
		this.setPosition(getX() + xGo, getY() + yGo);
	}

	private void resetColor() {
		this.setColor(Color.WHITE);
	}

	public void addMoreHealth() {
		// Adds 20 health and 28 bar pixels. From 90 the health becomes 110, so it is clamped to
		// 100 and the bar is set to its full 140 rather than growing past it.
		if (HEALTH < 100) {
			HEALTH = HEALTH + 20;
			Constant.healthValueSpr
					.setWidth(
							Constant.healthValueSpr.getWidth()

									+ (((health_bar_size / 100f)) * 20));
			if (HEALTH >= 100) {
				HEALTH = 100;
				Constant.healthValueSpr.setWidth(health_bar_size);
			}
		}
	}
	public void autoUp(){
		// Shifts X by 300 px over two seconds; the modifier removes itself when it finishes.
		MoveXModifier move=new MoveXModifier(2f, getX(), getX()+300);
		this.registerEntityModifier(move);
		move.setAutoUnregisterWhenFinished(true);
		
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Movement and blink run before super, which then advances the animation, modifiers and
		// children.
		if (direction != DIRECTION.STAY) {
			move();
		}
		if (BLINK) {
			randomBlink();
		}

		super.onManagedUpdate(pSecondsElapsed);
	}
}
