/*
 * Ground tile driven by a Box2D body that scrolls left. Each tile spawns the next one at the right
 * screen edge as soon as its own right edge comes on screen, and cleans itself up once it is fully
 * off the left. addBody must be called before move, since move uses the body it creates.
 */
package com.evdanex.birdairdefense.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.evdanex.birdairdefense.util.Constant;
import com.evdanex.birdairdefense.util.Util;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GrassGround extends Sprite {
    private Body body;
    private PhysicsConnector connector;
    private Scene mScene;
    private Engine mEngine;
    private GrassGround instance = this;

    private FixtureDef mDef;
    private boolean ADD_NEW = false;

    public GrassGround(float pX, float pY, TextureRegion pTextureRegion,
                       VertexBufferObjectManager pSpriteVertexBufferObject,
                       FixtureDef def, Scene scene, Engine engine) {
        super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
        mDef = def;
        mScene = scene;
        this.mEngine = engine;
    }

    public void addBody() {
        body = PhysicsFactory.createBoxBody(Constant.mPhysicsWorld, this, BodyDef.BodyType.DynamicBody,
                mDef);
        // The connector copies the body's position to the sprite but not its rotation, so the tile
        // stays level.
        connector = new PhysicsConnector(this, body, true, false);
        Constant.mPhysicsWorld.registerPhysicsConnector(connector);
    }

    public void move(float x) {
        // A positive x gives leftward travel; the vertical velocity is set to zero on each call.
        body.setLinearVelocity(-x, 0f);
    }

    public void selfDestroy() {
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
        // instance is cleared by the queued cleanup, after which these checks stop.
        if (instance != null) {
            // ADD_NEW makes each tile spawn its successor only once, even though the condition
            // stays true on every later frame.
            if (ADD_NEW == false && getX() + getWidth() <= Constant.SW) {
                ADD_NEW = true;
                Util.createGrassGround(Constant.SW, getVertexBufferObjectManager(),
                        mScene, mEngine);
            }

            if (getX() + getWidth() <= 0) {
                selfDestroy();
            }
        }
        super.onManagedUpdate(pSecondsElapsed);
    }
}
