/*
 * Modifier node with an enabled flag; every instance returns the same static DEFAULT as its key.
 */
package ui.scroll;

public final class ScrollNode extends modifier.ModifierNode implements node.KeyedNode {
    public static final ScrollDefaults DEFAULT = new ScrollDefaults();
    public boolean enabled;

    @Override
    public final Object key() {
        return DEFAULT;
    }
}
