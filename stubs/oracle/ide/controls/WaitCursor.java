// Stand-in for the host IDE's WaitCursor, not the real platform: the busy cursor on the open
// windows.
package oracle.ide.controls;

import java.awt.Cursor;
import java.awt.Window;

import javax.swing.Timer;

public class WaitCursor
{
  private Timer _pendingShow;

  public void show()
  {
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

  /**
   * Shows the cursor after delayMillis unless hide() comes first.
   */
  public synchronized void show(int delayMillis)
  {
    if (delayMillis <= 0)
    {
      show();
      return;
    }
    if (_pendingShow != null)
    {
      _pendingShow.stop();
    }
    _pendingShow = new Timer(delayMillis, e -> show());
    _pendingShow.setRepeats(false);
    _pendingShow.start();
  }

  public synchronized void hide()
  {
    if (_pendingShow != null)
    {
      _pendingShow.stop();
      _pendingShow = null;
    }
    setCursor(Cursor.getDefaultCursor());
  }

  private static void setCursor(Cursor cursor)
  {
    for (Window window : Window.getWindows())
    {
      window.setCursor(cursor);
    }
  }
}
