package callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The long-press action of a row binding: runs its decorateItem(). */
public final class LongClickFunction implements Function0<Unit> {
    public final LongClickTarget binding;

    public LongClickFunction(LongClickTarget binding) {
        this.binding = binding;
    }

    @Override
    public Unit invoke() {
        binding.decorateItem();
        // Kotlin expects the Unit singleton from a Function0<Unit>, so it is returned rather than
        // null.
        return Unit.INSTANCE;
    }
}
