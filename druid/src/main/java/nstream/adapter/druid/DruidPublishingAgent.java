/*
 * Base for agents that publish to Druid through a provisioned HttpPost. didStart logs, then calls
 * stagePublication, which loads druidEgressConf and fetches the HttpPost named in the settings.
 * Subclasses reach the request through getHttpPostObject. publish does nothing, so sending the
 * request falls to subclasses.
 */
package nstream.adapter.druid;

import nstream.adapter.common.egress.PublisherAgent;
import nstream.adapter.common.provision.ProvisionLoader;

import org.apache.hc.client5.http.classic.methods.HttpPost;

import swim.structure.Value;

public abstract class DruidPublishingAgent extends
    PublisherAgent<DruidEgressSettings, Void> {

  protected HttpPost httpPost;

  protected HttpPost getHttpPostObject() {
    return httpPost;
  }

  @Override
  protected DruidEgressSettings parseEgressSettings(Value prop) {
    DruidEgressSettings settings = DruidEgressSettings.form().cast(prop);
    // A value that does not cast falls back to the shared default, whose provision name is null.
    return settings == null ? DruidEgressSettings.defaultSettings() : settings;
  }

  @Override
  protected void publish(Void publishable) {
  }

  /**
   * Called during {@link #didStart()} to load the egress settings and the provisioned
   * {@link HttpPost}.
   */
  protected void stagePublication() {
    loadSettings("druidEgressConf");
    // Must follow loadSettings, which sets the egressSettings read here.
    httpPost = ProvisionLoader.<HttpPost>getProvision(egressSettings.connectionProvisionName())
        .value();
    info(nodeUri() + ": successfully assigned connection for publication");
  }

  public void didStart() {
    info(nodeUri() + ": didStart");
    this.stagePublication();
  }

  /**
   * Only logs; the HttpPost reference is kept.
   */
  public void willStop() {
    info(nodeUri() + ": willStop");
  }

}
