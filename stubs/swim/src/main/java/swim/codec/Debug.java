// Stand-in: the agent platform's Debug, a type that writes its own debug form.
package swim.codec;

public interface Debug {

  <T> Output<T> debug(Output<T> output);
}
