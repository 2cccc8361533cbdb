// Stand-in for the agent platform.
package swim.codec;

import swim.structure.Text;

/**
 * Buffers text in a StringBuilder, while the codec's Output is an abstract class.
 */
public final class Output<T> {

  private final StringBuilder text = new StringBuilder();

  public Output<T> write(String string) {
    text.append(string);
    return this;
  }

  public Output<T> write(int character) {
    text.appendCodePoint(character);
    return this;
  }

  public Output<T> debug(Object object) {
    return write(object instanceof String ? Text.from((String) object).toString()
        : Format.debug(object));
  }

  public String toString() {
    return text.toString();
  }
}
