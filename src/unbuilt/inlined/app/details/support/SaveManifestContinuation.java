// SaveManifestContinuation.invokeSuspend: inlined ActivityResult.getData(); the build calls activityResult.getData() instead.
        if (back != null && (intent = back.y) != null) {
