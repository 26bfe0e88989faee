// Stand-in for NewbieGuide's Builder (not served by any registry): shows the guide pages one after another over
// the activity's content, once per label: a dimmed cover with a frame round each pointed-at view and the page's
// layout; a tap moves on, and after the last page the label is recorded as shown.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {

    private static final String PREFS = "NewbieGuide";

    private final Activity activity;
    private String label;
    private final List<GuidePage> pages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public void show() {
        // With no label or no pages this stub just returns and shows nothing, whereas NewbieGuide
        // throws an IllegalArgumentException when no label was set.
        if (label == null || pages.isEmpty()) return;
        final SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getBoolean(label, false)) return;
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) return;
        final Cover cover = new Cover(activity);
        content.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        cover.showPage(0);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cover.index + 1 < pages.size()) {
                    cover.showPage(cover.index + 1);
                } else {
                    content.removeView(cover);
                    sp.edit().putBoolean(label, true).apply();
                }
            }
        });
    }

    private class Cover extends FrameLayout {

        int index;
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] self = new int[2];
        private final int[] other = new int[2];

        Cover(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(Color.WHITE);
            framePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        }

        void showPage(int i) {
            index = i;
            removeAllViews();
            int res = pages.get(i).getLayoutRes();
            if (res != 0) {
                LayoutInflater.from(getContext()).inflate(res, this, true);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.argb(176, 0, 0, 0));
            getLocationInWindow(self);
            for (View v : pages.get(index).getHighLights()) {
                if (v == null || v.getVisibility() != VISIBLE) continue;
                v.getLocationInWindow(other);
                float l = other[0] - self[0];
                float t = other[1] - self[1];
                // This stub only draws a white outline over the dimmed layer, so the pointed-at
                // view stays dimmed, whereas NewbieGuide cuts a clear hole in the dim background
                // over it.
                canvas.drawRect(l, t, l + v.getWidth(), t + v.getHeight(), framePaint);
            }
        }
    }
}
