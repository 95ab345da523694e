/*
 * Reuses Tank sprites through GenericPool; each new 160 by 88 tank gets a random colour type and
 * the shared tank fixture when it is allocated. Recycling detaches a tank and clears its modifiers
 * and handlers, and obtaining resets it.
 */
package com.evdanex.birdairdefense.helper;

import com.evdanex.birdairdefense.entity.Tank;
import com.evdanex.birdairdefense.util.Constant;

import org.andengine.engine.Engine;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.util.math.MathUtils;

public class PoolTank extends GenericPool<Tank> {
    private Engine mEngine;
    private VertexBufferObjectManager vbo;
    private TiledTextureRegion region;

    public PoolTank(TiledTextureRegion pRegion,
            VertexBufferObjectManager pVertexBufferObjectManager, Engine engine) {
        this.mEngine = engine;
        this.vbo = pVertexBufferObjectManager;
        this.region = pRegion;
    }

    @Override
    protected Tank onAllocatePoolItem() {
        // Both branches below overwrite UNKNOW, so that value never reaches the constructor.
        Tank.TANK_TYPE type = Tank.TANK_TYPE.UNKNOW;
        // MathUtils.random with integer bounds yields 0 or 1, giving each type an even chance: 0
        // picks BLUE and 1 picks GRAY.
        int rand = MathUtils.random(0, 1);
        if (rand == 0) {
            type = Tank.TANK_TYPE.BLUE;
        } else {
            type = Tank.TANK_TYPE.GRAY;
        }
        // The type is fixed at allocation; obtain and recycle here only reset the tank, so a
        // reused tank keeps its first colour.
        return new Tank(0, 0, 160, 88, this.region, this.vbo, type,
                Constant.FIXTURE_TANK, mEngine);
    }

    @Override
    protected void onHandleRecycleItem(final Tank pItem) {
        // Detaching children and clearing behaviour before detachSelf leaves an idle tank inert
        // until it is obtained again.
        pItem.detachChildren();
        pItem.clearEntityModifiers();
        pItem.clearUpdateHandlers();
        pItem.detachSelf();
        pItem.reset();
    }

    @Override
    protected void onHandleObtainItem(final Tank pItem) {
        pItem.reset();
    }

    @Override
    public synchronized Tank obtainPoolItem() {
        return super.obtainPoolItem();
    }
}
