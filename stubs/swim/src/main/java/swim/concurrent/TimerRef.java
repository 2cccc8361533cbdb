// Stand-in for the agent platform.
package swim.concurrent;

public interface TimerRef {

  void reschedule(long millis);

  void cancel();
}
