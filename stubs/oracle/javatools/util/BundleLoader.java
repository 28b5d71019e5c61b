// Stand-in for the host IDE's BundleLoader, not the real platform: loads resource bundles.
package oracle.javatools.util;

import java.util.ResourceBundle;

public final class BundleLoader
{
  private BundleLoader()
  {
  }

  public static ResourceBundle getBundle(String name)
  {
    return ResourceBundle.getBundle(name);
  }
}
