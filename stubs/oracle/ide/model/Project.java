// Stand-in for the host IDE's Project, not the real platform: a plain project.
package oracle.ide.model;

public class Project
{
}
