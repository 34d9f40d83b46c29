// Stand-in for Forge's ForgeConfigSpec (host stub): a builder of dotted-path values with their
// defaults and ranges. The host loads a spec from its TOML file with night-config: a value that is
// missing, of the wrong type or out of range is replaced by its default and the file is written
// back, so a missing file is written with all the defaults.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<String, String> comments;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<String, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    /** Host side: loads the spec's values from the file. */
    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).preserveInsertionOrder().build()) {
            config.load();
            boolean corrected = false;
            for (ConfigValue<?> value : values) {
                Object raw = config.get(value.path);
                if (raw == null || !value.valid.test(raw)) {
                    config.set(value.path, value.defaultValue);
                    corrected = true;
                }
                value.load(config.get(value.path));
            }
            if (corrected) {
                comments.forEach(config::setComment);
                config.save();
            }
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<String, String> comments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            section.add(name);
            takeComment(String.join(".", section));
            return this;
        }

        public Builder pop() {
            // Popping with no section pushed throws IndexOutOfBoundsException here; Forge's pop
            // throws IllegalArgumentException.
            section.remove(section.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(path(name), defaultValue, defaultValue.getClass()::isInstance, v -> defaultValue));
        }

        /**
         * Forge also adds a Range line to the value's comment in the file; this stub writes only
         * the text given to comment.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max));
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T object = consumer.apply(this);
            return Pair.of(object, new ForgeConfigSpec(values, comments));
        }

        private String path(String name) {
            String path = section.isEmpty() ? name : String.join(".", section) + "." + name;
            takeComment(path);
            return path;
        }

        private void takeComment(String path) {
            if (comment != null) comments.put(path, " " + comment);
            comment = null;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private final Function<Object, T> convert;
        private T value;

        ConfigValue(String path, T defaultValue, Predicate<Object> valid, Function<Object, T> convert) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.valid = valid;
            this.convert = convert;
        }

        @SuppressWarnings("unchecked")
        private void load(Object raw) {
            value = defaultValue.getClass().isInstance(raw) ? (T) raw : convert.apply(raw);
        }

        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, Boolean.class::isInstance, v -> defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, v -> (v instanceof Integer || v instanceof Long)
                    && ((Number) v).longValue() >= min && ((Number) v).longValue() <= max, v -> ((Number) v).intValue());
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue, v -> v instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max,
                    v -> ((Number) v).doubleValue());
        }
    }
}
