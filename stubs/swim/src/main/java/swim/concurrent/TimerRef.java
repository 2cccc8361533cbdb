// Stand-in: the agent platform's TimerRef, a handle to a scheduled task.
package swim.concurrent;

public interface TimerRef {

  void reschedule(long millis);

  void cancel();
}
