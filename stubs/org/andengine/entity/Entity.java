package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Stand-in for AndEngine's Entity and rectangular shape, without drawing. It keeps position, size,
 * rotation, scale, colour, visibility and z-index, its children, update handlers and modifiers. A
 * frame runs the handlers, then the modifiers, then the children; each list may change while it runs.
 */
public class Entity implements IEntity, ITouchArea {
    private static final Comparator<Entity> Z_INDEX_COMPARATOR = new Comparator<Entity>() {
        @Override
        public int compare(final Entity pA, final Entity pB) {
            return Integer.compare(pA.mZIndex, pB.mZIndex);
        }
    };

    private float mX;
    private float mY;
    private float mWidth;
    private float mHeight;
    private float mRotation;
    private float mRotationCenterX;
    private float mRotationCenterY;
    private float mScaleX = 1;
    private float mScaleY = 1;
    private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
    private boolean mVisible = true;
    private boolean mIgnoreUpdate;
    private boolean mDisposed;
    private boolean mFlippedHorizontal;
    private int mZIndex;
    private int mBlendFunctionSource;
    private int mBlendFunctionDestination;
    private Entity mParent;
    private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

    public Entity() {
        this(0, 0);
    }

    public Entity(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        this(pX, pY);
        mWidth = pWidth;
        mHeight = pHeight;
        mRotationCenterX = pWidth * 0.5f;
        mRotationCenterY = pHeight * 0.5f;
    }

    // Position, size and looks

    @Override
    public float getX() {
        return mX;
    }

    @Override
    public float getY() {
        return mY;
    }

    @Override
    public void setX(final float pX) {
        mX = pX;
    }

    public void setY(final float pY) {
        mY = pY;
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setWidth(final float pWidth) {
        mWidth = pWidth;
    }

    public void setHeight(final float pHeight) {
        mHeight = pHeight;
    }

    public float getRotation() {
        return mRotation;
    }

    @Override
    public void setRotation(final float pRotation) {
        mRotation = pRotation;
    }

    public float getRotationCenterX() {
        return mRotationCenterX;
    }

    public float getRotationCenterY() {
        return mRotationCenterY;
    }

    @Override
    public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
        mRotationCenterX = pRotationCenterX;
        mRotationCenterY = pRotationCenterY;
    }

    public void setScale(final float pScale) {
        mScaleX = pScale;
        mScaleY = pScale;
    }

    public Color getColor() {
        return new Color(mRed, mGreen, mBlue, mAlpha);
    }

    public void setColor(final Color pColor) {
        setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        setColor(pRed, pGreen, pBlue);
        mAlpha = pAlpha;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(final float pAlpha) {
        mAlpha = pAlpha;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(final boolean pVisible) {
        mVisible = pVisible;
    }

    public void setZIndex(final int pZIndex) {
        mZIndex = pZIndex;
    }

    public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
        mFlippedHorizontal = pFlippedHorizontal;
    }

    public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
        mBlendFunctionSource = pBlendFunctionSource;
        mBlendFunctionDestination = pBlendFunctionDestination;
    }

    /**
     * Left, top, right and bottom in scene coordinates: the positions of the parents are added and the
     * scale applies about the centre.
     */
    public float[] getSceneRect() {
        // Only the parents' positions count: their scale and all rotations, this entity's too, are
        // left out, where AndEngine transforms through the whole tree. A child at x 5, width 4,
        // under a parent at x 10 scaled by 2 spans 15 to 19 here; in AndEngine the parent's scale
        // would scale and move it too.
        float x = mX;
        float y = mY;
        for (Entity parent = mParent; parent != null; parent = parent.mParent) {
            x += parent.mX;
            y += parent.mY;
        }
        final float left = x + mWidth * 0.5f * (1 - mScaleX);
        final float top = y + mHeight * 0.5f * (1 - mScaleY);
        final float right = left + mWidth * mScaleX;
        final float bottom = top + mHeight * mScaleY;
        return new float[] { Math.min(left, right), Math.min(top, bottom), Math.max(left, right),
                Math.max(top, bottom) };
    }

    /**
     * Unturned boxes only, so turned entities collide by their unturned bounds; AndEngine's
     * rectangle check tests the turned corners.
     */
    public boolean collidesWith(final Entity pOther) {
        final float[] a = getSceneRect();
        final float[] b = pOther.getSceneRect();
        return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
    }

    // Touch

    @Override
    public boolean contains(final float pX, final float pY) {
        final float[] rect = getSceneRect();
        return pX >= rect[0] && pX <= rect[2] && pY >= rect[1] && pY <= rect[3];
    }

    @Override
    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final float[] rect = getSceneRect();
        return new float[] { (pX - rect[0]) / mScaleX, (pY - rect[1]) / mScaleY };
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        return false;
    }

    // Children

    @Override
    public IEntity getParent() {
        return mParent;
    }

    public boolean hasParent() {
        return mParent != null;
    }

    @Override
    public void attachChild(final IEntity pEntity) throws IllegalStateException {
        // Only Entity instances fit this cast, where AndEngine takes any IEntity.
        final Entity entity = (Entity) pEntity;
        if (entity.mParent != null) {
            throw new IllegalStateException("pEntity already has a parent!");
        }
        mChildren.add(entity);
        entity.mParent = this;
    }

    public boolean detachChild(final IEntity pEntity) {
        if (mChildren.remove(pEntity)) {
            ((Entity) pEntity).mParent = null;
            return true;
        }
        return false;
    }

    @Override
    public void detachChildren() {
        for (final Entity child : mChildren) {
            child.mParent = null;
        }
        mChildren.clear();
    }

    @Override
    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public IEntity getChildByIndex(final int pIndex) {
        return mChildren.get(pIndex);
    }

    @Override
    public void sortChildren() {
        Collections.sort(mChildren, Z_INDEX_COMPARATOR);
    }

    // Updates

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return mUpdateHandlers.remove(pUpdateHandler);
    }

    @Override
    public void clearUpdateHandlers() {
        mUpdateHandlers.clear();
    }

    @Override
    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    @Override
    public void clearEntityModifiers() {
        mEntityModifiers.clear();
    }

    public boolean isIgnoreUpdate() {
        return mIgnoreUpdate;
    }

    public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
        mIgnoreUpdate = pIgnoreUpdate;
    }

    @Override
    public final void onUpdate(final float pSecondsElapsed) {
        if (!mIgnoreUpdate) {
            onManagedUpdate(pSecondsElapsed);
        }
    }

    /**
     * Update handlers run before modifiers here, while AndEngine's Entity runs modifiers first. So
     * here a handler sees values that the modifiers have not yet moved this frame.
     */
    protected void onManagedUpdate(final float pSecondsElapsed) {
        for (final IUpdateHandler updateHandler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
            if (mUpdateHandlers.contains(updateHandler)) {
                updateHandler.onUpdate(pSecondsElapsed);
            }
        }
        for (final IEntityModifier modifier : mEntityModifiers.toArray(new IEntityModifier[0])) {
            if (mEntityModifiers.contains(modifier)) {
                modifier.onUpdate(pSecondsElapsed, this);
                // The finish listener may have reset the modifier; only a modifier still finished goes.
                if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
                    mEntityModifiers.remove(modifier);
                }
            }
        }
        for (final Entity child : mChildren.toArray(new Entity[0])) {
            if (child.mParent == this) {
                child.onUpdate(pSecondsElapsed);
            }
        }
    }

    /**
     * Shown again, unturned, unscaled, white and opaque, updated again; its modifiers and children are
     * reset too.
     */
    @Override
    public void reset() {
        mVisible = true;
        mIgnoreUpdate = false;
        mRotation = 0;
        mScaleX = 1;
        mScaleY = 1;
        setColor(Color.WHITE);
        for (final IEntityModifier modifier : mEntityModifiers.toArray(new IEntityModifier[0])) {
            modifier.reset();
        }
        for (final Entity child : mChildren.toArray(new Entity[0])) {
            child.reset();
        }
    }

    @Override
    public boolean isDisposed() {
        return mDisposed;
    }

    @Override
    public void dispose() {
        mDisposed = true;
    }
}
