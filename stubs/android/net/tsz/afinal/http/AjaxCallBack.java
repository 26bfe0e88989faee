// Stand-in for afinal's AjaxCallBack (not served by any registry): the stages of a request, each a no-op here
// for subclasses to override.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    /** count = total bytes (-1 when unknown), current = bytes so far. */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /** errorNo is the HTTP status for an HTTP error, else 0. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
