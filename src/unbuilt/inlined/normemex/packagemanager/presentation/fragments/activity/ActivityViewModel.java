// ActivityViewModel.<init>: inlined kotlinx-coroutines' MutableStateFlow.asStateFlow() (a read-only wrapper around the mutable flow); the build calls FlowKt.asStateFlow(create) instead.
        this.loadingStateFlow = new ReadOnlyStateFlow(create);
