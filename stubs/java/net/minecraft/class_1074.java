// Stand-in for the game's I18n: English strings from every assets/*/lang/en_us.json on the classpath.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.stream.Stream;

public final class class_1074 {
    private static Map<String, String> strings;

    public static String method_4662(String key, Object... args) {
        String text = strings().getOrDefault(key, key);
        try {
            return String.format(text, args);
        } catch (IllegalFormatException e) {
            return text;
        }
    }

    /**
     * Strings are loaded once from every en_us.json on the classpath and then kept. The game's
     * I18n instead follows the chosen language and reloads with resource packs.
     */
    private static synchronized Map<String, String> strings() {
        if (strings != null) return strings;
        strings = new HashMap<>();
        try {
            Enumeration<URL> roots = class_1074.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                try (Stream<Path> namespaces = Files.list(Path.of(roots.nextElement().toURI()))) {
                    for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                        try (Reader reader = Files.newBufferedReader(file)) {
                            strings.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strings;
    }
}
