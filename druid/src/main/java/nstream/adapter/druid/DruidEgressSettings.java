/*
 * Egress settings that hold one field: the name of the provision that supplies the publisher's
 * HttpPost. The @Tag and @Kind annotations let swim's Form convert the class to and from a
 * druidEgressSettings structure. form() builds that Form on its first call. debug writes an
 * of().connectionProvisionName(...) expression, and toString uses it.
 */
package nstream.adapter.druid;

import nstream.adapter.common.AdapterSettings;

import swim.codec.Format;
import swim.codec.Output;
import swim.structure.Form;
import swim.structure.Kind;
import swim.structure.Tag;

@Tag("druidEgressSettings")
public class DruidEgressSettings implements AdapterSettings {
  private final String connectionProvisionName;

  @Kind
  private static Form<DruidEgressSettings> form;

  public DruidEgressSettings(String connectionProvisionName) {
    this.connectionProvisionName = connectionProvisionName;
  }

  /**
   * The no-argument constructor leaves the provision name null.
   */
  public DruidEgressSettings() {
    this(null);
  }

  public String connectionProvisionName() {
    return connectionProvisionName;
  }

  public <T> Output<T> debug(Output<T> output) {
    output = output.write("DruidEgressSettings").write('.').write("of").write('(').write(')')
        .write('.').write("connectionProvisionName").write('(')
        .debug(connectionProvisionName).write(')');
    return output;
  }

  @Override
  public String toString() {
    return Format.debug(this);
  }

  /**
   * Shared fallback instance whose provision name is null; defaultSettings returns it.
   */
  private static final DruidEgressSettings DEFAULT = new DruidEgressSettings();

  public static Form<DruidEgressSettings> form() {
    if (form == null) {
      form = Form.forClass(DruidEgressSettings.class);
    }
    return form;
  }

  public static DruidEgressSettings defaultSettings() {
    return DEFAULT;
  }

}
