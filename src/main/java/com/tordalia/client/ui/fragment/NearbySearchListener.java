/*
 * When the search gains focus and the nearby fragment already has a location, shows a processing
 * toast, resets paging to the first page and requests nearby results again.
 */
package com.tordalia.client.ui.fragment;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.client.ui.listener.SearchListener;

class NearbySearchListener implements SearchListener {
    final MainNearByFragment fragment;

    NearbySearchListener(MainNearByFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchChanged(boolean focused) {
        if (fragment.currentLocation!=null&&focused) {
            fragment.toast(R.string.chat_search_processing);
            fragment.pageIndex = 0;
            fragment.requestNearby();
        }
    }

}
