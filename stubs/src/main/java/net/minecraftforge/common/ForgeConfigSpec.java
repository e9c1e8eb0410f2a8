// Stand-in for Forge 47's ForgeConfigSpec (Forge is not rebuilt here): the value tree (path, default, range, comment), a TOML
// file read, corrected (a number out of range to its nearest limit, else the default) and written back, and live reads.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private volatile CommentedConfig config;

    ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    public boolean isLoaded() {
        return config != null;
    }

    public void load(Path file) {
        CommentedConfig read = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.READ_NOTHING);
        CommentedConfig fixed = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> v : values) {
            Object raw = read.get(v.path);
            fixed.set(v.path, v.correct(raw));
            String range = v.min == null ? null : "Range: " + v.min + " ~ " + v.max;
            fixed.setComment(v.path, v.comment == null ? range : range == null ? v.comment : v.comment + "\n" + range);
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        TomlFormat.instance().createWriter().write(fixed, file, WritingMode.REPLACE);
        config = fixed;
    }

    public void unload() {
        config = null;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        /**
         * A pending comment is not attached to the section here but carries over to the next
         * defined value, whereas Forge's push gives it to the section.
         */
        public Builder push(String name) {
            path.add(name);
            return this;
        }

        /**
         * Popping an empty path throws IndexOutOfBoundsException here, while Forge checks the
         * count first and throws IllegalArgumentException.
         */
        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(), name, def, null, null);
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(), name, def, min, max);
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(), name, def, min, max);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }

        private <T, V extends ConfigValue<T>> V add(V value, String name, T def, T min, T max) {
            value.path = new ArrayList<>(path);
            value.path.add(name);
            value.def = def;
            value.min = min;
            value.max = max;
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        List<String> path;
        T def;
        T min;
        T max;
        String comment;
        ForgeConfigSpec spec;

        public T get() {
            CommentedConfig loaded = spec.config;
            if (loaded == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return convert(loaded.get(path));
        }

        public T getDefault() {
            return def;
        }

        // A value of the wrong type, or missing, takes the default.
        Object correct(Object raw) {
            return def.getClass().isInstance(raw) ? raw : def;
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
        Object correct(Object raw) {
            return raw instanceof Integer i ? Math.max(min, Math.min(max, i)) : def;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        Object correct(Object raw) {
            return raw instanceof Number n ? Math.max(min, Math.min(max, n.doubleValue())) : def;
        }

        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }
}
