package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureManager; textures keep their own loaded state here.
 */
public class TextureManager {
}
