// Stand-in for Realm (not served): base of the stored model classes.
package io.realm;

public abstract class RealmObject {
    transient Realm realm;

    public void removeFromRealm() {
        realm.remove(this);
    }
}
