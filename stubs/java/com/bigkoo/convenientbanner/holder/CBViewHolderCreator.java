package com.bigkoo.convenientbanner.holder;

/**
 * Replacement for ConvenientBanner's holder factory: one new Holder per page.
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
