package org.andengine.ui.activity;

/**
 * Stand-in for AndEngine's SimpleBaseGameActivity: the game gives its resources and scene directly.
 */
public abstract class SimpleBaseGameActivity extends BaseGameActivity {
}
