// Stand-in for Minecraft's chat Component: literal text, or a key looked up in the lang table when shown.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public final class Component {
    /** The loaded lang file, key to text; the host fills it. */
    public static final Map<String, String> LANG = new HashMap<>();
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    /** A key with no entry shows as the key, as in the game. */
    public String getString() {
        if (args == null) return text;
        String format = LANG.get(text);
        return format == null ? text : String.format(format, args);
    }
}
