package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;
import org.andengine.util.color.Color;

/**
 * Stand-in for AndEngine's Font: a typeface at a size; text is measured with it, not drawn, so
 * there is nothing to load.
 */
public class Font {
    private final Typeface mTypeface;
    private final float mSize;

    public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface,
            final float pSize, final boolean pAntiAlias, final Color pColor) {
        mTypeface = pTypeface;
        mSize = pSize;
    }

    public float getLineHeight() {
        return mSize;
    }

    public float measureText(final CharSequence pText) {
        final Paint paint = new Paint();
        paint.setTypeface(mTypeface);
        paint.setTextSize(mSize);
        return paint.measureText(pText, 0, pText.length());
    }

    public void load() {
    }

    public void unload() {
    }
}
