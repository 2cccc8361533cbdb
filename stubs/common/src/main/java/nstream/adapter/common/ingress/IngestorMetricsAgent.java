// Stand-in for the adapters' common module.
package nstream.adapter.common.ingress;

import java.util.function.Supplier;

import nstream.adapter.common.schedule.DeferrableException;

import swim.api.agent.AbstractAgent;
import swim.concurrent.TimerRef;
import swim.structure.Value;

public abstract class IngestorMetricsAgent<S, T> extends AbstractAgent {

  protected S ingressSettings;

  protected abstract S parseIngressSettings(Value prop);

  protected abstract void stageReception();

  protected abstract void cancel();

  protected abstract void ingest(T result) throws DeferrableException;

  protected void loadSettings(String prop) {
    ingressSettings = parseIngressSettings(getProp(prop));
  }

  // The schedule below logs a deferred failure and goes on.
  protected void ingestOrContinue(T result) throws DeferrableException {
    ingest(result);
  }

  protected TimerRef scheduleAtFixedRate(Supplier<TimerRef> timer, long delay, long period,
      Body body) {
    return setTimer(delay, () -> {
      timer.get().reschedule(period);
      try {
        body.run();
      } catch (DeferrableException e) {
        warn(nodeUri() + ": " + e.getMessage() + " (" + e.getCause() + ")");
      }
    });
  }

  public void didStart() {
    stageReception();
  }

  public void willStop() {
    cancel();
  }

  public interface Body {

    void run() throws DeferrableException;
  }
}
