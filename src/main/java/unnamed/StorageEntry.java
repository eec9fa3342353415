/*
 * Immutable holder that pairs a file with its storage config and a metric reporter, all fixed at
 * construction.
 */
package unnamed;

import java.io.File;

public final class StorageEntry {
  public final File file;
  public final StorageConfig config;
  public final MetricReporter callback;

  public StorageEntry(File file, StorageConfig config, MetricReporter callback) {
    this.file = file;
    this.config = config;
    this.callback = callback;
  }
}
