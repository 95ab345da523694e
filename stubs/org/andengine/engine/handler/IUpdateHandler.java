package org.andengine.engine.handler;

/**
 * Stand-in for AndEngine's IUpdateHandler: called once a frame with the seconds elapsed.
 */
public interface IUpdateHandler {
    public void onUpdate(final float pSecondsElapsed);

    public void reset();
}
