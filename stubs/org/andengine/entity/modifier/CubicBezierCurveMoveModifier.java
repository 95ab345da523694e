package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's CubicBezierCurveMoveModifier: the position follows the cubic Bezier curve
 * through the four points by the share of the duration elapsed.
 */
public class CubicBezierCurveMoveModifier extends EntityModifier {
    private final float mX1, mY1, mX2, mY2, mX3, mY3, mX4, mY4;

    public CubicBezierCurveMoveModifier(final float pDuration, final float pX1, final float pY1,
            final float pX2, final float pY2, final float pX3, final float pY3, final float pX4, final float pY4) {
        this(pDuration, pX1, pY1, pX2, pY2, pX3, pY3, pX4, pY4, null, null);
    }

    public CubicBezierCurveMoveModifier(final float pDuration, final float pX1, final float pY1,
            final float pX2, final float pY2, final float pX3, final float pY3, final float pX4, final float pY4,
            final IEntityModifierListener pEntityModifierListener) {
        this(pDuration, pX1, pY1, pX2, pY2, pX3, pY3, pX4, pY4, pEntityModifierListener, null);
    }

    public CubicBezierCurveMoveModifier(final float pDuration, final float pX1, final float pY1,
            final float pX2, final float pY2, final float pX3, final float pY3, final float pX4, final float pY4,
            final IEaseFunction pEaseFunction) {
        this(pDuration, pX1, pY1, pX2, pY2, pX3, pY3, pX4, pY4, null, pEaseFunction);
    }

    public CubicBezierCurveMoveModifier(final float pDuration, final float pX1, final float pY1,
            final float pX2, final float pY2, final float pX3, final float pY3, final float pX4, final float pY4,
            final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
        super(pDuration, pEntityModifierListener, pEaseFunction);
        mX1 = pX1;
        mY1 = pY1;
        mX2 = pX2;
        mY2 = pY2;
        mX3 = pX3;
        mY3 = pY3;
        mX4 = pX4;
        mY4 = pY4;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
        final float t = getPercentage();
        final float u = 1 - t;
        final float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
        pEntity.setPosition(a * mX1 + b * mX2 + c * mX3 + d * mX4, a * mY1 + b * mY2 + c * mY3 + d * mY4);
    }
}
