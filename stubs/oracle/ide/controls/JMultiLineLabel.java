// Stand-in for the host IDE's JMultiLineLabel, not the real platform: read-only wrapping text.
package oracle.ide.controls;

import javax.swing.JTextArea;

public class JMultiLineLabel extends JTextArea
{
  public JMultiLineLabel(String text)
  {
    super(text);
    setEditable(false);
    setOpaque(false);
    setLineWrap(true);
    setWrapStyleWord(true);
  }

  /**
   * Sets the width so that the wrapped text is about ratio times as wide as it is high, in
   * characters.
   */
  public void setPreferredAspectRatio(int ratio)
  {
    setColumns((int)Math.ceil(Math.sqrt(getText().length() * ratio)));
  }
}
