package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Stand-in for AndEngine's duration modifiers: runs for pDuration seconds, tells its listener when it
 * starts and finishes, and hands each frame's share of the time to onManagedUpdate.
 */
public abstract class EntityModifier implements IEntityModifier {
    private final float mDuration;
    private final IEntityModifierListener mModifierListener;
    private final IEaseFunction mEaseFunction;
    private float mSecondsElapsed;
    private boolean mStarted;
    private boolean mFinished;
    /**
     * Starts false in this stub and is only stored and returned here; AndEngine's modifiers start
     * with auto-unregister when finished turned on.
     */
    private boolean mAutoUnregisterWhenFinished;

    protected EntityModifier(final float pDuration, final IEntityModifierListener pModifierListener,
            final IEaseFunction pEaseFunction) {
        mDuration = pDuration;
        mModifierListener = pModifierListener;
        mEaseFunction = pEaseFunction;
    }

    @Override
    public final float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        if (!mStarted) {
            mStarted = true;
            if (mModifierListener != null) {
                mModifierListener.onModifierStarted(this, pItem);
            }
        }
        final float secondsUsed = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
        mSecondsElapsed += secondsUsed;
        onManagedUpdate(secondsUsed, pItem);
        if (mSecondsElapsed >= mDuration) {
            mFinished = true;
            if (mModifierListener != null) {
                mModifierListener.onModifierFinished(this, pItem);
            }
        }
        return secondsUsed;
    }

    /**
     * The share of the way done so far, from 0 to 1.
     */
    protected float getPercentage() {
        if (mDuration <= 0) {
            return 1;
        }
        if (mEaseFunction != null) {
            return mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
        }
        return mSecondsElapsed / mDuration;
    }

    protected abstract void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity);

    @Override
    public void reset() {
        mSecondsElapsed = 0;
        mStarted = false;
        mFinished = false;
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    @Override
    public boolean isAutoUnregisterWhenFinished() {
        return mAutoUnregisterWhenFinished;
    }

    @Override
    public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
        mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
    }
}
