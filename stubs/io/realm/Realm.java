// Stand-in for Realm (not served): a small object store. Each instance reads the objects from the
// configuration's file; a transaction takes the file's lock, starts from its latest content, and
// writes every object back as JSON on commit, so the data survives a restart.
package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Unlike Realm, a native database with live objects, each instance holds a snapshot read from a
 * JSON file, and getDefaultInstance reads the file again on every call. beginTransaction reloads
 * that snapshot, so objects fetched before it are detached and edits to them are not saved; commit
 * rewrites the whole file. where() works on this instance's snapshot lists. The per-file lock
 * belongs to the thread that began the transaction, and close releases it without restoring the
 * state from before the transaction.
 */
public final class Realm implements Closeable {
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, ReentrantLock> fileLocks = new HashMap<>();

    private final File file;
    private final ReentrantLock lock;
    private final Gson gson = new Gson();
    private Map<String, List<RealmObject>> objects;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        this.file = configuration.file;
        synchronized (fileLocks) {
            ReentrantLock fileLock = fileLocks.get(file.getAbsolutePath());
            if (fileLock == null) {
                fileLock = new ReentrantLock();
                fileLocks.put(file.getAbsolutePath(), fileLock);
            }
            this.lock = fileLock;
        }
        lock.lock();
        try {
            objects = load();
        } finally {
            lock.unlock();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return new Realm(defaultConfiguration);
    }

    public void beginTransaction() {
        lock.lock();
        inTransaction = true;
        objects = load();
    }

    public void commitTransaction() {
        checkInTransaction();
        try {
            save();
        } finally {
            inTransaction = false;
            lock.unlock();
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            object.realm = this;
            listOf(clazz.getName()).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz, (List<E>) (List<?>) listOf(clazz.getName()));
    }

    @Override
    public void close() {
        if (inTransaction) {
            inTransaction = false;
            lock.unlock();
        }
    }

    void remove(RealmObject object) {
        checkInTransaction();
        listOf(object.getClass().getName()).remove(object);
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private List<RealmObject> listOf(String className) {
        List<RealmObject> list = objects.get(className);
        if (list == null) {
            list = new ArrayList<>();
            objects.put(className, list);
        }
        return list;
    }

    private Map<String, List<RealmObject>> load() {
        Map<String, List<RealmObject>> loaded = new LinkedHashMap<>();
        if (!file.exists()) {
            return loaded;
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                Class<?> clazz = Class.forName(entry.getKey(), true, Realm.class.getClassLoader());
                List<RealmObject> list = new ArrayList<>();
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    RealmObject object = (RealmObject) gson.fromJson(element, clazz);
                    object.realm = this;
                    list.add(object);
                }
                loaded.put(entry.getKey(), list);
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        return loaded;
    }

    private void save() {
        JsonObject root = new JsonObject();
        for (Map.Entry<String, List<RealmObject>> entry : objects.entrySet()) {
            JsonArray array = new JsonArray();
            for (RealmObject object : entry.getValue()) {
                array.add(gson.toJsonTree(object));
            }
            root.add(entry.getKey(), array);
        }
        file.getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            gson.toJson(root, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
