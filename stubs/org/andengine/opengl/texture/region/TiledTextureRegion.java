package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Stand-in for AndEngine's TiledTextureRegion: a region cut into columns x rows tiles; its width and
 * height are one tile's.
 */
public class TiledTextureRegion extends TextureRegion {
    private final int mTileColumns;
    private final int mTileRows;

    public TiledTextureRegion(final ITexture pTexture, final float pWidth, final float pHeight,
            final int pTileColumns, final int pTileRows) {
        super(pTexture, pWidth / pTileColumns, pHeight / pTileRows);
        mTileColumns = pTileColumns;
        mTileRows = pTileRows;
    }

    public int getTileCount() {
        return mTileColumns * mTileRows;
    }
}
