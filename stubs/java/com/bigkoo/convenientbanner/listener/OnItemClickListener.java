package com.bigkoo.convenientbanner.listener;

/**
 * Replacement for ConvenientBanner's page tap listener; position is the index in the page data.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
