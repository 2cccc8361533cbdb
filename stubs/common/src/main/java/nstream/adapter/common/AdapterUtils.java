// Stand-in for the adapters' common module.
package nstream.adapter.common;

import swim.api.agent.AgentContext;
import swim.structure.Value;

public final class AdapterUtils {

  private AdapterUtils() {
  }

  public static void ingressDslRelay(Value relaySchema, AgentContext context, Value structure) {
    if (!"command".equals(relaySchema.head().key().stringValue())) {
      throw new IllegalArgumentException("Unsupported relaySchema: " + relaySchema);
    }
    context.command(relaySchema.get("nodeUri").stringValue(),
        relaySchema.get("laneUri").stringValue(), structure);
  }
}
