// Stand-in for Realm (not served): which file in the app's files folder holds the objects.
package io.realm;

import android.content.Context;

import java.io.File;

public final class RealmConfiguration {
    final File file;

    RealmConfiguration(File file) {
        this.file = file;
    }

    public static final class Builder {
        private final File folder;
        private String name = "default.realm";

        public Builder(Context context) {
            this.folder = context.getFilesDir();
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder setModules(Object baseModule, Object... additionalModules) {
            return this;
        }

        /**
         * Does nothing in this stub, whereas Realm deletes the file instead of migrating it when
         * the schema changed.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(folder, name));
        }
    }
}
