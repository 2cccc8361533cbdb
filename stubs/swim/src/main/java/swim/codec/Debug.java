// Stand-in for the agent platform.
package swim.codec;

public interface Debug {

  <T> Output<T> debug(Output<T> output);
}
