/*
 * Reuses BossPlane sprites through AndEngine's GenericPool: obtainPoolItem returns a recycled
 * plane or builds one with onAllocatePoolItem, and recycling strips a plane from the scene before
 * it waits for reuse. The region, buffer manager and engine are kept only to build new planes.
 */
package com.evdanex.birdairdefense.helper;

import com.evdanex.birdairdefense.entity.BossPlane;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class PoolBossPlane extends GenericPool<BossPlane> {
    private Engine mEngine;
    private VertexBufferObjectManager vbo;
    private TiledTextureRegion region;

    public PoolBossPlane(TiledTextureRegion pRegion,
            VertexBufferObjectManager pVertexBufferObjectManager, Engine engine) {
        this.mEngine = engine;
        this.vbo = pVertexBufferObjectManager;
        this.region = pRegion;
    }

    @Override
    protected BossPlane onAllocatePoolItem() {
        // Each side is a quarter of the region's size, so a 512 by 256 region gives a 128 by 64
        // plane placed at 0, 0.
        return new BossPlane(0, 0, this.region.getWidth() / 4,
                this.region.getHeight() / 4, this.region, this.vbo, mEngine);
    }

    @Override
    protected void onHandleRecycleItem(final BossPlane pItem) {
        // Modifiers and handlers are cleared before detaching so an idle plane no longer moves;
        // reset runs here and again on obtain.
        pItem.detachChildren();
        pItem.clearEntityModifiers();
        pItem.clearUpdateHandlers();
        pItem.detachSelf();
        pItem.reset();
    }

    @Override
    protected void onHandleObtainItem(final BossPlane pItem) {
        pItem.reset();
    }

    @Override
    public synchronized BossPlane obtainPoolItem() {
        return super.obtainPoolItem();
    }
}
