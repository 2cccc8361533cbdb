// Stand-in for the agent platform.
package swim.api.agent;

import swim.concurrent.TimerRef;
import swim.structure.Value;
import swim.util.Log;

public abstract class AbstractAgent implements Log {

  AgentContext context;

  public AgentContext agentContext() {
    return context;
  }

  /**
   * Returns a String here, while the platform's nodeUri() returns a Uri.
   */
  public String nodeUri() {
    return context.nodeUri;
  }

  public Value getProp(String name) {
    return context.props.get(name);
  }

  public TimerRef setTimer(long millis, Runnable task) {
    return context.setTimer(millis, task);
  }

  public void didStart() {
  }

  public void willStop() {
  }

  public void info(Object message) {
    context.info(message);
  }

  public void warn(Object message) {
    context.warn(message);
  }

  public void error(Object message) {
    context.error(message);
  }
}
