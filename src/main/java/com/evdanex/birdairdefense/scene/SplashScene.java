/*
 * Shows the splash background for two seconds, then tears the scene down and hands off to the
 * SceneManager's game scene. The timer registered in createScene drives the switch. disposeScene
 * queues entity cleanup on the update thread and unloads the splash resources straight away.
 */
package com.evdanex.birdairdefense.scene;

import com.evdanex.birdairdefense.manager.SceneManager;
import com.evdanex.birdairdefense.util.Util;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;

public class SplashScene extends BaseScene
{
	private Sprite bgSpr;

	@Override
	public void createScene()
	{
		bgSpr = new Sprite(0, 0, resourcesManager.splashBgRegion, vbom);

		attachChild(bgSpr);

		registerUpdateHandler(new TimerHandler(2f, new ITimerCallback()
		{
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				// Disposing first means the splash resources are released before createGameScene
				// builds the next scene.
				disposeScene();
				unregisterUpdateHandler(pTimerHandler);
				SceneManager.getInstance().createGameScene();
			}
		}));
	}

	@Override
	public void onBackKeyPressed()
	{
	}

	@Override
	public void onPauseGame()
	{

	}

	@Override
	public void onReloadResources()
	{

	}

	@Override
	public void onResumeGame()
	{

	}

	@Override
	public void onWindowFocusChanged()
	{

	}

	@Override
	public void onDestroyGame()
	{

	}

	@Override
	public SceneManager.SceneType getSceneType()
	{
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene()
	{
		// This cleanup runs on a later update pass, so it can run after unloadSplashSceneResource
		// below has returned.
		engine.runOnUpdateThread(new Runnable()
		{

			@Override
			public void run()
			{
				for (int i = 0; i < getChildCount(); i++)
				{
					IEntity entity = SplashScene.this.getChildByIndex(i);
					if (entity != null)
					{
						Util.cleanEntity(entity);
					}
				}

				detachChildren();
				clearTouchAreas();
				clearEntityModifiers();
				clearUpdateHandlers();
			}
		});
		resourcesManager.unloadSplashSceneResource();
	}

	@Override
	public void onGameCreated()
	{

	}

}
