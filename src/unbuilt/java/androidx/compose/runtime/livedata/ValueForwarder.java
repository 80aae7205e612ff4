/*
 * Bridges a LiveData Observer to a MutableState: each value passed to onChanged is written as is
 * into the held state.
 */
package androidx.compose.runtime.livedata;

import app.state.MutableState;

import androidx.lifecycle.Observer;

public final class ValueForwarder implements Observer {
    public final MutableState state;

    public ValueForwarder(MutableState mutableState) {
        this.state = mutableState;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        this.state.setValue(obj);
    }
}
