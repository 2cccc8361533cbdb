// Stand-in for the agent platform.
package swim.codec;

public final class Format {

  private Format() {
  }

  public static String debug(Object object) {
    return object instanceof Debug ? ((Debug) object).debug(new Output<>()).toString()
        : String.valueOf(object);
  }
}
