// Stand-in for the host IDE's NodeFactory, not the real platform: keeps one node for each URL.
package oracle.ide.model;

import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public final class NodeFactory
{
  // Keyed by the URL's text, since URL.equals may look the host up.
  private static final Map<String, Node> _nodes = new HashMap<String, Node>();

  private NodeFactory()
  {
  }

  /**
   * @return the node already made for url, else a new one: a plain Node for an image, a TextNode
   * otherwise
   */
  public static synchronized Node findOrCreateUsingDefault(URL url, Class type)
  {
    return _nodes.computeIfAbsent(url.toString(), key ->
    {
      String contentType = URLConnection.guessContentTypeFromName(url.getPath());
      return contentType != null && contentType.startsWith("image/") ? new Node(url) : new TextNode(url);
    });
  }
}
