// Stand-in for the host IDE's Workspace, not the real platform: a workspace holding its projects.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.List;

public class Workspace
{
  private final List<Object> _children = new ArrayList<Object>();

  public void add(Object child)
  {
    _children.add(child);
  }

  public boolean containsChild(Object child)
  {
    return _children.contains(child);
  }
}
