package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's ITexture; there is no GPU to load it to.
 */
public interface ITexture {
    public void load();

    public void unload();
}
