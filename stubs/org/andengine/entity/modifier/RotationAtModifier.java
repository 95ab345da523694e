package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's RotationAtModifier: turns from one angle to another about a centre.
 */
public class RotationAtModifier extends EntityModifier {
    private final float mFromRotation;
    private final float mToRotation;
    private final float mRotationCenterX;
    private final float mRotationCenterY;

    public RotationAtModifier(final float pDuration, final float pFromRotation, final float pToRotation,
            final float pRotationCenterX, final float pRotationCenterY,
            final IEntityModifierListener pEntityModifierListener) {
        super(pDuration, pEntityModifierListener, null);
        mFromRotation = pFromRotation;
        mToRotation = pToRotation;
        mRotationCenterX = pRotationCenterX;
        mRotationCenterY = pRotationCenterY;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
        pEntity.setRotationCenter(mRotationCenterX, mRotationCenterY);
        pEntity.setRotation(mFromRotation + (mToRotation - mFromRotation) * getPercentage());
    }
}
