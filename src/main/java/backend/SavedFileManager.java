package backend;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.NoSuchElementException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Loads and save the state of a FormManager to file.<br>
 * An ArrayList of Managers is used so that multiple years can be handled.
 * @see YearManager
 */
public class SavedFileManager {

    /**
     * FormManager being controlled by this SavedFileManager
     */
    private FormManager manager;

    /**
     * Keeps track of all the information entered in for a particular year
     */
    private ArrayList<YearManager> yearManagers;

    /**
     * Chooses import locations of DinkinsSavedFiles.
     */
    private JFileChooser fileChooser;

    /**
     * Main window of the program
     */
    private JFrame mainWindow;

    /**
     * Filter used by the file chooser
     */
    private DinkinsFileFilter filter;

    /**
     * Takes a FormManager and the associated yearManagers, which should not be altered elsewhere in
     * the program. It <b>must not</b> be <b>null</b> or you may get very bad errors.
     * @param manager The associated FormManager, to be loaded in or saved to a file
     * @param yearManagers The YearManagers who collect information from that part of the FormManager
     * @param mainWindow The JFrame of the FormManager. Nice and obvious if you look up the doc.
     * @throws NullPointerException If any of your parameters have something clever, like absolutely
     * nothing inside them.
     * @see FormManager
     */
    public SavedFileManager(FormManager manager, JFrame mainWindow, ArrayList<YearManager> yearManagers){
        // All arguments are checked before any field is set.
        if (yearManagers == null)
        {
            throw new NullPointerException("SavedFileManager: You can't have an empty ArrayList " +
            		"of yearManagers!");
        }
        if (manager == null)
        {
            throw new NullPointerException("SavedFileManager: Where's my FormManager?");
        }
        if (mainWindow == null)
        {
            throw new NullPointerException("SavedFileManager: Oi! No JFrame, no JDialog, no saved" +
            		" files! Kapeesh?");
        }
        this.manager = manager;
        this.mainWindow = mainWindow;
        this.yearManagers = yearManagers;
        fileChooser = new JFileChooser();
        // The filter only hides other files in the chooser. Loading checks the extension again
        // itself.
        filter = new DinkinsFileFilter();
        filter.addExtension("jdc");
        filter.setDescription("Kestrel's Degree Calculations");
        fileChooser.setFileFilter(filter);
    }

    /**
     * Makes a new DinkinsSavedFile and saves it to the user's choice of location. User is able to 
     * choose the title. If the file already exists then the user will be asked whether to replace it
     */
    public void makeNewSaveFile(){
        fileChooser.setDialogTitle("Save Calculations");
        if (fileChooser.showSaveDialog(mainWindow)==JFileChooser.APPROVE_OPTION)
        {
            File file = fileChooser.getSelectedFile();
            // The extension is added before the existence check, so typing "marks" checks and
            // writes "marks.jdc".
            if (!file.getName().endsWith(".jdc"))
                file = new File(file.getAbsolutePath()+".jdc");
            try
            {
                int option;
                boolean proceed = true;

                if (file.exists())
                {
                    option = JOptionPane.showConfirmDialog(mainWindow,"File exists. Overwrite?");
                    // Cancelling or closing the dialog keeps the existing file
                    if (option==JOptionPane.CANCEL_OPTION || option==JOptionPane.CLOSED_OPTION)
                    {
                        proceed=false;
                    }
                    else if (option==JOptionPane.NO_OPTION)
                    {
                        // Choosing No reopens the save dialog. This call then writes nothing, and
                        // the new dialog does any saving.
                        proceed=false;
                        makeNewSaveFile();
                    }
                }
                if (proceed)
                {
                    // Each YearManager writes its unit boxes in list order. Loading reads objects
                    // back in that same order, so box and year order must match between save and
                    // load.
                    FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());
                    XMLEncoder encoder = new XMLEncoder(fos);
                    for (int x = 0; x < yearManagers.size(); x++)
                    {
                        yearManagers.get(x).save(encoder);
                    }
                    // Closing flushes the XML and also closes the file stream. Only opening the
                    // stream can throw IOException here, because XMLEncoder passes write errors to
                    // its exception listener instead.
                    encoder.close();
                    JOptionPane.showMessageDialog(null, "The program has saved "+file.getName()+" " +
                    		"successfully","Save Successful!",JOptionPane.INFORMATION_MESSAGE);
                }
            }
            catch(IOException e)
            {
                JOptionPane.showMessageDialog(null, "The program failed to save the file. Please" +
                		" try again.", "Save Failed!",JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Loads in a saved file from the user's chosen location(by using JFileChooser). The file's 
     * details are then loaded correctly.
     */
    public void loadSavedFile(){
        fileChooser.setDialogTitle("Save Calculations");
        if (fileChooser.showOpenDialog(mainWindow)!=JFileChooser.APPROVE_OPTION){
            return;
        }
        File file = fileChooser.getSelectedFile();
        // A name that is not an existing file gets ".jdc" added, so "marks" opens "marks.jdc". An
        // existing file without the extension is rejected below.
        if (!file.isFile()&&!file.getName().endsWith(".jdc")){
            file = new File(file.getAbsolutePath()+".jdc");
        }
        if (file.isFile()&&file.getName().endsWith(".jdc")){
            try
            {
                // The whole file is checked before XMLDecoder reads any of it. A rejected file
                // raises IOException and gets the load failed message.
                checkSavedFile(file);
                try (XMLDecoder in = new XMLDecoder(new BufferedInputStream(new FileInputStream(file)))){
                    for (int x = 0; x < yearManagers.size(); x++)
                    {
                        yearManagers.get(x).load(in);
                    }
                    in.close();
                    // Only unit box values are saved, so totals, grades and charts are
                    // recalculated here.
                    manager.updateForm();
                    JOptionPane.showMessageDialog(null,"The program has loaded "+file.getName()+" " +
                            "successfully","Load Successful!",JOptionPane.INFORMATION_MESSAGE);
                }
                catch(ArrayIndexOutOfBoundsException e)
                {
                    // XMLDecoder.readObject throws ArrayIndexOutOfBoundsException when the file
                    // holds fewer objects than there are boxes. It is turned into IOException so
                    // the same failure message is shown.
                    throw new IOException();
                }
            }
            catch(IOException e)
            {
                JOptionPane.showMessageDialog(null,"The program failed to load the file. Please " +
                        "check you have provided an accurate file name."
                        ,"Load Failed!",JOptionPane.WARNING_MESSAGE);
                System.out.println(e);
            }
            catch(NoSuchElementException n){
                JOptionPane.showMessageDialog(null,"The program failed to load the file. This " +
                        "file is an old version of .jtk and is no longer supported."
                        ,"Load Failed!",JOptionPane.WARNING_MESSAGE);
                System.out.println(n);
            }
        }
        else{
            JOptionPane.showMessageDialog(null,"The file you have chosen is not a Kestrel's " +
                    "Time Keeper. Please try again."
                    ,"File Incorrect!",JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Checks that the file holds only what makeNewSaveFile writes: a java element (with its version
     * and class attributes) holding string and int elements, with char elements for characters
     * that XML can't hold. Any other element or attribute could make the XMLDecoder create objects
     * or call methods.
     * @param file The file to be loaded
     * @throws IOException If the file holds anything else or isn't well-formed XML
     */
    private void checkSavedFile(File file) throws IOException{
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // This rejects any DOCTYPE, so no entity declarations are processed while the file is
            // checked.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // All elements in document order, so the first one is the root
            NodeList elements = factory.newDocumentBuilder().parse(file).getElementsByTagName("*");
            for (int x = 0; x < elements.getLength(); x++)
            {
                Element element = (Element)elements.item(x);
                String name = element.getTagName();
                // The root may carry only version and class, and char may carry only code. String
                // and int get the empty pattern, which no attribute name matches, so any attribute
                // on them is rejected.
                String attributes = x==0 ? "version|class" : name.equals("char") ? "code" : "";
                // The first element must be java, and every element after it must be string, int
                // or char, at any depth.
                if (!name.matches(x==0 ? "java" : "string|int|char"))
                {
                    throw new IOException("Unexpected element in saved file: "+name);
                }
                NamedNodeMap map = element.getAttributes();
                for (int y = 0; y < map.getLength(); y++)
                {
                    if (!map.item(y).getNodeName().matches(attributes))
                    {
                        throw new IOException("Unexpected attribute in saved file: "+map.item(y).getNodeName());
                    }
                }
            }
        }
        catch(ParserConfigurationException | SAXException e)
        {
            // Parser errors become IOException, so malformed files get the same load failed
            // message.
            throw new IOException(e);
        }
    }

}
