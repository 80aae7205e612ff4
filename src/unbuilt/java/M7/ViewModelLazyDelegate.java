package M7;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.j_2;
import app.core.Lazy;
import app.extras.EmptyExtras;
import app.functional.Function0;
import app.util.Lambda;

/**
 * Which producer this is depends on kind. Kind 8 returns owner as is. Every other kind casts owner
 * to Lazy, so a non-Lazy owner throws ClassCastException.
 */
public final class ViewModelLazyDelegate extends Lambda implements Function0 {

    public final int kind;
    public final Object owner;

    public ViewModelLazyDelegate(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kinds 0, 2, 4, 6 and the odd kinds 9 to 15 return i() of the lazy value. Kinds 1, 3, 5, 7,
     * the even kinds 10 to 14, and any other kind take the extras path.
     */
    @Override
    public final Object invoke() {
        Object value;
        switch (kind) {
            case 0:
                value = ((Lazy) owner).getValue();
                return ((f0_2) value).i();
            case 1:
                value = ((Lazy) owner).getValue();
                // When the lazy value is not a j_2, this falls back to EmptyExtras rather than
                // failing.
                j_2 ownerHolder = value instanceof j_2 ? (j_2) value : null;
                return ownerHolder != null ? ownerHolder.g() : EmptyExtras.INSTANCE;
            case 2:
                value = ((Lazy) owner).getValue();
                return ((f0_2) value).i();
            case 3:
                value = ((Lazy) owner).getValue();
                j_2 ownerHolder2 = value instanceof j_2 ? (j_2) value : null;
                return ownerHolder2 != null ? ownerHolder2.g() : EmptyExtras.INSTANCE;
            case 4:
                value = ((Lazy) owner).getValue();
                return ((f0_2) value).i();
            case 5:
                value = ((Lazy) owner).getValue();
                j_2 ownerHolder3 = value instanceof j_2 ? (j_2) value : null;
                return ownerHolder3 != null ? ownerHolder3.g() : EmptyExtras.INSTANCE;
            case 6:
                value = ((Lazy) owner).getValue();
                return ((f0_2) value).i();
            case 7:
                value = ((Lazy) owner).getValue();
                j_2 ownerHolder4 = value instanceof j_2 ? (j_2) value : null;
                return ownerHolder4 != null ? ownerHolder4.g() : EmptyExtras.INSTANCE;
            case 8:
                return owner;
            case 9:
                value = ((Lazy) owner).getValue();
                return ((f0_2) value).i();
            case 10:
                value = ((Lazy) owner).getValue();
                j_2 ownerHolder5 = value instanceof j_2 ? (j_2) value : null;
                return ownerHolder5 != null ? ownerHolder5.g() : EmptyExtras.INSTANCE;
            case 11:
                value = ((Lazy) owner).getValue();
                return ((f0_2) value).i();
            case 12:
                value = ((Lazy) owner).getValue();
                j_2 ownerHolder6 = value instanceof j_2 ? (j_2) value : null;
                return ownerHolder6 != null ? ownerHolder6.g() : EmptyExtras.INSTANCE;
            case 13:
                value = ((Lazy) owner).getValue();
                return ((f0_2) value).i();
            case 14:
                value = ((Lazy) owner).getValue();
                j_2 ownerHolder7 = value instanceof j_2 ? (j_2) value : null;
                return ownerHolder7 != null ? ownerHolder7.g() : EmptyExtras.INSTANCE;
            case 15:
                value = ((Lazy) owner).getValue();
                return ((f0_2) value).i();
            default:
                value = ((Lazy) owner).getValue();
                j_2 ownerHolder8 = value instanceof j_2 ? (j_2) value : null;
                return ownerHolder8 != null ? ownerHolder8.g() : EmptyExtras.INSTANCE;
        }
    }
}
