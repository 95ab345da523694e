/*
 * Holds the game's shared mutable state as static fields: scene size, score and kill counters,
 * power-up flags, the current level and game state, HUD sprites, entity lists and pools, the
 * physics world and its boundary rectangles, Box2D fixture and collision settings, and per-level
 * pass and score values with their key strings. Any code can read or write these fields, so values
 * carry over between scenes until something resets them. Every object field stays null until it is
 * assigned.
 */
package com.evdanex.birdairdefense.util;

import android.util.DisplayMetrics;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.evdanex.birdairdefense.entity.BossPlane;
import com.evdanex.birdairdefense.entity.BulletBossPlane;
import com.evdanex.birdairdefense.entity.BulletPlayerPlane;
import com.evdanex.birdairdefense.entity.BulletTank;
import com.evdanex.birdairdefense.entity.PlayerPlane;
import com.evdanex.birdairdefense.entity.Rocket;
import com.evdanex.birdairdefense.entity.Tank;
import com.evdanex.birdairdefense.entity.WeaponButton;
import com.evdanex.birdairdefense.helper.PoolBossPlane;
import com.evdanex.birdairdefense.helper.PoolBulletBoss;
import com.evdanex.birdairdefense.helper.PoolBulletPlayer;
import com.evdanex.birdairdefense.helper.PoolBulletTank;
import com.evdanex.birdairdefense.helper.PoolHelpTools;
import com.evdanex.birdairdefense.helper.PoolTank;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Constant
{
	/**
	 * Scene size is 800 by 480 units; metrics holds the device display and must be set before
	 * Util.TakeScreenShot reads its pixel size.
	 */
	public static final float SW = 800;
	public static final float SH = 480;
	public static DisplayMetrics metrics;

	// PLAYER PLANE
	public static PlayerPlane mPlayer;
	public static boolean REGISTER_COUNT_FLY = false;
	public static int FLY_LENGTH = 0;
	public static int TMP_FLY_LENGTH = 0;
	public static int HIGH_SCORE = 0;
	public static int CURRENT_SCORE = 0;
	public static int TANK_KILLED = 0;
	public static int PLANE_KILLED = 0;
	public static boolean ROCKET_ENABLE = false;
	public static boolean MULTI_BULLET_ENABLE = false;
	public static boolean FIREWALL_ENABLE = false;
	public static boolean SPEED_ENABLE = false;
	public static int CURRENT_LEVEL = 1;
	public static int TANK_LIVE = 0;
	public static boolean TANK_SOUND_OPEN = false;
	public static boolean GRASS_GROUND_CREATED = false;
	// GAME PLAY
	public enum GAME_STATE
	{
		GAME_PAUSE, GAME_RUN, GAME_OVER
	}

	public static GAME_STATE gState = GAME_STATE.GAME_PAUSE;

	// UI
	public static Sprite healthValueSpr;
	/**
	 * These arrays suit Util.processImageText, which indexes each array as four digit slots.
	 */
	public static AnimatedSprite[] numberTankSpr;
	public static AnimatedSprite[] numberPlaneSpr;
	public static AnimatedSprite[] flyLengthSpr;
	public static WeaponButton iconToolBullet;
	public static WeaponButton iconToolRocket;
	public static WeaponButton iconToolFireWall;
	public static WeaponButton iconToolSpeed;

	// TANK
	public static ArrayList<Tank> tankList;

	public static Rectangle rectTopScene, rectLeftScene, rectBottomScene,
			rectRightScene;

	public static PhysicsWorld mPhysicsWorld;
	/**
	 * This is the y of the ground line; Util.createGrassGround subtracts the grass texture height
	 * from it so the grass rests on this line.
	 */
	public static float grass_ground_py = 0;


	/**
	 * These are collision category bits for Box2D filtering; tanks and boss planes both use
	 * 0x0004, so a mask that admits one admits the other.
	 */
	public static final short TANK_CATEGORY_MASK = 0x0004;
	public static final short TANK_GROUND_CATEGORY_MASK = 0x0002;
	public static final short BOSS_PLANE_CATEGORY_MASK = 0x0004;

	// BULLETS
	public static ArrayList<BulletTank> bulletTankList;
	public static ArrayList<BulletPlayerPlane> bulletPlayerPlaneList;
	public static ArrayList<Rocket> rocketList;
	public static ArrayList<BulletBossPlane> bulletBossPlaneList;
	public static ArrayList<BossPlane> bossPlaneList;

	// POOLS
	public static PoolBulletTank poolBulletTank;
	public static PoolBulletPlayer poolBulletPlayer;
	public static PoolHelpTools poolTools;
	public static PoolTank poolTank;
	public static PoolBossPlane poolBossPlane;
	public static PoolBulletBoss poolBulletBoss;

	public static boolean SOUND_ON = true;

	/**
	 * PhysicsFactory.createFixtureDef takes density, elasticity and friction, so all four fixtures
	 * have zero density and friction, and only the boss plane has any elasticity (0.1).
	 */
	public final static FixtureDef FIXTURE_TANK_GROUND=PhysicsFactory.createFixtureDef(0, 0, 0);
	public final static FixtureDef FIXTURE_TANK=PhysicsFactory.createFixtureDef(0, 0, 0);
	public final static FixtureDef FIXTURE_GRASS=PhysicsFactory.createFixtureDef(0, 0, 0);
	public final static FixtureDef FIXTURE_BOSS_PLANE=PhysicsFactory.createFixtureDef(0, 0.1f, 0);

	
	/**
	 * Each KEY_ string sits beside the value it names; the pass flags start true and the level
	 * scores start at zero.
	 */
	public static final String KEY_DATA = "JDOE_PLANE_AIR_DEFENSE";
	public static String KEY_PASS_LEVEL_1 = "KEY_PASS_LEVEL_1";
	public static boolean PASS_LEVEL_1 = true;
	public static String KEY_PASS_LEVEL_2 = "KEY_PASS_LEVEL_2";
	public static boolean PASS_LEVEL_2 = true;
	public static String KEY_PASS_LEVEL_3 = "KEY_PASS_LEVEL_3";
	public static boolean PASS_LEVEL_3 = true;
	public static String KEY_PASS_LEVEL_4 = "KEY_PASS_LEVEL_4";
	public static boolean PASS_LEVEL_4 = true;
	public static String KEY_PASS_LEVEL_5 = "KEY_PASS_LEVEL_5";
	public static boolean PASS_LEVEL_5 = true;
	public static String KEY_PASS_LEVEL_6 = "KEY_PASS_LEVEL_6";
	public static boolean PASS_LEVEL_6 = true;
	
	public static String KEY_SCORE_LEVEL_1 = "KEY_SCORE_LEVEL_1";
	public static int SCORE_LEVEL_1 = 0;
	public static String KEY_SCORE_LEVEL_2 = "KEY_SCORE_LEVEL_2";
	public static int SCORE_LEVEL_2 = 0;
	public static String KEY_SCORE_LEVEL_3 = "KEY_SCORE_LEVEL_3";
	public static int SCORE_LEVEL_3 = 0;
	public static String KEY_SCORE_LEVEL_4 = "KEY_SCORE_LEVEL_4";
	public static int SCORE_LEVEL_4 = 0;
	public static String KEY_SCORE_LEVEL_5 = "KEY_SCORE_LEVEL_5";
	public static int SCORE_LEVEL_5 = 0;
	public static String KEY_SCORE_LEVEL_6 = "KEY_SCORE_LEVEL_6";
	public static int SCORE_LEVEL_6 = 0;
	
	public static String KEY_SCORE = "BEST_SCORE";
	
}
