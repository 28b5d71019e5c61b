// Stand-in for the host IDE's MessageDialog, not the real platform: modal confirm dialogs and the
// answers that the user asked to keep for the run.
package oracle.javatools.dialogs;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

public final class MessageDialog
{
  private static final Persistence _persistence = new Persistence();

  private MessageDialog()
  {
  }

  /**
   * @param unused not read by this stand-in
   * @return true for Yes
   */
  public static boolean confirm(Component parent, Object message, String title, String helpTopic, boolean unused)
  {
    return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
  }

  /**
   * @param unused not read by this stand-in
   * @return 1 for Yes, 0 for No, -1 for Cancel or a closed dialog
   */
  public static int confirmOrCancel(Component parent, Object message, String title, String helpTopic, boolean unused)
  {
    int answer = JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_CANCEL_OPTION);
    return answer == JOptionPane.YES_OPTION ? 1 : answer == JOptionPane.NO_OPTION ? 0 : -1;
  }

  public static Persistence getPersistence()
  {
    return _persistence;
  }

  public static final class Persistence
  {
    private final Map<String, Boolean> _confirmed = new HashMap<String, Boolean>();

    /**
     * @return the kept answer, or null while none is kept
     */
    public synchronized Boolean getConfirmed(String id)
    {
      return _confirmed.get(id);
    }

    public synchronized void setConfirmed(String id, boolean confirmed)
    {
      _confirmed.put(id, confirmed);
    }
  }
}
