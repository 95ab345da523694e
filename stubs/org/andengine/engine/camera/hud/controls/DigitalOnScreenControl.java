package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's DigitalOnScreenControl: -1, 0 or 1 on the axis where the touch lies
 * farther from the base's centre, 0 on the other; no diagonals.
 */
public class DigitalOnScreenControl extends BaseOnScreenControl {
    public DigitalOnScreenControl(final float pX, final float pY, final Camera pCamera,
            final TextureRegion pControlBaseTextureRegion, final TextureRegion pControlKnobTextureRegion,
            final float pTimeBetweenUpdates, final VertexBufferObjectManager pVertexBufferObjectManager,
            final IOnScreenControlListener pOnScreenControlListener) {
        super(pX, pY, pCamera, pControlBaseTextureRegion, pControlKnobTextureRegion, pTimeBetweenUpdates,
                pVertexBufferObjectManager, pOnScreenControlListener);
    }

    /**
     * There is no diagonal option here, unlike AndEngine's setAllowDiagonal, so only one axis is
     * ever nonzero.
     */
    @Override
    protected void onUpdateControlKnob(final float pRelativeX, final float pRelativeY) {
        if (Math.abs(pRelativeX) >= Math.abs(pRelativeY)) {
            setControlValues(Math.signum(pRelativeX), 0);
        } else {
            setControlValues(0, Math.signum(pRelativeY));
        }
    }
}
