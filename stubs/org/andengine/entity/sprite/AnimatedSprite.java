package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's AnimatedSprite: shows one tile of a tiled region and steps through frames
 * by their durations, looping or once.
 */
public class AnimatedSprite extends Sprite {
    private int mCurrentTileIndex;
    private boolean mAnimationRunning;
    private long[] mFrameDurations;
    private int[] mFrames;
    private boolean mLoop;
    private int mCurrentFrame;
    private long mFrameMillisElapsed;
    private IAnimationListener mAnimationListener;

    public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight,
            final TiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public int getCurrentTileIndex() {
        return mCurrentTileIndex;
    }

    public void setCurrentTileIndex(final int pCurrentTileIndex) {
        mCurrentTileIndex = pCurrentTileIndex;
    }

    public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
            final boolean pLoop) {
        animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop, null);
    }

    public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex,
            final boolean pLoop, final IAnimationListener pAnimationListener) {
        final int[] frames = new int[pLastTileIndex - pFirstTileIndex + 1];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = pFirstTileIndex + i;
        }
        animate(pFrameDurations, frames, pLoop, pAnimationListener);
    }

    public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop,
            final IAnimationListener pAnimationListener) {
        mFrameDurations = pFrameDurations;
        mFrames = pFrames;
        mLoop = pLoop;
        mAnimationListener = pAnimationListener;
        mCurrentFrame = 0;
        mFrameMillisElapsed = 0;
        mAnimationRunning = true;
        setCurrentTileIndex(mFrames[0]);
        if (mAnimationListener != null) {
            mAnimationListener.onAnimationStarted(this, pLoop ? -1 : 0);
        }
    }

    public void stopAnimation() {
        mAnimationRunning = false;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        if (mAnimationRunning) {
            // Elapsed time is rounded to whole milliseconds on each update in this stub, so an
            // update of 0.4 ms adds 0 and one of 1.6 ms adds 2; AndEngine keeps animation progress
            // in nanoseconds.
            mFrameMillisElapsed += Math.round(pSecondsElapsed * 1000);
            while (mAnimationRunning && mFrameMillisElapsed >= mFrameDurations[mCurrentFrame]) {
                mFrameMillisElapsed -= mFrameDurations[mCurrentFrame];
                final int oldFrame = mCurrentFrame;
                if (mCurrentFrame + 1 < mFrames.length) {
                    mCurrentFrame++;
                } else if (mLoop) {
                    mCurrentFrame = 0;
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationLoopFinished(this, -1, -1);
                    }
                } else {
                    mAnimationRunning = false;
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationFinished(this);
                    }
                    break;
                }
                setCurrentTileIndex(mFrames[mCurrentFrame]);
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimationFrameChanged(this, oldFrame, mCurrentFrame);
                }
            }
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

    public interface IAnimationListener {
        public void onAnimationStarted(final AnimatedSprite pAnimatedSprite, final int pInitialLoopCount);

        public void onAnimationFrameChanged(final AnimatedSprite pAnimatedSprite, final int pOldFrameIndex,
                final int pNewFrameIndex);

        public void onAnimationLoopFinished(final AnimatedSprite pAnimatedSprite, final int pRemainingLoopCount,
                final int pInitialLoopCount);

        public void onAnimationFinished(final AnimatedSprite pAnimatedSprite);
    }
}
