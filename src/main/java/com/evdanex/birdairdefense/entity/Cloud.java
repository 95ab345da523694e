/*
 * Background cloud that drifts left off the screen over a random 15 to 20 seconds once move is
 * called, then queues its own cleanup through Util.cleanEntity on the update thread.
 */
package com.evdanex.birdairdefense.entity;

import com.evdanex.birdairdefense.util.Util;

import org.andengine.engine.Engine;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Cloud extends Sprite {
    private Cloud instance = this;
    private MoveXModifier mov;
    private Engine mEngine;

    public Cloud(float x, float y, TextureRegion region,
                 VertexBufferObjectManager vbom, Engine engine) {
        super(x, y, region, vbom);
        this.mEngine = engine;
    }

    public void move() {
        // The move starts from the current x and ends at -width, which puts the right edge exactly
        // at 0, the point where onManagedUpdate starts cleanup.
        mov = new MoveXModifier(MathUtils.random(15f, 20f), getX(), -getWidth());
        mov.setAutoUnregisterWhenFinished(true);
        registerEntityModifier(mov);
    }

    /**
     * A stopped cloud no longer moves, so it stays where it is and is not cleaned up by
     * onManagedUpdate unless it is already off the screen.
     */
    public void stop() {
        //stop all move
        clearEntityModifiers();
        clearUpdateHandlers();
    }

    private void selfDestroy() {
        mEngine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                Util.cleanEntity(instance);
                instance = null;
            }
        });
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // Cleanup starts once the right edge reaches 0, where the move ends with the cloud off screen.
        if (getX() + getWidth() <= 0) {
            selfDestroy();
        }
        super.onManagedUpdate(pSecondsElapsed);
    }

}
