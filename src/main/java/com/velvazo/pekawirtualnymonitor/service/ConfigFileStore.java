/*
 * Stores the app's SearchState as one file in the app's private files directory, using ObjectStore
 * to read and write it. Loading and saving both get the path from configFile, which also creates
 * the parent directory, so either call can come first.
 */
package com.velvazo.pekawirtualnymonitor.service;

import android.content.Context;

import com.velvazo.pekawirtualnymonitor.common.SearchState;
import com.velvazo.pekawirtualnymonitor.common.util.ObjectStore;
import com.google.common.base.Optional;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigFileStore {

  private static final Logger LOG = LoggerFactory.getLogger(ConfigFileStore.class);

  public final String configDirectory = "/config/";
  public final String configFilePath = configDirectory + "applicationConfig.bin";

  public ConfigFileStore() {
  }

  public Optional<SearchState> loadConfig(final Context context) {
    final File file = configFile(context);
    Optional<SearchState> searchState = ObjectStore.loadObject(file, false);

    // When ObjectStore returns nothing, the miss is logged at debug level and absent is returned
    // instead of an exception being thrown.
    if (!searchState.isPresent()) {
      LOG.debug("Unable to load application config from file.");
      searchState = Optional.<SearchState>absent();
    }
    return searchState;
  }

  public void saveConfig(final Context context, final SearchState searchState) {
    ObjectStore.saveObject(searchState, configFile(context), true);
  }

  public File configFile(final Context context) {
    return resolveFile(context, configFilePath);
  }

  private File resolveFile(final Context context, final String path) {
    // The path resolves to <filesDir>/config/applicationConfig.bin. If mkdirs fails, the error is
    // only logged, so the returned File may point into a directory that does not exist.
    final File f = new File(context.getFilesDir(), path);
    try {
      f.getParentFile().mkdirs();
    } catch (Exception e) {
      LOG.error("Unable to create file directory " + path, e);
    }
    return f;
  }
}
