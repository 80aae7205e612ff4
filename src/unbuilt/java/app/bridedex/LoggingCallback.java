package app.bridedex;

import ads.AdCallback;
import ads.LoadAdError;
import logging.LogUtils;

/**
 * Ignores the error details and only logs the simple name of AdRepository when an ad fails to
 * load.
 */
public final class LoggingCallback extends AdCallback {
    @Override
    public final void onAdLoadFailed(LoadAdError error) {
        LogUtils.log(AdRepository.class.getSimpleName());
    }
}
