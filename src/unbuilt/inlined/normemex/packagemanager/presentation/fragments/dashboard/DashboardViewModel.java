// DashboardViewModel.<init>: inlined FlowKt.asStateFlow(MutableStateFlow); the build calls FlowKt.asStateFlow(subtitleSource) instead.
        searchQuery = new ReadOnlyStateFlow(subtitleSource);
// DashboardViewModel.<init>: inlined FlowKt.asStateFlow(MutableStateFlow); the build calls FlowKt.asStateFlow(loading) instead.
        primaryFlag = new ReadOnlyStateFlow(primaryFlagSource);
// DashboardViewModel.<init>: inlined FlowKt.asStateFlow(MutableStateFlow); the build calls FlowKt.asStateFlow(loaded) instead.
        secondaryFlag = new ReadOnlyStateFlow(secondaryFlagSource);
// DashboardViewModel.<init>: inlined FlowKt.asStateFlow(MutableStateFlow); the build calls FlowKt.asStateFlow(emptyState) instead.
        tertiaryFlag = new ReadOnlyStateFlow(tertiaryFlagSource);
// DashboardViewModel.<init>: inlined FlowKt.asSharedFlow(MutableSharedFlow); the build calls FlowKt.asSharedFlow(primarySource) instead.
        primaryEvents = new BufferedFlow(primarySource);
// DashboardViewModel.<init>: inlined FlowKt.asSharedFlow(MutableSharedFlow); the build calls FlowKt.asSharedFlow(secondarySource) instead.
        secondaryEvents = new BufferedFlow(secondarySource);
// DashboardViewModel.updateSubtitle: inlined MutableStateFlow.setValue(Object); the build calls subtitleState.setValue(value) instead.
        subtitleState.updateState(null, value);
