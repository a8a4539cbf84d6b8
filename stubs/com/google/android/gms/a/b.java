// Stand-in for Google+'s local +1 button: a plain "+1" button, used when the remote one is not
// available. Every size looks the same here.
package com.google.android.gms.a;

import android.content.Context;
import android.widget.Button;

public class b extends Button {
    public b(Context context, int size) {
        super(context);
        setText("+1");
    }
}
