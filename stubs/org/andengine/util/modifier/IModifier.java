package org.andengine.util.modifier;

/**
 * Stand-in for AndEngine's IModifier: changes an item over time until it is finished.
 */
public interface IModifier<T> {
    public void reset();

    public boolean isFinished();

    public boolean isAutoUnregisterWhenFinished();

    public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished);

    public float onUpdate(final float pSecondsElapsed, final T pItem);
}
