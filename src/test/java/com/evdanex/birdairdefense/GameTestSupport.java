package com.evdanex.birdairdefense;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evdanex.birdairdefense.manager.SceneManager;
import com.evdanex.birdairdefense.scene.GameScene;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.util.math.MathUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the game as a player does: the activity through its lifecycle, time on the main looper and
 * touches on the game view, given in camera coordinates (800x480).
 */
public abstract class GameTestSupport {
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;

    protected void launch() {
        MathUtils.RANDOM.setSeed(7);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    /** Launches, waits out the splash and taps the start button. */
    protected GameScene startPlaying() {
        launch();
        play(2.1f);
        tap(400, 330);
        return (GameScene) SceneManager.getInstance().getCurrentScene();
    }

    protected void play(final float seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    protected HUD hud() {
        return activity.getEngine().getCamera().getHUD();
    }

    protected View gameView() {
        final ViewGroup frame = (ViewGroup) activity.findViewById(android.R.id.content);
        return ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
    }

    protected void touch(final int action, final float x, final float y) {
        final View view = gameView();
        final long now = SystemClock.uptimeMillis();
        final MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 800f,
                y * view.getHeight() / 480f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The scene's children of a type, in their order. */
    protected <T> List<T> children(final Entity parent, final Class<T> type) {
        final List<T> found = new ArrayList<T>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChildByIndex(i))) {
                found.add(type.cast(parent.getChildByIndex(i)));
            }
        }
        return found;
    }

    /** Plays in steps of 0.1 s until the condition holds, at most the given seconds. */
    protected boolean playUntil(final float seconds, final java.util.function.BooleanSupplier condition) {
        for (float t = 0; t < seconds && !condition.getAsBoolean(); t += 0.1f) {
            play(0.1f);
        }
        return condition.getAsBoolean();
    }

    protected void tap(final float x, final float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }
}
