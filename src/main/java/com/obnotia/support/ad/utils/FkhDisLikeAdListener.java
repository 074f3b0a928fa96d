package com.obnotia.support.ad.utils;

/**
 * Called after the user marked a banner as disliked and it was hidden.
 */
public interface FkhDisLikeAdListener {

    void disLike();
}
