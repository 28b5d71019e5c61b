// Stand-in for the host IDE's Node, not the real platform: a document at a URL.
package oracle.ide.model;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Node
{
  private final URL _url;

  public Node(URL url)
  {
    _url = url;
  }

  /**
   * Checks that the document can be read.
   * @throws IOException when the URL can't be read
   */
  public void open() throws IOException
  {
    getInputStream().close();
  }

  public InputStream getInputStream() throws IOException
  {
    return _url.openStream();
  }
}
