/*
 * Reuses Rocket sprites through GenericPool: obtainPoolItem returns a recycled rocket or allocates
 * a new 16 by 7 one, and recycling detaches it and clears its modifiers and handlers.
 */
package com.evdanex.birdairdefense.helper;

import com.evdanex.birdairdefense.entity.Rocket;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class PoolRocket extends GenericPool<Rocket> {
    private Engine mEngine;
    private VertexBufferObjectManager vbo;
    private TextureRegion region;

    public PoolRocket(TextureRegion pRegion,
            VertexBufferObjectManager pVertexBufferObjectManager, Engine engine) {
        this.mEngine = engine;
        this.vbo = pVertexBufferObjectManager;
        this.region = pRegion;
    }

    @Override
    protected Rocket onAllocatePoolItem() {
        return new Rocket(0, 0, 16, 7, this.region, this.vbo, mEngine);
    }

    @Override
    protected void onHandleRecycleItem(final Rocket pItem) {
        // Clearing modifiers stops any path it was following, so a pooled rocket stays still until
        // it is obtained and reset again.
        pItem.detachChildren();
        pItem.clearEntityModifiers();
        pItem.clearUpdateHandlers();
        pItem.detachSelf();
        pItem.reset();
    }

    @Override
    protected void onHandleObtainItem(final Rocket pItem) {
        pItem.reset();
    }

    @Override
    public synchronized Rocket obtainPoolItem() {
        return super.obtainPoolItem();
    }
}
