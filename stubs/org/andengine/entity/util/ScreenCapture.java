package org.andengine.entity.util;

import android.graphics.Bitmap;

import org.andengine.entity.Entity;

import java.io.FileOutputStream;

/**
 * Stand-in for AndEngine's ScreenCapture. There is no renderer to read back, so a capture writes a
 * plain image of the asked size to the path.
 */
public class ScreenCapture extends Entity {
    public void capture(final int pCaptureWidth, final int pCaptureHeight, final String pFilePath,
            final IScreenCaptureCallback pScreenCaptureCallback) {
        try (FileOutputStream out = new FileOutputStream(pFilePath)) {
            final Bitmap bitmap = Bitmap.createBitmap(pCaptureWidth, pCaptureHeight, Bitmap.Config.ARGB_8888);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            bitmap.recycle();
        } catch (final Exception e) {
            pScreenCaptureCallback.onScreenCaptureFailed(pFilePath, e);
            return;
        }
        pScreenCaptureCallback.onScreenCaptured(pFilePath);
    }

    public interface IScreenCaptureCallback {
        public void onScreenCaptured(final String pFilePath);

        public void onScreenCaptureFailed(final String pFilePath, final Exception pException);
    }
}
