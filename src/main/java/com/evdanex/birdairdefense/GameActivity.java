/*
 * Runs the game inside an AndEngine activity. It builds an engine capped at 60 frames per second,
 * with a fixed-landscape camera of Constant.SW by Constant.SH. The render surface and a
 * bottom-centred AdMob banner go into one FrameLayout. Resource loading goes to ResourceManager,
 * and the first scene is SceneManager's splash scene. Back-key, game-created, pause and resume
 * events go to whatever scene SceneManager reports as current, after the base class has done its
 * own handling.
 */
package com.evdanex.birdairdefense;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evdanex.birdairdefense.manager.ResourceManager;
import com.evdanex.birdairdefense.manager.SceneManager;
import com.evdanex.birdairdefense.util.Constant;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class GameActivity extends SimpleBaseGameActivity {
	
	private Camera camera;
	
	
	private final String mKey = "ca-app-pub-0000000000000000/0000000000";
	private final String testKey = "ca-app-pub-3940256099942544/6300978111";
	
	
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// The engine runs at most 60 updates per second, however fast the device renders.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}
	
	// add AdMob
		@Override
		protected void onSetContentView() {
			
			// The base call sets up a content view, but setContentView at the end of this method
			// replaces it with the frame layout built here.
			super.onSetContentView();

			final FrameLayout frameLayout = new FrameLayout(this);
			final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			
	        final AdView adView = new AdView(this);
	        adView.setAdUnitId(mKey);
	        adView.setAdSize(AdSize.BANNER);
	        adView.refreshDrawableState();
	        adView.setVisibility(View.VISIBLE);
			
			// Sized to its content and pinned to the bottom centre; it is added to the frame after
			// the surface, so it is drawn on top of the game.
			final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			// The new surface is bound to mEngine and this activity, so the engine draws into the
			// surface that goes into the frame rather than the base one.
			this.mRenderSurfaceView = new RenderSurfaceView(this);
			mRenderSurfaceView.setRenderer(mEngine, this);
			
			// The base surface sizing is copied, and CENTER gravity keeps the surface centred in
			// the full-screen frame.
			final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) createSurfaceViewLayoutParams());
		    surfaceViewLayoutParams.gravity = Gravity.CENTER;
		    

			frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

			// FrameLayout draws children in the order they were added, so the banner overlays the
			// game surface.
			frameLayout.addView(adView, adViewLayoutParams);
			
			this.setContentView(frameLayout, frameLayoutLayoutParams);
			
		}
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		// The camera spans world coordinates 0..SW by 0..SH, and FillResolutionPolicy stretches
		// that to the whole screen whatever its aspect ratio.
		camera = new Camera(0, 0, Constant.SW, Constant.SH);
		EngineOptions mEngineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED,
				new FillResolutionPolicy(), camera);
		
		// Audio, screen-on, multitouch and multisampling must be set here, before the engine is
		// built from these options.
		mEngineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		mEngineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		mEngineOptions.getTouchOptions().setNeedsMultiTouch(true);
		mEngineOptions.getRenderOptions().setMultiSampling(true);
		return mEngineOptions;
	}

	@Override
	protected void onCreateResources() {
		// AndEngine calls this before onCreateScene, so ResourceManager is ready before the splash
		// scene is created.
		ResourceManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
	}

	
	@Override
	protected Scene onCreateScene() {
		return SceneManager.getInstance().createSplashScene();
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if(pKeyCode == KeyEvent.KEYCODE_BACK) {
			// Only the back key is passed on; the method returns false for every key, so no key is
			// reported as consumed here.
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
		}
		return false;
	}
	
	@Override
	public synchronized void onGameCreated() {
		super.onGameCreated();
		// The base class runs first, and the current scene is told afterwards; the same order
		// holds for pause and resume.
		SceneManager.getInstance().getCurrentScene().onGameCreated();
	}

	@Override
	public synchronized void onPauseGame() {
		super.onPauseGame();		
		SceneManager.getInstance().getCurrentScene().onPauseGame();
	}
	
	@Override
	public synchronized void onResumeGame() {
		super.onResumeGame();
		SceneManager.getInstance().getCurrentScene().onResumeGame();
	}
	


}
