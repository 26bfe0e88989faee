// Stand-in for MZBannerView's MZHolderCreator (not served by any registry): makes one view holder per page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
