/*
 * Checks a druidIngressConf value and casts it to DruidIngressSettings, throwing
 * IllegalArgumentException in four cases: the value is not distinct, it does not cast, or it lacks
 * a connectionProvisionName or query string. The checks run in that order, so an absent value
 * reports "Empty" before any field is checked.
 */
package nstream.adapter.druid;

import nstream.adapter.common.ext.DruidIngressSettings;

import swim.structure.Value;

public final class DruidAdapterUtils {
  private DruidAdapterUtils() {
  }

  public static DruidIngressSettings ingressSettingsFromProp(Value prop) {
    if (!prop.isDistinct()) {
      throw new IllegalArgumentException("Empty druidIngressConf val");
    }

    DruidIngressSettings result = DruidIngressSettings.form().cast(prop);

    if (result == null) {
      throw new IllegalArgumentException("Poorly defined druidIngressConf val: " + prop);
    }

    // Read from the raw value rather than the cast result, so both required entries are checked in
    // the configuration itself.
    String provisionName = prop.get("connectionProvisionName").stringValue(null);

    if (provisionName == null) {
      throw new IllegalArgumentException("Config must include connectionProvisionName");
    }

    String query = prop.get("query").stringValue(null);

    if (query == null) {
      throw new IllegalArgumentException("Config must include query");
    }

    return result;
  }
}
