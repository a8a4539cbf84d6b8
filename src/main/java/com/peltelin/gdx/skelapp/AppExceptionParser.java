/*
 * Builds a one-line description of a throwable: its simple class name, then the top stack frame
 * and the thread hash when each is given.
 */
package com.peltelin.gdx.skelapp;

import android.content.Context;

public class AppExceptionParser extends com.google.android.gms.analytics.f {
    public AppExceptionParser(Context ctx) {
        super(ctx, null);
    }

    @Override
    protected String a(Throwable t, StackTraceElement topOfStack, String threadNameHash) {
        StringBuilder b = new StringBuilder(100);
        b.append(t.getClass().getSimpleName());

        if (topOfStack != null) {
            // For example " (@com.x.Page:save:42)"; the line number is negative when the frame has
            // none.
            b.append(String.format(" (@%s:%s:%s)", topOfStack.getClassName(), topOfStack.getMethodName(), topOfStack.getLineNumber()));
        }

        if (threadNameHash != null) {
            b.append(String.format(" {%s}", threadNameHash));
        }

        return b.toString();
    }
}
