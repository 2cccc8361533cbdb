// Stand-in for the adapters' common module.
package nstream.adapter.common.ext;

import nstream.adapter.common.AdapterSettings;

import swim.codec.Output;
import swim.structure.Form;
import swim.structure.Tag;
import swim.structure.Value;

@Tag("druidIngressSettings")
public class DruidIngressSettings implements AdapterSettings {

  private String connectionProvisionName;
  private String query;
  private long firstFetchDelayMillis;
  private long fetchIntervalMillis = 60_000L;
  private int pollTimeoutMillis = 30_000;
  private Value molderSchema;
  private Value relaySchema;
  private static Form<DruidIngressSettings> form;

  public String connectionProvisionName() {
    return connectionProvisionName;
  }

  public String query() {
    return query;
  }

  public long firstFetchDelayMillis() {
    return firstFetchDelayMillis;
  }

  public long fetchIntervalMillis() {
    return fetchIntervalMillis;
  }

  public int pollTimeoutMillis() {
    return pollTimeoutMillis;
  }

  public Value molderSchema() {
    return molderSchema;
  }

  public Value relaySchema() {
    return relaySchema;
  }

  public <T> Output<T> debug(Output<T> output) {
    return output.write("DruidIngressSettings").debug(query);
  }

  public static Form<DruidIngressSettings> form() {
    if (form == null) {
      form = Form.forClass(DruidIngressSettings.class);
    }
    return form;
  }
}
