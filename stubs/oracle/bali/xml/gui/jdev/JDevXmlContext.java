// Stand-in for the XML framework's JDevXmlContext, not the real one: an XML context over an IDE
// context.
package oracle.bali.xml.gui.jdev;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class JDevXmlContext
{
  private final Context _context;

  private JDevXmlContext(Context context)
  {
    _context = context;
  }

  public static JDevXmlContext getXmlContext(Context context)
  {
    return new JDevXmlContext(context);
  }

  public Workspace getWorkspace()
  {
    return _context.getWorkspace();
  }

  public Project getProject()
  {
    return _context.getProject();
  }

  /**
   * @return a new IDE context with this context's workspace, project, node and element
   */
  public Context createContext()
  {
    Context context = new Context();
    context.setWorkspace(_context.getWorkspace());
    context.setProject(_context.getProject());
    context.setNode(_context.getNode());
    context.setElement(_context.getElement());
    return context;
  }
}
