/*
 * Reuses boss bullets through GenericPool: obtainPoolItem returns a recycled bullet or allocates a
 * new 16 by 4 one, and recycling removes it from the scene and clears its behaviour.
 */
package com.evdanex.birdairdefense.helper;

import com.evdanex.birdairdefense.entity.BulletBossPlane;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class PoolBulletBoss extends GenericPool<BulletBossPlane> {
    private Engine mEngine;
    private VertexBufferObjectManager vbo;
    private TextureRegion region;

    public PoolBulletBoss(TextureRegion pRegion,
            VertexBufferObjectManager pVertexBufferObjectManager, Engine engine) {
        this.mEngine = engine;
        this.vbo = pVertexBufferObjectManager;
        this.region = pRegion;
    }

    @Override
    protected BulletBossPlane onAllocatePoolItem() {
        return new BulletBossPlane(0, 0, 16, 4, this.region, this.vbo,
                mEngine);
    }

    @Override
    protected void onHandleRecycleItem(final BulletBossPlane pItem) {
        // Clearing modifiers and update handlers before detachSelf keeps a pooled bullet from
        // moving while idle; reset also runs on obtain.
        pItem.detachChildren();
        pItem.clearEntityModifiers();
        pItem.clearUpdateHandlers();
        pItem.detachSelf();
        pItem.reset();
    }

    @Override
    protected void onHandleObtainItem(final BulletBossPlane pItem) {
        pItem.reset();
    }

    @Override
    public synchronized BulletBossPlane obtainPoolItem() {
        return super.obtainPoolItem();
    }
}
