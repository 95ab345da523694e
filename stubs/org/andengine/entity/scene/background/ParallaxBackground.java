package org.andengine.entity.scene.background;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine's ParallaxBackground: layers that shift by their factor times the parallax
 * value (nothing is drawn here).
 */
public class ParallaxBackground implements IUpdateHandler {
    private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();
    protected float mParallaxValue;

    /**
     * The colour arguments are ignored in this stub, while AndEngine's background keeps them as
     * its colour.
     */
    public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
    }

    public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) {
        mParallaxEntities.add(pParallaxEntity);
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
    }

    @Override
    public void reset() {
        mParallaxValue = 0;
    }

    public static class ParallaxEntity {
        final float mParallaxFactor;
        final IEntity mEntity;

        public ParallaxEntity(final float pParallaxFactor, final IEntity pEntity) {
            mParallaxFactor = pParallaxFactor;
            mEntity = pEntity;
        }
    }
}
