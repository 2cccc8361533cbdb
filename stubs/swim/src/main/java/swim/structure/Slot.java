// Stand-in for the agent platform.
package swim.structure;

public final class Slot extends Field {

  private Slot(String key, Object value) {
    super(key, value);
  }

  public static Slot of(String key) {
    return new Slot(key, null);
  }

  public static Slot of(String key, Object value) {
    return new Slot(key, value);
  }

  public String toString() {
    return key().stringValue() + ":" + toValue();
  }
}
