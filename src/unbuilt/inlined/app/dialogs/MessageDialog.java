// MessageDialog.onCreate: inlined BottomSheetDialog.getBehavior() and BottomSheetBehavior.setState(3); the build calls getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED) instead.
        if (C == null) {
            i();
        }
        C.I(3);
