// NativeAdItem.<init>: inlined NativeAd.Image.getDrawable() (a field read of its one implementation); the build calls nativeAdImages.getDrawable() instead.
            imageHolder.setImage(nativeAdImages.b);
