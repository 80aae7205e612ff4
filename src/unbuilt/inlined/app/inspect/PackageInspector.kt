// PackageInspector: a Glide ModelLoaderFactory (loader.InspectorFactory, whose build is createLoader) is merged into this class; nothing registers it, so the build leaves this member out.
    /**
     * The request is not read. Every loader is built from the same context.
     */
    override fun createLoader(request: InspectRequest): PackageLoader = PackageSource(x)
