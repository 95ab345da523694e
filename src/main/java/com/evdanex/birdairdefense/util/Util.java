/*
 * Static helpers shared by the scenes: placing the grass ground, stripping and disposing entities,
 * turning a point into a clockwise angle, opening store pages, sharing a link or a captured
 * screenshot through other apps, and drawing a number with digit sprites. Screenshot sharing has
 * two steps: TakeScreenShot writes a PNG to external storage, and once the capture callback fires
 * it calls share with that path. The last grass sprite and the last capture entity are kept in
 * static fields, so each new call replaces the previous one.
 */
package com.evdanex.birdairdefense.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;

import com.evdanex.birdairdefense.entity.GrassGround;
import com.evdanex.birdairdefense.manager.ResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public class Util
{
	static ResourceManager resourcesManager = ResourceManager.getInstance();

	private static GrassGround grassSpr = null;

	public static void createGrassGround(float pX, VertexBufferObjectManager vbom, Scene mScene, Engine mEngine)
	{
		// The top edge is set to grass_ground_py minus the texture height, so the bottom edge of
		// the grass sits on that line.
		grassSpr = new GrassGround(pX, Constant.grass_ground_py - resourcesManager.grassRegion.getHeight(),
				resourcesManager.grassRegion, vbom, Constant.FIXTURE_GRASS, mScene, mEngine);
		grassSpr.addBody();
		mScene.attachChild(grassSpr);
		// The z index takes effect only after sortChildren, so both calls are needed for the grass
		// to draw at its layer.
		grassSpr.setZIndex(25);
		mScene.sortChildren();
		grassSpr.move(0.5f);
	}

	public static void cleanEntity(IEntity entity)
	{
		// Children are detached before the entity itself; the isDisposed check lets this method
		// run on an already disposed entity without disposing it twice.
		entity.detachChildren();
		entity.clearEntityModifiers();
		entity.clearUpdateHandlers();
		entity.detachSelf();
		if (!entity.isDisposed())
			entity.dispose();
	}

	private static ScreenCapture screenCapture;

	public static double getAngle(float xCenter, float yCenter, float pX, float pY)
	{
		// The arguments are (dx, yCenter - pY), so the angle is measured from the direction of
		// smaller y and turns clockwise toward larger x. A point to the right of the centre gives
		// atan2(1, 0) = π/2, so angleLine = 3π/2 and the result is 90. A point with smaller y
		// gives 0, one with larger y gives 180, and one to the left gives 270, so results fall in
		// [0, 360).
		double angle = (Math.atan2(pX - xCenter, yCenter - pY));
		double angleLine = (angle < 0) ? Math.abs(angle) : 2 * Math.PI - angle;
		return 360 - Math.toDegrees(angleLine);
	}

	public static void rate(Activity activity)
	{
		String strURL = "market://details?id=" + activity.getPackageName();
		Uri uri = Uri.parse(strURL);
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try
		{
			// If no app handles the market scheme, the exception is swallowed and nothing opens.
			activity.startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e)
		{
		}
	}

	public static void fbShare(Activity activity)
	{
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Acme Games");
		shareIntent.putExtra(
				Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id="
						+ activity.getPackageName());
		List<ResolveInfo> matches = activity.getPackageManager()
				.queryIntentActivities(shareIntent, 0);
		// Only the first resolved activity whose package starts with the hard-coded prefix is
		// launched; if nothing matches, the method does nothing.
		for (ResolveInfo info : matches)
		{
			if (info.activityInfo.packageName.toLowerCase().startsWith(
					"com.facebook.katana"))
			{
				ActivityInfo activityInfo = info.activityInfo;
				ComponentName name = new ComponentName(
						activityInfo.applicationInfo.packageName,
						activityInfo.name);

				shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				shareIntent
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				shareIntent.setComponent(name);

				activity.startActivity(shareIntent);

				break;
			}
		}
	}

	public static void share(String nameApp, final String imagePath,
			Activity activity)
	{
		try
		{
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			List<ResolveInfo> resInfo = activity.getPackageManager()
					.queryIntentActivities(share, 0);
			if (!resInfo.isEmpty())
			{
				for (ResolveInfo info : resInfo)
				{
					Intent targetedShare = new Intent(
							Intent.ACTION_SEND);
					targetedShare.setType("image/*");

					// Names are lower-cased before the comparison, so nameApp matches only when it
					// is given in lower case.
					if (info.activityInfo.packageName.toLowerCase().contains(
							nameApp)
							|| info.activityInfo.name.toLowerCase().contains(
									nameApp)
							|| info.activityInfo.packageName.toLowerCase()
									.startsWith(nameApp))
					{
						targetedShare.putExtra(Intent.EXTRA_SUBJECT,
								"Acme Games : Air defense");
						targetedShare
								.putExtra(
										Intent.EXTRA_TEXT,
										"https://play.google.com/store/apps/details?id="
												+ activity.getPackageName());
						targetedShare.putExtra(Intent.EXTRA_STREAM,
								Uri.fromFile(new File(imagePath)));

						targetedShare
								.setPackage(info.activityInfo.packageName);
						targetedShareIntents.add(targetedShare);
					}
				}
				// The first matching intent becomes the chooser's main target and the rest are
				// offered as extra entries; with no matches, remove(0) throws and the catch below
				// only logs it.
				Intent chooserIntent = Intent.createChooser(
						targetedShareIntents.remove(0), "Select app to share");
				chooserIntent
						.putExtra(
								Intent.EXTRA_INITIAL_INTENTS,
								targetedShareIntents.toArray(new Parcelable[] {}));
				activity.startActivity(chooserIntent);
			}
		} catch (Exception e)
		{
			System.out.println("Fail to share");
			e.printStackTrace();
		}
	}

	public static void gotoMarket(Activity activity)
	{
		Uri uri = null;

		int idx = MathUtils.random(0, 1);
		if (idx == 1)
		{
			uri = Uri.parse("market://search?q=pub:Acme Games");
		} else
		{
			uri = Uri.parse("market://search?q=pub:Acme Games");
		}

		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

		try
		{
			activity.startActivity(goToMarket);
		} catch (ActivityNotFoundException e)
		{
			// This is the web fallback for when no app handles the market URI; the call sits
			// outside the try, so a failure here propagates to the caller.
			activity.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/search?q=pub:Acme Games")));
		}
	}

	public static void TakeScreenShot(final Scene mScene, final Activity activity)
	{

		Log.d("SVMC", "TakeScreenShot");
		// The capture size comes from Constant.metrics, which must be set before this method is
		// called.
		final int SCREEN_W = Constant.metrics.widthPixels;
		final int SCREEN_H = Constant.metrics.heightPixels;
		// The capture entity is attached to the scene so it can read the frame when the scene
		// draws, replacing the previous call's; the fixed path is overwritten on each call.
		if (screenCapture != null)
		{
			screenCapture.detachSelf();
		}
		screenCapture = new ScreenCapture();
		mScene.attachChild(screenCapture);
		File folder = new File(
				Environment.getExternalStorageDirectory() + "/JDOE");
		if (!folder.exists())
		{
			folder.mkdir();
		}
		File filePath = new File(Environment.getExternalStorageDirectory()
				+ "/JDOE/bird_air_defense_captured.png");
		final String path = filePath.toString();
		screenCapture.capture(SCREEN_W, SCREEN_H, path,
				new ScreenCapture.IScreenCaptureCallback()
				{

					@Override
					public void onScreenCaptured(String pFilePath)
					{

						// The callback is posted to the UI thread before share starts the chooser
						// activity.
						activity.runOnUiThread(new Runnable()
						{

							@Override
							public void run()
							{

								Log.d("SVMC", "takescreen successfuly");
								Util.share("com.facebook.katana", path, activity);
							}
						});
					}

					@Override
					public void onScreenCaptureFailed(String pFilePath,
							final Exception pException)
					{

						activity.runOnUiThread(new Runnable()
						{

							@Override
							public void run()
							{

								Log.d("SVMC",
										"Fail to Captured "
												+ pException.getMessage());
							}
						});
					}
				});
	}

	public static void processImageText(int score, AnimatedSprite[] sprArr)
	{
		String digits = String.valueOf(score);
		// Digits are written right-aligned into a four-sprite array: for n digits, slots 4 - n to
		// 3 receive them at x = 35 + (slot - (4 - n)) * width. For 57, slot 3 gets 7 at x = 35 +
		// width and slot 2 gets 5 at x = 35. A single digit only sets the last tile, without
		// changing its visibility or position. Five or more digits fall to the default case and
		// change nothing.
		switch (digits.length())
		{
			case 1:
				sprArr[sprArr.length - 1].setCurrentTileIndex(Integer.parseInt(String.valueOf(digits.charAt(0))));
				break;
			case 2:
				for (int i = sprArr.length - 1; i >= 2; i--)
				{
					sprArr[i].setCurrentTileIndex(Integer.parseInt(String.valueOf(digits.charAt(i - 2))));
					sprArr[i].setVisible(true);
					sprArr[i].setX((i - 2) * sprArr[i].getWidth() + 35);
				}
				break;
			case 3:
				for (int i = sprArr.length - 1; i >= 1; i--)
				{
					sprArr[i].setCurrentTileIndex(Integer.parseInt(String.valueOf(digits.charAt(i - 1))));
					sprArr[i].setVisible(true);
					sprArr[i].setX((i - 1) * sprArr[i].getWidth() + 35);
				}
				break;
			case 4:
				for (int i = sprArr.length - 1; i >= 0; i--)
				{
					sprArr[i].setCurrentTileIndex(Integer.parseInt(String.valueOf(digits.charAt(i))));
					sprArr[i].setVisible(true);
					sprArr[i].setX((i) * sprArr[i].getWidth() + 35);
				}
				break;

			default:
				break;
		}

	}

}
