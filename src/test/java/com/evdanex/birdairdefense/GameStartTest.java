/*
 * Checks what a fresh launch shows: the activity's view layout, the splash scene, and then, about
 * two seconds later, the game scene with the start panel on the HUD. GameTestSupport does the
 * launching and moves time forward.
 */
package com.evdanex.birdairdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evdanex.birdairdefense.manager.SceneManager;
import com.evdanex.birdairdefense.scene.GameScene;
import com.evdanex.birdairdefense.scene.SplashScene;
import com.google.android.gms.ads.AdView;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest extends GameTestSupport {
    @Test
    public void startsWithSplashThenGameSceneWithStartPanel() {
        launch();
        // The content view holds one FrameLayout. Its first child is the engine's render view and
        // its second is the ad view.
        final FrameLayout frame = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(frame.getChildAt(0) instanceof RenderSurfaceView);
        assertTrue(frame.getChildAt(1) instanceof AdView);
        final SplashScene splash = (SplashScene) SceneManager.getInstance().getCurrentScene();
        System.out.println("Current scene: " + splash.getSceneType());

        // After 2.1 s the splash has given way to a new game scene, which is set on the engine,
        // and the splash scene's children have been removed.
        play(2.1f);
        final GameScene game = (GameScene) SceneManager.getInstance().getCurrentScene();
        System.out.println("Current scene after 2 s: " + game.getSceneType() + ", view " + gameView().getWidth() + "x" + gameView().getHeight());
        assertSame(game, activity.getEngine().getScene());
        assertEquals(0, splash.getChildCount());
        final HUD hud = hud();
        // The start panel is the HUD's last child. It shows tile 3, and each of its five child
        // buttons is registered as a HUD touch area.
        final AnimatedSprite panel = (AnimatedSprite) hud.getChildByIndex(hud.getChildCount() - 1);
        assertEquals(3, panel.getCurrentTileIndex());
        assertEquals(5, panel.getChildCount());
        // the sound button, then start, more games, exit, share and rate
        assertEquals(6, hud.getTouchAreas().size());
        for (int i = 0; i < 5; i++) {
            assertTrue(hud.getTouchAreas().contains(panel.getChildByIndex(i)));
        }
        // Touch area 0 is the sound button. With sound on at launch it shows tile 3, where
        // GameOverTest sees tile 2 once sound is turned off.
        assertEquals(3, ((AnimatedSprite) hud.getTouchAreas().get(0)).getCurrentTileIndex());
    }
}
