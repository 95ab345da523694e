package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

/**
 * Stand-in for AndEngine's IEntity: the members the game reaches through this type.
 */
public interface IEntity extends IUpdateHandler {
    public float getX();

    public float getY();

    public void setX(final float pX);

    public void setPosition(final float pX, final float pY);

    public void setRotation(final float pRotation);

    public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY);

    public IEntity getParent();

    public void attachChild(final IEntity pEntity) throws IllegalStateException;

    public void detachChildren();

    public void sortChildren();

    public boolean detachSelf();

    public void registerEntityModifier(final IEntityModifier pEntityModifier);

    public void clearEntityModifiers();

    public void clearUpdateHandlers();

    public boolean isDisposed();

    public void dispose();
}
