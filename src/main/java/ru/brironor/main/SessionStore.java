package ru.brironor.main;

import java.util.LinkedHashMap;
import java.util.Map;

// Named values saved with the ClientSession; data is their saved text, a key=value line each
public class SessionStore {
    public String data = "";
    private LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

    public void put(Object value, String key) {
        values.put(key, String.valueOf(value));
    }

    // The saved value, or null
    public String get(String key) {
        return values.get(key);
    }

    public void save() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet())
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        data = text.toString();
    }

    public void restore() {
        values.clear();
        for (String line : data.split("\n")) {
            int at = line.indexOf('=');
            if (at > 0)
                values.put(line.substring(0, at), line.substring(at + 1));
        }
    }

    // Drops the values and their text
    public void clearData() {
        values.clear();
        data = "";
    }

    public void clear() {
        clearData();
    }
}
