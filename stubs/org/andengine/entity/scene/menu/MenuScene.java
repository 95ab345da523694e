package org.andengine.entity.scene.menu;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.menu.item.IMenuItem;

/**
 * Stand-in for AndEngine's MenuScene: the game uses its click listener type only.
 */
public class MenuScene extends CameraScene {
    public MenuScene(final Camera pCamera) {
        super(pCamera);
    }

    public interface IOnMenuItemClickListener {
        public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem,
                final float pMenuItemLocalX, final float pMenuItemLocalY);
    }
}
