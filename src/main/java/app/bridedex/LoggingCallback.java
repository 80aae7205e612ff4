/*
 * Ad listener whose only override logs, under the AdRepository class name, when an ad fails to
 * load; the error itself is not read.
 */
package app.bridedex;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import logging.LogUtils;

public final class LoggingCallback extends AdListener {
    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        LogUtils.log(AdRepository.class.getSimpleName());
    }
}
