// InstalledPackageItemBinding.executeBindings: inlined ObservableField.get(); the build calls textState.get() instead.
                    detail = (String) textState.y;
// InstalledPackageItemBinding.executeBindings: inlined ObservableBoolean.get(); the build calls selectionState.get() instead.
                    selected = selectionState.y;
