// Stand-in for the agent platform.
package swim.structure;

public class Value extends Item {

  private static final Value EXTANT = new Value();
  private static final Value ABSENT = new Value();

  public static Value extant() {
    return EXTANT;
  }

  public static Value absent() {
    return ABSENT;
  }

  public static Value fromObject(Object object) {
    if (object instanceof Value) {
      return (Value) object;
    } else if (object instanceof Number) {
      return new Num((Number) object);
    }
    // Booleans become Text here; the platform's fromObject gives a Bool.
    return object == null ? EXTANT : Text.from(object.toString());
  }

  public boolean isDistinct() {
    return this != EXTANT && this != ABSENT;
  }

  public Item head() {
    return ABSENT;
  }

  public Record tail() {
    return Record.create();
  }

  public Value get(String key) {
    return ABSENT;
  }

  public String stringValue() {
    return stringValue(null);
  }

  public String stringValue(String orElse) {
    return orElse;
  }

  public boolean booleanValue(boolean orElse) {
    return orElse;
  }

  public Number numberValue(Number orElse) {
    return orElse;
  }

  public Value toValue() {
    return this;
  }

  public String toString() {
    return "";
  }
}
