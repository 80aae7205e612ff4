/*
 * Supplies one of two values lazily from a details fragment, picked by the kind given at
 * construction. Kind 0 yields the fragment's arguments bundle, and every other kind yields the
 * fragment itself.
 */
package app.details.support;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import normemex.packagemanager.presentation.fragments.details.DetailsFragment;

public class ArgumentsProvider extends Lambda implements Function0 {

    public final int kind;
    public final DetailsFragment fragment;

    public ArgumentsProvider(DetailsFragment detailsFragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = detailsFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Arguments are read on each call, not cached. A fragment with no arguments makes
                // the call throw instead of returning null.
                Bundle bundle = this.fragment.getArguments();
                if (bundle != null) {
                    return bundle;
                }
                StringBuilder sb = new StringBuilder("Fragment ");
                sb.append(this.fragment);
                sb.append(" has null arguments");
                throw new IllegalStateException(sb.toString());
            default:
                return this.fragment;
        }
    }
}
