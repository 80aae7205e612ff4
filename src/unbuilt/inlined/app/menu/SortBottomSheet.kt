// SortBottomSheet.onCreate: inlined SimpleItemAnimator.setSupportsChangeAnimations(false); the build calls (view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false instead.
            (view.itemAnimator as h_2).g = false
// SortBottomSheet.onCreate: inlined BottomSheetDialog.getBehavior() and BottomSheetBehavior.setState(3); the build calls behavior.state = BottomSheetBehavior.STATE_EXPANDED instead.
        if (C == null) {
            i()
        }
        /**
         * C.I(3) needs C to be set; i() runs only while C is still null.
         */
        C.I(3)
