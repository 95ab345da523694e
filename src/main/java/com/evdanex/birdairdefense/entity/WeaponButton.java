/*
 * A cooldown button for one of four player power-ups, chosen by wType. A touch during GAME_RUN,
 * while the matching Constant flag is set, calls disableMode. That turns the player mode on and
 * tints the button red, and a 0.1 s timer drains rectBottom from height -1 to -40. The timer then
 * ends the mode and calls enableMode, whose slower timer refills the bar back to -1 and makes the
 * button usable again. ENABLE stays false for the whole cycle, so repeated touches cannot restart
 * it. setRing shows ring tile 8 or 9 depending on the matching flag.
 */
package com.evdanex.birdairdefense.entity;

import com.evdanex.birdairdefense.manager.ResourceManager;
import com.evdanex.birdairdefense.util.Constant;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class WeaponButton extends AnimatedSprite {
	private boolean ENABLE = true;
	private float deltaHeight = 0;

	public static enum W_TYPE {
		SPEED, FIREWALL, ROCKET, BULLET
	}

	public W_TYPE wType = W_TYPE.SPEED;

	private ResourceManager rs = ResourceManager.getInstance();
	private Sprite rectBottom;
	private AnimatedSprite ringSpr;

	public WeaponButton(float pX, float pY, float pWidth, float pHeight,
			TiledTextureRegion region, VertexBufferObjectManager vbom) {
		super(pX, pY, pWidth, pHeight, region, vbom);
		// The height is kept between -1 (ready) and -40 (drained). Its size shows how far through
		// the cycle the button is.
		rectBottom = new Sprite(0, 0, 40, -1, rs.gradientWeaponBtnRegion, vbom);
		rectBottom.setPosition(getWidth() / 2 - rectBottom.getWidth() / 2,
				getHeight() - 8.5f);
		rectBottom.setAlpha(0.75f);
		attachChild(rectBottom);
		// Uses the same tiled region as the button, with tiles 8 to 10 serving as ring states.
		ringSpr = new AnimatedSprite(0, 0, pWidth, pHeight, region, vbom);
		ringSpr.setRotationCenter(ringSpr.getRotationCenterX(),
				ringSpr.getRotationCenterY());
		ringSpr.setRotation(35);
		attachChild(ringSpr);
	}

	public void setRing() {
		switch (wType) {
		case SPEED:
			if (Constant.SPEED_ENABLE)
				ringSpr.setCurrentTileIndex(8);
			else
				ringSpr.setCurrentTileIndex(9);
			break;
		case FIREWALL:
			if (Constant.FIREWALL_ENABLE)
				ringSpr.setCurrentTileIndex(8);
			else
				ringSpr.setCurrentTileIndex(9);
			break;
		case ROCKET:
			if (Constant.ROCKET_ENABLE)
				ringSpr.setCurrentTileIndex(8);
			else
				ringSpr.setCurrentTileIndex(9);
			break;
		case BULLET:
			if (Constant.MULTI_BULLET_ENABLE)
				ringSpr.setCurrentTileIndex(8);
			else
				ringSpr.setCurrentTileIndex(9);
			break;
		default:
			break;
		}
	}

	/**
	 * The per-tick step sets how long the mode lasts. For SPEED, 39 units at 0.12 per 0.1 s tick
	 * take 325 ticks, about 32.5 s. For ROCKET, 39 / 0.075 gives 520 ticks, about 52 s.
	 */
	public void disableMode() {
		if (ENABLE) {
			setColor(Color.RED);
			ENABLE = false;
			switch (wType) {
			case SPEED:
				Constant.mPlayer.enableSpeedMode();
				deltaHeight = 0.12f;
				break;
			case FIREWALL:
				Constant.mPlayer.enableFirewallMode();
				deltaHeight = 0.1f;
				break;
			case ROCKET:
				Constant.mPlayer.enableRocketMode();
				deltaHeight = 0.075f;
				break;
			case BULLET:
				Constant.mPlayer.enableMultiShotMode();
				deltaHeight = 0.095f;
				break;
			}
			rectBottom.registerUpdateHandler(new TimerHandler(0.1f,
					new ITimerCallback() {

						@Override
						public void onTimePassed(TimerHandler timerHandler) {
							rectBottom.setHeight(rectBottom.getHeight()
									- deltaHeight);
							// Once drained, the bar is clamped at -40, the timer removes itself
							// and shows ring tile 10, the refill starts and the player mode is
							// switched off. The button then shows its cooling tile (1, 3, 5 or 7).
							if (rectBottom.getHeight() <= -40) {
								rectBottom.setHeight(-40);
								rectBottom.unregisterUpdateHandler(timerHandler);
								ringSpr.setCurrentTileIndex(10);
								enableMode();

								setColor(1, 1, 1);

								switch (wType) {
								case SPEED:
									Constant.mPlayer.disableSpeedMode();
									setCurrentTileIndex(1);
									break;
								case FIREWALL:
									Constant.mPlayer.disableFirewallMode();
									setCurrentTileIndex(3);
									break;
								case ROCKET:
									Constant.mPlayer.disableRocketMode();
									setCurrentTileIndex(5);
									break;
								case BULLET:
									Constant.mPlayer.disableMultiShotMode();
									setCurrentTileIndex(7);
									break;
								}
							}
							timerHandler.reset();
						}
					}));
		}
	}

	/**
	 * The refill is slower than the drain. For SPEED, 39 / 0.04 gives 975 ticks, about 97.5 s,
	 * before the button is ready again.
	 */
	public void enableMode() {
		switch (wType) {
		case SPEED:
			deltaHeight = 0.04f;
			break;
		case FIREWALL:
			deltaHeight = 0.045f;
			break;
		case ROCKET:
			deltaHeight = 0.05f;
			break;
		case BULLET:
			deltaHeight = 0.055f;
			break;
		}

		rectBottom.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler timerHandler) {
						rectBottom
								.setHeight(rectBottom.getHeight() + deltaHeight);
						// When refilled, the bar is clamped at -1, the timer removes itself and
						// shows ring tile 8, and ENABLE is restored. The button shows its ready
						// tile (0, 2, 4 or 6).
						if (rectBottom.getHeight() >= -1) {
							rectBottom.setHeight(-1);
							rectBottom.unregisterUpdateHandler(timerHandler);
							ringSpr.setCurrentTileIndex(8);
							ENABLE = true;

							switch (wType) {
							case SPEED:
								Constant.mPlayer.disableSpeedMode();
								setCurrentTileIndex(0);
								break;
							case FIREWALL:
								Constant.mPlayer.disableFirewallMode();
								setCurrentTileIndex(2);
								break;
							case ROCKET:
								Constant.mPlayer.disableRocketMode();
								setCurrentTileIndex(4);
								break;
							case BULLET:
								Constant.mPlayer.disableMultiShotMode();
								setCurrentTileIndex(6);
								break;
							}
						}
						timerHandler.reset();
					}
				}));
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Returns true in every case, so the button consumes the touch even when nothing is
		// triggered.
		if (pSceneTouchEvent.isActionDown()
				&& Constant.gState == Constant.GAME_STATE.GAME_RUN) {
			switch (wType) {
			case SPEED:
				if (Constant.SPEED_ENABLE)
					disableMode();
				break;
			case FIREWALL:
				if (Constant.FIREWALL_ENABLE)
					disableMode();
				break;
			case ROCKET:
				if (Constant.ROCKET_ENABLE)
					disableMode();
				break;
			case BULLET:
				if (Constant.MULTI_BULLET_ENABLE)
					disableMode();
				break;
			}
		}
		return true;
	}

}
