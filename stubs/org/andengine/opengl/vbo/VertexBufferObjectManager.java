package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's VertexBufferObjectManager; nothing is uploaded here.
 */
public class VertexBufferObjectManager {
}
