// PackageRepository.<init>: inlined FlowKt.asSharedFlow(MutableSharedFlow) (a read-only wrapper around the mutable flow); the build calls packageEvents.asSharedFlow() instead.
    val packageEventFlow = ReadOnlySharedFlow(packageEvents)
