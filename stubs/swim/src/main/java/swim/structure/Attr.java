// Stand-in for the agent platform.
package swim.structure;

public final class Attr extends Field {

  private Attr(String key, Object value) {
    super(key, value);
  }

  public static Attr of(String key) {
    return new Attr(key, null);
  }

  public static Attr of(String key, Object value) {
    return new Attr(key, value);
  }

  public String toString() {
    return "@" + key().stringValue() + (toValue().isDistinct() ? "(" + toValue() + ")" : "");
  }
}
