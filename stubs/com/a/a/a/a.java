// Stand-in for a compatibility cursor wrapper: hands every call on to the wrapped cursor unchanged.
package com.a.a.a;

import android.database.Cursor;
import android.database.CursorWrapper;

public class a extends CursorWrapper {
    public a(Cursor cursor) {
        super(cursor);
    }
}
