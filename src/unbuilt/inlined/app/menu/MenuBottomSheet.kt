// MenuBottomSheet.onCreate: inlined SimpleItemAnimator.setSupportsChangeAnimations(false); the build calls (item as SimpleItemAnimator).supportsChangeAnimations = false instead.
            (item as h_2).g = false
// MenuBottomSheet.onCreate: inlined BottomSheetDialog.getBehavior() and BottomSheetBehavior.setState(3); the build calls behavior.state = BottomSheetBehavior.STATE_EXPANDED instead.
        // C is filled in by i() when still null, so the following call has a target.
        if (C == null) {
            i()
        }
        /**
         * The same C.I(3) call appears in SortBottomSheet and MessageDialog; change all three
         * together.
         */
        C.I(3)
