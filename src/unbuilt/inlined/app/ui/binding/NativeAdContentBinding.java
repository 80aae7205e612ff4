// NativeAdContentBinding.executeBindings: inlined ObservableField.get(); the build calls imageHolder.get() instead.
            drawable = imageHolder != null ? (Drawable) imageHolder.y : null;
