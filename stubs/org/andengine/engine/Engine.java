package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine's Engine. No GL thread here: the update loop runs on the main looper, one
 * frame every mFrameMillis while started. A frame runs the queued update-thread runnables, then the
 * scene, then the camera's HUD. Touches on the render view are mapped onto the camera by the view's
 * size and go to the HUD first, then to the scene.
 */
public class Engine implements View.OnTouchListener {
    private final Camera mCamera;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final MusicManager mMusicManager;
    private final SoundManager mSoundManager;
    /**
     * A fixed 16 ms frame, where AndEngine's plain Engine updates as fast as its update thread
     * allows.
     */
    protected long mFrameMillis = 16;
    private Scene mScene;
    private boolean mRunning;
    private long mLastTick;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            final long now = SystemClock.uptimeMillis();
            final float secondsElapsed = (now - mLastTick) / 1000f;
            mLastTick = now;
            mHandler.postDelayed(this, mFrameMillis);
            onUpdate(secondsElapsed);
        }
    };

    public Engine(final EngineOptions pEngineOptions) {
        mCamera = pEngineOptions.getCamera();
        mMusicManager = pEngineOptions.getAudioOptions().needsMusic() ? new MusicManager() : null;
        mSoundManager = pEngineOptions.getAudioOptions().needsSound() ? new SoundManager() : null;
    }

    public synchronized void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTick = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTick, mFrameMillis);
        }
    }

    public synchronized void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    /**
     * Only the queued runnables, the scene and the HUD are updated here; AndEngine's Engine also
     * runs the engine's own update handlers and the camera.
     */
    public void onUpdate(final float pSecondsElapsed) {
        final ArrayList<Runnable> runnables;
        synchronized (mUpdateThreadRunnables) {
            runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
            mUpdateThreadRunnables.clear();
        }
        for (final Runnable runnable : runnables) {
            runnable.run();
        }
        if (mScene != null) {
            mScene.onUpdate(pSecondsElapsed);
        }
        final HUD hud = mCamera.getHUD();
        if (hud != null) {
            hud.onUpdate(pSecondsElapsed);
        }
    }

    public void runOnUpdateThread(final Runnable pRunnable) {
        synchronized (mUpdateThreadRunnables) {
            mUpdateThreadRunnables.add(pRunnable);
        }
    }

    @Override
    public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
        if (!mRunning || mScene == null || pView.getWidth() == 0 || pView.getHeight() == 0) {
            return false;
        }
        // Only the pointer at the action index is mapped and no pointer id is passed on, so a move
        // reports just the first finger, unlike AndEngine's per-pointer touch events.
        final int index = pMotionEvent.getActionIndex();
        final float x = pMotionEvent.getX(index) * mCamera.getWidth() / pView.getWidth() + mCamera.getXMin();
        final float y = pMotionEvent.getY(index) * mCamera.getHeight() / pView.getHeight() + mCamera.getYMin();
        final TouchEvent touchEvent = new TouchEvent(x, y, toTouchAction(pMotionEvent.getActionMasked()));
        final HUD hud = mCamera.getHUD();
        if (hud == null || !hud.onSceneTouchEvent(touchEvent)) {
            mScene.onSceneTouchEvent(touchEvent);
        }
        return true;
    }

    private static int toTouchAction(final int pMotionAction) {
        switch (pMotionAction) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
            return TouchEvent.ACTION_DOWN;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            return TouchEvent.ACTION_UP;
        case MotionEvent.ACTION_MOVE:
            return TouchEvent.ACTION_MOVE;
        default:
            return TouchEvent.ACTION_CANCEL;
        }
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(final Scene pScene) {
        mScene = pScene;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public MusicManager getMusicManager() throws IllegalStateException {
        if (mMusicManager == null) {
            throw new IllegalStateException("To enable the MusicManager, check the EngineOptions!");
        }
        return mMusicManager;
    }

    public SoundManager getSoundManager() throws IllegalStateException {
        if (mSoundManager == null) {
            throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
        }
        return mSoundManager;
    }
}
