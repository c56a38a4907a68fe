package com.velvazo.pekawirtualnymonitor.common.util;

import com.google.common.base.Optional;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Java-serialization helpers. Failures never propagate to the caller.
 */
public class ObjectStore {

    private static final Logger logger = LoggerFactory.getLogger(ObjectStore.class);

    /**
     * Saves object to the file
     *
     * @param object    Object to save
     * @param file      File to save object to
     * @param logErrors Flag: log a fault
     */
    public static void saveObject(Object object, File file, boolean logErrors) {
        try {
            FileOutputStream fos = new FileOutputStream(file);

            ObjectOutputStream oos = new ObjectOutputStream(fos);
            try {
                oos.writeObject(object);

                oos.flush();
            } finally {
                // Closing the object stream also closes the underlying file stream.
                oos.close();
            }
        } catch (Exception e) {
            if (logErrors) {
                logger.error("Unable to save object", e);
            }
        }
    }

    /**
     * Reads an object from the file
     *
     * @param file      File to read from
     * @param logErrors Flag: log a fault
     * @return presence of the object, or absent when it could not be read
     */
    public static <T> Optional<T> loadObject(File file, boolean logErrors) {
        // Raw Optional, so the returned type is unchecked. A wrong T only shows up as a
        // ClassCastException at the caller.
        Optional result;
        try {
            FileInputStream fis = new FileInputStream(file);
            try {
                ObjectInputStream ois = new ObjectInputStream(fis);
                result = Optional.fromNullable(ois.readObject());
            } finally {
                // Closing the file stream also covers a header that could not be read.
                fis.close();
            }
        } catch (Exception e) {
            if (logErrors) {
                logger.error("Unable to read object", e);
            }
            result = Optional.absent();
        }
        return result;
    }
}
