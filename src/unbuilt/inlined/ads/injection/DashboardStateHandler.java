// DashboardStateHandler.emit (loading state, progress): inlined MutableStateFlow.setValue(Object); the build calls getViewModel().loading.setValue(Boolean.TRUE) instead.
                        this.fragment.getViewModel().loading.updateState(null, Boolean.TRUE);
// DashboardStateHandler.emit (loading state, done): inlined MutableStateFlow.setValue(Object) on loaded and emptyState; the build calls getViewModel().loaded.setValue(Boolean.TRUE) and getViewModel().emptyState.setValue(Boolean.TRUE) instead.
                        this.fragment.getViewModel().loaded.updateState(null, Boolean.TRUE);
                        this.fragment.getViewModel().emptyState.updateState(null, Boolean.TRUE);
// DashboardStateHandler.emit (loading state, done): inlined MutableStateFlow.setValue(Object); the build calls getViewModel().loading.setValue(Boolean.FALSE) instead.
                        this.fragment.getViewModel().loading.updateState(null, Boolean.FALSE);
// DashboardStateHandler.emit (loading state, other): inlined MutableStateFlow.setValue(Object); the build calls getViewModel().loading.setValue(Boolean.FALSE) instead.
                        this.fragment.getViewModel().loading.updateState(null, Boolean.FALSE);
