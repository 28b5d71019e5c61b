package oracle.jdevimpl.webapp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controls.JMultiLineLabel;
import oracle.ide.controls.WaitCursor;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.model.Workspace;
import oracle.ide.model.Workspaces;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.BundleLoader;
import oracle.javatools.util.SwingUtils;

public class IdeHelper
{
  public static final int DEFAULT_MULTI_CLICK_INTERVAL = 400;

  private IdeHelper()
  {
    super();
  }

  /**
   * Returns the results of java.awt.Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval");
   * for the JDK's toolkit or the default of 400ms if the property is not an Integer.
   *
   * @return multi click interval
   */
  public static int getMultiClickInterval()
  {
    // The desktop property can be missing or not an Integer on some toolkits. In that case 400 ms
    // is used.
    Object interval = Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval");

    if (interval instanceof Integer)
      return ((Integer)interval).intValue();

    return DEFAULT_MULTI_CLICK_INTERVAL;
  }

  public static void invokeLaterAfterRepaint(final Runnable runnable)
  {
    SwingUtilities.invokeLater
      (new Runnable()
        {
          public void run()
          {
            // invokeLater puts this on the event thread first; the runnable then waits for pending
            // repaints as well.
            SwingUtils.invokeAfterRepaint(runnable);//make sure we are really in the EDT.
          }
        }
      );
  }

  public static void showWaitCursor(int waitCursorDelay)
  {
    showWaitCursor(Ide.getWaitCursor(), waitCursorDelay);
  }

  public static void showWaitCursor(WaitCursor cursor, int waitCursorDelay)
  {
    // Same delay rules as the runnable variant, but the cursor is only shown here; the caller must
    // hide it.
    if(waitCursorDelay<0)
    {//doesn't support endless, default to .5 sec
      showWaitCursor(cursor, 500);
    }
    else if(waitCursorDelay == 0)
    {
      cursor.show(0);
    }
    else
    {
      cursor.show(waitCursorDelay);
    }
  }

  public static void showWaitCursor(Runnable runnable, int waitCursorDelay)
  {
    showWaitCursor(runnable, waitCursorDelay, true);
  }

  public static void showWaitCursor(Runnable runnable, int waitCursorDelay, boolean hideAfterRepaint)
  {
    showWaitCursor(runnable, Ide.getWaitCursor(), waitCursorDelay, hideAfterRepaint);
  }

  public static void showWaitCursor(Runnable runnable, WaitCursor cursor, int waitCursorDelay)
  {
    showWaitCursor(runnable, cursor, waitCursorDelay, true);
  }

  /**
   * Executes the runnable down stack after waiting for the specified delay, this method will show
   * IDE's busy cursor and remove the cursor after the runnable has completed unwinding.
   * @param runnable Runnable to execute.
   * @param cursor wait cursor to show.
   * @param waitCursorDelay millis to wait before showing the cursor, where 0 is immediate and a negative value defaults to 500
   * @param hideAfterRepaint true if the cursor should be hidden only after pending repaints
   */
  public static void showWaitCursor(Runnable runnable, WaitCursor cursor, int waitCursorDelay, boolean hideAfterRepaint)
  {
    // A negative delay is treated as 500 ms. Zero shows the cursor before the runnable starts. Any
    // positive delay goes through the timer variant.
    if(waitCursorDelay<0)
    {//doesn't support endless, default to .5 sec
      showWaitCursor(runnable, cursor, 500, hideAfterRepaint);
    }
    else if(waitCursorDelay == 0)
    {
      _showWaitCursor(runnable, cursor, hideAfterRepaint);
    }
    else
    {
      _showWaitCursor(runnable, cursor, waitCursorDelay, hideAfterRepaint);
    }
  }

  private static void _showWaitCursor(Runnable runnable, WaitCursor cursor, boolean hideAfterRepaint)
  {
    cursor.show();
    try
    {
      runnable.run();
    }
    finally
    {
      // Hidden in finally, so a runnable that throws still clears the cursor.
      hideWaitCursor(cursor, hideAfterRepaint);
    }
  }

  /**
   * Runs the runnable on the calling thread and shows the cursor only if it takes longer than
   * waitCursorDelay. The Swing timer fires on the event thread, so when the runnable also runs
   * there, the timer cannot fire until the runnable returns, and the finally block cancels it
   * first.
   */
  private static void _showWaitCursor(final Runnable runnable, final WaitCursor cursor, int waitCursorDelay, final boolean hideAfterRepaint)
  {
    final Object cursorLock = new Object();
    // shown[0] is set once the timer has shown the cursor; shown[1] is set once the runnable has
    // finished. Both are read and written only under cursorLock.
    final boolean [] shown = new boolean[]{false, false};
    Timer timer = new Timer(waitCursorDelay, new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        synchronized(cursorLock)
        {
          // A timer event may already be queued when the runnable finishes. This check keeps it
          // from showing a cursor that nothing would hide again.
          if(!shown[1])
          {
            cursor.show();
            shown[0] = true;
          }
        }
      }
    });
    // One-shot timer: the cursor is shown at most once per call.
    timer.setRepeats(false);
    timer.start();
    try
    {
      runnable.run();
    }
    finally
    {
      synchronized(cursorLock)
      {
        // Set before deciding how to clean up, so a late timer event sees the runnable as
        // finished.
        shown[1] = true;
        if(shown[0])
        {//cursor was shown, hide it again
          hideWaitCursor(cursor, hideAfterRepaint);
        }
        else
        {
          // The cursor was never shown, so there is nothing to hide; stopping the timer drops the
          // pending show.
          timer.stop();
        }
      }
    }
  }

  public static void hideWaitCursor(boolean hideAfterRepaint)
  {
    hideWaitCursor(Ide.getWaitCursor(), hideAfterRepaint);
  }

  public static void hideWaitCursor(final WaitCursor cursor, boolean hideAfterRepaint)
  {
    final Runnable hideCursor = new Runnable(){public void run(){cursor.hide();}};
    final Runnable afterRepaint = new Runnable(){public void run(){SwingUtils.invokeAfterRepaint(hideCursor);}};

    // The hide is always posted to the event thread. With hideAfterRepaint it is posted again
    // behind pending repaints, so the cursor stays until the screen has caught up.
    SwingUtilities.invokeLater(hideAfterRepaint?afterRepaint:hideCursor);//make sure we get hidden
  }

  /**
   * Returns a IDE Context object that only has the project and workspace set on it.
   * @param context Original context.
   * @return New IDE context with only project and workspace.
   */
  public static Context getProjectContext(Context context)
  {
    Context ideContext = new Context();

    Workspace ws = context.getWorkspace();
    // If the context has no workspace, one is looked up from the project. The result can still be
    // null.
    if(ws==null)
    {
      ws = guessWorkspace(context.getProject());
    }
    ideContext.setWorkspace(ws);
    ideContext.setProject(context.getProject());

    return ideContext;
  }

  /**
   * Returns a IDE Context object that only has the project and workspace set on it.
   * @param context Original XML context.
   * @return New IDE context with only project and workspace.
   */
  public static Context getProjectContext(JDevXmlContext context)
  {
    Context ideContext = new Context();

    Workspace ws = context.getWorkspace();
    if(ws==null)
    {
      ws = guessWorkspace(context.getProject());
    }
    ideContext.setWorkspace(ws);
    ideContext.setProject(context.getProject());

    return ideContext;
  }

  /**
   * Returns a IDE Context object that only has the project and workspace set on it.
   * @param project Original Project.
   * @return New IDE context with only project and workspace.
   */
  public static Context getProjectContext(Project project)
  {
    Context ideContext = new Context();

    Workspace ws = guessWorkspace(project);
    ideContext.setWorkspace(ws);
    ideContext.setProject(project);

    return ideContext;
  }

  /**
   * Attempts to find the Workspace from the specified project.
   *
   * @param project The project.
   *
   * @return the found workspace, or null.
   */
  public static Workspace guessWorkspace(Project project)
  {
    Workspace guessedWorkspace = null;
    if(project!=null)
    {
      Workspace activeWorkspace = Ide.getActiveWorkspace();
      // The active workspace is preferred. Otherwise the first workspace holding the project wins,
      // and children that are not Workspaces are skipped.
      if(activeWorkspace!=null && activeWorkspace.containsChild(project))
      {
        guessedWorkspace = activeWorkspace;
      }
      else
      {//just loop through the choices looking for the first one with this project.
        Workspaces workspaces = Ide.getWorkspaces();
        if(workspaces!=null)
        {
          for(Iterator wsItor = workspaces.getChildren();wsItor.hasNext();)
          {
            Object next = wsItor.next();
            if(next instanceof Workspace)
            {
              Workspace ws = (Workspace)next;
              if(ws.containsChild(project))
              {
                guessedWorkspace = ws;
                break;
              }
            }
          }
        }
      }
    }
    return guessedWorkspace;
  }

  /**
   *
   * @param node XMLSourceNode that will be the IDE Context node.
   * @param xmlContext A XMLContext to base this XML context on; only its project and workspace are used.
   *
   * @return A new XMLContext with the given node set as element and node.
   */
  public static JDevXmlContext getXmlContext(XMLSourceNode node, JDevXmlContext xmlContext)
  {
    // Only the project and workspace of the given context survive; its node and element are
    // replaced by node.
    return getXmlContext(node, xmlContext.createContext());
  }

  public static JDevXmlContext getXmlContext(XMLSourceNode node, Context context)
  {
    Context ideContext = getProjectContext(context);
    ideContext.setElement(node);
    ideContext.setNode(node);
    return JDevXmlContext.getXmlContext(ideContext);
  }

  public static URL getRealBaseURL(URL baseURL)
  {
    if (baseURL == null)
    {
      return null;
    }
    else
    {
      // A URL naming a file is replaced by its parent folder, so relative paths resolve beside
      // that file.
      if (!URLFileSystem.isDirectoryPath(baseURL))
      {//Base file context (i.e., not folder context) - strip file name
        return URLFileSystem.getParent(baseURL);
      }
    }
    return baseURL;
  }

  /**
   * Resolves a relative path, or absolute path used as a relative path,
   * accounting for the fact that the baseURL may not be a directory.
   *
   * @param baseURL URL to resolve the relURL against, if it is a relative URL.
   * @param relURL Relative URL
   * @return resolved URL or null
   */
  public static URL resolveURL(URL baseURL, String relURL)
  {
    if (relURL == null)
    {//Nothing to resolve
      return null;
    }

    //A complete URL starting with its protocol is returned as is.
    URL absoluteURL = URLFactory.newURL(relURL);
    if (absoluteURL != null &&
        relURL.startsWith(absoluteURL.getProtocol()))
    {
      return absoluteURL;
    }
    baseURL = getRealBaseURL(baseURL);
    return newURL(baseURL, relURL);
  }

  private static URL newURL(URL baseURL, String location)
  {
    // look at the resource url first
    URL url = location.getClass().getResource(location);
    // A classpath resource with this name takes precedence over the base URL.
    if (url != null)
      return url;

    if (baseURL != null)
      return URLFactory.newURL(baseURL, location);

    return URLFactory.newURL(location);
  }

  public static URL newURL(String urlSpec)
  {
     // look at the resource url first
    URL url = urlSpec.getClass().getResource(urlSpec);
    if (url != null)
      return url;

    return URLFactory.newURL(urlSpec);
  }

  /**
   * Returns a java.io.Reader from a node, if the node is text based.  Notify the caller from
   * an IO error
   * @param url Specified URL of node to get reader from
   * @return Reader of node, null if node could not be found, or the node is not text based
   * @throws IOException Notify the caller if an ioexception occurs
   */
  public static Reader getReader(URL url) throws IOException
  {
    return getReader(url,-1);
  }

  public static InputStream openNodeURL(URL url)throws IOException
  {
    return (openNodeURL(url, -1));
  }

  public static Reader getReader(URL url, int timeout) throws IOException
  {
    //First find the text node
    TextNode node = findOrCreateTextNode(url);
    if(node==null)
    {
      return null;
    }
    try
    {
      //Ensure it's opened before the getReader is called.
      node.open();
    }
    catch(IOException ioExc)
    {//Transfer IOException to caller
     throw ioExc;
    }

    //This try block's purpose is to change/reset the system property for
    //timeout.  We want to access the reader within the confines of the
    //system property being temporarily set resulting in a timeout when
    //accessing the reader.  We MUST ensure that we first retrieve the
    //actual reader (see: node.getReader call) and then reset system property.

    Reader reader = null;
    // A timeout below 1 leaves the system properties untouched.
    if (timeout < 1)
    {
      reader = node.getReader();
    }
    else
    {
      // Snapshot of every system property so the connect timeout can be undone afterwards.
      Properties savedProperties = new Properties();
      Properties currentProperties = System.getProperties();

      Enumeration enumeration = currentProperties.propertyNames();
      while (enumeration.hasMoreElements())
      {
         String propertyName = (String)enumeration.nextElement();
         savedProperties.setProperty(propertyName, currentProperties.getProperty(propertyName));
      }

      // The value is in milliseconds. It only affects connections opened while it is set, so the
      // reader must be obtained inside this window.
      System.setProperty("sun.net.client.defaultConnectTimeout",
                         new Integer(timeout).toString());

      try
      {
        reader = node.getReader();
      }
      finally
      {
        // Restored in finally so the timeout does not outlive this call, even if getReader throws.
        System.setProperties(savedProperties);
      }
    }
    return reader;
  }

  public static InputStream openNodeURL(URL url, int timeout) throws IOException
  {
    //First find the node
    Node node = findOrCreateNode(url);
    if(node==null)
    {
      return null;
    }
    try
    {
      //Ensure it's opened before the getInputStream is called.
      node.open();
    }
    catch(IOException ioExc)
    {//Transfer IOException to caller
      throw ioExc;
    }


    // Only change system properties if a positive timeout is given.
    InputStream is = null;
    if (timeout < 1)
    {
      is = node.getInputStream();
    }
    else
    {
      // Save a copy of the system properties, then set the connect timeout.
      Properties props = new Properties();
      props.putAll(System.getProperties());
      // Same temporary connect-timeout window as getReader, with the copy made by putAll.
      System.setProperty("sun.net.client.defaultConnectTimeout", new Integer(timeout).toString());

      try
      {
        is = node.getInputStream();
      }
      finally
      {
        System.setProperties(props);
      }
    }

    return is;
  }

  /**
   * IO Helper free function that finds or creates the node from the URL, otherwise null if not found
   * @param url URL of node to find
   * @return IDE TextNode found or null if not found.
   */
  public static TextNode findOrCreateTextNode(URL url)
  {
    Node node = findOrCreateNode(url);
    // Nodes that are not text based yield null, just like unresolvable URLs.
    if(node instanceof TextNode)
    {
      return (TextNode)node;
    }
    return null;
  }

  private static URL sanitize(URL url)
  {
    // A host that is present but empty is removed. A null host is left as is.
    if ( (url.getHost() != null) && (url.getHost().length() == 0) )
    {
      // empty host part with a delimiter left behind, such as "file://C:\jdev"
      url = URLFactory.replaceHostPart(url, null);
    }
    return (url);
  }

  private static Node findOrCreateNode(URL url)
  {
    Node node = null;
    try
    {
      url = sanitize(url);
      // Any failure while sanitizing or creating the node is reported as null rather than thrown.
      node = NodeFactory.findOrCreateUsingDefault(url, null);
    }
    catch (Exception exc)
    {
      return null;
    }
    
    return node;
  }

  /**
   * Same as confirmOrCancel but only shows if the user hasn't explicitly opted not to see this particular dialog.
   * @param id The ID of the dialog.
   */
  public static int optionalConfirmOrCancel(String id, Component parent, Object message, Object description, String title, String helptopic)
  {
    // A stored answer skips the dialog: true returns 1 and false returns 0.
    Boolean confirmed = MessageDialog.getPersistence().getConfirmed(id);
    if(confirmed!=null)
    {
      return (confirmed.booleanValue()?1:0);
    }
    else
    {
      JCheckBox optionalCheckBox = new JCheckBox();
      Component component = createOptionalMessage(message, description,optionalCheckBox);
      int response = MessageDialog.confirmOrCancel(parent,component,title,helptopic,false);
      // The answer is remembered only when the box is checked, and a -1 response is never stored.
      if(response!=-1 && optionalCheckBox.isSelected())
      {
        MessageDialog.getPersistence().setConfirmed(id,response==1);
      }
      return response;
    }
  }

  /**
   * Same as confirm but only shows if the user hasn't explicitly opted not to see this particular dialog.
   * @param id The ID of the dialog.
   */
  public static boolean optionalConfirm(String id, Component parent, Object message, Object description, String title, String helptopic)
  {
    Boolean confirmed = MessageDialog.getPersistence().getConfirmed(id);
    if(confirmed!=null)
    {
      return confirmed.booleanValue();
    }
    else
    {
      JCheckBox optionalCheckBox = new JCheckBox();
      Component component = createOptionalMessage(message, description,optionalCheckBox);
      boolean response = MessageDialog.confirm(parent,component,title,helptopic,false);
      // When the box is checked, either answer is stored and the dialog is skipped for this id
      // from then on.
      if(optionalCheckBox.isSelected())
      {
        MessageDialog.getPersistence().setConfirmed(id,response);
      }
      return response;
    }
  }

  private static Component createOptionalMessage(Object message, Object description,JCheckBox box)
  {
    JPanel p = new JPanel(new BorderLayout(0,10));
    if(description!=null)
    {
      p.add(_getOptionalMessageComponent(description),BorderLayout.NORTH);
    }
    // Arrays with more than one item are stacked one per row. A one-item array is unwrapped, so
    // arrays must not be empty.
    if(message instanceof Object[])
    {
      Object[] messages = (Object[])message;
      if(messages.length > 1)
      {
        JPanel msgPanel = new JPanel(new GridLayout(0,1));
        for(Object messageItem:messages)
        {
          msgPanel.add(_getOptionalMessageComponent(messageItem));
        }
        p.add(msgPanel,BorderLayout.CENTER);
      }
      else
      {
        p.add(_getOptionalMessageComponent(messages[0]),BorderLayout.CENTER);
      }
    }
    else
    {
      p.add(_getOptionalMessageComponent(message),BorderLayout.CENTER);
    }
    p.add(box,BorderLayout.SOUTH);
    ResourceBundle b = BundleLoader.getBundle("oracle.javatools.resource.DialogsBundle");
    box.setText(b.getString("MD_SKIP"));
    // Only the first character of the mnemonic string is used.
    box.setMnemonic(b.getString("MD_SKIP_MNEMONIC").charAt(0));
    return p;
  }

  private static Component _getOptionalMessageComponent(Object message)
  {
    if(message instanceof Component)
    {
      return (Component)message;
    }
    else
    {
      // Non-component messages are shown through toString, so message must not be null.
      JMultiLineLabel text = new JMultiLineLabel(message.toString());
      text.setPreferredAspectRatio(5);
      return text;
    }
  }
}
