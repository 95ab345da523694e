/*
 * Only keeps the request: nothing is fetched, and unlike AdMob it doesn't check that the size and
 * unit id were set first.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for AdMob's AdView: an empty view of the banner's size; loadAd reaches no ad network.
 */
public class AdView extends View {
    private String mAdUnitId;
    private AdSize mAdSize;
    private AdRequest mAdRequest;

    public AdView(final Context pContext) {
        super(pContext);
    }

    public void setAdUnitId(final String pAdUnitId) {
        mAdUnitId = pAdUnitId;
    }

    public void setAdSize(final AdSize pAdSize) {
        mAdSize = pAdSize;
    }

    public void loadAd(final AdRequest pAdRequest) {
        mAdRequest = pAdRequest;
    }

    @Override
    protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
        final float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(mAdSize.getWidth() * density), Math.round(mAdSize.getHeight() * density));
    }
}
