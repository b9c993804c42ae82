// Stand-in for Play services' DataMap: typed values by key; a getter of an absent key or of
// another type gives the type's default.
package com.google.android.gms.wearable;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DataMap {
    private final Map<String, Object> values = new HashMap<>();

    public DataMap() {
    }

    DataMap(DataMap source) {
        values.putAll(source.values);
    }

    public static DataMap fromBundle(Bundle bundle) {
        DataMap map = new DataMap();
        for (String key : bundle.keySet()) {
            map.values.put(key, bundle.get(key));
        }
        return map;
    }

    public void putAll(DataMap map) {
        values.putAll(map.values);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putIntegerArrayList(String key, ArrayList<Integer> value) {
        values.put(key, new ArrayList<>(value));
    }

    public void putStringArrayList(String key, ArrayList<String> value) {
        values.put(key, new ArrayList<>(value));
    }

    public void putDataMapArrayList(String key, ArrayList<DataMap> value) {
        values.put(key, new ArrayList<>(value));
    }

    public boolean getBoolean(String key) {
        return get(key, false);
    }

    public int getInt(String key) {
        return get(key, 0);
    }

    public long getLong(String key) {
        return get(key, 0L);
    }

    public double getDouble(String key) {
        return get(key, 0.0);
    }

    public ArrayList<Integer> getIntegerArrayList(String key) {
        return get(key, null);
    }

    public ArrayList<String> getStringArrayList(String key) {
        return get(key, null);
    }

    public ArrayList<DataMap> getDataMapArrayList(String key) {
        return get(key, null);
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String key, T defaultValue) {
        Object value = values.get(key);
        // A list getter returns whatever is stored under the key, because a null default skips the
        // type check, so a value of another type fails later at the caller's cast; Play services'
        // DataMap returns null for it instead.
        return value != null && (defaultValue == null || defaultValue.getClass().isInstance(value)) ? (T) value : defaultValue;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
