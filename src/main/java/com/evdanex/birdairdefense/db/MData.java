/*
 * Saves progress in the app-private SharedPreferences file "GAME_PLANE_AIR_DEFENSE", reached
 * through ResourceManager's activity. That activity must be set before any method here runs.
 * Level-pass flags are copied all at once from Constant's static fields. Scores are kept as high
 * scores, and the sound flag mirrors Constant.SOUND_ON. Every write uses commit(), which writes
 * synchronously.
 */
package com.evdanex.birdairdefense.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanex.birdairdefense.manager.ResourceManager;
import com.evdanex.birdairdefense.util.Constant;

public class MData {
	
	private static ResourceManager res = ResourceManager.getInstance();
	
	public static void saveLevelPass(){
		
		// All six flags are written on every call, so a flag that is currently false in Constant
		// overwrites a stored true.
		SharedPreferences sharedPreferences = res.activity
				.getSharedPreferences("GAME_PLANE_AIR_DEFENSE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
			editor.putBoolean(Constant.KEY_PASS_LEVEL_1, Constant.PASS_LEVEL_1);
			editor.putBoolean(Constant.KEY_PASS_LEVEL_2, Constant.PASS_LEVEL_2);
			editor.putBoolean(Constant.KEY_PASS_LEVEL_3, Constant.PASS_LEVEL_3);
			editor.putBoolean(Constant.KEY_PASS_LEVEL_4, Constant.PASS_LEVEL_4);
			editor.putBoolean(Constant.KEY_PASS_LEVEL_5, Constant.PASS_LEVEL_5);
			editor.putBoolean(Constant.KEY_PASS_LEVEL_6, Constant.PASS_LEVEL_6);
			editor.commit();
	}
	
	
	public static boolean checkLevelPass(String key){

		SharedPreferences sharePref = res.activity
				.getSharedPreferences("GAME_PLANE_AIR_DEFENSE", Context.MODE_PRIVATE);
		// A key that was never saved reads as false, meaning the level counts as not passed.
		return sharePref.getBoolean(key, false);
	}
	
	public static void saveScore(int score){
		// Only a strictly higher score is written: with 120 stored, 120 does nothing and 150
		// replaces it. Because the default is 0, zero and negative scores are never stored.
		if(score > getScore()){
			SharedPreferences sharedPreferences = res.activity
					.getSharedPreferences("GAME_PLANE_AIR_DEFENSE", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt(Constant.KEY_SCORE, score);
			editor.commit();
		}
	}
	
	public static int getScore(){
		SharedPreferences sharedPreferences = res.activity
				.getSharedPreferences("GAME_PLANE_AIR_DEFENSE", Context.MODE_PRIVATE);
		return sharedPreferences.getInt(Constant.KEY_SCORE, 0);
	}
	
	/**
	 * Same high-score rule as above, kept under a per-level key given by the caller.
	 */
	public static void saveScore(String keyScoreLevel, int score){
		if(score > getScore(keyScoreLevel)){
			SharedPreferences sharedPreferences = res.activity
					.getSharedPreferences("GAME_PLANE_AIR_DEFENSE", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt(keyScoreLevel, score);
			editor.commit();
		}
	}
	
	public static int getScore(String keyScoreLevel){
		SharedPreferences sharedPreferences = res.activity
				.getSharedPreferences("GAME_PLANE_AIR_DEFENSE", Context.MODE_PRIVATE);
		return sharedPreferences.getInt(keyScoreLevel, 0);
	}
	
	public static void saveSoundSetting(){
		SharedPreferences pref = res.activity.getSharedPreferences("GAME_PLANE_AIR_DEFENSE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("SOUND_ON", Constant.SOUND_ON);
		editor.commit();
	}
	
	public static boolean getSoundSetting(){
		// Sound counts as on until a setting has been saved.
		return res.activity.getSharedPreferences("GAME_PLANE_AIR_DEFENSE", Context.MODE_PRIVATE).getBoolean("SOUND_ON", true);
	}

}
