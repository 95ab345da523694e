package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.Entity;
import org.andengine.util.math.MathUtils;

/**
 * Stand-in for AndEngine's PhysicsConnector: moves an entity to its body's place, and turns it too
 * when asked.
 */
public class PhysicsConnector {
    private final Entity mShape;
    private final Body mBody;
    private final boolean mUpdatePosition;
    private final boolean mUpdateRotation;

    public PhysicsConnector(final Entity pShape, final Body pBody, final boolean pUdatePosition,
            final boolean pUpdateRotation) {
        mShape = pShape;
        mBody = pBody;
        mUpdatePosition = pUdatePosition;
        mUpdateRotation = pUpdateRotation;
    }

    void onUpdate() {
        if (mUpdatePosition) {
            final Vector2 position = mBody.getPosition();
            // This halves the shape's current size every frame, unlike AndEngine, which takes the
            // half size once at construction.
            mShape.setPosition(position.x * PhysicsFactory.PIXEL_TO_METER_RATIO - mShape.getWidth() * 0.5f,
                    position.y * PhysicsFactory.PIXEL_TO_METER_RATIO - mShape.getHeight() * 0.5f);
        }
        if (mUpdateRotation) {
            mShape.setRotation(MathUtils.radToDeg(mBody.getAngle()));
        }
    }
}
