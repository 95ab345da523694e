package com.evdanex.birdairdefense.manager;

import com.evdanex.birdairdefense.scene.BaseScene;
import com.evdanex.birdairdefense.scene.GameScene;
import com.evdanex.birdairdefense.scene.SplashScene;

/**
 * Creates the scenes and keeps the current one, as a single shared instance.
 */
public class SceneManager {
    private static final SceneManager INSTANCE = new SceneManager();

    public enum SceneType {
        SCENE_SPLASH, SCENE_GAME
    }

    private BaseScene currentScene;

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the splash resources and makes the splash scene current; the activity sets it on the
     * engine.
     */
    public BaseScene createSplashScene() {
        ResourceManager.getInstance().loadSplashSceneResource();
        currentScene = new SplashScene();
        return currentScene;
    }

    /**
     * Loads the game resources, makes a new game scene current and sets it on the engine.
     */
    public void createGameScene() {
        ResourceManager.getInstance().loadGameSceneResource();
        currentScene = new GameScene();
        ResourceManager.getInstance().engine.setScene(currentScene);
    }

    public BaseScene getCurrentScene() {
        return currentScene;
    }
}
