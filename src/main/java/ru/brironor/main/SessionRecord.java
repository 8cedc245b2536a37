package ru.brironor.main;

import java.lang.reflect.Field;
import java.util.ArrayList;

// The saved values of one owner inside the ClientSession: the owner's fields registered with register()
public class SessionRecord {
    public Object source;
    public String data = "";
    public int index;
    private ArrayList<Field> fields = new ArrayList<Field>();

    public SessionRecord(Object source) {
        this.source = source;
    }

    // Registers the owner's field that holds value. The field is found by identity, so each registered
    // field must hold its own instance (new Integer/new Boolean, an enum no other field holds, an array)
    public void register(Object value) {
        for (Class type = source.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!field.getType().isPrimitive() && get(field) == value) {
                    fields.add(field);
                    return;
                }
            }
        }
    }

    // Writes the registered fields' values into data
    public void save() {
        StringBuilder text = new StringBuilder();
        for (Field field : fields) {
            Object value = get(field);
            if (value instanceof int[]) {
                for (int item : (int[]) value)
                    text.append(item).append(',');
            } else {
                text.append(value);
            }
            text.append(';');
        }
        data = text.toString();
    }

    // Writes the values in data back into the registered fields; false when data holds no saved values
    public boolean load() {
        String[] values = data.split(";", -1);
        if (values.length != fields.size() + 1)
            return false;
        try {
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                Class type = field.getType();
                if (type == int[].class) {
                    int[] array = (int[]) field.get(source);
                    String[] items = values[i].split(",");
                    for (int j = 0; j < array.length && j < items.length; j++)
                        array[j] = Integer.parseInt(items[j]);
                } else if (type == Integer.class) {
                    field.set(source, Integer.valueOf(values[i]));
                } else if (type == Boolean.class) {
                    field.set(source, Boolean.valueOf(values[i]));
                } else {
                    field.set(source, Enum.valueOf(type, values[i]));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    private Object get(Field field) {
        try {
            field.setAccessible(true);
            return field.get(source);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
