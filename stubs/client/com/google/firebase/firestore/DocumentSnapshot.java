/* Stand-in for firebase-firestore DocumentSnapshot: the fields of one document as Firestore gives
 * them (Long, Double, Boolean, String, List, Map; create_date/createDate epoch millis as Timestamp). */
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() { return id; }

    public Map<String, Object> getData() {
        return data == null ? null : new LinkedHashMap<>(data);
    }

    /** Whether the field, dots separating nested fields, is present. */
    public boolean contains(String field) {
        Object value = data;
        // Empty segments, as in "a..b", are looked up here; the library rejects such paths.
        for (String segment : field.split("\\.", -1)) {
            if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(segment)) return false;
            value = ((Map<?, ?>) value).get(segment);
        }
        return true;
    }

    public Object get(String field) {
        Object value = data;
        for (String segment : field.split("\\.", -1)) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(segment);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String field, Class<T> valueType) {
        Object value = get(field);
        if (value == null) return null;
        if (valueType == boolean.class || valueType == Boolean.class) return (T) (Boolean) value;
        if (valueType == long.class || valueType == Long.class) return (T) (Long) ((Number) value).longValue();
        if (valueType == int.class || valueType == Integer.class) return (T) (Integer) ((Number) value).intValue();
        if (valueType == double.class || valueType == Double.class) return (T) (Double) ((Number) value).doubleValue();
        if (valueType == Date.class) return (T) getDate(field);
        // Other types are only cast, so a map asked for as a custom class throws
        // ClassCastException here; the library maps it onto the class.
        return valueType.cast(value);
    }

    public Long getLong(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.longValue();
    }

    public Date getDate(String field) {
        Object value = get(field);
        // A number field gives a Date here; the library throws unless the field holds a Timestamp.
        if (value instanceof Number) return new Date(((Number) value).longValue());
        return value == null ? null : ((Timestamp) value).toDate();
    }

    @Override public String toString() { return "DocumentSnapshot{id=" + id + ", data=" + data + "}"; }

    /** The "fields" object of the backend's answer, as Firestore's value types. */
    static Map<String, Object> fields(JSONObject json) {
        Map<String, Object> map = map(json);
        for (String key : new String[]{"create_date", "createDate"})
            if (map.get(key) instanceof Long) map.put(key, new Timestamp(new Date((Long) map.get(key))));
        return map;
    }

    private static Map<String, Object> map(JSONObject json) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, value(json.opt(key)));
        }
        return map;
    }

    private static Object value(Object v) {
        if (v == null || v == JSONObject.NULL) return null;
        if (v instanceof Integer) return ((Integer) v).longValue();
        if (v instanceof JSONObject) return map((JSONObject) v);
        if (v instanceof JSONArray) {
            JSONArray array = (JSONArray) v;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(value(array.opt(i)));
            return list;
        }
        return v;
    }
}
