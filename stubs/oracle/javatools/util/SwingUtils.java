// Stand-in for the host IDE's SwingUtils, not the real platform.
package oracle.javatools.util;

import javax.swing.SwingUtilities;

public final class SwingUtils
{
  private SwingUtils()
  {
  }

  /**
   * Runs runnable on the event thread behind the repaints already queued: Swing queues its
   * repaints as events, so invokeLater comes after them.
   */
  public static void invokeAfterRepaint(Runnable runnable)
  {
    SwingUtilities.invokeLater(runnable);
  }
}
