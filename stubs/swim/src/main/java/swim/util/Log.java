// Stand-in for the agent platform.
package swim.util;

public interface Log {

  void error(Object message);
}
