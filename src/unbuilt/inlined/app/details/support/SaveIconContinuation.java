// SaveIconContinuation.invokeSuspend: inlined ActivityResult.getData(); the build calls activityResult.getData() instead.
        if (activityResult != null && (back = activityResult.y) != null) {
