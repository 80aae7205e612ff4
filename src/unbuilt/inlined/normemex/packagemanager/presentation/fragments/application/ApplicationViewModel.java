// ApplicationViewModel.<init>: inlined FlowKt.asStateFlow(MutableStateFlow); the build calls FlowKt.asStateFlow(loadingStateSource) instead.
        loadingState = new ReadOnlyStateFlow(loadingStateSource);
// ApplicationViewModel.<init>: inlined FlowKt.asSharedFlow(MutableSharedFlow); the build calls FlowKt.asSharedFlow(primarySource) instead.
        primaryEvents = new BufferedFlow(primarySource);
// ApplicationViewModel.<init>: inlined FlowKt.asSharedFlow(MutableSharedFlow); the build calls FlowKt.asSharedFlow(secondarySource) instead.
        secondaryEvents = new BufferedFlow(secondarySource);
// ApplicationViewModel.<init>: inlined FlowKt.asSharedFlow(MutableSharedFlow); the build calls FlowKt.asSharedFlow(tertiarySource) instead.
        tertiaryEvents = new BufferedFlow(tertiarySource);
