// DashboardClickListener.onClick (default mode, the search icon): inlined MutableStateFlow.setValue(Object); the build calls getViewModel().emptyState.setValue(Boolean.FALSE) instead.
                this.fragment.getViewModel().emptyState.updateState(null, Boolean.FALSE);
