// ImportPackageContinuation.invokeSuspend: inlined ActivityResult.getData(); the build calls back.getData() instead.
        if (back != null && (intent = back.y) != null) {
