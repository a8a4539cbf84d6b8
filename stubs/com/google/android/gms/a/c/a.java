// Stand-in for Google+'s share intent builder: builds a plain ACTION_SEND intent with the given
// type, text and stream.
package com.google.android.gms.a.c;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class a {
    private final Intent intent = new Intent(Intent.ACTION_SEND);

    /** The activity is not needed to build the intent here. */
    public a(Activity activity) {
    }

    public a a(String mimeType) {
        intent.setType(mimeType);
        return this;
    }

    public a a(CharSequence text) {
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return this;
    }

    public a a(Uri stream) {
        intent.putExtra(Intent.EXTRA_STREAM, stream);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return this;
    }

    public Intent a() {
        return new Intent(intent);
    }
}
