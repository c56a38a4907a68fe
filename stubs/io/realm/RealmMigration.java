// Stand-in for Realm (not served).
package io.realm;

public interface RealmMigration {
    long execute(Realm realm, long version);
}
