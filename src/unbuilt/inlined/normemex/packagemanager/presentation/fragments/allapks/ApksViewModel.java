// ApksViewModel.<init>: inlined FlowKt.asStateFlow(MutableStateFlow); the build calls FlowKt.asStateFlow(packageFiles) instead.
        this.packageFilesState = new ReadOnlyStateFlow(packageFiles);
// ApksViewModel.<init>: inlined FlowKt.asStateFlow(MutableStateFlow); the build calls FlowKt.asStateFlow(selectAll) instead.
        this.selectAllState = new ReadOnlyStateFlow(selectAll);
// ApksViewModel.<init>: inlined FlowKt.asStateFlow(MutableStateFlow); the build calls FlowKt.asStateFlow(selectionModeFlow) instead.
        this.selectionModeState = new ReadOnlyStateFlow(selectionMode);
// ApksViewModel.<init>: inlined FlowKt.asStateFlow(MutableStateFlow); the build calls FlowKt.asStateFlow(loadingFlag) instead.
        this.loadingFlagState = new ReadOnlyStateFlow(loadingFlag);
// ApksViewModel.<init>: inlined FlowKt.asStateFlow(MutableStateFlow); the build calls FlowKt.asStateFlow(loadingState) instead.
        this.loadingStateFlow = new ReadOnlyStateFlow(loadingState);
// ApksViewModel.setSelectAll: inlined MutableStateFlow.setValue(Object); the build calls this.selectAll.setValue(value) instead.
        this.selectAll.updateState(null, value);
// ApksViewModel.setSearchQuery: inlined MutableStateFlow.setValue(Object); the build calls this.packageFiles.setValue(value) instead.
        this.packageFiles.updateState(null, value);
