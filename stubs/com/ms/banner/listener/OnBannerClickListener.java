/*
 * Stand-in for the com.ms.banner library's OnBannerClickListener: a tap on a page, with the page
 * list and the page's position in it.
 */
package com.ms.banner.listener;

import java.util.List;

public interface OnBannerClickListener {

    void onBannerClick(List list, int position);
}
