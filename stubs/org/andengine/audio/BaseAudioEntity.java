package org.andengine.audio;

/**
 * Stand-in for AndEngine's audio entity: no device here, so it keeps the playback state only.
 */
public abstract class BaseAudioEntity {
    private boolean mPlaying;
    private boolean mLooping;
    private boolean mReleased;

    /**
     * Sets the flag only: nothing sounds, and a released entity doesn't throw here as it would in
     * AndEngine.
     */
    public void play() {
        mPlaying = true;
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        mPlaying = true;
    }

    public void stop() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void setLooping(final boolean pLooping) {
        mLooping = pLooping;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void release() {
        mPlaying = false;
        mReleased = true;
    }

    public boolean isReleased() {
        return mReleased;
    }
}
