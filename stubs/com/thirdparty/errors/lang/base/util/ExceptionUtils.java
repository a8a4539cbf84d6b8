// Stand-in for a third-party ExceptionUtils: hands on to commons-lang3's ExceptionUtils, and
// never gives null for a non-null throwable.
package com.thirdparty.errors.lang.base.util;

public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    /** The innermost cause of throwable; throwable itself when it has no cause. */
    public static Throwable getRootCause(Throwable throwable) {
        Throwable root = org.apache.commons.lang3.exception.ExceptionUtils.getRootCause(throwable);
        return root != null ? root : throwable;
    }
}
