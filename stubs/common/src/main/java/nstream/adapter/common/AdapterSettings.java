// Stand-in: the adapters' common settings type, printable through Debug.
package nstream.adapter.common;

import swim.codec.Debug;

public interface AdapterSettings extends Debug {
}
