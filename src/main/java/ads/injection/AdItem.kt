package ads.injection

/** AdInjectionLoop's name for the ad rows it places. */
typealias AdItem = NativeAdItem
