// Stand-in for Minecraft 1.20.1's MutableComponent (the game is not rebuilt here): literal text or a translation key with
// arguments, resolved through Language; styles kept as a list of ChatFormatting; appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String text;
    private final String key;
    private final Object[] args;
    public final List<ChatFormatting> styles = new ArrayList<>();
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object... args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /**
     * Formats are only appended to a list, in call order and with duplicates, instead of being
     * merged into a style as the game does.
     */
    public MutableComponent m_130940_(ChatFormatting format) {
        styles.add(format);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        styles.addAll(Arrays.asList(formats));
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : translate());
        for (Component sibling : siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    private String translate() {
        String pattern = Language.getInstance().getOrDefault(key);
        Matcher format = FORMAT.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        try {
            while (format.find()) {
                String value = switch (format.group(2)) {
                    case "%" -> "%";
                    case "s" -> arg(format.group(1) != null ? Integer.parseInt(format.group(1)) - 1 : next++);
                    default -> throw new IllegalArgumentException(pattern);
                };
                format.appendReplacement(out, Matcher.quoteReplacement(value));
            }
        } catch (RuntimeException e) {
            return pattern;
        }
        return format.appendTail(out).toString();
    }

    private String arg(int index) {
        return args[index] instanceof Component c ? c.getString() : String.valueOf(args[index]);
    }

    @Override
    public String toString() {
        return getString();
    }
}
