package org.andengine.opengl.view;

import android.content.Context;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Stand-in for AndEngine's RenderSurfaceView: a plain view (no GL surface) whose touches go to the
 * engine.
 */
public class RenderSurfaceView extends View {
    public RenderSurfaceView(final Context pContext) {
        super(pContext);
    }

    public void setRenderer(final Engine pEngine, final BaseGameActivity pRendererListener) {
        setOnTouchListener(pEngine);
    }

}
