// Stand-in for Google Analytics' exception parser: describes an uncaught exception by its root
// cause and the top stack frame in the app's packages (or the top frame when none is).
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class f {
    private final List<String> packages = new ArrayList<String>();

    /** packages may be null; the context's package is always included. */
    public f(Context context, Collection<String> packages) {
        this.packages.add(context.getPackageName());
        if (packages != null) {
            this.packages.addAll(packages);
        }
    }

    public String getDescription(String threadName, Throwable t) {
        Throwable cause = t;
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        return a(cause, topOfStack(cause), threadName);
    }

    protected String a(Throwable t, StackTraceElement topOfStack, String threadName) {
        StringBuilder b = new StringBuilder(t.getClass().getSimpleName());
        if (topOfStack != null) {
            b.append(" (@").append(topOfStack.getClassName()).append(':')
                    .append(topOfStack.getMethodName()).append(':').append(topOfStack.getLineNumber()).append(')');
        }
        if (threadName != null) {
            b.append(" {").append(threadName).append('}');
        }
        return b.toString();
    }

    private StackTraceElement topOfStack(Throwable t) {
        StackTraceElement[] stack = t.getStackTrace();
        for (StackTraceElement element : stack) {
            for (String p : packages) {
                if (element.getClassName().startsWith(p + ".")) {
                    return element;
                }
            }
        }
        return stack.length > 0 ? stack[0] : null;
    }
}
