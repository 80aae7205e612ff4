// Stand-in for androidx.databinding's ObservableBoolean (the data-binding runtime is not served here):
// a flag holder with only the members the app calls.
package androidx.databinding;

public class ObservableBoolean {
    private boolean value;

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        this.value = value;
    }
}
