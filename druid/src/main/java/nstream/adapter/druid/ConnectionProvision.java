/*
 * Provides one JDBC Connection, opened by DriverManager from the druidUrl property and held in the
 * inherited value field until unloaded. Failures while loading or closing are logged and rethrown
 * as RuntimeException. A successful unload closes the connection and then clears the field.
 */
package nstream.adapter.druid;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import nstream.adapter.common.provision.AbstractProvision;

import swim.util.Log;

public final class ConnectionProvision extends AbstractProvision<Connection> {

  /**
   * Opens a {@link Connection} to the URL given by the {@code druidUrl} property.
   */
  public void loadValue(Log log, Properties properties) {
    try {
      String url = properties.getProperty("druidUrl");
      this.value = DriverManager.getConnection(url);
    } catch (Exception e) {
      log.error(
          "Did not load ConnectionProvision due to issue loading Connection from properties");
      throw new RuntimeException("Failed to load ConnectionProvision", e);
    }
  }

  /**
   * Closes the held {@link Connection}.
   */
  public void unloadValue(Log log) {
    try {
      this.value.close();
    } catch (Exception e) {
      log.error("Failed to close Connection (" + e.getMessage() + ")");
      throw new RuntimeException("Failed to close Connection", e);
    }
    // Reached only when close succeeded; if close threw, the field still holds the old connection.
    this.value = null;
  }

}
