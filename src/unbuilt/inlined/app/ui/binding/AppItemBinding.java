// AppItemBinding.executeBindings: inlined ObservableBoolean.get(); the build calls isAppField.get() instead.
                isApp = isAppField.value;
