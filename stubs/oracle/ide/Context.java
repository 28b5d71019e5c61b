// Stand-in for the host IDE's Context, not the real platform: the workspace, project, node and
// element that an IDE action works on.
package oracle.ide;

import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class Context
{
  private Workspace _workspace;
  private Project _project;
  private Node _node;
  private Object _element;

  public Workspace getWorkspace()
  {
    return _workspace;
  }

  public void setWorkspace(Workspace workspace)
  {
    _workspace = workspace;
  }

  public Project getProject()
  {
    return _project;
  }

  public void setProject(Project project)
  {
    _project = project;
  }

  public Node getNode()
  {
    return _node;
  }

  public void setNode(Node node)
  {
    _node = node;
  }

  public Object getElement()
  {
    return _element;
  }

  public void setElement(Object element)
  {
    _element = element;
  }
}
