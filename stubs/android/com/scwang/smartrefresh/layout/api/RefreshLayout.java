// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served by any registry): the refresh layout as its
// listener sees it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    boolean autoRefresh();

    RefreshLayout finishRefresh();
}
