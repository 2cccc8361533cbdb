// Stand-in: the agent platform's Format, the debug form of an object.
package swim.codec;

public final class Format {

  private Format() {
  }

  public static String debug(Object object) {
    return object instanceof Debug ? ((Debug) object).debug(new Output<>()).toString()
        : String.valueOf(object);
  }
}
