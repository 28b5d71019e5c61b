// Stand-in for the host IDE's URLFactory, not the real platform: makes java.net.URLs.
package oracle.ide.net;

import java.net.MalformedURLException;
import java.net.URL;

public final class URLFactory
{
  private URLFactory()
  {
  }

  /**
   * @return the URL, or null when spec is no URL
   */
  public static URL newURL(String spec)
  {
    try
    {
      return new URL(spec);
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  /**
   * @return relative resolved against base, or null when it gives no URL
   */
  public static URL newURL(URL base, String relative)
  {
    try
    {
      return new URL(base, relative);
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  public static URL replaceHostPart(URL url, String host)
  {
    try
    {
      return new URL(url.getProtocol(), host, url.getPort(), url.getFile());
    }
    catch (MalformedURLException e)
    {
      return url;
    }
  }
}
