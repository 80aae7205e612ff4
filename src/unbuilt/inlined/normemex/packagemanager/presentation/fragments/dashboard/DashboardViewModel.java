// DashboardViewModel.<init>: inlined FlowKt.asStateFlow(MutableStateFlow); the build calls FlowKt.asStateFlow(searchQuerySource) instead.
        searchQuery = new ReadOnlyStateFlow(searchQuerySource);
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
// DashboardViewModel.updateSearchQuery: inlined MutableStateFlow.setValue(Object); the build calls _searchQueryState.setValue(value) instead.
        _searchQueryState.updateState(null, value);
