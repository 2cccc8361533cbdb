// Stand-in for the adapters' common module.
package nstream.adapter.common.egress;

import swim.api.agent.AbstractAgent;
import swim.structure.Value;

public abstract class PublisherAgent<S, P> extends AbstractAgent {

  protected S egressSettings;

  protected abstract S parseEgressSettings(Value prop);

  protected abstract void publish(P publishable);

  protected void loadSettings(String prop) {
    egressSettings = parseEgressSettings(getProp(prop));
  }
}
