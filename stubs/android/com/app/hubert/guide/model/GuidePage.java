// Stand-in for NewbieGuide's GuidePage (not served by any registry): one guide page: the views it points at and
// the layout shown over the screen.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private final List<View> highLights = new ArrayList<>();
    private int layoutRes;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        highLights.add(view);
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public List<View> getHighLights() {
        return highLights;
    }

    public int getLayoutRes() {
        return layoutRes;
    }
}
