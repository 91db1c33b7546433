// Stand-in of the Bukkit API: a YAML config file with the plugin's defaults behind it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> values;
    private final Map<String, Object> defaults;
    private boolean copyDefaults;

    /**
     * Bukkit's FileConfiguration is abstract and built by its own loaders; this stub is built
     * directly from the file and the defaults URL.
     */
    public FileConfiguration(File file, URL defaults) throws IOException {
        values = read(file.exists() ? new FileInputStream(file) : null);
        this.defaults = read(defaults == null ? null : defaults.openStream());
    }

    private static Map<String, Object> read(InputStream stream) throws IOException {
        Map<String, Object> map = null;
        if (stream != null) {
            try (InputStream in = stream) {
                map = new Yaml().load(in);
            }
        }
        return map == null ? new LinkedHashMap<String, Object>() : map;
    }

    /**
     * This returns the config itself; Bukkit returns a separate options object.
     */
    public FileConfiguration options() {
        return this;
    }

    public FileConfiguration copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public String getString(String path) {
        Object value = get(values, path);
        if (value == null) {
            value = get(defaults, path);
        }
        return value == null ? null : String.valueOf(value);
    }

    private static Object get(Object value, String path) {
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public void save(File file) throws IOException {
        if (copyDefaults) {
            addMissing(values, defaults);
        }
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(values, writer);
        }
    }

    @SuppressWarnings("unchecked")
    private static void addMissing(Map<String, Object> target, Map<String, Object> source) {
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            Object value = target.get(entry.getKey());
            if (value instanceof Map && entry.getValue() instanceof Map) {
                addMissing((Map<String, Object>) value, (Map<String, Object>) entry.getValue());
            } else if (value == null) {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
