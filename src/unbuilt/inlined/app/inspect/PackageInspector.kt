// PackageInspector: R8 merged a Glide ModelLoaderFactory (loader.InspectorFactory, whose build is createLoader) into this class; nothing registers it, so the build leaves this member out.
    /**
     * The request is not read. Every loader is built from the same context.
     */
    override fun createLoader(request: InspectRequest): PackageLoader = PackageSource(x)
