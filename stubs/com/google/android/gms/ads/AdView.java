// Stand-in for the ad service's SDK, which is not served: a banner that, once loaded, shows a
// plain gray box in place of an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.GRAY);
    }

    public void destroy() {
        setBackground(null);
    }
}
