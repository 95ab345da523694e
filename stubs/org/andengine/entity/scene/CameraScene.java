package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

/**
 * Stand-in for AndEngine's CameraScene: a scene in camera coordinates.
 */
public class CameraScene extends Scene {
    protected Camera mCamera;

    public CameraScene(final Camera pCamera) {
        mCamera = pCamera;
    }

}
