// Stand-in for the platform's hidden com.android.internal.util.Predicate, which ACRA 4.9.2 (served)
// filters log lines with; newer Android builds (android-all 15, the host here) no longer ship it.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
