package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's BaseOnScreenControl: a scene with a base and a knob. A touch on the base
 * sets the values from where it lies against the base's centre; lifting the finger sets 0,0. The
 * listener gets the values every pTimeBetweenUpdates while the control updates.
 */
public abstract class BaseOnScreenControl extends HUD implements IOnSceneTouchListener {
    private final Sprite mControlBase;
    private final Sprite mControlKnob;
    private float mControlValueX;
    private float mControlValueY;

    public BaseOnScreenControl(final float pX, final float pY, final Camera pCamera,
            final TextureRegion pControlBaseTextureRegion, final TextureRegion pControlKnobTextureRegion,
            final float pTimeBetweenUpdates, final VertexBufferObjectManager pVertexBufferObjectManager,
            final IOnScreenControlListener pOnScreenControlListener) {
        // Touches count only while on the base: a finger that slides off sends no more values
        // until it lifts. AndEngine's control keeps following its finger anywhere on the scene by
        // its pointer id.
        mCamera = pCamera;
        mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion, pVertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
                    setControlValues(0, 0);
                } else {
                    final float[] rect = getSceneRect();
                    final float halfWidth = (rect[2] - rect[0]) / 2;
                    final float halfHeight = (rect[3] - rect[1]) / 2;
                    onUpdateControlKnob((pSceneTouchEvent.getX() - rect[0] - halfWidth) / halfWidth,
                            (pSceneTouchEvent.getY() - rect[1] - halfHeight) / halfHeight);
                }
                return true;
            }
        };
        mControlKnob = new Sprite(0, 0, pControlKnobTextureRegion, pVertexBufferObjectManager);
        attachChild(mControlBase);
        attachChild(mControlKnob);
        registerTouchArea(mControlBase);
        setOnSceneTouchListener(this);
        registerUpdateHandler(new TimerHandler(pTimeBetweenUpdates, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                pOnScreenControlListener.onControlChange(BaseOnScreenControl.this, mControlValueX, mControlValueY);
                pTimerHandler.reset();
            }
        }));
        refreshControlKnobPosition();
    }

    public Sprite getControlBase() {
        return mControlBase;
    }

    public Sprite getControlKnob() {
        return mControlKnob;
    }

    /**
     * pRelativeX and pRelativeY run from -1 to 1 across the base.
     */
    protected void onUpdateControlKnob(final float pRelativeX, final float pRelativeY) {
        setControlValues(Math.max(-1, Math.min(1, pRelativeX)), Math.max(-1, Math.min(1, pRelativeY)));
    }

    protected void setControlValues(final float pValueX, final float pValueY) {
        mControlValueX = pValueX;
        mControlValueY = pValueY;
        refreshControlKnobPosition();
    }

    /**
     * Puts the knob's centre on the base's centre, moved a quarter of the base's width by the values.
     */
    public void refreshControlKnobPosition() {
        final float[] base = mControlBase.getSceneRect();
        final float halfWidth = (base[2] - base[0]) / 2;
        final float halfHeight = (base[3] - base[1]) / 2;
        mControlKnob.setPosition(base[0] + halfWidth * (1 + mControlValueX / 2) - mControlKnob.getWidth() / 2,
                base[1] + halfHeight * (1 + mControlValueY / 2) - mControlKnob.getHeight() / 2);
    }

    /**
     * A finger lifted off the base still lets the control go.
     */
    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        // With no pointer ids, any finger lifting anywhere resets the control, not only the finger
        // that held it as in AndEngine.
        if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
            setControlValues(0, 0);
        }
        return false;
    }

    public interface IOnScreenControlListener {
        public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX,
                final float pValueY);
    }
}
