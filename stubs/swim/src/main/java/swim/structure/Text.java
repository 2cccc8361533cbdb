// Stand-in for the agent platform.
package swim.structure;

public final class Text extends Value {

  private final String value;

  private Text(String value) {
    this.value = value;
  }

  public static Text from(String value) {
    return new Text(value);
  }

  public String stringValue(String orElse) {
    return value;
  }

  public boolean booleanValue(boolean orElse) {
    return "true".equals(value) || !"false".equals(value) && orElse;
  }

  public String toString() {
    return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
  }
}
