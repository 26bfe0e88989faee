// Stand-in for JPush's TagAliasCallback (not served by any registry): told how setting an alias went
// (responseCode 0 = success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
