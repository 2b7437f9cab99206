// Stand-in for the Bukkit 1.12 API (not the real server): YAML files read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(root, writer);
        }
    }

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            // A malformed file throws SnakeYAML's runtime exception out of this method, whereas
            // Bukkit logs it and returns an empty configuration.
            Object loaded = new Yaml().load(reader);
            if (loaded instanceof Map) {
                config.root = (Map<String, Object>) loaded;
            }
        } catch (IOException e) {
            System.out.println("Cannot load " + file + ": " + e);
        }
        return config;
    }
}
