package backend;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for the JFileChooser of the SavedFileManager. It accepts directories and files
 * ending in one of the added extensions.
 * @see SavedFileManager
 */
public class DinkinsFileFilter extends FileFilter {

    /**
     * Extensions accepted by this filter, without the dot
     */
    private ArrayList<String> extensions = new ArrayList<String>();

    /**
     * Description shown in the file chooser
     */
    private String description;

    /**
     * Adds an extension, such as "jdc", to the accepted ones
     * @param extension
     */
    public void addExtension(String extension){
        extensions.add(extension);
    }

    public void setDescription(String description){
        this.description = description;
    }

    /**
     * This is null until setDescription is called.
     */
    public String getDescription(){
        return description;
    }

    /* (non-Javadoc)
     * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
     */
    public boolean accept(File f){
        // Directories are always accepted so that the chooser can still open folders to reach the
        // files inside them.
        if (f.isDirectory())
            return true;
        for (int x = 0; x < extensions.size(); x++)
        {
            // The dot is added here, so extensions are stored without it. The match is
            // case-sensitive, so "MARKS.JDC" is not accepted for "jdc".
            if (f.getName().endsWith("."+extensions.get(x)))
                return true;
        }
        return false;
    }

}
