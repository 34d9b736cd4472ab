package com.google.ads.mediation.admob

/**
 * Stand-in for Google Mobile Ads' AdMob adapter class (not in the served play-services-ads jar). It is
 * only used as the key under which network extras are added to an AdRequest.
 */
class AdMobAdapter
