// ApkFileItemBinding.executeBindings: inlined ObservableField.get(); the build calls titleField.get() instead.
                    titleText = (String) titleField.value;
// ApkFileItemBinding.executeBindings: inlined ObservableField.get(); the build calls parentField.get() instead.
                    parentValue = (String) parentField.value;
// ApkFileItemBinding.executeBindings: inlined ObservableBoolean.get(); the build calls extraField.get() instead.
                    showExtra = extraField.value;
