/*
 * Plays real games through GameTestSupport and checks what the player sees and controls. It covers
 * the distance digits, pausing, the on-screen move pad, firing bullets and rockets, the weapon
 * buttons and their recharge, enemy planes and tanks, health packs, clouds and the scrolling
 * ground. Many checks use playUntil, with a limit in seconds, to wait for events whose timing the
 * test does not set, and then read the static Constant lists and sprites.
 */
package com.evdanex.birdairdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.evdanex.birdairdefense.entity.BossPlane;
import com.evdanex.birdairdefense.entity.BulletPlayerPlane;
import com.evdanex.birdairdefense.entity.Cloud;
import com.evdanex.birdairdefense.entity.GrassGround;
import com.evdanex.birdairdefense.entity.HelpTools;
import com.evdanex.birdairdefense.entity.Tank;
import com.evdanex.birdairdefense.scene.GameScene;
import com.evdanex.birdairdefense.util.Constant;

import java.util.List;

import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.util.color.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest extends GameTestSupport {
    @Test
    public void startButtonShowsControlsAndCountsDistance() {
        startPlaying();
        assertEquals(Constant.GAME_STATE.GAME_RUN, Constant.gState);
        // sound, pause, fire and four weapon buttons; the start panel's five are gone
        assertEquals(7, hud().getTouchAreas().size());
        // The move pad is a DigitalOnScreenControl set as the HUD's child scene.
        assertTrue(hud().getChildScene() instanceof DigitalOnScreenControl);
        // 2.6 s of play gives one unit of distance. flyLengthSpr holds four digits with index 3 as
        // the ones digit, so 1 shows on digit 3. 10 shows as 1 on digit 2 and 0 on digit 3, and
        // digit 2 is then visible.
        play(2.6f);
        assertEquals(1, Constant.FLY_LENGTH);
        assertEquals(1, Constant.flyLengthSpr[3].getCurrentTileIndex());
        assertTrue(playUntil(30, () -> Constant.FLY_LENGTH == 10));
        assertEquals(1, Constant.flyLengthSpr[2].getCurrentTileIndex());
        assertEquals(0, Constant.flyLengthSpr[3].getCurrentTileIndex());
        assertTrue(Constant.flyLengthSpr[2].isVisible());
    }

    @Test
    public void pauseButtonFreezesAndResumes() {
        final GameScene scene = startPlaying();
        // The pause button at (777, 22) sets GAME_PAUSE, so 5 s of play adds no distance. A second
        // tap resumes, and 2.6 s then gives distance 1.
        tap(777, 22);
        assertEquals(Constant.GAME_STATE.GAME_PAUSE, Constant.gState);
        play(5);
        assertEquals(0, Constant.FLY_LENGTH);
        assertTrue(scene.isIgnoreUpdate() && hud().isIgnoreUpdate());
        tap(777, 22);
        play(2.6f);
        assertEquals(Constant.GAME_STATE.GAME_RUN, Constant.gState);
        assertEquals(1, Constant.FLY_LENGTH);
    }

    @Test
    public void movePadFliesThePlaneAndStopsAtTheEdges() {
        startPlaying();
        // Holding the pad at (140, 394) moves the plane right, past x 300 within a second.
        // Releasing stops it: after a 0.2 s settle, x stays the same over the next second.
        touch(MotionEvent.ACTION_DOWN, 140, 394);
        play(1);
        final float x = Constant.mPlayer.getX();
        assertTrue(x > 300);
        touch(MotionEvent.ACTION_UP, 140, 394);
        play(0.2f);
        final float stopped = Constant.mPlayer.getX();
        play(1);
        assertEquals(stopped, Constant.mPlayer.getX(), 0);

        // The four pad points lie right, up, left and down of about (84, 394). Each is held for 10
        // s, and the plane must stop within 30 px past its edge: the right edge at 800, the top at
        // 0, the left at 0, and the bottom at 480 minus twice the plane's height.
        touch(MotionEvent.ACTION_DOWN, 140, 394);
        play(10);
        final float right = Constant.mPlayer.getX() + Constant.mPlayer.getWidth();
        assertTrue(right >= 800 && right < 830);
        touch(MotionEvent.ACTION_DOWN, 84, 340);
        play(10);
        assertTrue(Constant.mPlayer.getY() <= 0 && Constant.mPlayer.getY() > -30);
        touch(MotionEvent.ACTION_DOWN, 28, 394);
        play(10);
        assertTrue(Constant.mPlayer.getX() <= 0 && Constant.mPlayer.getX() > -30);
        touch(MotionEvent.ACTION_DOWN, 84, 450);
        play(10);
        assertTrue(Constant.mPlayer.getY() >= 480 - 2 * Constant.mPlayer.getHeight());
        assertTrue(Constant.mPlayer.getY() < 480 - 2 * Constant.mPlayer.getHeight() + 30);
    }

    @Test
    public void fireButtonShootsBulletsThatKillAPlane() {
        startPlaying();
        // One tap fires one bullet, placed 25 px inside the plane's right edge. Within 1.5 s the
        // bullet has left the screen, left the list and been detached.
        tap(720, 400);
        assertEquals(1, Constant.bulletPlayerPlaneList.size());
        final BulletPlayerPlane bullet = Constant.bulletPlayerPlaneList.get(0);
        assertEquals(Constant.mPlayer.getX() + Constant.mPlayer.getWidth() - 25, bullet.getX(), 0);
        play(0.5f);
        assertTrue(bullet.getX() > 400);
        play(1);
        assertTrue(Constant.bulletPlayerPlaneList.isEmpty());
        assertFalse(bullet.hasParent());

        // The plane is lined up with the bullets, 14 px below the player's top. It is pulled back
        // to x 600 before each of ten shots, because it keeps flying left. Ten hits take its
        // health to 0, which matches 10 per bullet in RulesTest.
        assertTrue(playUntil(10, () -> !Constant.bossPlaneList.isEmpty()));
        final BossPlane plane = Constant.bossPlaneList.get(0);
        plane.setPosition(600, Constant.mPlayer.getY() + 14);
        for (int i = 0; i < 10; i++) {
            plane.setX(600);
            tap(720, 400);
            play(0.4f);
        }
        play(0.5f);
        assertEquals(0, plane.HEALTH, 0);
        // The kill shows as 1 on the last plane-count digit, and the dead plane then falls.
        assertEquals(1, Constant.PLANE_KILLED);
        assertEquals(1, Constant.numberPlaneSpr[3].getCurrentTileIndex());
        final float y = plane.getY();
        play(0.3f);
        assertTrue(plane.getY() > y);
    }

    @Test
    public void rocketModeFiresTwoRocketsAtTheTappedPoint() {
        startPlaying();
        // Without rocket mode, a tap in the sky fires nothing. After the rocket button at (681,
        // 312) is tapped, the same tap fires two rockets. They head right and up toward the point
        // and are gone within 3 s.
        tap(600, 100);
        assertTrue(Constant.rocketList.isEmpty());
        tap(681, 312);
        tap(600, 100);
        assertEquals(2, Constant.rocketList.size());
        final float x = Constant.rocketList.get(0).getX(), y = Constant.rocketList.get(0).getY();
        play(0.2f);
        assertTrue(Constant.rocketList.get(0).getX() > x && Constant.rocketList.get(0).getY() < y);
        play(3);
        assertTrue(Constant.rocketList.isEmpty());
    }

    @Test
    public void weaponButtonRunsItsModeThenRecharges() {
        startPlaying();
        // The button at (631, 367) turns on the fire wall. After a second the plane is tinted
        // yellow, and a tank bullet leaves health at 100.
        tap(631, 367);
        assertTrue(Constant.mPlayer.FIRE_WALL_ENABLE);
        play(1);
        assertEquals(Color.YELLOW, Constant.mPlayer.getColor());
        Constant.mPlayer.collidesVsTankBullet();
        assertEquals(100, Constant.mPlayer.HEALTH);

        // The button at (631, 437) turns on speed. Over 0.5 s of holding right, the plane moves
        // about 165 px, written as 5.5 * 30, within 8 px.
        tap(631, 437);
        touch(MotionEvent.ACTION_DOWN, 140, 394);
        play(0.3f);
        final float x = Constant.mPlayer.getX();
        play(0.5f);
        assertEquals(5.5f * 30, Constant.mPlayer.getX() - x, 8);
        touch(MotionEvent.ACTION_UP, 140, 394);

        // Speed ends by itself within 40 s, and the icon's second child then shows tile 10. A tap
        // does nothing until the icon is back on tile 0, within 130 s, and after that the button
        // works again.
        assertTrue(playUntil(40, () -> !Constant.mPlayer.SPEED_ENABLE));
        assertEquals(10, ((AnimatedSprite) Constant.iconToolSpeed.getChildByIndex(1)).getCurrentTileIndex());
        tap(631, 437);
        assertFalse(Constant.mPlayer.SPEED_ENABLE);
        assertTrue(playUntil(130, () -> Constant.iconToolSpeed.getCurrentTileIndex() == 0));
        tap(631, 437);
        assertTrue(Constant.mPlayer.SPEED_ENABLE);
    }

    @Test
    public void enemiesComeShootAndTanksDriveOnTheGround() {
        startPlaying();
        // Enemy planes come in from the right of the screen, fly left and start shooting within 3
        // s.
        assertTrue(playUntil(10, () -> !Constant.bossPlaneList.isEmpty()));
        final BossPlane plane = Constant.bossPlaneList.get(0);
        final float x0 = plane.getX();
        assertTrue(x0 > 800);
        assertTrue(playUntil(3, () -> !Constant.bulletBossPlaneList.isEmpty()));
        assertTrue(plane.getX() < x0);

        assertTrue(Constant.tankList.isEmpty());
        // The first tank appears within 80 s, by which time the distance is past 20. One second
        // later it stands on the ground line, with its bottom at 460 within 1 px, and it then
        // drives left and fires.
        assertTrue(playUntil(80, () -> !Constant.tankList.isEmpty()));
        assertTrue(Constant.FLY_LENGTH > 20);
        final Tank tank = Constant.tankList.get(0);
        play(1);
        assertEquals(460 - tank.getHeight(), tank.getY(), 1);
        final float x = tank.getX();
        play(1);
        assertTrue(tank.getX() < x);
        assertTrue(playUntil(10, () -> !Constant.bulletTankList.isEmpty()));

        // The test keeps firing, up to 240 shots a quarter second apart, until a tank dies. The
        // kill shows on the last tank-count digit, and the burned tank shows tile 5 if it is gray
        // and tile 4 otherwise.
        for (int i = 0; i < 240 && Constant.TANK_KILLED == 0; i++) {
            tap(720, 400);
            play(0.25f);
        }
        assertEquals(1, Constant.TANK_KILLED);
        assertEquals(1, Constant.numberTankSpr[3].getCurrentTileIndex());
        final Tank burned = Constant.tankList.stream().filter(t -> t.HEALTH == 0).findFirst().get();
        assertEquals(burned.tType == Tank.TANK_TYPE.GRAY ? 5 : 4, burned.getCurrentTileIndex());

        // An enemy hit eventually lowers health, and the health bar shrinks below its full 140 px
        // width.
        assertTrue(playUntil(120, () -> Constant.mPlayer.HEALTH < 100));
        assertTrue(Constant.healthValueSpr.getWidth() < 140);
    }

    @Test
    public void healthPacksCloudsAndGround() {
        final GameScene scene = startPlaying();
        play(0.1f);
        // The ground is two GrassGround pieces scrolling left. The second is kept 800 px, one
        // screen width, to the right of the first.
        final List<GrassGround> grass = children(scene, GrassGround.class);
        assertEquals(2, grass.size());
        final float x = grass.get(0).getX();
        play(2);
        assertTrue(grass.get(0).getX() < x);
        assertEquals(grass.get(0).getX() + 800, grass.get(1).getX(), 1);

        // Two boss-plane hits bring health to 60. A health pack then appears within 60 s and
        // falls.
        Constant.mPlayer.collidesVsBossPlane();
        Constant.mPlayer.collidesVsBossPlane();
        assertTrue(playUntil(60, () -> !children(scene, HelpTools.class).isEmpty()));
        final HelpTools pack = children(scene, HelpTools.class).get(0);
        final float y = pack.getY();
        play(1);
        assertTrue(pack.getY() > y);
        // Moving the pack onto the player collects it: 60 plus 20 gives 80.
        pack.setPosition(Constant.mPlayer.getX() + 20, Constant.mPlayer.getY());
        play(0.1f);
        assertEquals(80, Constant.mPlayer.HEALTH);
        // A pack from the pool started at y 479, on the bottom edge, leaves the scene within 0.5 s
        // and heals no one.
        final HelpTools lost = Constant.poolTools.obtainPoolItem();
        scene.attachChild(lost);
        lost.setPosition(600, 479);
        lost.setupMove();
        play(0.5f);
        assertFalse(lost.hasParent());
        assertEquals(80, Constant.mPlayer.HEALTH);

        // After a third hit, a cloud appears within 25 s, drifts left, and is detached within 21
        // s.
        Constant.mPlayer.collidesVsBossPlane();
        assertTrue(playUntil(25, () -> !children(scene, Cloud.class).isEmpty()));
        final Cloud cloud = children(scene, Cloud.class).get(0);
        final float cloudX = cloud.getX();
        play(1);
        assertTrue(cloud.getX() < cloudX);
        assertTrue(playUntil(21, () -> !cloud.hasParent()));
    }
}
