package jbc.ide.debugger.ui;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * A class containing the classpath to a java application.
 */
public class ClassPath
{
    private String classPathString;

    /**
     * The broken-up classpath, as a list of path entries.
     */
    private String[] paths;

    /**
     * Construct a classpath from a string delimited by the platform path separator.
     * Quote characters are removed.
     *
     * @param s
     *        The string containing the path list.
     */
    public ClassPath(String s)
    {
        // Both quote characters are delimiters, so joining the tokens strips them, e.g. "\"a
        // b\";c" becomes "a b;c".
        StringTokenizer ptokeniser = new StringTokenizer(s, "\"'");
        String cps = "";
        while (ptokeniser.hasMoreTokens())
        {
            cps = cps + ptokeniser.nextToken();
        }

        // StringTokenizer skips empty entries, so "a;;b" on Windows yields two paths.
        StringTokenizer ptokeniser2 = new StringTokenizer(cps, File.pathSeparator);
        List pathList = new ArrayList();
        while (ptokeniser2.hasMoreTokens())
        {
            pathList.add(ptokeniser2.nextToken());
        }

        // The whole stripped path is wrapped in one pair of double quotes.
        this.classPathString = "\"" + cps + "\"";
        this.paths = (String[]) pathList.toArray(new String[pathList.size()]);
    }

    public boolean isEmpty()
    {
        return paths.length == 0;
    }

    public String getClassPathString()
    {
        return classPathString;
    }

    public String[] getPaths()
            throws CloneNotSupportedException
    {
        // Returns a copy, so callers cannot change the entries.
        return (String[]) paths.clone();
    }

    /**
     * Look for a file relative to each classpath entry. Returns the first existing one,
     * or null.
     */
    public File findFile(final String s)
    {
        for (int i = 0; i < paths.length; i++)
        {
            // Entries are tried in class path order, so the earliest match wins.
            File f = new File(paths[i], s);
            if (f.exists())
            {
                return f;
            }
        }
        return null;
    }

    public String[] listMatching(String relativeSubDir, FilenameFilter filter)
    {
        // The TreeSet returns names in sorted order, each listed once across all entries.
        final SortedSet sset = new TreeSet();

        for (int i = 0; i < paths.length; i++)
        {
            File dir = new File(paths[i], relativeSubDir);
            if (dir.exists())
            {
                String[] dirContents = dir.list(filter);
                // File.list returns null if the path is not a directory or cannot be read.
                if (dirContents != null)
                {
                    for (int j = 0; j < dirContents.length; j++)
                    {
                        if (!sset.contains(dirContents[j]))
                        {
                            sset.add(dirContents[j]);
                        }
                    }
                }
            }
        }
        return (String[]) sset.toArray(new String[sset.size()]);
    }
}
