/*
 * Config whose toString returns one fixed text that shows every listed field as null. The class
 * itself declares no fields or state.
 */
package app.mediation.config;

import com.lorradex.za.bm;

@bm(bm = {0, 61, 62, 63, 64, 269, 270})
public class MediationCustomInitConfig {

    @Override
    public String toString() {
        return "MediationCustomInitConfig{mAppId='null', mAppKey='null', mADNName='null', mAdnInitClassName='null', mBannerClassName='null', mInterstitialClassName='null', mRewardClassName='null', mFullVideoClassName='null', mSplashClassName='null', mFeedClassName='null', mDrawClassName='null'}";
    }
}
