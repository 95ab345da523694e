/*
 * Reuses player bullets through GenericPool: obtainPoolItem returns a recycled bullet or allocates
 * a new 16 by 4 one at 0, 0, and recycling detaches it and drops its modifiers and handlers.
 */
package com.evdanex.birdairdefense.helper;

import com.evdanex.birdairdefense.entity.BulletPlayerPlane;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class PoolBulletPlayer extends GenericPool<BulletPlayerPlane> {
    private Engine mEngine;
    private VertexBufferObjectManager vbo;
    private TextureRegion region;

    public PoolBulletPlayer(TextureRegion pRegion,
            VertexBufferObjectManager pVertexBufferObjectManager, Engine engine) {
        this.mEngine = engine;
        this.vbo = pVertexBufferObjectManager;
        this.region = pRegion;
    }

    @Override
    protected BulletPlayerPlane onAllocatePoolItem() {
        return new BulletPlayerPlane(0, 0, 16, 4, this.region, this.vbo,
                mEngine);
    }

    @Override
    protected void onHandleRecycleItem(final BulletPlayerPlane pItem) {
        // This order empties the bullet's children and behaviour first, then removes it from its
        // parent, then resets it; reset runs again when it is obtained.
        pItem.detachChildren();
        pItem.clearEntityModifiers();
        pItem.clearUpdateHandlers();
        pItem.detachSelf();
        pItem.reset();
    }

    @Override
    protected void onHandleObtainItem(final BulletPlayerPlane pItem) {
        pItem.reset();
    }

    @Override
    public synchronized BulletPlayerPlane obtainPoolItem() {
        return super.obtainPoolItem();
    }
}
