import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.metadata.LazyStandaloneMetadataProvider;

/**
 * Reads a document and an element's annotations the way the add-in does.
 */
public class Example
{
  public static void main(String[] args) throws IOException
  {
    if (args.length < 4)
    {
      System.out.println("usage: Example <document> <annotations file> <namespace> <element name>");
      return;
    }
    URL here = new File("").getAbsoluteFile().toURI().toURL();
    URL document = IdeHelper.resolveURL(here, args[0]);
    URL annotations = IdeHelper.resolveURL(here, args[1]);

    System.out.println(document);
    try (Reader reader = IdeHelper.getReader(document))
    {
      if (reader == null)
      {
        System.out.println("not a text document");
      }
      else
      {
        PrintWriter out = new PrintWriter(System.out);
        reader.transferTo(out);
        out.flush();
      }
    }
    catch (IOException e)
    {
      System.out.println(e.getMessage());
    }

    LazyStandaloneMetadataProvider provider = new LazyStandaloneMetadataProvider(annotations);
    QualifiedName element = new QualifiedName(args[2], args[3]);
    System.out.println("items: " + provider.getMetadata(element));
    System.out.println("pseudo keys: " + provider.getPseudoXmlKeys(element));
  }
}
