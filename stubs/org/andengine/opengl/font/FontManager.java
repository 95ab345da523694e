package org.andengine.opengl.font;

/**
 * Stand-in for AndEngine's FontManager; fonts keep their own loaded state here.
 */
public class FontManager {
}
