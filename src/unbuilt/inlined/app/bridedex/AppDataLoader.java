// AppDataLoader.loadAppData: inlined the data store's data flow under kotlinx flow operators (catch and map of APP_DATA, merged classes); the build calls holder.read("APP_DATA", AppData.class) instead.
        // The stored data store must decrypt to a DataStoreRef whose wrapper is a
        // DataStoreWrapper, or these casts throw ClassCastException.
        DataFlow data = ((DataStoreWrapper) ((DataStoreRef) this.holder.decrypt(this.holder.dataStore)).wrapper).getData();
        /**
         * The decrypted store's flow is wrapped once here, and that same CachedFlow instance is
         * what gets handed on below.
         */
        CachedFlow cachedFlow = new CachedFlow(data, new LocalStorageSuspendLambda("APP_DATA", null, 1));
        // cachedFlow is passed twice, once as source and once as second operand; 6 selects the
        // variant.
        return new com.google.android.gms.internal.measurement.c_2(cachedFlow, this.holder, cachedFlow, 6);
