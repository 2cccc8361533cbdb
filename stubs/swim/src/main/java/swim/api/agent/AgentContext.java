// Stand-in for the agent platform: runs one agent on one thread.
package swim.api.agent;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import swim.concurrent.TimerRef;
import swim.structure.Value;

/**
 * Here this is a class that the caller builds and starts; in the platform, AgentContext is an
 * interface.
 */
public class AgentContext {

  final String nodeUri;
  final Value props;
  private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
  private AbstractAgent agent;

  public AgentContext(String nodeUri, Value props) {
    this.nodeUri = nodeUri;
    this.props = props;
  }

  public void start(AbstractAgent agent) {
    this.agent = agent;
    agent.context = this;
    executor.execute(agent::didStart);
  }

  // A timer that willStop leaves live fires once more.
  public void stop() throws InterruptedException {
    executor.execute(agent::willStop);
    executor.shutdown();
    executor.awaitTermination(1, TimeUnit.MINUTES);
  }

  /**
   * Only prints the command; the platform's command sends the body to that node's lane.
   */
  public void command(String nodeUri, String laneUri, Value body) {
    System.out.println("command " + nodeUri + "#" + laneUri + " " + body);
  }

  public void info(Object message) {
    System.out.println("info " + message);
  }

  public void warn(Object message) {
    System.out.println("warn " + message);
  }

  public void error(Object message) {
    System.out.println("error " + message);
  }

  TimerRef setTimer(long millis, Runnable task) {
    TimerRef timer = new TimerRef() {
      private Future<?> future;

      public void reschedule(long millis) {
        cancel();
        if (!executor.isShutdown()) {
          future = executor.schedule(task, millis, TimeUnit.MILLISECONDS);
        }
      }

      public void cancel() {
        if (future != null) {
          future.cancel(false);
        }
      }
    };
    timer.reschedule(millis);
    return timer;
  }
}
