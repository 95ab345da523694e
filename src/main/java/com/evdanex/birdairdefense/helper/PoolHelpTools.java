/*
 * Reuses HelpTools sprites through GenericPool: obtainPoolItem returns a recycled item or builds a
 * new 30 by 20 one at 0, 0, and recycling removes it from the scene.
 */
package com.evdanex.birdairdefense.helper;

import com.evdanex.birdairdefense.entity.HelpTools;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class PoolHelpTools extends GenericPool<HelpTools> {
    private Engine mEngine;
    private VertexBufferObjectManager vbo;
    private TextureRegion region;

    public PoolHelpTools(TextureRegion pRegion,
            VertexBufferObjectManager pVertexBufferObjectManager, Engine engine) {
        this.mEngine = engine;
        this.vbo = pVertexBufferObjectManager;
        this.region = pRegion;
    }

    @Override
    protected HelpTools onAllocatePoolItem() {
        return new HelpTools(0, 0, 30, 20, this.region, this.vbo, mEngine);
    }

    @Override
    protected void onHandleRecycleItem(final HelpTools pItem) {
        // Behaviour is cleared before detachSelf so an idle item does not move; reset runs on both
        // recycle and obtain.
        pItem.detachChildren();
        pItem.clearEntityModifiers();
        pItem.clearUpdateHandlers();
        pItem.detachSelf();
        pItem.reset();
    }

    @Override
    protected void onHandleObtainItem(final HelpTools pItem) {
        pItem.reset();
    }

    @Override
    public synchronized HelpTools obtainPoolItem() {
        return super.obtainPoolItem();
    }
}
