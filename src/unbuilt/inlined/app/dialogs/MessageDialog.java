// MessageDialog.onCreate: inlined BottomSheetDialog.getBehavior() and BottomSheetBehavior.setState(3); the build calls getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED) instead.
        if (C == null) {
            // C.I(3) below needs C to be set, so i() runs first while C is still null.
            i();
        }
        C.I(3);
// MessageDialog.onCreate: inlined ViewDataBinding.getRoot(); the build calls getBinding().getRoot() instead.
        setContentView(getBinding().B);
