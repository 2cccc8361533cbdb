// Stand-in: the agent platform's Log, where provisions report errors.
package swim.util;

@FunctionalInterface
public interface Log {

  void error(Object message);
}
