// Stand-in for the host IDE's URLFileSystem, not the real platform: path rules of URLs.
package oracle.ide.net;

import java.net.URL;

public final class URLFileSystem
{
  private URLFileSystem()
  {
  }

  public static boolean isDirectoryPath(URL url)
  {
    return url.getPath().endsWith("/");
  }

  /**
   * @return the folder that holds url, ending with "/"
   */
  public static URL getParent(URL url)
  {
    return URLFactory.newURL(url, isDirectoryPath(url) ? ".." : ".");
  }
}
