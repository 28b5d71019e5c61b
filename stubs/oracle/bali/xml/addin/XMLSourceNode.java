// Stand-in for the XML framework's XMLSourceNode, not the real one: an XML document node.
package oracle.bali.xml.addin;

import java.net.URL;

import oracle.ide.model.TextNode;

public class XMLSourceNode extends TextNode
{
  public XMLSourceNode(URL url)
  {
    super(url);
  }
}
