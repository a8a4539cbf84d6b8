// Stand-in for Google+'s +1 button: a frame holding the button view that
// com.google.android.gms.a.a.c gives for its size, annotation, URL and request code. With no
// remote service here, that is always the local fallback view b.
package com.google.android.gms.a;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class a_2 extends FrameLayout {
    private int size;
    private int annotation;
    private String url;
    private int requestCode;
    private View button;

    public a_2(Context context) {
        super(context);
        updateButton();
    }

    public void setSize(int size) {
        this.size = size;
        updateButton();
    }

    public void setAnnotation(int annotation) {
        this.annotation = annotation;
        updateButton();
    }

    /** Sets the URL to +1 and the request code of the activity the button starts. */
    public void a(String url, int requestCode) {
        this.url = url;
        this.requestCode = requestCode;
        updateButton();
    }

    /** Clicks the button. */
    public void a() {
        button.performClick();
    }

    private void updateButton() {
        removeAllViews();
        button = com.google.android.gms.a.a.c.a(getContext(), size, annotation, url, requestCode);
        addView(button);
    }
}
