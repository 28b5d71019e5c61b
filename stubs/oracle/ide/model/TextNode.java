// Stand-in for the host IDE's TextNode, not the real platform: a text document read as UTF-8.
package oracle.ide.model;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class TextNode extends Node
{
  public TextNode(URL url)
  {
    super(url);
  }

  public Reader getReader() throws IOException
  {
    return new InputStreamReader(getInputStream(), StandardCharsets.UTF_8);
  }
}
