package R;

import app.state.MutableState;

import androidx.lifecycle.E_2;

/**
 * Observer that passes each received value, as is, to the state's setValue.
 */
public final class ValueForwarder implements E_2 {
    public final MutableState state;

    public ValueForwarder(MutableState mutableState) {
        this.state = mutableState;
    }

    @Override // androidx.lifecycle.E_2
    public final void b(Object obj) {
        this.state.setValue(obj);
    }
}
