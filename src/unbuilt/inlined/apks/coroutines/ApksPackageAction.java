// ApksPackageAction.invoke, the default kind: Compose foundation's text-layout callback (BasicText's onTextLayout, merged into this group); the build's Compose text runs its own callback, so nothing here calls it.
import layout.LayoutResult;
import state.MutableState;

            default:
                LayoutResult layoutResult = (LayoutResult) obj;
                /**
                 * A null layout result fails here, before the state is touched.
                 */
                BitmaskState.checkNotNullParameter(layoutResult, "newLayoutResult");
                ((MutableState) obj3).setValue(layoutResult);
                /**
                 * The state is updated first, so the callback sees the new layout result.
                 */
                Function1 function1 = (Function1) obj2;
                /**
                 * The callback is optional. Unit is returned either way.
                 */
                if (function1 != null) {
                    function1.invoke(layoutResult);
                    return unit;
                }
                return unit;
