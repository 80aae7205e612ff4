// Stand-in for androidx.databinding's ObservableField (the data-binding runtime is not served here):
// a value holder with only the members the app calls.
package androidx.databinding;

public class ObservableField<T> {
    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
