package app.bridedex;

import serialization.Serializer;

import android.content.Context;

/**
 * Holds the Context and Serializer as given; both are final and never replaced.
 */
public final
class ServiceConfig {
    public final Context context;
    public final Serializer settings;

    public
    ServiceConfig(Context context, Serializer serializer) {
        this.context = context;
        this.settings = serializer;
    }
}
