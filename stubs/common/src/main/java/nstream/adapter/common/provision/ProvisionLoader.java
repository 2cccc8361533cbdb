// Stand-in for the adapters' common module.
package nstream.adapter.common.provision;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import swim.util.Log;

public final class ProvisionLoader {

  private static final Map<String, AbstractProvision<?>> PROVISIONS = new ConcurrentHashMap<>();

  private ProvisionLoader() {
  }

  public static void loadProvision(Log log, String name, AbstractProvision<?> provision,
      Properties properties) {
    provision.loadValue(log, properties);
    PROVISIONS.put(name, provision);
  }

  public static void unloadProvision(Log log, String name) {
    PROVISIONS.remove(name).unloadValue(log);
  }

  public static <V> AbstractProvision<V> getProvision(String name) {
    return (AbstractProvision<V>) PROVISIONS.get(name);
  }
}
