// Stand-in for Realm (not served): the objects a query found.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = new ArrayList<>(objects);
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** Removes every found object from the Realm; only inside a transaction. */
    @Override
    public void clear() {
        for (E object : objects) {
            realm.remove(object);
        }
        objects.clear();
    }
}
