package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's ITexture.
 */
public interface ITexture {
    public void load();

    public void unload();

    public boolean isLoadedToHardware();
}
