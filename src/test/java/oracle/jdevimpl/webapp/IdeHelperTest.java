package oracle.jdevimpl.webapp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controls.WaitCursor;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.javatools.dialogs.MessageDialog;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IdeHelperTest
{
  @TempDir
  Path dir;

  /** Records when the cursor is shown and hidden, beside the runnable's own events. */
  private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
  private final WaitCursor cursor = new WaitCursor()
  {
    public void show()
    {
      events.add("show");
    }

    public void hide()
    {
      events.add("hide");
    }
  };

  @Test
  void multiClickIntervalIsTheToolkitsOrTheDefault()
  {
    Object interval = Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval");
    int expected = interval instanceof Integer ? (Integer)interval : 400;
    assertEquals(expected, IdeHelper.getMultiClickInterval());
  }

  @Test
  void invokeLaterAfterRepaintRunsOnTheEventThreadAfterTheCall() throws Exception
  {
    CompletableFuture<Boolean> ran = new CompletableFuture<Boolean>();
    boolean[] returned = {false};
    SwingUtilities.invokeAndWait(() ->
    {
      IdeHelper.invokeLaterAfterRepaint(() -> ran.complete(returned[0] && SwingUtilities.isEventDispatchThread()));
      returned[0] = true;
    });
    assertTrue(ran.get(10, TimeUnit.SECONDS));
  }

  @Test
  void immediateWaitCursorIsHiddenAfterTheRunnableEvenWhenItThrows() throws Exception
  {
    IdeHelper.showWaitCursor(() -> events.add("run"), cursor, 0);
    flushEventQueue();
    assertEquals(Arrays.asList("show", "run", "hide"), events);

    events.clear();
    assertThrows(IllegalStateException.class, () -> IdeHelper.showWaitCursor(() ->
    {
      throw new IllegalStateException();
    }, cursor, 0));
    flushEventQueue();
    assertEquals(Arrays.asList("show", "hide"), events);

    events.clear();
    IdeHelper.showWaitCursor(cursor, 0);
    IdeHelper.hideWaitCursor(cursor, false);
    flushEventQueue();
    assertEquals(Arrays.asList("show", "hide"), events);
  }

  @Test
  void delayedWaitCursorShowsOnlyForSlowWork() throws Exception
  {
    // On the event thread the timer can't fire before the quick runnable ends, and is then stopped.
    SwingUtilities.invokeAndWait(() -> IdeHelper.showWaitCursor(() -> events.add("run"), cursor, 50));
    Thread.sleep(300);
    flushEventQueue();
    assertEquals(Arrays.asList("run"), events);

    events.clear();
    IdeHelper.showWaitCursor(() ->
    {
      long end = System.currentTimeMillis() + 10000;
      while (!events.contains("show") && System.currentTimeMillis() < end)
      {
        Thread.onSpinWait();
      }
      events.add("run");
    }, cursor, 20);
    flushEventQueue();
    assertEquals(Arrays.asList("show", "run", "hide"), events);
  }

  @Test
  void projectContextKeepsOrGuessesTheWorkspace()
  {
    Project project = new Project();
    Workspace first = workspaceWith(project);
    Workspace second = workspaceWith(project);
    Ide.setActiveWorkspace(new Workspace());
    Ide.getWorkspaces().add("not a workspace");
    Ide.getWorkspaces().add(new Workspace());
    Ide.getWorkspaces().add(first);
    Ide.getWorkspaces().add(second);
    assertSame(first, IdeHelper.guessWorkspace(project));

    Ide.setActiveWorkspace(second);
    Context guessed = IdeHelper.getProjectContext(project);
    assertSame(second, guessed.getWorkspace());
    assertSame(project, guessed.getProject());
    assertNull(IdeHelper.getProjectContext((Project)null).getWorkspace());

    Workspace own = new Workspace();
    Context context = new Context();
    context.setWorkspace(own);
    context.setProject(project);
    context.setNode(new XMLSourceNode(null));
    Context projectContext = IdeHelper.getProjectContext(context);
    assertSame(own, projectContext.getWorkspace());
    assertSame(project, projectContext.getProject());
    assertNull(projectContext.getNode());
    context.setWorkspace(null);
    assertSame(second, IdeHelper.getProjectContext(context).getWorkspace());
  }

  @Test
  void xmlContextHasTheNodeAndTheGivenProjectAndWorkspace() throws Exception
  {
    Project project = new Project();
    Workspace workspace = new Workspace();
    Context context = new Context();
    context.setWorkspace(workspace);
    context.setProject(project);
    context.setNode(new XMLSourceNode(null));
    XMLSourceNode node = new XMLSourceNode(new URL("file:/web.xml"));

    Context result = IdeHelper.getXmlContext(node, JDevXmlContext.getXmlContext(context)).createContext();
    assertSame(node, result.getNode());
    assertSame(node, result.getElement());
    assertSame(project, result.getProject());
    assertSame(workspace, result.getWorkspace());
  }

  @Test
  void resolveURLKeepsFullURLsAndResolvesBesideTheBase() throws Exception
  {
    assertEquals(new URL("file:/other/a.xml"), IdeHelper.resolveURL(new URL("file:/base/"), "file:/other/a.xml"));
    assertEquals(new URL("file:/base/b.xml"), IdeHelper.resolveURL(new URL("file:/base/a.xml"), "b.xml"));
    assertEquals(new URL("file:/base/sub/b.xml"), IdeHelper.resolveURL(new URL("file:/base/sub/"), "b.xml"));
    assertEquals(new URL("file:/base/"), IdeHelper.getRealBaseURL(new URL("file:/base/a.xml")));
    assertNull(IdeHelper.resolveURL(null, "b.xml"));
    assertNull(IdeHelper.resolveURL(new URL("file:/base/"), null));
    assertEquals(new URL("file:/base/a.xml"), IdeHelper.newURL("file:/base/a.xml"));
  }

  @Test
  void readsDocumentsThroughTheNodeModel() throws Exception
  {
    Path file = Files.write(dir.resolve("page.jsp"), "<p>caf\u00e9</p>".getBytes(StandardCharsets.UTF_8));
    URL url = file.toUri().toURL();
    Properties before = (Properties)System.getProperties().clone();

    assertEquals("<p>caf\u00e9</p>", read(IdeHelper.getReader(url)));
    assertEquals("<p>caf\u00e9</p>", read(IdeHelper.getReader(url, 5000)));
    assertEquals(before, System.getProperties());
    try (InputStream in = IdeHelper.openNodeURL(url, 5000))
    {
      assertArrayEquals(Files.readAllBytes(file), in.readAllBytes());
    }
    assertEquals(before, System.getProperties());
    try (InputStream in = IdeHelper.openNodeURL(url))
    {
      assertArrayEquals(Files.readAllBytes(file), in.readAllBytes());
    }

    assertThrows(IOException.class, () -> IdeHelper.getReader(dir.resolve("missing.jsp").toUri().toURL()));
    URL image = Files.write(dir.resolve("logo.png"), new byte[]{1}).toUri().toURL();
    assertNull(IdeHelper.getReader(image));
    assertNull(IdeHelper.findOrCreateTextNode(image));
    assertNull(IdeHelper.getReader(null));
  }

  @Test
  void optionalConfirmAnswersAStoredAnswerWithoutADialog()
  {
    MessageDialog.getPersistence().setConfirmed("test.yes", true);
    MessageDialog.getPersistence().setConfirmed("test.no", false);
    assertEquals(1, IdeHelper.optionalConfirmOrCancel("test.yes", null, "Delete?", null, "Delete", null));
    assertEquals(0, IdeHelper.optionalConfirmOrCancel("test.no", null, "Delete?", null, "Delete", null));
    assertTrue(IdeHelper.optionalConfirm("test.yes", null, "Delete?", null, "Delete", null));

    // Without a stored answer the message is built and a dialog asked for, which fails headless.
    assertThrows(HeadlessException.class, () ->
      IdeHelper.optionalConfirm("test.unset", null, new Object[]{"One", "Two"}, "Why", "Delete", null));
    assertNull(MessageDialog.getPersistence().getConfirmed("test.unset"));
  }

  private static Workspace workspaceWith(Project project)
  {
    Workspace workspace = new Workspace();
    workspace.add(project);
    return workspace;
  }

  private static String read(Reader reader) throws IOException
  {
    try (Reader r = reader)
    {
      StringWriter text = new StringWriter();
      r.transferTo(text);
      return text.toString();
    }
  }

  /** Runs what is already queued on the event thread, and what that queues in turn. */
  private static void flushEventQueue() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {});
    SwingUtilities.invokeAndWait(() -> {});
  }
}
