/*
 * Slides an entity along the x axis through the inherited modifier and, on each update, rotates it
 * toward its direction of travel plus rotationOffset degrees.
 */
package com.evdanex.birdairdefense.helper;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.util.math.MathUtils;

public class MovXWithRotation extends MoveXModifier {

    float rotationOffset = 0;

    public MovXWithRotation(float rotationOffset, float pDuration, float pFromX,
            float pToX) {
        super(pDuration, pFromX, pToX);
        this.rotationOffset = rotationOffset;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed,
            final IEntity pEntity) {
        float oldX = pEntity.getX();
        float oldY = pEntity.getY();

        super.onManagedUpdate(pSecondsElapsed, pEntity);

        float dx = pEntity.getX() - oldX;
        float dy = pEntity.getY() - oldY;
        // Only x changes in the parent call, so rot is 0 when moving right and pi when moving
        // left; with offset 0, moving from x 100 to x 0 gives a rotation of 180.
        float rot = (float) Math.atan2(dy, dx);
        pEntity.setRotation(rotationOffset + MathUtils.radToDeg(rot));
    }
}
