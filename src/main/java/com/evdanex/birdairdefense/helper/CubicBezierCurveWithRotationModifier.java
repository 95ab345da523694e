/*
 * Moves an entity along a four-point cubic Bezier path through the inherited modifier and turns it
 * to face along its latest step on each update. onManagedUpdate reads the position, lets the
 * parent advance it, and sets rotation to 180 degrees plus the angle of that displacement. Each
 * constructor passes duration, control points and the optional listener or ease function straight
 * to the parent and stores rotationOffset.
 */
package com.evdanex.birdairdefense.helper;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.CubicBezierCurveMoveModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.ease.IEaseFunction;

public class CubicBezierCurveWithRotationModifier extends
        CubicBezierCurveMoveModifier {

    float rotationOffset = 0;

    public CubicBezierCurveWithRotationModifier(float rotationOffset,
            float pDuration, float pX1, float pY1, float pX2, float pY2,
            float pX3, float pY3, float pX4, float pY4) {
        super(pDuration, pX1, pY1, pX2, pY2, pX3, pY3, pX4, pY4);
        this.rotationOffset = rotationOffset;
    }

    public CubicBezierCurveWithRotationModifier(float rotationOffset,
            float pDuration, float pX1, float pY1, float pX2, float pY2,
            float pX3, float pY3, float pX4, float pY4,
            IEntityModifier.IEntityModifierListener pEntityModifierListener) {
        super(pDuration, pX1, pY1, pX2, pY2, pX3, pY3, pX4, pY4,
                pEntityModifierListener);
        this.rotationOffset = rotationOffset;
    }

    public CubicBezierCurveWithRotationModifier(float rotationOffset,
            float pDuration, float pX1, float pY1, float pX2, float pY2,
            float pX3, float pY3, float pX4, float pY4,
            IEntityModifier.IEntityModifierListener pEntityModifierListener,
            IEaseFunction pEaseFunction) {
        super(pDuration, pX1, pY1, pX2, pY2, pX3, pY3, pX4, pY4,
                pEntityModifierListener, pEaseFunction);
        this.rotationOffset = rotationOffset;
    }

    public CubicBezierCurveWithRotationModifier(float rotationOffset,
            float pDuration, float pX1, float pY1, float pX2, float pY2,
            float pX3, float pY3, float pX4, float pY4,
            IEaseFunction pEaseFunction) {
        super(pDuration, pX1, pY1, pX2, pY2, pX3, pY3, pX4, pY4, pEaseFunction);
        this.rotationOffset = rotationOffset;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed,
            final IEntity pEntity) {
        // The position has to be read before the parent call, because that call moves the entity;
        // reading it afterwards would always give a zero step.
        float oldX = pEntity.getX();
        float oldY = pEntity.getY();

        super.onManagedUpdate(pSecondsElapsed, pEntity);

        float dx = pEntity.getX() - oldX;
        float dy = pEntity.getY() - oldY;
        // Example: a step of dx = -3, dy = 0 gives atan2 = pi, or 180 degrees, so the rotation is
        // 360; a frame with no movement gives atan2(0, 0) = 0 and a rotation of 180.
        pEntity.setRotation(180 + MathUtils.radToDeg((float) Math.atan2(dy, dx)));
    }
}
