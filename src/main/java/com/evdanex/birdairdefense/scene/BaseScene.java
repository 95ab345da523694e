/*
 * Abstract base for the game's AndEngine scenes: it copies the engine, activity, vertex buffer
 * manager and camera from the ResourceManager singleton, creates a HUD, and then calls the
 * subclass's createScene from the constructor. Subclasses supply the lifecycle hooks and the scene
 * type. The helpers here post toasts and dialogs onto the Android UI thread through run and
 * IAction.
 */
package com.evdanex.birdairdefense.scene;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.evdanex.birdairdefense.manager.ResourceManager;
import com.evdanex.birdairdefense.manager.SceneManager;
import com.evdanex.birdairdefense.util.IAction;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
	// Variables
	protected ResourceManager resourcesManager = ResourceManager.getInstance();
	/**
	 * Field initializers run before the constructor body, so these fields are already set by the
	 * time createScene uses them.
	 */
	protected Engine engine = resourcesManager.engine;
	protected Activity activity = resourcesManager.activity;
	protected VertexBufferObjectManager vbom = resourcesManager.vbom;
	protected Camera camera = resourcesManager.camera;

	protected HUD gameHUD;

	// Constructor
	public BaseScene()
	{
		gameHUD = new HUD();
		// This call runs before any subclass field initializers, so a subclass field that has an
		// initializer would overwrite whatever createScene stored in it.
		createScene();
	}

	// Abstract method
	public abstract void createScene();

	public abstract SceneManager.SceneType getSceneType();

	public abstract void disposeScene();

	public abstract void onReloadResources();

	/* Android Core Call*/
	public abstract void onBackKeyPressed();

	public abstract void onPauseGame();

	public abstract void onResumeGame();

	public abstract void onGameCreated();

	public abstract void onWindowFocusChanged();

	public abstract void onDestroyGame();

	public final void run(final IAction action)
	{
		// Toasts and dialogs are Android widgets and must be built on the UI thread, so the action
		// is queued there; a null action is skipped.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (action != null)
					action.perform();
			}
		});
	}

	public void gameToast(final String message, final int delay)
	{
		run(new IAction()
		{
			public void perform()
			{
				// delay is passed through as the Toast duration value.
				Toast.makeText(activity, message, delay).show();
			}
		});

	}

	public void showLog(String message)
	{
		Log.d("SVMC", message);
	}

	public void showDialog(final String title, final String message, final boolean isExit)
	{
		run(new IAction()
		{
			@Override
			public void perform()
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(activity);

				alert.setTitle(title);
				alert.setMessage(message);

				// With isExit the dialog offers No, which only dismisses it, and Yes, which ends
				// the process through System.exit(0); otherwise only Close is shown.
				if (isExit)
				{
					alert.setNegativeButton("No", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{

						}
					});
					alert.setPositiveButton("Yes", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							System.gc();
							System.exit(0);
						}
					});
				} else
				{
					alert.setNegativeButton("Close", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{

						}
					});
				}

				alert.show();
			}
		});

	}
}
