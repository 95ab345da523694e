package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: regions take the size of the PNG
 * asset, read from its header.
 */
public class BitmapTextureAtlasTextureRegionFactory {
    public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
            final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
        // Ignores the atlas and position, which AndEngine uses to place the image inside the
        // atlas.
        final int[] size = readImageSize(pContext, pAssetPath);
        return new TextureRegion(size[0], size[1]);
    }

    public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas,
            final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY,
            final int pTileColumns, final int pTileRows) {
        final int[] size = readImageSize(pContext, pAssetPath);
        return new TiledTextureRegion(size[0], size[1], pTileColumns, pTileRows);
    }

    private static int[] readImageSize(final Context pContext, final String pAssetPath) {
        try (DataInputStream in = new DataInputStream(pContext.getAssets().open(pAssetPath))) {
            // PNG: 8 byte signature, then the IHDR chunk's length and type, then width and height.
            in.skipBytes(16);
            // Reads only PNG headers, while AndEngine decodes any format Android's BitmapFactory
            // supports.
            return new int[] { in.readInt(), in.readInt() };
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
        }
    }
}
