/*
 * Base for agents that poll Druid over JDBC on a timer and ingest each result. stageReception
 * loads druidIngressConf, takes the Connection from the named provision, then schedules a task at
 * a fixed rate after the first-fetch delay. Each tick prepares the configured query, sets its
 * timeout, turns the ResultSet into T through the subclass's translateResultSet, and passes the
 * result to ingestOrContinue. SQL failures become DeferrableException. cancel only stops the timer
 * and leaves the shared connection open.
 */
package nstream.adapter.druid;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import nstream.adapter.common.ext.DruidIngressSettings;
import nstream.adapter.common.ingress.IngestorMetricsAgent;
import nstream.adapter.common.provision.ProvisionLoader;
import nstream.adapter.common.schedule.DeferrableException;

import swim.concurrent.TimerRef;
import swim.structure.Value;

public abstract class DruidIngestingAgent<T> extends IngestorMetricsAgent<DruidIngressSettings, T> {

  /**
   * Taken from the provision in stageReception; nothing in this class closes it.
   */
  protected Connection connection;
  protected TimerRef pollTimer;

  protected TimerRef pollTimer() {
    return pollTimer;
  }

  protected T executeQuery() throws DeferrableException {
    // Try-with-resources closes the statement, and with it its ResultSet, so translateResultSet
    // must copy the data out before returning.
    try (PreparedStatement st = connection.prepareStatement(ingressSettings.query())) {
      // Rounded up to whole seconds, so 500 ms gives 1 s and 2500 ms gives 3 s; only 0 means no
      // limit.
      st.setQueryTimeout((ingressSettings.pollTimeoutMillis() + 999) / 1000);
      ResultSet rs = st.executeQuery();
      return translateResultSet(rs);
    } catch (SQLException e) {
      // The timer is not cancelled here, so the next tick runs the query again.
      throw new DeferrableException("Failed to execute SQL query (timer remains active)", e);
    }
  }

  protected abstract T translateResultSet(ResultSet rs);

  protected void cancel() {
    if (pollTimer != null) {
      pollTimer.cancel();
    }
  }

  @Override
  protected DruidIngressSettings parseIngressSettings(Value prop) {
    return DruidAdapterUtils.ingressSettingsFromProp(prop);
  }

  /**
   * Loads the ingress settings, obtains the provisioned connection and starts the poll timer.
   */
  protected void stageReception() {
    loadSettings("druidIngressConf");
    // Must follow loadSettings, which sets the ingressSettings read here for the provision name.
    connection = ProvisionLoader.<Connection>getProvision(
            ingressSettings.connectionProvisionName())
        .value();

    // The first run waits firstFetchDelayMillis; later runs follow every fetchIntervalMillis.
    pollTimer = scheduleAtFixedRate(this::pollTimer, ingressSettings.firstFetchDelayMillis(),
        ingressSettings.fetchIntervalMillis(), () -> {
          T result = executeQuery();
          ingestOrContinue(result);
        });
  }

}
