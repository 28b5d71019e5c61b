// Stand-in for the host IDE's Ide class, not the real platform: it holds the IDE's wait cursor and
// workspaces so that the add-in's code can run outside the IDE.
package oracle.ide;

import oracle.ide.controls.WaitCursor;
import oracle.ide.model.Workspace;
import oracle.ide.model.Workspaces;

public final class Ide
{
  private static final WaitCursor _waitCursor = new WaitCursor();
  private static final Workspaces _workspaces = new Workspaces();
  private static Workspace _activeWorkspace;

  private Ide()
  {
  }

  public static WaitCursor getWaitCursor()
  {
    return _waitCursor;
  }

  public static Workspaces getWorkspaces()
  {
    return _workspaces;
  }

  public static Workspace getActiveWorkspace()
  {
    return _activeWorkspace;
  }

  public static void setActiveWorkspace(Workspace workspace)
  {
    _activeWorkspace = workspace;
  }
}
