// Stand-in for Realm (not served): selects stored objects by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> matches;

    RealmQuery(Realm realm, Class<E> clazz, List<E> objects) {
        this.realm = realm;
        this.clazz = clazz;
        this.matches = new ArrayList<>(objects);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = findField(fieldName);
        List<E> kept = new ArrayList<>();
        for (E object : matches) {
            try {
                Object fieldValue = field.get(object);
                if (value == null ? fieldValue == null : value.equals(fieldValue)) {
                    kept.add(object);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        matches.retainAll(kept);
        return this;
    }

    public RealmResults<E> findAll() {
        // The results are a copy taken at this moment and never change afterwards, unlike Realm's
        // results, which update as the stored objects change.
        return new RealmResults<>(realm, matches);
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    private Field findField(String fieldName) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + clazz.getSimpleName());
    }
}
