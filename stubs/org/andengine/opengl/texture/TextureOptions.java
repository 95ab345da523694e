package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureOptions (kept only).
 */
public class TextureOptions {
    public static final TextureOptions DEFAULT = new TextureOptions();
    public static final TextureOptions BILINEAR = new TextureOptions();
}
