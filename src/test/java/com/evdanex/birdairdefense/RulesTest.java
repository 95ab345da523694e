/*
 * Checks the game's numeric rules by calling entity methods directly inside a running game. It
 * covers damage per hit for the player, tanks and planes, the health bar width, kill counting, one
 * hit per shot, pool recycling, rocket paths, the digit display, angles and the sound switch.
 * Tanks and planes are placed with helpers that add them the way GameScene does, so the scene's
 * update loop and collision checks see them. Changed Constant flags are set back at the end.
 */
package com.evdanex.birdairdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evdanex.birdairdefense.entity.BossPlane;
import com.evdanex.birdairdefense.entity.BulletBossPlane;
import com.evdanex.birdairdefense.entity.BulletPlayerPlane;
import com.evdanex.birdairdefense.entity.Rocket;
import com.evdanex.birdairdefense.entity.Tank;
import com.evdanex.birdairdefense.manager.ResourceManager;
import com.evdanex.birdairdefense.manager.SoundManager;
import com.evdanex.birdairdefense.scene.GameScene;
import com.evdanex.birdairdefense.util.Constant;
import com.evdanex.birdairdefense.util.Util;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends GameTestSupport {
    /** A tank from the pool, placed as GameScene places one. */
    private Tank tankOnField(final GameScene scene, final float x, final float y) {
        // The tank is taken from the pool, given its body, attached and listed in tankList.
        // TANK_LIVE is left alone, so a caller that needs it raises it itself.
        final Tank tank = Constant.poolTank.obtainPoolItem();
        tank.setPosition(x, y);
        tank.addBody();
        scene.attachChild(tank);
        Constant.tankList.add(tank);
        return tank;
    }

    /** An enemy plane from the pool, placed as GameScene places one. */
    private BossPlane planeInSky(final GameScene scene, final float x, final float y) {
        // addOptions runs before the plane is attached and listed in bossPlaneList.
        final BossPlane plane = Constant.poolBossPlane.obtainPoolItem();
        plane.setPosition(x, y);
        plane.addOptions();
        scene.attachChild(plane);
        Constant.bossPlaneList.add(plane);
        return plane;
    }

    @Test
    public void playerDamageFlamesAndHealthBarLimits() {
        startPlaying();
        final AnimatedSprite player = Constant.mPlayer;
        // A boss bullet costs 5 health, and the bar width is 140 px scaled by health: 140 * 95 /
        // 100 = 133. addMoreHealth then brings health to 100 and no higher.
        Constant.mPlayer.collidesVsBossBullet();
        assertEquals(95, Constant.mPlayer.HEALTH);
        assertEquals(133, Constant.healthValueSpr.getWidth(), 0.01);
        Constant.mPlayer.addMoreHealth();
        assertEquals(100, Constant.mPlayer.HEALTH);
        assertEquals(140, Constant.healthValueSpr.getWidth(), 0.01);

        // Tank bullets cost 10 each, taking health from 100 to 80. The player then carries its
        // wheel and one flame.
        Constant.mPlayer.collidesVsTankBullet();
        Constant.mPlayer.collidesVsTankBullet();
        assertEquals(80, Constant.mPlayer.HEALTH);
        assertEquals(2, player.getChildCount()); // wheel and the first flame
        // Boss-plane hits cost 20 each. At 40 the plane shows tile 1 with 4 children, at 20 it has
        // 6, and the game is still running.
        Constant.mPlayer.collidesVsBossPlane();
        Constant.mPlayer.collidesVsBossPlane();
        assertEquals(1, player.getCurrentTileIndex());
        assertEquals(4, player.getChildCount());
        Constant.mPlayer.collidesVsBossPlane();
        assertEquals(6, player.getChildCount());
        assertEquals(Constant.GAME_STATE.GAME_RUN, Constant.gState);
        // The hit that reaches 0 empties the bar and sets GAME_OVER, and later hits leave health
        // at 0.
        Constant.mPlayer.collidesVsBossPlane();
        assertEquals(0, Constant.mPlayer.HEALTH);
        assertEquals(0, Constant.healthValueSpr.getWidth(), 0);
        assertEquals(Constant.GAME_STATE.GAME_OVER, Constant.gState);
        Constant.mPlayer.collidesVsBossBullet();
        assertEquals(0, Constant.mPlayer.HEALTH);
    }

    @Test
    public void tanksAndPlanesDieAfterTheirShareOfHits() {
        final GameScene scene = startPlaying();
        final Tank tank = tankOnField(scene, 500, 372);
        // tankOnField does not count the tank as live, so the test raises TANK_LIVE itself, and
        // the kill brings it back to 0.
        Constant.TANK_LIVE++;
        // Bullets cost a tank 5 each, so 19 hits leave 100 - 95 = 5. A rocket costs 10 and takes
        // the tank to 0 without going below. A second rocket on the dead tank changes neither
        // counter.
        for (int i = 0; i < 19; i++) {
            tank.collidesVsBullet();
        }
        assertEquals(5, tank.HEALTH, 0);
        tank.collidesVsRocket();
        assertEquals(0, tank.HEALTH, 0);
        assertEquals(1, Constant.TANK_KILLED);
        assertEquals(0, Constant.TANK_LIVE);
        tank.collidesVsRocket();
        assertEquals(1, Constant.TANK_KILLED);
        assertEquals(0, Constant.TANK_LIVE);

        // Against a plane, rockets cost 20 and bullets 10. Four rockets leave 20, two bullets kill
        // it, and a third bullet does not count the kill again.
        final BossPlane plane = Constant.poolBossPlane.obtainPoolItem();
        plane.addOptions();
        for (int i = 0; i < 4; i++) {
            plane.collidesVsRocket();
        }
        assertEquals(20, plane.HEALTH, 0);
        plane.collidesVsBullet();
        plane.collidesVsBullet();
        assertEquals(1, Constant.PLANE_KILLED);
        plane.collidesVsBullet();
        assertEquals(1, Constant.PLANE_KILLED);

        // Between 200 and 250 the planes take a Bezier path; one shot down there still falls.
        Constant.TMP_FLY_LENGTH = 210;
        // The plane is placed and its path started at (700, 200). Ten bullets kill it, and it must
        // still leave bossPlaneList within 5 s.
        final BossPlane pathPlane = planeInSky(scene, 700, 200);
        pathPlane.setupMove(700, 200);
        play(0.5f);
        for (int i = 0; i < 10; i++) {
            pathPlane.collidesVsBullet();
        }
        assertTrue(playUntil(5, () -> !Constant.bossPlaneList.contains(pathPlane)));
    }

    @Test
    public void aShotOverTwoTargetsHitsOnceAndIsRecycledOnce() {
        final GameScene scene = startPlaying();
        final Tank tank = tankOnField(scene, 400, 300);
        final BossPlane plane = planeInSky(scene, 500, 350);

        // A bullet placed at (470, 340), over both the tank and the plane, hurts only the tank,
        // for 5. The pool gets the bullet back once.
        final BulletPlayerPlane bullet = Constant.poolBulletPlayer.obtainPoolItem();
        scene.attachChild(bullet);
        bullet.setPosition(470, 340);
        final int freeBullets = Constant.poolBulletPlayer.getAvailableItemCount();
        play(0.1f);
        assertEquals(95, tank.HEALTH, 0);
        assertEquals(100, plane.HEALTH, 0);
        assertEquals(freeBullets + 1, Constant.poolBulletPlayer.getAvailableItemCount());

        // A rocket at the same point also hits only the tank, for 10, taking it from 95 to 85.
        final Rocket rocket = Constant.mPlayer.pool.obtainPoolItem();
        scene.attachChild(rocket);
        rocket.setPosition(470, 340);
        play(0.1f);
        assertEquals(85, tank.HEALTH, 0);
        assertEquals(100, plane.HEALTH, 0);

        // The player is moved to x 0 and given a frame before an enemy shot is placed on it. The
        // shot must go back to the pool once.
        Constant.mPlayer.setX(0);
        play(0.1f);
        final BulletBossPlane shot = Constant.poolBulletBoss.obtainPoolItem();
        scene.attachChild(shot);
        shot.setPosition(0, Constant.mPlayer.getY() + 10);
        final int freeShots = Constant.poolBulletBoss.getAvailableItemCount();
        play(0.1f);
        assertEquals(freeShots + 1, Constant.poolBulletBoss.getAvailableItemCount());
    }

    @Test
    public void rocketsHurtTanksAndExplodeOnTheGround() {
        final GameScene scene = startPlaying();
        play(0.1f);
        final Tank tank = tankOnField(scene, 500, 372);
        // Rocket mode fires two rockets at (600, 420). The first to reach the tank takes it to 90
        // and the second takes it to 80, and by then the first rocket is hidden.
        Constant.mPlayer.enableRocketMode();
        Constant.mPlayer.rocketFiring(600, 420);
        final Rocket rocket = Constant.rocketList.get(0);
        assertTrue(playUntil(2, () -> tank.HEALTH < 100));
        assertEquals(90, tank.HEALTH, 0);
        assertTrue(playUntil(1, () -> tank.HEALTH == 80));
        assertFalse(rocket.isVisible());

        // With the tank gone, a rocket aimed at (300, 470), near the bottom, hides once it reaches
        // y 480 and is later removed from rocketList.
        scene.detachChild(tank);
        Constant.tankList.clear();
        Constant.mPlayer.rocketFiring(300, 470);
        final Rocket down = Constant.rocketList.get(Constant.rocketList.size() - 1);
        assertTrue(playUntil(2, () -> !down.isVisible()));
        assertTrue(down.getY() >= 480);
        assertTrue(playUntil(2, () -> !Constant.rocketList.contains(down)));

        // A rocket shot at angle 0 moves right.
        final Rocket straight = Constant.mPlayer.pool.obtainPoolItem();
        scene.attachChild(straight);
        straight.setPosition(300, 200);
        straight.shoot(0);
        play(0.2f);
        assertTrue(straight.getX() > 300);
    }

    @Test
    public void recycledBulletsComeBackFromThePool() {
        startPlaying();
        // A fired bullet is back in the pool within 1.5 s. It is hidden, then shots are fired
        // until the pool hands out that same bullet again. Reuse must make it visible, attach it,
        // and move it out past the plane's right edge.
        tap(720, 400);
        final BulletPlayerPlane bullet = Constant.bulletPlayerPlaneList.get(0);
        final int free = Constant.poolBulletPlayer.getAvailableItemCount();
        play(1.5f);
        assertEquals(free + 1, Constant.poolBulletPlayer.getAvailableItemCount());
        bullet.setVisible(false);
        for (int i = 0; i < 20 && !Constant.bulletPlayerPlaneList.contains(bullet); i++) {
            tap(720, 400);
        }
        assertTrue(bullet.isVisible() && bullet.hasParent());
        play(0.1f);
        assertTrue(bullet.getX() > Constant.mPlayer.getX() + Constant.mPlayer.getWidth());
    }

    @Test
    public void digitsAndSoundSwitch() {
        startPlaying();
        final AnimatedSprite[] digits = Constant.numberTankSpr;
        // processImageText shows 407 across the four digits with digit 0 hidden and digits 1 to 3
        // on tiles 4, 0 and 7. The last digit sits at x 35 + 2 * 8 = 51. After 12345, the last
        // digit still shows 7.
        Util.processImageText(407, digits);
        assertFalse(digits[0].isVisible());
        assertEquals(4, digits[1].getCurrentTileIndex());
        assertEquals(0, digits[2].getCurrentTileIndex());
        assertEquals(7, digits[3].getCurrentTileIndex());
        assertEquals(35 + 2 * 8, digits[3].getX(), 0);
        Util.processImageText(12345, digits);
        assertEquals(7, digits[3].getCurrentTileIndex());

        // getAngle gives 90 for a point to the right (larger x) and 180 for a point below (larger
        // y).
        assertEquals(90, Util.getAngle(100, 100, 200, 100), 1e-9);
        assertEquals(180, Util.getAngle(100, 100, 100, 200), 1e-9);

        final ResourceManager res = ResourceManager.getInstance();
        // playMusic and playSound play only while SOUND_ON is true, and the test turns SOUND_ON
        // back on afterwards.
        SoundManager.playMusic(res.tankRun, true, true);
        assertTrue(res.tankRun.isPlaying() && res.tankRun.isLooping());
        Constant.SOUND_ON = false;
        SoundManager.playMusic(res.tankRun, true, true);
        assertFalse(res.tankRun.isPlaying());
        SoundManager.playSound(res.bumm, true, false);
        assertFalse(res.bumm.isPlaying());
        Constant.SOUND_ON = true;
    }
}
