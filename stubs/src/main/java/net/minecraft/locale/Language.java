// Stand-in for Minecraft 1.20.1's Language (the game is not rebuilt here): the en_us table from every mod's
// assets/<modId>/lang/en_us.json on the class path, plus the few vanilla keys the host's own lines use.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    private Language() {
        String[] roman = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
        for (int i = 0; i < roman.length; i++) {
            table.put("enchantment.level." + (i + 1), roman[i]);
        }
        table.put("key.keyboard.left.shift", "Left Shift");
        try {
            ClassLoader loader = Language.class.getClassLoader();
            for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(read(toml));
                while (modId.find()) {
                    for (URL lang : Collections.list(loader.getResources("assets/" + modId.group(1) + "/lang/en_us.json"))) {
                        parse(read(lang));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }

    private static String read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Takes every quoted string in file order and pairs them key then value, without checking the
     * JSON structure, so only a flat object of string entries reads right.
     */
    private void parse(String json) {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            if (json.charAt(i) != '"') {
                continue;
            }
            StringBuilder s = new StringBuilder();
            for (i++; json.charAt(i) != '"'; i++) {
                char c = json.charAt(i);
                // Escapes other than n, t and u keep the next character as it is, so a backslash
                // before r gives a plain r, unlike JSON.
                if (c == '\\') {
                    c = json.charAt(++i);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(json.substring(i + 1, i + 5), 16);
                        i += 4;
                    } else if (c == 'n') {
                        c = '\n';
                    } else if (c == 't') {
                        c = '\t';
                    }
                }
                s.append(c);
            }
            strings.add(s.toString());
        }
        for (int i = 0; i + 1 < strings.size(); i += 2) {
            table.put(strings.get(i), strings.get(i + 1));
        }
    }
}
