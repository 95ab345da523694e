/*
 * Reuses tank bullets through GenericPool: obtainPoolItem gives back a recycled bullet or
 * allocates a 16 by 4 one using the stored region, buffer manager and engine.
 */
package com.evdanex.birdairdefense.helper;

import com.evdanex.birdairdefense.entity.BulletTank;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class PoolBulletTank extends GenericPool<BulletTank> {
    private Engine mEngine;
    private VertexBufferObjectManager vbo;
    private TextureRegion region;

    public PoolBulletTank(TextureRegion pRegion,
            VertexBufferObjectManager pVertexBufferObjectManager, Engine engine) {
        this.mEngine = engine;
        this.vbo = pVertexBufferObjectManager;
        this.region = pRegion;
    }

    @Override
    protected BulletTank onAllocatePoolItem() {
        return new BulletTank(0, 0, 16, 4, this.region, this.vbo,
                mEngine);
    }

    @Override
    protected void onHandleRecycleItem(final BulletTank pItem) {
        // A recycled bullet loses its children, modifiers and update handlers and leaves the
        // scene, so it cannot keep flying while pooled.
        pItem.detachChildren();
        pItem.clearEntityModifiers();
        pItem.clearUpdateHandlers();
        pItem.detachSelf();
        pItem.reset();
    }

    @Override
    protected void onHandleObtainItem(final BulletTank pItem) {
        pItem.reset();
    }

    @Override
    public synchronized BulletTank obtainPoolItem() {
        return super.obtainPoolItem();
    }
}
