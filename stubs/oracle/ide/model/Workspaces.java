// Stand-in for the host IDE's Workspaces, not the real platform: the workspaces open in the IDE.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Workspaces
{
  private final List<Object> _children = new ArrayList<Object>();

  public void add(Object child)
  {
    _children.add(child);
  }

  /**
   * @return the children; not all of them need be Workspaces
   */
  public Iterator<Object> getChildren()
  {
    return _children.iterator();
  }
}
