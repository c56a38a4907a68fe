/*
 * Marks an empty class with Realm's module annotation; it declares no members.
 */
package com.velvazo.pekawirtualnymonitor.common.realm.modules;

@io.realm.annotations.RealmModule
public class RealmModule {
}
