package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's PhysicsFactory, handing on to gdx-box2d: 32 pixels a metre.
 */
public class PhysicsFactory {
    public static final float PIXEL_TO_METER_RATIO = 32;

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    /**
     * A box of the entity's size at the entity's place.
     */
    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final Entity pEntity,
            final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
        // This stub places and sizes the box from the entity's own x, y, width and height,
        // ignoring its rotation, scale and parents; AndEngine's factory uses its scene centre,
        // scaled size and rotation.
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        bodyDef.position.set((pEntity.getX() + pEntity.getWidth() * 0.5f) / PIXEL_TO_METER_RATIO,
                (pEntity.getY() + pEntity.getHeight() * 0.5f) / PIXEL_TO_METER_RATIO);
        final Body body = pPhysicsWorld.createBody(bodyDef);
        final PolygonShape shape = new PolygonShape();
        shape.setAsBox(pEntity.getWidth() * 0.5f / PIXEL_TO_METER_RATIO,
                pEntity.getHeight() * 0.5f / PIXEL_TO_METER_RATIO);
        pFixtureDef.shape = shape;
        body.createFixture(pFixtureDef);
        shape.dispose();
        return body;
    }
}
