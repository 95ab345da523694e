/*
 * Drives whole games through GameTestSupport to check what happens at game over and what the
 * start-panel buttons do. Each test launches the activity under Robolectric, moves time forward on
 * the main looper with play, and taps points given in camera coordinates. It then reads the static
 * Constant fields, the values saved through MData, the HUD and the intents the activity starts.
 * Constant's fields are static, so a test that changes a flag such as SOUND_ON or PASS_LEVEL_4
 * sets it back before it returns.
 */
package com.evdanex.birdairdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.KeyEvent;

import com.evdanex.birdairdefense.db.MData;
import com.evdanex.birdairdefense.manager.ResourceManager;
import com.evdanex.birdairdefense.manager.SceneManager;
import com.evdanex.birdairdefense.scene.GameScene;
import com.evdanex.birdairdefense.util.Constant;

import java.io.File;

import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest extends GameTestSupport {
    /**
     * Each boss-plane hit costs 20 health, as RulesTest shows with four hits taking 80 to 0, so
     * five hits take a player at full health from 100 to 0.
     */
    private void loseAllHealth() {
        for (int i = 0; i < 5; i++) {
            Constant.mPlayer.collidesVsBossPlane();
        }
    }

    @Test
    public void gameOverShowsScoresAndReplayStartsNewGames() {
        GameScene scene = startPlaying();
        // After 5.1 s of play, FLY_LENGTH is 2. The kill counts are then set directly instead of
        // being earned in play.
        play(5.1f);
        Constant.TANK_KILLED = 3;
        Constant.PLANE_KILLED = 4;
        loseAllHealth();
        assertEquals(Constant.GAME_STATE.GAME_OVER, Constant.gState);
        // One more frame lets the game-over handling work out the score and save it.
        play(0.1f);
        // The expected 25 is written as 2 + 15 + 8. The 2 is the distance, and 15 and 8 match the
        // 3 tanks times 5 and the 4 planes times 2 set above.
        assertEquals(2 + 15 + 8, Constant.CURRENT_SCORE);
        // The first game's score becomes the saved best.
        assertEquals(25, MData.getScore());
        // The game-over panel is the HUD's child scene. Its first child is the animated
        // background, which holds the two score texts.
        final CameraScene panel = (CameraScene) hud().getChildScene();
        final AnimatedSprite bg = (AnimatedSprite) panel.getChildByIndex(0);
        // Just after game over, the background shows tile 1 and sits to the right of x 0, so it is
        // still sliding in.
        assertEquals(1, bg.getCurrentTileIndex());
        assertTrue(bg.getX() > 0);
        // After 1.1 s more, the slide has ended at x 0.
        play(1.1f);
        assertEquals(0, bg.getX(), 0);
        // Both texts read 25, because the current score is also the new best.
        assertEquals("25", ((Text) bg.getChildByIndex(0)).getText().toString());
        assertEquals("25", ((Text) bg.getChildByIndex(1)).getText().toString());
        // The panel has five touch areas, and the replay button at (188, 376) is one of them.
        assertEquals(5, panel.getTouchAreas().size());
        // Game over freezes both the scene and the HUD, so nothing moves behind the panel.
        assertTrue(scene.isIgnoreUpdate() && hud().isIgnoreUpdate());

        // Two rounds check that a replayed game can itself be replayed. scene is moved to the
        // newest game at the end of each round, so assertNotSame compares against the game just
        // lost.
        for (int round = 0; round < 2; round++) {
            tap(188, 376);
            // Replay goes through SceneManager.createGameScene, which builds a new GameScene and
            // sets it on the engine, so the manager and the engine must report the same scene.
            final GameScene replay = (GameScene) SceneManager.getInstance().getCurrentScene();
            assertNotSame(scene, replay);
            assertSame(replay, activity.getEngine().getScene());
            // Distance is back to 0, and the HUD shows the start panel again: the sound button
            // plus the panel's five buttons.
            assertEquals(0, Constant.FLY_LENGTH);
            assertEquals(6, hud().getTouchAreas().size());
            // Tapping start and playing 2.6 s earns one unit of distance, and then the player is
            // killed again.
            tap(400, 330);
            play(2.6f);
            assertEquals(1, Constant.FLY_LENGTH);
            loseAllHealth();
            play(1.2f);
            // a lower score leaves the best as it was
            assertEquals(1, Constant.CURRENT_SCORE);
            assertEquals(25, MData.getScore());
            scene = replay;
        }
    }

    @Test
    public void soundButtonTogglesAndIsKeptForTheNextGame() {
        startPlaying();
        // While sound is on, the fire button plays the shot sound.
        tap(720, 400);
        assertTrue(ResourceManager.getInstance().fireShot.isPlaying());
        // The first HUD touch area is the sound button. Tapping it at (737, 22) turns SOUND_ON off
        // and shows tile 2.
        final AnimatedSprite soundBtn = (AnimatedSprite) hud().getTouchAreas().get(0);
        tap(737, 22);
        assertFalse(Constant.SOUND_ON);
        assertEquals(2, soundBtn.getCurrentTileIndex());
        play(0.5f);
        tap(720, 400);
        // With sound off, a new shot leaves the shot sound silent.
        assertFalse(ResourceManager.getInstance().fireShot.isPlaying());

        // A freshly launched activity must still start with sound off and the button on tile 2.
        // Tapping the button again turns sound on, and MData then reports it as saved.
        controller.pause().stop().destroy();
        launch();
        play(2.1f);
        assertFalse(Constant.SOUND_ON);
        assertEquals(2, ((AnimatedSprite) hud().getTouchAreas().get(0)).getCurrentTileIndex());
        tap(737, 22);
        assertTrue(Constant.SOUND_ON && MData.getSoundSetting());
    }

    /**
     * Registers a fake activity in Robolectric's package manager that answers ACTION_SEND intents
     * of the given MIME type, so the share code finds a target in that package.
     */
    private static void install(final String type, final String packageName) {
        final ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".ShareActivity";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), info);
    }

    @Test
    public void rateMoreShareAndExitButtons() {
        launch();
        play(2.1f);
        // After the splash, the rate button on the start panel starts a market intent for this
        // app's own details page.
        tap(260, 330);
        assertEquals("market://details?id=com.evdanex.birdairdefense",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The more-games button starts a market search by publisher.
        tap(470, 330);
        assertEquals("market://search?q=pub:Acme Games", shadowOf(activity).getNextStartedActivity().getDataString());

        // The same package is registered for plain text and for images, so both share paths can
        // find it.
        install("text/plain", "com.facebook.katana");
        install("image/*", "com.facebook.katana");
        boolean shared = false, captured = false;
        // Ten taps must produce both kinds of share: a direct ACTION_SEND to the registered
        // package, and a chooser that wraps an image intent aimed at that package.
        for (int i = 0; i < 10; i++) {
            tap(330, 330);
            final Intent started = shadowOf(activity).getNextStartedActivity();
            if (Intent.ACTION_SEND.equals(started.getAction())) {
                shared = true;
                assertEquals("com.facebook.katana", started.getComponent().getPackageName());
            } else {
                captured = true;
                assertEquals(Intent.ACTION_CHOOSER, started.getAction());
                final Intent image = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals("com.facebook.katana", image.getPackage());
            }
        }
        assertTrue(shared && captured);
        // The image share path leaves a non-empty PNG capture on external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "JDOE/bird_air_defense_captured.png").length() > 0);

        // The exit button shows a confirmation dialog. Its negative button closes the dialog, and
        // the activity does not finish.
        tap(540, 330);
        final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Confirm exit game", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        play(0.1f);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void moreGamesFallsBackToTheWebWithoutAMarket() {
        launch();
        play(2.1f);
        // checkActivities(true) makes Robolectric's startActivity throw for any intent that no
        // activity resolves. Only the web search address gets a resolving browser activity, so the
        // market intent fails and the more-games button has to fall back to the web address.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        final ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("http://play.google.com/store/search?q=pub:Acme Games")), browser);
        tap(470, 330);
        assertEquals("http://play.google.com/store/search?q=pub:Acme Games",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backKeyAndActivityPauseKeepFrozenGamesFrozen() {
        final GameScene scene = startPlaying();
        // The back key is not consumed during play, and the game keeps running: within 80 s the
        // tank sound flag turns on and the tank sound plays.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(playUntil(80, () -> Constant.TANK_SOUND_OPEN));
        assertTrue(ResourceManager.getInstance().tankRun.isPlaying());

        // Pausing the activity stops the tank sound and freezes the game, so 5 s of looper time
        // adds no distance. After resume, 2.6 s adds distance again.
        controller.pause();
        assertFalse(ResourceManager.getInstance().tankRun.isPlaying());
        final int distance = Constant.FLY_LENGTH;
        play(5);
        assertEquals(distance, Constant.FLY_LENGTH);
        controller.resume();
        play(2.6f);
        final int resumed = Constant.FLY_LENGTH;
        assertTrue(resumed > distance);

        // After the in-game pause button is tapped, pausing and then resuming the activity must
        // leave the game frozen. The activity's resume does not restart a game that the player
        // paused.
        tap(777, 22);
        controller.pause();
        controller.resume();
        assertTrue(scene.isIgnoreUpdate() && hud().isIgnoreUpdate());
        play(5);
        assertEquals(resumed, Constant.FLY_LENGTH);
    }

    @Test
    public void savedDataKeepsBestScoresLevelFlagsAndSound() {
        launch();
        // Saved best scores only rise: saving 30 and then 20 keeps 30. Per-level keys work the
        // same way, and a level that was never saved reads 0.
        MData.saveScore(30);
        MData.saveScore(20);
        assertEquals(30, MData.getScore());
        MData.saveScore(Constant.KEY_SCORE_LEVEL_2, 7);
        MData.saveScore(Constant.KEY_SCORE_LEVEL_2, 5);
        assertEquals(7, MData.getScore(Constant.KEY_SCORE_LEVEL_2));
        assertEquals(0, MData.getScore(Constant.KEY_SCORE_LEVEL_3));

        assertFalse(MData.checkLevelPass(Constant.KEY_PASS_LEVEL_4));
        // With PASS_LEVEL_4 false, saveLevelPass stores level 1 as passed and level 4 as not
        // passed. The flag is then set back to true.
        Constant.PASS_LEVEL_4 = false;
        MData.saveLevelPass();
        assertTrue(MData.checkLevelPass(Constant.KEY_PASS_LEVEL_1));
        assertFalse(MData.checkLevelPass(Constant.KEY_PASS_LEVEL_4));
        Constant.PASS_LEVEL_4 = true;

        assertTrue(MData.getSoundSetting());
        // The saved sound setting follows SOUND_ON, and the test turns it back on afterwards.
        Constant.SOUND_ON = false;
        MData.saveSoundSetting();
        assertFalse(MData.getSoundSetting());
        Constant.SOUND_ON = true;
    }
}
